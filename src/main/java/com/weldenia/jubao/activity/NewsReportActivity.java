/*
 * Lets the user pick one hazard description from a locally loaded list and submits it, with the
 * title passed in the launching intent, as query parameters of a URL loaded in a WebView. A click
 * in the list sets describe, and the submit text reads both describe and title. The load decides
 * the outcome: onReceivedError sets isError, and when progress reaches 100 the chrome client
 * either shows a success toast and finishes the activity or clears the flag. The waiting dialog is
 * shown on submit and dismissed by whichever callback ends the load.
 */
package com.weldenia.jubao.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.weldenia.jubao.R;
import com.weldenia.jubao.adapter.OneReportAdapter;
import com.weldenia.jubao.data.OneReportItemModel;
import com.weldenia.jubao.data.OneReportListModel;
import com.weldenia.jubao.net.constants.NetConstants;
import com.weldenia.jubao.util.LocalJsonToModelUtil;
import com.weldenia.jubao.view.TitleBar;
import com.weldenia.jubao.view.WaitingDlg;

import java.util.HashMap;
import java.util.Set;

/**
 * 资讯举报
 *
 */
public class NewsReportActivity extends BaseActivity implements NetConstants {

    private OneReportAdapter adapter;

    private LinearLayoutManager manager;

    private RecyclerView recyclerView;

    private TextView reportText;

    /**
     * title comes from the intent extra and is null when that extra is absent; describe stays
     * empty until a list item is clicked, so a submit without a choice sends an empty desc.
     */
    private String title = "";
    private String describe = "";

    private WebView mWebView;

    private TitleBar titleBar;

    /**
     * Set by the WebViewClient on a load error and read by the WebChromeClient at full progress,
     * so the two clients share it.
     */
    private boolean isError = false;

    private WaitingDlg mWaitingDlg;

    @Override
    public void initData(Bundle bundle) {
        adapter = new OneReportAdapter(this);
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        reportText = (TextView) findViewById(R.id.submit_question);


        mWebView = (WebView) findViewById(R.id.webview);


        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setRightImgGone();
        titleBar.setRightReportGone();

        mWaitingDlg = new WaitingDlg(this);
    }

    @Override
    public void initActions() {

        // When the local list can't be built the adapter is not refreshed, so the list offers
        // nothing to pick.
        final OneReportListModel listModel = LocalJsonToModelUtil.getOneReportNewsList(this);
        if (listModel != null) {
            adapter.refresh(listModel.getList());
        }
        adapter.setCallBack(new OneReportAdapter.OneReportCallBack() {
            @Override
            public void onItemClick(View view, OneReportItemModel model) {
                // A null model leaves the previous choice in describe.
                if (model != null) {
                    describe = model.getHazardsStr();
                }
            }
        });

        reportText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> paramMap = new HashMap<>();
                if (title != null) {
                    // Spaces are stripped from the title; a null title leaves the name key out
                    // entirely.
                    paramMap.put("name", title.replace(" ", ""));
                }
                paramMap.put("desc", describe);

                StringBuilder temp = new StringBuilder("http://m.report.example/test/jubaoapi.html?");
                if (paramMap != null && !paramMap.isEmpty()) {
                    Set<String> keys = paramMap.keySet();
                    // Each pair is encoded and followed by '&', so the URL keeps a trailing
                    // separator, and pair order follows HashMap iteration. Example: title "A B"
                    // and describe "x y" give name=AB&desc=x%20y& after the '?'.
                    for (String key : keys) {

                        String value = paramMap.get(key);

                        temp.append(Uri.encode(key)).append("=").append(Uri.encode(value)).append("&");

                    }
                }
                String tempURL = temp.toString();

                Log.e("tag", "tempURL" + tempURL);

                mWebView.loadUrl(tempURL);

                // The dialog is rebuilt only if the field is null; it stays up until
                // onPageFinished, onReceivedError or full progress dismisses it.
                if (mWaitingDlg == null) {
                    mWaitingDlg = new WaitingDlg(NewsReportActivity.this);
                }
                mWaitingDlg.show();

            }
        });


        WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("tag", "webveiw -onPageFinished");
                if (mWaitingDlg != null) {
                    mWaitingDlg.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("tag", "url=" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Marks this load as failed so the progress callback skips the success path.
                isError = true;

                Log.e("tag", "webveiw -onReceivedError =" + description);

                Toast.makeText(NewsReportActivity.this, "举报失败", Toast.LENGTH_SHORT).show();



                if (mWaitingDlg != null) {
                    mWaitingDlg.dismiss();
                }

            }
        };
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the outcome comes from isError: without an error the activity finishes
                // after the toast; with one the flag is reset so the next submit starts as a
                // success.
                if (newProgress == 100) {
                    //加载完成

                    if (!isError) {
                        Toast.makeText(NewsReportActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        isError = false;
                    }

                    if (mWaitingDlg != null) {
                        mWaitingDlg.dismiss();
                    }

                }
                Log.e("tag", "webveiw -onProgressChanged  newProgress=" + newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        };
        // These named JavaScript interfaces are removed before any page is loaded, so pages can't
        // reach objects registered under those names.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.setWebViewClient(client);
        mWebView.setWebChromeClient(chromeClient);

        // With caching off each submit goes to the network instead of reusing a stored response;
        // JavaScript is on so the page's scripts run.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setSavePassword(false);

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_news_report;
    }
}
