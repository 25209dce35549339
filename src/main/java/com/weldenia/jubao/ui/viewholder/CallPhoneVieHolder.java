/*
 * Caches the three text views and the root view of one RecyclerView row, looked up by id once at
 * construction so binding code can set them directly.
 */
package com.weldenia.jubao.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldenia.jubao.R;

public class CallPhoneVieHolder extends RecyclerView.ViewHolder {

    public TextView nameText;
    public TextView phoneText;
    public TextView netText;
    public View view;

    public CallPhoneVieHolder(View itemView) {
        super(itemView);
        // The whole row is exposed as well as its text fields, for code that acts on the row
        // itself.
        this.view = itemView;
        nameText = (TextView)itemView.findViewById(R.id.text_name);
        phoneText = (TextView)itemView.findViewById(R.id.text_phone);
        netText = (TextView)itemView.findViewById(R.id.text_net);
    }
}
