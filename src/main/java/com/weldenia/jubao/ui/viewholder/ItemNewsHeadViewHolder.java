/*
 * Wraps a header row that needs no child views looked up.
 */
package com.weldenia.jubao.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemNewsHeadViewHolder extends RecyclerView.ViewHolder {

    public ItemNewsHeadViewHolder(View itemView) {
        super(itemView);
    }
}
