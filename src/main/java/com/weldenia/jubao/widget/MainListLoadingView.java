/*
 * A ProgressBar that is always indeterminate.
 */
package com.weldenia.jubao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 列表加载中的转圈提示；ProgressBar 不可见时会自行停止动画。
 */
public class MainListLoadingView extends ProgressBar {

    public MainListLoadingView(Context context) {
        super(context);
        // Set in every constructor, so views created in code and inflated from XML both spin and
        // never show a progress value.
        setIndeterminate(true);
    }

    public MainListLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public MainListLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
