/*
 * Concrete bridge WebView that registers JsReactUtil's native handlers and installs a
 * DefaultHandler. A caller can attach an OnWebViewListener, which BaseWebViewHelper wires into the
 * clients. When the WebView starts a text-selection action mode, the view keeps the mode and
 * injects a script that reports the first selection range through the JavascriptInterface named
 * JSInterface. That interface exists only after linkJSInterface has been called. Page scripts can
 * also resize the view and copy text through it.
 */
package com.weldenia.jubao.view.js;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.weldenia.jubao.app.BaseApplication;
import com.weldenia.jubao.util.BaseWebViewHelper;
import com.weldenia.jubao.util.PhoneUtil;

public class CommonJsWebView extends BaseJsWebView {
    private JsReactUtil jsReactUtil;


    public CommonJsWebView(Context context) {
        super(context);
    }

    public CommonJsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonJsWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void initSet(Context context, WebSettings setting) {
        BaseWebViewHelper.initSet(this, setting, context);
        jsReactUtil = JsReactUtil.getInstance(context, this);
        jsReactUtil.addJsMethod();


        // Bridge messages that carry no handler name go to this DefaultHandler.
        setDefaultHandler(new DefaultHandler());
    }


    public JsReactUtil getJsReactUtil() {
        return jsReactUtil;
    }

    private OnWebViewListener onWebViewListener;

    public void setOnWebViewListener(OnWebViewListener l) {
        this.onWebViewListener = l;
        // Each call hands the new listener and the current settings to
        // BaseWebViewHelper.setClient, so the listener takes effect only through that helper.
        BaseWebViewHelper.setClient(this, getSettings(), onWebViewListener);
    }

    public OnWebViewListener getOnWebViewListener() {
        return onWebViewListener;
    }

    public void linkJSInterface() {
        // Exposes the inner class to page scripts as window.JSInterface, the name the selection
        // script calls.
        addJavascriptInterface(new JSInterface(this), "JSInterface");
    }

    ActionMode mActionMode;


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // API 23+ overload. It keeps the mode so dismissAction can finish it, then asks the page
        // for the selection.
        mActionMode = super.startActionMode(callback, type);
        justWait();
        return mActionMode;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        mActionMode = super.startActionMode(callback);
        justWait();
        return mActionMode;
    }

    private void justWait() {
        getSelectedData();
    }

    private void getSelectedData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // evaluateJavascript exists from KitKat onward; older versions run the same script by
            // loading it as a javascript: URL. The script passes the first range's end-container
            // text and its start offset to selectCallBack.
            String jsFunction = "(function getSelectedText() {var selection = window.getSelection();var ranges = [];for(var i = 0; i < selection.rangeCount; i++) {ranges[i] = selection.getRangeAt(i);}JSInterface.selectCallBack(ranges[0].endContainer.data, ranges[0].startOffset);})()";
            StringBuilder sb = new StringBuilder();
            sb.append("javascript:");
            sb.append(jsFunction);
            this.evaluateJavascript(sb.toString(), null);
        } else {
            String jsFunction = "(function getSelectedText() {var selection = window.getSelection();var ranges = [];for(var i = 0; i < selection.rangeCount; i++) {ranges[i] = selection.getRangeAt(i);}JSInterface.selectCallBack(ranges[0].endContainer.data, ranges[0].startOffset);})()";
            StringBuilder sb = new StringBuilder();
            sb.append("javascript:");
            sb.append(jsFunction);
            this.loadUrl(sb.toString());
        }
    }

    public void dismissAction() {
        // Finishing the mode closes the selection UI. The field is cleared so a second call does
        // nothing.
        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        }
    }

    /**
     * Page JavaScript invokes these methods, and the WebView runs them off the UI thread.
     */
    private class JSInterface {
        CommonJsWebView webView;

        JSInterface(CommonJsWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void reSelectCallBack() {
        }

        @JavascriptInterface
        public void selectCallBack(String text, int offset) {
        }

        @JavascriptInterface
        public void getCopyTextCallBack(String resultText) {
            ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE); // 剪贴板服务
            clip.setPrimaryClip(ClipData.newPlainText("text to copy", resultText));
        }

        @JavascriptInterface
        public void resize(final float height) {
            // Layout changes must happen on the main thread, so the new size is posted to the
            // application's handler. The height is multiplied by the display density and reduced
            // by 10 dp, and the int cast truncates the product. For example, height 300 at density
            // 2.0 gives 600 pixels less the 10 dp margin, at full screen width.
            BaseApplication.getInstance().mHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density) - PhoneUtil.dip2px(BaseApplication.getInstance(), 10)));
                }
            });
        }
    }
}
