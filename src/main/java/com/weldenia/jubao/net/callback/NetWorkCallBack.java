package com.weldenia.jubao.net.callback;

import com.weldenia.jubao.net.data.ErrorConnectModel;

/**
 * 网络请求数据类
 *
 */

public interface NetWorkCallBack {
    /**
     * 请求成功
     *
     * @param result
     */
    void onSuccess(Object result);

    /**
     * 请求失败
     *
     * @param error
     */
    void onError(ErrorConnectModel error);
}
