/*
 * Shows one news article passed in through the intent extra "news_item_data". The title, source
 * and date go into text views. The HTML body is cleaned and put into an HTML template, which a
 * WebView shows while a loading dialog stays up. When the page finishes, JavaScript functions in
 * the template apply the stored font size and day or night colours. A delayed handler message then
 * hides the dialog and reveals the WebView. The bottom bar closes the screen, toggles a saved copy
 * in the database, shares a text excerpt and image, or opens a popup whose callback drives the
 * font and theme scripts. addViewEvent needs model from initData and the views from initView.
 */
package com.weldenia.jubao.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.china.library.util.LogUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.weldenia.jubao.R;
import com.weldenia.jubao.net.data.NewsItemData;
import com.weldenia.jubao.sharedpreferences.NightSharePreferences;
import com.weldenia.jubao.service.db.DBUtil;
import com.weldenia.jubao.service.event.RefreshCollectEvent;
import com.weldenia.jubao.ui.util.HtmlJsonUtil;
import com.weldenia.jubao.ui.util.HtmlUtil;
import com.weldenia.jubao.ui.util.LanguagePicUtil;
import com.weldenia.jubao.ui.util.LocalJsonToModelUtil;
import com.weldenia.jubao.ui.util.PhoneUtil;
import com.weldenia.jubao.ui.util.ShareUtil;
import com.weldenia.jubao.ui.util.SharedpreferencesUtil;
import com.weldenia.jubao.ui.util.ThemeDrakUtil.Colorful;
import com.weldenia.jubao.ui.util.TouchUtil;
import com.weldenia.jubao.ui.util.TypefaceUtil;
import com.weldenia.jubao.ui.view.NewsBottomPopView;
import com.weldenia.jubao.ui.weight.MyWebView;

import de.greenrobot.event.EventBus;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class NewsDetailActivity extends BaseActivity {
    private ImageView backImg, bBackImg, bCollectImg, bShareImg, bfontImg, reportImg;
    private TextView titleText;
    private TextView sourceText;
    private TextView dateText;
    protected MyWebView mWebView;
    /**
     * Read from the intent extras in initData; addViewEvent, the click handlers and initShow all
     * use it.
     */
    private NewsItemData model;
    /**
     * Popup for font size and day or night mode; its callback is installed in addViewEvent, and
     * its dismissal hides shadow.
     */
    private NewsBottomPopView popView;
    private ShareUtil shareUtil;
    /**
     * Dim overlay that is visible only while the popup is open.
     */
    private View shadow;
    /**
     * Built in setTheamModel; setSun in the popup callback calls setTheme on it, so it must exist
     * before the popup can be used.
     */
    private Colorful mColorful;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // The dialog shown here stays up until the handler gets a message, either after page load
        // or straight away when the body is empty.
        showLoading();
        popView = new NewsBottomPopView(NewsDetailActivity.this);
        if (getIntent().getExtras() != null) {
            model = (NewsItemData) getIntent().getExtras().get("news_item_data");
        }
        shareUtil = new ShareUtil(NewsDetailActivity.this);
    }

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.text_title);
        sourceText = (TextView) findViewById(R.id.text_source);
        dateText = (TextView) findViewById(R.id.text_date);
        mWebView = (MyWebView) findViewById(R.id.webView);

        bBackImg = (ImageView) findViewById(R.id.img_bottom_back);
        bCollectImg = (ImageView) findViewById(R.id.img_collect);
        bShareImg = (ImageView) findViewById(R.id.img_share);
        bfontImg = (ImageView) findViewById(R.id.img_font);
        backImg = (ImageView) findViewById(R.id.img_back);
        shadow = findViewById(R.id.shadow);
        reportImg = (ImageView) findViewById(R.id.img_report);
        // The report icon is looked up by resource name through LanguagePicUtil rather than by a
        // fixed id.
        reportImg.setImageResource(LanguagePicUtil.getDrawableId(this, "img_report_selecter"));
    }

    @Override
    protected void addViewEvent() {
        Log.e("tag", "description=" + model.getDescription());
        if (model.getTitle() != null) {
            // The "&#160;" entity is stripped and the ends trimmed so the title shows without
            // padding.
            titleText.setText(model.getTitle().replace("&#160;", "").trim());
        }
        if (model.getLy() != null) {
            // The source also loses its line breaks, so a source split across lines shows on one
            // line.
            sourceText.setText(model.getLy().replace("&#160;", "").replace("\n", "").trim());
        }
        Log.e("tag", "laiyuan=" + model.getLy());
        dateText.setText(model.getPubDate());
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
                // Toggles the saved state keyed by article id: a saved article is deleted,
                // otherwise the whole model is inserted, and initShow then swaps the icon to
                // match.
                if (DBUtil.isSave(NewsDetailActivity.this, model.getArticleid())) {
                    DBUtil.deleteOneNews(NewsDetailActivity.this, model.getArticleid());
                    showToast(getString(R.string.supplement_cancel_collection));
                } else {
                    DBUtil.insertOneNews(NewsDetailActivity.this, model);
                    showToast(getString(R.string.supplement_collection));
                }
                initShow();
            }
        });
        bShareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The share text is the text of the first paragraph that has any text, falling
                    // back to the first div.
                    String content = "";
                    Document document = Jsoup.parse(model.getDescription());
                    Element element = null;
                    if (document.select("p") != null) {
                        // For a body such as <p></p><p>Hello</p>, index 0 is skipped for its empty
                        // text and the loop stops at index 1, giving content "Hello".
                        for (int i = 0; i < document.select("p").size(); i++) {
                            if (document.select("p").get(i) != null && document.select("p").get(i).text() != null && !document.select("p").get(i).text().equals("")) {
                                element = document.select("p").get(i);
                                break;
                            }
                        }
                    }
                    if (element != null && element.text() != null && !element.text().equals("")) {
                        content = element.text();
                    } else if (document.select("div") != null) {
                        Element elementDiv = document.select("div").first();
                        if (elementDiv != null) {
                            content = elementDiv.text();
                        }
                    }
                    // The share image is the first image HtmlUtil finds in the title-image field;
                    // an empty field, or one with no image, shares with an empty image string.
                    if (model.getBiaotitu() != null && !model.getBiaotitu().equals("")) {
                        String[] images = HtmlUtil.getImgs(model.getBiaotitu());
                        if (images.length > 0) {
                            shareUtil.statrShare(model.getTitle(), content, images[0], model.getUrl());
                        } else {
                            shareUtil.statrShare(model.getTitle(), content, "", model.getUrl());
                        }
                    } else {
                        shareUtil.statrShare(model.getTitle(), content, "", model.getUrl());
                    }
                } catch (Exception e) {
                    // Any exception while parsing or sharing ends in a share-failure toast and
                    // does not leave this screen.
                    showToast(getString(R.string.supplement_share_fail));
                }
            }
        });
        bfontImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shadow is shown before the popup opens, and the popup's dismiss listener
                // hides it again; the popup sits at the bottom centre, raised by 45dp converted to
                // pixels.
                shadow.setVisibility(View.VISIBLE);
                popView.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, PhoneUtil.dip2px(NewsDetailActivity.this, 45.0f));
            }
        });

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means taps on links inside the article do not navigate the
                // WebView away from it.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // changeFontSize, changeBlackColor and changeWhitColor must be defined by the HTML
                // template. A stored size of -1 means none was chosen, so 19 is used; a stored 22
                // runs javascript:changeFontSize(22).
                if (NightSharePreferences.getFontSize(NewsDetailActivity.this) != -1) {
                    mWebView.loadUrl("javascript:changeFontSize(" + NightSharePreferences.getFontSize(NewsDetailActivity.this) + ")");
                } else {
                    mWebView.loadUrl("javascript:changeFontSize(19)");
                }
                if (NightSharePreferences.getNightState(NewsDetailActivity.this)) {
                    mWebView.loadUrl("javascript:changeBlackColor()");
                } else {
                    mWebView.loadUrl("javascript:changeWhitColor()");
                }
                // Message 1 reaches the handler one second after the scripts are queued, and only
                // then is the WebView revealed.
                handler.sendEmptyMessageDelayed(1, 1000);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("tag", "url=" + url);
            }
        };

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        };
        // Older platform releases can expose these bridge objects to page scripts by default;
        // removing them keeps them out of the loaded page.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSavePassword(false);
        // Text autosizing exists only from KitKat onward; earlier releases get the normal layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        //set webView background color
        mWebView.setBackgroundColor(Color.parseColor("#3498db"));

        Log.e("tag", "html=" + HtmlJsonUtil.getHtmlString().getHtml().replace("contentReport", String.valueOf(model.getDescription())));
        LogUtil.LogError(">>>>>>>>>>startTime" + System.currentTimeMillis());

        String html = "";
        if (model != null && model.getDescription() != null) {
            // Empty centred paragraphs, &#160;-only paragraphs and large paragraph margins are
            // stripped from the body. The bottom margin of 15px becomes 0px so paragraphs do not
            // leave large gaps.
            html = model.getDescription().replace("<p align=\"center\"></p>", "").replace("<p>&#160;</p>", "").replace("p{margin:65px auto}", "").replace("<p style=\"TEXT-INDENT: 30px; MARGIN: 0px 3px 15px\">&#160;</p>", "").replace("MARGIN: 0px 3px 15px", "MARGIN: 0px 3px 0px");
        }
        // Nothing is loaded for an empty body, so the handler is signalled directly to reveal the
        // WebView.
        if (html != null && !html.equals("")) {
            // The cleaned body replaces the "contentReport" placeholder in the template; with a
            // null base URL, relative links in the body have no base to resolve against.
            mWebView.loadDataWithBaseURL(null, HtmlJsonUtil.getHtmlString().getHtml().replace("contentReport", html), "text/html", "utf-8", null);
        } else {
            handler.sendEmptyMessage(1);
        }
         Log.e("tag", "mWebView=" + mWebView.getSettings().getTextZoom());
        popView.setFontCallBack(new NewsBottomPopView.FontCallBack() {
            @Override
            public void callback(int fontSize) {
                // Only sizes 16 to 22 are used, snapped to three steps: 16 becomes 17, 18 and 20
                // become 19, and 21 becomes 22, while 17, 19 and 22 pass unchanged. The page only
                // ever receives 17, 19 or 22, and other values are ignored.
                if (fontSize >=16  && fontSize <=22){
                    if (fontSize==16){
                        fontSize=17;
                    }
                    if (fontSize==18||fontSize==20){
                        fontSize=19;
                    }
                    if (fontSize==21){
                        fontSize=22;
                    }
                    mWebView.loadUrl("javascript:changeFontSize("+fontSize+")");
                }
            }

            @Override
            public void setSun(boolean isSun) {
                // Recolours the page through its scripts and the native layouts through mColorful,
                // so the article and the bars around it change together.
                if (isSun) {
                    mWebView.loadUrl("javascript:changeWhitColor()");
                } else {
                    mWebView.loadUrl("javascript:changeBlackColor()");
                }
                if (!isSun) {
                    mColorful.setTheme(R.style.AppTheme_slide_night);
                } else {
                    mColorful.setTheme(R.style.AppTheme_slide);
                }
            }

            @Override
            public void dismiss() {

            }
        });
        reportImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsDetailActivity.this, NewsReportActivity.class);
                // The report screen receives only the title, under "title"; with no model the
                // intent carries no extras.
                if (model != null) {
                    intent.putExtra("title", model.getTitle());
                }
                startActivity(intent);
            }
        });
        popView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shadow.setVisibility(View.GONE);
            }
        });
        TouchUtil.createTouchDelegate(bBackImg, 40);
        TouchUtil.createTouchDelegate(bfontImg, 40);
        TouchUtil.createTouchDelegate(bCollectImg, 40);
        TouchUtil.createTouchDelegate(bShareImg, 40);
        TouchUtil.createTouchDelegate(backImg, 40);
        // setTheamModel runs here because the popup's setSun needs mColorful, and initShow sets
        // the collect icon for the current saved state.
        setTheamModel();
        initShow();
        setFont();
        LocalJsonToModelUtil.getHtml(NewsDetailActivity.this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initShow() {
        // The filled icon means the article id is in the database. This runs at setup and again
        // after each collect toggle.
        if (DBUtil.isSave(NewsDetailActivity.this, model.getArticleid())) {
            bCollectImg.setImageResource(R.drawable.img_like_selecter);
        } else {
            bCollectImg.setImageResource(R.drawable.img_like);
        }
    }

    /**
     * Every message, whatever its what value, hides the loading dialog and makes the WebView
     * visible.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoadDialog();
            mWebView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**使用SSO授权必须添加如下代码 */
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        // The share SDK looks up a sign-on handler for this request code, and the result is passed
        // on only when one exists, so an authorisation started while sharing can complete.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    protected void setTheamModel() {
        // Maps five layout ids to theme attributes for their backgrounds; a later setTheme on the
        // result recolours those views for the day or night style.
        mColorful = new Colorful.Builder(NewsDetailActivity.this)
                .backgroundColor(R.id.layout_back, R.attr.news_detail_title_back)
                .backgroundColor(R.id.layout_title_back, R.attr.news_detail_title_back)
                .backgroundColor(R.id.layout_bottom_news, R.attr.news_bottom_back_new)
                .backgroundColor(R.id.layout_scrollView, R.attr.main_back_color)
                .backgroundColor(R.id.layout_root,R.attr.main_back_color)

                .create();
    }

    private void setFont() {
        // Non-Chinese settings load the bundled asset font on each call, while Chinese uses the
        // shared TypefaceUtil instance.
        if (!SharedpreferencesUtil.isChinese(this)) {
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/stfont.TTF");
            dateText.setTypeface(typeFace);
            sourceText.setTypeface(typeFace);
            titleText.setTypeface(typeFace);
        } else {
            TypefaceUtil.getInstance(this).setTextTypeFace(titleText);
            TypefaceUtil.getInstance(this).setTextTypeFace(dateText);
            TypefaceUtil.getInstance(this).setTextTypeFace(sourceText);
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Both back icons close through here, and finish posts RefreshCollectEvent so subscribers
        // can refresh after the collect state may have changed on this screen.
        EventBus.getDefault().post(new RefreshCollectEvent());
    }


    /**
     * Logs str in pieces of at most 4000 characters: a 9000-character string gives pieces 0–4000,
     * 4000–8000 and 8000–9000, so three log lines. Each piece is trimmed, so spaces at piece edges
     * are lost. An empty string logs nothing, and null throws on trim.
     */
    public static void showLog(String str) {

        str = str.trim();

        int index = 0;

        int maxLength = 4000;

        String sub;

        // logcat truncates long lines, so print in chunks
        while (index < str.length()) {

            if (str.length() <= index + maxLength) {

                sub = str.substring(index);
            } else {
                sub = str.substring(index, index + maxLength);
            }
            index += maxLength;
            Log.e("html", sub.trim());
        }

    }


}
