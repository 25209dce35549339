/*
 * Lists regional report phone entries fetched through GetReporeTelSource, falling back to a
 * bundled JSON list when the request fails or returns no list. Tapping an entry gathers its phone
 * numbers into a string array and shows them in a dialog, and a CallEvent received through onEvent
 * closes that dialog. The call order matters: initData makes the adapter, initView attaches it and
 * creates the source, and initActions starts the request and sets the tap callback.
 */
package com.weldenia.jubao.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.adapter.ReportTypeAdapter;
import com.weldenia.jubao.adapter.popWinAdapter;
import com.weldenia.jubao.data.CallListModel;
import com.weldenia.jubao.data.CallPhoneListModel;
import com.weldenia.jubao.event.BaseEvent;
import com.weldenia.jubao.event.CallEvent;
import com.weldenia.jubao.model.GetReporeTelSource;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.util.DividerItemDecoration;
import com.weldenia.jubao.util.LocalJsonToModelUtil;
import com.weldenia.jubao.view.CustomDialog;
import com.weldenia.jubao.view.NetLoadingView;

public class ReportTypeFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private ReportTypeAdapter adapter;
    private CallListModel model;
    private GetReporeTelSource mSource;

    private CustomDialog telDialog;

    @BindView(R.id.loading_net)
    NetLoadingView loadingView;

    @Override
    public int getContentLayoutId() {
        // Uses the same layout as the guide page, including the recyclerview id looked up in
        // initView.
        return R.layout.fragment_report_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new ReportTypeAdapter(mContext);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The source is created here, so it exists before initActions starts the request.
        mSource = new GetReporeTelSource(mContext);
    }

    @Override
    public void initActions() {
        // The loading view is hidden again in both the success and the error callbacks.
        loadingView.showLoading();
        mSource.getReportAreaList(new NetWorkCallBack() {
            @Override
            public void onSuccess(Object entity) {

                model = (CallListModel) entity;
                // A null model and a null list from the server both switch to the local list from
                // LocalJsonToModelUtil.
                if (model == null || model.getList() == null) {
                    model = LocalJsonToModelUtil.aroundAllPhoneList(mContext);
                }
                adapter.refresh(model.getList());
                loadingView.hideLoading();
            }

            @Override
            public void onError(ErrorConnectModel error) {
                // A failed request uses the same local list, so the screen still shows entries
                // after a network error.
                model = LocalJsonToModelUtil.aroundAllPhoneList(mContext);
                adapter.refresh(model.getList());
                loadingView.hideLoading();
            }
        });

        adapter.setCallBack(new ReportTypeAdapter.CallBack() {
            @Override
            public void onClick(CallPhoneListModel call) {
                // Each tel entry is read as a CallItemModel. An entry of any other type would throw
                // a ClassCastException here.
                String[] data = new String[call.getTel().size()];
                for (int i = 0; i < data.length; i++) {
                    data[i] = call.getTel().get(i).getPhoneNumb();
                }
                showTelDialog(data);
            }
        });
    }

    @Override
    public void onEvent(BaseEvent event) {
        super.onEvent(event);
        // Any CallEvent closes the latest tel dialog, if one was shown; other events only reach
        // the base handler.
        if (event instanceof CallEvent) {
            if (telDialog != null) {
                telDialog.dismiss();
            }
        }
    }

    /**
     * Builds a new dialog on every tap and keeps only the latest in telDialog, which onEvent
     * dismisses. The dialog can be cancelled by back or by touching outside it.
     */
    private void showTelDialog(String[] call) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_popwindow, null);
        RecyclerView selectList = (RecyclerView) view.findViewById(R.id.select);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        selectList.setLayoutManager(mLinearLayoutManager);
        // This adapter is a local one, separate from the list adapter field; it shows the numbers
        // passed in.
        popWinAdapter adapter = new popWinAdapter(mContext, call);
        selectList.addItemDecoration(new DividerItemDecoration(
                mContext, LinearLayoutManager.VERTICAL));
        selectList.setAdapter(adapter);
        telDialog = new CustomDialog.Builder(mContext)
                .view(view)
                .setCancelable(true)
                .cancelTouchout(true)
                .build();
        telDialog.show();
    }
}
