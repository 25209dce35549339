/*
 * Extends the ultra-ptr frame so callers can register a project PtrHandler. setPtrHandler wraps
 * that handler in an anonymous library handler. Each library callback is then forwarded with this
 * project subclass passed as the frame argument.
 */
package com.weldenia.jubao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * ultra-ptr 的 PtrFrameLayout，多一个接收本项目 PtrHandler 的 setPtrHandler。
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 把库的回调转给 handler，并把本控件作为 frame 传出去。
     */
    public void setPtrHandler(final PtrHandler handler) {
        setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                // The library hands over its own frame type, but the project handler's signature
                // needs the project type, so PtrFrameLayout.this is passed instead of frame.
                return handler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }
}
