/*
 * Sends a GET through Volley and maps the body onto a BaseModel subclass with Gson.
 * parseNetworkResponse decodes the bytes, can wrap plain text first, and builds the cache entry.
 * It saves the network time and the Response in fields. deliverResponse later reads those fields
 * to stamp cacheKey, isCache and netTime on the model before the listener runs.
 */
package com.weldenia.jubao.net.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.weldenia.jubao.data.BaseStringDate;
import com.weldenia.jubao.net.data.BaseModel;
import com.weldenia.jubao.util.LogUtil;

import java.io.UnsupportedEncodingException;

public class VolleyGetRequest<T extends BaseModel> extends
        Request<T> {
    private static final int DEFAULT_NET_TYPE = Method.GET;
    private final Response.Listener<T> mListener;
    private Class<T> modelClass;

    /**
     * Result of the last parse, kept so that delivery can read its intermediate flag.
     */
    private Response<T> responseWrapper;

    private long networkTime;

    /**
     * When true, the body is treated as plain text and wrapped before parsing. Only the
     * five-argument constructor sets it.
     */
    private boolean mIsString;

    /**
     * Keys the Volley cache on the URL alone, so two requests to the same URL share one entry.
     */
    @Override
    public String getCacheKey() {
        return getUrl();
    }

    public VolleyGetRequest(String url,
                            Class<T> modelClass, Response.Listener<T> listener,
                            Response.ErrorListener errorListener) {
        super(DEFAULT_NET_TYPE, url, errorListener);
        mListener = listener;
        this.modelClass = modelClass;
    }

    public VolleyGetRequest(String url,
                            Class<T> modelClass, Response.Listener<T> listener,
                            Response.ErrorListener errorListener, boolean isString) {
        super(DEFAULT_NET_TYPE, url, errorListener);
        mListener = listener;
        this.modelClass = modelClass;
        this.mIsString = isString;
    }

    @Override
    protected Response<T> parseNetworkResponse(
            NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            LogUtil.LogError("url==" + getCacheKey());
            LogUtil.LogError("take time=" + response.networkTimeMs);
            LogUtil.LogError("result==" + parsed);
            // Wrapping the raw text in BaseStringDate and serializing it gives Gson JSON it can
            // read, so a non-JSON body still becomes a model. modelClass must match
            // BaseStringDate's JSON shape.
            if (mIsString) {
                parsed = new Gson().toJson(new BaseStringDate(parsed));
            }

            networkTime = response.networkTimeMs;

            // The cache entry comes from VolleyHttpHeaderParser rather than Volley's default
            // parser, so it gets the fixed lifetime set there.
            responseWrapper = Response.success(
                    new Gson().fromJson(parsed, modelClass),
                    VolleyHttpHeaderParser.volleyParseCacheHeaders(response));

            return responseWrapper;
        } catch (UnsupportedEncodingException e) {
            CrashReport.postCatchedException(new Throwable("埋点事件===网络请求错误！！url==" + getCacheKey() + "take time==" + response.networkTimeMs + "reason==" + new ParseError(e)));
            return Response.error(new ParseError(e));
        }

    }

    @Override
    protected void deliverResponse(T response) {
        // The model is stamped and handed to the listener; a null model (a body that parses to
        // nothing) goes to the error listener instead.
        if (response != null) {
            response.cacheKey = getCacheKey();
            response.isCache = responseWrapper.intermediate;
            response.netTime = networkTime;
        } else {
            deliverError(new ParseError(new NullPointerException()));
            return;
        }
        mListener.onResponse(response);
    }

    public String getDemoRespose() {
        return null;
    }

}
