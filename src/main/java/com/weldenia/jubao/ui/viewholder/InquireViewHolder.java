/*
 * Caches the views of one RecyclerView row (a time label, a second label and an image), found once
 * at construction for quick rebinding.
 */
package com.weldenia.jubao.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldenia.jubao.R;

public class InquireViewHolder extends RecyclerView.ViewHolder {

    public View view;

    public TextView timeText;

    public TextView inquireText;

    public ImageView inquireImg;

    public InquireViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        timeText = (TextView)itemView.findViewById(R.id.text_time);
        // The id looked up here is text_code, not one named after this field.
        inquireText = (TextView)itemView.findViewById(R.id.text_code);
        inquireImg = (ImageView)itemView.findViewById(R.id.img_inquire);
    }
}
