/*
 * Registration pairing. The presenter fetches a vcode, sends and verifies an SMS code for a phone,
 * and submits a field map. The view receives setData, readyRegister, success or an
 * ErrorConnectModel failure, the SMS send outcomes, and smcodeFailure with a message.
 */
package com.weldenia.jubao.contract;

import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.presenter.BasePresenter;
import com.weldenia.jubao.view.BaseView;

import java.util.Map;

/**
 * 注册
 */
public interface RegisterContract {
    interface View extends BaseView {
        void setData(String data);

        void readyRegister();

        void registerSuccess();

        void registerFailure(ErrorConnectModel error);

        void sendFailure();

        void sendSuccess();

        void smcodeFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void getVcode();

        void goRegister(Map<String, String> map);

        void getPhoneSms(String phone);

        void verifySms(String phone, String code);
    }
}
