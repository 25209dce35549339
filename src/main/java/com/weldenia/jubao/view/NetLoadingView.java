/*
 * Overlay that covers content while a network request runs, switching between a loading indicator,
 * an error panel and hidden. showLoading and error cancel any running fade before forcing full
 * opacity. hideLoading fades the overlay out over 200 ms and then sets it GONE. The animator field
 * is the state these methods share. When the error panel is visible, a tap anywhere on the overlay
 * asks the CallBack to load again, so setCallBack must be called before the error state can be
 * tapped.
 */
package com.weldenia.jubao.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.weldenia.jubao.R;
import com.weldenia.jubao.widget.MainListLoadingView;

public class NetLoadingView extends RelativeLayout {
    protected LinearLayout imgError;
    protected LinearLayout layoutLoading;
    private MainListLoadingView loadingView;
    /**
     * Holds the latest fade-out animator so a later showLoading or error can cancel it; it stays
     * null until hideLoading first runs.
     */
    private ObjectAnimator alpha;
    public CallBack callBack;

    public NetLoadingView(Context context) {
        super(context);
        init(context);
    }

    public NetLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NetLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_loading_view, this, true);
        layoutLoading = (LinearLayout) findViewById(R.id.layout_loading);
        loadingView = (MainListLoadingView) findViewById(R.id.loading_view);
        imgError = (LinearLayout) findViewById(R.id.img_error);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in the loading state are ignored, so only the error state retries.
                if (imgError.getVisibility() == VISIBLE) {
                    callBack.getData();
                }
            }
        });
    }

    public void showLoading() {
        // Cancelling an Android animator also fires onAnimationEnd, which hides the overlay;
        // cancelling first lets the lines below make the overlay visible again.
        if (alpha != null) {
            alpha.cancel();
        }
        // A cancelled fade can leave the view partly transparent, so opacity is reset to 1 before
        // showing.
        setAlpha(1.0f);
        setVisibility(VISIBLE);
        layoutLoading.setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        imgError.setVisibility(GONE);
    }

    public void hideLoading() {
        startAlpha();
    }

    public void error() {
        // Same order as in showLoading: cancel first, because the end callback would otherwise
        // hide the error panel after it is shown.
        if (alpha != null) {
            alpha.cancel();
        }
        setAlpha(1.0f);
        layoutLoading.setVisibility(GONE);
        loadingView.setVisibility(INVISIBLE);
        imgError.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;

    }

    /**
     * Fades this whole view's alpha from 1 to 0 in 200 ms, slow at first and faster at the end,
     * and replaces the stored animator on each call.
     */
    private void startAlpha() {
        alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        alpha.setDuration(200);
        alpha.setInterpolator(new AccelerateInterpolator());
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the fade finishes and also when it is cancelled, which is why the
                // callers of cancel set visibility again afterwards.
                loadingView.setVisibility(INVISIBLE);
                NetLoadingView.this.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        alpha.start();

    }

    public interface CallBack {
        public void getData();
    }
}
