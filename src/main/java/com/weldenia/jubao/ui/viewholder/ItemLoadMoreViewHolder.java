/*
 * Controls a footer row holding a LoadMoreProgress and a status text. The row starts hidden,
 * loading() shows it and starts the progress, and stopLoading() undoes both.
 */
package com.weldenia.jubao.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.ui.view.LoadMoreProgress;

public class ItemLoadMoreViewHolder extends RecyclerView.ViewHolder {
    LoadMoreProgress moreProgress;
    private View itemView;
    private TextView loadingText;

    public ItemLoadMoreViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        moreProgress = (LoadMoreProgress) itemView.findViewById(R.id.progress_bar);
        loadingText = (TextView) itemView.findViewById(R.id.text_load);
        // Hidden on creation, so the footer takes no space until loading() is called.
        itemView.setVisibility(View.GONE);
    }

    public void loading() {
        itemView.setVisibility(View.VISIBLE);
        moreProgress.show();

    }

    public void stopLoading() {
        // The progress is stopped before the row is hidden, the reverse of the order in loading().
        moreProgress.stop();
        itemView.setVisibility(View.GONE);

    }

    public void setLoadText(String msg) {
        loadingText.setText(msg);
    }

}
