/*
 * Loads two groups of report phone numbers into an expandable list and lets the user call one of
 * them. initActions starts two requests on mSource. Each callback keeps its CallListModel, or
 * falls back to local JSON from LocalJsonToModelUtil when the reply is empty or fails, and then
 * sets its done flag. Only the callback that finishes second fills mModel and hands it to the
 * adapter. A CallTelEvent posted by the adapter copies the entry's numbers into telStr, checks the
 * CALL_PHONE permission and then shows a dialog listing them; a CallEvent closes that dialog.
 */
package com.weldenia.jubao.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import butterknife.BindView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.adapter.ExpandableListAdapter;
import com.weldenia.jubao.adapter.popWinAdapter;
import com.weldenia.jubao.data.AllPhoneModel;
import com.weldenia.jubao.data.CallListModel;
import com.weldenia.jubao.event.BaseEvent;
import com.weldenia.jubao.event.CallEvent;
import com.weldenia.jubao.event.CallTelEvent;
import com.weldenia.jubao.model.GetReporeTelSource;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.util.DividerItemDecoration;
import com.weldenia.jubao.util.LocalJsonToModelUtil;
import com.weldenia.jubao.view.CustomDialog;
import com.weldenia.jubao.view.NetLoadingView;
import com.weldenia.jubao.view.TitleBar;

public class ReportTelActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.loading_net)
    NetLoadingView loadingView;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    /**
     * Set once the area-list request has ended, whether it succeeded or failed; the web-list
     * callbacks read it to decide whether both lists are ready.
     */
    private boolean isTelFinsh = false;
    /**
     * Set once the web-list request has ended; the area-list callbacks read it to decide whether
     * both lists are ready.
     */
    private boolean isWebFinsh = false;
    /**
     * Area list, shown as group 0; it is never left null once isTelFinsh is true, because empty
     * replies and errors are replaced by local data.
     */
    private CallListModel model;
    /**
     * Web list, shown as group 1; it is filled in the same way as model, from the other request.
     */
    private CallListModel model_web;
    private GetReporeTelSource mSource;
    private ExpandableListAdapter adapter;
    private AllPhoneModel mModel;
    private CustomDialog telDialog;
    /**
     * Numbers of the entry last tapped; onEvent fills this before startCheckPermission, and
     * showTelDialog reads it, possibly later after the permission prompt.
     */
    String[] telStr;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult matches on it to
     * recognise the CALL_PHONE reply.
     */
    private final int CALL_REQUEST_CODE = 4099;

    @Override
    public void initData(Bundle savedInstanceState) {
        // initActions calls mSource and adapter, so this setup has to run before it.
        mSource = new GetReporeTelSource(ReportTelActivity.this);
        mModel = new AllPhoneModel();
        adapter = new ExpandableListAdapter(ReportTelActivity.this);
    }

    @Override
    public void initView() {
        // Both right-side title bar items are hidden on this screen.
        titleBar.setRightImgGone();
        titleBar.setRightReportGone();
    }

    @Override
    public void initActions() {
        expandableListView.setAdapter(adapter);
        // A null indicator removes the default expand arrow; getGroupView draws its own up or down
        // image instead.
        expandableListView.setGroupIndicator(null);
        // The loading view stays up until the second of the two requests has ended.
        loadingView.showLoading();
        mSource.getReportAreaList(new NetWorkCallBack() {
            @Override
            public void onSuccess(Object data) {
                model = (CallListModel) data;
                // An empty reply, or one with a null list, is treated like a failure and replaced
                // by the bundled area list.
                if (model == null || model.getList() == null) {
                    model = LocalJsonToModelUtil.aroundAllPhoneList(ReportTelActivity.this);
                }

                isTelFinsh = true;
                // Whichever callback ends second builds the list, so arrival order does not
                // matter. For example, if the area reply comes first, isWebFinsh is still false
                // and nothing is shown; when the web reply arrives, isTelFinsh is true, so both
                // lists are added.
                if (isWebFinsh) {
                    mModel.getList().clear();
                    // Order matters: index 0 must be the area list, because the adapter pairs it
                    // with GroupName[0] and with the child layout that has a website link.
                    mModel.getList().add(model);
                    mModel.getList().add(model_web);
                    adapter.refresh(mModel.getList());
                    loadingView.hideLoading();
                }
            }

            @Override
            public void onError(ErrorConnectModel errorModel) {
                // On a network error the bundled area list is used, so the screen still fills.
                model = LocalJsonToModelUtil.aroundAllPhoneList(ReportTelActivity.this);
                isTelFinsh = true;
                if (isWebFinsh) {
                    mModel.getList().clear();
                    mModel.getList().add(model);
                    mModel.getList().add(model_web);
                    adapter.refresh(mModel.getList());
                    loadingView.hideLoading();
                }
            }
        });

        mSource.getReportWebList(new NetWorkCallBack() {
            @Override
            public void onSuccess(Object data) {
                model_web = (CallListModel) data;

                // An empty web reply, or one with a null list, falls back to the bundled web list.
                if (model_web == null || model_web.getList() == null) {
                    model_web = LocalJsonToModelUtil.webAllPhoneList(ReportTelActivity.this);
                }

                isWebFinsh = true;
                if (isTelFinsh) {
                    mModel.getList().clear();
                    mModel.getList().add(model);
                    mModel.getList().add(model_web);
                    adapter.refresh(mModel.getList());
                    loadingView.hideLoading();

                }
            }

            @Override
            public void onError(ErrorConnectModel errorModel) {
                // On a network error the bundled web list is used.
                model_web = LocalJsonToModelUtil.webAllPhoneList(ReportTelActivity.this);
                isWebFinsh = true;
                if (isTelFinsh) {
                    mModel.getList().clear();
                    mModel.getList().add(model);
                    mModel.getList().add(model_web);
                    adapter.refresh(mModel.getList());
                    loadingView.hideLoading();

                }
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_report_tel;
    }

    @Override
    public void onEvent(BaseEvent baseEvent) {
        // The base class handles the event first; this method then reacts only to the two
        // call-related event types.
        super.onEvent(baseEvent);
        //消息处理
        if (baseEvent instanceof CallEvent) {
            // A CallEvent closes the number dialog if one has been built.
            if (telDialog != null) {
                telDialog.dismiss();
            }
        } else if (baseEvent instanceof CallTelEvent) {
            CallTelEvent event = (CallTelEvent) baseEvent;
            // The array is sized to the entry's full number list, so all numbers are offered even
            // where the list row shows only two.
            telStr = new String[event.getData().getTel().size()];
            for (int i = 0; i < telStr.length; i++) {
                telStr[i] = event.getData().getTel().get(i).getPhoneNumb();
            }
            startCheckPermission();
        }
    }

    /**
     * Builds a vertical RecyclerView from the popup layout, lists telStr in it through
     * popWinAdapter and shows it in a dialog.
     */
    private void showTelDialog() {
        //初始化popupwin的布局
        View mView = LayoutInflater.from(ReportTelActivity.this).inflate(R.layout.layout_popwindow, null);

        RecyclerView select = (RecyclerView) mView.findViewById(R.id.select);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        select.setLayoutManager(linearLayoutManager);
        popWinAdapter telAdapter = new popWinAdapter(this, telStr);
        select.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        select.setAdapter(telAdapter);

        // The dialog can be closed with back or by touching outside it; it is kept in telDialog so
        // a later CallEvent can dismiss it.
        telDialog = new CustomDialog.Builder(ReportTelActivity.this)
                .view(mView)
                .setCancelable(true)
                .cancelTouchout(true)
                .build();

        telDialog.show();
    }

    /**
     * Shows the dialog at once if CALL_PHONE is already granted. Otherwise it asks for the
     * permission, and the dialog is shown later from onRequestPermissionsResult. Both rationale
     * branches send the same request.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void startCheckPermission() {
        // 进行运行时权限的动态申请，申请拨打电话权限

        if (ContextCompat.checkSelfPermission(ReportTelActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // 检测当前app没有拨打电话权限，判断是否需要向用户解释，为什么要申请该权限
            if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                // 注意，如果用户之前拒绝了改权限申请，这里会返回true，同时弹出窗口供用户选择是否同意程序再次弹出权限申请窗口
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST_CODE);
            } else {
                // 不需要向用户解释，直接申请权限
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST_CODE);
            }
        } else {
            //有打电话的权限
            showTelDialog();
        }

    }

    /**
     * Handles the reply to the CALL_PHONE request and passes any other request code to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CALL_REQUEST_CODE:
                Log.e("tag", "onRequestPermissionsResult1");
                // 若请求被取消，grantResults数组为空
                // 若请求被通过，grantResults长度大于0,且值为PERMISSION_GRANTED = 0;
                int size = grantResults.length;
                // Only one permission is requested, so the last entry is CALL_PHONE. For example,
                // grantResults {0} gives size 1 and PERMISSION_GRANTED, so the dialog opens; an
                // empty array, which means the prompt was cancelled, shows the toast.
                if (size >= 1 && grantResults[size - 1] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("tag", "onRequestPermissionsResult2");
                    //有打电话的权限
                    showTelDialog();
                } else {
                    // Tells the user the call permission was not granted; no dialog is shown.
                    Toast.makeText(this, "未获得拨打电话权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
