/*
 * Turns a Volley failure into an ErrorConnectModel that holds one of the ErrorCode values and a
 * localized message from the application's string resources. It logs the error text first, then
 * picks the type by looking for a Volley error class name in that text.
 */
package com.weldenia.jubao.net.volley;

import android.content.Context;

import com.android.volley.VolleyError;

import com.weldenia.jubao.R;
import com.weldenia.jubao.app.BaseApplication;
import com.weldenia.jubao.net.constants.ErrorCode;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.util.LogUtil;

public class VolleyErrorUtil implements ErrorCode {

    public static ErrorConnectModel disposeError(Context mContext, VolleyError error) {
        String errorString = error.toString();
        LogUtil.LogError(">>>>>>>>>>>>>>>>>>error==>>>>>" + errorString);
        // Throwable.toString starts with the fully qualified class name, so a timeout reads as
        // com.android.volley.TimeoutError and yields code 1000. A ServerError matches none of the
        // names and falls through to code 1003.
        if (errorString.contains("TimeoutError")) {
            return new ErrorConnectModel(TIME_OUT_ERROR_CODE, BaseApplication.getAppContext().getString(R.string.network_error));
        } else if (errorString.contains("NoConnectionError")) {
            return new ErrorConnectModel(NET_WLAN_ERROR_CODE, BaseApplication.getAppContext().getString(R.string.no_network));
        } else if (errorString.contains("NetworkError")) {
            return new ErrorConnectModel(SERVER_ERROR_CODE, BaseApplication.getAppContext().getString(R.string.server_error));
        } else {
            return new ErrorConnectModel(OHTHER_ERROR_CODE, BaseApplication.getAppContext().getString(R.string.server_error));
        }
    }
}
