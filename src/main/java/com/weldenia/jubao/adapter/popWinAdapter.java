/*
 * Shows each string of a caller-supplied array as one row of a RecyclerView, filled through
 * ItemPopWinViewHolder.
 */
package com.weldenia.jubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weldenia.jubao.R;
import com.weldenia.jubao.viewholder.ItemPopWinViewHolder;

public class popWinAdapter extends RecyclerView.Adapter{
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Kept as given and must be non-null; its length is the row count, and changes to its entries
     * show on the next bind.
     */
    String[] telStr;

    public popWinAdapter(Context context,String[] telStr) {
        mContext = context;
        this.telStr = telStr;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemPopWinViewHolder(inflater.inflate(R.layout.item_popwindow_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemPopWinViewHolder itemPopWinViewHolder = (ItemPopWinViewHolder) holder;
        // Each position maps straight to an array index; for example, an array of three strings
        // gives rows 0 to 2.
        itemPopWinViewHolder.updateView(mContext,telStr[position]);
    }

    @Override
    public int getItemCount() {
        return telStr.length;
    }

}
