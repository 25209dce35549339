/*
 * Row holder that looks up the GuideItemView with id view_guide once, so the adapter can bind it
 * without repeated lookups.
 */
package com.weldenia.jubao.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weldenia.jubao.R;
import com.weldenia.jubao.view.GuideItemView;

public class GuideViewHolder extends RecyclerView.ViewHolder {
	public GuideItemView guideItemView;

	public GuideViewHolder(View view) {
		super(view);
		guideItemView = (GuideItemView) view.findViewById(R.id.view_guide);
	}
}
