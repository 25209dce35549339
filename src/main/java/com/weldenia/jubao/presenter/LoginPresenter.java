/*
 * Drives the login screen through LoginModel. getVcode fetches a verification code to show, and
 * goLogin sends the code, the phone number and the already-encoded password. Both report failure
 * through loginFailure with the full ErrorConnectModel, so a failed code fetch looks the same to
 * the view as a failed login.
 */
package com.weldenia.jubao.presenter;

import android.content.Context;

import com.weldenia.jubao.contract.LoginContract;
import com.weldenia.jubao.data.LoginBean;
import com.weldenia.jubao.data.VCodeData;
import com.weldenia.jubao.model.LoginModel;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.data.ErrorConnectModel;

/**
 * 登录
 */

public class LoginPresenter implements LoginContract.Presenter {

    private Context mContext;

    private LoginModel mVerCodeModel;
    private LoginContract.View mView;

    public LoginPresenter(Context mContext, LoginContract.View mView) {
        this.mView = mView;
        this.mContext = mContext;
        mVerCodeModel = new LoginModel(mContext);
    }

    @Override
    public void getVcode() {
        mVerCodeModel.getVcode(new NetWorkCallBack() {
            @Override
            public void onSuccess(Object result) {
                VCodeData data = (VCodeData) result;
                // The model must deliver VCodeData; only its data value reaches the view.
                mView.setData(data.getData());
            }

            @Override
            public void onError(ErrorConnectModel error) {
                mView.loginFailure(error);
            }
        });
    }

    /**
     * The password arrives already encoded and is passed on unchanged.
     */
    @Override
    public void goLogin(String verifyCode, String telNum, String encodePSW) {
        // 登录
        mVerCodeModel.goLogin(verifyCode, telNum, encodePSW, new NetWorkCallBack() {
            @Override
            public void onSuccess(Object result) {
                LoginBean data = (LoginBean) result;
                mView.loginSuccess(data);
            }

            @Override
            public void onError(ErrorConnectModel error) {
                mView.loginFailure(error);
            }
        });
    }

    @Override
    public void start() {

    }
}
