/*
 * A side-menu view that holds the app's settings. It inflates its layout and wires each row to an
 * action: opening the inquiry, collection, agency and profile-edit screens; switching the
 * language, which saves the preference, updates the locale of the resources and relaunches the
 * app's launch activity; clearing the cache after a confirmation dialog, with optional CallBack
 * notifications around the clear; and an eye-care toggle that saves the night state and posts a
 * NightEvent on EventBus. The login area and user name are shown or hidden from the stored user
 * info, both at construction and again in onResume. Each constructor runs initData, initViews and
 * initAction in that order, and initAction depends on the views that initViews looks up. A
 * separate setup method configures the embedded JsWebView with a JavaScript bridge and loads a
 * local asset page.
 */
package com.weldenia.jubao.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.weldenia.jubao.R;
import com.weldenia.jubao.net.data.LoginUserInfo;
import com.weldenia.jubao.sharedpreferences.NightSharePreferences;
import com.weldenia.jubao.service.event.NightEvent;
import com.weldenia.jubao.ui.AgencyActivity;
import com.weldenia.jubao.ui.CollectActivity;
import com.weldenia.jubao.ui.ReportInquireActivity;
import com.weldenia.jubao.ui.ReportWebViewActivity;
import com.weldenia.jubao.ui.sharedpreference.UserInfoSharedpreference;
import com.weldenia.jubao.ui.util.CleanCacheUtil;
import com.weldenia.jubao.ui.util.PhoneUtil;
import com.weldenia.jubao.ui.util.SharedpreferencesUtil;
import com.weldenia.jubao.ui.util.ThemeDrakUtil.Colorful;
import com.weldenia.jubao.ui.view.TaggleView.ToggleButton;
import com.weldenia.jubao.ui.view.js.JsUtil;
import com.weldenia.jubao.ui.view.js.JsWebView;
import com.weldenia.jubao.ui.view.js.JsWebViewClient;

import de.greenrobot.event.EventBus;

import java.util.Locale;

/**
 * 侧滑菜单view 主要是负责设置功能区域
 */
@SuppressLint("SetJavaScriptEnabled")
public class RightMenuView extends LinearLayout {
    /**
     * Used for inflating, for reading preferences and resources, and as the context that starts
     * every activity this menu opens.
     */
    private Context mContext;
    // 查询举报
    private RelativeLayout inquireLayout;
    // 我的收藏
    private RelativeLayout collectLayout;
    // 机构简介
    private RelativeLayout agencyLayout;
    // 版本号
    private TextView versionText;
    // 清除缓存
    private RelativeLayout clearLayout;
    // 中文按钮
    private View chineseBtn;
    // 英文按钮
    private View englishBtn;
    // 缓存大小
    private TextView siezeText;
    // 护眼模式的toggleButton
    private ToggleButton toggleButton;
    // 语言的切换
    private ImageView language_image;
    // 举报人名字
    private TextView nameText;
    // 编辑
    private ImageView editImg;
    //退出
    private ImageView quitImg;
    //登陆状态的界面
    private RelativeLayout loginLayout;

    public RightMenuView(Context context) {
        super(context);
        mContext = context;
        initData();
        initViews();
        initAction();
    }

    public RightMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initData();
        initViews();
        initAction();
    }

    public RightMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initData();
        initViews();
        initAction();
    }

    private void initData() {
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.view_right_menu, this, true);
        inquireLayout = (RelativeLayout) findViewById(R.id.layout_inquire);
        collectLayout = (RelativeLayout) findViewById(R.id.layout_collect);
        agencyLayout = (RelativeLayout) findViewById(R.id.layout_intro);
        versionText = (TextView) findViewById(R.id.text_version);
        clearLayout = (RelativeLayout) findViewById(R.id.layout_clear);
        toggleButton = (ToggleButton) findViewById(R.id.view_taggle);
        siezeText = (TextView) findViewById(R.id.text_size);
        chineseBtn = findViewById(R.id.chinese_btn);
        englishBtn = findViewById(R.id.english_btn);
        language_image = (ImageView) findViewById(R.id.language_image);
        nameText = (TextView) findViewById(R.id.text_name);
        editImg = (ImageView) findViewById(R.id.img_edit);
        quitImg=(ImageView) findViewById(R.id.img_quit);
        // The view with id webView must be a JsWebView in the layout, because the cast here fails
        // otherwise; the field itself is declared further down the class.
        mWebView=(JsWebView) findViewById(R.id.webView);
        loginLayout=(RelativeLayout) findViewById(R.id.layout_login);
    }

    private void initAction() {
        Log.e("tag", "initAction=" + SharedpreferencesUtil.isChinese(mContext));
        // The stored preference is passed back in, so construction saves the same value again and
        // reapplies its locale. This keeps the resources' locale and the language icon in line
        // with the preference.
        changeLanguige(SharedpreferencesUtil.isChinese(mContext));
        chineseBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeLanguige(true);
                // The app's own launch intent is started after switching, so its screens are
                // created again under the new locale. This relies on the package declaring a
                // launcher activity, since getLaunchIntentForPackage returns null when it does
                // not.
                Intent i = mContext.getPackageManager()
                        .getLaunchIntentForPackage(mContext.getPackageName());
                // With FLAG_ACTIVITY_CLEAR_TOP, if the launch activity is already in the task, the
                // activities above it are finished instead of left behind in the old language.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(i);
            }
        });
        englishBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("tag", "englishBtn");
                changeLanguige(false);
                Intent i = mContext.getPackageManager()
                        .getLaunchIntentForPackage(mContext.getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(i);
            }
        });
        inquireLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReportInquireActivity.class);
                mContext.startActivity(intent);
            }
        });
        collectLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CollectActivity.class);
                mContext.startActivity(intent);
            }
        });

        agencyLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AgencyActivity.class);
                mContext.startActivity(intent);
            }
        });
        clearLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
        // Prefixes the version name, so a version name of 1.2 is shown as V1.2.
        versionText.setText("V" + PhoneUtil.getVersionName(mContext));
        toggleButton.setPressed(false);
        // This click listener only shows a toast; the stored state and the event come from the
        // separate toggle-change listener below.
        toggleButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "目前版本不支持护眼模式", Toast.LENGTH_SHORT).show();

            }
        });
        toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

            @Override
            public void onToggle(boolean on) {
                boolean isNight;
                // isNight simply mirrors on, so the saved preference and the posted event always
                // carry the same value.
                if (on) {
                    isNight = true;
                } else {
                    isNight = false;
                }
                NightSharePreferences.saveNightSate(mContext, isNight);
                NightEvent event = new NightEvent();
                event.setIsNight(isNight);
                // Any EventBus subscriber to NightEvent receives the new state, and the preference
                // saved just before lets later screens read the same value at startup.
                EventBus.getDefault().post(event);
            }
        });
        // The size is computed once here; it is recomputed after a clear through the dialog or
        // when an owner calls setCacheSize.
        siezeText.setText(CleanCacheUtil.getInstance(mContext).countSize());
        if (NightSharePreferences.getNightState(mContext)) {
            // The toggle's look is restored from the saved night state after the change listener
            // has been registered.
            toggleButton.setToggleOn();
        } else {
            toggleButton.setToggleOff();
        }





        editImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        ReportWebViewActivity.class);
                if (SharedpreferencesUtil.isChinese(mContext)) {
                    // The appended parameter starts with &, so the edit URL resource must already
                    // contain a query string; the language code follows the stored preference, zh
                    // or en.
                    intent.putExtra("webviewUrl", mContext.getString(R.string.html_edit_url) + "&language=zh");
                } else {
                    intent.putExtra("webviewUrl", mContext.getString(R.string.html_edit_url) + "&language=en");
                }

                mContext.startActivity(intent);
            }
        });

        quitImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out stores an empty string as the user info and hides the login area and
                // the name right away, without reading the stored info back.
                UserInfoSharedpreference.saveUserInfo(mContext,"");
                Toast.makeText(mContext,"退出成功",Toast.LENGTH_SHORT).show();
                loginLayout.setVisibility(View.GONE);
                nameText.setVisibility(View.GONE);
            }
        });
        LoginUserInfo model=UserInfoSharedpreference.getUserInfo(mContext);
        // The name is shown only when all three levels of the stored info are present; any null
        // level hides both the login area and the name.
        if (model!=null&&model.getUserInfo()!=null&&model.getUserInfo().getUserInfo()!=null){
            loginLayout.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(model.getUserInfo().getUserInfo().getUsername());
        } else {
            loginLayout.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
        }
    }

    /**
     * Optional listener told before and after a cache clear; when it is null, the clear still runs
     * without notifications.
     */
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {//暴露接口
        this.callBack = callBack;
    }

    /**
     * 清除缓存侧滑dialog
     */
    private void showClearDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.alter_prompt));
        builder.setMessage(mContext.getString(R.string.remove_cache));
        builder.setNegativeButton(mContext.getString(R.string.alter_cancle),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(mContext.getString(R.string.alter_confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Order on confirm: close the dialog, call onStartClear, clear the cache,
                        // recompute and show the new size, then call onEndClear, so the size shown
                        // is already updated when onEndClear runs.
                        dialog.dismiss();
                        // 这里是清除缓存的操作
                        if (callBack != null) {
                            callBack.onStartClear();
                        }
                        CleanCacheUtil.getInstance(mContext).clearAppCache();
                        siezeText.setText(CleanCacheUtil.getInstance(mContext)
                                .countSize());
                        if (callBack != null) {
                            callBack.onEndClear();
                        }
                    }
                });
        builder.show();
    }

    /**
     * Lets the owner refresh the size label when the cache has changed outside this view.
     */
    public  void setCacheSize(){
        siezeText.setText(CleanCacheUtil.getInstance(mContext)
                .countSize());
    }
    //设置喜欢的主题
    public void setTheamModel(Colorful.Builder builder){
    }

    /**
     * 保存语言设置并切换语言图标
     *
     * @param isChina
     */
    private void changeLanguige(boolean isChina) {
        // The preference is written before initLanguage runs, because initLanguage reads the
        // language back from the preference rather than taking the argument.
        SharedpreferencesUtil.setChinese(mContext, isChina);
        language_image.setImageResource(isChina ? R.drawable.select_chinese_btn : R.drawable.select_english_btn);
        initLanguage();
    }

    /**
     * 改变应用程序的语言
     */
    public void initLanguage() {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Only two locales are possible, Simplified Chinese or English, chosen from the stored
        // flag. Changing the configuration and calling updateConfiguration affects the resources
        // of this view's context, which later resource lookups then use.
        config.locale = SharedpreferencesUtil.isChinese(mContext) ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
        resources.updateConfiguration(config, dm);
    }

    /**
     * Implemented by the owner to react around a cache clear, for example to show and hide a
     * progress indicator.
     */
    public interface CallBack {
        void onStartClear();

        void onEndClear();
    }

    private JsUtil jsUtil;

    /**
     * 设置webview
     */
    private  void initWebview(){
        // The JsUtil is built around the web view and context here; its addJs call comes after the
        // settings below are applied.
        jsUtil = new JsUtil(mWebView,mContext);
        // Removes these three JavaScript interface names from the WebView, so pages loaded here do
        // not see objects under those names.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setSavePassword(false);
        jsUtil.addJs();
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebViewClient(new JsWebViewClient(mWebView) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Network images are blocked while a page is loading and allowed again in
                // onPageFinished, so they load only after the page itself has finished.
                webSettings.setBlockNetworkImage(true);

            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("tag", "onPageFinishedonPageFinished");
                webSettings.setBlockNetworkImage(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("webview", "======iserror");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("tag", "shouldOverrideUrlLoading=" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                try {
                    if (request.getUrl().toString().contains("myapp://")) {
                        WebResourceResponse webResourceResponse = new WebResourceResponse("application/x-javascript", "utf-8", mContext.getAssets().open("bridge.js"));
                        if (webResourceResponse != null) {
                            Log.e("tag", "shouldInterceptRequest2");
                            return webResourceResponse;

                        }
                    }
                } catch (Exception e) {
                    Log.e("tag", "加载Js失败=" + e);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                try {
                    if (url.contains("myapp://")) {
                        // The same interception as the WebResourceRequest overload above, for the
                        // string-URL callback that the WebView uses before API 21.
                        WebResourceResponse webResourceResponse = new WebResourceResponse("application/x-javascript", "utf-8", mContext.getAssets().open("bridge.js"));
                        if (webResourceResponse != null) {
                            Log.e("tag", "shouldInterceptRequest1");
                            return webResourceResponse;

                        }
                    }
                } catch (Exception e) {
                    Log.e("tag", "加载Js失败=" + e);
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output is copied to logcat with its line number and source, and the
                // result of the default handling is still returned.
                Log.d("tah", "onConsoleMessage=" + consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                super.onConsoleMessage(message, lineNumber, sourceID);
                Log.d("tah", "onConsoleMessage=" + message + " -- From line " + lineNumber + " of " + sourceID);
            }
        });
        // The bridge page comes from the app's assets and not from the network.
        mWebView.loadUrl("file:///android_asset/jsHtml.html");
    }

    private JsWebView mWebView;

    /**
     * 刷新登录状态的显示
     */
    public void onResume(){
        // Rereads the stored user info with the same three-level check as initAction, so a login
        // or logout made since construction shows up in the menu.
        LoginUserInfo model=UserInfoSharedpreference.getUserInfo(mContext);
        if (model!=null&&model.getUserInfo()!=null&&model.getUserInfo().getUserInfo()!=null){
            loginLayout.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(model.getUserInfo().getUserInfo().getUsername());
        } else {
            loginLayout.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
        }
    }

}
