/*
 * Shows a list of GuideItemModel entries in a RecyclerView. Each row is inflated from
 * layout_guide_item into an ItemReportGuideViewHolder, which draws the model for its position.
 * refresh swaps the data and redraws the whole list.
 */
package com.weldenia.jubao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weldenia.jubao.R;
import com.weldenia.jubao.data.GuideItemModel;
import com.weldenia.jubao.viewholder.ItemReportGuideViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<GuideItemModel> list;
    private LayoutInflater mInflater;
    public GuideAdapter(Context context){
        mContext = context;
        mInflater =LayoutInflater.from(mContext);
        list =new ArrayList<>();
    }
    /**
     * Replaces the adapter's own copy of the items, then redraws every row.
     */
    public void refresh(List<GuideItemModel> model){
        list.clear();
        list.addAll(model);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Rows are inflated with the parent only for layout parameters and are not attached, as
        // RecyclerView requires.
        return new ItemReportGuideViewHolder(mInflater.inflate(R.layout.layout_guide_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((ItemReportGuideViewHolder)viewHolder).updateView(mContext,list.get(i));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
