/*
 * Accordion list for the guide. Each GuideItemModel is stamped with its adapter position when
 * bound. A click reported by GuideItemView goes to refreshShow with that position. refreshShow
 * toggles the matching item and closes all the others, then redraws the list.
 */
package com.weldenia.jubao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldenia.jubao.R;
import com.weldenia.jubao.net.data.GuideItemModel;
import com.weldenia.jubao.ui.view.GuideItemView;
import com.weldenia.jubao.ui.viewholder.GuideViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导
 */
public class GuideAdapter extends RecyclerView.Adapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<GuideItemModel> list;

	public GuideAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<>();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {

		View view = inflater.inflate(R.layout.item_guide, parent, false);
		GuideViewHolder guideViewHolder = new GuideViewHolder(view);
		return guideViewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		final GuideViewHolder guideViewHolder = (GuideViewHolder) holder;
		GuideItemModel guideItemModel = list.get(position);
		// The stored position is what refreshShow matches on, so an item must have been bound
		// before a click can find it.
		guideItemModel.setPostion(position);
		guideViewHolder.guideItemView.setData(guideItemModel);
		// A fresh callback is set on every bind, so a recycled view always reports into this
		// adapter.
		guideViewHolder.guideItemView
				.setCallBack(new GuideItemView.CallBack() {
					@Override
					public void onClick(int poisition) {
						Log.e("tag", "poisition=" + poisition);
						refreshShow(poisition);
					}
				});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public void refresh(List<GuideItemModel> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	private void refreshShow(int postion) {
		// 是否打开
		for (int i = 0; i < list.size(); i++) {
			GuideItemModel guideItemModel = list.get(i);
			// Example: with item 2 open, clicking 2 closes it and leaves all closed; clicking 3
			// instead opens 3 and closes 2.
			if (guideItemModel.getPostion() == postion)
				guideItemModel.setIsOpen(!guideItemModel.isOpen());
			else {
				guideItemModel.setIsOpen(false);
			}
		}
		notifyDataSetChanged();
	}
}
