/*
 * Shows a tappable list of phone numbers in one of two modes, chosen by the "type_call" bundle
 * extra: the "type_arround" mode, or a web mode used for any other value. addViewEvent sets the
 * title, icons and network row for the mode. It then wires row taps to dial every number of the
 * tapped entry, and starts the network fetch. A usable network result fills the adapter. A failed
 * request, or a result that is not a CallListModel, fills it from the bundled local JSON list for
 * the same mode, so the list is never left to depend on the network.
 */
package com.weldenia.jubao.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.china.library.net.volley.ErrorConnectModel;
import com.china.library.widget.FixRecyclerView;
import com.weldenia.jubao.R;
import com.weldenia.jubao.net.callback.NetWorkCallBck;
import com.weldenia.jubao.net.data.CallListModel;
import com.weldenia.jubao.net.data.CallPhoneListModel;
import com.weldenia.jubao.net.route.NetWorkRoute;
import com.weldenia.jubao.ui.adapter.AroundCallAdapter;
import com.weldenia.jubao.ui.util.CallUtil;
import com.weldenia.jubao.ui.util.LocalJsonToModelUtil;
import com.weldenia.jubao.ui.util.ThemeDrakUtil.Colorful;

/**
 * 全国 附近
 */
public class ReportAroundActivity extends BaseActivity {
	private FixRecyclerView recyclerView;
	private LinearLayoutManager manager;
	private AroundCallAdapter adapter;
	private TextView titleText;
	private String type;
	private ImageView titleIcon;
	private ImageView titleLeftImg;
	private TextView titleLeftText;
	private RelativeLayout netLayout;
	private Colorful mColorful;

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void getBundleExtras(Bundle bundle) {
		// If the extra is missing, type is null; every "type_arround".equals(type) check is then
		// false, so the screen behaves as the web mode.
		type = bundle.getString("type_call");
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_report_around;
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initView() {
		// All views and the adapter are created here, so this must run before addViewEvent, which
		// dereferences adapter, titleText and netLayout.
		recyclerView = (FixRecyclerView) findViewById(R.id.recyclerview);
		titleText = (TextView) findViewById(R.id.text_title_top);
		manager = new LinearLayoutManager(this);
		titleIcon = (ImageView) findViewById(R.id.img_around_icon);
		titleLeftImg = (ImageView) findViewById(R.id.img_title_left);
		titleLeftText = (TextView) findViewById(R.id.text_title_left);
		netLayout = (RelativeLayout) findViewById(R.id.layout_net);
		recyclerView.setLayoutManager(manager);
		adapter = new AroundCallAdapter(this);
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void addViewEvent() {
		// The same mode test drives the title, the request type and the local fallback, so they
		// always agree.
		if ("type_arround".equals(type)) {
			titleText.setText(getResources().getString(
					R.string.text_bottom_around_country));
			titleIcon.setImageResource(R.drawable.img_report_title);
			netLayout.setVisibility(View.VISIBLE);
		} else {
			titleText.setText(getResources().getString(
					R.string.text_bottom_website_country));
			titleIcon.setImageResource(R.drawable.img_title_web);
			titleLeftImg.setImageResource(R.drawable.img_web_title);
			titleLeftText.setText(getString(R.string.report_info_web1));
			netLayout.setVisibility(View.GONE);
		}
		adapter.setCallBack(new AroundCallAdapter.CallBack() {

			@Override
			public void onClick(CallPhoneListModel model) {
				// Flattens the entry's tel list into an array in list order; an entry with two
				// numbers yields a two-element array handed to CallUtil.callPhone.
				String[] telStr = new String[model.getTel().size()];
				for (int i = 0; i < telStr.length; i++) {
					telStr[i] = model.getTel().get(i).getPhoneNumb();
				}
				CallUtil.callPhone(ReportAroundActivity.this, telStr);
			}
		});
		// setTheamModel is empty here but protected, so a subclass can restyle before the fetch
		// begins.
		setTheamModel();
		getAroundNet();
	}

	protected void setTheamModel() {
	}

	/**
	 * 获取 附近 或者 全国 的电话列表，失败时使用本地数据
	 */
	private void getAroundNet() {
		showLoading();
		// The request type is 0 for the "type_arround" mode and 1 for everything else, including a
		// null type.
		int getType = 0;
		if ("type_arround".equals(type)) {
			getType = 0;
		} else
			getType = 1;
		NetWorkRoute.getInstance().getPhoneNumNet(this, getType,
				new NetWorkCallBck() {

					@Override
					public void onSuccess(Object data) {
						hideLoadDialog();
						// instanceof is already false for null, so null and wrong-typed data both
						// fall through to the local list.
						if (data != null && data instanceof CallListModel) {
							CallListModel model = (CallListModel) data;
							// type is passed along so the adapter can render rows for the current
							// mode.
							adapter.refresh(model.getList(), type);
						} else {
							if ("type_arround".equals(type))
								adapter.refresh(
										LocalJsonToModelUtil
												.aroundAllPhoneList(
														ReportAroundActivity.this)
												.getList(), type);
							else
								adapter.refresh(
										LocalJsonToModelUtil.webAllPhoneList(
												ReportAroundActivity.this)
												.getList(), type);
						}
					}

					@Override
					public void onFail(ErrorConnectModel error) {
						// The error is not shown; the user just sees the local list for the
						// current mode.
						hideLoadDialog();
						if ("type_arround".equals(type))
							adapter.refresh(
									LocalJsonToModelUtil.aroundAllPhoneList(
											ReportAroundActivity.this)
											.getList(), type);
						else
							adapter.refresh(
									LocalJsonToModelUtil
											.webAllPhoneList(ReportAroundActivity.this)
											.getList(), type);
					}
				});
	}
}
