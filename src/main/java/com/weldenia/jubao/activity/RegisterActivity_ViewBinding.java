/*
 * Connects RegisterActivity to its layout. The constructor finds each view by id in source, casts
 * it and stores it in the activity's field, then routes five views' clicks to getSms, register,
 * getImgCode, pickAddr and onFinish. Utils.findRequiredView throws when an id is missing, so the
 * layout must contain every one. unbind reverses this by clearing the fields, removing the click
 * listeners and dropping the target, after which a second call throws.
 */
package com.weldenia.jubao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldenia.jubao.R;
import com.weldenia.jubao.view.KeyboardLayout;
import com.weldenia.jubao.view.TitleBar;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    /**
     * Activity being bound; it becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Views that got click listeners, kept so unbind can remove them; the rl_addr and iv_back
     * views have no field in the activity.
     */
    private View view2131231096;
    private View view2131230763;
    private View view2131231097;
    private View view2131230990;
    private View view2131230898;

    @UiThread
    public RegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etAgPassword = Utils.findRequiredViewAsType(source, R.id.et_agpassword, "field 'etAgPassword'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // tvCode is looked up once and serves both as the field and as the click source for
        // getSms; the string names both for the error message if the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'getSms'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        view2131231096 = view;
        // DebouncingOnClickListener drops repeat clicks until its posted re-enable runs, so a fast
        // double tap calls getSms once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getSms();
            }
        });
        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
        target.etMessageAddr = Utils.findRequiredViewAsType(source, R.id.et_message_addr, "field 'etMessageAddr'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'register'");
        target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
        view2131230763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.register();
            }
        });
        target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
        target.etCode1 = Utils.findRequiredViewAsType(source, R.id.et_code1, "field 'etCode1'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_code1, "field 'tvCode1' and method 'getImgCode'");
        target.tvCode1 = Utils.castView(view, R.id.tv_code1, "field 'tvCode1'", ImageView.class);
        view2131231097 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getImgCode();
            }
        });
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", KeyboardLayout.class);
        target.scMain = Utils.findRequiredViewAsType(source, R.id.sc_main, "field 'scMain'", ScrollView.class);
        // Only a listener is needed for rl_addr, so no activity field is assigned.
        view = Utils.findRequiredView(source, R.id.rl_addr, "method 'pickAddr'");
        view2131230990 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickAddr();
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
        // Copied to a local so the null check and the clearing use the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titleBar = null;
        target.etAccount = null;
        target.etPassword = null;
        target.etAgPassword = null;
        target.etName = null;
        target.etEmail = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvCode = null;
        target.tvAddr = null;
        target.etMessageAddr = null;
        target.btRegister = null;
        target.rbMale = null;
        target.etCode1 = null;
        target.tvCode1 = null;
        target.main = null;
        target.llMain = null;
        target.scMain = null;

        // Removing the listeners releases the anonymous listeners, which hold a reference to
        // target.
        view2131231096.setOnClickListener(null);
        view2131231096 = null;
        view2131230763.setOnClickListener(null);
        view2131230763 = null;
        view2131231097.setOnClickListener(null);
        view2131231097 = null;
        view2131230990.setOnClickListener(null);
        view2131230990 = null;
        view2131230898.setOnClickListener(null);
        view2131230898 = null;

        // Cleared last, so any further unbind call hits the IllegalStateException above.
        this.target = null;
    }
}
