/*
 * Connects a registration screen to a RegisterModel. Each presenter method starts one request on
 * the model, and that request's NetWorkCallBack forwards the outcome to the view. The requests
 * cover fetching a verification code, sending an SMS code to a phone, checking that code, and
 * submitting the registration map. The presenter does not enforce any order among them. Results
 * arrive later through the callbacks, so the view must accept success or failure calls at any time
 * after a request starts.
 */
package com.weldenia.jubao.presenter;

import android.content.Context;

import com.weldenia.jubao.contract.RegisterContract;
import com.weldenia.jubao.data.VCodeData;
import com.weldenia.jubao.model.RegisterModel;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.data.ErrorConnectModel;

import java.util.Map;

public class RegisterPresenter implements RegisterContract.Presenter {
    private RegisterContract.View mView;
    private RegisterModel mVerCodeModel;
    private Context mContext;

    public RegisterPresenter(Context context, RegisterContract.View view) {
        this.mView = view;
        this.mContext = context;
        // The model is built once here, and every request below goes through this same instance.
        mVerCodeModel = new RegisterModel(mContext);
    }

    @Override
    public void start() {

    }

    @Override
    public void getVcode() {
        // Only this request passes the extra true flag to the model; the other requests use model
        // methods without it.
        mVerCodeModel.getVcode(new NetWorkCallBack() {
            @Override
            public void onSuccess(Object object) {
                // The cast assumes the model delivers a VCodeData for this request. Any other
                // result type throws ClassCastException inside the callback.
                VCodeData data = (VCodeData) object;
                mView.setData(data.getData());
            }

            @Override
            public void onError(ErrorConnectModel errorConnectModel) {
                // A failed code fetch reaches the view through registerFailure, the same method
                // used when registration itself fails.
                mView.registerFailure(errorConnectModel);
            }
        }, true);
    }

    @Override
    public void goRegister(Map<String, String> map) {
        mVerCodeModel.goRegister(map, new NetWorkCallBack() {

            @Override
            public void onSuccess(Object object) {
                mView.registerSuccess();
            }

            @Override
            public void onError(ErrorConnectModel errorConnectModel) {
                mView.registerFailure(errorConnectModel);
            }
        });
    }

    @Override
    public void getPhoneSms(String phone) {
        mVerCodeModel.getSmsCode(phone, new NetWorkCallBack() {
            @Override
            public void onSuccess(Object object) {
                mView.sendSuccess();
            }

            @Override
            public void onError(ErrorConnectModel errorConnectModel) {
                // Unlike the other failure paths here, sendFailure receives no error details.
                mView.sendFailure();
            }
        });
    }

    @Override
    public void verifySms(String phone, String code) {
        mVerCodeModel.verifySms(phone, code, new NetWorkCallBack() {
            @Override
            public void onSuccess(Object object) {
                mView.readyRegister();
            }

            @Override
            public void onError(ErrorConnectModel errorConnectModel) {
                // Only the error's message text reaches the view when the SMS check fails.
                mView.smcodeFailure(errorConnectModel.getMessage());
            }
        });
    }
}
