/*
 * Lets the user report an article. Report reasons come from local JSON and are shown in a list.
 * Picking a reason stores its hazard text. The report button encodes the article title and that
 * text into a query string and loads the URL in a WebView. The WebView callbacks decide the
 * outcome: progress reaching 100 with no load error shows a success toast and closes the screen,
 * while a load error shows a failure toast and lets the user try again.
 */
package com.weldenia.jubao.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.china.library.widget.FixRecyclerView;
import com.weldenia.jubao.R;
import com.weldenia.jubao.net.constants.NetConstant;
import com.weldenia.jubao.net.data.OneReportItemModel;
import com.weldenia.jubao.net.data.OneReportListModel;
import com.weldenia.jubao.ui.adapter.OneReportAdapter;
import com.weldenia.jubao.ui.util.LocalJsonToModelUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class NewsReportActivity extends BaseActivity implements NetConstant{
    private FixRecyclerView recyclerView;
    private OneReportAdapter adapter;
    private LinearLayoutManager manager;
    private TextView reportText;
    private ImageView leftImg;
    /**
     * describe stays empty until a reason is picked, so a report sent without a choice carries an
     * empty desc.
     */
    private String title = "", describe = "";
    private WebView mWebView;
    /**
     * Set by onReceivedError and read when progress reaches 100 to tell success from failure.
     */
    private boolean isError = false;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_news_report;
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new OneReportAdapter(this);
        // Null when the extra is absent; the report click then leaves the name parameter out.
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initView() {
        recyclerView = (FixRecyclerView) findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        reportText = (TextView) findViewById(R.id.text_report);
        leftImg = (ImageView) findViewById(R.id.img_home_left);
        mWebView = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void addViewEvent() {
        // A null result leaves the list without items.
        OneReportListModel model = LocalJsonToModelUtil.getOneReportNewsList(NewsReportActivity.this);
        if (model != null) {
            adapter.refresh(model.getList());
        }
        adapter.setCallBack(new OneReportAdapter.OneReportCallBack() {
            @Override
            public void onItemClick(View view, OneReportItemModel itemModel) {
                if (itemModel != null) {
                    // Later picks overwrite earlier ones, so only the last chosen reason is sent.
                    describe = itemModel.getHazardsStr();
                }
            }
        });
        reportText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press builds a new map. name is the title with every space removed, so "Big
                // News" becomes "BigNews". HashMap order is unspecified, so name and desc can
                // appear in either order, and the URL keeps a trailing "&".
                HashMap<String, String> params = new HashMap<String, String>();
                if (title != null) {
                    params.put("name", title.replace(" ", ""));
                }
                params.put("desc", describe);
                Log.e("tag", "map=" + params);
                String tempURL = "http://m.newsportal.example/test/jubaoapi.html?";
                if (params != null && !params.isEmpty()) {
                    for (String key : params.keySet()) {
                        tempURL += encodeParam(key) + "=" + encodeParam(params.get(key)) + "&";
                    }
                }
                Log.e("tag", "tempURL" + tempURL);
                // Loading this URL is the submission itself; the outcome arrives through the
                // clients set up below.
                mWebView.loadUrl(tempURL);

            }
        });
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default returns false, so redirects and links are loaded inside this
                // WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("tag", "webveiw -onPageFinished");
                hideLoadDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("tag", "url=" + url);
                // Every page start shows the loading dialog; a finished page or an error hides it
                // again.
                showLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideLoadDialog();
                isError = true;
                Log.e("tag", "webveiw -onReceivedError =" + description);
                Toast.makeText(NewsReportActivity.this, getString(R.string.supplement_report_fail), Toast.LENGTH_SHORT).show();
            }
        };

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Reaching 100% without an error counts as a sent report and closes the screen.
                // After an error the flag is cleared instead, so the next press starts fresh.
                if (newProgress == 100) {
                    if (!isError) {
                        Toast.makeText(NewsReportActivity.this, getString(R.string.supplement_report_success), Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        isError=false;
                    }
                }
                Log.e("tag", "webveiw -onProgressChanged" + "  newProgress=" + newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        };

        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);
        // Disabling the cache makes each report request go to the network rather than reuse an
        // earlier response.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存模式
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setSavePassword(false);


    }

    /**
     * String.valueOf turns null into "null" before encoding. "a b&c" becomes "a+b%26c". UTF-8 is a
     * charset every Java platform must support, so the empty fallback is not expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }



}
