/*
 * Shows the report records saved in the local database and lets the user query a report's status
 * by its code. initData loads and reverses the records, and initView then fills the list or shows
 * the placeholder. initActions creates MyReportPresenter. A look request enters through
 * onLookListener, which enforces a 30-second wait after the record's time before showing the
 * waiting dialog and asking the presenter. lookSuccess or lookFailure then hides that dialog and
 * shows the returned message in an alert.
 */
package com.weldenia.jubao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldenia.jubao.R;
import com.weldenia.jubao.adapter.MyReportAdapter;
import com.weldenia.jubao.contract.MyReportContract;
import com.weldenia.jubao.data.InuqireReportModel;
import com.weldenia.jubao.presenter.MyReportPresenter;
import com.weldenia.jubao.service.db.DBUtil;
import com.weldenia.jubao.util.ToastUtil;
import com.weldenia.jubao.view.TitleBar;
import com.weldenia.jubao.view.WaitingDlg;

import java.util.Collections;
import java.util.List;

public class MyReportActivity extends BaseActivity implements MyReportAdapter.onLookListener, MyReportContract.View {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rc_data)
    RecyclerView rcData;
    @BindView(R.id.rl_no_collection)
    RelativeLayout rlNoCollection;
    private List<InuqireReportModel> list;
    private MyReportAdapter adapter;
    private WaitingDlg mWaitingDlg;
    private MyReportPresenter mMyReportPresenter;

    @Override
    public void initView() {
        titleBar.setRightImgGone();
        titleBar.setRightReportGone();
        // An empty list shows the placeholder and leaves adapter null.
        if (list.size() > 0) {
            rcData.setLayoutManager(new LinearLayoutManager(this));
            adapter = new MyReportAdapter(this);
            adapter.setList(list);
            adapter.setLookListener(this);
            rcData.setAdapter(adapter);
            rcData.setVisibility(View.VISIBLE);
            rlNoCollection.setVisibility(View.GONE);
        } else {
            rcData.setVisibility(View.GONE);
            rlNoCollection.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        list = DBUtil.getAllInquireCode(this);
        Collections.reverse(list);
    }

    @Override
    public void initActions() {
        // The presenter gets this as both context and view, so query results return through
        // lookSuccess and lookFailure.
        mMyReportPresenter = new MyReportPresenter(this, this);
    }

    public static void startActivity(BaseActivity activity) {
        activity.startActivity(new Intent(activity, MyReportActivity.class));
    }

    @Override
    public void onLookListener(String code, String time) {
        long mTime = System.currentTimeMillis();
        // time is a millisecond timestamp held as a string; a query is allowed once 30000 ms have
        // passed since it. For example, 12000 ms elapsed gives (30000 - 12000) / 1000 = 18 in the
        // toast.
        if ((mTime - Long.valueOf(time) >= 30000)) {
            setWaitingDb();
            mMyReportPresenter.lookReport(code);
        } else {
            // Integer division truncates, so 500 ms left shows 0.
            ToastUtil.showShortToast((int) ((30000 - (mTime - Long.valueOf(time))) / 1000) + "秒后可以查询");
        }
    }

    @Override
    public void lookSuccess(String msg) {
        // Success and failure are handled the same way; only the message text tells the user the
        // outcome.
        if (mWaitingDlg != null) {
            mWaitingDlg.dismiss();
        }
        showMsg(msg);
    }

    @Override
    public void lookFailure(String msg) {
        if (mWaitingDlg != null) {
            mWaitingDlg.dismiss();
        }
        showMsg(msg);
    }

    /**
     * A single waiting dialog is created once and reused across queries.
     */
    private void setWaitingDb() {
        if (mWaitingDlg == null) {
            mWaitingDlg = new WaitingDlg(this);
        }
        mWaitingDlg.show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the waiting dialog so it does not stay attached to the destroyed window if a
        // query is still pending.
        super.onDestroy();
        if (mWaitingDlg != null) {
            mWaitingDlg.dismiss();
        }
    }

    @OnClick(R.id.iv_back)
    public void onFinish() {
        finish();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_report;
    }

    private void showMsg(String msgStr) {
        AlertDialog.Builder Builder = new AlertDialog.Builder(this);
        Builder.setMessage(msgStr);
        Builder.setTitle(getResources().getString(R.string.alter_prompt_new));
        Builder.setNegativeButton(getResources().getString(R.string.alter_confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // A presenter callback can arrive after the user has left, so the alert is shown only
        // while the activity is not finishing.
        if (!isFinishing()) {
            Builder.show();
        }
    }
}
