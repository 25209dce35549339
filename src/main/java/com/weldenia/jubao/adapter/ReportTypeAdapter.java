/*
 * Lists CallPhoneListModel entries in a RecyclerView and forwards a tap on a row's call area to a
 * registered CallBack with that row's model. refresh copies a new list in and redraws. Each bind
 * fills the row through the holder and attaches a fresh listener.
 */
package com.weldenia.jubao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldenia.jubao.R;
import com.weldenia.jubao.data.CallPhoneListModel;
import com.weldenia.jubao.viewholder.ItemReportTypeViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ReportTypeAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<CallPhoneListModel> list;
    private CallBack callBack;

    /**
     * This is the inflater actually used to build rows.
     */
    private LayoutInflater mInflater;

    public ReportTypeAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    public void refresh(List<CallPhoneListModel> listModels) {
        list.clear();
        // Copies the entries, so later changes to the caller's list do not reach the rows until
        // the next refresh; expects a non-null list.
        list.addAll(listModels);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemReportTypeViewHolder(mInflater.inflate(R.layout.layout_report_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ItemReportTypeViewHolder viewHolder = (ItemReportTypeViewHolder) holder;
        viewHolder.updateView(mContext, list.get(position));
        // Replaced on every bind so a recycled row's listener points at its current entry; the
        // entry is read with list.get(position) when the tap happens.
        viewHolder.ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap with no callback set is ignored.
                if (callBack != null) {
                    callBack.onClick(list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();

    }

    public interface CallBack {

        void onClick(CallPhoneListModel model);

    }


    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
