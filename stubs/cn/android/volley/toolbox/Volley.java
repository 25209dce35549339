/*
 * Stand-in for the repackaged Volley that the app calls as cn.android.volley: a thin layer over the
 * served com.mcxiaoke.volley:library:1.0.19 (package com.android.volley), which does the queueing,
 * HTTP and caching. Only the members the app calls.
 */
package cn.android.volley.toolbox;

import android.content.Context;

import cn.android.volley.RequestQueue;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class Volley {

    /**
     * A started queue with a disk cache in the app's cache folder and HttpURLConnection for HTTP.
     */
    public static RequestQueue newRequestQueue(Context context) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}
