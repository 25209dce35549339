/*
 * Shows news items in a RecyclerView, each row with a title, a cover image, a source and the date
 * part of its publish time. Rows are inflated from one layout and filled by the nested holder's
 * onBind. Items are added through setList and removed one at a time with removeItem.
 */
package com.weldenia.jubao.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldenia.jubao.R;
import com.weldenia.jubao.data.NewsItemData;
import com.weldenia.jubao.view.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.MyCollectionViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Created empty in the constructor so it is never null; getList hands out this same list.
     */
    private List<NewsItemData> list;

    public List<NewsItemData> getList() {
        return list;
    }

    public void setList(List<NewsItemData> list) {
        // Appends to the existing items instead of replacing them and sends no change
        // notification, so the caller must notify the adapter for the new rows to appear.
        this.list.addAll(list);
    }


    public MyCollectionAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    @NonNull
    @Override
    public MyCollectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_collection, parent, false);
        return new MyCollectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCollectionViewHolder holder, final int position) {
        holder.onBind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void removeItem(int pos) {
        list.remove(pos);
        // notifyItemRemoved updates just the one row, and the items below it each move up one
        // position.
        notifyItemRemoved(pos);
    }

    public class MyCollectionViewHolder extends BaseViewHolder {

        private View root;

        public MyCollectionViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
        }

        /**
         * Looks up each view by id on every bind instead of caching it in the holder.
         */
        public void onBind(NewsItemData newsItemData) {
            ((TextView) root.findViewById(R.id.tv_title)).setText(newsItemData.getTitle());
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) root.findViewById(R.id.iv_photo);
            if (newsItemData != null && newsItemData.getBiaotitu() != null) {
                simpleDraweeView.setImageURI(newsItemData.getBiaotitu());
            } else {
                // A null Uri clears the image, so a recycled row does not keep the previous item's
                // picture.
                simpleDraweeView.setImageURI((Uri) null);
            }
            ((TextView) root.findViewById(R.id.tv_origin_web)).setText(newsItemData.getLy());
            TextView pubDateTextView = (TextView) root.findViewById(R.id.tv_time);
            // Shows only the first whitespace-separated token, e.g. "2020-01-02 10:30" displays as
            // "2020-01-02". An empty date clears the text.
            if (!TextUtils.isEmpty(newsItemData.getPubDate())) {
                if (newsItemData.getPubDate().split("\\s+").length > 0) {
                    pubDateTextView.setText(newsItemData.getPubDate().split("\\s+")[0]);
                } else {
                    // Reached when the date is only whitespace: split then yields no tokens, and
                    // trimming leaves an empty text.
                    pubDateTextView.setText(newsItemData.getPubDate().trim());
                }
            } else {
                pubDateTextView.setText("");
            }
        }
    }
}
