/*
 * Holds a guide row's title and content views and fills them from a GuideItemModel.
 */
package com.weldenia.jubao.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.data.GuideItemModel;

public class ItemReportGuideViewHolder extends RecyclerView.ViewHolder {
	private TextView title;
	private TextView content;
	private View root;
	Context mContext;
	GuideItemModel data;

	public ItemReportGuideViewHolder(View root) {
		super(root);
		this.root = root;
		title = (TextView) root.findViewById(R.id.item_title);
		content = (TextView) root.findViewById(R.id.item_content);
	}

	public void updateView(final Context mContext, final GuideItemModel data) {
		this.data = data;
		this.mContext = mContext;
		// data must be non-null. The model's title and content strings are shown as given, with no
		// parsing or trimming.
		title.setText(data.getTitle());
		content.setText(data.getContent());
	}
}
