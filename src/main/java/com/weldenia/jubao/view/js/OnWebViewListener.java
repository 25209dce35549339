/*
 * Callback base with empty defaults for page-load, title, progress, alert, file-chooser,
 * URL-loading and error events. CommonJsWebView hands it to BaseWebViewHelper.setClient.
 * Subclasses override only the events they need, and the two boolean hooks return false unless
 * overridden.
 */
package com.weldenia.jubao.view.js;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class OnWebViewListener {


    public void onProgressChanged(WebView view, int newProgress) {

    }

    public void onReceivedTitle(WebView view, String title) {

    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

    }


    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {

    }

    public void onJsAlert(WebView view, String url, String message, final JsResult result) {

    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }


    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
    }
}
