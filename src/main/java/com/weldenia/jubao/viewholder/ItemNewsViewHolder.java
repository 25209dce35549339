/*
 * Binds a news item to a row. The title, date and source may contain HTML, so each is parsed with
 * Jsoup, and the text of the first font element is used when it is non-empty; otherwise the raw
 * string is used. The date keeps only its first whitespace-separated token, the source is
 * shortened, and the thumbnail is loaded through Fresco or hidden. Tapping the row opens
 * NewsListDetailActivity with the item.
 */
package com.weldenia.jubao.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weldenia.jubao.R;
import com.weldenia.jubao.activity.NewsListDetailActivity;
import com.weldenia.jubao.data.NewsItemData;
import com.weldenia.jubao.util.TypefaceUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ItemNewsViewHolder extends RecyclerView.ViewHolder {
	private SimpleDraweeView item_img;
	private TextView mTitle;
	private TextView mTime;
	private TextView mSource;
	private View root;
	/**
	 * Context and item from the latest updateView; setFont reads mContext.
	 */
	Context mContext;
	NewsItemData data;

	public ItemNewsViewHolder(View root) {
		super(root);
		this.root = root;
		item_img = (SimpleDraweeView) root.findViewById(R.id.img);
		mTitle = (TextView) root.findViewById(R.id.item_title);
		mTime = (TextView) root.findViewById(R.id.item_time);
		mSource = (TextView) root.findViewById(R.id.item_soure);
	}

	public void updateView(final Context mContext, final NewsItemData data) {
		this.data = data;
		this.mContext = mContext;
		String title = data.getTitle();
		if (data.getTitle() != null) {
			// For example, '<font color=red>Budget plan</font> more' yields 'Budget plan'. A title
			// with no font text is shown trimmed as given.
			Document doc = Jsoup.parse(data.getTitle());

			Element element = null;
			if (doc != null && doc.select("font") != null) {
				element = doc.select("font").first();
			}
			if (element != null && element.text() != null && !element.text().equals("")) {
				title = element.text();
			} else {
				title = data.getTitle();
			}
			if (title != null) {
				title = title.trim();
			}
			mTitle.setText(title);
		} else {
			mTitle.setText("");
		}

		if (data.getPubDate() != null) {
			Document doc = Jsoup.parse(data.getPubDate());

			Element element = null;
			if (doc != null && doc.select("font") != null) {
				element = doc.select("font").first();
			}
			String time = data.getPubDate();
			if (element != null && element.text() != null && !element.text().equals("")) {
				time = element.text();
			} else {
				time = data.getPubDate();
			}
			if (time != null) {
				// A value such as 'day 12:30' has two tokens and shows 'day'; a single token is
				// shown trimmed.
				if (time.split("\\s+").length > 1) {
					mTime.setText(time.split("\\s+")[0]);
				} else {
					mTime.setText(time.trim());
				}
			}

		} else {
			mTime.setText("");
		}
		if (data.getLy() != null) {
			Document doc = Jsoup.parse(data.getLy());

			Element element = null;
			if (doc != null) {
				element = doc.select("font").first();
			}
			String source = data.getLy();

			if (element != null && element.text() != null && !element.text().equals("")) {
				source = element.text();
			} else {
				source = data.getLy();
			}

			if (source != null) {
				// The outer spaces are trimmed. Anything over 12 characters is cut to 12 plus
				// "...", so 15 characters become 12 + "...".
				source = source.trim();
			}

			if (source.length() > 12) {
				source = source.substring(0, 12) + "...";
			}
			mSource.setText(source);
		} else {
			mSource.setText("");
		}
		if (data.getBiaotitu() != null && !data.getBiaotitu().equals("")) {
			// Visibility is set in both branches because holders are reused. Without the GONE
			// branch, a row could keep an earlier item's image area.
			item_img.setController(Fresco.newDraweeControllerBuilder()
					.setUri(Uri.parse(data.getBiaotitu()))// 设置加载地址
					.build());
			item_img.setVisibility(View.VISIBLE);
		} else {
			item_img.setVisibility(View.GONE);
		}

		// The listener is replaced on each bind. It captures this call's context and item, and
		// passes the item as the serializable extra news_item_data.
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, NewsListDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("news_item_data", data);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Needs mContext to be set, so it works only after updateView has run.
	 */
	private void setFont() {
		TypefaceUtil.getInstance(mContext).setTextTypeFace(mTitle);
		TypefaceUtil.getInstance(mContext).setTextTypeFace(mTime);
		TypefaceUtil.getInstance(mContext).setTextTypeFace(mSource);
	}
}
