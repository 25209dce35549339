/*
 * Caches the row view and its text_content TextView so the adapter can set a report type label
 * directly.
 */
package com.weldenia.jubao.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldenia.jubao.R;

public class OneReportViewHolder extends RecyclerView.ViewHolder {
	public View view;
	public TextView reportTypeText;

	public OneReportViewHolder(View view, Context context) {
		super(view);
		this.view = view;
		reportTypeText = (TextView) view.findViewById(R.id.text_content);
	}
}
