/*
 * Base screen that runs a fixed start-up sequence for every subclass. It registers with the
 * default EventBus, inflates the layout from getContentLayoutId, binds ButterKnife views, and then
 * calls initData, initView and initActions in that order. It unregisters from the bus in
 * onDestroy. While registered it receives BaseEvent posts and applies any BrightnessEvent to this
 * screen.
 */
package com.weldenia.jubao.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.weldenia.jubao.event.BaseEvent;
import com.weldenia.jubao.event.BrightnessEvent;
import com.weldenia.jubao.util.PhoneUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 基础 Activity，与 BaseFragment 相同的流程：布局、绑定、initData、initView、initActions
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * The state passed to onCreate, for subclasses to read in initActions.
     */
    protected Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        EventBus.getDefault().register(this);
        setContentView(getContentLayoutId());
        // Binding runs after setContentView, so the views exist. It also runs before the init
        // hooks, so subclasses can use bound fields there.
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initView();
        initActions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public abstract int getContentLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initActions();

    /**
     * A brightness change made in one screen applies to every open screen.
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
        // Other BaseEvent types are ignored here.
        if (event instanceof BrightnessEvent) {
            PhoneUtil.setScreenBrightness(this, ((BrightnessEvent) event).getBrightness());
        }
    }
}
