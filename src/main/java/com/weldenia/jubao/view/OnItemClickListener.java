/*
 * Callback for list rows: one method reports a tap on an item, the other a delete request for an
 * item.
 */
package com.weldenia.jubao.view;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);  //点击主内容

    void onDeleteClick(int position); //删除掉内容
}
