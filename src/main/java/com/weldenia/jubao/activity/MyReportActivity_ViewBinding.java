/*
 * Wires a MyReportActivity to its layout. The constructor looks up the title bar, the RecyclerView
 * and the empty-state RelativeLayout by id, stores them in the activity's fields, and sends
 * back-button clicks to onFinish. unbind reverses all of this and may run only once, because it
 * nulls target and a second call throws IllegalStateException.
 */
package com.weldenia.jubao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldenia.jubao.R;
import com.weldenia.jubao.view.TitleBar;

public class MyReportActivity_ViewBinding<T extends MyReportActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back view only so that unbind can remove its click listener.
   */
  private View view2131230898;

  @UiThread
  public MyReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rcData = Utils.findRequiredViewAsType(source, R.id.rc_data, "field 'rcData'", RecyclerView.class);
    target.rlNoCollection = Utils.findRequiredViewAsType(source, R.id.rl_no_collection, "field 'rlNoCollection'", RelativeLayout.class);
    // The required lookup throws if the layout has no iv_back view, and the description string
    // names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onFinish'");
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.rcData = null;
    target.rlNoCollection = null;

    view2131230898.setOnClickListener(null);
    view2131230898 = null;

    this.target = null;
  }
}
