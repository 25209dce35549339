/*
 * Switches which fragment fills one container of a FragmentActivity, with subclasses supplying
 * each fragment through findFragmentByIndex. Each fragment is tagged with its index as a string,
 * and currentTag and currentFragment record what is on screen. Those two fields decide whether
 * setFragment replaces the container, re-shows a fragment found by tag, or hides the current one
 * and adds a new one. Start with initFragment: the hide paths need currentFragment to be set
 * first.
 */
package com.weldenia.jubao.util;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public abstract class FragmentSetUtil {
    private Fragment currentFragment;

    private String currentTag;

    int currentIndex;

    public void initFragment(FragmentActivity activity, @IdRes int framelayoutid, int fragmentindex) {
        currentIndex = fragmentindex;
        // The container is emptied below, so the next fragment takes the replace path.
        currentTag = null;
        FragmentManager fm = activity.getSupportFragmentManager();
        final int count = fm.getBackStackEntryCount();
        for (int i = 0; i < count; ++i) {
            // POP_BACK_STACK_INCLUSIVE pops the given entry together with every entry above it.
            fm.popBackStack(fm.getBackStackEntryAt(i).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        if (fm.findFragmentById(framelayoutid) != null) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(fm.findFragmentById(framelayoutid));
            fragmentTransaction.commit();
        }
        setFragment(activity, fragmentindex, framelayoutid);
    }

    public void setFragment(FragmentActivity activity, int fragmentindex, @IdRes int framelayoutid) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        String newTag = fragmentindex + "";        //fragment的唯一标识
        // currentIndex changes even when findFragmentByIndex later returns null and nothing is
        // committed.
        currentIndex = fragmentindex;
        // Example: after initFragment with index 0, tag "0" is current. setFragment(1) finds no
        // "1", so it hides "0" and adds "1". setFragment(0) then finds "0" by tag and shows it
        // again. Asking again for the current index takes the replace path.
        if (currentTag == null || currentTag.equals(newTag)) {
            //replace之前的fragement
            Fragment fn = findFragmentByIndex(fragmentindex);
            if (fn != null) {
                ft.replace(framelayoutid, fn,newTag);
                ft.addToBackStack(newTag);
                ft.commit();
                // fn Fragment 切换完成 ， 替换当前的currentFragment
                currentFragment = fn;
                currentTag = newTag;
            }
        } else {
            //已经加过的fragment直接find并show
            if(fm.findFragmentByTag(newTag)!=null){
                Fragment fn = fm.findFragmentByTag(newTag);
                ft.hide(currentFragment).show(fn).commitAllowingStateLoss();
                currentFragment = fn;
                currentTag = newTag;
            }else{
                //hide之前的fragment,add新的fragment
                Fragment fn = findFragmentByIndex(fragmentindex);
                if (fn != null) {
                    ft.addToBackStack(newTag);
                    ft.hide(currentFragment).add(framelayoutid, fn,newTag).commitAllowingStateLoss();
                    currentFragment = fn;
                    currentTag = newTag;
                }
            }
        }
    }

    //通过(int index)寻找对应的fragment
    public abstract Fragment findFragmentByIndex(int index);

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public int getcurrentIndex() {
        return currentIndex;
    }

}
