/*
 * Connects MyActivity's annotated fields and click handlers to views in an inflated layout, and
 * can undo that connection. The constructor looks up each required view by id and casts it into
 * the typed field where there is one. Each clickable view gets a DebouncingOnClickListener that
 * forwards to the matching MyActivity method, and is kept in a view field. unbind clears the
 * activity's fields, detaches every listener and drops the references; it may run only once.
 */
package com.weldenia.jubao.activity;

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
import com.weldenia.jubao.view.TitleBar;

public class MyActivity_ViewBinding<T extends MyActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these view fields holds one view that received a click listener, so unbind can detach
   * that listener later.
   */
  private View view2131230901;

  private View view2131231114;

  private View view2131230993;

  private View view2131230992;

  private View view2131231111;

  private View view2131230999;

  private View view2131230991;

  private View view2131230928;

  private View view2131230927;

  /**
   * Must run on the UI thread. findRequiredView fails with an IllegalStateException if source
   * lacks the id, and the description string names the field or method in that error.
   */
  @UiThread
  public MyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // The portrait view is both a field and a click target: it is found untyped, then cast into
    // ivPortrait and also given a listener.
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait' and method 'showName'");
    target.ivPortrait = Utils.castView(view, R.id.iv_portrait, "field 'ivPortrait'", SimpleDraweeView.class);
    view2131230901 = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showName();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvName' and method 'showName'");
    target.tvName = Utils.castView(view, R.id.tv_username, "field 'tvName'", TextView.class);
    view2131231114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showName();
      }
    });
    target.tvVerCode = Utils.findRequiredViewAsType(source, R.id.tv_vercode, "field 'tvVerCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_exit_login, "field 'rlExitLogin' and method 'exitLogin'");
    target.rlExitLogin = Utils.castView(view, R.id.rl_exit_login, "field 'rlExitLogin'", RelativeLayout.class);
    view2131230993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitLogin();
      }
    });
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'point'", ImageView.class);
    // rl_company_info has a handler but no field, so it is only stored for later listener removal.
    view = Utils.findRequiredView(source, R.id.rl_company_info, "method 'companyInfo'");
    view2131230992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.companyInfo();
      }
    });
    // tv_set_info is the third view routed to showName, alongside the portrait and the name.
    view = Utils.findRequiredView(source, R.id.tv_set_info, "method 'showName'");
    view2131231111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showName();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'checkoutVersion'");
    view2131230999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkoutVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'clear'");
    view2131230991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_report, "method 'report'");
    view2131230928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.report();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collection, "method 'myCollection'");
    view2131230927 = view;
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
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleBar = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.tvVerCode = null;
    target.rlExitLogin = null;
    target.tvData = null;
    target.point = null;

    // Listeners are detached before the references are dropped, because each anonymous listener
    // holds the activity.
    view2131230901.setOnClickListener(null);
    view2131230901 = null;
    view2131231114.setOnClickListener(null);
    view2131231114 = null;
    view2131230993.setOnClickListener(null);
    view2131230993 = null;
    view2131230992.setOnClickListener(null);
    view2131230992 = null;
    view2131231111.setOnClickListener(null);
    view2131231111 = null;
    view2131230999.setOnClickListener(null);
    view2131230999 = null;
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;

    this.target = null;
  }
}
