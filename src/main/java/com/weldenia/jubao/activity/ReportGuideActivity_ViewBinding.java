/*
 * ButterKnife binding that assigns the guide screen's title bar and loading view from the source
 * view and clears both fields on unbind.
 */
package com.weldenia.jubao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldenia.jubao.R;
import com.weldenia.jubao.view.NetLoadingView;
import com.weldenia.jubao.view.TitleBar;

public class ReportGuideActivity_ViewBinding<T extends ReportGuideActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReportGuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and names
    // the field in its message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_net, "field 'loadingView'", NetLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.loadingView = null;

    this.target = null;
  }
}
