/*
 * Adapter for the stored inquiry codes. It installs itself as the click listener on each row view.
 * At bind time it puts the row's model in the view tag, and onClick reads that tag back and
 * forwards the model to the registered CallBack.
 */
package com.weldenia.jubao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldenia.jubao.R;
import com.weldenia.jubao.net.data.InuqireReportModel;
import com.weldenia.jubao.ui.util.LanguagePicUtil;
import com.weldenia.jubao.ui.viewholder.InquireViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InquireReportAdapter extends RecyclerView.Adapter implements
		View.OnClickListener {
	private CallBack callBack;
	private Context mContext;
	private LayoutInflater inflater;
	private List<InuqireReportModel> list;

	public InquireReportAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<>();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {

		View view = inflater.inflate(R.layout.item_inquire, parent, false);
		InquireViewHolder viewHolder = new InquireViewHolder(view);
		// The listener is attached once per created view; the model is read from the tag at click
		// time, so a recycled row reports the model it was last bound to.
		view.setOnClickListener(this);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final InquireViewHolder inquireViewHolder = (InquireViewHolder) holder;
		final InuqireReportModel model = list.get(position);
		// The tag is what onClick reads, so it must be set on every bind, before the null check
		// below.
		inquireViewHolder.view.setTag(model);
		Log.e("tag", "inquireViewHolder=" + inquireViewHolder);
		// The image id is looked up by name through LanguagePicUtil on each bind.
		inquireViewHolder.inquireImg.setImageResource(LanguagePicUtil
				.getDrawableId(mContext, "img_inquire"));
		if (model != null) {
			inquireViewHolder.inquireText.setText(model.getInquireCode());
			inquireViewHolder.timeText.setText(model.getTime());

		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onClick(View v) {
		InuqireReportModel model = (InuqireReportModel) v.getTag();
		// Without a registered callback, row taps are ignored.
		if (callBack != null)
			callBack.onClick(model);
	}

	public interface CallBack {
		void onClick(InuqireReportModel model);
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Items are copied, so later changes to the caller's list do not reach the adapter.
	 */
	public void refresh(List<InuqireReportModel> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}
}
