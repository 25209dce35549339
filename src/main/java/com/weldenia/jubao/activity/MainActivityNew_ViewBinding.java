/*
 * Binds MainActivityNew's titleBar, mMainTabView and mViewPager fields to required views found
 * under a source view. unbind clears those fields and then the target, so it can run only once per
 * binding.
 */
package com.weldenia.jubao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldenia.jubao.R;
import com.weldenia.jubao.view.TitleBar;
import com.weldenia.jubao.widget.smartlayout.SmartTabLayout;

public class MainActivityNew_ViewBinding<T extends MainActivityNew> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivityNew_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mMainTabView = Utils.findRequiredViewAsType(source, R.id.mainTab, "field 'mMainTabView'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleBar = null;
    target.mMainTabView = null;
    target.mViewPager = null;

    this.target = null;
  }
}
