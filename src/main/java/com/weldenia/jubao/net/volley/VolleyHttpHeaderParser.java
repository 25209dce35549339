/*
 * Builds a Volley cache entry from a response without reading the server's caching directives. It
 * keeps the body, the ETag, the headers, and the Date header as serverDate, which is 0 when that
 * header is missing. Both expiry times are set to the current time plus one fixed lifetime.
 * Because softTtl equals ttl, there is never a window in which a stale copy is served while a
 * refresh runs.
 */
package com.weldenia.jubao.net.volley;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

public class VolleyHttpHeaderParser extends HttpHeaderParser {
    public static Cache.Entry volleyParseCacheHeaders(
            NetworkResponse response) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;
        long serverDate = 0;
        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        serverEtag = headers.get("ETag");

        // cache lifetime in milliseconds; soft and hard expiry are the same
        final long cacheExpired = 1471228928L;
        final long ttl = now + cacheExpired;

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = ttl;
        entry.ttl = entry.softTtl;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;

        return entry;
    }
}
