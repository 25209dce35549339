/*
 * Binds a report contact row: the site name, all its phone numbers joined by slashes, and a link
 * label. The label opens the site's web URL in a viewer when one exists.
 */
package com.weldenia.jubao.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.data.CallPhoneListModel;

public class ItemReportTypeViewHolder extends RecyclerView.ViewHolder {
	public LinearLayout ll_call;
	private TextView title;
	private TextView tel;
	private TextView check;
	private View root;
	Context mContext;
	CallPhoneListModel data;

	public ItemReportTypeViewHolder(View root) {
		super(root);
		this.root = root;
		title = (TextView) root.findViewById(R.id.item_title);
		check = (TextView) root.findViewById(R.id.item_check);
		tel = (TextView) root.findViewById(R.id.item_call);
		ll_call = (LinearLayout) root.findViewById(R.id.ll_call);
	}

	public void updateView(final Context mContext, final CallPhoneListModel data) {
		this.data = data;
		this.mContext = mContext;
		if (data != null && !TextUtils.isEmpty(data.getWebUrl())) {
			// The label text is set only when a URL is present; otherwise it is emptied so a
			// reused row shows none.
			check.setText("查看网站");
		} else {
			check.setText("");
		}
		if (data != null) {
			title.setText(data.getWeb());
			String content = "";
			// Each number gets a trailing slash, and the last slash is cut below. Numbers 110 and
			// 120 build '110/120/' and show '110/120'; an empty list leaves an empty string.
			for (int i = 0; i < data.getTel().size(); i++) {
				content += data.getTel().get(i).getPhoneNumb() + "/";
			}
			if (content.length() > 1) {
				content = content.substring(0, content.length() - 1);
			}
			tel.setText(content);
		}

		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The listener is set on every bind, so the URL is checked again at tap time
				// before the view intent is sent.
				if (data != null && !TextUtils.isEmpty(data.getWebUrl())) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(data.getWebUrl());
					intent.setData(content_url);
					ItemReportTypeViewHolder.this.mContext.startActivity(intent);
				}
			}
		});
	}
}
