/*
 * Hands out one shared object that reads a raw resource as text through LocalJsonToModelUtil.
 */
package com.weldenia.jubao.util;

import android.content.Context;

/**
 * 读取 raw 资源
 */
public class ResourceUtil {
    private static final ResourceUtil INSTANCE = new ResourceUtil();

    /**
     * The context argument is ignored; every caller gets the same instance.
     */
    public static ResourceUtil getInstance(Context context) {
        return INSTANCE;
    }

    public String readTextFileFromRawResourceId(Context context, int resId) {
        return LocalJsonToModelUtil.readTextFileFromRawResourceId(context, resId);
    }
}
