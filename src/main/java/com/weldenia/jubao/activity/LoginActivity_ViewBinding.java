/*
 * Connects a LoginActivity's fields and click handlers to views found under a source view, and
 * undoes that in unbind. The constructor fills titleBar, etAccount, etPassword and btLogin with
 * required lookups. It also attaches click listeners that call login, register, forgetPassword and
 * onFinish. Each clicked view is kept in its own field so unbind can detach its listener, and
 * unbind may run only once per binding.
 */
package com.weldenia.jubao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldenia.jubao.R;
import com.weldenia.jubao.view.TitleBar;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields holds one clicked view, in order the login button, register text,
   * forget-password text and back icon, as assigned in the constructor.
   */
  private View view2131230762;

  private View view2131231110;

  private View view2131231102;

  private View view2131230898;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The login button is looked up once and serves both as the btLogin field and as the click
    // source for login().
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'login'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    view2131230762 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // released, so a fast double tap calls login() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'register'");
    view2131231110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'forgetPassword'");
    view2131231102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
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
    // A null target means unbind has already run, so a second call throws instead of repeating the
    // teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleBar = null;
    target.etAccount = null;
    target.etPassword = null;
    target.btLogin = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // callbacks into the activity.
    view2131230762.setOnClickListener(null);
    view2131230762 = null;
    view2131231110.setOnClickListener(null);
    view2131231110 = null;
    view2131231102.setOnClickListener(null);
    view2131231102 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;

    this.target = null;
  }
}
