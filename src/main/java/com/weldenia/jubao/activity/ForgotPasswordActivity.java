/*
 * Drives the SMS check for a forgotten password: the user enters an account, requests a code,
 * types the code received and moves on to set a new password. Tapping the code label shows a
 * waiting dialog, starts a 60-second countdown and asks the presenter for a vcode. The presenter's
 * answers come back through setData, encodeData and sendSuccess, and sendSuccess stores the code
 * in mPhoneCode. Tapping next sends the typed code through getEncode, and verifyPhone opens
 * NewPasswordActivity only when its result equals mPhoneCode.
 */
package com.weldenia.jubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldenia.jubao.R;
import com.weldenia.jubao.contract.ForgotPasswordContract;
import com.weldenia.jubao.presenter.ForgotPasswordPresenter;
import com.weldenia.jubao.util.ToastUtil;
import com.weldenia.jubao.util.UserManager;
import com.weldenia.jubao.view.TitleBar;
import com.weldenia.jubao.view.WaitingDlg;

public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordContract.View {
    private ForgotPasswordPresenter mForgotPasswordPresenter;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etCode;
    @BindView(R.id.tv_forget_password)
    TextView tvCode;
    private WaitingDlg mWaitingDlg;
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    public void initView() {
        titleBar.setRightImgGone();
        titleBar.setRightReportGone();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initActions() {
        mForgotPasswordPresenter = new ForgotPasswordPresenter(this, this);
        // The countdown runs 60000 ms and ticks every 1000 ms on the code label.
        mCountDownTimerUtils = new CountDownTimerUtils(tvCode, 60000, 1000);
    }

    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, ForgotPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void setData(String vcode) {
        // The vcode is stored here so encodeData can send it with the account once the UUID-based
        // string has been encoded.
        this.vcode = vcode;
        mForgotPasswordPresenter.getEncode("netchina" + UserManager.getInstance().getUUID(), false);
    }

    @Override
    public void loadFailure() {
        if (mWaitingDlg != null) {
            mWaitingDlg.dismiss();
        }
        ToastUtil.showShortToast("拉取验证码失败");
    }

    @Override
    public void sendFailure() {
        if (mWaitingDlg != null) {
            mWaitingDlg.dismiss();
        }
        ToastUtil.showShortToast("获取验证码失败");
    }

    private String mPhoneCode;

    @Override
    public void sendSuccess(String phoneCode, String codeText) {
        mPhoneCode = phoneCode;
        ToastUtil.showShortToast(codeText);
        if (mWaitingDlg != null) {
            mWaitingDlg.dismiss();
        }
    }

    private String vcode;

    @Override
    public void encodeData(String encode) {
        // The account is read again at this point, so an edit made after tapping the label is the
        // one sent.
        mForgotPasswordPresenter.getPhoneSms(vcode, etAccount.getText().toString().trim(), encode);
    }

    @Override
    public void verifyPhone(String result) {
        // If no SMS was sent, mPhoneCode is still null and the comparison fails, so the "wrong
        // code" message is shown.
        if (result.equals(mPhoneCode)) {
            if (mWaitingDlg != null) {
                mWaitingDlg.dismiss();
            }
            NewPasswordActivity.startActivity(this, etAccount.getText().toString().trim());
            finish();
        } else {
            ToastUtil.showShortToast("验证码不正确");
            if (mWaitingDlg != null) {
                mWaitingDlg.dismiss();
            }
        }
    }

    @OnClick(R.id.tv_forget_password)
    public void getSms() {
        setWaitingDb();
        // With an empty account, the countdown never starts and the waiting dialog opened just
        // above is closed again.
        if (!TextUtils.isEmpty(etAccount.getText().toString().trim())) {
            mCountDownTimerUtils.start();
            mForgotPasswordPresenter.getVcode();
        } else {
            if (mWaitingDlg != null) {
                mWaitingDlg.dismiss();
            }
            ToastUtil.showShortToast("用户名不能为空");
        }
    }

    @OnClick(R.id.iv_back)
    public void onfinish() {
        finish();
    }

    @OnClick(R.id.bt_go_next)
    public void goNext() {
        setWaitingDb();
        // The flag true marks this encode as the code check, as opposed to the false used for the
        // UUID string in setData.
        mForgotPasswordPresenter.getEncode(etCode.getText().toString().trim(), true);
    }

    /**
     * Reuses one WaitingDlg per activity, created on first use.
     */
    private void setWaitingDb() {
        if (mWaitingDlg == null) {
            mWaitingDlg = new WaitingDlg(this);
        }
        mWaitingDlg.show();
    }

    /**
     * Inner class so it can reach the activity's resources for the label colour.
     */
    public class CountDownTimerUtils extends CountDownTimer {
        private TextView mTextView;

        public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mTextView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // While counting, the label is not clickable, so getSms can't fire again until
            // onFinish turns it back on.
            mTextView.setClickable(false);
            // Whole seconds left, truncated; for example, 45300 ms left shows 45.
            mTextView.setText(millisUntilFinished / 1000 + "秒后可重新发送");
            mTextView.setTextColor(getResources().getColor(R.color._00A3FF));
        }

        @Override
        public void onFinish() {
            mTextView.setText("重新获取验证码");
            mTextView.setClickable(true);
            mTextView.setTextColor(getResources().getColor(R.color._00A3FF));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from updating the label after the activity is gone, and
        // dismissing the dialog keeps its window from outliving the activity.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
        if (mWaitingDlg != null) {
            mWaitingDlg.dismiss();
        }
        super.onDestroy();
    }
}
