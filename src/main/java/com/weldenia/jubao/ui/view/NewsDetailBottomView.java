/*
 * An inline LinearLayout that inflates the same brightness-and-font layout the popup uses and
 * holds it as its own children. Each constructor inflates first and then runs initAction. This
 * class only looks up the two RangeSeekBar sliders and gives them no listeners or starting values.
 */
package com.weldenia.jubao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.weldenia.jubao.R;
import com.weldenia.jubao.ui.view.RangSeek.RangeSeekBar;

public class NewsDetailBottomView extends LinearLayout {

    private RangeSeekBar bightnessBar;
    private RangeSeekBar fontBar;
    private Context mContext;

    public NewsDetailBottomView(Context context) {
        super(context);
        mContext = context;
        initViews();
        initAction();
    }

    public NewsDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
        initAction();
    }

    public NewsDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
        initAction();
    }

    private void initViews() {

        // With attachToRoot true, the inflated views are added directly under this layout, so the
        // findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.view_newsdetail_bottom, this, true);
        bightnessBar = (RangeSeekBar) findViewById(R.id.view_range_brightness);
        fontBar = (RangeSeekBar) findViewById(R.id.view_range_font);

    }

    private void initAction() {

    }
}
