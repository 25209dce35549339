/*
 * A main-screen title bar with left and right image buttons, a language-dependent title image and
 * a two-color title text. init inflates the layout, finds the views, colors the text and wires the
 * buttons, and both taps go to the optional CallBack. initController adds this bar's theme
 * bindings to a caller's Colorful builder, and setSetNight picks the right-hand icon from the
 * stored night-mode flag.
 */
package com.weldenia.jubao.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.sharedpreferences.NightSharePreferences;
import com.weldenia.jubao.ui.util.LanguagePicUtil;
import com.weldenia.jubao.ui.util.ThemeDrakUtil.Colorful;
import com.weldenia.jubao.ui.util.TouchUtil;

public class MainTopTitleBar extends RelativeLayout {

	private TextView titleText;
	private ImageView leftImg;
	private ImageView rightImg;
	private Context mContext;

	private CallBack callBack;
	private ImageView title_img;

	public MainTopTitleBar(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	public MainTopTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	public MainTopTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.bar_main_top_title, this, true);
		titleText = (TextView) findViewById(R.id.text_title);
		leftImg = (ImageView) findViewById(R.id.img_home_left);
		rightImg = (ImageView) findViewById(R.id.img_home_right);
		title_img = (ImageView) findViewById(R.id.title_img);
		// The image id is looked up by the name img_title through LanguagePicUtil, and the image
		// is then made visible regardless of the layout.
		title_img.setImageResource(LanguagePicUtil.getDrawableId(context,"img_title"));
		title_img.setVisibility(View.VISIBLE);
		dealText();
		initAction();
	}

	private void initAction() {
		// Both listeners read callBack at click time, so a tap before setCallBack is ignored.
		leftImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.onLeftClick();
				}
			}
		});
		rightImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.onRightClick();
				}
			}
		});

		TouchUtil.createTouchDelegate(leftImg, 40);
		TouchUtil.createTouchDelegate(rightImg, 40);
	}

	private void dealText() {
		// The colors are the reverse of the back-arrow bar: characters 0 to 2 blue and 3 to 4 red,
		// which again needs a string of at least 5 characters.
		SpannableString spannableString = new SpannableString(getResources().getString(R.string.text_phone_call));
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home_title_blue)), 0, 3,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home_title_red)), 3, 5,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleText.setText(spannableString);
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public interface CallBack {
		public void onLeftClick();

		public void onRightClick();
	}

	/**
	 * Adds three pairs of view id and theme attribute to the given builder, covering the root
	 * background drawable, a title text color and a divider background color; it only adds
	 * bindings and neither builds nor applies the builder.
	 */
	public void initController(Colorful.Builder b) {
		b.backgroundDrawable(R.id.layout_root, R.attr.main_back_color);
		b.textColor(R.id.text_top_title_net, R.attr.topbar_color);
		b.backgroundColor(R.id.view_line, R.attr.menu_right_line_color);

	}
    /**
     * The icon changes only when this runs, so it must be called again after the night flag
     * changes; until the first call the layout's own icon stays.
     */
    public void setSetNight() {
		if (NightSharePreferences.getNightState(mContext)) {
			rightImg.setImageResource(R.drawable.set_img_selecter_night);
		}else{
			rightImg.setImageResource(R.drawable.report_set_sel);
		}
	}
}
