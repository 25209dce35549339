/*
 * Loads the news list for one column through HomeSource and drives the view's page states. start
 * shows the loading page and asks for fresh data. getHomeData keeps the last successful result in
 * listData. That decides whether a later failure shows the error page or leaves the current list
 * on screen.
 */
package com.weldenia.jubao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.weldenia.jubao.R;
import com.weldenia.jubao.app.BaseApplication;
import com.weldenia.jubao.contract.MainListContract;
import com.weldenia.jubao.data.NewsListData;
import com.weldenia.jubao.model.HomeSource;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.util.PhoneUtil;
import com.weldenia.jubao.util.ToastUtil;

/**
 * 处理List页逻辑
 */
public class MainListPresenter implements MainListContract.Presenter {

    private Context mContext;
    private MainListContract.View mView;
    private HomeSource source;
    /**
     * Column whose list is requested; set once in the constructor.
     */
    String columnId;
    NewsListData listData;

    public MainListPresenter(Context mContext, MainListContract.View mView, String columnId) {
        this.mContext = mContext;
        this.mView = mView;
        this.columnId = columnId;
        source = new HomeSource(mContext);
    }

    @Override
    public void start() {
        mView.pageStart();
        getHomeData(true, true);
    }

    @Override
    public void getHomeData(final boolean showLoading, boolean reflash) {
        // Returns early only when all four hold: a loading page is wanted, nothing has loaded yet,
        // the device is offline, and the call is not a refresh. start passes reflash as true, so
        // this check never fires from there.
        if (showLoading && listData == null && !PhoneUtil.isNetworkAvailable(mContext)
                && !reflash) {
            ToastUtil.showToast(mContext, BaseApplication.getAppContext().getString(R.string.network_not_conn_checkout), Toast.LENGTH_SHORT);
            mView.refreshFinish();
            mView.pageError();
            return;
        }

        if (showLoading) {
            mView.pageStart();
        }

        source.getHomeList(columnId, reflash, new NetWorkCallBack() {
            @Override
            public void onSuccess(Object result) {
                listData = (NewsListData) result;
                mView.refreshData(listData);
                // A call that showed the loading page ends it with pageComplete; a silent refresh
                // ends with refreshFinish.
                if (showLoading) {
                    mView.pageComplete();
                } else {
                    mView.refreshFinish();
                }
            }

            @Override
            public void onError(ErrorConnectModel error) {
                // The error page is shown only when nothing has loaded yet.
                mView.refreshFinish();
                if (listData == null) {
                    mView.pageError();
                }
            }
        });
    }
}
