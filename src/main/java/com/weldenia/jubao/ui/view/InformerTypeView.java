/*
 * Form for the person filing a report, with three informer modes: real-name, anonymous and
 * obligation. The mode is held in currentSelect; every getter, the validation and the request map
 * read it to decide which fields count. Constructors inflate the layout, then wire the listeners,
 * then request an image code for the default real-name mode. Image-code results come back through
 * a callback that is posted to the UI thread and applied to whichever mode is current when it
 * runs. Phone SMS codes are requested separately. judgmentParam checks input by report type before
 * getParams builds the request map.
 */
package com.weldenia.jubao.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.china.library.net.volley.ErrorConnectModel;
import com.china.library.util.LogUtil;
import com.weldenia.jubao.R;
import com.weldenia.jubao.net.callback.NetWorkCallBck;
import com.weldenia.jubao.net.data.SmsModel;
import com.weldenia.jubao.net.route.NetWorkRoute;
import com.weldenia.jubao.ui.constants.ReportConstants;
import com.weldenia.jubao.ui.util.GetVcodeUtil;
import com.weldenia.jubao.ui.util.PhoneUtil;
import com.weldenia.jubao.ui.util.SharedpreferencesUtil;
import com.weldenia.jubao.ui.util.TypefaceUtil;

import java.util.HashMap;

public class InformerTypeView extends LinearLayout implements ReportConstants {

	private Context mContext;
	private LinearLayout realLayout;
	private Button realTyepImg;
	private Button anonymousTypeImg;
	private Button obligationTypeImg;
	private ImageView anonymousCodeImg;
	private EditText anonymousCodeEdit;
	private EditText nameEdit;
	private EditText contactEdit;
	private CountDownButton realCodeImg;
	private EditText realCodeEdit;
	private LinearLayout codeLayout;
	private TextView titleText;

	private String currentSelect = "1";// 举报人类型 1：实名 2：匿名 3：义务

	public static int TYPE_NTERNET_EXTORTION = 1; // 网络勒索
	public static int TYPE_INTERNET_FRAUD = 2; // 网络诈骗

	private GeneralEditView idCardEdit;
	private GeneralEditView employerEdit;
	private GeneralEditView mailingAddressEdit;
	private GeneralEditView zipCode;
	private AreaSelectView areaSelectView;
	private EditText emailEdit;

	private LinearLayout politicalLayout;
	private RelativeLayout btnLayout;
	private RadioButton manBtn;
	private RadioButton womanBtn;

	/**
	 * Server-supplied code kept from the image-code callback, only while in real-name mode;
	 * getVCode sends it instead of typed text. setresetCode sets it to "" rather than null.
	 */
	private String vcode;

	/**
	 * The three values currentSelect can take. They are compared with equals, so any string equal
	 * to "1", "2" or "3" matches, not just these instances.
	 */
	private final String TYPE_REAL = "1";
	private final String TYPE_ANONYMOUS = "2";
	private final String TYPE_OBLIGATION = "3";

	/**
	 * Every constructor runs initViews before initAction. initAction dereferences the views that
	 * initViews looks up, so reversing the order would throw a NullPointerException.
	 */
	public InformerTypeView(Context context) {
		super(context);
		mContext = context;
		initViews();
		initAction();
	}

	public InformerTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
		initAction();
	}

	public InformerTypeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initViews();
		initAction();
	}

	private void initViews() {
		// Inflating with attachToRoot true makes the layout's children children of this view,
		// which is why findViewById on this finds them.
		LayoutInflater.from(mContext).inflate(R.layout.view_informer_type, this,
				true);
		realLayout = (LinearLayout) findViewById(R.id.layout_realname);
		codeLayout = (LinearLayout) findViewById(R.id.layout_code);
		realTyepImg = (Button) findViewById(R.id.btn_type_real);
		anonymousTypeImg = (Button) findViewById(R.id.btn_type_anonymous);
		obligationTypeImg = (Button) findViewById(R.id.btn_type_obligation);
		anonymousCodeImg = (ImageView) findViewById(R.id.img_code);
		anonymousCodeEdit = (EditText) findViewById(R.id.edit_code);
		nameEdit = (EditText) findViewById(R.id.edit_name);
		contactEdit = (EditText) findViewById(R.id.edit_contact);
		realCodeImg = (CountDownButton) findViewById(R.id.img_code_real);
		realCodeEdit = (EditText) findViewById(R.id.edit_code_real);
		titleText = (TextView) findViewById(R.id.text_title);

		idCardEdit = (GeneralEditView) findViewById(R.id.edit_id_card);
		employerEdit = (GeneralEditView) findViewById(R.id.edit_employer);
		mailingAddressEdit = (GeneralEditView) findViewById(R.id.edit_mailing_address);
		zipCode = (GeneralEditView) findViewById(R.id.edit_zip_code);

		areaSelectView = (AreaSelectView) findViewById(R.id.view_area_select);
		emailEdit = (EditText) findViewById(R.id.edit_email);

		politicalLayout = (LinearLayout) findViewById(R.id.layout_political_type);
		btnLayout = (RelativeLayout) findViewById(R.id.layout_btn);
		manBtn = (RadioButton) findViewById(R.id.btnMan);
		womanBtn = (RadioButton) findViewById(R.id.btnWoman);
	}

	private void initAction() {
		setHintText();
		realTyepImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The type is set before requesting, so the request already carries the real-name
				// flag "0".
				setRealType();
				getVode();
			}
		});

		// Switching to anonymous also fetches a fresh image code, sent with flag "1".
		anonymousTypeImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setAnonymousType();
				getVode();
			}
		});

		obligationTypeImg.setOnClickListener(new OnClickListener() {

			// No code is requested for obligation mode; both the real-name and image-code sections
			// are hidden.
			@Override
			public void onClick(View arg0) {
				setObligationType();
			}
		});
		realCodeImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The countdown starts and the SMS is requested only if PhoneUtil accepts the
				// contact field; otherwise a toast is shown and nothing is sent.
				if (PhoneUtil.checkPhoneNumber(contactEdit.getText().toString())) {
					realCodeImg.start();
					getPhoneVode();
				} else {
					Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				}
			}
		});

		anonymousCodeImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getVode();
			}
		});
		// The countdown callbacks only log; the button's own start() drives the timer.
		realCodeImg.setListener(new CountDownButton.CountDownListener() {

			@Override
			public void start() {
				Log.e("tag", "realCodeImg1");
			}

			@Override
			public void finish() {
				Log.e("tag", "realCodeImg2");
			}

			@Override
			public void countDown(int millisUntilFinished) {
				Log.e("tag", "realCodeImg3=" + millisUntilFinished);
			}

		});
		// Runs after the listeners are set. The final getVode sees currentSelect "1", so the first
		// request carries the real-name flag "0".
		mailingAddressEdit.setStarGone();
		serFont();
		getVode();
	}

	/**
	 * 方法说明：获取验证码（实名,匿名)
	 */
	public void getVode() {
		// Maps the mode to the request flag: "1" gives "0" and "2" gives "1". Obligation ("3")
		// leaves it "". This differs from getIsAnonymous, which sends "2" for obligation.
		String anonytype = "";
		if (currentSelect.equals(TYPE_REAL)) {
			anonytype = "0";
		} else if (currentSelect.equals(TYPE_ANONYMOUS)) {
			anonytype = "1";
		}
		GetVcodeUtil.getVcode(mContext, PhoneUtil.getIMEI(mContext), anonytype,
				new GetVcodeUtil.GetCodeCallBack() {

					@Override
					public void onCallBack(final Bitmap bitmap, final String mCode) {

						// post runs the update on the UI thread. currentSelect is read when it
						// runs, not when the request was made. If the user switched modes
						// meanwhile, the result is applied to the new mode; in obligation mode it
						// is dropped.
						anonymousCodeImg.post(new Runnable() {
							@Override
							public void run() {
								if (currentSelect.equals(TYPE_REAL)) {
									// In real-name mode the bitmap is not shown. Only the text
									// code is kept, and setRealType reapplies the real-name
									// layout.
									vcode = mCode;
									setRealType();
								} else if (currentSelect
										.equals(TYPE_ANONYMOUS)) {

									setAnonymousType();
									anonymousCodeImg.setImageBitmap(bitmap);
								}
							}
						});

					}

					@Override
					public void onError(ErrorConnectModel error) {
						Toast.makeText(mContext, error.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 方法说明： 获取手机短信验证码
	 */
	public void getPhoneVode() {
		// The body holds only the "phone" key, taken from the contact field already checked by the
		// click listener.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phone", contactEdit.getText().toString());
		NetWorkRoute.getInstance().getPhoneSms(mContext, map,
				new NetWorkCallBck() {

					@Override
					public void onSuccess(Object result) {
						SmsModel data = (SmsModel) result;
						// A code of 0 is taken as success and shows nothing. Any other code shows
						// the server's message, and a transport failure shows a generic retry
						// toast.
						if (data.getCode() == 0) {
							if (data.getSmcode() != null) {
							}
						} else {
							Toast.makeText(mContext, data.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFail(ErrorConnectModel errorModel) {
						Toast.makeText(mContext, "获取失败，请重试",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	public String getCurrentSelect() {
		return currentSelect;
	}

	/**
	 * 获取 验证码
	 */
	public String getCode() {
		// Returns the typed code for the current mode: the SMS field in real-name mode, the
		// image-code field in anonymous mode, and "" in obligation mode.
		if (currentSelect.equals(TYPE_REAL)) {
			return realCodeEdit.getText().toString();
		} else if (currentSelect.equals(TYPE_ANONYMOUS)) {
			return anonymousCodeEdit.getText().toString();
		} else {
			return "";
		}
	}

	public String getIsAnonymous() {
		// Maps the mode to the "anonymous" request value. For example, "2" gives "1", "3" gives
		// "2", and "1" or any other value gives "0".
		return currentSelect.equals(TYPE_ANONYMOUS) ? "1"
				: (currentSelect.equals(TYPE_OBLIGATION) ? "2" : "0");
	}

	public String getUserNme() {
		// Name and phone are reported only in real-name mode; other modes return "" even if the
		// fields hold text.
		return currentSelect.equals(TYPE_REAL) ? nameEdit.getText().toString() : "";
	}

	public String getUserTel() {
		return currentSelect.equals(TYPE_REAL) ? contactEdit.getText()
				.toString() : "";
	}

	public String getCodeing() {
		return "";
	}

	public String getSmsCode() {
		// Reads the SMS field whatever the mode, unlike getCode.
		return realCodeEdit.getText().toString();
	}

	public String getVCode() {
		// In real-name mode this returns the stored server code, with literal backslash-r and
		// backslash-n sequences removed (not control characters) and trimmed; null gives "". Every
		// other mode, obligation included, returns the image-code field's text.
		return currentSelect.equals(TYPE_REAL) ? (vcode == null ? "" : vcode.replace("\\r", "")
				.replace("\\n", "").trim()) : anonymousCodeEdit.getText()
				.toString();
	}

	public void cleanData() {
		// Only these four fields are cleared. vcode, the mode, email and the other fields keep
		// their values.
		nameEdit.setText("");
		contactEdit.setText("");
		realCodeEdit.setText("");
		anonymousCodeEdit.setText("");
	}

	/**
	 * 方法说明：实名
	 */
	private void setRealType() {
		// Each set*Type method sets the mode, shows at most one of the real-name and image-code
		// sections, and highlights only its own button with a white label. Real-name shows
		// realLayout, anonymous shows codeLayout, and obligation hides both.
		currentSelect = TYPE_REAL;
		realLayout.setVisibility(View.VISIBLE);
		codeLayout.setVisibility(View.GONE);
		realTyepImg.setBackgroundResource(R.drawable.btn_left_right_blue);
		anonymousTypeImg.setBackgroundResource(R.drawable.btn_left_right_write);
		obligationTypeImg.setBackgroundResource(R.drawable.btn_left_right_write);

		realTyepImg.setTextColor(Color.WHITE);
		anonymousTypeImg.setTextColor(mContext.getResources().getColor(
				R.color.report_wirte_edit_back));
		obligationTypeImg.setTextColor(mContext.getResources().getColor(
				R.color.report_wirte_edit_back));
	}

	/**
	 * 方法说明：匿名
	 */
	private void setAnonymousType() {
		currentSelect = TYPE_ANONYMOUS;
		realLayout.setVisibility(View.GONE);
		codeLayout.setVisibility(View.VISIBLE);
		realTyepImg.setBackgroundResource(R.drawable.btn_left_right_write);
		anonymousTypeImg.setBackgroundResource(R.drawable.btn_left_right_blue);
		obligationTypeImg.setBackgroundResource(R.drawable.btn_left_right_write);

		realTyepImg.setTextColor(mContext.getResources().getColor(
				R.color.report_wirte_edit_back));
		anonymousTypeImg.setTextColor(Color.WHITE);
		obligationTypeImg.setTextColor(mContext.getResources().getColor(
				R.color.report_wirte_edit_back));
	}

	/**
	 * 方法说明：义务
	 */
	private void setObligationType() {
		currentSelect = TYPE_OBLIGATION;
		realLayout.setVisibility(View.GONE);
		codeLayout.setVisibility(View.GONE);
		realTyepImg.setBackgroundResource(R.drawable.btn_left_right_write);
		anonymousTypeImg.setBackgroundResource(R.drawable.btn_left_right_write);
		obligationTypeImg.setBackgroundResource(R.drawable.btn_left_right_blue);

		realTyepImg.setTextColor(mContext.getResources().getColor(
				R.color.report_wirte_edit_back));
		anonymousTypeImg.setTextColor(mContext.getResources().getColor(
				R.color.report_wirte_edit_back));
		obligationTypeImg.setTextColor(Color.WHITE);
	}

	public void setState(String currentState) {
		// An unrecognised value leaves the mode unchanged. Unlike the button clicks, no code is
		// requested here.
		if (TYPE_REAL.equals(currentState)) {

			setRealType();
		} else if (TYPE_ANONYMOUS.equals(currentState)) {
			setAnonymousType();
		} else if (TYPE_OBLIGATION.equals(currentState)) {
			setObligationType();
		}
	}

	public void serFont() {
		// Non-Chinese settings load the Times face from assets onto each listed view. Chinese
		// settings delegate to TypefaceUtil per widget kind.
		if (!SharedpreferencesUtil.isChinese(mContext)) {
			Typeface typeface_times = Typeface.createFromAsset(
					mContext.getAssets(), "fonts/times_roman.ttf");
			Typeface.createFromAsset(
					mContext.getAssets(), "fonts/times_bole.ttf");
			nameEdit.setTypeface(typeface_times);
			contactEdit.setTypeface(typeface_times);
			realCodeEdit.setTypeface(typeface_times);
			anonymousCodeEdit.setTypeface(typeface_times);
			realTyepImg.setTypeface(typeface_times);
			anonymousTypeImg.setTypeface(typeface_times);
			obligationTypeImg.setTypeface(typeface_times);
			titleText.setTypeface(typeface_times);
			emailEdit.setTypeface(typeface_times);
			realCodeImg.setTypeface(typeface_times);
		} else {
			TypefaceUtil.getInstance(mContext).setTextTypeFace(titleText);
			TypefaceUtil.getInstance(mContext).setButtonFace(realTyepImg);
			TypefaceUtil.getInstance(mContext).setButtonFace(anonymousTypeImg);
			TypefaceUtil.getInstance(mContext)
					.setButtonFace(obligationTypeImg);
			TypefaceUtil.getInstance(mContext).setButtonFace(realCodeImg);
			TypefaceUtil.getInstance(mContext).setEditFace(nameEdit);
			TypefaceUtil.getInstance(mContext).setEditFace(contactEdit);
			TypefaceUtil.getInstance(mContext).setEditFace(realCodeEdit);
			TypefaceUtil.getInstance(mContext).setEditFace(anonymousCodeEdit);
			TypefaceUtil.getInstance(mContext).setEditFace(emailEdit);
		}
		LogUtil.LogError("realTyepImg = " + realTyepImg.getText().toString());
	}

	private void setHintText() {
		idCardEdit.setContentHint(R.string.text_card);
		employerEdit.setContentHint(R.string.text_employer);
		mailingAddressEdit.setContentHint(R.string.text_address);
		zipCode.setContentHint(R.string.text_zip_code);
	}

	public void setCurrentType(int type) {
		// Type 1 shows the ID card, employer, address, zip and political fields and retitles the
		// area picker. Type 2 shows the address and hides btnLayout. Any other value shows only
		// the address. Views not touched here keep their layout-defined visibility.
		if (TYPE_NTERNET_EXTORTION == type) {
			idCardEdit.setVisibility(View.VISIBLE);
			employerEdit.setVisibility(View.VISIBLE);
			mailingAddressEdit.setVisibility(View.VISIBLE);
			zipCode.setVisibility(View.VISIBLE);
			areaSelectView.setTitleText(R.string.text_report_whistleblower_address);
			politicalLayout.setVisibility(View.VISIBLE);
		} else if (TYPE_INTERNET_FRAUD == type) {
			mailingAddressEdit.setVisibility(View.VISIBLE);
			btnLayout.setVisibility(View.GONE);
		} else {
			mailingAddressEdit.setVisibility(View.VISIBLE);
		}
	}

	public boolean judgmentParam(int currentState) {
		// The ReportConstants labels cannot equal 3, 4 or 5, since Java rejects duplicate case
		// labels. Checks run in order and stop at the first empty field, so only one toast
		// appears. A field is empty only at length 0, so whitespace passes.
		switch (currentState) {
		case REPORT_TYPE_WEB:
		case REPORT_TYPE_SEARCH:
		case REPORT_TYPE_APP:
		case REPORT_TYPE_COMMUN:
		case REPORT_TYPE_NERDISC:
			if (currentSelect.equals(TYPE_REAL)) {
				if (nameEdit.getText().length() == 0) {
					Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT).show();
					return false;
				} else if (emailEdit.getText().length() == 0) {
					Toast.makeText(mContext, "请输入电子邮箱", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else if (contactEdit.getText().length() == 0) {
					Toast.makeText(mContext, "请输入联系方式", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else if (realCodeEdit.getText().length() == 0) {
					Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
					return false;
				} else if (areaSelectView.getArea().length() == 0) {
					Toast.makeText(mContext, "请选择地域", Toast.LENGTH_SHORT).show();
					return false;
				}
			} else {
				// In any mode other than real-name, only the image-code field is required.
				if (anonymousCodeEdit.getText().length() == 0) {
					Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			break;
		case 3:
		case 4:
		case 5:
			if (currentSelect.equals(TYPE_REAL)) {
				if (nameEdit.getText().length() == 0) {
					Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT).show();
					return false;
				} else if (idCardEdit.getContent().length() == 0) {
					Toast.makeText(mContext, "请输入身份证号", Toast.LENGTH_SHORT)
					.show();
					return false;
				}else if (emailEdit.getText().length() == 0) {
					Toast.makeText(mContext, "请输入电子邮箱", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else if (contactEdit.getText().length() == 0) {
					Toast.makeText(mContext, "请输入联系方式", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else if (realCodeEdit.getText().length() == 0) {
					Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
					return false;
				} else if (areaSelectView.getArea().length() == 0) {
					Toast.makeText(mContext, "请选择举报人所在地", Toast.LENGTH_SHORT).show();
					return false;
				}
			} else {
				if (anonymousCodeEdit.getText().length() == 0) {
					Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			break;
		default:
			// Unlisted report types check the real-name fields whatever the current mode.
			if (nameEdit.getText().length() == 0) {
				Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT).show();
				return false;
			} else if (emailEdit.getText().length() == 0) {
				Toast.makeText(mContext, "请输入电子邮箱", Toast.LENGTH_SHORT)
						.show();
				return false;
			} else if (contactEdit.getText().length() == 0) {
				Toast.makeText(mContext, "请输入联系方式", Toast.LENGTH_SHORT)
						.show();
				return false;
			} else if (realCodeEdit.getText().length() == 0) {
				Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
				return false;
			} else if (areaSelectView.getArea().length() == 0) {
				Toast.makeText(mContext, "请选择地域", Toast.LENGTH_SHORT).show();
				return false;
			}
			break;
		}

		return true;
	}

	public void setresetCode() {
		// vcode becomes "" so getVCode returns "" in real-name mode until a new code arrives.
		realCodeEdit.setText("");
		anonymousCodeEdit.setText("");
		vcode = "";
	}

	/**
	 * 方法说明： 获取请求参数
	 */
	public HashMap<String, String> getParams() {
		HashMap<String, String> reqMap = new HashMap<String, String>();
		// uname, email and tel are sent from the fields in every mode, unlike getUserNme and
		// getUserTel. sex is "1" only when the man button is checked; neither checked also gives
		// "0".
		reqMap.put("uname", nameEdit.getText().toString());
		if (manBtn.isChecked()) {
			reqMap.put("sex", "1");
		} else {
			reqMap.put("sex", "0");
		}
		reqMap.put("email", emailEdit.getText().toString());
		reqMap.put("tel", contactEdit.getText().toString());
		reqMap.put("vcode", getVCode());
		reqMap.put("anonymous", getIsAnonymous());
		reqMap.put("address", mailingAddressEdit.getContent());
		// putAll runs last, so any key the area picker returns that matches one set above replaces
		// it.
		reqMap.putAll(areaSelectView.getParams());
		return reqMap;
	}

}
