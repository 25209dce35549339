/*
 * A thin subclass of the support-library divider that changes no behaviour.
 */
package com.weldenia.jubao.util;

import android.content.Context;

/**
 * 列表分割线，使用系统 listDivider 绘制。
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
