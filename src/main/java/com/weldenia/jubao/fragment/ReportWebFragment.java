/*
 * Shows a list of report website entries. The list is fetched through GetReporeTelSource; a
 * bundled local list replaces it when the request fails or returns no list, and the loading view
 * is hidden in both cases. Tapping an entry opens a dialog of that entry's phone numbers, and a
 * CallEvent reaching onEvent closes it. Setup needs initData, initView and initActions to run in
 * that order, because each uses objects the one before it created.
 */
package com.weldenia.jubao.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.adapter.ReportWebAdapter;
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

public class ReportWebFragment extends BaseFragment {

    private ReportWebAdapter adapter;
    private RecyclerView recyclerView;
    private GetReporeTelSource mSource;
    /**
     * Assigned by ReportWebFragment_ViewBinding from the loading_net view, so it cannot be
     * private.
     */
    @BindView(R.id.loading_net)
    NetLoadingView loadingView;
    /**
     * Refers only to the most recently shown dialog, which is the one onEvent dismisses.
     */
    private CustomDialog telDialog;
    /**
     * The last list loaded, whether it came from the server or from the local fallback.
     */
    private CallListModel model;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter is created here because initView attaches it to the RecyclerView.
        adapter = new ReportWebAdapter(mContext);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // mSource must exist before initActions, which calls it right away.
        mSource = new GetReporeTelSource(mContext);
    }

    @Override
    public void initActions() {
        loadingView.showLoading();
        mSource.getReportWebList(new NetWorkCallBack() {
            @Override
            public void onSuccess(Object o) {
                // A null response, or one without a list, is handled like a failure and replaced
                // by the local JSON data before the adapter is refreshed.
                model = (CallListModel) o;
                if (model == null || model.getList() == null) {
                    model = LocalJsonToModelUtil.webAllPhoneList(mContext);
                }
                adapter.refresh(model.getList());
                loadingView.hideLoading();
            }

            @Override
            public void onError(ErrorConnectModel errorConnectModel) {
                // Every error lands here, including a nonzero server code that GetReporeTelSource
                // routes to onError. The user sees the local list instead of an error message.
                model = LocalJsonToModelUtil.webAllPhoneList(mContext);
                adapter.refresh(model.getList());
                loadingView.hideLoading();
            }
        });
        adapter.setCallBack(new ReportWebAdapter.CallBack() {
            @Override
            public void onClick(CallPhoneListModel data) {
                // Copies each tel entry's phone number into an array in list order; for example,
                // two tel entries give a two-element array for the dialog.
                String[] strings = new String[data.getTel().size()];
                for (int i = 0;i<strings.length;i++){
                    strings[i] = data.getTel().get(i).getPhoneNumb();
                }
                showTelDialog(strings);
            }
        });
    }

    @Override
    public void onEvent(BaseEvent baseEvent) {
        super.onEvent(baseEvent);
        // A CallEvent closes the open number dialog. The null check covers events that arrive
        // before any dialog has been shown.
        if (baseEvent instanceof CallEvent){
            if(telDialog!=null)
                telDialog.dismiss();
        }
    }

    private void showTelDialog(String[] strings) {
        // Each call builds a new dialog and list rather than reusing the previous one, then
        // replaces telDialog with it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_popwindow, null);
        RecyclerView selectRe = (RecyclerView) view.findViewById(R.id.select);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        selectRe.setLayoutManager(manager);
        popWinAdapter selectAdapter = new popWinAdapter(mContext, strings);
        selectRe.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        selectRe.setAdapter(selectAdapter);
        telDialog = new CustomDialog.Builder(mContext)
                .view(view)
                .setCancelable(true)
                .cancelTouchout(true)
                .build();
        telDialog.show();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_report_guide;
    }
}
