/*
 * A LinearLayout that lets the user pick a report category from five tabs and, for the search,
 * communications and netdisc tabs, a sub-option from up to eight content buttons. Construction
 * inflates the layout, gathers the tabs, buttons and label lists, and then wires the click
 * handlers. The handlers and setTypeState share typeState, contentState, selectItemType and
 * reportParam, and they restyle whichever tab and slot is highlighted. A registered CallBack hears
 * about each tab change and whether the title area should be hidden. Callers read the result
 * through getReportType, getReportParam, isNewType, isUploadImage or getParams, which turns
 * typeState and selectItemType into request fields.
 */
package com.weldenia.jubao.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.ui.constants.ReportConstants;
import com.weldenia.jubao.ui.util.SharedpreferencesUtil;
import com.weldenia.jubao.ui.util.TypefaceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ReportConstants so that the REPORT_TYPE_* constants can be used here unqualified.
 */
public class ReportTypeView extends LinearLayout implements
        ReportConstants {

	/**
	 * Used to inflate the layout and to read strings and font assets; it is set before initViews
	 * runs in every constructor.
	 */
	private Context mContext;

	/**
	 * The five tab labels; a tab's highlighted look comes from its text colour together with the
	 * background of its enclosing RelativeLayout below.
	 */
	private TextView appBtn;
	private TextView webBtn;
	private TextView searchBtn;
	private TextView communicationsBtn;
	private TextView netdiscBtn;
	
	/**
	 * The eight sub-option slots; their text is rewritten each time a sub-option tab is opened.
	 */
	private Button contentBnt1;
	private Button contentBnt2;
	private Button contentBnt3;
	private Button contentBnt4;
	private Button contentBnt5;
	private Button contentBnt6;
	private Button contentBnt7;
	private Button contentBnt8;
	/**
	 * Container for all content slots; it is hidden for the web and app tabs and shown for the
	 * three sub-option tabs.
	 */
	private LinearLayout contentLayout;

	/**
	 * Per-slot wrappers that are shown or hidden together with the button of the same index.
	 */
	private LinearLayout contentLayout1;
	private LinearLayout contentLayout2;
	private LinearLayout contentLayout3;
	private LinearLayout contentLayout4;
	private LinearLayout contentLayout5;
	private LinearLayout contentLayout6;
	private LinearLayout contentLayout7;
	private LinearLayout contentLayout8;
	
	/**
	 * Tab backgrounds switch between the blue drawable (selected) and the write drawable
	 * (unselected).
	 */
	private RelativeLayout appBtnLayout;
	private RelativeLayout webBtnLayout;
	private RelativeLayout searchBtnLayout;
	private RelativeLayout communicationsBtnLayout;
	private RelativeLayout netdiscBtnLayout;

	/**
	 * Slot index i in contentList, layoutList and each label list refers to the same slot, so the
	 * order of the adds in initViews must stay aligned.
	 */
	private List<Button> contentList = new ArrayList<Button>();
	/**
	 * Label lists for the search (6), communications (8) and netdisc (4) options; a list's size
	 * decides how many slots that type labels.
	 */
	private List<String> contentListNameSearch = new ArrayList<String>();
	private List<String> contentListNameCommun = new ArrayList<String>();
	private List<String> contentListNamenerdisc = new ArrayList<String>();
	private List<LinearLayout> layoutList = new ArrayList<LinearLayout>();

	/**
	 * Current category; it is changed by the tab handlers and setTypeState, and it drives
	 * getReportType, isNewType, isUploadImage and getParams.
	 */
	private int typeState = REPORT_TYPE_WEB;
	/**
	 * Index of the last selected slot; it is set to 0 when a sub-option tab is switched in and
	 * read through getCOntentState.
	 */
	private int contentState = 0;
	/**
	 * Empty for web and app; otherwise "<type label>-<option label>" from the tab and slot
	 * handlers, or just the type label from setTypeState.
	 */
	private String reportParam = "";
	/**
	 * Starts at 1, is reset to 0 when a sub-option type is switched in and follows the tapped
	 * content slot; the last slot sets -1, 0 or 3 depending on the type.
	 */
	private int selectItemType = 1;

	/**
	 * May be null; every notification is guarded by a null check.
	 */
	private CallBack callBack;

	/**
	 * Each constructor runs initViews before initActions, because the listeners index into lists
	 * that initViews fills.
	 */
	public ReportTypeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initViews();
		initActions();
	}

	public ReportTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
		initActions();
	}

	public ReportTypeView(Context context) {
		super(context);
		mContext = context;
		initViews();
		initActions();
	}

	/**
	 * Inflates the layout, looks up every child view, applies fonts and fills the slot and label
	 * lists.
	 */
	private void initViews() {
		// Initial reportParam is empty, matching the web type that typeState starts at.
		reportParam = "";
		// Passing this with attach set to true makes the inflated children part of this view, so
		// the findViewById calls that follow resolve against them.
		LayoutInflater.from(mContext).inflate(R.layout.view_report_type, this,
				true);
		appBtn = (TextView) findViewById(R.id.img_type_app);
		webBtn = (TextView) findViewById(R.id.img_type_web);
		searchBtn = (TextView) findViewById(R.id.btn_search);
		communicationsBtn = (TextView) findViewById(R.id.btn_communications);
		netdiscBtn = (TextView) findViewById(R.id.btn_netdisc);

		contentLayout = (LinearLayout) findViewById(R.id.layout_content_type);

		appBtnLayout = (RelativeLayout) findViewById(R.id.img_type_app_layout);
		webBtnLayout = (RelativeLayout) findViewById(R.id.img_type_web_layout);
		searchBtnLayout = (RelativeLayout) findViewById(R.id.btn_search_layout);
		communicationsBtnLayout = (RelativeLayout) findViewById(R.id.btn_communications_layout);
		netdiscBtnLayout = (RelativeLayout) findViewById(R.id.btn_netdisc_layout);
		
		contentBnt1 = (Button) findViewById(R.id.btn_content_1);
		contentBnt2 = (Button) findViewById(R.id.btn_content_2);
		contentBnt3 = (Button) findViewById(R.id.btn_content_3);
		contentBnt4 = (Button) findViewById(R.id.btn_content_4);
		contentBnt5 = (Button) findViewById(R.id.btn_content_5);
		contentBnt6 = (Button) findViewById(R.id.btn_content_6);
		contentBnt7 = (Button) findViewById(R.id.btn_content_7);
		contentBnt8 = (Button) findViewById(R.id.btn_content_8);

		contentLayout1 = (LinearLayout) findViewById(R.id.layout_content_1);
		contentLayout2 = (LinearLayout) findViewById(R.id.layout_content_2);
		contentLayout3 = (LinearLayout) findViewById(R.id.layout_content_3);
		contentLayout4 = (LinearLayout) findViewById(R.id.layout_content_4);
		contentLayout5 = (LinearLayout) findViewById(R.id.layout_content_5);
		contentLayout6 = (LinearLayout) findViewById(R.id.layout_content_6);
		contentLayout7 = (LinearLayout) findViewById(R.id.layout_content_7);
		contentLayout8 = (LinearLayout) findViewById(R.id.layout_content_8);
		// When isChinese is false, the Times Roman asset and a text size of 12 are applied to the
		// tabs and the first six content buttons; otherwise TypefaceUtil styles those same views.
		if (!SharedpreferencesUtil.isChinese(mContext)) {
			Typeface face = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/times_roman.ttf");
			appBtn.setTypeface(face);
			webBtn.setTypeface(face);
			searchBtn.setTypeface(face);
			communicationsBtn.setTypeface(face);
			netdiscBtn.setTypeface(face);
			appBtn.setTextSize(12);
			webBtn.setTextSize(12);
			searchBtn.setTextSize(12);
			communicationsBtn.setTextSize(12);
			netdiscBtn.setTextSize(12);
			contentBnt1.setTypeface(face);
			contentBnt2.setTypeface(face);
			contentBnt3.setTypeface(face);
			contentBnt4.setTypeface(face);
			contentBnt5.setTypeface(face);
			contentBnt6.setTypeface(face);
		} else {
			TypefaceUtil.getInstance(mContext).setTextTypeFace(appBtn);
			TypefaceUtil.getInstance(mContext).setTextTypeFace(webBtn);
			TypefaceUtil.getInstance(mContext).setTextTypeFace(searchBtn);
			TypefaceUtil.getInstance(mContext).setTextTypeFace(communicationsBtn);
			TypefaceUtil.getInstance(mContext).setTextTypeFace(netdiscBtn);
			TypefaceUtil.getInstance(mContext).setTextTypeFace(contentBnt1);
			TypefaceUtil.getInstance(mContext).setTextTypeFace(contentBnt2);
			TypefaceUtil.getInstance(mContext).setTextTypeFace(contentBnt3);
			TypefaceUtil.getInstance(mContext).setTextTypeFace(contentBnt4);
			TypefaceUtil.getInstance(mContext).setTextTypeFace(contentBnt5);
			TypefaceUtil.getInstance(mContext).setTextTypeFace(contentBnt6);
		}

		// Buttons are added in slot order 1 to 8, giving indices 0 to 7 used by every listener.
		contentList.add(contentBnt1);
		contentList.add(contentBnt2);
		contentList.add(contentBnt3);
		contentList.add(contentBnt4);
		contentList.add(contentBnt5);
		contentList.add(contentBnt6);
		contentList.add(contentBnt7);
		contentList.add(contentBnt8);

		// Six search labels, so search shows slots 0 to 5.
		contentListNameSearch
				.add(mContext.getString(R.string.option_search_1));
		contentListNameSearch
				.add(mContext.getString(R.string.option_search_2));
		contentListNameSearch
				.add(mContext.getString(R.string.option_search_3));
		contentListNameSearch
				.add(mContext.getString(R.string.option_search_4));
		contentListNameSearch
				.add(mContext.getString(R.string.option_search_5));
		contentListNameSearch
				.add(mContext.getString(R.string.option_search_6));

		// Eight communications labels, one for every slot.
		contentListNameCommun.add(mContext.getString(R.string.option_im_1));
		contentListNameCommun.add(mContext.getString(R.string.option_im_2));
		contentListNameCommun.add(mContext.getString(R.string.option_im_3));
		contentListNameCommun.add(mContext.getString(R.string.option_im_4));
		contentListNameCommun.add(mContext.getString(R.string.option_im_5));
		contentListNameCommun.add(mContext.getString(R.string.option_im_6));
		contentListNameCommun.add(mContext.getString(R.string.option_im_7));
		contentListNameCommun.add(mContext.getString(R.string.option_im_8));

		// Four netdisc labels, so netdisc shows slots 0 to 3.
		contentListNamenerdisc.add(mContext.getString(R.string.option_disk_1));
		contentListNamenerdisc.add(mContext.getString(R.string.option_disk_2));
		contentListNamenerdisc.add(mContext.getString(R.string.option_disk_3));
		contentListNamenerdisc.add(mContext.getString(R.string.option_disk_4));

		layoutList.add(contentLayout1);
		layoutList.add(contentLayout2);
		layoutList.add(contentLayout3);
		layoutList.add(contentLayout4);
		layoutList.add(contentLayout5);
		layoutList.add(contentLayout6);
		layoutList.add(contentLayout7);
		layoutList.add(contentLayout8);
	}

	/**
	 * Attaches the five tab handlers and one handler per content slot; it requires the views and
	 * lists from initViews.
	 */
	private void initActions() {
		// The web tab clears reportParam, highlights only itself, calls onClick before
		// onClickTitle(true) and hides the content area; contentState and selectItemType are left
		// unchanged.
		webBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				typeState = REPORT_TYPE_WEB;
				reportParam = "";
				webBtnLayout.setBackgroundResource(R.drawable.btn_left_right_blue);
				webBtn.setTextColor(Color.WHITE);
				appBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				appBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				searchBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				searchBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				communicationsBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				communicationsBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				netdiscBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				netdiscBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				if (callBack != null) {
					callBack.onClick(typeState);
					callBack.onClickTitle(true);
				}
				contentLayout.setVisibility(GONE);
			}
		});

		// The app tab mirrors the web tab, with the app tab highlighted instead.
		appBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				typeState = REPORT_TYPE_APP;
				reportParam = "";
				webBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				webBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				appBtnLayout.setBackgroundResource(R.drawable.btn_left_right_blue);
				appBtn.setTextColor(Color.WHITE);
				searchBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				searchBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				communicationsBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				communicationsBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				netdiscBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				netdiscBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				if (callBack != null) {
					callBack.onClick(typeState);
					callBack.onClickTitle(true);
				}
				contentLayout.setVisibility(GONE);
			}
		});

		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This block runs only when coming from a different type: it clears the slot
				// highlights, selects slot 0 and resets both indices to 0. Tapping search again
				// keeps the current slot and reportParam.
				if (typeState != REPORT_TYPE_SEARCH) {
					setAllContentNoSelect();
					contentState = 0;
					selectItemType = 0;
					reportParam =  mContext
							.getString(R.string.report_info_search)
							+ "-"
							+ contentListNameSearch.get(0);
					contentList.get(0).setBackgroundResource(
							R.drawable.btn_left_right_blue);
					contentList.get(0).setTextColor(Color.WHITE);
				}
				typeState = REPORT_TYPE_SEARCH;
				webBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				webBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				appBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				appBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				searchBtnLayout.setBackgroundResource(R.drawable.btn_left_right_blue);
				searchBtn.setTextColor(Color.WHITE);
				communicationsBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				communicationsBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				netdiscBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				netdiscBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				// Relabels and shows slots 0 to 5 from the search list.
				for (int i = 0; i < contentListNameSearch.size(); i++) {
					contentList.get(i).setText(contentListNameSearch.get(i));
					contentList.get(i).setVisibility(VISIBLE);
					layoutList.get(i).setVisibility(VISIBLE);
				}

				// With eight buttons, size-2 and size-1 are indices 6 and 7, which have no search
				// label and are hidden.
				contentList.get(contentList.size() - 2).setVisibility(GONE);
				contentList.get(contentList.size() - 1).setVisibility(GONE);

				layoutList.get(contentList.size() - 2).setVisibility(GONE);
				layoutList.get(contentList.size() - 1).setVisibility(GONE);

				contentLayout.setVisibility(VISIBLE);
				
				// In this handler onClickTitle(false) is called before onClick, the reverse of the
				// web and app tabs.
				if (callBack != null) {
					callBack.onClickTitle(false);
					callBack.onClick(typeState);
				}

				contentLayout.setVisibility(VISIBLE);
			}
		});

		communicationsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This block runs only on entry from another type and selects slot 0, as the
				// search tab does; re-tapping keeps the current selection.
				if (typeState != REPORT_TYPE_COMMUN) {
					contentState = 0;
					selectItemType = 0;
					reportParam = mContext
							.getString(R.string.report_info_communications)
							+ "-" + contentListNameCommun.get(0);
					setAllContentNoSelect();
					contentList.get(0).setBackgroundResource(
							R.drawable.btn_left_right_blue);
					contentList.get(0).setTextColor(Color.WHITE);
				}
				typeState = REPORT_TYPE_COMMUN;
				webBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				webBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				appBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				appBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				searchBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				searchBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				communicationsBtnLayout.setBackgroundResource(R.drawable.btn_left_right_blue);
				communicationsBtn.setTextColor(Color.WHITE);
				netdiscBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				netdiscBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				// All eight slots are relabelled and shown, which also brings back slots hidden
				// earlier by the search or netdisc tab.
				for (int i = 0; i < contentListNameCommun.size(); i++) {
					contentList.get(i).setText(contentListNameCommun.get(i));
					contentList.get(i).setVisibility(VISIBLE);
					layoutList.get(i).setVisibility(VISIBLE);
				}
				if (callBack != null) {
					callBack.onClickTitle(false);
					callBack.onClick(typeState);
				}
				contentLayout.setVisibility(VISIBLE);
			}
		});

		netdiscBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This block runs only on entry from another type and selects slot 0 with the
				// first netdisc label.
				if (typeState != REPORT_TYPE_NERDISC) {
					setAllContentNoSelect();
					contentState = 0;
					selectItemType = 0;
					reportParam = mContext
							.getString(R.string.report_info_netdisc)
							+ "-"
							+ contentListNamenerdisc.get(0);
					contentList.get(0).setBackgroundResource(
							R.drawable.btn_left_right_blue);
					contentList.get(0).setTextColor(Color.WHITE);
				}
				typeState = REPORT_TYPE_NERDISC;
				webBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				webBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				appBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				appBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				searchBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				searchBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				communicationsBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
				communicationsBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				netdiscBtnLayout.setBackgroundResource(R.drawable.btn_left_right_blue);
				netdiscBtn.setTextColor(Color.WHITE);
				if (callBack != null) {
					callBack.onClickTitle(false);
					callBack.onClick(typeState);
				}

				// Only the text of slots 0 to 3 is set; their visibility is left as it was, while
				// slots 4 to 7 are hidden below.
				for (int i = 0; i < contentListNamenerdisc.size(); i++) {
					contentList.get(i).setText(contentListNamenerdisc.get(i));
				}

				contentList.get(4).setVisibility(GONE);
				contentList.get(5).setVisibility(GONE);
				layoutList.get(4).setVisibility(GONE);
				layoutList.get(5).setVisibility(GONE);
				contentList.get(6).setVisibility(GONE);
				contentList.get(7).setVisibility(GONE);
				layoutList.get(6).setVisibility(GONE);
				layoutList.get(7).setVisibility(GONE);

				contentLayout.setVisibility(VISIBLE);
			}
		});

		// One listener per slot; position is copied into a final local so that each anonymous
		// listener keeps its own index.
		for (int i = 0; i < contentList.size(); i++) {
			final int position = i;
			contentList.get(position).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The previous highlight is cleared first so that only the tapped slot
							// stays blue, and then both indices follow the tap.
							setAllContentNoSelect();
							contentState = position;
							selectItemType = position;
							// reportParam is rebuilt only for the three sub-option types; the
							// label list is indexed by position, and slots past a list's size are
							// hidden by that type's tab handler.
							if (typeState == REPORT_TYPE_SEARCH) {
								reportParam = mContext.getString(R.string.report_info_search)
										+ "-" + contentListNameSearch.get(position);
							} else if (typeState == REPORT_TYPE_COMMUN) {
								reportParam = mContext.getString(R.string.report_info_communications)
										+ "-" + contentListNameCommun.get(position);
							} else if (typeState == REPORT_TYPE_NERDISC) {
								reportParam = mContext.getString(R.string.report_info_netdisc)
										+ "-" + contentListNamenerdisc.get(position);
							}
							if (position == 0) {
								contentList.get(position).setBackgroundResource(
										R.drawable.btn_left_right_blue);
							} else if (position == 5) {
								contentList.get(position).setBackgroundResource(
										R.drawable.btn_left_right_blue);
							} else {
								contentList.get(position).setBackgroundResource(
										R.drawable.btn_left_right_blue);
							}
							contentList.get(position).setTextColor(Color.WHITE);
							// selectItemType follows the tapped slot; the last slot (index 7)
							// instead sets a fixed value for type states 1, 6 and 7.
							if(position == contentList.size() -1){
								// For the last slot the value is overridden, which changes
								// getParams: search gives seid "0" (-1+1), communications gives
								// toolname "1" (the same as slot 0) and netdisc gives drivename
								// "3".
								if(typeState == REPORT_TYPE_SEARCH){
									selectItemType = -1;
								}else if(typeState == REPORT_TYPE_COMMUN){
									selectItemType = 0;
								}else if(typeState == REPORT_TYPE_NERDISC){
									selectItemType = 3;
								}
							}
						}
					});
		}
	}

	/**
	 * Resets every content button to the unselected background and text colour.
	 */
	private void setAllContentNoSelect() {
		// Every slot, hidden or not, gets the unselected drawable and colour.
		for (int i = 0; i < contentList.size(); i++) {
			if (i == 0) {
				contentList.get(i).setBackgroundResource(
						R.drawable.btn_left_right_write);
				contentList.get(i).setTextColor(
						getResources().getColor(R.color.report_wirte_edit_back));
			} else if (i == 5) {
				contentList.get(i).setBackgroundResource(
						R.drawable.btn_left_right_write);
				contentList.get(i).setTextColor(
						getResources().getColor(R.color.report_wirte_edit_back));
			} else {
				contentList.get(i).setBackgroundResource(
						R.drawable.btn_left_right_write);
				contentList.get(i).setTextColor(
						getResources().getColor(R.color.report_wirte_edit_back));
			}
		}
	}

	/**
	 * Values 3, 4 and 5, which setTypeState maps to the search, communications and netdisc tabs,
	 * all collapse to 2. Any other value is returned unchanged; for example, typeState 4 returns
	 * 2.
	 */
	public int getReportType() {

		if (typeState == 3 || typeState == 4 || typeState == 5) {
			return 2;
		}
		return typeState;
	}

	public int getTypeState() {
		return typeState;
	}

	/**
	 * Returns the slot last stored by a tap, a tab entry or setContentState; setTypeState never
	 * changes it.
	 */
	public int getCOntentState() {
		return contentState;
	}

	/**
	 * Reflects whichever of the tab handlers, slot handlers or setTypeState wrote last.
	 */
	public String getReportParam() {
		return reportParam;
	}

	/**
	 * True for the same three values that getReportType collapses to 2.
	 */
	public boolean isNewType() {
		if (typeState == 3 || typeState == 4 ||typeState == 5) {
			return true;
		}
		return false;
	}
	
	/**
	 * Only 4 and 5 return true, so state 3 counts as a new type but not as one that uploads an
	 * image.
	 */
	public boolean isUploadImage() {
		if (typeState == 4 ||typeState == 5) {
			return true;
		}
		return false;
	}

	/**
	 * Replaces any earlier callback; passing null stops all notifications.
	 */
	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * onClick receives the new type; onClickTitle gets true for web and app and false for the
	 * three sub-option types.
	 */
	public interface CallBack {
		public void onClick(int type);

		public void onClickTitle(boolean isGone);
	}

	/**
	 * Applies a type state set from outside and calls back for states 0, 2, 3, 4 and 5. Any other
	 * value only stores typeState and resets webBtnLayout's background and webBtn's colour. Other
	 * tabs keep their current highlight, so setAllTypeNoSelect can be called first to clear them.
	 * Unlike the tab handlers, reportParam here is only the type label, with no "-" and sub-option
	 * suffix.
	 */
	public void setTypeState(int state) {
		// Neither contentState, selectItemType nor any slot highlight is changed here;
		// setContentState can be used afterwards to highlight a slot.
		typeState = state;
		// The web tab is reset before the checks so that it ends up highlighted only when state
		// selects it.
		webBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
		webBtn.setTextColor(getResources().getColor(
				R.color.report_wirte_edit_back));
		if (state == REPORT_TYPE_WEB) {
			webBtnLayout.setBackgroundResource(R.drawable.btn_left_right_blue);
			webBtn.setTextColor(Color.WHITE);
			reportParam = "";
			if (callBack != null) {
				callBack.onClick(REPORT_TYPE_WEB);
				callBack.onClickTitle(true);
			}
			contentLayout.setVisibility(GONE);
		}
		if (state == REPORT_TYPE_APP) {
			appBtnLayout.setBackgroundResource(R.drawable.btn_left_right_blue);
			appBtn.setTextColor(Color.WHITE);
			reportParam = "";
			if (callBack != null) {
				callBack.onClick(REPORT_TYPE_APP);
				callBack.onClickTitle(true);
			}
			contentLayout.setVisibility(GONE);
		}

		// State 3 highlights the search tab, and its callback order is onClickTitle(false) then
		// onClick.
		if (state == 3) {
			searchBtnLayout.setBackgroundResource(R.drawable.btn_left_right_blue);
			searchBtn.setTextColor(Color.WHITE);
			reportParam = mContext.getString(R.string.report_info_search);
			// State 3 shows all six search slots and hides slots 6 and 7, as the search tab does.
			for (int i = 0; i < contentListNameSearch.size(); i++) {
				contentList.get(i).setText(contentListNameSearch.get(i));
				contentList.get(i).setVisibility(VISIBLE);
				layoutList.get(i).setVisibility(VISIBLE);
			}
			contentList.get(contentList.size() - 2).setVisibility(GONE);
			contentList.get(contentList.size() - 1).setVisibility(GONE);
			layoutList.get(contentList.size() - 2).setVisibility(GONE);
			layoutList.get(contentList.size() - 1).setVisibility(GONE);
			reportParam = mContext
					.getString(R.string.report_info_search);

			if (callBack != null) {
				callBack.onClickTitle(false);
				callBack.onClick(3);
			}
			contentLayout.setVisibility(VISIBLE);
		}

		// State 4 highlights communications and shows all eight slots; unlike the tab handler, it
		// calls onClick before onClickTitle(false).
		if (state == 4) {
			communicationsBtnLayout.setBackgroundResource(R.drawable.btn_left_right_blue);
			communicationsBtn.setTextColor(Color.WHITE);
			for (int i = 0; i < contentListNameCommun.size(); i++) {
				contentList.get(i).setText(contentListNameCommun.get(i));
				contentList.get(i).setVisibility(VISIBLE);
				layoutList.get(i).setVisibility(VISIBLE);
			}
			reportParam = mContext
					.getString(R.string.report_info_communications);

			if (callBack != null) {
				callBack.onClick(4);
				callBack.onClickTitle(false);
			}
			contentLayout.setVisibility(VISIBLE);
		}
		// State 5 highlights netdisc, relabels slots 0 to 3 and hides slots 4 to 7, matching the
		// netdisc tab.
		if (state == 5) {
			netdiscBtnLayout.setBackgroundResource(R.drawable.btn_left_right_blue);
			netdiscBtn.setTextColor(Color.WHITE);
			reportParam = mContext.getString(R.string.report_info_netdisc);

			if (callBack != null) {
				callBack.onClick(5);
				callBack.onClickTitle(false);
			}

			for (int i = 0; i < contentListNamenerdisc.size(); i++) {
				contentList.get(i).setText(contentListNamenerdisc.get(i));
			}

			contentList.get(4).setVisibility(GONE);
			contentList.get(5).setVisibility(GONE);
			layoutList.get(4).setVisibility(GONE);
			layoutList.get(5).setVisibility(GONE);
			contentList.get(6).setVisibility(GONE);
			contentList.get(7).setVisibility(GONE);
			layoutList.get(6).setVisibility(GONE);
			layoutList.get(7).setVisibility(GONE);

			contentLayout.setVisibility(VISIBLE);

		}
	}

	/**
	 * A value of -1 stores the state without styling; any other value must be 0 to 7 or
	 * contentList.get throws. Earlier highlights are not cleared, and selectItemType and
	 * reportParam stay as they were, so getParams still uses the last tapped slot.
	 */
	public void setContentState(int contentState) {
		this.contentState = contentState;
		if(contentState != -1){
			if (contentState == 0) {
				contentList.get(contentState).setBackgroundResource(
						R.drawable.btn_left_right_blue);
			} else if (contentState == 5) {
				contentList.get(contentState).setBackgroundResource(
						R.drawable.btn_left_right_blue);
			} else {
				contentList.get(contentState).setBackgroundResource(
						R.drawable.btn_left_right_blue);
			}
			contentList.get(contentState).setTextColor(Color.WHITE);
		}

	}

	/**
	 * Only restyles the five tabs; typeState and the content area are untouched.
	 */
	public void setAllTypeNoSelect() {
		webBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
		webBtn.setTextColor(getResources().getColor(
				R.color.report_wirte_edit_back));
		appBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
		appBtn.setTextColor(getResources().getColor(
				R.color.report_wirte_edit_back));
		searchBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
		searchBtn.setTextColor(getResources().getColor(
				R.color.report_wirte_edit_back));
		communicationsBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
		communicationsBtn.setTextColor(getResources().getColor(
				R.color.report_wirte_edit_back));
		netdiscBtnLayout.setBackgroundResource(R.drawable.btn_left_right_write);
		netdiscBtn.setTextColor(getResources().getColor(
				R.color.report_wirte_edit_back));
	}
	
	/**
	 * rptype is always the raw typeState, and at most one extra key is added for a sub-option
	 * type. seid and toolname add 1 to selectItemType but drivename does not, so slot 2 gives seid
	 * "3" under search and drivename "2" under netdisc. Web and app send rptype alone.
	 */
	public HashMap<String,String> getParams(){
		HashMap<String,String> reqMap = new HashMap<String, String>();
		reqMap.put("rptype", typeState+"");
		if(typeState == REPORT_TYPE_SEARCH){
			reqMap.put("seid", (selectItemType + 1)+"");
		}else if(typeState == REPORT_TYPE_COMMUN){
			reqMap.put("toolname", (selectItemType + 1)+"");
		}else if(typeState == REPORT_TYPE_NERDISC){
			reqMap.put("drivename", selectItemType+"");
		}
		return reqMap;
	}

}
