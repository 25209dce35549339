/*
 * Binds one NewsItemData to a title-only row. update() tags the row with the model and shows its
 * title, preferring the text of the first font element when the title holds HTML markup.
 */
package com.weldenia.jubao.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.net.data.NewsItemData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ItemNewsOnlyTitleViewHolder extends RecyclerView.ViewHolder {

    public View itemView;
    private TextView titleText;

    public ItemNewsOnlyTitleViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        titleText = (TextView) itemView.findViewById(R.id.text_news_title);
    }

    public void update(NewsItemData model) {
        // The tag is set before the null check, so the row carries the model even when the title
        // is null.
        this.itemView.setTag(model);
        if (model.getTitle() != null) {
            String title = null;
            Document documentTitle = Jsoup.parse(model.getTitle());
            Element elementTitle = null;
            if (documentTitle != null && documentTitle.select("font") != null) {
                // Example: "<font color=red>Alert</font> today" yields "Alert". Plain "Alert
                // today" has no font element, so first() returns null and the whole raw title is
                // used instead.
                elementTitle = documentTitle.select("font").first();
            }

            if (elementTitle != null && (elementTitle != null && elementTitle.text() != null && !elementTitle.text().equals(""))) {
                title = elementTitle.text();
            } else {
                title = model.getTitle();
            }

            if (title != null) {
                // Only the outer spaces are trimmed, so "Hello world" keeps its inner space.
                title = title.trim();
            }
            titleText.setText(title);
        }

    }
}
