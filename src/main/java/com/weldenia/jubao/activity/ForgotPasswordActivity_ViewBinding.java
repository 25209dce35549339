/*
 * Butter Knife binding for ForgotPasswordActivity: the constructor looks up the title bar, the two
 * text fields and the code label in the given root view and stores them in the target's fields. It
 * also wires debounced click listeners that call getSms, onfinish and goNext. The clickable views
 * are kept in fields so unbind can remove their listeners and drop every reference. findRequired
 * calls throw if a view is missing or has the wrong type.
 */
package com.weldenia.jubao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldenia.jubao.R;
import com.weldenia.jubao.view.TitleBar;

public class ForgotPasswordActivity_ViewBinding<T extends ForgotPasswordActivity> implements Unbinder {
  protected T target;

  private View view2131231102;

  private View view2131230898;

  private View view2131230761;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etCode'", EditText.class);
    // One view serves both as the tvCode field and as the getSms click target, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvCode' and method 'getSms'");
    target.tvCode = Utils.castView(view, R.id.tv_forget_password, "field 'tvCode'", TextView.class);
    view2131231102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onfinish'");
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onfinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_go_next, "method 'goNext'");
    view2131230761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is cleared at the
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.etAccount = null;
    target.etCode = null;
    target.tvCode = null;

    // The listeners are removed because they hold a reference to the activity through target.
    view2131231102.setOnClickListener(null);
    view2131231102 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131230761.setOnClickListener(null);
    view2131230761 = null;

    this.target = null;
  }
}
