/*
 * Lets the user pick a province, city and district from a CityPicker dialog, and keeps both the
 * readable names and the region codes. The button opens the picker. On selection the listener
 * writes the three names into the area text and stores the three codes. getParams later returns
 * those codes under the keys the request expects. The codes start empty, so calling getParams
 * before any pick yields three empty values.
 */
package com.weldenia.jubao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.weldenia.jubao.R;
import com.weldenia.jubao.ui.util.TypefaceUtil;

import java.util.HashMap;

public class AreaSelectView extends RelativeLayout {

    private Context mContext;
    private Button selectBtn;
    private TextView areaText;
    private TextView titleText;
    private CityPicker cityPicker;

    /**
     * These are set only by the picker's selection callback; each holds one part of the
     * dash-separated code string.
     */
    private String provinceCode = "", cityCode = "", districtCode = "";

    public AreaSelectView(Context context) {
        super(context);
        mContext = context;
        // initViews must precede initActions, which registers listeners on the button and the
        // picker built there.
        initViews();
        initActions();
    }

    public AreaSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
        initActions();
    }

    public AreaSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
        initActions();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.view_area_layout, this,
                true);
        selectBtn = (Button) findViewById(R.id.btn_area_select);
        areaText = (TextView) findViewById(R.id.text_area);
        titleText = (TextView) findViewById(R.id.text_title);

        // The picker is built once per view and reused on every button tap; the province, city and
        // district given here are its initial selection.
        cityPicker = new CityPicker.Builder(mContext).textSize(20)
                .title("地址选择").province("北京市").city("北京市").district("昌平区")
                .provinceCyclic(false).cityCyclic(false).districtCyclic(false)
                .visibleItemsCount(7).itemPadding(10).onlyShowProvinceAndCity(false)
                .build();

    }

    private void initActions() {
        selectBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPicker.show();
            }
        });

        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // The listener reads four values: the names at indexes 0 to 2 and the code string
                // at index 3.
                String province = citySelected[0];
                String city = citySelected[1];
                String district = citySelected[2];

                // 编码格式为 省-市-区
                String code = citySelected[3];
                // The code must split into at least three parts; for "a-b-c", provinceCode becomes
                // a, cityCode b and districtCode c, and any further parts are ignored.
                String[] codeArray = code.split("-");
                Log.e("tag", "codeArray=" + code + " " + codeArray.length);
                provinceCode = codeArray[0];
                cityCode = codeArray[1];
                districtCode = codeArray[2];

                // Shown as province-city-district; getArea returns this text, and before any pick
                // it returns whatever the layout holds.
                areaText.setText(province + "-" + city + "-" + district);
                Log.e("tag", "province=" + province + " " + district + " "
                        + city);
            }

            @Override
            public void onCancel() {

            }
        });
        setTyepFace();
    }

    public String getArea() {
        return areaText.getText().toString();
    }

    /**
     * 设置标题文本
     *
     * @param stringid
     */
    public void setTitleText(int stringid) {
        titleText.setText(mContext.getResources().getString(stringid));
    }

    public HashMap<String, String> getParams() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("provincecode", provinceCode);
        map.put("citycode", cityCode);
        map.put("countycode", districtCode);
        return map;
    }

    private void setTyepFace() {
        TypefaceUtil.getInstance(mContext).setTextTypeFace(areaText);
        TypefaceUtil.getInstance(mContext).setButtonFace(selectBtn);
        TypefaceUtil.getInstance(mContext).setTextTypeFace(titleText);
    }

}
