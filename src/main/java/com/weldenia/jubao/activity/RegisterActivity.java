/*
 * Runs a registration form. Eight text fields are tracked so that the register button is enabled
 * only when each has text and an address has been picked from the city wheel. initActions creates
 * the RegisterPresenter and asks it for an image code, which comes back through setData as Base64
 * and is shown as a bitmap. register validates the input and hands combinData's map to the
 * presenter, which answers through the RegisterContract.View callbacks. registerSuccess stores the
 * user, posts a LoginEvent and closes the screen, while a 60 second countdown keeps the SMS link
 * unclickable after each request.
 */
package com.weldenia.jubao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.weldenia.jubao.R;
import com.weldenia.jubao.contract.RegisterContract;
import com.weldenia.jubao.data.LoginBean;
import com.weldenia.jubao.event.LoginEvent;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.presenter.RegisterPresenter;
import com.weldenia.jubao.util.AccountToolsUtils;
import com.weldenia.jubao.util.SHA256Util;
import com.weldenia.jubao.util.SoftKeyInputHidWidget;
import com.weldenia.jubao.util.ToastUtil;
import com.weldenia.jubao.util.UserManager;
import com.weldenia.jubao.util.Utils;
import com.weldenia.jubao.view.KeyboardLayout;
import com.weldenia.jubao.view.TitleBar;
import com.weldenia.jubao.view.WaitingDlg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity implements RegisterContract.View {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_agpassword)
    EditText etAgPassword;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.et_message_addr)
    EditText etMessageAddr;
    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.et_code1)
    EditText etCode1;
    @BindView(R.id.tv_code1)
    ImageView tvCode1;
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.ll_main)
    KeyboardLayout llMain;
    @BindView(R.id.sc_main)
    ScrollView scMain;

    /**
     * Built in initActions for tvCode, then cancelled and cleared in onDestroy so no tick touches
     * the view afterwards.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    private RegisterPresenter mRegisterPresenter;
    /**
     * Created lazily by setWaitingDb and reused; every callback that ends a request dismisses it
     * only when it exists.
     */
    private WaitingDlg mWaitingDlg;
    /**
     * Starting position of the city wheel; onSelected overwrites these three with the last chosen
     * names, so reopening the picker starts at the previous choice.
     */
    private String defaultProvinceName = "北京";
    private String defaultCityName = "北京市";
    private String defaultDistrict = "东城区";
    /**
     * Ids sent as province, city and county; each stays null until onSelected receives a non-null
     * bean for that level.
     */
    private String proviceId;
    private String cityId;
    private String districtId;
    /**
     * Holds the last Base64 image string passed to setData.
     */
    private String vcode;
    /**
     * True while focus is in etList index 5 or later (phone, image code, detailed address); the
     * keyboard listener scrolls to the bottom only in that case.
     */
    private boolean isTan;

    public CityConfig.WheelType mWheelType = CityConfig.WheelType.PRO_CITY_DIS;
    CityPickerView mCityPickerView = new CityPickerView();
    /**
     * Fields whose emptiness decides the register button; their order matters because each focus
     * listener compares its field's index against 5.
     */
    private List<EditText> etList;
    /**
     * Parallel to etList: arr[i] is 1 when field i has text and 0 when it is empty, updated on
     * every text change.
     */
    private int[] arr;
    /**
     * Set once the picker returns a selection; checkoutIsFill requires it in addition to the eight
     * fields.
     */
    private boolean isSelectAddr = false;
    /**
     * Characters the account field accepts, ASCII letters and digits only, so symbols or other
     * scripts typed there are dropped.
     */
    private String regular = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";

    @Override
    public void initData(Bundle savedInstanceState) {
        // The picker needs this context before wheel can configure and show it.
        mCityPickerView.init(this);
    }

    @Override
    public void initView() {
        titleBar.setRightImgGone();
        titleBar.setRightReportGone();
        addLayoutListener();
        etList = new ArrayList<>();
        etList.add(etAccount);
        etList.add(etPassword);
        etList.add(etAgPassword);
        etList.add(etName);
        etList.add(etEmail);
        etList.add(etPhone);
        etList.add(etCode1);
        etList.add(etMessageAddr);

        // Starts all zero; checkoutIsFill runs only on a text change or an address pick, so the
        // button keeps its layout state until then.
        arr = new int[etList.size()];

        // Replaces the account field's key listener so that only the characters in regular are
        // accepted.
        etAccount.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return regular.toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });

        checkIsNotNull(etList);

    }

    /**
     * Gives each field a focus listener that sets isTan and a text watcher that updates arr and
     * rechecks the button. The loop size comes from the parameter but the fields are read from
     * this.etList, so both must be the same list.
     */
    private void checkIsNotNull(List<EditText> etList) {
        for (int i = 0; i < etList.size(); i++) {
            // Copied into a final local so each anonymous listener keeps its own position.
            final int index = i;
            this.etList.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Example: focusing etPhone (index 5) sets isTan true, while focusing
                        // etName (index 3) sets it false; losing focus leaves it unchanged.
                        if (index >= 5) {
                            isTan = true;
                        } else {
                            isTan = false;
                        }
                    }
                }
            });
            this.etList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only emptiness counts here; the format of each value is checked later in
                    // register.
                    if (TextUtils.isEmpty(s)) {
                        arr[index] = 0;
                    } else {
                        arr[index] = 1;
                    }
                    checkoutIsFill();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }


    }


    /**
     * Enables the button only when every arr entry is 1 and an address is picked. Example: seven
     * fields filled and one empty leaves a 0, so is becomes false and the button is disabled.
     */
    private void checkoutIsFill() {
        boolean is = true;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == 1) {
                continue;
            }
            is = false;
        }
        if (is && isSelectAddr) {
            btRegister.setEnabled(true);
        } else {
            btRegister.setEnabled(false);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initActions() {
        // The activity is passed both as the context and as the view that receives results.
        mRegisterPresenter = new RegisterPresenter(this, this);
        // Loads the first image code right away; the answer arrives in setData.
        mRegisterPresenter.getVcode();
        // 60000 ms with 1000 ms ticks gives about sixty onTick calls per SMS request.
        mCountDownTimerUtils = new CountDownTimerUtils(tvCode, 60000, 1000);

    }

    /**
     * Launcher for callers that hold a BaseActivity.
     */
    public static void startActivity(BaseActivity activity) {
        Intent i = new Intent(activity, RegisterActivity.class);
        activity.startActivity(i);
    }

    @OnClick(R.id.bt_register)
    public void register() {
        hideKeyboard();
        // Checks run in order and stop at the first failure, each with its own toast: account at
        // least 6 characters, both passwords equal, phone passing isMobile, email passing isEmail,
        // image code not blank. Only after all pass is the waiting dialog shown and the map sent.
        if (etAccount.getText().toString().length() < 6) {
            ToastUtil.showShortToast("用户名不能少于6位字符");
        } else if (!etPassword.getText().toString().equals(etAgPassword.getText().toString())) {
            ToastUtil.showShortToast("两次输入密码不一致");
        } else if (!AccountToolsUtils.isMobile(etPhone.getText().toString().trim())) {
            ToastUtil.showShortToast("请输入合法的手机号");
        } else if (!AccountToolsUtils.isEmail(etEmail.getText().toString().trim())) {
            ToastUtil.showShortToast("请输入合法的邮箱");
        } else if (TextUtils.isEmpty(etCode1.getText().toString().trim())) {
            ToastUtil.showShortToast("请输入验证码");
        } else {
            setWaitingDb();
            mRegisterPresenter.goRegister(combinData());
            setWaitingDb();
        }
    }


    /**
     * Builds the request body from the form. Values are trimmed, the password is replaced by the
     * result of SHA256Util.getSHA256StrJava, sex is 1 when rbMale is checked and 0 otherwise, and
     * mcode is UserManager's getUUID value.
     */
    private Map<String, String> combinData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mcode", UserManager.getInstance().getUUID());
        map.put("vcode", etCode1.getText().toString().trim());
        map.put("username", etAccount.getText().toString().trim());
        map.put("password", SHA256Util.getSHA256StrJava(etPassword.getText().toString().trim()));
        map.put("realname", etName.getText().toString().trim());
        map.put("sex", rbMale.isChecked() ? "1" : "0");
        map.put("email", etEmail.getText().toString().trim());
        map.put("phone", etPhone.getText().toString().trim());
        // These ids come from the last picker selection and can be null for a level the picker
        // returned as null.
        map.put("province", proviceId);
        map.put("city", cityId);
        map.put("county", districtId);
        map.put("address", etMessageAddr.getText().toString().trim());
        return map;
    }

    @Override
    public void setData(String data) {
        vcode = data;
        // Base64.decode throws IllegalArgumentException on malformed input; if the bytes are not
        // an image, decodeByteArray returns null and the image view is cleared.
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        tvCode1.setImageBitmap(bitmap);
    }

    @Override
    public void readyRegister() {
    }

    @Override
    public void registerSuccess() {
        if (mWaitingDlg != null) {
            mWaitingDlg.dismiss();
        }
        ToastUtil.showShortToast("注册成功");
        // Builds the profile from the form fields, not from a server reply, and saves the account
        // name and profile before posting the event.
        LoginBean.UserinfoBean userBean = new LoginBean.UserinfoBean();
        userBean.sex = rbMale.isChecked() ? "1" : "0";
        userBean.realname = etName.getText().toString().trim();
        userBean.email = etEmail.getText().toString().trim();
        userBean.phone = etPhone.getText().toString().trim();
        userBean.province = proviceId;
        userBean.city = cityId;
        userBean.county = districtId;
        userBean.address = etMessageAddr.getText().toString().trim();
        UserManager.getInstance().saveAccount(etAccount.getText().toString().trim());
        UserManager.getInstance().saveUser(userBean);
        LoginEvent baseEvent = new LoginEvent(0, userBean);
        // Posts the saved profile on the default EventBus so subscribers receive it before this
        // screen closes.
        EventBus.getDefault().post(baseEvent);
        finish();
        finish();

    }

    @Override
    public void registerFailure(ErrorConnectModel e) {
        if (mWaitingDlg != null) {
            mWaitingDlg.dismiss();
        }
        ToastUtil.showShortToast(e.getMessage());
        // Requests a new image code after a failed attempt so the next submit uses a fresh one.
        mRegisterPresenter.getVcode();

    }

    @Override
    public void sendFailure() {
        // Only closes the dialog; no message is shown for a failed SMS send.
        if (mWaitingDlg != null) {
            mWaitingDlg.dismiss();
        }
    }

    @Override
    public void sendSuccess() {
        ToastUtil.showShortToast("验证码发送成功");
    }

    @Override
    public void smcodeFailure(String message) {
        if (mWaitingDlg != null) {
            mWaitingDlg.dismiss();
        }
    }

    @OnClick(R.id.tv_code1)
    public void getImgCode() {
        // Tapping the image requests another code, and setData replaces the bitmap.
        mRegisterPresenter.getVcode();

    }

    @OnClick(R.id.rl_addr)
    public void pickAddr() {
        // Hides the keyboard, then opens the picker only when Utils.isFastClick returns true.
        hideKeyboard();
        if (Utils.isFastClick()) {
            wheel();
        }

    }

    private void wheel() {

        // Rebuilt on each open so the default province, city and district follow the previous
        // selection.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")
                .visibleItemsCount(5)
                .province(defaultProvinceName)
                .city(defaultCityName)
                .district(defaultDistrict)
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(true)
                .cancelTextColor("#00A3FF")
                .confirTextColor("#00A3FF")
                .setCityWheelType(mWheelType)
                .setShowGAT(true)
                .build();
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                // Joins the names of each non-null level with no separator into the single label
                // shown in tvAddr.
                StringBuilder sb = new StringBuilder();

                if (province != null) {
                    sb.append(province.getName());
                    proviceId = province.getId();
                    defaultProvinceName = province.getName();
                }
                if (city != null) {
                    sb.append(city.getName());
                    cityId = city.getId();
                    defaultCityName = city.getName();
                }
                if (district != null) {
                    sb.append(district.getName());
                    districtId = district.getId();
                    defaultDistrict = district.getName();
                }
                // Marks the address as chosen and rechecks the button, since the address can be
                // the last missing condition.
                isSelectAddr = true;
                tvAddr.setText(sb.toString());
                checkoutIsFill();

            }

            @Override
            public void onCancel() {
                // Cancelling keeps any earlier selection and leaves isSelectAddr unchanged.
                ToastUtil.showLongToast("已取消");
            }
        });


        mCityPickerView.showCityPicker();

    }


    @OnClick(R.id.tv_code)
    public void getSms() {
        // The countdown starts before the request, so tvCode stays unclickable for 60 seconds even
        // if the send fails.
        if (!TextUtils.isEmpty(etPhone.getText().toString().trim()) && AccountToolsUtils.isMobile(etPhone.getText().toString().trim())) {
            mCountDownTimerUtils.start();
            mRegisterPresenter.getPhoneSms(etPhone.getText().toString().trim());
        } else {
            ToastUtil.showShortToast("请输入正确手机号");
        }

    }


    /**
     * Countdown shown on the SMS link: while it runs the view is unclickable and shows the
     * remaining seconds, and on finish it becomes clickable again.
     */
    public class CountDownTimerUtils extends CountDownTimer {
        private TextView mTextView;

        /**
         * @param textView          The TextView
         * @param millisInFuture    The number of millis in the future from the call to start() until the countdown is done and onFinish() is called.
         * @param countDownInterval The interval along the way to receive onTick(long) callbacks.
         */
        public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mTextView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTextView.setClickable(false);
            // Integer division truncates, so 59400 ms left shows 59.
            mTextView.setText((millisUntilFinished / 1000) + "秒后可重新发送");
            mTextView.setTextColor(getResources().getColor(R.color._00A3FF));
        }

        @Override
        public void onFinish() {
            mTextView.setText("重新获取验证码");
            mTextView.setClickable(true);
            mTextView.setTextColor(getResources().getColor(R.color._00A3FF));
        }
    }


    /**
     * Keeps one WaitingDlg per activity, creating it on first use, and shows it.
     */
    private void setWaitingDb() {
        if (mWaitingDlg == null) {
            mWaitingDlg = new WaitingDlg(this);
        }
        mWaitingDlg.show();


    }

    @Override
    protected void onDestroy() {
        // Stops the timer so onTick never runs after the activity is gone, and dismisses the
        // dialog so its window does not outlive the activity.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
        if (mWaitingDlg != null) {
            mWaitingDlg.dismiss();
        }
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onFinish() {
        finish();
    }

    /**
     * Uses the focused view's window token and does nothing when no view has focus.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();

        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputmanger != null) {
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    /**
     * Scrolls the form to the bottom when the keyboard opens while focus is in one of the last
     * three fields.
     */
    public void addLayoutListener() {
        llMain.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                Log.e("onKeyboardStateChanged", "isActive:" + isActive + " keyboardHeight:" + keyboardHeight);
                if (isActive && isTan) {
                    scrollToBottom();
                }

            }
        });
    }

    private void scrollToBottom() {
        // Runs 100 ms later on the UI thread. The target y is the scroll view's bottom plus the
        // status bar height, which ScrollView clamps to its scroll range, so the scroll ends at
        // the end of the content.
        scMain.postDelayed(new Runnable() {
            @Override
            public void run() {
                scMain.smoothScrollTo(0, scMain.getBottom() + SoftKeyInputHidWidget.getStatusBarHeight(RegisterActivity.this));
            }
        }, 100);
    }


}
