/*
 * Links the loadingView field of a NewsTabFragment to the view with id loading_net under the given
 * root, and unbind clears that field and the target. A second unbind throws IllegalStateException,
 * since target is null after the first.
 */
package com.weldenia.jubao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldenia.jubao.R;
import com.weldenia.jubao.view.NetLoadingView;

public class NewsTabFragment_ViewBinding<T extends NewsTabFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsTabFragment_ViewBinding(T target, View source) {
    this.target = target;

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
