/*
 * Base bridge-enabled WebView. Every constructor runs shared setup from BaseWebViewHelper and
 * passes the resulting WebSettings to the subclass's initSet hook. It installs JsWebViewClient as
 * the bridge client, and it forwards pause, resume and destroy to the helper after the WebView's
 * own handling.
 */
package com.weldenia.jubao.view.js;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.weldenia.jubao.util.BaseWebViewHelper;

public abstract class BaseJsWebView extends BridgeWebView {
    public BaseJsWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public BaseJsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseJsWebView(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected BridgeWebViewClient generateBridgeWebViewClient() {
        return new JsWebViewClient(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void init(Context context) {
        // initSet runs inside the super constructor chain, before subclass field initializers. A
        // subclass field assigned there must have no initializer, or it is reset once the
        // constructor returns.
        WebSettings settings = BaseWebViewHelper.initBase(this);
        initSet(context, settings);
    }


    public abstract void initSet(Context context, WebSettings setting);


    @Override
    public void onPause() {
        super.onPause();
        BaseWebViewHelper.onPause(this);
    }


    @Override
    public void destroy() {
        super.destroy();
        BaseWebViewHelper.destroy(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseWebViewHelper.onResume(this);
    }


}
