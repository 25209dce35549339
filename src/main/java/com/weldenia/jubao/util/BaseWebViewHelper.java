/*
 * Static WebView setup shared by screens. initBase configures the settings and returns the object
 * that initSet and setClient take, so it runs first. setClient installs a bridge-aware
 * WebViewClient and a WebChromeClient that forward callbacks to an OnWebViewListener. onPause,
 * onResume and destroy wrap lifecycle steps. A null listener leaves the default handling in place,
 * except for alerts, which are still confirmed.
 */
package com.weldenia.jubao.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.weldenia.jubao.view.js.OnWebViewListener;

/**
 * WebView 的公共设置和回调转发。
 */
public class BaseWebViewHelper {

    /**
     * 桥接消息的 URL 前缀，交给 BridgeWebViewClient 处理
     */
    private static final String BRIDGE_SCHEME = "yy://";

    /**
     * Private constructor; only the static methods are used.
     */
    private BaseWebViewHelper() {
    }

    /**
     * 基础设置：开启 JS 和 DOM Storage，utf-8 编码，页面按屏幕宽度缩放。
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static WebSettings initBase(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM Storage lets pages use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Together these lay the page out at its viewport width and zoom out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        return settings;
    }

    /**
     * 有网络时正常加载，无网络时优先用缓存；关闭页面缩放，字体不跟随系统缩放。
     */
    public static void initSet(WebView webView, WebSettings settings, Context context) {
        // Network state is read once here. A later change does not switch the cache mode until
        // initSet runs again.
        settings.setCacheMode(PhoneUtil.isNetworkAvailable(context)
                ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // 100 keeps page text at its CSS size whatever the system font scale.
        settings.setTextZoom(100);
    }

    /**
     * 设置 WebViewClient 和 WebChromeClient，把回调转给 listener。webView 必须是 BridgeWebView。
     */
    public static void setClient(WebView webView, WebSettings settings, final OnWebViewListener listener) {
        // The cast throws ClassCastException if a plain WebView is passed.
        webView.setWebViewClient(new BridgeWebViewClient((BridgeWebView) webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Bridge URLs go to the library handler. Other URLs go to the listener, and a
                // false answer or a missing listener lets the WebView load the URL itself.
                if (url != null && url.startsWith(BRIDGE_SCHEME)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return listener != null && listener.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (listener != null) {
                    listener.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 先让桥接注入脚本
                super.onPageFinished(view, url);
                if (listener != null) {
                    listener.onPageFinished(view, url);
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (listener != null) {
                    listener.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (listener != null) {
                    listener.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (listener != null) {
                    listener.onReceivedTitle(view, title);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (listener != null) {
                    listener.onJsAlert(view, url, message, result);
                }
                // The alert is confirmed at once, and returning true suppresses the WebView's own
                // dialog, so the page never waits. The listener only sees the message.
                result.confirm();
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning false tells the WebView that no chooser is shown. A listener returning
                // true must later call filePathCallback.
                return listener != null && listener.onShowFileChooser(view, filePathCallback, fileChooserParams);
            }

            /**
             * 5.0 以下系统选择文件时调用的隐藏方法
             */
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // No @Override ties this to a declared method, so a signature that does not match
                // the hidden one is simply never called.
                if (listener != null) {
                    listener.openFileChooser(uploadMsg, acceptType, capture);
                }
            }
        });
    }

    public static void onPause(WebView webView) {
        // pauseTimers affects every WebView in the process, not only this one, so a matching
        // onResume must follow.
        webView.pauseTimers();
    }

    public static void onResume(WebView webView) {
        // Likewise resumes timers for every WebView.
        webView.resumeTimers();
    }

    /**
     * 在 WebView.destroy() 之后调用：从父布局移除。
     */
    public static void destroy(WebView webView) {
        // Only a ViewGroup parent is detached from; with no parent or another parent type, the
        // view is left as is.
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
    }
}
