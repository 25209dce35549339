/*
 * A dialog that shows the report-submission notice and, after a report has been submitted, a
 * success state with its inquiry code. Each constructor runs initData, initViews and initAction in
 * that order; initViews must come first because it sets the content view and finds the views that
 * the later steps fill in. initAction makes the dialog non-cancelable, so back and outside taps do
 * not close it and only the close image dismisses it. setSubmitSuccess swaps the notice text for
 * the success layout, and nothing in this class switches it back.
 */
package com.weldenia.jubao.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.china.library.base.BaseModel;
import com.weldenia.jubao.R;
import com.weldenia.jubao.ui.util.LocalJsonToModelUtil;
import com.weldenia.jubao.ui.util.PhoneUtil;
import com.weldenia.jubao.ui.util.TypefaceUtil;

/**
 * 首页提交报告的声明
 * 
 */
public class ReportNoticeDialog extends Dialog {
	private Context mContext;
	private ImageView finishImg;
	private LinearLayout reportSucLayout;
	// 内容
	private TextView contentText;
	// 报告提交成功后的查询编号
	private TextView inquireText;
	private TextView titleText;
	private TextView successText1;
	private TextView successText2;

	public ReportNoticeDialog(Context context) {
		super(context);
		this.mContext = context;
		initData();
		initViews();
		initAction();
	}

	public ReportNoticeDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		initData();
		initViews();
		initAction();
	}

	protected ReportNoticeDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
		initData();
		initViews();
		initAction();
	}

	private void initData() {
	}

	private void initViews() {
		setContentView(R.layout.dialog_report_notice);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog takes 80% of the display width, truncated to whole pixels; for a
		// 1080-pixel-wide display that gives 864.
		lp.width = (int) (PhoneUtil.getDisplayWidth(mContext) * 0.8);
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
		contentText = (TextView) findViewById(R.id.text_content);
		finishImg = (ImageView) findViewById(R.id.img_finish);
		inquireText = (TextView) findViewById(R.id.text_success_inquire);
		reportSucLayout = (LinearLayout) findViewById(R.id.layout_report_success);
		titleText = (TextView) findViewById(R.id.text_title);
		successText1 = (TextView) findViewById(R.id.text_success_1);
		successText2 = (TextView) findViewById(R.id.text_success_2);
	}

	private void initAction() {
		// 设置不可取消
		setCancelable(false);
		// The notice text comes from local JSON; when the model is null, the content view keeps
		// whatever text the layout supplies.
		BaseModel model=LocalJsonToModelUtil.getReportNotice(mContext);
		if(model!=null){
		contentText.setText(model.getMessage());
		}
		finishImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setFont();
	}

	/**
	 * 设置报告提交成功
	 */
	public void setSubmitSuccess(String reportCode) {
		// Shows the success block and hides the notice in its place, then sets the code as
		// underlined text. The underline flag is added to the paint itself, so it stays on if the
		// dialog is reused.
		reportSucLayout.setVisibility(View.VISIBLE);
		contentText.setVisibility(View.GONE);
		inquireText.setText(reportCode);
		// The underline flag is added to the existing paint flags, so antialiasing is kept.
		inquireText.getPaint().setFlags(inquireText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); 
		// The title is replaced with the success string, so after this call the dialog no longer
		// shows its notice title.
		titleText.setText(mContext.getString(R.string.supplement_report_success));
	}

	private void setFont() {
		// Each of the five text views is passed to TypefaceUtil separately, so a text view added
		// to the layout gets the shared typeface only if it is added here too.
		TypefaceUtil.getInstance(mContext).setTextTypeFace(inquireText);
		TypefaceUtil.getInstance(mContext).setTextTypeFace(titleText);
		TypefaceUtil.getInstance(mContext).setTextTypeFace(successText1);
		TypefaceUtil.getInstance(mContext).setTextTypeFace(successText2);
		TypefaceUtil.getInstance(mContext).setTextTypeFace(contentText);
	}

}
