/*
 * New-password pairing. The presenter fetches a vcode and an encoded value, then setPassword sends
 * the vcode, phone number, password and ciphertext. The view gets setData, encodeData and a
 * success or failure callback.
 */
package com.weldenia.jubao.contract;

import com.weldenia.jubao.presenter.BasePresenter;
import com.weldenia.jubao.view.BaseView;

/**
 * 设置新密码
 */
public interface SetNewPasswordContract {
    interface View extends BaseView {
        void setData(String vcode);

        void setPasswordFailure();

        void setPasswordSuccess();

        void encodeData(String data);
    }

    interface Presenter extends BasePresenter {
        void getVcode();

        void getEncode();

        void setPassword(String vcode, String phoneNumber, String password, String ciphertext);
    }
}
