/*
 * Shows one phone number in a popup list. Tapping the text or the row dials that number through
 * PhoneUtil and then posts CallEvent(0) on the default EventBus.
 */
package com.weldenia.jubao.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.event.CallEvent;
import com.weldenia.jubao.util.PhoneUtil;

import org.greenrobot.eventbus.EventBus;

public class ItemPopWinViewHolder extends RecyclerView.ViewHolder {
	private TextView tv_title;
	private View root;
	private Context mContext;

	public ItemPopWinViewHolder(View root) {
		super(root);
		this.root = root;
		tv_title = (TextView) root.findViewById(R.id.pop_msg);
	}

	public void updateView(Context mContext, final String data) {
		this.mContext = mContext;
		tv_title.setText(data);
		// The text and the row get the same handler, so a tap anywhere on the item dials. Both
		// listeners are replaced on each bind with the new number.
		tv_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PhoneUtil.callPhone(ItemPopWinViewHolder.this.mContext, data);
				CallEvent event = new CallEvent(0);
				EventBus.getDefault().post(event);
			}
		});
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PhoneUtil.callPhone(ItemPopWinViewHolder.this.mContext, data);
				CallEvent event = new CallEvent(0);
				EventBus.getDefault().post(event);

			}
		});
	}
}
