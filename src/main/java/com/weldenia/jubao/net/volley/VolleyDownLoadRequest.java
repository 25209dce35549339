/*
 * Volley request whose parse step passes the body through unchanged, with its cache headers, and
 * whose delivery hands the bytes to the listener.
 */
package com.weldenia.jubao.net.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Downloads a file and delivers its raw bytes.
 */
public class VolleyDownLoadRequest extends Request<byte[]> {
    private final Response.Listener<byte[]> mListener;

    public VolleyDownLoadRequest(int method, String url, Response.ErrorListener errorListener,
                                 Response.Listener<byte[]> listener) {
        super(method, url, errorListener);
        mListener = listener;
        // The first attempt times out after 50000 ms. The one retry allowed gets 100000 ms,
        // because a multiplier of 1.0 adds the current timeout again.
        setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        mListener.onResponse(response);
    }
}
