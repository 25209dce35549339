/*
 * Builds two two-frame flower animations whose frames run in opposite order, then sets them as the
 * backgrounds of two image views and starts them. Frame images are picked by language through
 * LanguagePicUtil, so English mode uses the _en drawables.
 */
package com.weldenia.jubao.ui.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

public class AnimationUtil {
    private AnimationDrawable onlinAnimation=new AnimationDrawable();
    private AnimationDrawable reportAnimation=new AnimationDrawable();
    /**
     * Each frame lasts 150 ms, and the order is swapped between the two, so while one shows the
     * small image the other shows the big one.
     */
    public AnimationUtil(Context mContext) {
        onlinAnimation.addFrame(mContext.getResources().getDrawable(LanguagePicUtil.getDrawableId(mContext,"img_hua_small")), 150);
        onlinAnimation.addFrame(mContext.getResources().getDrawable(LanguagePicUtil.getDrawableId(mContext,"img_hua_bit")), 150);

        reportAnimation.addFrame(mContext.getResources().getDrawable(LanguagePicUtil.getDrawableId(mContext,"img_hua_bit")), 150);
        reportAnimation.addFrame(mContext.getResources().getDrawable(LanguagePicUtil.getDrawableId(mContext,"img_hua_small")), 150);
    }

    public void start(ImageView onLineImg,ImageView reportImg){
        onLineImg.setBackgroundDrawable(onlinAnimation);
        reportImg.setBackgroundDrawable(reportAnimation);
        // An animation that is already running is not started again, so a repeated start call does
        // not restart it mid-cycle.
        if(onlinAnimation!=null&&!onlinAnimation.isRunning()){
            onlinAnimation.start();
        }
        if(reportAnimation!=null&&!reportAnimation.isRunning()){
            reportAnimation.start();
        }
    }


}
