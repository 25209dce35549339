/*
 * Drives a password-reset screen by relaying three requests to SetNewPassworddModel: fetching a
 * verification code, fetching an encrypted value, and submitting the new password. Each success
 * callback passes its result to the view. Every error callback calls setPasswordFailure, so the
 * view cannot tell which request failed. The encrypted value is handed to the view, and
 * setPassword takes its ciphertext from the caller.
 */
package com.weldenia.jubao.presenter;

import android.content.Context;

import com.weldenia.jubao.contract.SetNewPasswordContract;
import com.weldenia.jubao.data.EncodeData;
import com.weldenia.jubao.data.VCodeData;
import com.weldenia.jubao.model.SetNewPassworddModel;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.data.ErrorConnectModel;

public class SetNewPasswordPresenter implements SetNewPasswordContract.Presenter {
    private SetNewPasswordContract.View mView;
    private SetNewPassworddModel mVerCodeModel;
    private Context mContext;

    public SetNewPasswordPresenter(Context context, SetNewPasswordContract.View view) {
        this.mView = view;
        this.mContext = context;
        // One model instance, built here, serves all three requests.
        mVerCodeModel = new SetNewPassworddModel(mContext);
    }

    @Override
    public void start() {
    }

    @Override
    public void getVcode() {
        mVerCodeModel.getVcode(new NetWorkCallBack() {
            @Override
            public void onSuccess(Object object) {
                // The cast assumes the model returns a VCodeData for this call; any other type
                // throws ClassCastException.
                VCodeData data = (VCodeData) object;
                mView.setData(data.getData());
            }

            @Override
            public void onError(ErrorConnectModel errorConnectModel) {
                mView.setPasswordFailure();
            }
        });
    }

    @Override
    public void getEncode() {
        // The encrypted value is fetched through the model's verifySms method. Its success result
        // must be an EncodeData, whose encrypted field is passed straight to the view.
        mVerCodeModel.verifySms(new NetWorkCallBack() {
            @Override
            public void onSuccess(Object object) {
                EncodeData data = (EncodeData) object;
                mView.encodeData(data.encrypted);
            }

            @Override
            public void onError(ErrorConnectModel errorConnectModel) {
                mView.setPasswordFailure();
            }
        });
    }

    @Override
    public void setPassword(String vcode, String phoneNumber, String password, String ciphertext) {
        // The model takes ciphertext before password, the reverse of this method's own parameter
        // order.
        mVerCodeModel.setPassword(vcode, phoneNumber, ciphertext, password, new NetWorkCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Success carries no data to the view; only the fact of success is reported.
                mView.setPasswordSuccess();
            }

            @Override
            public void onError(ErrorConnectModel errorConnectModel) {
                mView.setPasswordFailure();
            }
        });
    }
}
