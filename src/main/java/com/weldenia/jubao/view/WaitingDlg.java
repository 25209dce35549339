/*
 * A modal loading dialog built entirely in code. The constructor removes the title, sets a dark
 * rounded panel holding a spinner and a label as content, and blocks outside taps. The window
 * background is made transparent so only that panel shows.
 */
package com.weldenia.jubao.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldenia.jubao.util.PhoneUtil;

/**
 * 网络请求时的加载框：转圈加 "加载中..."，点外面不会消失。
 */
public class WaitingDlg extends Dialog {

    public WaitingDlg(Activity activity) {
        super(activity);
        // Requested before setContentView, as the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContent());
        // Outside taps are ignored, but the back key can still cancel, since setCancelable is left
        // at the Dialog default.
        setCanceledOnTouchOutside(false);
        // Replaces the theme's window background so the panel's rounded corners are not drawn over
        // a rectangle.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private LinearLayout createContent() {
        int padding = dp(20);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Semi-transparent black (alpha 0xCC) drawn behind the spinner and text.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(8));
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(getContext());
        layout.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));

        TextView textView = new TextView(getContext());
        textView.setText("加载中...");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(10);
        layout.addView(textView, textParams);
        return layout;
    }

    /**
     * Rounded to the nearest pixel through PhoneUtil.dip2px.
     */
    private int dp(int value) {
        return PhoneUtil.dip2px(getContext(), value);
    }
}
