/*
 * Loads custom fonts from assets once and applies the Songticu font to text views, edit texts,
 * buttons and paints.
 */
package com.weldenia.jubao.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class TypefaceUtil {
    private static TypefaceUtil typefaceUtil;
    Context context;
    private static Typeface face;
    private static Typeface enface;
    /**
     * The fonts sit in static fields, so any new construction reloads them for every holder.
     */
    public TypefaceUtil(Context context) {
        this.context = context.getApplicationContext();
        face = Typeface.createFromAsset(context.getAssets(), "fonts/Songticu.TTF");
        enface = Typeface.createFromAsset(context.getAssets(), "fonts/times_bole.ttf");

    }

    /**
     * The instance is created on the first call; contexts passed on later calls are ignored.
     */
    public static TypefaceUtil getInstance(Context context) {
        if (typefaceUtil == null) {
            typefaceUtil = new TypefaceUtil(context);
        }
        return typefaceUtil;
    }

    public void setTextTypeFace(TextView textView) {
        textView.setTypeface(face);
    }

    public void setEditFace(EditText editText) {
        editText.setTypeface(face);
    }

    public void setButtonFace(Button button) {
        button.setTypeface(face);
    }

    public void setPaintTypeFace(Paint paint) {
        paint.setTypeface(face);
    }

    public void setTypeFaceDetail(TextView tv) {
        // Resets the view to the system default font rather than the loaded one.
        tv.setTypeface(Typeface.DEFAULT);
    }

}
