/*
 * Login pairing. getVcode answers through setData, then goLogin sends the vcode, phone number and
 * encodePSW argument. The result arrives as loginSuccess with the LoginBean or as loginFailure
 * with an ErrorConnectModel.
 */
package com.weldenia.jubao.contract;

import com.weldenia.jubao.data.LoginBean;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.presenter.BasePresenter;
import com.weldenia.jubao.view.BaseView;

/**
 * 登录
 */
public interface LoginContract {
    interface View extends BaseView {
        void setData(String vcode);

        void loginSuccess(LoginBean bean);

        void loginFailure(ErrorConnectModel error);
    }

    interface Presenter extends BasePresenter {
        void getVcode();

        void goLogin(String verifyCode, String telNum, String encodePSW);
    }
}
