/*
 * Single-choice list of network fraud types shown as buttons. The selection lives in each model's
 * isSelect flag. A tap clears every flag, sets the tapped one, and redraws the whole list, so each
 * button is restyled blue or white from its flag.
 */
package com.weldenia.jubao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.weldenia.jubao.R;
import com.weldenia.jubao.net.data.NetFraudItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络诈骗类型 单选列表
 */
public class FlowerViewAdapter extends
		RecyclerView.Adapter<FlowerViewAdapter.AnnehHolder> {
	private Context context;
	private List<NetFraudItemModel> list;

	public FlowerViewAdapter(Context context) {
		this.context = context;
		list = new ArrayList<>();
	}

	@Override
	public AnnehHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_flower,
				viewGroup, false);
		AnnehHolder holder = new AnnehHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(AnnehHolder anneholder, int postion) {
		if (postion >= list.size()) {
			anneholder.updateView(postion);
		} else {
			anneholder.updateView(postion);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * Items are copied into the adapter's own list. Any isSelect flags already set on the incoming
	 * models decide the initial highlighting.
	 */
	public void refresh(List<NetFraudItemModel> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	class AnnehHolder extends RecyclerView.ViewHolder {
		public AnnehHolder(View itemView) {
			super(itemView);
			this.textview = (Button) itemView.findViewById(R.id.btn_item);
		}

		Button textview;

		/**
		 * The position is captured in the click listener; the full notifyDataSetChanged after each
		 * tap rebinds every row, so each listener's captured position matches its row.
		 */
		public void updateView(final int postion) {
			textview.setText(list.get(postion).getFraudstr());
			if (list.get(postion).isSelect()) {
				textview.setTextColor(context.getResources().getColor(
						R.color.white));
				textview.setBackgroundResource(R.drawable.btn_left_right_blue);
			} else {
				textview.setTextColor(context.getResources().getColor(
						R.color.report_wirte_edit_back));
				textview.setBackgroundResource(R.drawable.btn_left_right_write);
			}
			textview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing first means that after any tap exactly one item is selected, even
					// if several were flagged on refresh.
					setAllNoSelect();
					list.get(postion).setSelect(true);
					notifyDataSetChanged();
				}
			});
		}

		/**
		 * 全部恢复未选
		 */
		private void setAllNoSelect() {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setSelect(false);
			}
		}
	}
}
