/*
 * A compound view that shows the statement a user must accept before submitting a report, with a
 * tick image beside it. Tapping the image flips a boolean and swaps the image between two
 * drawables, and isReportKnow reports that boolean to the caller. The leading words of the
 * statement are coloured and clickable, and a tap on them shows a ReportNoticeDialog that is built
 * once per view. Each constructor runs initViews before initAction, because initAction uses the
 * views and the dialog that initViews creates.
 */
package com.weldenia.jubao.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.ui.util.SharedpreferencesUtil;
import com.weldenia.jubao.ui.util.TypefaceUtil;

/**
 * 提交报告同意声明
 */
public class ReportKnowView extends LinearLayout {
	private Context mContext;
	private TextView knowText;
	private ImageView selectImg;
	/**
	 * Starts false, so the statement counts as not accepted until the tick image has been tapped
	 * an odd number of times.
	 */
	private boolean isSelected = false;
	// 提交报告的声明
	private ReportNoticeDialog dialog;

	public ReportKnowView(Context context) {
		super(context);
		mContext = context;
		initViews();
		initAction();
	}

	public ReportKnowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
		initAction();
	}

	public ReportKnowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initViews();
		initAction();
	}

	private void initViews() {
		LayoutInflater.from(mContext).inflate(R.layout.view_report_know, this, true);
		knowText = (TextView) findViewById(R.id.text_content);
		selectImg = (ImageView) findViewById(R.id.img_select);
		// One dialog instance is kept and shown again on every tap of the highlighted words, so it
		// is not rebuilt on each click.
		dialog = new ReportNoticeDialog(mContext, R.style.my_dialog);
	}

	private void initAction() {

		// 设置英文的特有字体的时候 要根据是中文还是英文来设置
		if (!SharedpreferencesUtil.isChinese(mContext)) {
			// The asset font is set only when the language preference is not Chinese; setFont runs
			// afterwards, so whatever TypefaceUtil applies to knowText is the last typeface set on
			// it.
			Typeface enface = Typeface.createFromAsset(mContext.getAssets(), "fonts/times_roman.ttf");
			knowText.setTypeface(enface);
		}
		setFont();
		selectImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSelected) {
					selectImg.setImageResource(R.drawable.img_report_know_no);
				} else {
					selectImg.setImageResource(R.drawable.img_report_know_yes);
				}
				// The image is swapped before the flag flips: on the first tap isSelected is
				// false, so the "yes" drawable is shown and the flag becomes true, and the next
				// tap reverses both.
				isSelected = !isSelected;
			}
		});

		SpannableString spannableString = new SpannableString(knowText.getText()
				.toString());
		// The span length is a fixed character count (4 for Chinese, 15 otherwise) applied to the
		// text taken from the layout, so the statement string in each language must be at least
		// that long, or setSpan throws IndexOutOfBoundsException.
		int endLength = SharedpreferencesUtil.isChinese(mContext)?4:15;
		// 设置文字颜色
		spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.report_write_bule)), 0, endLength,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		View.OnClickListener listener = new View.OnClickListener() {

			public void onClick(View v) {
				dialog.show();
			}
		};

		// The click span covers the same range, with the same flags, as the colour span above.
		spannableString.setSpan(new Clickable(listener), 0, endLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		knowText.setText(spannableString);
		// Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, and
		// tapping the highlighted words would not open the dialog.
		knowText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public boolean isReportKnow() {
		return this.isSelected;
	}

	/**
	 * A span that forwards clicks to the wrapped listener; updateDrawState paints the span in the
	 * same blue as the colour span and turns off the underline that ClickableSpan draws by
	 * default.
	 */
	private class Clickable extends ClickableSpan implements OnClickListener {
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener l) {
			mListener = l;
		}

		/**
		 * 重写父类updateDrawState方法 我们可以给TextView设置字体颜色,背景颜色等等...
		 */
		public void updateDrawState(TextPaint ds) {
			ds.setColor(mContext.getResources().getColor(R.color.report_write_bule));
			ds.setUnderlineText(false);
		}

		public void onClick(View v) {
			mListener.onClick(v);
		}

	}
	private void setFont() {
		TypefaceUtil.getInstance(mContext).setTextTypeFace(knowText);
	}
}
