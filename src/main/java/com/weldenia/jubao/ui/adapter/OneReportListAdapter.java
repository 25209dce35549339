/*
 * Backs a list widget of buttons, one per report type, each labelled with the type's text. Rows
 * reuse convertView with a ViewHolder kept in its tag. Every bind sets a new click listener that
 * launches a screen chosen by the row's position: position 3 opens InternetFraudActivity, and
 * every other position opens ReportWriteActivity. Position 0 starts its screen with no extras,
 * while all others pass the model as a Serializable under "intent_report_type_model".
 */
package com.weldenia.jubao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.weldenia.jubao.R;
import com.weldenia.jubao.net.data.OneReportItemModel;
import com.weldenia.jubao.ui.InternetFraudActivity;
import com.weldenia.jubao.ui.ReportWriteActivity;
import com.weldenia.jubao.ui.util.TypefaceUtil;

import java.util.ArrayList;
import java.util.List;

public class OneReportListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<OneReportItemModel> reportTypeList;
    public OneReportListAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        reportTypeList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return reportTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return reportTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id belongs to a different item once refresh changes the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // A new row is inflated with no parent and gets its holder stored as the tag; a
            // recycled row takes its holder back from the tag, so findViewById and the typeface
            // setup run once per row view.
            convertView = inflater.inflate(R.layout.item_one_report_text, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.update(reportTypeList.get(position),position);
        return convertView;
    }

    public class ViewHolder{
        private Button nameTitle;
        public ViewHolder(View v) {
            nameTitle = (Button) v.findViewById(R.id.btn_name);
            TypefaceUtil.getInstance(mContext).setButtonFace(nameTitle);
        }
        /***
         * @param model
         * @Description:数据更新
         */
        public void update(final OneReportItemModel model, final int postion) {
            nameTitle.setText(model.getHazardsStr());
            // The listener is replaced on every bind, so it holds the current model and position
            // rather than those of the item the recycled row showed before.
            nameTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 sends no model, so the opened screen receives no
                    // intent_report_type_model extra.
                    if(postion==0){
                        Intent intent = new Intent(mContext, ReportWriteActivity.class);
                        mContext.startActivity(intent);
                    }else if(postion==1){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("intent_report_type_model",model);
                        Intent intent = new Intent(mContext, ReportWriteActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }else if(postion==2){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("intent_report_type_model",model);
                        Intent intent = new Intent(mContext, ReportWriteActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }else if(postion==3){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("intent_report_type_model",model);
                        Intent intent = new Intent(mContext, InternetFraudActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("intent_report_type_model",model);
                        Intent intent = new Intent(mContext, ReportWriteActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Copies the new types into the adapter's own list and redraws; the caller's list itself is
     * not kept.
     */
    public void refresh(List<OneReportItemModel> typeList) {
        reportTypeList.clear();
        reportTypeList.addAll(typeList);
        notifyDataSetChanged();
    }
}
