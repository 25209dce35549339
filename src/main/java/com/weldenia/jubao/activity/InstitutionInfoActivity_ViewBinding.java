/*
 * Butter Knife binding for InstitutionInfoActivity that attaches one debounced click listener to
 * the back icon, calling onFinish. unbind removes that listener and clears both references, and it
 * throws if called after the bindings are already cleared. The constructor throws if the root view
 * has no iv_back.
 */
package com.weldenia.jubao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldenia.jubao.R;

public class InstitutionInfoActivity_ViewBinding<T extends InstitutionInfoActivity> implements Unbinder {
  protected T target;

  private View view2131230898;

  @UiThread
  public InstitutionInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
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

    // Removing the listener drops the view's hold on the activity through the captured target.
    view2131230898.setOnClickListener(null);
    view2131230898 = null;

    this.target = null;
  }
}
