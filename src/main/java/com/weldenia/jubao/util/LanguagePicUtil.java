/*
 * Maps a drawable name to its resource id in the app's package, or 0 when no drawable has that
 * name.
 */
package com.weldenia.jubao.util;

import android.content.Context;

public class LanguagePicUtil {
    public static int getDrawableId(Context context,String picName) {
        return context.getResources().getIdentifier(picName + "" , "drawable", context.getPackageName());
    }
}
