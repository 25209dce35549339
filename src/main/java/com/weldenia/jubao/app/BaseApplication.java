package com.weldenia.jubao.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * 应用入口：保存全局 Context，初始化图片加载
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * Handler on the main looper, for code that runs on other threads (JavaScript calls).
     */
    public Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance and getAppContext return null until this line has run.
        instance = this;
        mHandler = new Handler(Looper.getMainLooper());
        // Fresco must be initialized before any drawee view is inflated.
        Fresco.initialize(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
