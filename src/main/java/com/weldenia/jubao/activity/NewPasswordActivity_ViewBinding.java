/*
 * Looks up the two password EditTexts by id for a NewPasswordActivity, sends clicks on the back
 * view to onfinish and clicks on the confirm button to set. unbind clears both fields, detaches
 * both listeners and nulls target, and a second call throws IllegalStateException.
 */
package com.weldenia.jubao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldenia.jubao.R;

public class NewPasswordActivity_ViewBinding<T extends NewPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Both View fields hold the clickable views so that unbind can remove their listeners.
   */
  private View view2131230898;

  private View view2131230762;

  @UiThread
  public NewPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The etNewPassword field receives the view with id et_account. Each required lookup throws if
    // its id is missing from the layout.
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etNewPassword'", EditText.class);
    target.etSurePassword = Utils.findRequiredViewAsType(source, R.id.et_sure_password, "field 'etSurePassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onfinish'");
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onfinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'set'");
    view2131230762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etNewPassword = null;
    target.etSurePassword = null;

    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131230762.setOnClickListener(null);
    view2131230762 = null;

    this.target = null;
  }
}
