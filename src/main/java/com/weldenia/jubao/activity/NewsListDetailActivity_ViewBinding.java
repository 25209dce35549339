/*
 * Binds only the loading view of a NewsListDetailActivity. unbind nulls that field and the target,
 * and throws IllegalStateException if it is called again.
 */
package com.weldenia.jubao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldenia.jubao.R;
import com.weldenia.jubao.view.NetLoadingView;

public class NewsListDetailActivity_ViewBinding<T extends NewsListDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewsListDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no loading_net view.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_net, "field 'loadingView'", NetLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadingView = null;

    this.target = null;
  }
}
