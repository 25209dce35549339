/*
 * Shows three child fragments with fixed titles in a ViewPager under a SmartTabLayout tab strip.
 * initActions builds the pages and the adapter, then styles the tabs and installs a page listener.
 * That listener keeps the selected tab bold at size 19 and the rest normal at 15, all in white.
 * lastTabPosition holds the tab currently styled as selected, so each page change restyles only
 * two tabs.
 */
package com.weldenia.jubao.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.weldenia.jubao.R;
import com.weldenia.jubao.adapter.TitleFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends BaseFragment {
    @BindView(R.id.tab_view)
    SmartTabLayout mMainTabView;
    @BindView(R.id.vp_report)
    ViewPager vpReport;

    private int lastTabPosition = 0;
    private List<Fragment> fragments;
    private TitleFragmentPagerAdapter mReportPagerAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {

    }

    @Override
    public void initActions() {

        fragments = new ArrayList<>();
        fragments.add(new ReportGuideFragment());
        fragments.add(new ReportTypeFragment());
        fragments.add(new ReportWebFragment());
        // The pages are this fragment's children. The titles array must stay in the same order as
        // the fragments list.
        mReportPagerAdapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments, new String[]{"举报指南", "各地网络举报方式", "网络举报电话"});

        // With three pages, a limit of 3 keeps every page alive once it is created.
        vpReport.setOffscreenPageLimit(3);//设置缓存的页面数目
        vpReport.setAdapter(mReportPagerAdapter);

        // Tab styling needs the adapter set first, since setViewPager builds the tabs from it.
        initTabLayout();
        setListener();
    }

    /**
     * Highlights the pager's current page, recorded as lastTabPosition, and shows every other tab
     * in the normal style. This must run after setViewPager, which creates the tab views.
     */
    public void initTabLayout() {
        mMainTabView.setViewPager(vpReport);
        lastTabPosition = vpReport.getCurrentItem();
        selectView(lastTabPosition);
        for (int i = 0; i < mReportPagerAdapter.getCount(); i++) {
            if (i != lastTabPosition) {
                normalView(i);
            }
        }
    }

    private void setListener() {
        // The listener goes on the tab layout, which forwards the pager's page changes to it.
        mMainTabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position != lastTabPosition) {//重复点击不响应
                    selectView(position);//选中的tab
                    normalView(lastTabPosition);//上次选中的tab
                    lastTabPosition = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void selectView(int i) {
        // Each tab view is cast to TextView, so this relies on the tab layout producing plain text
        // tabs; the selected and normal styles differ only in size and weight.
        TextView tv = (TextView) mMainTabView.getTabAt(i);
        tv.setTextColor(mContext.getResources().getColor(R.color.white));
        tv.setTextSize(19);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void normalView(int i) {
        TextView tv = (TextView) mMainTabView.getTabAt(i);
        tv.setTextColor(mContext.getResources().getColor(R.color.white));
        tv.setTextSize(15);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_report;
    }
}
