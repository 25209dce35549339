/*
 * Shows a guide list in a RecyclerView. initActions shows the loading view and asks
 * GetReporeTelSource for the guide. On success or error it refreshes the adapter, using
 * LocalJsonToModelUtil's list whenever the network result or its list is null, or the request
 * fails.
 */
package com.weldenia.jubao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.adapter.GuideAdapterNew;
import com.weldenia.jubao.data.GuideListModel;
import com.weldenia.jubao.model.GetReporeTelSource;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.util.LocalJsonToModelUtil;
import com.weldenia.jubao.view.NetLoadingView;
import com.weldenia.jubao.view.TitleBar;

public class ReportGuideActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private GuideAdapterNew adapter;
    private GuideListModel model;
    private GetReporeTelSource mSource;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.loading_net)
    NetLoadingView loadingView;

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView attaches this adapter to the RecyclerView, so it must exist before initView
        // runs.
        adapter = new GuideAdapterNew(this);
    }

    @Override
    public void initView() {
        titleBar.setRightImgGone();
        titleBar.setRightReportGone();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Created here and used in initActions, which relies on initView having run first.
        mSource = new GetReporeTelSource(this);
    }

    @Override
    public void initActions() {
        loadingView.showLoading();
        mSource.getReportGuide(new NetWorkCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast directly, and a null model or null list is replaced with the
                // local guide list, so refresh never receives a null network model.
                model = (GuideListModel) result;
                if (model == null || model.getList() == null) {
                    model = LocalJsonToModelUtil.getGuideList(ReportGuideActivity.this);
                }
                adapter.refresh(model.getList());
                // The loading view is hidden in both callbacks only after the adapter has been
                // refreshed.
                loadingView.hideLoading();
            }

            @Override
            public void onError(ErrorConnectModel e) {
                // fall back to the bundled guide list when the request fails
                model = LocalJsonToModelUtil.getGuideList(ReportGuideActivity.this);
                adapter.refresh(model.getList());
                loadingView.hideLoading();
            }
        });
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_report_guide;
    }


}
