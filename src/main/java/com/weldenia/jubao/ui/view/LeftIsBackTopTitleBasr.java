/*
 * A title bar with a back arrow that shows a language-dependent title image and a two-color title
 * text. The constructors run initData, initViews and initAction in that order, because the
 * listener and text setup need the views found in initViews. A CallBack set through setCallBack
 * takes over the arrow tap; without one the tap finishes the hosting activity.
 */
package com.weldenia.jubao.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.ui.util.LanguagePicUtil;
import com.weldenia.jubao.ui.util.TouchUtil;

public class LeftIsBackTopTitleBasr extends LinearLayout {

	private TextView titleText;
	private ImageView leftImg;
	private Context mContext;
	private View lineView;
	private CallBack callBack;
	private ImageView title_img;

	public LeftIsBackTopTitleBasr(Context context) {
		super(context);
		mContext = context;
		initData();
		initViews();
		initAction();
	}

	public LeftIsBackTopTitleBasr(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initData();
		initViews();
		initAction();
	}

	public LeftIsBackTopTitleBasr(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initData();
		initViews();
		initAction();
	}

	private void initData() {
	}

	private void initViews() {
		LayoutInflater.from(mContext).inflate(R.layout.view_left_back, this, true);
		titleText = (TextView) findViewById(R.id.text_title);
		leftImg = (ImageView) findViewById(R.id.img_home_left);
		lineView = findViewById(R.id.view_line);
		title_img = (ImageView) findViewById(R.id.title_img);
		// LanguagePicUtil turns the name img_title into a drawable id using the context; the image
		// is then made visible regardless of the layout's setting.
		title_img.setImageResource(LanguagePicUtil.getDrawableId(mContext,"img_title"));
		title_img.setVisibility(View.VISIBLE);
	}

	private void initAction() {
		leftImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// callBack is read at click time, so setCallBack may be called any time after
				// construction; with no callback, mContext must be an Activity or the cast throws
				// ClassCastException.
				if (callBack != null) {
					callBack.onLeftClick();
				} else {
					((Activity) mContext).finish();
				}
			}
		});
		TouchUtil.createTouchDelegate(leftImg, 40);
		dealText();
	}

	/**
	 * Colors characters 0 to 2 red and 3 to 4 blue; text_phone_call must be at least 5 characters
	 * or setSpan throws IndexOutOfBoundsException, and any characters after index 4 keep the
	 * default color.
	 */
	private void dealText() {
		SpannableString spannableString = new SpannableString(getResources().getString(R.string.text_phone_call));
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home_title_red)), 0, 3,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home_title_blue)), 3, 5,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleText.setText(spannableString);
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}


	/**
	 * GONE also removes the divider's layout space, not just its drawing.
	 */
	public void setLineGone(){
		lineView.setVisibility(View.GONE);
	}

	public interface CallBack {
		public void onLeftClick();
	}

}
