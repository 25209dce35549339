package com.weldenia.jubao.net.constants;

/**
 * 错误码类型声明
 */
public interface ErrorCode {
    /**
     * 网络连接超时
     */
    int TIME_OUT_ERROR_CODE = 1000;
    /**
     * 服务器连接错误
     */
    int SERVER_ERROR_CODE = 1001;
    /**
     * wifi连接失败错误码
     */
    int NET_WLAN_ERROR_CODE = 1002;
    /**
     * 其他错误码
     */
    int OHTHER_ERROR_CODE = 1003;
}
