/*
 * Lets a project PtrHandler decide whether a pull may start by passing the check to the ultra-ptr
 * library's own top-of-content test; subclasses still have to supply onRefreshBegin.
 */
package com.weldenia.jubao.widget;

import android.view.View;

/**
 * 默认的下拉判断：内容已滚动到顶部时才允许刷新。判断交给 ultra-ptr 库完成。
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    public PtrDefaultHandler() {
    }

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
