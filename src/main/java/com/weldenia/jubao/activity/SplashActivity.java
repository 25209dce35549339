/*
 * Splash screen that sets the system bar look, starts a domain fetch through DomainsSource, and
 * 1.5 seconds after initView opens MainActivityNew and closes itself. The activity is its own
 * Handler.Callback, so the delayed message arrives in handleMessage.
 */
package com.weldenia.jubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.weldenia.jubao.R;
import com.weldenia.jubao.model.DomainsSource;
import com.weldenia.jubao.util.SystemBarManager;

public class SplashActivity extends BaseActivity implements Handler.Callback {

    private Handler handler;
    private DomainsSource domainsSource;

    @Override
    public void initData(Bundle savedInstanceState) {
        SystemBarManager.setSystemUi(this);
    }

    @Override
    public void initView() {
        handler = new Handler(this);
        // The message carries no data; only its 1500 ms delay matters.
        handler.sendMessageDelayed(new Message(), 1500);
    }

    @Override
    public void initActions() {
        domainsSource = new DomainsSource(this);
        domainsSource.getDomains();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Intent intent = new Intent();
        intent.setClass(this, MainActivityNew.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so back from the main screen does not
        // return here.
        finish();
        return false;
    }

    @Override
    protected void onDestroy() {
        // Removes the pending message, so a splash destroyed before 1.5 seconds does not still
        // open the main screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
