package com.weldenia.jubao.net.manager;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 单例模式管理Volley请求队列
 */
public class VolleyManager {

    /**
     * The single shared instance; it is created lazily and reset to null by cleanCahe.
     */
    private static VolleyManager ourInstance;

    public static VolleyManager getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new VolleyManager(context);
        }
        return ourInstance;
    }

    private RequestQueue normalQueue;

    /**
     * The queue is built on the application context, so it does not hold on to the Activity that
     * asked for it.
     */
    private VolleyManager(Context context) {
        normalQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public RequestQueue getNormalQueue() {
        return normalQueue;
    }

    /**
     * 清楚缓存
     */
    public void cleanCahe() {
        // After clearing, the queue is stopped and both the instance and the queue are dropped, so
        // the next getInstance builds a fresh queue.
        if (normalQueue != null) {
            normalQueue.getCache().clear();
            normalQueue.stop();
            ourInstance = null;
            normalQueue = null;
        }
    }
}
