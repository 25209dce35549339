/*
 * Writes messages to Logcat under one fixed tag at error, info, debug or warn level, but only
 * while ISTEST is true.
 */
package com.weldenia.jubao.util;

import android.util.Log;

public class LogUtil {

    private static String TAG = "weldenia_jubao" ;
    /**
     * ISTEST starts false and nothing here sets it, so every call is dropped.
     */
    private static boolean ISTEST = false ;
    public static void LogError(String log){
        if(ISTEST){
            Log.e(TAG,log);
        }
    }
    public static void LogInfo(String log){
        if(ISTEST){
            Log.i(TAG,log);
        }
    }
    public static void LogDebug(String log){
        if(ISTEST){
            Log.d(TAG,log);
        }
    }
    public static void LogWarn(String log){
        if(ISTEST){
            Log.w(TAG,log);
        }
    }
}
