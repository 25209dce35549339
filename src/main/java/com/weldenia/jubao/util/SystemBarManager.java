/*
 * Puts an Activity's window into fullscreen so the status bar is hidden.
 */
package com.weldenia.jubao.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 启动页全屏显示
 */
public class SystemBarManager {

    public static void setSystemUi(Activity activity) {
        // The second argument is the mask, so only the fullscreen flag changes and the other
        // window flags stay as they were.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
