/*
 * Profile editing screen. initView fills the form from the stored user info, the address row opens
 * a province/city/district picker, and the save button checks the phone and email before a chained
 * request starts. The presenter first fetches a vcode, which comes back through setData. setData
 * builds the request map from the form and calls modifyUserInfo, whose answer arrives at
 * modifySuccess or modifyFailure. One waiting dialog covers the whole exchange; it is dismissed on
 * either answer and again in onDestroy. On success the edited fields are saved locally and the
 * screen closes.
 */
package com.weldenia.jubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.weldenia.jubao.R;
import com.weldenia.jubao.contract.ModifyUserInfoContract;
import com.weldenia.jubao.data.LoginBean;
import com.weldenia.jubao.presenter.ModifyUserInfoPresenter;
import com.weldenia.jubao.util.AccountToolsUtils;
import com.weldenia.jubao.util.ToastUtil;
import com.weldenia.jubao.util.UserManager;
import com.weldenia.jubao.view.TitleBar;
import com.weldenia.jubao.view.WaitingDlg;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息：显示并修改登录用户的资料（与注册时相同的字段）
 */
public class PersonInfoActivity extends BaseActivity implements ModifyUserInfoContract.View {

    private TitleBar titleBar;
    private EditText etName;
    private EditText etEmail;
    private EditText etPhone;
    private EditText etMessageAddr;
    private RadioButton rbMale;
    private RadioButton rbFemale;
    private TextView tvAddr;

    /**
     * Stored user info. When it is null the form starts empty and the three region ids stay null.
     */
    private LoginBean.UserinfoBean user;
    /**
     * Region ids sent on save. They are seeded from the stored user and replaced by the ids the
     * picker returns; tvAddr only shows the names.
     */
    private String proviceId;
    private String cityId;
    private String districtId;
    /**
     * Initialized with this screen in initData, before any call to showCityPicker.
     */
    private CityPickerView mCityPickerView = new CityPickerView();
    private ModifyUserInfoPresenter mPresenter;
    /**
     * Created on the first valid save and reused for later saves.
     */
    private WaitingDlg mWaitingDlg;

    /**
     * Starts the screen with no extras; it reads the user from UserManager itself.
     */
    public static void startActivity(BaseActivity activity) {
        activity.startActivity(new Intent(activity, PersonInfoActivity.class));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        user = UserManager.getInstance().getUserinfoBean();
        mCityPickerView.init(this);
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setRightImgGone();
        titleBar.setRightReportGone();
        etName = (EditText) findViewById(R.id.et_name);
        etEmail = (EditText) findViewById(R.id.et_email);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etMessageAddr = (EditText) findViewById(R.id.et_message_addr);
        rbMale = (RadioButton) findViewById(R.id.rb_male);
        rbFemale = (RadioButton) findViewById(R.id.rb_female);
        tvAddr = (TextView) findViewById(R.id.tv_addr);
        ((TextView) findViewById(R.id.tv_account)).setText(UserManager.getInstance().getUserAccount());
        if (user != null) {
            etName.setText(user.realname);
            etEmail.setText(user.email);
            etPhone.setText(user.phone);
            etMessageAddr.setText(user.address);
            // Any sex value other than "0", including null, checks male, and only "0" checks
            // female. Saving writes "1" or "0" back, so a stored null is saved as "1".
            rbMale.setChecked(!"0".equals(user.sex));
            rbFemale.setChecked("0".equals(user.sex));
            proviceId = user.province;
            cityId = user.city;
            districtId = user.county;
        }
    }

    @Override
    public void initActions() {
        mPresenter = new ModifyUserInfoPresenter(this, this);
        findViewById(R.id.rl_addr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickAddr();
            }
        });
        ((Button) findViewById(R.id.bt_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Same checks as registration; the request then runs getVcode, setData, modifyUserInfo.
     */
    private void save() {
        // The phone is checked first, so when both fields are invalid only the phone message
        // shows. Values are trimmed, the same way edited() reads them.
        if (!AccountToolsUtils.isMobile(etPhone.getText().toString().trim())) {
            ToastUtil.showShortToast("请输入合法的手机号");
        } else if (!AccountToolsUtils.isEmail(etEmail.getText().toString().trim())) {
            ToastUtil.showShortToast("请输入合法的邮箱");
        } else {
            if (mWaitingDlg == null) {
                mWaitingDlg = new WaitingDlg(this);
            }
            // The dialog shows before the vcode request and stays up until modifySuccess or
            // modifyFailure dismisses it.
            mWaitingDlg.show();
            mPresenter.getVcode();
        }
    }

    /**
     * Builds a new user from the current form and picker ids. It runs once for the request and
     * again on success, so the saved copy reflects the form as it is at success time.
     */
    private LoginBean.UserinfoBean edited() {
        LoginBean.UserinfoBean bean = new LoginBean.UserinfoBean();
        bean.realname = etName.getText().toString().trim();
        bean.sex = rbMale.isChecked() ? "1" : "0";
        bean.email = etEmail.getText().toString().trim();
        bean.phone = etPhone.getText().toString().trim();
        bean.province = proviceId;
        bean.city = cityId;
        bean.county = districtId;
        bean.address = etMessageAddr.getText().toString().trim();
        return bean;
    }

    @Override
    public void setData(String vcode) {
        LoginBean.UserinfoBean bean = edited();
        Map<String, String> map = new HashMap<String, String>();
        map.put("mcode", UserManager.getInstance().getUUID());
        map.put("vcode", vcode);
        map.put("username", UserManager.getInstance().getUserAccount());
        map.put("realname", bean.realname);
        map.put("sex", bean.sex);
        map.put("email", bean.email);
        map.put("phone", bean.phone);
        map.put("province", bean.province);
        map.put("city", bean.city);
        map.put("county", bean.county);
        map.put("address", bean.address);
        mPresenter.modifyUserInfo(map);
    }

    @Override
    public void modifySuccess() {
        if (mWaitingDlg != null) {
            mWaitingDlg.dismiss();
        }
        // The local copy is replaced with the form values only after the server accepts them.
        UserManager.getInstance().saveUser(edited());
        ToastUtil.showShortToast("修改成功");
        finish();
    }

    @Override
    public void modifyFailure(String message) {
        if (mWaitingDlg != null) {
            mWaitingDlg.dismiss();
        }
        ToastUtil.showShortToast(message);
    }

    private void pickAddr() {
        // Each time it opens, the picker starts on the Beijing/Dongcheng defaults rather than the
        // current selection, showing five rows per wheel.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")
                .visibleItemsCount(5)
                .province("北京")
                .city("北京市")
                .district("东城区")
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .setShowGAT(true)
                .build();
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The ids go to the fields edited() reads, and the joined names go only to the
                // label.
                proviceId = province.getId();
                cityId = city.getId();
                districtId = district.getId();
                tvAddr.setText(province.getName() + city.getName() + district.getName());
            }
        });
        mCityPickerView.showCityPicker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog if the screen is destroyed while a request is pending, so the dialog
        // does not outlive its window.
        if (mWaitingDlg != null) {
            mWaitingDlg.dismiss();
        }
    }
}
