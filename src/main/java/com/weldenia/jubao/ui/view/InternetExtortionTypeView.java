/*
 * A form section for reporting online extortion. It inflates its own layout and lets the user pick
 * one of three target kinds with a three-button bar, then checks the fields that kind needs. Each
 * button click calls setCurrentState, which stores the kind in currentType and shows only that
 * kind's identifying fields. The click then restyles the buttons so the clicked one is blue with
 * white text. judgmentParam reads currentType to choose the required fields, so it checks the kind
 * clicked last, or the web kind if no button was clicked.
 */
package com.weldenia.jubao.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.weldenia.jubao.R;

/**
 * 根据单位选项的不同，切换不能的内容显示
 * 
 */
public class InternetExtortionTypeView extends RelativeLayout {

	/**
	 * Kind codes stored in currentType and compared by setCurrentState and judgmentParam; a value
	 * other than these three matches no branch in either method.
	 */
	public static final int TYPE_WEB = 0;
	public static final int TYPE_PERSION = 1;
	public static final int TYPE_QQ = 2;
	/**
	 * Starts as TYPE_WEB without a call to setCurrentState, so the first field visibility comes
	 * from the layout file while validation already applies the web rules.
	 */
	private int currentType = TYPE_WEB;
	private Context mContext;
	private GeneralRadioBtnView generalRadioBtnView;
	private GeneralEditView nameEdit, lossAmountEdit, qqEdit, contactNumberEdit;
	private AreaSelectView areaSelectView;
	private Button ppersionBtn, qqBtn, webBtn;
	private BigEditView netEdit, describeEdit;
	private GeneralEditView webNameEdit, webUrlEdit;

	public InternetExtortionTypeView(Context context) {
		super(context);
		mContext = context;
		initViews();
		initActions();
	}

	public InternetExtortionTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
		initActions();
	}

	public InternetExtortionTypeView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initViews();
		initActions();
	}

	/**
	 * Inflating with attachToRoot true makes the layout's children children of this view, which is
	 * why findViewById on this finds them; this must run before initActions, which uses every
	 * field set here.
	 */
	private void initViews() {
		LayoutInflater.from(mContext).inflate(
				R.layout.view_internet_extortion_type, this, true);
		generalRadioBtnView = (GeneralRadioBtnView) findViewById(R.id.view_radio_economic_losses);
		nameEdit = (GeneralEditView) findViewById(R.id.edit_name);
		lossAmountEdit = (GeneralEditView) findViewById(R.id.edit_Loss_amount);
		qqEdit = (GeneralEditView) findViewById(R.id.edit_qq);
		contactNumberEdit = (GeneralEditView) findViewById(R.id.edit_contact_number);
		areaSelectView = (AreaSelectView) findViewById(R.id.view_area);

		ppersionBtn = (Button) findViewById(R.id.btn_type_report_persion);
		qqBtn = (Button) findViewById(R.id.btn_type_report_qq);
		webBtn = (Button) findViewById(R.id.btn_type_report_web);

		netEdit = (BigEditView) findViewById(R.id.edit_posts);
		describeEdit = (BigEditView) findViewById(R.id.edit_event_describe);

		webNameEdit = (GeneralEditView) findViewById(R.id.edit_web_name);
		webUrlEdit = (GeneralEditView) findViewById(R.id.edit_web_url);
	}

	/**
	 * Fills hints and titles from string resources, labels the radio pair with no on the left and
	 * yes on the right, and installs the three kind-button listeners.
	 */
	private void initActions() {
		generalRadioBtnView.setTitleText(mContext.getResources().getString(
				R.string.text_title_economic_losses));

		lossAmountEdit.setContentHint(R.string.text_edit_Loss_amount);
		nameEdit.setContentHint(R.string.text_edit_name_or_unit);
		contactNumberEdit.setContentHint(R.string.text_edit_contact_numbern);
		qqEdit.setContentHint(R.string.text_edit_qq_or_group);
		areaSelectView.setTitleText(R.string.text_report_persion_address);
		netEdit.setTitleText(R.string.text_report_tiewen_url);
		describeEdit.setTitleText(R.string.text_report_event_describe);

		netEdit.setSecondeDescribeText(R.string.text_report_more_net_describe);
		describeEdit.setSecondeDescribeText(R.string.text_report_event_describe_detail);

		webNameEdit.setContentHint(R.string.report_info_web_name);
		webUrlEdit.setContentHint(R.string.text_web_address);

		generalRadioBtnView.setRadioText(R.string.text_no, R.string.text_yes);

		// Each listener updates the state first, then paints the clicked button blue with white
		// text and the other two with the white background and the report_wirte_edit_back text
		// color; the three listeners differ only in which button is highlighted.
		webBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setCurrentState(TYPE_WEB);
				webBtn.setBackgroundResource(R.drawable.btn_left_right_blue);
				webBtn.setTextColor(Color.WHITE);

				ppersionBtn
						.setBackgroundResource(R.drawable.btn_left_right_write);
				ppersionBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
				qqBtn.setBackgroundResource(R.drawable.btn_left_right_write);
				qqBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
			}
		});
		ppersionBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setCurrentState(TYPE_PERSION);
				ppersionBtn.setBackgroundResource(R.drawable.btn_left_right_blue);
				ppersionBtn.setTextColor(Color.WHITE);

				qqBtn.setBackgroundResource(R.drawable.btn_left_right_write);
				qqBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));

				webBtn.setBackgroundResource(R.drawable.btn_left_right_write);
				webBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
			}
		});
		qqBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setCurrentState(TYPE_QQ);
				qqBtn.setBackgroundResource(R.drawable.btn_left_right_blue);
				qqBtn.setTextColor(Color.WHITE);

				ppersionBtn
						.setBackgroundResource(R.drawable.btn_left_right_write);
				ppersionBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));

				webBtn.setBackgroundResource(R.drawable.btn_left_right_write);
				webBtn.setTextColor(getResources().getColor(
						R.color.report_wirte_edit_back));
			}
		});
	}

	/**
	 * Web shows site name and URL; person shows name, contact number and area; QQ shows only the
	 * QQ field. netEdit, describeEdit, lossAmountEdit and the radio are never touched here, so
	 * their visibility does not depend on the kind.
	 */
	private void setCurrentState(int mode) {
		currentType = mode;
		if (mode == TYPE_WEB) {
			webNameEdit.setVisibility(View.VISIBLE);
			webUrlEdit.setVisibility(View.VISIBLE);
			areaSelectView.setVisibility(View.GONE);
			nameEdit.setVisibility(View.GONE);
			contactNumberEdit.setVisibility(View.GONE);
			qqEdit.setVisibility(View.GONE);

		} else if (mode == TYPE_PERSION) {
			nameEdit.setVisibility(View.VISIBLE);
			contactNumberEdit.setVisibility(View.VISIBLE);
			areaSelectView.setVisibility(View.VISIBLE);
			qqEdit.setVisibility(View.GONE);
			webNameEdit.setVisibility(View.GONE);
			webUrlEdit.setVisibility(View.GONE);

		} else if (mode == TYPE_QQ) {
			nameEdit.setVisibility(View.GONE);
			contactNumberEdit.setVisibility(View.GONE);
			areaSelectView.setVisibility(View.GONE);
			qqEdit.setVisibility(View.VISIBLE);
			webNameEdit.setVisibility(View.GONE);
			webUrlEdit.setVisibility(View.GONE);
		}

	}

	/**
	 * Returns true only when every required field for currentType is non-empty. Checks stop at the
	 * first empty field, which is named in a short toast, so each call shows at most one toast.
	 */
	public boolean judgmentParam() {
		boolean isOK = false;

		// The loss gate passes when the left option (labelled text_no) is selected or a loss
		// amount was typed; for example, with the right option selected and an empty amount it
		// fails here with the amount toast before any kind-specific field is checked.
		if (generalRadioBtnView.leftIsSelect()
				|| lossAmountEdit.getContent().length() != 0) {
			// The web kind requires site name, site URL, detailed URL and event description,
			// checked in that order.
			if (currentType == TYPE_WEB) {
				if (webNameEdit.getContent().length() == 0) {
					Toast.makeText(mContext,
							"网站名称不能为空，且不能包含空格。例如：百度", Toast.LENGTH_SHORT)
							.show();
				} else if (webUrlEdit.getContent().length() == 0) {
					Toast.makeText(mContext,
							"请输入正确的网址。例如：http://www.XXX.com", Toast.LENGTH_SHORT)
							.show();
				} else if (netEdit.getContent().length() == 0) {
					Toast.makeText(mContext,
							"请输入正确的详细网址。例如：http://www.XXX.com/aa/bb", Toast.LENGTH_SHORT)
							.show();
				} else if (describeEdit.getContent().length() == 0) {
					Toast.makeText(mContext, "事件描述不能为空，且不能包含空格!",
							Toast.LENGTH_SHORT).show();
				} else {
					isOK = true;
				}

			} else if (currentType == TYPE_PERSION) {
				// The person kind requires name or unit, then detailed URL and description;
				// contact number and area are not checked.
				if (nameEdit.getContent().length() == 0) {
					Toast.makeText(mContext,
							"姓名或者单位不能为空，且不能包含空格。例如：张三", Toast.LENGTH_SHORT)
							.show();
				} else if (netEdit.getContent().length() == 0) {
					Toast.makeText(mContext,
							"请输入正确的详细网址。例如：http://www.XXX.com/aa/bb", Toast.LENGTH_SHORT)
							.show();
				} else if (describeEdit.getContent().length() == 0) {
					Toast.makeText(mContext, "事件描述不能为空，且不能包含空格!",
							Toast.LENGTH_SHORT).show();
				} else {
					isOK = true;
				}
			} else if (currentType == TYPE_QQ) {
				// The QQ kind requires the QQ field, then detailed URL and description.
				if (qqEdit.getContent().length() == 0) {
					Toast.makeText(mContext,
							"请输入正确的QQ号码或者群豪吗。例如：8888", Toast.LENGTH_SHORT)
							.show();
				} else if (netEdit.getContent().length() == 0) {
					Toast.makeText(mContext,
							"请输入正确的详细网址。例如：http://www.XXX.com/aa/bb", Toast.LENGTH_SHORT)
							.show();
				} else if (describeEdit.getContent().length() == 0) {
					Toast.makeText(mContext, "事件描述不能为空，且不能包含空格!",
							Toast.LENGTH_SHORT).show();
				} else {
					isOK = true;
				}
			}

		} else {
			Toast.makeText(mContext, "请输入正确的损失金额。例如：1500",
					Toast.LENGTH_SHORT).show();
		}

		// Stays false whenever a toast was shown, and also when currentType matches none of the
		// three kinds.
		return isOK;
	}

}
