/*
 * Stand-in for the repackaged Volley that the app calls as cn.android.volley: a thin layer over the
 * served com.mcxiaoke.volley:library:1.0.19 (package com.android.volley), which does the queueing,
 * HTTP and caching. Only the members the app calls.
 */
package cn.android.volley;

public class Response<T> {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    final com.android.volley.Response<T> response;

    public boolean intermediate;

    private Response(com.android.volley.Response<T> response) {
        this.response = response;
    }

    public static <T> Response<T> success(T result, com.android.volley.Cache.Entry cacheEntry) {
        return new Response<T>(com.android.volley.Response.success(result, cacheEntry));
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(com.android.volley.Response.<T>error(error));
    }
}
