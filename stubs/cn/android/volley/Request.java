/*
 * Stand-in for the repackaged Volley that the app calls as cn.android.volley: a thin layer over the
 * served com.mcxiaoke.volley:library:1.0.19 (package com.android.volley), which does the queueing,
 * HTTP and caching. Only the members the app calls.
 */
package cn.android.volley;

public abstract class Request<T> extends com.android.volley.Request<T> {

    public Request(int method, String url, final Response.ErrorListener listener) {
        super(method, url, listener == null ? null : new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                listener.onErrorResponse(error instanceof VolleyError ? (VolleyError) error : new VolleyError(error));
            }
        });
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    @Override
    protected final com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        return parseNetworkResponse(new NetworkResponse(response)).response;
    }
}
