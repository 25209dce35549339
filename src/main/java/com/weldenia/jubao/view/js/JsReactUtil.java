/*
 * Registers the native bridge handlers for a BaseJsWebView and sends native events to the page
 * through the same bridge. getInstance creates a new instance on every call.
 */
package com.weldenia.jubao.view.js;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.weldenia.jubao.util.LogUtil;

public class JsReactUtil {

    private BaseJsWebView mWebView;
    private Context mContext;

    static JsReactUtil getInstance(Context mContext, BaseJsWebView mWebView) {
        return new JsReactUtil(mContext, mWebView);
    }

    private JsReactUtil(Context mContext, BaseJsWebView mWebView) {
        this.mContext = mContext;
        this.mWebView = mWebView;
    }

    void addJsMethod() {
        // Page calls to nativeStartListen are logged and answered with an empty string.
        mWebView.registerHandler("nativeStartListen", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.LogDebug("" + data);
                function.onCallBack("");
            }
        });
    }

    private boolean isBlank(String url) {
        return url == null || TextUtils.isEmpty(url);
    }

    public void shareSuccessToJS(){
        Log.e("shareSuccessToJS", "hhhhhh");
        // Calls the page-side shareSuccessToJS handler with empty data; the reply is ignored.
        mWebView.callHandler("shareSuccessToJS", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }
}
