/*
 * Looks up the progress of one complaint by its report code through ReportModel. It shows the
 * server's message on success and the error's message on failure.
 */
package com.weldenia.jubao.presenter;

import android.content.Context;

import com.weldenia.jubao.contract.MyReportContract;
import com.weldenia.jubao.data.ReportData;
import com.weldenia.jubao.model.ReportModel;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.data.ErrorConnectModel;

/**
 * 我的投诉
 */

public class MyReportPresenter implements MyReportContract.Presenter {

    private Context mContext;
    private ReportModel mReportModel;
    private MyReportContract.View mView;

    public MyReportPresenter(Context mContext, MyReportContract.View mView) {
        this.mView = mView;
        this.mContext = mContext;
        mReportModel = new ReportModel(mContext);
    }

    @Override
    public void lookReport(String reportCode) {
        // ReportModel takes the callback first and the report code last, the reverse of this
        // method's order.
        mReportModel.getReportStatus(new NetWorkCallBack() {
            @Override
            public void onSuccess(Object result) {
                // Only the message text of ReportData reaches the view.
                ReportData data = (ReportData) result;
                mView.lookSuccess(data.getMsg());
            }

            @Override
            public void onError(ErrorConnectModel error) {
                mView.lookFailure(error.getMessage());
            }
        }, reportCode);
    }

    @Override
    public void start() {

    }
}
