/*
 * Subclasses the SmartTabLayout library view and adds no behaviour. The three constructors pass
 * their arguments straight to the library, so the view can be built in code or from layout XML.
 */
package com.weldenia.jubao.widget.smartlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页顶部 Tab，行为全部来自 SmartTabLayout 库。
 */
public class SmartTabLayout extends com.ogaclejapan.smarttablayout.SmartTabLayout {

    public SmartTabLayout(Context context) {
        super(context);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
