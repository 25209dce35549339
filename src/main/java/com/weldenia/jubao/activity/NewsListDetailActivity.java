/*
 * Shows one news article passed in the launch intent as a NewsItemData. The header texts come from
 * the model. The article HTML is cleaned, placed into a template and loaded into a web view, whose
 * finished-page hook applies the saved font size and rewrites new-window links. The bottom buttons
 * go back, toggle the article's saved state in the local database, open a share dialog, open the
 * report screen, or show a font popup whose choice is pushed into the page through JavaScript.
 * Share outcomes return through the onShareCallBack methods, and onActivityResult and onDestroy
 * pass activity events on to UMShareAPI.
 */
package com.weldenia.jubao.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.umeng.socialize.UMShareAPI;
import com.weldenia.jubao.R;
import com.weldenia.jubao.adapter.GvAdapter;
import com.weldenia.jubao.data.NewsItemData;
import com.weldenia.jubao.service.db.DBUtil;
import com.weldenia.jubao.sharedpreferences.NightSharePreferences;
import com.weldenia.jubao.util.HtmlJsonUtil;
import com.weldenia.jubao.util.PhoneUtil;
import com.weldenia.jubao.util.ShareUtils;
import com.weldenia.jubao.util.TypefaceUtil;
import com.weldenia.jubao.view.CustomDialog;
import com.weldenia.jubao.view.NetLoadingView;
import com.weldenia.jubao.view.NewsBottomPopView;
import com.weldenia.jubao.view.TitleBar;
import com.weldenia.jubao.view.js.CommonJsWebView;
import com.weldenia.jubao.view.js.OnWebViewListener;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class NewsListDetailActivity extends BaseActivity implements ShareUtils.onShareCallBack {

    private TitleBar titleBar;
    private CommonJsWebView mWebView;
    private ShareUtils mShareUtils;

    private TextView titleText;
    private TextView sourceText;
    private TextView dateText;

    private ImageView reportImg;
    private ImageView bt_share;
    private ImageView bt_collection;

    private ImageView bBackImg;
    private ImageView bCollectImg;
    private ImageView bShareImg;
    private ImageView bfontImg;

    /**
     * Set in initData from the "news_item_data" extra. initView, initShow and the collect button
     * call its getters directly, so the activity needs that extra to be present.
     */
    private NewsItemData model;

    private NewsBottomPopView popView;
    /**
     * Dim overlay shown while the font popup is open and hidden again by the popup's dismiss
     * listener.
     */
    private View shadow;

    /**
     * Built on first use in showShareDialog and reused for every later share.
     */
    private CustomDialog shareDialog;

    @BindView(R.id.loading_net)
    NetLoadingView loadingView;

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent().getExtras() != null) {
            model = (NewsItemData) getIntent().getExtras().get("news_item_data");
        }

        // Used by the share dialog's item click, which passes it the clicked grid position along
        // with the title, text and URL.
        mShareUtils = new ShareUtils();
    }


    public void initView() {
        popView = new NewsBottomPopView(this);
        titleBar = (TitleBar) findViewById(R.id.title_bar);

        titleText = (TextView) findViewById(R.id.text_title);
        sourceText = (TextView) findViewById(R.id.text_source);
        dateText = (TextView) findViewById(R.id.text_date);

        bt_share = (ImageView) findViewById(R.id.bt_share);
        bt_collection = (ImageView) findViewById(R.id.bt_collection);
        mWebView = (CommonJsWebView) findViewById(R.id.webView);
        bBackImg = (ImageView) findViewById(R.id.img_bottom_back);
        bCollectImg = (ImageView) findViewById(R.id.img_collect);
        bShareImg = (ImageView) findViewById(R.id.img_share);
        bfontImg = (ImageView) findViewById(R.id.img_font);
        shadow = findViewById(R.id.shadow);
        reportImg = (ImageView) findViewById(R.id.img_report);


        // The &#160; entity is removed from the title and the outer spaces are trimmed.
        if (model.getTitle() != null) {
            titleText.setText(model.getTitle().replace("&#160;","").trim());
        }
        if (model.getLy() != null) {
            // Unlike the title, the source text also loses its line breaks.
            sourceText.setText(model.getLy().replace("&#160;","").replace("\n", "").trim());
        }
        dateText.setText(model.getPubDate());
    }


    public void initActions() {

        // The title bar's right image opens the same font popup, placed at the button's
        // lower-right corner: x is the button's left edge plus its width, and y is its top plus
        // its height.
        titleBar.setOnClickRightImgListener(new TitleBar.OnClickRightImgListener() {

            @Override
            public void onClickRightImg(View v) {
                int location[] = new int[2];//获取按钮在屏幕的x,y轴位置
                v.getLocationOnScreen(location);
                int width = v.getWidth();
                int height = v.getHeight();
                popView.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth(), location[1] + height);
            }
        });


        bBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        bCollectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works as a toggle: an article already in the database is deleted, otherwise the
                // whole model is inserted. initShow then repaints the icon from the database.
                if (DBUtil.isSave(NewsListDetailActivity.this, model.getArticleid())) {
                    DBUtil.deleteOneNews(NewsListDetailActivity.this, model.getArticleid());
                    Toast.makeText(NewsListDetailActivity.this, " 取消收藏", Toast.LENGTH_SHORT).show();
                } else {
                    DBUtil.insertOneNews(NewsListDetailActivity.this, model);
                    Toast.makeText(NewsListDetailActivity.this, " 已收藏", Toast.LENGTH_SHORT).show();
                }
                initShow();
            }
        });

        bShareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permissions are requested just before the dialog opens. The request is
                // asynchronous, so the dialog appears without waiting for the user's answer.
                setRequestPermissionCode();
                showShareDialog();
            }
        });

        //举报
        reportImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsListDetailActivity.this, NewsReportActivity.class);
                // The report screen receives the title only when a model exists; otherwise it
                // opens with no extras.
                if (model != null) {
                    intent.putExtra("title", model.getTitle());
                }
                startActivity(intent);
            }
        });


        bfontImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shadow is shown first and is hidden only by the popup's dismiss listener,
                // which is set further down.
                shadow.setVisibility(View.VISIBLE);
                // The popup is centred at the bottom and lifted by 46 dp, converted to pixels for
                // this device.
                popView.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, PhoneUtil.dip2px(NewsListDetailActivity.this, 46));

            }
        });


        // The loading view stays up until onPageFinished. It is hidden at once further down when
        // there is no article text to load.
        loadingView.showLoading();
        mWebView.setOnWebViewListener(new OnWebViewListener() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // The stored font size is used unless it is -1, in which case 19 is applied. For
                // example, a stored 22 runs changeFontSize(22).
                if (NightSharePreferences.getFontSize(NewsListDetailActivity.this) != -1) {
                    mWebView.loadUrl("javascript:changeFontSize(" + NightSharePreferences.getFontSize(NewsListDetailActivity.this) + ")");
                } else {
                    mWebView.loadUrl("javascript:changeFontSize(19)");

                }
                loadingView.hideLoading();
                // Rewrites every link whose target is _blank: the href gets a newtab: prefix and
                // the target becomes _self, so a tap reaches shouldOverrideUrlLoading below
                // instead of asking for a new window.
                mWebView.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = 'newtab:'+link.href;link.setAttribute('target','_self');}}}");
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {

            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {

            }

            @Override
            public void onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("newtab:")) {//新窗口处理
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Removing the prefix restores the original address, which is handed to
                    // whatever app handles ACTION_VIEW. If no app can handle it, the exception is
                    // only printed.
                    Uri content_url = Uri.parse(url.replace("newtab:", "").toString().trim());
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {//当前窗口处理
                    view.loadUrl(url);//在当前的webview中跳转到新的url
                }
                // Both branches return true, so the web view never loads a URL on its own; this
                // listener decides every navigation.
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {

            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return false;
            }
        });

        // Starts empty, so a missing model or a missing description leads to the else branch,
        // which hides the loading view.
        String description = "";
        if (model != null && model.getDescription() != null) {
            // Removes empty centred paragraphs, paragraphs holding only a non-breaking space, and
            // a 65px margin rule. It also cuts the 15px bottom margin of indented paragraphs to 0.
            description = model.getDescription()
                    .replace("<p align=\"center\"></p>", "")
                    .replace("<p>&#160;</p>", "")
                    .replace("p{margin:65px auto}", "")
                    .replace("<p style=\"TEXT-INDENT: 30px; MARGIN: 0px 3px 15px\">&#160;</p>", "")
                    .replace("MARGIN: 0px 3px 15px", "MARGIN: 0px 3px 0px");

        }

        if (description != null && !description.equals("")) {
            // The article is put into the template in place of the contentReport marker; nothing
            // is loaded when the description is empty, and the loading view is hidden at once.
            mWebView.loadDataWithBaseURL(null, HtmlJsonUtil.getHtmlString().getHtml().replace("contentReport", description), "text/html", "utf-8", null);

        } else {
            loadingView.hideLoading();
        }

        popView.setFontCallBack(new NewsBottomPopView.FontCallBack() {
            @Override
            public void callback(int i) {
                // Only sizes 16 to 22 are applied, and they snap to three steps: 16 and 17 become
                // 17, 18 to 20 become 19, and 21 and 22 become 22. For example, choosing 20 runs
                // changeFontSize(19). Values outside that range are ignored.
                if (!(i < 16) && !(i > 22)) {
                    if (i == 16) {
                        i = 17;
                    }
                    if ((i == 18) || (i == 20)) {
                        i = 19;
                    }
                    if (i == 21) {
                        i = 22;
                    }
                    mWebView.loadUrl("javascript:changeFontSize(" + i + ")");

                }
            }

            @Override
            public void dismiss() {

            }
        });
        popView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shadow.setVisibility(View.GONE);
            }
        });

        // Sets the collect icon once at start so that it matches the saved state.
        initShow();
    }

    private void showShareDialog() {
        if (shareDialog == null) {
            View dlgContent = LayoutInflater.from(this).inflate(R.layout.dlg_share, null);

            GridView gv_share = (GridView) dlgContent.findViewById(R.id.gv_share);
            TextView tv_cancel = (TextView) dlgContent.findViewById(R.id.tv_cancel);
            GvAdapter adapter = new GvAdapter(NewsListDetailActivity.this);
            gv_share.setAdapter(adapter);

            gv_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The share text is the text of the first p element with non-empty text. If no
                    // p element has any text, the first div's text is used instead. If anything
                    // throws, the text keeps whatever value it had reached, starting from empty.
                    String shareContent = "";
                    try {
                        Element shareElement = null;
                        Document document = Jsoup.parse(model.getDescription());

                        if (document.select("p") != null) {
                            for (int i = 0; i < document.select("p").size(); i++) {
                                if (document.select("p").get(i) != null && document.select("p").get(i).text() != null && !document.select("p").get(i).text().equals("")) {
                                    shareElement = document.select("p").get(i);
                                    break;
                                }
                            }
                        }

                        if (shareElement != null && shareElement.text() != null && !shareElement.text().equals("")) {
                            shareContent = shareElement.text();
                        } else {
                            if (document.select("div") != null) {
                                shareElement = document.select("div").first();
                                if (shareElement != null) {
                                    shareContent = shareElement.text();
                                }

                            }
                        }
                    } catch (Exception e) {

                    }
                    /**
                     * 分享内容
                     */
                    mShareUtils.setShare(NewsListDetailActivity.this, model.getTitle(), shareContent, model.getUrl(), position, "", NewsListDetailActivity.this);
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                }
            });

            shareDialog = new CustomDialog.Builder(
                    NewsListDetailActivity.this)
                    .view(dlgContent).setCancelable(true)
                    .cancelTouchout(true).build();
        }
        shareDialog.show();
    }

    public void setRequestPermissionCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS}, 123);
        }
    }


    /**
     * 友盟分享回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI so that a share started from the dialog
        // can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        // UMShareAPI is released only after the share dialog has been dismissed.
        UMShareAPI.get(this).release();

    }

    /**
     * Each of the three share outcomes only shows a short toast; nothing else on the screen
     * changes.
     */
    @Override
    public void onResult(String platform) {
        Toast.makeText(NewsListDetailActivity.this, " 分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(String platform) {
        Toast.makeText(NewsListDetailActivity.this, " 分享取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String platform) {
        Toast.makeText(NewsListDetailActivity.this, " 分享失败", Toast.LENGTH_SHORT).show();

    }

    /**
     * Picks the collect icon by looking up the article id in the database: the selected image if
     * it is saved, the plain one otherwise. initActions calls it at start and the collect button
     * calls it after each toggle.
     */
    private void initShow() {
        if (DBUtil.isSave(NewsListDetailActivity.this, model.getArticleid())) {
            bCollectImg.setImageResource(R.drawable.img_like_selecter);
        } else {
            bCollectImg.setImageResource(R.drawable.img_like);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_news_list_detail;
    }

    /**
     * Applies the TypefaceUtil typeface to the title, date and source texts.
     */
    private void setFont() {
        TypefaceUtil.getInstance(this).setTextTypeFace(titleText);
        TypefaceUtil.getInstance(this).setTextTypeFace(dateText);
        TypefaceUtil.getInstance(this).setTextTypeFace(sourceText);
    }
}
