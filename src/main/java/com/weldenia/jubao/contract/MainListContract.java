/*
 * News-list pairing. getHomeData takes flags for showing loading and for a refresh. The view gets
 * the data plus callbacks for page start, completion, error and refresh end.
 */
package com.weldenia.jubao.contract;

import com.weldenia.jubao.data.NewsListData;
import com.weldenia.jubao.presenter.BasePresenter;
import com.weldenia.jubao.view.BaseView;

/**
 * 资讯列表
 */
public interface MainListContract {
    interface View extends BaseView {
        void refreshData(NewsListData data);

        void pageStart();

        void pageComplete();

        void pageError();

        void refreshFinish();
    }

    interface Presenter extends BasePresenter {
        void getHomeData(boolean showLoading, boolean reflash);
    }
}
