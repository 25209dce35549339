package com.weldenia.jubao.view.RangSeek;

import android.content.Context;

/**
 * dp 转 px，交给 RangeSeekBar 库的 PixelUtil 处理。
 */
public class PixelUtil {

    private PixelUtil() {
    }

    /**
     * No instances exist; every call uses the RangeSeekBar library's conversion.
     */
    public static int dpToPx(Context context, int dp) {
        return org.florescu.android.util.PixelUtil.dpToPx(context, dp);
    }
}
