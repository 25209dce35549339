/*
 * Binds the loading view field of a OneReportActivity from a view tree and clears it again on
 * unbind.
 */
package com.weldenia.jubao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldenia.jubao.R;
import com.weldenia.jubao.view.NetLoadingView;

public class OneReportActivity_ViewBinding<T extends OneReportActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OneReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when no view with that id exists or it is not a NetLoadingView.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_net, "field 'loadingView'", NetLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadingView = null;

    this.target = null;
  }
}
