/*
 * Presents a title and two radio buttons inflated from one layout, so a form can ask a two-way
 * question. Callers label the buttons from string resources with setRadioText and set the title
 * from a plain string. They read the answer through leftIsSelect, which looks only at the first
 * button.
 */
package com.weldenia.jubao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldenia.jubao.R;

/**
 * 通用单选按钮
 */
public class GeneralRadioBtnView extends RelativeLayout {

    private Context mContext;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private TextView titleText;

    public GeneralRadioBtnView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
        initAciotns();

    }

    public GeneralRadioBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
        initAciotns();
    }

    public GeneralRadioBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
        initAciotns();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.view_general_radiobtn, this,
                true);
        titleText = (TextView) findViewById(R.id.text_title);
        // radioButton1 is the button leftIsSelect reports on; radioButton2 is only ever
        // relabelled.
        radioButton1 = (RadioButton) findViewById(R.id.btnMan);
        radioButton2 = (RadioButton) findViewById(R.id.btnWoman);
    }

    private void initAciotns() {

    }

    /**
     * 设置标题文本
     *
     * @param title
     */
    public void setTitleText(String title) {
        // Unlike the other setters, this takes text rather than a resource id.
        titleText.setText(title);
    }

    /**
     * 设置radiobtnText
     *
     * @param text1
     * @param text2
     */
    public void setRadioText(int text1, int text2) {
        radioButton1.setText(mContext.getResources().getString(text1));
        radioButton2.setText(mContext.getResources().getString(text2));
    }

    /**
     * 左边的是否选中
     *
     * @return
     */
    public boolean leftIsSelect() {
        // A false result does not prove the second button is checked; it only means the first one
        // is not.
        return radioButton1.isChecked();
    }
}
