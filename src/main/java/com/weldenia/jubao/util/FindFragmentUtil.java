/*
 * Maps a bottom-tab index to the Fragment that tab shows.
 */
package com.weldenia.jubao.util;

import android.support.v4.app.Fragment;

import com.weldenia.jubao.constant.MainConstants;
import com.weldenia.jubao.fragment.MyFragment;
import com.weldenia.jubao.fragment.NewsFragment;
import com.weldenia.jubao.fragment.ReportFragment;

/**
 * 首页底部三个标签对应的 Fragment
 */
public class FindFragmentUtil extends FragmentSetUtil {

    @Override
    public Fragment findFragmentByIndex(int index) {
        // Each call builds a new Fragment, so callers must cache it to keep state. An index other
        // than the three MainConstants values returns null.
        switch (index) {
            case MainConstants.NEWS:
                return new NewsFragment();
            case MainConstants.REPORT:
                return new ReportFragment();
            case MainConstants.MY:
                return new MyFragment();
            default:
                return null;
        }
    }
}
