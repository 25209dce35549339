/*
 * Caches a news row's image, title, date and source views and applies a font loaded from the app's
 * assets to the three text views. setAnimator() plays an entrance animation on the whole row.
 */
package com.weldenia.jubao.ui.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.weldenia.jubao.R;

public class ItemNewsViewHolder extends RecyclerView.ViewHolder {


    /**
     * Starting scale on both axes. The row shrinks from 150% of its size to 100%.
     */
    private final float DEFAULT_SCALE_FROM = 1.5f;
    private final String SCALE_X = "scaleX";
    private final String SCALE_Y = "scaleY";
    private final String ALPHA = "alpha";

    public View view;
    public SimpleDraweeView newsImg;
    public TextView titleText;
    public TextView dateText;
    public TextView sourceText;

    public ItemNewsViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.view = itemView;
        newsImg = (SimpleDraweeView) itemView.findViewById(R.id.img_news_item);
        titleText = (TextView) itemView.findViewById(R.id.text_news_title);
        dateText = (TextView) itemView.findViewById(R.id.text_news_time);
        sourceText = (TextView) itemView.findViewById(R.id.text_news_source);
        // This sits in the constructor, so it runs once for each created holder, not on each bind.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/stfont.TTF");
        titleText.setTypeface(typeface);
        dateText.setTypeface(typeface);
        sourceText.setTypeface(typeface);
    }


    /**
     * Animates scaleX, scaleY and alpha together over 500 ms, from 1.5 and 0.5 respectively to 1,
     * using the nineoldandroids property animators. Each call starts again from the enlarged,
     * half-transparent state.
     */
    public void setAnimator() {

        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat(SCALE_X, DEFAULT_SCALE_FROM, 1f);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat(SCALE_Y, DEFAULT_SCALE_FROM, 1f);
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat(ALPHA, 0.5f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(
                view, holder1, holder2, holder3)
                .setDuration(500).start();


    }


}
