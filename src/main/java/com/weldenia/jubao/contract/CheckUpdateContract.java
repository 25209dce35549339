/*
 * Update-check pairing. The presenter starts a check and a download by URL; the view receives the
 * check result, a load failure, or the downloaded file.
 */
package com.weldenia.jubao.contract;

import com.weldenia.jubao.data.UpdateData;
import com.weldenia.jubao.presenter.BasePresenter;
import com.weldenia.jubao.view.BaseView;

import java.io.File;

/**
 * 检查更新
 */
public interface CheckUpdateContract {
    interface View extends BaseView {
        void checkoutfinish(UpdateData data);

        void loadFailure();

        void downloadfinish(File file);
    }

    interface Presenter extends BasePresenter {
        void checkUpdate();

        void startDownload(String url);
    }
}
