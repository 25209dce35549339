/*
 * Backs an attachment strip with a fixed number of slots, set by getItemCount. A slot with an
 * ImageModel at its position shows that image from its local file. All other slots show a
 * transparent drawable. addData appends and redraws everything. getList returns the adapter's own
 * list object, so a caller that changes it changes what is displayed.
 */
package com.weldenia.jubao.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldenia.jubao.R;
import com.weldenia.jubao.net.data.ImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件
 */
public class AnnexViewAdapter extends
		RecyclerView.Adapter<AnnexViewAdapter.AnnehHolder> {
	private Context context;
	private List<ImageModel> list;

	public AnnexViewAdapter(Context context) {
		this.context = context;
		list = new ArrayList<>();
	}

	@Override
	public AnnehHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_annex,
				viewGroup, false);
		AnnehHolder holder = new AnnehHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final AnnehHolder anneholder, final int postion) {
		// Positions past the attachments get null and render the placeholder; with 3 images, slots
		// 3 to 9 are placeholders.
		if (postion >= list.size()) {
			anneholder.updateView(null, postion);
		} else {
			anneholder.updateView(list.get(postion), postion);
		}
	}

	// 固定显示 10 个附件位
	@Override
	public int getItemCount() {
		return 10;
	}

	/**
	 * No limit is checked here; attachments beyond the displayed slot count stay in the list but
	 * are never shown.
	 */
	public void addData(ImageModel model) {
		list.add(model);
		notifyDataSetChanged();
	}

	public List<ImageModel> getList() {
		return list;
	}

	class AnnehHolder extends RecyclerView.ViewHolder {
		public AnnehHolder(View itemView) {
			super(itemView);
			this.imageView = (SimpleDraweeView) itemView
					.findViewById(R.id.img_annex);
		}

		SimpleDraweeView imageView;
		public String url;

		public void updateView(ImageModel imageModel, final int postion) {
			try {
				if (imageModel != null)
					Log.e("tag", "addData=" + imageModel.getLocaPath() + " "
							+ imageModel.getBaseUrl());
				// Only a non-empty local path shows an image; a model that has only a base URL
				// renders as the placeholder.
				if (imageModel != null
						&& !TextUtils.isEmpty(imageModel.getLocaPath())) {
					imageView.setImageURI(Uri.parse("file://"
							+ imageModel.getLocaPath()));
					// The view's tag carries the base URL of the image it currently shows.
					imageView.setTag(imageModel.getBaseUrl());
				} else
					imageView
							.setImageURI(Uri.parse("res://*/" + R.drawable.lucency));
			} catch (Exception e) {
			}
		}
	}
}
