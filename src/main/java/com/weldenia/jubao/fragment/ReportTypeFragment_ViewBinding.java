/*
 * ButterKnife binding for ReportTypeFragment. The constructor assigns the fragment's loadingView
 * from the inflated view, and unbind clears that field and the stored target again. Each binding
 * is meant to be bound once and unbound once.
 */
package com.weldenia.jubao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldenia.jubao.R;
import com.weldenia.jubao.view.NetLoadingView;

public class ReportTypeFragment_ViewBinding<T extends ReportTypeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ReportTypeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view has no child with id loading_net, or if that child
    // is not a NetLoadingView.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_net, "field 'loadingView'", NetLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadingView = null;

    this.target = null;
  }
}
