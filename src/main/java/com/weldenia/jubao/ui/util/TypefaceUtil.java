/*
 * Applies two fonts loaded from the app's assets, stfont.TTF and times_bole.ttf, to widgets and
 * paints. getInstance lazily creates one shared instance that keeps only the application context.
 * setTextTypeFace picks between the two fonts by the language flag in SharedpreferencesUtil. The
 * edit, button and paint setters always use the stfont face, and setTypeFaceDetail resets text to
 * the system default.
 */
package com.weldenia.jubao.ui.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class TypefaceUtil {

    Context context;

    /**
     * The fonts are static and are reloaded by every constructor call. The first Context passed to
     * getInstance supplies the retained application context.
     */
    private static TypefaceUtil typefaceUtil;
    private static Typeface face = null;
    private static Typeface enface = null;

    public TypefaceUtil(Context mContext) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // retained.
        context = mContext.getApplicationContext();
        face = Typeface.createFromAsset(mContext.getAssets(), "fonts/stfont.TTF");
        enface = Typeface.createFromAsset(mContext.getAssets(), "fonts/times_bole.ttf");
    }

    public static TypefaceUtil getInstance(Context mContext) {
        if (typefaceUtil == null) {
            typefaceUtil = new TypefaceUtil(mContext);
        }
        return typefaceUtil;
    }

    public void setTextTypeFace(TextView text) {
        // The flag is read on every call, so after setChinese changes it, later calls use the
        // other font. The default of true selects the stfont face.
        if (SharedpreferencesUtil.isChinese(context)) {
            text.setTypeface(face);
        } else {
            text.setTypeface(enface);
        }
    }

    public void setEditFace(EditText editFace) {
        editFace.setTypeface(face);
    }

    public void setButtonFace(Button button) {
        button.setTypeface(face);
    }

    public void setPaintTypeFace(Paint paint) {
        paint.setTypeface(face);
    }

    public void setTypeFaceDetail(TextView text) {
        text.setTypeface(Typeface.DEFAULT);
    }


}
