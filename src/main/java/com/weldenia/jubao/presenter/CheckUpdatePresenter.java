/*
 * Links the update-check screen to CheckUpdateModel. It passes a version check and a file download
 * to the model and sends each callback result to the view. Both operations report failure through
 * the same loadFailure call, which drops the error details.
 */
package com.weldenia.jubao.presenter;

import android.content.Context;

import com.weldenia.jubao.contract.CheckUpdateContract;
import com.weldenia.jubao.data.UpdateData;
import com.weldenia.jubao.model.CheckUpdateModel;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.data.ErrorConnectModel;

import java.io.File;

/**
 * 检查更新
 */

public class CheckUpdatePresenter implements CheckUpdateContract.Presenter {
    private Context mContext;
    private CheckUpdateModel mCheckUpdateModel;
    private CheckUpdateContract.View mView;

    public CheckUpdatePresenter(Context mContext, CheckUpdateContract.View mView) {
        this.mView = mView;
        this.mContext = mContext;
        mCheckUpdateModel = new CheckUpdateModel(mContext);
    }

    @Override
    public void checkUpdate() {
        mCheckUpdateModel.checkUpdate(new NetWorkCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The model must deliver an UpdateData here; any other type throws
                // ClassCastException.
                UpdateData updateData = (UpdateData) result;
                mView.checkoutfinish(updateData);
            }

            @Override
            public void onError(ErrorConnectModel error) {
                mView.loadFailure();
            }
        });
    }

    @Override
    public void startDownload(String url) {
        mCheckUpdateModel.getDownLoad(url, new NetWorkCallBack() {
            @Override
            public void onSuccess(Object result) {
                // On success the download delivers the saved File, which goes to the view as is.
                File file = (File) result;
                mView.downloadfinish(file);
            }

            @Override
            public void onError(ErrorConnectModel error) {
                mView.loadFailure();
            }
        });
    }

    /**
     * Does nothing; the check starts only when checkUpdate is called.
     */
    @Override
    public void start() {

    }
}
