/*
 * Title bar with a back button, a title, a right-hand text action and right-hand image actions,
 * placed below the status bar. init inflates the layout, looks up each child, applies a top margin
 * equal to the status bar height and attaches click handlers that forward to listener fields. The
 * handlers read those fields at click time, so the listener setters can be called at any time
 * after construction. Back finishes the hosting Activity when no back listener is set. setRight
 * shows and wires the text action, and changePadding can replace the status bar margin later.
 */
package com.weldenia.jubao.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.util.PhoneUtil;

public class TitleBar extends RelativeLayout {
    ImageView back;
    TextView mTitle;
    TextView right;
    private ImageView rightImg;
    RelativeLayout container;
    private RelativeLayout flRight;
    ImageView rightReport;
    OnclickBackListener onclickBackListener;
    OnClickRightListener onclickRightListener;
    OnClickRightImgListener onClickRightImgListener;
    OnClickRightReportListener onClickRightReportListener;
    private ImageView line;
    /**
     * Status bar height in pixels, read once in init and used by setPadding.
     */
    int paddingHeight;
    private RelativeLayout root;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The context is final because the back handler captures it.
     */
    private void init(final Context mContext) {

        LayoutInflater.from(mContext).inflate(R.layout.view_titlebar, this, true);
        back = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        right = (TextView) findViewById(R.id.right);
        rightImg = (ImageView) findViewById(R.id.right_img);
        rightReport = (ImageView) findViewById(R.id.right_report);
        flRight = (RelativeLayout) findViewById(R.id.rl_right);
        container = (RelativeLayout) findViewById(R.id.container);
        root = (RelativeLayout) findViewById(R.id.rl_root);
        line = (ImageView) findViewById(R.id.line);
        // Must be read before setPadding, which uses it as the top margin.
        paddingHeight = PhoneUtil.getStatusBarHeight(mContext);
        setPadding();
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the bar finishes its host, which requires the context passed
                // in to be an Activity, or the cast fails.
                if (onclickBackListener != null) {
                    onclickBackListener.onClickBack();
                } else {
                    ((Activity) mContext).finish();
                }
            }
        });
        // The whole right-hand area, not only the image inside it, triggers the image listener.
        flRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onClickRightImgListener != null) {
                    onClickRightImgListener.onClickRightImg(v);
                }
            }
        });
        rightReport.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onClickRightReportListener != null) {
                    onClickRightReportListener.onClickRightReport();
                }
            }
        });
    }

    public void setLineGone() {
        line.setVisibility(GONE);
    }

    public void hideBack(){
        back.setVisibility(GONE);
    }

    /**
     * Clickability and color change together: black when enabled, light gray #d9d9d9 when not.
     */
    public void setRightClickable(boolean isClickable) {
        right.setClickable(isClickable);
        if (isClickable) {
            right.setTextColor(Color.BLACK);
        } else {
            right.setTextColor(Color.parseColor("#d9d9d9"));
        }
    }

    public void setTitle(String title) {
        mTitle.setVisibility(VISIBLE);
        mTitle.setText(title);
    }

    public void setBackground(int color) {
        root.setBackgroundColor(color);
    }

    /**
     * Each call shows the text, applies the color (-1 keeps the current one) and installs a
     * handler that forwards taps to onclickRightListener.
     */
    public void setRight(String title, int color) {
        right.setVisibility(VISIBLE);
        right.setText(title);
        setRightColor(color);
        right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onclickRightListener != null) {
                    onclickRightListener.onClickRight();
                }
            }
        });
    }

    public void setRightGone() {
        // Hides the text and image actions; rightReport keeps its visibility.
        right.setVisibility(GONE);
        rightImg.setVisibility(GONE);
    }

    public void setRightImgGone() {
        rightImg.setVisibility(GONE);
    }

    public void setRightReportGone() {
        rightReport.setVisibility(GONE);
    }

    public void setLeftGone() {
        back.setVisibility(GONE);
    }

    public void setRightColor(int color) {
        // -1 keeps the text color from the layout; any other value is applied as a color int.
        if (color != -1) {
            right.setTextColor(color);
        }
    }

    public void setLeftImage(int resId) {
        back.setImageResource(resId);
    }

    public void setRightImg(int resId) {
        rightImg.setImageResource(resId);
    }

    public ImageView getRightImg() {
        return rightImg;
    }

    public void setBg(int resId) {
        container.setBackgroundResource(resId);
    }

    public interface OnclickBackListener {
        void onClickBack();
    }

    public interface OnClickRightListener {
        void onClickRight();
    }

    public interface OnClickHearImgListener {
        void onClick();
    }

    public interface OnClickRightImgListener {
        void onClickRightImg(View view);
    }

    public interface OnClickRightReportListener {
        void onClickRightReport();
    }

    public void setOnclickRightListener(OnClickRightListener onclickRightListener) {
        this.onclickRightListener = onclickRightListener;
    }

    public void setOnClickRightImgListener(OnClickRightImgListener onClickRightImgListener) {
        this.onClickRightImgListener = onClickRightImgListener;
    }

    public void setOnClickRightReportListener(OnClickRightReportListener onClickRightReportListener) {
        this.onClickRightReportListener = onClickRightReportListener;
    }

    public void setOnclickBackListener(OnclickBackListener onclickBackListener) {
        this.onclickBackListener = onclickBackListener;
    }

    private void setPadding() {
        // The cast assumes RelativeLayout params, which holds because container is found inside
        // this RelativeLayout's inflated layout.
        LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
        // On KitKat and later the content is pushed below the status bar; earlier versions get no
        // margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.topMargin = paddingHeight;
        } else {
            layoutParams.topMargin = 0;
        }
        // Setting the params back is what makes the new margin take effect in the next layout
        // pass.
        container.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the status bar margin from init with the given pixel height; for example, 0 lets
     * the content start at the very top.
     */
    public void changePadding(int height) {
        LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
        layoutParams.topMargin = height;
        container.setLayoutParams(layoutParams);
    }
}
