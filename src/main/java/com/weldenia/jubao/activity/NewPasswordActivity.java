/*
 * Sets a new password for the account whose username arrives in the launch intent. A tap on the
 * confirm button checks the two fields and shows a waiting dialog. Three presenter calls then run
 * as a chain: getVcode answers through setData, which stores the code and calls getEncode.
 * getEncode answers through encodeData, which calls setPassword with the code, the username, the
 * new password and the encoded value. The success and failure callbacks close the dialog and
 * report the outcome in a toast, and success also finishes the screen.
 */
package com.weldenia.jubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldenia.jubao.R;
import com.weldenia.jubao.contract.SetNewPasswordContract;
import com.weldenia.jubao.presenter.SetNewPasswordPresenter;
import com.weldenia.jubao.util.ToastUtil;
import com.weldenia.jubao.view.WaitingDlg;

public class NewPasswordActivity extends BaseActivity implements SetNewPasswordContract.View {

    private static final String USERNAME = "username";

    @BindView(R.id.et_account)
    EditText etNewPassword;
    @BindView(R.id.et_sure_password)
    EditText etSurePassword;

    private String username;

    private SetNewPasswordPresenter mSetNewPasswordPresenter;

    private String vcode;

    private WaitingDlg mWaitingDlg;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        username = getIntent().getStringExtra(USERNAME);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initActions() {
        mSetNewPasswordPresenter = new SetNewPasswordPresenter(this, this);
    }


    /**
     * Callers should launch through this helper so that the username is stored under the key
     * initData reads; otherwise username stays null when setPassword is called.
     */
    public static void startActivity(BaseActivity context, String userName) {
        Intent intent = new Intent(context, NewPasswordActivity.class);
        intent.putExtra(USERNAME, userName);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void onfinish() {
        finish();
    }

    @OnClick(R.id.bt_login)
    public void set() {
        // No request is sent unless both fields are non-empty and equal. The equality test uses
        // the untrimmed text, while encodeData sends the trimmed text.
        if (TextUtils.isEmpty(etNewPassword.getText().toString()) || TextUtils.isEmpty(etSurePassword.getText().toString())) {
            ToastUtil.showShortToast("密码不能为空");
        } else {
            if (etNewPassword.getText().toString().equals(etSurePassword.getText().toString())) {
                setWaitingDb();
                mSetNewPasswordPresenter.getVcode();
            } else {
                ToastUtil.showShortToast("两次密码输入不一致");
            }

        }
    }

    @Override
    public void setData(String data) {
        // vcode has to be stored before getEncode runs, because encodeData reads it to build the
        // final request.
        vcode = data;
        mSetNewPasswordPresenter.getEncode();
    }

    @Override
    public void setPasswordFailure() {
        if (mWaitingDlg != null) {
            mWaitingDlg.dismiss();
        }
        ToastUtil.showShortToast("密码修改失败");
    }

    @Override
    public void setPasswordSuccess() {
        if (mWaitingDlg != null) {
            mWaitingDlg.dismiss();
        }
        ToastUtil.showShortToast("密码修改成功");
        finish();
    }

    @Override
    public void encodeData(String data) {
        // This is the last step of the chain: data is the encoded value from getEncode, and vcode
        // is the code saved earlier in setData.
        mSetNewPasswordPresenter.setPassword(vcode, username, etNewPassword.getText().toString().trim(), data);
    }

    private void setWaitingDb() {
        if (mWaitingDlg == null) {
            mWaitingDlg = new WaitingDlg(this);
        }
        mWaitingDlg.show();
    }

    /**
     * Dismissing here keeps a waiting dialog that is still showing from staying attached to the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWaitingDlg != null) {
            mWaitingDlg.dismiss();
        }
    }
}
