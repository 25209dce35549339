/*
 * Passes the status bar height lookup on to PhoneUtil.
 */
package com.weldenia.jubao.util;

import android.app.Activity;

public class SoftKeyInputHidWidget {

    public static int getStatusBarHeight(Activity activity) {
        return PhoneUtil.getStatusBarHeight(activity);
    }
}
