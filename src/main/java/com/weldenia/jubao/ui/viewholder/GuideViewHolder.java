/*
 * Wraps a row whose only content is a GuideItemView, found by id once at construction so binding
 * code reaches it without repeated lookups.
 */
package com.weldenia.jubao.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weldenia.jubao.R;
import com.weldenia.jubao.ui.view.GuideItemView;

public class GuideViewHolder extends RecyclerView.ViewHolder {

    public GuideItemView guideItemView;

    public GuideViewHolder(View itemView) {
        super(itemView);
        guideItemView = (GuideItemView)itemView.findViewById(R.id.view_guide);
    }
}
