/*
 * Lists the inquiry codes stored locally by DBUtil. When a row is tapped, it asks the server for
 * that report's status, but only after 40 seconds have passed since the stored submission
 * timestamp. Before then it only shows a toast with the seconds that remain. The server reply is
 * read as an integer once quotes are stripped. A positive value shows the "received" message; any
 * other value shows the error message.
 */
package com.weldenia.jubao.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.china.library.net.volley.ErrorConnectModel;
import com.china.library.widget.FixRecyclerView;
import com.weldenia.jubao.R;
import com.weldenia.jubao.net.callback.NetWorkCallBck;
import com.weldenia.jubao.net.data.InuqireReportModel;
import com.weldenia.jubao.net.route.NetWorkRoute;
import com.weldenia.jubao.service.db.DBUtil;
import com.weldenia.jubao.ui.adapter.InquireReportAdapter;
import com.weldenia.jubao.ui.util.SharedpreferencesUtil;

import java.util.List;

/**
 * 举报查询 列表
 */
public class ReportInquireActivity extends BaseActivity {
	private FixRecyclerView recyclerView;
	private LinearLayoutManager manager;
	private InquireReportAdapter adapter;

	@Override
	protected void getBundleExtras(Bundle bundle) {
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_report_inquire;
	}

	@Override
	protected void initData() {
		super.initData();
		// Adapter and layout manager are built here because initView attaches them to the
		// RecyclerView, so initData must run first.
		manager = new LinearLayoutManager(this);
		adapter = new InquireReportAdapter(this);
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void initView() {
		recyclerView = (FixRecyclerView) findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void addViewEvent() {
		adapter.setCallBack(new InquireReportAdapter.CallBack() {

			@Override
			public void onClick(final InuqireReportModel model) {
				// The timestamp is epoch milliseconds stored as text; a non-numeric value makes
				// parseLong throw.
				long reportTime = Long.parseLong(model.getTimestamp());
				// 提交后 40 秒内不允许查询
				if (System.currentTimeMillis() - reportTime > 40 * 1000) {
					showLoading();
					NetWorkRoute.reportInquireNet(ReportInquireActivity.this,
							model.getInquireCode(), new NetWorkCallBck() {

								@Override
								public void onSuccess(Object data) {
									hideLoadDialog();
									if (data != null) {
										// Example: a reply of "\"3\"" becomes 3 after trimming and
										// quote removal, which is greater than 0, so the received
										// toast appears; "0" gives the error toast; a non-integer
										// reply makes parseInt throw.
										String state = data.toString()
												.trim();
										if (!TextUtils.isEmpty(state)
												&& Integer.parseInt(state
														.replace("\"", "")) > 0)
											customToast(getString(R.string.text_report_receive));
										else
											customToast(getString(R.string.text_report_error));
									} else {
										showToast(getString(R.string.supplement_search_fail));
									}

								}

								@Override
								public void onFail(ErrorConnectModel error) {
									hideLoadDialog();
									// Network failures surface the error model's message directly.
									showToast(error.getMessage());
								}
							});
				} else {
					if (SharedpreferencesUtil
							.isChinese(ReportInquireActivity.this)) {
						// Integer division truncates: 15000 ms elapsed gives 40 - 15 = 25, and
						// 15999 ms also gives 25.
						long time = 40 - (System.currentTimeMillis() - reportTime) / 1000;
						showToast(time
								+ getString(R.string.supplement_find_time));
					} else
						showToast(getString(R.string.supplement_find_time)
								.replace(
										"*",
										""
												+ (40 - (System
														.currentTimeMillis() - reportTime) / 1000)));
				}
			}
		});
		List<InuqireReportModel> list = DBUtil
				.getAllInquireCode(ReportInquireActivity.this);
		// With no stored codes the adapter stays empty and only a toast is shown.
		if (list == null || list.size() == 0) {
			showToast(getString(R.string.supplement_no_report));
		} else {
			adapter.refresh(list);
		}
	}
}
