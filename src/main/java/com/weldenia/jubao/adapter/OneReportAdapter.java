/*
 * Shows report types as a single-choice list, drawing the chosen entry in a dark text color and
 * the rest in light gray. Each bind writes the row position into its model and stores the model as
 * the row view's tag. A tap reads that tag back, moves the selection to it, redraws every row and
 * then tells the registered callback which item was picked.
 */
package com.weldenia.jubao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldenia.jubao.R;
import com.weldenia.jubao.data.OneReportItemModel;
import com.weldenia.jubao.viewholder.OneReportViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OneReportAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Owned copy of the models; selection state lives in each model's selected flag.
     */
    private List<OneReportItemModel> reportTypeList;

    private OneReportCallBack callBack;

    public OneReportAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        reportTypeList = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_ont_report, parent, false);
        // The adapter handles every row click itself, so it finds the tapped item through the view
        // tag rather than a captured position.
        view.setOnClickListener(this);
        return new OneReportViewHolder(view,mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Log.e("tag","onBindViewHolder");

        OneReportItemModel oneReportItemModel = reportTypeList.get(position);
        // Stored so onClick can pass this index on to setAllNoSelected.
        oneReportItemModel.setPosition(position);
        OneReportViewHolder oneReportViewHolder = (OneReportViewHolder) holder;

        oneReportViewHolder.view.setTag(oneReportItemModel);
        oneReportViewHolder.reportTypeText.setText(oneReportItemModel.getHazardsStr());

        if (oneReportItemModel.isSelected()) {
            oneReportViewHolder.reportTypeText.setTextColor(Color.parseColor("#262626"));
        } else {
            oneReportViewHolder.reportTypeText.setTextColor(Color.parseColor("#BFBFBF"));
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Constant type, since there is only one row layout.
        return 1;
    }

    @Override
    public int getItemCount() {
        return reportTypeList.size();
    }

    public void refresh(List<OneReportItemModel> list) {
        reportTypeList.clear();
        reportTypeList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // With no callback set, a tap does nothing and does not even change the selection.
        if (callBack!=null){
            setAllNoSelected(((OneReportItemModel)v.getTag()).getPosition());
            callBack.onItemClick(v, (OneReportItemModel)v.getTag());
        }
    }

    public void setCallBack(OneReportCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Clears every flag and then sets the given one, so at most one item is selected; for example,
     * tapping row 2 after row 0 leaves only row 2 flagged. The full refresh then recolors all
     * rows. The position must lie within the list.
     */
    public void setAllNoSelected(int position) {
        for (int i = 0; i < reportTypeList.size(); i++) {
            reportTypeList.get(i).setIsSelected(false);
        }
        reportTypeList.get(position).setIsSelected(true);

        notifyDataSetChanged();
    }


    public interface OneReportCallBack {

        void onItemClick(View v, OneReportItemModel itemModel);

    }
}
