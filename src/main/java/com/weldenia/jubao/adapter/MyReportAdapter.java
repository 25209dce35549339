/*
 * Lists the user's inquiry records in a RecyclerView, each row showing the inquire code and a
 * formatted time. A look action on each row hands the code and the raw timestamp to a registered
 * listener. The list must be supplied through setList, and the listener through setLookListener,
 * before rows are shown or tapped.
 */
package com.weldenia.jubao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.data.InuqireReportModel;
import com.weldenia.jubao.util.DateUtils;

import java.util.List;

public class MyReportAdapter extends RecyclerView.Adapter<MyReportAdapter.MyReportViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Null until setList is called; getItemCount reads its size, so setList must come before the
     * adapter is attached.
     */
    private List<InuqireReportModel> list;

    private onLookListener mOnLookListener;

    public void setList(List<InuqireReportModel> list) {
        // Keeps the caller's list itself instead of copying it and sends no notification, so
        // changes appear only after the caller notifies the adapter.
        this.list = list;
    }

    public MyReportAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_report, parent, false);
        return new MyReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyReportViewHolder holder, final int position) {
        holder.onBind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyReportViewHolder extends RecyclerView.ViewHolder {

        private View root;

        public MyReportViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
        }

        /**
         * A new click listener is attached on every bind so it refers to the record now in this
         * row; the raw timestamp, not the formatted one, is passed on.
         */
        public void onBind(final InuqireReportModel reportModel) {
            ((TextView) root.findViewById(R.id.tv_code)).setText(reportModel.getInquireCode());
            ((TextView) root.findViewById(R.id.tv_time)).setText(DateUtils.timeStamp2Date(reportModel.getTimestamp(), ""));

            ((TextView) root.findViewById(R.id.tv_look)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requires setLookListener to have been called before any tap.
                    mOnLookListener.onLookListener(reportModel.getInquireCode(), reportModel.getTimestamp());
                }
            });

        }
    }

    public interface onLookListener {

        void onLookListener(String code, String timestamp);

    }

    public void setLookListener(onLookListener onLookListener) {
        this.mOnLookListener = onLookListener;
    }

}
