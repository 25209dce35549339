/*
 * Feeds news items for one column into a RecyclerView with a single row type. refreshData replaces
 * the shown items with a new NewsList, and addListData appends another one after the existing
 * items. Both keep the latest NewsList and redraw the whole list.
 */
package com.weldenia.jubao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weldenia.jubao.R;
import com.weldenia.jubao.constant.Constants;
import com.weldenia.jubao.data.NewsItemData;
import com.weldenia.jubao.data.NewsList;
import com.weldenia.jubao.viewholder.ItemNewsViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter implements Constants {

    String columnId;
    private NewsList data;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Holds every item from all loaded lists in order; it starts empty and is never null.
     */
    List<NewsItemData> mList;

    public NewsAdapter(Context context, String columnId) {
        mList = new ArrayList<>();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.columnId = columnId;
    }

    public void refreshData(NewsList data) {
        this.data = data;
        mList.clear();
        // Expects a non-null NewsList whose list is also non-null.
        mList.addAll(data.getList());
        notifyDataSetChanged();
    }

    public void addListData(NewsList newsList) {
        this.data = newsList;
        List<NewsItemData> list = new ArrayList<>();
        list = newsList.getList();
        // Appends after the current items; for example, 20 items shown plus a list of 10 gives
        // getItemCount 30.
        for (int i = 0, size = list.size(); i < size; i++) {
            mList.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 0 is built, which matches getItemViewType always returning 0; any other type
        // would give no holder.
        switch (viewType) {
            case 0:
                return new ItemNewsViewHolder(mInflater.inflate(R.layout.layout_news_item, parent, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            if (mList != null) {
                ((ItemNewsViewHolder) holder).updateView(context, mList.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All items share one row type.
        return 0;
    }

}
