/*
 * Wires ReportTelActivity's three view fields to views in the given source view and clears them
 * again. The constructor looks up title_bar, loading_net and expandableListView and casts each one
 * to its type, and the lookup fails if a view is missing or has the wrong type. unbind sets all
 * three fields to null.
 */
package com.weldenia.jubao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldenia.jubao.R;
import com.weldenia.jubao.view.NetLoadingView;
import com.weldenia.jubao.view.TitleBar;

public class ReportTelActivity_ViewBinding<T extends ReportTelActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReportTelActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_net, "field 'loadingView'", NetLoadingView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.loadingView = null;
    target.expandableListView = null;

    // Dropping target marks the binding as cleared and releases the activity.
    this.target = null;
  }
}
