/*
 * A pull-to-refresh container whose header is a classic in.srain PtrClassicDefaultHeader added in
 * code. Every constructor calls init, so views built from XML and from code are configured the
 * same way.
 */
package com.weldenia.jubao.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * 新闻列表的下拉刷新容器，头部用 ultra-ptr 自带的经典样式。
 * 布局里只能放一个子 View（列表），头部在这里加入。
 */
public class MainListPtrFrameLayout extends PtrFrameLayout {

    public MainListPtrFrameLayout(Context context) {
        super(context);
        init();
    }

    public MainListPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainListPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getContext());
        setHeaderView(header);
        // The header is both the header view and a UI handler, so it gets pull and refresh state
        // callbacks and can update its own text and arrow.
        addPtrUIHandler(header);
        // Pull tuning values: resistance 1.7, refresh threshold at 1.2 times the header height,
        // and close durations of 200 and 1000.
        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setDurationToClose(200);
        setDurationToCloseHeader(1000);
        // 刷新时保持头部显示，松手后才刷新
        setKeepHeaderWhenRefresh(true);
        setPullToRefresh(false);
    }
}
