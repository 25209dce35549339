/*
 * Base fragment that fixes the setup order for subclasses. onCreate registers with the default
 * EventBus and calls initData, and onCreateView inflates getContentLayoutId into containerView.
 * onViewCreated then binds ButterKnife fields to that view and calls initView and then
 * initActions. The fragment stays registered until onDestroy.
 */
package com.weldenia.jubao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.weldenia.jubao.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 基础 Fragment
 */

public abstract class BaseFragment extends Fragment {
    private View containerView;
    protected Context mContext = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        this.mContext = getActivity();
        // Passes the fragment arguments, which are null when none were set, not the saved state.
        initData(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 leaves containerView null, so no view is returned and onViewCreated is
        // not called.
        if (getContentLayoutId() != 0) {
            containerView = inflater.inflate(getContentLayoutId(), null);
        }

        return containerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,containerView);
        initView();
        initActions();
    }
    protected View findViewById(int id) {
        return containerView.findViewById(id);
    }

    public abstract int getContentLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initActions();

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEvent(BaseEvent event) {

    }

}
