/*
 * Extends the astuetz PagerSlidingTabStrip with a way to recolour one tab's text.
 */
package com.weldenia.jubao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * PagerSlidingTabStrip that can colour the selected tab differently from the others.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置选中 Tab 的文字颜色。库的 Tab 容器是第一个子 View（LinearLayout），每个 Tab 是一个 TextView。
     */
    public void updateActivateTab(int position, int color) {
        // Relies on the library's layout: child 0 is the tab container, and each of its children
        // is one tab.
        View container = getChildAt(0);
        if (container instanceof ViewGroup) {
            // An out-of-range position gives null here, and the instanceof checks turn it, or a
            // non-TextView tab, into a silent no-op.
            View tab = ((ViewGroup) container).getChildAt(position);
            // Only this tab's colour changes. Other tabs keep whatever colour they had, so callers
            // must reset the previously selected tab themselves.
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(color);
            }
        }
    }
}
