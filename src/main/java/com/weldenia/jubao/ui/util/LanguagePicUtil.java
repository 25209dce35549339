/*
 * Looks up a drawable by name, adding _en when the app language is not Chinese.
 */
package com.weldenia.jubao.ui.util;

import android.content.Context;

public class LanguagePicUtil {
    public static int getDrawableId(Context context, String name){
        StringBuilder sb=new StringBuilder();
        name=sb.append(name).append(SharedpreferencesUtil.isChinese(context)?"":"_en").toString();
        // getIdentifier returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
