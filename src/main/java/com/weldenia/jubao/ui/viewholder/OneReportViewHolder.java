/*
 * Caches a row's content label and selection image, and sets the label's typeface through
 * TypefaceUtil.getInstance when the holder is constructed.
 */
package com.weldenia.jubao.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.ui.util.TypefaceUtil;

public class OneReportViewHolder extends RecyclerView.ViewHolder {

    public TextView reportTypeText;
    public ImageView reportImage;
    public View view;

    public OneReportViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.view = itemView;
        reportTypeText = (TextView) itemView.findViewById(R.id.text_content);
        reportImage = (ImageView) itemView.findViewById(R.id.img_select);
        // The typeface is applied only here, so text set on the label later keeps it without
        // further calls.
        TypefaceUtil.getInstance(mContext)
                .setTextTypeFace(reportTypeText);
    }

}
