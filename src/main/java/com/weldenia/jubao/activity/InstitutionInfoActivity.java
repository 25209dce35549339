/*
 * Static screen that only shows a layout, with a back icon that finishes it and a helper that
 * starts it from another BaseActivity.
 */
package com.weldenia.jubao.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.weldenia.jubao.R;

public class InstitutionInfoActivity extends BaseActivity {


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_institution_info;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initActions() {

    }
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, InstitutionInfoActivity.class);
        activity.startActivity(intent);
    }
    /**
     * Wired by InstitutionInfoActivity_ViewBinding through a debounced listener on iv_back.
     */
    @OnClick(R.id.iv_back)
    public void onFinish() {
        finish();
    }

}
