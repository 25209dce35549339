/*
 * Drives the forgot-password screen through ForgotPasswordModel with three separate requests. One
 * fetches a verification code, one gets an encrypted value for a typed code, and one sends a short
 * message to a phone. Each callback casts the result to the expected data type and passes one or
 * two of its fields to the view. Failures call loadFailure or sendFailure without any error
 * details.
 */
package com.weldenia.jubao.presenter;

import android.content.Context;

import com.weldenia.jubao.contract.ForgotPasswordContract;
import com.weldenia.jubao.data.EncodeData;
import com.weldenia.jubao.data.RegisterData;
import com.weldenia.jubao.data.VCodeData;
import com.weldenia.jubao.model.ForgotPasswordModel;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.data.ErrorConnectModel;

/**
 * 忘记密码
 */

public class ForgotPasswordPresenter implements ForgotPasswordContract.Presenter {

    private Context mContext;

    private ForgotPasswordModel mVerCodeModel;
    private ForgotPasswordContract.View mView;

    public ForgotPasswordPresenter(Context mContext, ForgotPasswordContract.View mView) {
        this.mView = mView;
        this.mContext = mContext;
        mVerCodeModel = new ForgotPasswordModel(mContext);
    }

    @Override
    public void getVcode() {
        mVerCodeModel.getVcode(new NetWorkCallBack() {
            @Override
            public void onSuccess(Object result) {
                VCodeData data = (VCodeData) result;
                mView.setData(data.getData());
            }

            @Override
            public void onError(ErrorConnectModel error) {
                mView.loadFailure();
            }
        });
    }

    @Override
    public void getEncode(String verifyCode, final boolean isVerify) {
        mVerCodeModel.verifySms(verifyCode, new NetWorkCallBack() {
            @Override
            public void onSuccess(Object result) {
                // One request serves two steps. When isVerify is true the encrypted value goes to
                // verifyPhone, otherwise to encodeData. The callback captures isVerify, which is
                // why it is final.
                if (isVerify) {
                    mView.verifyPhone(((EncodeData) result).encrypted);
                } else {
                    mView.encodeData(((EncodeData) result).encrypted);
                }
            }

            @Override
            public void onError(ErrorConnectModel error) {
                // The encrypt request and the send request both fail through sendFailure, so the
                // view cannot tell which one failed.
                mView.sendFailure();
            }
        });
    }

    @Override
    public void getPhoneSms(String verifyCode, String encoderVCode, String phone) {
        mVerCodeModel.sendShortSms(verifyCode, encoderVCode, phone, new NetWorkCallBack() {
            @Override
            public void onSuccess(Object result) {
                RegisterData data = (RegisterData) result;
                // The server's errmsg goes to the view together with the encrypted string, even on
                // success.
                mView.sendSuccess(data.encryptstr, data.errmsg);
            }

            @Override
            public void onError(ErrorConnectModel error) {
                mView.sendFailure();
            }
        });
    }

    @Override
    public void start() {

    }
}
