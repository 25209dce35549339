/*
 * Hosts a multi-page web report flow in a CommonJsWebView and steers it by matching substrings of
 * each requested URL. The start URL is a saved domain if non-empty, else a string resource, and
 * user and device data are written as JSON cookies before the first load. curUrl, typeUrl and
 * loginBackUrl, kept current by the web listener, decide what title-bar back, hardware back and
 * retry do. A login page opens LoginActivity, and the LoginEvent that follows re-syncs cookies and
 * reloads the saved page; success codes go to the local database and file pickers go through
 * WebAlbumUtil.
 */
package com.weldenia.jubao.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.weldenia.jubao.R;
import com.weldenia.jubao.data.DeviceModel;
import com.weldenia.jubao.data.InuqireReportModel;
import com.weldenia.jubao.data.LoginBean;
import com.weldenia.jubao.event.BaseEvent;
import com.weldenia.jubao.event.LoginEvent;
import com.weldenia.jubao.service.db.DBUtil;
import com.weldenia.jubao.sharedpreferences.DomainSharePreferences;
import com.weldenia.jubao.util.PhoneUtil;
import com.weldenia.jubao.util.UserManager;
import com.weldenia.jubao.util.WebAlbumUtil;
import com.weldenia.jubao.view.NetLoadingView;
import com.weldenia.jubao.view.TitleBar;
import com.weldenia.jubao.view.js.CommonJsWebView;
import com.weldenia.jubao.view.js.OnWebViewListener;

/**
 * 一键举报
 */

public class OneReportActivity extends BaseActivity {

    /**
     * Request code for the camera permission asked for when the page opens a file chooser.
     */
    public static final int REQUEST_PERMISSION_CODE = 1;

    @BindView(R.id.loading_net)
    NetLoadingView loadingView;

    private TitleBar titleBar;

    private CommonJsWebView mWebView;

    /**
     * curUrl is the page back and retry act on; typeUrl is the last harmfulInformation.html
     * address, with its query string cut off when it carries isShow=1; loginBackUrl is the last
     * tort.html or nonTort.html address, reloaded after a login.
     */
    private String webUrl = "", loginBackUrl = "", curUrl = "", typeUrl = "";
    private DeviceModel deviceModel;

    private LoginBean userBean = new LoginBean();

    private WebAlbumUtil albumUtil;
    /**
     * False from onReceivedError until the next page start or retry; decides whether a finished
     * page hides the loading view or keeps the error view.
     */
    boolean mIsLoadSuccess = true;

    @Override
    public void initData(Bundle bundle) {
        if (!TextUtils.isEmpty(DomainSharePreferences.getReportDomain(this))) {
            webUrl = DomainSharePreferences.getReportDomain(this);
        } else {
            webUrl = getString(R.string.html_report_url);
        }

        deviceModel = new DeviceModel();
        // This model becomes the deviceinfo cookie in every syncCookie call.
        deviceModel.setOsInfo("手机型号：" + PhoneUtil.getPhoneType() + " 版本信息：" + PhoneUtil.getSDKVersionName());
        deviceModel.setDeviceId(PhoneUtil.getIMEI(this));
        // userinfo may be null when no user is known; syncCookie then writes an empty userinfo
        // cookie.
        userBean.userinfo = UserManager.getInstance().getUserinfoBean();
        albumUtil = WebAlbumUtil.getInstance(this);

    }

    @Override
    public void initView() {

        titleBar = (TitleBar) findViewById(R.id.title_bar);

        mWebView = (CommonJsWebView) findViewById(R.id.webView);

        titleBar.setRightImgGone();
        titleBar.setRightReportGone();
        titleBar.setLineGone();
        // Loading shows until the first page reaches full progress without an error.
        loadingView.showLoading();
    }

    @Override
    public void initActions() {
        titleBar.setOnclickBackListener(new TitleBar.OnclickBackListener() {
            @Override
            public void onClickBack() {
                // Example: ".../harmfulInformation.html#2" goes back in history,
                // ".../harmfulInformation.html" or ".../index.html" closes the activity,
                // ".../xxjbrk.htm" goes back, and any other page loads typeUrl.
                if (curUrl.contains("index.html") || curUrl.contains("harmfulInformation.html")) {
                    if (curUrl.contains("harmfulInformation.html#") || curUrl.contains("harmfulInformation.html?isShow=1#")) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                } else if (curUrl.contains("xxjbrk.htm")) {
                    mWebView.goBack();
                } else {
                    curUrl = typeUrl;
                    mWebView.loadUrl(typeUrl);
                }
            }
        });
        loadingView.setCallBack(new NetLoadingView.CallBack() {
            @Override
            public void getData() {
                mIsLoadSuccess = true;
                // Retry reloads the page in curUrl, not the start URL, once curUrl has moved on.
                mWebView.loadUrl(curUrl);
            }
        });

        mWebView.setOnWebViewListener(new OnWebViewListener() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    if (mIsLoadSuccess) {
                        loadingView.hideLoading();
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String getTitle) {

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page starts as a success; onReceivedError marks a failed one.
                mIsLoadSuccess = true;
                loadingView.showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mIsLoadSuccess) {
                    loadingView.hideLoading();
                } else {
                    loadingView.error();
                }
                // curUrl is updated here as well as on intercepted navigation, so back and retry
                // act on the page last finished.
                curUrl = url;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error view stays because onPageFinished checks the flag set next.
                loadingView.error();
                mIsLoadSuccess = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {

                // Every intercepted URL becomes curUrl before any branch runs, including URLs that
                // the branches below then do not load.
                curUrl = url;

                if (url.contains("nonTort.html") || url.contains("tort.html")) {
                    loginBackUrl = url;
                } else if (url.contains("harmfulInformation.html")) {
                    if (url.contains("harmfulInformation.html?isShow=1")) {
                        // Example: ".../harmfulInformation.html?isShow=1#a" keeps
                        // ".../harmfulInformation.html".
                        typeUrl = url.toString().split("\\?")[0];
                    } else {
                        typeUrl = url;
                    }
                }
                // Only the final else branch loads the URL; login, success, failure and disagree
                // pages are handled here instead, and returning true stops the WebView from
                // loading any of them itself.
                if (url.contains("login.html")) {
                    if (!UserManager.getInstance().isLogin()) {
                        LoginActivity.startActivity(OneReportActivity.this);
                    }
                } else if (url.contains("report_success.html")) {
                    InuqireReportModel reportModel = new InuqireReportModel();
                    // The code is the text after the first "code=" up to any second one; e.g.
                    // "...report_success.html?code=AB12" stores AB12 with the current time.
                    // Without "code=" nothing is stored, but the event is still posted.
                    if (url.split("code=").length > 1) {
                        reportModel.setInquireCode(url.split("code=")[1]);
                        reportModel.setTime(PhoneUtil.getTime());
                        reportModel.setTimestamp(System.currentTimeMillis() + "");
                        DBUtil.insertOneInquire(OneReportActivity.this, reportModel);
                    }
                    // The Throwable is posted to the crash reporter as an event record, not
                    // thrown.
                    CrashReport.postCatchedException(new Throwable("埋点事件====举报成功！！时间：" + PhoneUtil.getTime()
                            + "链接：" + url));
                } else if (url.contains("report_fail.html")) {
                    CrashReport.postCatchedException(new Throwable("埋点事件====举报失败！！时间：" + PhoneUtil.getTime()
                            + "失败链接：" + url));
                } else if (url.contains("disagree.html")) {
                    finish();
                } else {
                    mWebView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onJsAlert(WebView view, String url, String message, JsResult result) {
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                // The single accept type is wrapped in a one-element array to match the array form
                // used by onShowFileChooser.
                albumUtil.openFileChooser(uploadFile, new String[]{acceptType});
            }


            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

                int cameraPermission = ActivityCompat.checkSelfPermission(OneReportActivity.this,
                        Manifest.permission.CAMERA);
                // The permission request is only started; the chooser opens at once without
                // waiting for the answer.
                if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OneReportActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CODE);
                }

                return albumUtil.onShowFileChooser(filePathCallback, fileChooserParams.getAcceptTypes());
            }

        });

        // curUrl is seeded so back and retry have a target before the first page finishes; cookies
        // are written before the load so the first request carries them.
        curUrl = webUrl;

        syncCookie(webUrl);

        mWebView.loadUrl(webUrl);
    }


    public void syncCookie(String url) {
        // Before Lollipop, CookieSyncManager must be created before CookieManager is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }

        CookieManager cookieManager = CookieManager.getInstance();

        Log.e("tag", "userinfo=" + new Gson().toJson(userBean));
        if (userBean.userinfo != null) {
            // The cookie holds the whole LoginBean as JSON, so the user sits under a userinfo key;
            // with no user the cookie is set to an empty value rather than left as before.
            String cookie1 = "userinfo=" + new Gson().toJson(userBean);
            cookieManager.setCookie(url, cookie1);
        } else {
            String cookie1 = "userinfo=";
            cookieManager.setCookie(url, cookie1);
        }

        // Device data is written whatever the user state.
        String cookie2 = "deviceinfo=" + new Gson().toJson(deviceModel);

        cookieManager.setCookie(url, cookie2);

        String newCookie = cookieManager.getCookie(url);
        Log.e("tag1111", "deviceinfo=" + new Gson().toJson(deviceModel));
        Log.e("tag", "newCookie=" + newCookie);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same page rules as the title-bar back button; other keys keep their
        // normal action.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // The finish branch falls through to the superclass handler; the history branch returns
        // false and the other two return true.
        if (curUrl.contains("index.html") || curUrl.contains("harmfulInformation.html")) {
            if (curUrl.contains("harmfulInformation.html#") || curUrl.contains("harmfulInformation.html?isShow=1#")) {
                mWebView.goBack();
                return false;
            } else {
                finish();
            }
        } else if (curUrl.contains("xxjbrk.htm")) {
            mWebView.goBack();
            return true;
        } else {
            curUrl = typeUrl;
            mWebView.loadUrl(typeUrl);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEvent(BaseEvent event) {
        super.onEvent(event);
        if (event instanceof LoginEvent) {
            // Cookies are written with the new user before the reload, so the reloaded tort or
            // nonTort page sees the login.
            syncCookie(loginBackUrl, ((LoginEvent) event).data);
            mWebView.loadUrl(loginBackUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the file chooser's result (request code 10000) is passed on to albumUtil.
        if (requestCode == WebAlbumUtil.FILE_CHOOSER_RESULT_CODE) {
            // The WebView is resumed before the picked file is handed back to the page.
            mWebView.onResume();
            albumUtil.onActivityResult(requestCode, resultCode, data);

        }

    }

    public void syncCookie(String url, LoginBean.UserinfoBean userinfo) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }

        CookieManager cookieManager = CookieManager.getInstance();

        Log.e("tag", "userinfo=" + new Gson().toJson(userinfo));
        if (userinfo != null) {
            // A local LoginBean wraps the given user so the cookie has the same JSON shape as the
            // one-argument variant; the userBean field is left unchanged.
            LoginBean userBean = new LoginBean();
            userBean.userinfo = userinfo;
            String cookie1 = "userinfo=" + new Gson().toJson(userBean);

            cookieManager.setCookie(url, cookie1);
        } else {
            String cookie1 = "userinfo=";
            cookieManager.setCookie(url, cookie1);

        }
        String cookie2 = "deviceinfo=" + new Gson().toJson(deviceModel);

        cookieManager.setCookie(url, cookie2);

        String newCookie = cookieManager.getCookie(url);

        Log.e("tag", "newCookie=" + newCookie);

    }
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_one_report;
    }


}
