/*
 * Pages through a fixed list of fragments supplied by the caller, with optional tab titles taken
 * from a parallel array.
 */
package com.weldenia.jubao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList = null;

    private String titles[];

    public TitleFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> arrayList) {
        super(fm);
        // Uses the given list itself; titles stay null, so getPageTitle returns null for every
        // page.
        mFragmentList = arrayList;
    }

    public TitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> arrayList,String titles[]) {
        super(fm);
        mFragmentList = arrayList;
        this.titles = titles;
    }



    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // An out-of-range position falls back to the first fragment, so the list must not be
        // empty.
        if (position < mFragmentList.size()) {
            return mFragmentList.get(position);
        } else {
            return mFragmentList.get(0);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by page position, so the array must be at least as long as the
        // fragment list; a null or empty array gives no titles.
        if (titles!=null&&titles.length>0){
            return titles[position];
        }else {
            return null;
        }
    }
}
