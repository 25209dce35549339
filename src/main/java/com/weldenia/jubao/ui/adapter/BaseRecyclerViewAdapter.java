/*
 * Abstract RecyclerView adapter base carrying a package-visible load-more flag, while keeping the
 * default single view type.
 */
package com.weldenia.jubao.ui.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends
		RecyclerView.Adapter {
	boolean isShowLoadMore;

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

}
