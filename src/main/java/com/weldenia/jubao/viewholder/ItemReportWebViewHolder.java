/*
 * Binds a site row showing its name and at most its first two phone numbers, joined by a slash.
 */
package com.weldenia.jubao.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.data.CallPhoneListModel;

public class ItemReportWebViewHolder extends RecyclerView.ViewHolder {
	public TextView title;
	public TextView tel;
	private View root;
	Context mContext;
	CallPhoneListModel data;

	public ItemReportWebViewHolder(View root) {
		super(root);
		this.root = root;
		title = (TextView) root.findViewById(R.id.item_title);
		tel = (TextView) root.findViewById(R.id.item_call);
	}

	public void updateView(final Context mContext, final CallPhoneListModel data) {
		this.data = data;
		this.mContext = mContext;
		if (data != null) {
			title.setText(data.getWeb());
			String content = "";
			int min = 0;

			// min caps the loop at two. Three numbers A, B, C build 'A/B/' and show 'A/B' after
			// the last slash is cut; a single number shows alone.
			if (data.getTel().size() > 2) {
				min = 2;
			} else {
				min = data.getTel().size();
			}

			for (int i = 0; i < min; i++) {
				content = content + data.getTel().get(i).getPhoneNumb() + "/";
			}
			if (content.length() > 1) {
				content = content.substring(0, content.length() - 1);
			}

			tel.setText(content);

		}
	}
}
