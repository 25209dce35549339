/*
 * Profile-update pairing. getVcode answers through setData, then modifyUserInfo sends a string map
 * of fields and ends in modifySuccess or modifyFailure with a message.
 */
package com.weldenia.jubao.contract;

import com.weldenia.jubao.presenter.BasePresenter;
import com.weldenia.jubao.view.BaseView;

import java.util.Map;

/**
 * 修改用户信息
 */
public interface ModifyUserInfoContract {
    interface View extends BaseView {
        void setData(String vcode);

        void modifySuccess();

        void modifyFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void getVcode();

        void modifyUserInfo(Map<String, String> param);
    }
}
