/*
 * Drives the profile-edit screen through ModifyUserInfoModel. getVcode fetches a verification code
 * to show, and modifyUserInfo sends a parameter map built by the caller. Either failure passes
 * only the error message to modifyFailure.
 */
package com.weldenia.jubao.presenter;

import android.content.Context;

import com.weldenia.jubao.contract.ModifyUserInfoContract;
import com.weldenia.jubao.data.VCodeData;
import com.weldenia.jubao.model.ModifyUserInfoModel;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.data.ErrorConnectModel;

import java.util.Map;

/**
 * 修改用户信息
 */

public class ModifyUserInfoPresenter implements ModifyUserInfoContract.Presenter {

    private Context mContext;

    private ModifyUserInfoModel mVerCodeModel;
    private ModifyUserInfoContract.View mView;

    public ModifyUserInfoPresenter(Context mContext, ModifyUserInfoContract.View mView) {
        this.mView = mView;
        this.mContext = mContext;
        mVerCodeModel = new ModifyUserInfoModel(mContext);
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
                // A failed code fetch is reported through the same modifyFailure call as a failed
                // edit.
                mView.modifyFailure(error.getMessage());
            }
        });
    }

    @Override
    public void modifyUserInfo(Map<String, String> param) {
        // The map goes to the model unchanged; the caller decides its keys and values.
        mVerCodeModel.modifyUserInfo(param, new NetWorkCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The result object is ignored, so any reply the model treats as success counts as
                // a completed change.
                mView.modifySuccess();
            }

            @Override
            public void onError(ErrorConnectModel error) {
                mView.modifyFailure(error.getMessage());
            }
        });
    }

    @Override
    public void start() {

    }
}
