/*
 * Supplies one news-tab page per subscribed column to a ViewPager. Each page fragment is built
 * from the column's id, and its tab is labelled with the column's name. The adapter keeps its own
 * copy of the column list, and refreshData or refreshSize replace it and rebuild the pages.
 * setPrimaryItem records the page in front so callers can reach it through getCurrentFragment.
 */
package com.weldenia.jubao.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.weldenia.jubao.data.SubscribeItemBean;
import com.weldenia.jubao.fragment.NewsTabFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Private copy of the columns, created in the constructor so it is never null; pager positions
     * index straight into it.
     */
    private List<SubscribeItemBean> mList;
    private Fragment mCurrentFragment;

    public MainPagerAdapter(FragmentManager fm, List<SubscribeItemBean> list) {
        super(fm);
        mList = new ArrayList<>();
        if (list != null) {
            mList.clear();
            mList.addAll(list);
        }
    }

    public void refreshData(List<SubscribeItemBean> list) {
        // A null list is ignored and the existing pages stay.
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return NewsTabFragment.getInstance((mList.get(position)).getColumnId());
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Recorded before the superclass call so getCurrentFragment returns the visible page; it
        // stays null until the pager first sets a primary item.
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).getColumnName();
    }

    public void refreshSize(List<SubscribeItemBean> list) {
        // Unlike refreshData, this expects a non-null list.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged drop and recreate all fragments,
        // so a new column order or count shows at once.
        return POSITION_NONE;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }
}
