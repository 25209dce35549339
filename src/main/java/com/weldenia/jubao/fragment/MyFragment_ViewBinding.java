/*
 * Connects MyFragment to its layout. The constructor finds each required view by id, assigns the
 * fragment's six view fields, and attaches debounced click listeners that call its handlers;
 * iv_portrait, tv_username and tv_set_info all call showName. Each clickable view is kept in a
 * private field so unbind can remove its listener. unbind nulls the view fields, detaches the nine
 * listeners and drops target, so a second call throws IllegalStateException.
 */
package com.weldenia.jubao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldenia.jubao.R;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  private View portraitView;

  private View usernameView;

  private View exitLoginView;

  private View companyInfoView;

  private View setInfoView;

  private View versionView;

  private View clearView;

  private View reportView;

  private View collectionView;

  /**
   * Annotated for the UI thread, since it sets listeners on live views.
   */
  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view has this id; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait' and method 'showName'");
    // castView throws if the view is not a SimpleDraweeView.
    target.ivPortrait = Utils.castView(view, R.id.iv_portrait, "field 'ivPortrait'", SimpleDraweeView.class);
    portraitView = view;
    // A click on any debounced view disables all of them until a task posted to the main thread
    // re-enables them, so a fast double tap calls showName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showName();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvName' and method 'showName'");
    target.tvName = Utils.castView(view, R.id.tv_username, "field 'tvName'", TextView.class);
    usernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showName();
      }
    });
    // Views with no click handler are found and type-checked in one step, and they are not kept
    // here.
    target.tvVerCode = Utils.findRequiredViewAsType(source, R.id.tv_vercode, "field 'tvVerCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_exit_login, "field 'rlExitLogin' and method 'exitLogin'");
    target.rlExitLogin = Utils.castView(view, R.id.rl_exit_login, "field 'rlExitLogin'", RelativeLayout.class);
    exitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitLogin();
      }
    });
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'point'", ImageView.class);
    // rl_company_info has no fragment field; only its listener is bound, and the view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_company_info, "method 'companyInfo'");
    companyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.companyInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_info, "method 'showName'");
    setInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showName();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'checkoutVersion'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkoutVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'clear'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_report, "method 'report'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.report();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collection, "method 'myCollection'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myCollection();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPortrait = null;
    target.tvName = null;
    target.tvVerCode = null;
    target.rlExitLogin = null;
    target.tvData = null;
    target.point = null;

    // Listeners are removed so the views no longer call into the fragment after unbinding.
    portraitView.setOnClickListener(null);
    portraitView = null;
    usernameView.setOnClickListener(null);
    usernameView = null;
    exitLoginView.setOnClickListener(null);
    exitLoginView = null;
    companyInfoView.setOnClickListener(null);
    companyInfoView = null;
    setInfoView.setOnClickListener(null);
    setInfoView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;

    // Cleared last, which marks the bindings as released for the check above.
    this.target = null;
  }
}
