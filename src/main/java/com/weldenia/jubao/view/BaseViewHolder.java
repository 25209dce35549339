/*
 * A plain RecyclerView.ViewHolder subtype that only holds the item view.
 */
package com.weldenia.jubao.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表 ViewHolder 的公共父类。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
