/*
 * Binds MyCollectionActivity's title bar, list and placeholder fields to views in the layout, and
 * routes clicks on iv_back to onfinish through a debouncing listener. unbind nulls those fields,
 * detaches the back listener and drops the stored view. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.weldenia.jubao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldenia.jubao.R;
import com.weldenia.jubao.view.DeleteRecyclerView;
import com.weldenia.jubao.view.TitleBar;

public class MyCollectionActivity_ViewBinding<T extends MyCollectionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View view2131230898;

  /**
   * findRequiredView and findRequiredViewAsType throw if the layout lacks an id, so a layout
   * missing a bound view fails here at binding time.
   */
  @UiThread
  public MyCollectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rcData = Utils.findRequiredViewAsType(source, R.id.rc_data, "field 'rcData'", DeleteRecyclerView.class);
    target.rlNoCollection = Utils.findRequiredViewAsType(source, R.id.rl_no_collection, "field 'rlNoCollection'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onfinish'");
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onfinish();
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
