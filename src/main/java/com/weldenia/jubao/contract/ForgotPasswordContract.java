/*
 * Password-recovery pairing. The presenter fetches a vcode, an encoded value and an SMS code for a
 * phone. The view receives each result through setData, encodeData or sendSuccess, and also has
 * sendFailure, loadFailure and verifyPhone callbacks.
 */
package com.weldenia.jubao.contract;

import com.weldenia.jubao.presenter.BasePresenter;
import com.weldenia.jubao.view.BaseView;

/**
 * 忘记密码
 */
public interface ForgotPasswordContract {
    interface View extends BaseView {
        void setData(String vcode);

        void loadFailure();

        void sendFailure();

        void sendSuccess(String phoneCode, String codeText);

        void encodeData(String encode);

        void verifyPhone(String result);
    }

    interface Presenter extends BasePresenter {
        void getVcode();

        void getEncode(String verifyCode, boolean isVerify);

        void getPhoneSms(String verifyCode, String encoderVCode, String phone);
    }
}
