/*
 * Shows report types as a single-choice list in a RecyclerView, where each row shows the type's
 * text and a selected or unselected image. Binding writes the row's position into its model and
 * tags the view with that model. A click reads the position back, makes that model the only
 * selected one, rebinds all rows and then passes the model to OneReportCallBack.
 */
package com.weldenia.jubao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldenia.jubao.R;
import com.weldenia.jubao.net.data.OneReportItemModel;
import com.weldenia.jubao.ui.viewholder.OneReportViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OneReportAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater inflater;
    private List<OneReportItemModel> reportTypeList;
    private OneReportCallBack callBack;

    public OneReportAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        reportTypeList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_ont_report, parent, false);
        // One listener, the adapter itself, serves every row and identifies the row by the view's
        // tag.
        view.setOnClickListener(this);
        return new OneReportViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e("tag", "onBindViewHolder");

        OneReportItemModel itemModel = reportTypeList.get(position);
        // The position is stored on the model so onClick can find its index; it is rewritten on
        // each bind, so after a refresh it matches the new list once rows rebind.
        itemModel.setPosition(position);
        ((OneReportViewHolder) holder).view.setTag(itemModel);

        ((OneReportViewHolder) holder).reportTypeText.setText(itemModel.getHazardsStr());
        if (itemModel.isSelected()) {
            ((OneReportViewHolder) holder).reportImage.setImageResource(R.drawable.img_selected_yes);
        } else {
            ((OneReportViewHolder) holder).reportImage.setImageResource(R.drawable.img_selected_no);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        return reportTypeList.size();
    }

    public void refresh(List<OneReportItemModel> typeList) {
        reportTypeList.clear();
        reportTypeList.addAll(typeList);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Without a callback the click changes nothing, not even the selection.
        if (callBack != null) {
            OneReportItemModel tag = (OneReportItemModel) v.getTag();
            setAllNoSelected(tag.getPosition());
            callBack.onItemClick(v, (OneReportItemModel) v.getTag());
        }
    }

    public interface OneReportCallBack {
        void onItemClick(View view, OneReportItemModel data);
    }

    public void setCallBack(OneReportCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Clears every flag and then sets the one at position, so exactly one item stays selected. A
     * position outside the list throws IndexOutOfBoundsException after the flags are already
     * cleared.
     */
    public void setAllNoSelected(int position) {
        for (int i = 0; i < reportTypeList.size(); i++) {
            reportTypeList.get(i).setIsSelected(false);
        }
        reportTypeList.get(position).setIsSelected(true);
        notifyDataSetChanged();
    }

}
