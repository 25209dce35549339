/*
 * Shows toasts while reusing one Toast object per style, so a new message replaces the text of the
 * toast on screen instead of queuing another. Plain toasts share mToast. Centred toasts share
 * mCenterToast and get a fresh dark, padded layout on each call.
 */
package com.weldenia.jubao.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldenia.jubao.app.BaseApplication;

public class ToastUtil{


	static Toast mToast;
	static Toast mCenterToast;
	static final int TEXT_SIZE=15;

	/**
	 * Uses the application context, so it can be called without an Activity at hand.
	 */
	public static void showShortToast(String msg){
		showToast(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT);
	}

	public static void showLongToast(String msg){
		showToast(BaseApplication.getAppContext(), msg, Toast.LENGTH_LONG);	
	}

	public static void showToast(Context context, CharSequence text,
			int duration) {
		// The context is taken only on the first call; later calls change only the text and
		// duration.
		if (mToast == null) {
			mToast = Toast.makeText(context, text, duration);
		} else {
			mToast.setText(text);
			mToast.setDuration(duration);
		}
		mToast.show();
	}

	/**
	 * 可自定义宽度和高度的居中Toast;
	 * @param context   
	 * <p/> 上下文;
	 * @param text      
	 * <p/> 文本;
	 * @param duration  
	 * <p/> 显示的时间;
	 * @param width     
	 * <p/> 宽：dip; 如果设置为-1；则是自适应；
	 * @param height    
	 * <p/> 高：dip; 如果设置为-1；则是自适应；
	 */
	public static void showCenterToast(Context context, CharSequence text,
			int duration, float width, float height) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		int padding = PhoneUtil.dip2px(context, 10);
		// Padding is 10dp top and bottom and three times that, 30dp, left and right.
		layout.setPadding(padding * 3, padding, padding * 3, padding);
		layout.setBackgroundColor(Color.argb(200, 0, 0, 0));
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextSize(TEXT_SIZE);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);

		// A fixed size applies only when both values are given; width 200 with height -1 still
		// wraps the text.
		if (width != -1 && height != -1) {
			layout.addView(view, PhoneUtil.dip2px(context, width),
					PhoneUtil.dip2px(context, height));
		}else {
			layout.addView(view);
		}

		if (mCenterToast == null) {
			mCenterToast = new Toast(context);
		}
		mCenterToast.setGravity(Gravity.CENTER, 0, 0);
		mCenterToast.setDuration(duration);
		// The view is replaced on every call because the layout is rebuilt each time.
		mCenterToast.setView(layout);
		mCenterToast.show();
	}

	/**
	 * 居中Toast;
	 * @param context
	 * @param text
	 * @param duration
	 */
	public static void showCenterToast(Context context, CharSequence text, int duration) {
	   showCenterToast(context, text, duration, -1, -1);
	}



}
