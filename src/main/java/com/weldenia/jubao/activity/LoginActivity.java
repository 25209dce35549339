/*
 * Runs the login screen. The login button is enabled only while both the account and password
 * fields hold text. A click checks the account's length and format, shows a waiting dialog and
 * asks LoginPresenter for a vcode. setData, the view callback that receives that vcode, passes it
 * with the trimmed account and the raw password to goLogin, so the vcode request must come first.
 * loginSuccess stores the user and account in UserManager, posts a LoginEvent and closes the
 * screen. loginFailure dismisses the dialog and toasts the error message, and any LoginEvent that
 * reaches onEvent also closes the screen.
 */
package com.weldenia.jubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldenia.jubao.R;
import com.weldenia.jubao.contract.LoginContract;
import com.weldenia.jubao.data.LoginBean;
import com.weldenia.jubao.event.BaseEvent;
import com.weldenia.jubao.event.LoginEvent;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.presenter.LoginPresenter;
import com.weldenia.jubao.util.AccountToolsUtils;
import com.weldenia.jubao.util.ToastUtil;
import com.weldenia.jubao.util.UserManager;
import com.weldenia.jubao.view.TitleBar;
import com.weldenia.jubao.view.WaitingDlg;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements LoginContract.View {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.bt_login)
    Button btLogin;
    /**
     * These flags record whether each field currently holds any text, and checkButtonEnable reads
     * both of them after every change.
     */
    private boolean isAccountfill;
    private boolean isPasswordfill;


    private LoginPresenter mPresenter;
    private WaitingDlg mWaitingDlg;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        titleBar.setRightImgGone();
        titleBar.setRightReportGone();
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty treats null and zero-length text as empty, so a field holding
                // only spaces still counts as filled.
                if (!TextUtils.isEmpty(s)) {
                    isAccountfill = true;
                } else {
                    isAccountfill = false;
                }
                checkButtonEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    isPasswordfill = true;
                } else {
                    isPasswordfill = false;
                }
                checkButtonEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initActions() {
        // login() and setData both call mPresenter, so the presenter must be created here before
        // the login button can be used.
        mPresenter = new LoginPresenter(this,this);
    }


    public static void startActivity(BaseActivity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * The button is enabled only when both flags are true; for example, account "abc123" with an
     * empty password leaves it disabled.
     */
    private void checkButtonEnable() {
        if (isAccountfill && isPasswordfill) {
            btLogin.setEnabled(true);
        } else {
            btLogin.setEnabled(false);
        }
    }

    @OnClick(R.id.tv_register)
    public void register() {
        RegisterActivity.startActivity(this);
    }

    @OnClick(R.id.tv_forget_password)
    public void forgetPassword() {
        ForgotPasswordActivity.startActivity(this);

    }

    @OnClick(R.id.bt_login)
    public void login() {
        // The length is counted on the untrimmed text, so 5 characters are rejected, 6 to 20 pass
        // and 21 are rejected; setData later sends the trimmed account.
        if (etAccount.getText().toString().length() < 6 || etAccount.getText().toString().length() > 20) {
            ToastUtil.showShortToast("登录名称长度为6到20位");
            return;
        }
        // The format check is delegated to AccountToolsUtils.ispsd, and a failure stops the login
        // with a toast about the required letter-first pattern.
        if (!AccountToolsUtils.ispsd(etAccount.getText().toString())) {
            ToastUtil.showShortToast("登录名称需要以英文字母开头可包含字母及数字");
            return;
        }

        // The waiting dialog stays up while the vcode and login requests run, and it is dismissed
        // in loginSuccess, loginFailure or onDestroy.
        setWaitingDb();
        mPresenter.getVcode();

    }

    @Override
    public void setData(String vcode) {
        // The account is trimmed but the password is sent exactly as typed, including any leading
        // or trailing spaces.
        mPresenter.goLogin(vcode, etAccount.getText().toString().trim(), etPassword.getText().toString());
    }

    @Override
    public void loginSuccess(LoginBean bean) {
        if(mWaitingDlg != null){
            mWaitingDlg.dismiss();
        }
        // The user info and trimmed account are saved before the LoginEvent is posted and the
        // screen finishes.
        UserManager.getInstance().saveUser(bean.userinfo);
        UserManager.getInstance().saveAccount(etAccount.getText().toString().trim());
        LoginEvent event = new LoginEvent(0, bean.userinfo);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void loginFailure(ErrorConnectModel errorConnectModel) {
        if(mWaitingDlg != null){
            mWaitingDlg.dismiss();
        }
        ToastUtil.showShortToast(errorConnectModel.getMessage());
    }

    @OnClick(R.id.iv_back)
    public void onFinish() {
        finish();
    }

    /**
     * The dialog is created on the first attempt and reused on later attempts, so repeated clicks
     * do not stack new dialogs.
     */
    private void setWaitingDb() {
        if (mWaitingDlg == null) {
            mWaitingDlg = new WaitingDlg(this);
        }
        mWaitingDlg.show();
    }
    @Override
    public void onEvent(BaseEvent event){
        super.onEvent(event);
        // Any LoginEvent closes this screen, whatever posted it.
        if(event instanceof LoginEvent){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the screen is destroyed while a request is pending, the dialog is dismissed here.
        if(mWaitingDlg != null){
            mWaitingDlg.dismiss();
        }
    }
}
