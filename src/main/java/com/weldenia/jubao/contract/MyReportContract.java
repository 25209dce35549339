/*
 * Report lookup. lookReport takes a report code, and the view gets a message on success or on
 * failure.
 */
package com.weldenia.jubao.contract;

import com.weldenia.jubao.presenter.BasePresenter;
import com.weldenia.jubao.view.BaseView;

/**
 * 我的举报
 */
public interface MyReportContract {
    interface View extends BaseView {
        void lookSuccess(String msg);

        void lookFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void lookReport(String reportCode);
    }
}
