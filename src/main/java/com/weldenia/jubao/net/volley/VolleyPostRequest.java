/*
 * Sends a POST through Volley and maps the JSON reply onto a BaseModel subclass with Gson. It
 * works like the GET request: parsing records the network time and the Response in fields, and
 * delivery stamps cacheKey, isCache and netTime on the model before calling the listener. Its
 * cache key adds the request parameters to the URL, and its constructor sets a longer retry
 * policy.
 */
package com.weldenia.jubao.net.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.weldenia.jubao.net.data.BaseModel;
import com.weldenia.jubao.util.LogUtil;

import java.io.UnsupportedEncodingException;

public class VolleyPostRequest<T extends BaseModel> extends Request<T> {

    /**
     * Parameters are appended so that posts with different bodies to one URL are cached apart. For
     * example, url with params {phone=1} gives the key url{phone=1}. If getParams throws or
     * returns null, params stays empty and the key is just the URL.
     */
    @Override
    public String getCacheKey() {
        String params = "";
        try {
            params = getParams().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getUrl() + params;
    }

    private final Response.Listener<T> mListener;
    private Response<T> responseWrapper;
    private Class<T> modelClass;

    private long networkTime;

    public VolleyPostRequest(String url, Class<T> modelClass,
                             Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        this.modelClass = modelClass;
        // 50000 ms initial timeout, one retry, backoff multiplier 1.0.
        setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
    }

    @Override
    protected Response<T> parseNetworkResponse(
            NetworkResponse response) {

        Response<T> result;

        try {
            String parsed = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            LogUtil.LogError("url==" + getCacheKey());
            LogUtil.LogError("take time=" + response.networkTimeMs + "ms");
            LogUtil.LogError("result==" + parsed);

            networkTime = response.networkTimeMs;
            // Unlike the GET request, there is no plain-text wrapping here, so the body must be
            // JSON that fits modelClass.
            responseWrapper = Response.success(new Gson().fromJson(parsed, modelClass),
                    VolleyHttpHeaderParser.volleyParseCacheHeaders(response));

            result = responseWrapper;

        } catch (UnsupportedEncodingException e) {
            CrashReport.postCatchedException(new Throwable("埋点事件===网络请求错误！！url==" + getCacheKey() + "take time==" + response.networkTimeMs + "reason==" + new ParseError(e)));
            result = Response.error(new ParseError(e));

        } catch (NullPointerException e) {
            CrashReport.postCatchedException(new Throwable("埋点事件===网络请求错误！！url==" + getCacheKey() + "take time==" + response.networkTimeMs + "reason==" + new ParseError(e)));
            result = Response.error(new ParseError(e));
        }

        return result;

    }

    @Override
    protected void deliverResponse(T response) {
        // A null model or wrapper makes the stamping throw; the error listener is then told.
        try {
            response.cacheKey = getCacheKey();
            response.isCache = responseWrapper.intermediate;
            response.netTime = networkTime;
            mListener.onResponse(response);

        } catch (NullPointerException e) {
            e.printStackTrace();
            deliverError(new ParseError(e));
        }
    }

    public String getDemoRespose() {
        return null;
    }

}
