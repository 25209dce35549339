/*
 * Runs the home screen: a tab pager of fragments linked to a SmartTabLayout, a right-hand drawer
 * menu, and three bottom entries that open report screens. initView looks up the views and builds
 * the pager adapter. addViewEvent uses those views, so it must run after initView; it installs
 * listeners, widens the right drawer's drag edge by reflection, and then sets fonts and builds the
 * theme controller. Tab changes go out as RefreshNewsNetEvent over EventBus, and onEvent reacts to
 * NightEvent and ShowLoadingEvent. onCreate also starts an app update check.
 */
package com.weldenia.jubao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;
import com.weldenia.jubao.R;
import com.weldenia.jubao.sharedpreferences.NightSharePreferences;
import com.weldenia.jubao.service.event.IEvent;
import com.weldenia.jubao.service.event.NightEvent;
import com.weldenia.jubao.service.event.RefreshNewsNetEvent;
import com.weldenia.jubao.service.event.ShowLoadingEvent;
import com.weldenia.jubao.ui.adapter.HomeContainerPagerAdapter;
import com.weldenia.jubao.ui.util.LanguagePicUtil;
import com.weldenia.jubao.ui.util.SharedpreferencesUtil;
import com.weldenia.jubao.ui.util.ThemeDrakUtil.Colorful;
import com.weldenia.jubao.ui.util.TypefaceUtil;
import com.weldenia.jubao.ui.view.MainTopTitleBar;
import com.weldenia.jubao.ui.view.RightMenuView;
import com.weldenia.jubao.ui.weight.smartlayout.SmartTabLayout;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

public class MainActivity extends BaseActivity {

	private MainTopTitleBar titleBar;
	private DrawerLayout mDrawerLayout;
	private RelativeLayout container;
	private RightMenuView rightView;
	private ViewPager viewPager;
	private SmartTabLayout smartTabLayout;
	private ImageView aroundImg;
	private ImageView webImg;
	private HomeContainerPagerAdapter adapter;
	private ImageView img_guide;
	private ImageView img_around;
	private ImageView img_website;
	private TextView aroundText;
	private RelativeLayout guideLayout;
	private RelativeLayout aroundLayout;
	private RelativeLayout websiteLayout;
	private TextView guideText;
	private TextView webText;
	/**
	 * Time of the last back press that showed the exit toast. It is static, so it is shared by
	 * every instance of this activity in the process. Starting at 0 means the first back press
	 * always shows the toast.
	 */
	private static long DOUBLE_CLICK_TIME = 0;
	/**
	 * Updated only by the drawer listener after the drawer finishes opening or closing; the title
	 * bar's toggle reads it.
	 */
	private boolean drawerIsOpen = false;
	/**
	 * Set only in setTheamModel, at the end of addViewEvent; onEvent calls setTheme on it when a
	 * NightEvent arrives.
	 */
	private Colorful mColorful;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_main;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
	}

	@Override
	protected void initData() {
		// initLanguage runs before the base class's initData, so anything that runs there already
		// sees the chosen language.
		initLanguage();
		super.initData();
	}

	@Override
	protected View getLoadingTargetView() {
		return findViewById(R.id.root_layout);
	}

	@Override
	protected void initView() {
		container = (RelativeLayout) findViewById(R.id.container);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.home_drawer);
		// Locked closed means the user cannot swipe the drawer open; it opens only through
		// openDrawer calls from the title bar and the menu key.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		smartTabLayout = (SmartTabLayout) findViewById(R.id.fragment_images_tab_smart);
		titleBar = (MainTopTitleBar) findViewById(R.id.title_bar);
		guideLayout = (RelativeLayout) findViewById(R.id.layout_guide);
		aroundLayout = (RelativeLayout) findViewById(R.id.layout_around);
		websiteLayout = (RelativeLayout) findViewById(R.id.layout_website);
		adapter = new HomeContainerPagerAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		smartTabLayout.setViewPager(viewPager);
		rightView = (RightMenuView) findViewById(R.id.view_right_menu);
		aroundImg = (ImageView) findViewById(R.id.img_around);
		webImg = (ImageView) findViewById(R.id.img_website);
		img_guide = (ImageView) findViewById(R.id.img_guide);
		img_around = (ImageView) findViewById(R.id.img_around);
		img_website = (ImageView) findViewById(R.id.img_website);
		guideText = (TextView) findViewById(R.id.text_guide);
		aroundText = (TextView) findViewById(R.id.text_around);
		webText = (TextView) findViewById(R.id.text_web);
		// For non-Chinese settings the text labels are hidden and only the per-language images
		// below are shown.
		if (!SharedpreferencesUtil.isChinese(MainActivity.this)) {
			guideText.setVisibility(View.GONE);
			aroundText.setVisibility(View.GONE);
			webText.setVisibility(View.GONE);
		}
		img_website.setImageResource(LanguagePicUtil.getDrawableId(this,
				"report_website_selecter"));
		img_guide.setImageResource(LanguagePicUtil.getDrawableId(this,
				"report_guide_selector"));
		img_around.setImageResource(LanguagePicUtil.getDrawableId(this,
				"report_around_selecter"));
	}

	@Override
	protected void addViewEvent() {
		// Keeps up to six pages on each side of the current one alive, so switching tabs does not
		// rebuild their fragments.
		viewPager.setOffscreenPageLimit(6);
		smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Each tab selection posts the selected index, so subscribers can reload the news
				// for that tab.
				RefreshNewsNetEvent event = new RefreshNewsNetEvent();
				event.setIndex(position);
				EventBus.getDefault().post(event);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		// widen the right drawer's drag edge by reflection
		Field mDragger = null;
		try {
			// Reads DrawerLayout's private mRightDragger, the ViewDragHelper behind the right
			// drawer, and then that helper's private mEdgeSize.
			mDragger = mDrawerLayout.getClass().getDeclaredField("mRightDragger");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		mDragger.setAccessible(true);
		ViewDragHelper draggerObj = null;
		try {
			draggerObj = (ViewDragHelper) mDragger.get(mDrawerLayout);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		Field mEdgeSize = null;
		 try {
			mEdgeSize= draggerObj.getClass().getDeclaredField("mEdgeSize");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		mEdgeSize.setAccessible(true);
		int edge = 0;
		try {
			edge = mEdgeSize.getInt(draggerObj);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Makes the touch zone at the right edge, where a drag can start, seven times wider; for
		// example, 20 px becomes 140 px.
		int newEdgeSize =  edge * 7;
		try {
			mEdgeSize.setInt(draggerObj,newEdgeSize);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	
		mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {

			@Override
			public void onDrawerOpened(View drawerView) {
				// Refreshes the cache size shown in the menu each time the drawer opens.
				rightView.setCacheSize();
				super.onDrawerOpened(drawerView);
				Log.e("tag", "onDrawerOpened");
				drawerIsOpen = true;
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				Log.e("tag", "onDrawerClosed");
				drawerIsOpen = false;
			}
		});

		titleBar.setCallBack(new MainTopTitleBar.CallBack() {
			@Override
			public void onLeftClick() {
			}

			@Override
			public void onRightClick() {
				// drawerIsOpen changes only after an open or close animation ends, so a tap during
				// an animation acts on the previous state.
				if (!drawerIsOpen) {
					mDrawerLayout.openDrawer(Gravity.RIGHT);
				} else {
					mDrawerLayout.closeDrawer(Gravity.RIGHT);
				}
			}
		});

		guideLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						ReportGuideActivity.class);
				startActivity(intent);
			}
		});
		aroundLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						ReportAroundActivity.class);
				// Both this entry and the website entry open ReportAroundActivity; the "type_call"
				// extra, "type_arround" or "type_web", tells them apart.
				intent.putExtra("type_call", "type_arround");
				startActivity(intent);
			}
		});
		websiteLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						ReportAroundActivity.class);
				intent.putExtra("type_call", "type_web");
				startActivity(intent);
			}
		});
		rightView.setCallBack(new RightMenuView.CallBack() {

			// The cache-clear flow shows a loading view when it starts, then shows a success toast
			// and hides the dialog when it ends.
			@Override
			public void onStartClear() {
				showLoading();
			}

			@Override
			public void onEndClear() {
				showToast(getString(R.string.supplement_clean_success));
				hideLoadDialog();
			}
		});
		// Turns off the base class's swipe-back gesture on this screen.
		mSwipeBackLayout.setEnableGesture(false);
		// Both calls use views found in initView. setTheamModel also has to run before any
		// NightEvent arrives, because it creates mColorful.
		setFont();
		setTheamModel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu and back presses are consumed here; every other key goes to the superclass and
		// returns its result.
		boolean handled = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				mDrawerLayout.closeDrawer(Gravity.RIGHT);
			} else {
				mDrawerLayout.openDrawer(Gravity.RIGHT);
			}
		} else {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
					mDrawerLayout.closeDrawer(Gravity.RIGHT);
				} else {
					// If the last toast was more than 2000 ms ago, show it again and record the
					// time; otherwise finish. Example: a press at t shows the toast, a press at
					// t+1500 finishes, and a press at t+2500 would show the toast again.
					if (System.currentTimeMillis() - DOUBLE_CLICK_TIME > 2000) {
						showToast(getString(R.string.double_click_exit));
						DOUBLE_CLICK_TIME = System.currentTimeMillis();
					} else {
						finish();
					}
				}
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
		}
		return handled;
	}

	@Override
	public void onEvent(IEvent event) {
		// Switches the tab strip and title bar, and applies the night or day slide theme depending
		// on the stored preference.
		if (event instanceof NightEvent) {
			smartTabLayout.changeNight();
			if (NightSharePreferences.getNightState(this)) {
				mColorful.setTheme(R.style.AppTheme_slide_night);
			} else {
				mColorful.setTheme(R.style.AppTheme_slide);
			}
			titleBar.setSetNight();
		}
		if (event instanceof ShowLoadingEvent) {
			// isOpen chooses between showing the loading view with a cache-clearing message and
			// hiding it.
			if (((ShowLoadingEvent) event).isOpen()) {
				Log.e("tag", "ShowLoadingEvent1");
				showLoading("正在清除缓存...");
			} else {
				Log.e("tag", "ShowLoadingEvent2");
				hideLoading();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (NightSharePreferences.getNightState(this)) {
		}
		// Re-applies the night state to the title bar on every resume, so it follows a change made
		// on another screen.
		titleBar.setSetNight();
		rightView.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("tag", "     SocializeConstants.SDK_VERSION=4.3.0150716");
		// Update check with debug logging, allowed on any network, using full packages instead of
		// delta updates.
		UpdateConfig.setDebug(true);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setDeltaUpdate(false);
		UmengUpdateAgent.update(this);
	}

	/**
	 * The builder maps the root view, the menu view and the bottom bar to theme attributes. The
	 * right menu and title bar then add their own views, and create() is called last so they are
	 * all included.
	 */
	protected void setTheamModel() {
		Colorful.Builder builder = new Colorful.Builder(this);
		builder.backgroundDrawable(R.id.root_layout, R.attr.main_back_color);
		builder.backgroundDrawable(R.id.view_right_menu, R.attr.main_back_color);
		builder.backgroundColor(R.id.layout_bottom, R.attr.home_bottom_color);
		rightView.setTheamModel(builder);
		titleBar.initController(builder);
		mColorful = builder.create();
	}

	private void setFont() {
		// Applies the same typeface to the three bottom labels.
		TypefaceUtil.getInstance(this).setTextTypeFace(guideText);
		TypefaceUtil.getInstance(this).setTextTypeFace(aroundText);
		TypefaceUtil.getInstance(this).setTextTypeFace(webText);
	}
}
