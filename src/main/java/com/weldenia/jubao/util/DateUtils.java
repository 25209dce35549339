/*
 * Formats a millisecond timestamp held as text into a date string.
 */
package com.weldenia.jubao.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 毫秒时间戳转日期文字；format 为空时用 yyyy-MM-dd HH:mm:ss
     */
    public static String timeStamp2Date(String timestamp, String format) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // Text that is not a number makes Long.valueOf throw NumberFormatException. Locale.CHINA
        // fixes how locale-dependent patterns such as month names are written.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.valueOf(timestamp)));
    }
}
