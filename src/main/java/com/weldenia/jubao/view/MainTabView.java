/*
 * A tab header that inflates a layout holding a PagerSlidingTabStrip and a top menu icon. init
 * sets the strip to 15sp text without all-caps. setPager hands a ViewPager to the strip. hidePlus
 * lets the strip reach the right edge once the menu icon is gone. updateTabTextColor applies one
 * base color to the strip and then passes the given position with white to the strip's active-tab
 * update.
 */
package com.weldenia.jubao.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.weldenia.jubao.R;
import com.weldenia.jubao.util.PhoneUtil;
import com.weldenia.jubao.widget.PagerSlidingTabStrip;

public class MainTabView extends FrameLayout {
    RelativeLayout container;
    int paddingHeight;
    PagerSlidingTabStrip mTabStrip;
    ImageView top_menu;

    public MainTabView(Context context) {
        super(context);
        init(context);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_view_main_tab, this, true);
        paddingHeight = PhoneUtil.getStatusBarHeight(context);
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab);

        mTabStrip.setAllCaps(false);
        // setTextSize takes an int here, so the pixel value from sp2px is truncated toward zero.
        mTabStrip.setTextSize((int) PhoneUtil.sp2px(context, 15));
        container = (RelativeLayout) findViewById(R.id.container);
        top_menu = (ImageView) findViewById(R.id.top_menu);
    }


    private OnTopClickListener onTopClickListener;

    public void setOnTopClickListener(OnTopClickListener onTopClickListener) {
        this.onTopClickListener = onTopClickListener;
    }

    public interface OnTopClickListener {
        void onClick();
    }

    public void setPager(@NonNull ViewPager pager) {
        mTabStrip.setViewPager(pager);
    }

    /**
     * Removes the strip's right margin and hides top_menu.
     */
    public void hidePlus() {
        // The cast requires the strip's parent in the layout to be a RelativeLayout; any other
        // parent throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTabStrip.getLayoutParams();
        layoutParams.rightMargin = 0;
        // The params are set again so the view is laid out anew with the zero margin.
        mTabStrip.setLayoutParams(layoutParams);
        top_menu.setVisibility(GONE);
    }

    public void updateTabTextColor(int position) {
        // Colors are resolved from resources on each call, so the method can run on every page
        // change with no cached state.
        mTabStrip.setTextColor(getResources().getColor(R.color._B6E8FF));
        mTabStrip.updateActivateTab(position, getResources().getColor(R.color.white));
    }

    public float getTabWidth() {
        // getWidth is 0 until the strip has been laid out.
        return mTabStrip.getWidth();
    }
}
