package com.weldenia.jubao.widget;

import android.view.View;

/**
 * 下拉刷新回调，参数是本项目的 PtrFrameLayout。
 */
public interface PtrHandler {

    /**
     * 开始刷新
     */
    void onRefreshBegin(PtrFrameLayout frame);

    /**
     * 当前是否可以下拉刷新
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);
}
