/*
 * Shows the fraud-type menu, read from bundled local JSON into a list view through
 * OneReportListAdapter. intentGo opens ReportWriteActivity with the chosen item serialized into
 * the bundle. The isReadyGoing flag lets only one such navigation start until the activity resumes
 * again.
 */
package com.weldenia.jubao.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListViewCompat;
import android.view.View;

import com.china.library.widget.FixRecyclerView;
import com.weldenia.jubao.R;
import com.weldenia.jubao.net.data.OneReportItemModel;
import com.weldenia.jubao.net.data.OneReportListModel;
import com.weldenia.jubao.ui.adapter.OneReportAdapter;
import com.weldenia.jubao.ui.adapter.OneReportListAdapter;
import com.weldenia.jubao.ui.util.LocalJsonToModelUtil;
import com.weldenia.jubao.ui.util.ThemeDrakUtil.Colorful;
import com.weldenia.jubao.ui.view.LeftIsBackTopTitleBasr;

/**
 * 欺诈类型 菜单 列表
 */
public class ReportMenuActivity extends BaseActivity {
	private FixRecyclerView recyclerView;
	private LinearLayoutManager manager;
	private OneReportAdapter adapter;
	private LeftIsBackTopTitleBasr titleBar;
	private ListViewCompat gridView;
	private OneReportListAdapter girdAdapter;
	/**
	 * Set by intentGo and cleared in onResume; blocks repeated taps from opening the write screen
	 * twice.
	 */
	private boolean isReadyGoing = false;
	private Colorful mColorful;

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_menu_report;
	}

	@Override
	protected void initData() {
		super.initData();
		girdAdapter = new OneReportListAdapter(this);
		adapter = new OneReportAdapter(this);
		manager = new LinearLayoutManager(this);
	}

	@Override
	protected void initView() {
		recyclerView = (FixRecyclerView) findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(adapter);
		titleBar = (LeftIsBackTopTitleBasr) findViewById(R.id.title_bar);
		gridView = (ListViewCompat) findViewById(R.id.grideview);
	}

	@Override
	protected void getBundleExtras(Bundle bundle) {
	}

	@Override
	protected void addViewEvent() {
		// The menu is read from local JSON on every addViewEvent call; no network is involved.
		OneReportListModel model = LocalJsonToModelUtil
				.getOneReportMeun(ReportMenuActivity.this);
		gridView.setAdapter(girdAdapter);
		girdAdapter.refresh(model.getList());
	}

	private void intentGo(OneReportItemModel model) {
		// 防止重复跳转
		if (!isReadyGoing) {
			isReadyGoing = true;
			Bundle bundle = new Bundle();
			// ReportWriteActivity receives the chosen item under this key, so the key must match
			// on both sides.
			bundle.putSerializable("intent_report_type_model",
					model);
			readyGo(ReportWriteActivity.class, bundle);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on every resume, including the first one and any return from the write screen,
		// so the next tap can navigate again.
		isReadyGoing=false;
	}
}
