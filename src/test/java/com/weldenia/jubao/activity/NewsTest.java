/*
 * Robolectric tests of the news columns on the main screen and of the article, share and report
 * screens, run against ServerTest's stub server. Config installs LoadedUrls so every URL loaded
 * into a WebView is kept, and shortFrames sets 1 ms frames before each test. The helpers do the
 * following: drive the main looper by hand through idle and waitFor, find the visible pager page,
 * count list rows, send synthetic swipes, and repoint the news feed through DomainSharePreferences
 * to make the server unreachable or reachable again. Article tests either arrive from a row of the
 * main list or build NewsListDetailActivity directly with a NewsItemData extra.
 */
package com.weldenia.jubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.weldenia.jubao.R;
import com.weldenia.jubao.ServerTest;
import com.weldenia.jubao.data.NewsItemData;
import com.weldenia.jubao.service.db.DBUtil;
import com.weldenia.jubao.sharedpreferences.DomainSharePreferences;
import com.weldenia.jubao.sharedpreferences.NightSharePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Jobs 3 and 4: the news columns and the article page, from the launcher; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NewsTest.LoadedUrls.class)
public class NewsTest extends ServerTest {

    /** Keeps every URL loaded into a web view (Robolectric's own shadow keeps only the last). */
    @Implements(WebView.class)
    public static class LoadedUrls extends ShadowWebView {
        /**
         * One list per shadow, and so per WebView instance.
         */
        final List<String> urls = new ArrayList<String>();

        @Implementation
        protected void loadUrl(String url) {
            // Calling super keeps Robolectric's own last-URL record, so getLastLoadedUrl still
            // answers.
            super.loadUrl(url);
            urls.add(url);
        }
    }

    static List<String> urls(View webView) {
        // Works only because the class's Config installs LoadedUrls as the WebView shadow.
        return ((LoadedUrls) Shadow.extract(webView)).urls;
    }

    /**
     * Frames every 1 ms rather than Robolectric's 15: ultra-ptr drops the header's last scroll step when
     * the scroll has ended by its next run, which the 15 ms clock jumps often make happen before the
     * last pixel, leaving the header 1 px down and the next pull ignored.
     */
    @Before
    public void shortFrames() {
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
    }

    /**
     * Runs the main looper for ms of clock time, one task at a time with 1 ms each: the pull-to-refresh
     * header scrolls through a task that posts itself again at once, which idleFor runs forever on its
     * stopped clock.
     */
    static void idle(long ms) {
        // Runs only tasks due by end. getNextScheduledTaskTime reads zero when nothing is queued,
        // which ends the loop.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        long next;
        while ((next = looper.getNextScheduledTaskTime().toMillis()) != 0 && next <= end) {
            looper.runOneTask();
            // Each task moves the clock 1 ms, so a task that posts itself again at once still sees
            // time pass and the loop reaches end.
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        // Tops the clock up to end. For example, idle(10) with three tasks advances 3 ms in the
        // loop and then 7 ms here.
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }

    /** Like await, through idle above, 10 ms at a time: Volley answers on its own threads (at most 10 s). */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // A real-time deadline, because Volley replies arrive on other threads.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives Volley's threads real time; idle then runs any replies they posted
            // to the main looper.
            Thread.sleep(10);
            idle(10);
        }
    }

    /** The page of the selected tab. */
    static View shownPage(MainActivityNew main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager lays page i out at left = i × width, so the child at currentItem × width
            // is the selected page. Returns null before layout.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps tab i; its page. */
    static View tab(MainActivityNew main, int i) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.mainTab)).getChildAt(0)).getChildAt(i).performClick();
        // Gives the page switch and the column's first load time on the looper.
        idle(500);
        return shownPage(main);
    }

    static RecyclerView rows(View page) {
        return (RecyclerView) page.findViewById(R.id.recycleview);
    }

    /** Rows in the list, without the footer. */
    static int rowCount(View page) {
        // The adapter counts one footer row after the articles, so 11 items mean 10 rows.
        return rows(page).getAdapter().getItemCount() - 1;
    }

    static String footer(View page) {
        return text(rows(page), R.id.text);
    }

    /** Scrolls to the end of the list; the footer's text then. */
    static String scrollToEnd(View page) {
        // Scrolling to the last adapter position brings the footer into view, which starts the
        // next page load.
        rows(page).scrollToPosition(rows(page).getAdapter().getItemCount() - 1);
        idle(10);
        return footer(page);
    }

    static boolean errorShown(View page) {
        // The error state needs both the overlay and its error image to be visible; the loading
        // state shows the overlay without the image.
        return page.findViewById(R.id.loading_net).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.img_error).getVisibility() == View.VISIBLE;
    }

    static void swipe(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // A down event, ten moves 20 ms apart and an up at 220 ms. For example, pullDown's 10→610
        // drag moves 60 px per step.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Back to the top of the list, then drags it down by 600 px. */
    static void pullDown(View page) {
        // The drag starts with the list at its first row.
        rows(page).scrollToPosition(0);
        idle(10);
        swipe(page.findViewById(R.id.store_house_ptr_frame), 100, 10, 100, 610);
    }

    /** Drags the thumb of a seek bar from the middle to x. */
    static void slide(View bar, float x) {
        // Starts at the thumb's midpoint, so x = 0 moves it to the minimum: font 17 and brightness
        // 0 in the tests.
        swipe(bar, bar.getWidth() / 2f, bar.getHeight() / 2f, x, bar.getHeight() / 2f);
    }

    /** Points the news feeds at a port nothing listens on, or back at the server. */
    void newsServerReachable(boolean reachable) throws Exception {
        String news = base + "news/";
        if (!reachable) {
            // Port 0 gets a free port; closing the socket at once leaves nothing listening there.
            ServerSocket socket = new ServerSocket(0);
            news = "http://localhost:" + socket.getLocalPort() + "/news/";
            socket.close();
        }
        // Saves the report page, the news feed, the base and the account URL together; only the
        // news URL changes here.
        DomainSharePreferences.saveDomains(context, base + "report/index.html", news, base, base + "account/");
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if a different screen was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity started, past the permission requests. */
    static Intent startedPastPermissions(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    static NewsItemData item(String id, String title) {
        // A fixed article with a one-paragraph body and an empty title image.
        return new Gson().fromJson("{'articleid':'" + id + "','title':'" + title + "','pubDate':'2026-11-28 08:30:00',"
                + "'ly':'新华网','description':'<p>正文</p>','url':'http://localhost/a.html','biaotitu':''}", NewsItemData.class);
    }

    static NewsListDetailActivity article(NewsItemData item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListDetailActivity.class);
        intent.putExtra("news_item_data", item);
        return Robolectric.buildActivity(NewsListDetailActivity.class, intent).setup().get();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static int image(Activity activity, int id) {
        // The resource id the image's drawable was created from, so tests can compare it with
        // R.drawable values.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void columnsPageAndRefresh() throws Exception {
        MainActivityNew main = StartTest.start();
        View page = shownPage(main);
        // A column shows 10 rows per page.
        assertEquals(10, rowCount(page));
        View first = rows(page).getChildAt(0);
        assertEquals("要闻1：网络生态治理工作取得新进展", text(first, R.id.item_title));
        assertEquals("2026-11-28", text(first, R.id.item_time));
        assertEquals("中国网信网", text(first, R.id.item_soure));
        // Only the first row shows an image.
        assertEquals(View.VISIBLE, first.findViewById(R.id.img).getVisibility());
        assertEquals(View.GONE, rows(page).getChildAt(1).findViewById(R.id.img).getVisibility());

        // the end of the list: the footer's loading text, the next 10 rows a second later, then the rest
        assertEquals("正在加载...", scrollToEnd(page));
        assertEquals(10, rowCount(page));
        idle(1000);
        assertEquals(20, rowCount(page));
        scrollToEnd(page);
        idle(1000);
        // The third page holds only 3 rows: 10 + 10 + 3 = 23.
        assertEquals(23, rowCount(page));
        scrollToEnd(page);
        idle(1000);
        assertEquals("全部加载完毕", footer(page));
        assertEquals(23, rowCount(page));

        // pulling down loads the column again: its first 10 rows, then the header goes
        pullDown(page);
        // Done once the column is back to its first 10 rows and the header has scrolled away (the
        // list's top is at 0).
        waitFor(() -> rowCount(page) == 10 && rows(page).getTop() == 0);

        // server unreachable: a pull closes its header and keeps the rows, with no error view
        newsServerReachable(false);
        pullDown(page);
        waitFor(() -> rows(page).getTop() == 0);
        assertFalse(errorShown(page));
        assertEquals(10, rowCount(page));

        // the other tabs show their own columns
        assertEquals(5, rowCount(tab(main, 1)));
        assertEquals(3, rowCount(tab(main, 2)));
    }

    @Test
    public void articleFontBrightnessFavouriteShareReportAndLinks() throws Exception {
        // The system brightness starts at 128 before the article reads it.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        MainActivityNew main = StartTest.start();
        // Row 1 is the second article, yw002.
        rows(shownPage(main)).getChildAt(1).performClick();
        NewsListDetailActivity article = next(main, NewsListDetailActivity.class);
        String title = "要闻2：个人信息保护工作取得新进展";
        assertEquals(title, text(article, R.id.text_title));
        assertEquals("新华网", text(article, R.id.text_source));
        // The article shows date and time; the list shows only the date.
        assertEquals("2026-11-27 09:30:00", text(article, R.id.text_date));

        // the body in the page template; when the page has loaded, the default font size and the link script
        WebView webView = (WebView) article.findViewById(R.id.webView);
        // The body is loaded through loadDataWithBaseURL inside the page template.
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("function changeFontSize(fontSize)"));
        assertTrue(page.contains("<p>近日，有关部门部署开展个人信息保护专项行动。</p>"));
        assertFalse(page.contains("contentReport"));
        assertEquals(View.VISIBLE, article.findViewById(R.id.loading_net).getVisibility());
        // Called by hand, because Robolectric does not load the page.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
        List<String> loaded = urls(webView);
        // The second-to-last URL sets the default font size 19; the last injects the link script.
        assertEquals("javascript:changeFontSize(19)", loaded.get(loaded.size() - 2));
        assertTrue(loaded.get(loaded.size() - 1).contains("link.href = 'newtab:'+link.href"));
        // The loading view hides only after a short delay.
        idle(300);
        assertEquals(View.GONE, article.findViewById(R.id.loading_net).getVisibility());

        // a target=_blank link, rewritten to newtab: by that script, opens outside the app
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "newtab:http://www.example.org/"));
        Intent view = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://www.example.org/"), view.getData());

        // the font and brightness popup: the smallest font goes to the page and is kept; the brightness to the window
        article.findViewById(R.id.img_font).performClick();
        idle(100);
        assertEquals(View.VISIBLE, article.findViewById(R.id.shadow).getVisibility());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Dragging to 0 gives the smallest font, 17.
        slide(popup.getContentView().findViewById(R.id.view_range_font), 0);
        assertEquals("javascript:changeFontSize(17)", loaded.get(loaded.size() - 1));
        assertEquals(17, NightSharePreferences.getFontSize(context));
        slide(popup.getContentView().findViewById(R.id.view_range_brightness), 0);
        assertEquals(0f, article.getWindow().getAttributes().screenBrightness, 0);
        assertEquals(0f, NightSharePreferences.getBrightness(context), 0);
        popup.dismiss();
        assertEquals(View.GONE, article.findViewById(R.id.shadow).getVisibility());

        // favourite: stored, its icon switched, and listed under My > favourites
        article.findViewById(R.id.img_collect).performClick();
        // yw002 is the id of the article opened from row 1.
        assertTrue(DBUtil.isSave(context, "yw002"));
        assertEquals(R.drawable.img_like_selecter, image(article, R.id.img_collect));
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast().trim());
        main.findViewById(R.id.layout_my).performClick();
        MyActivity my = next(main, MyActivity.class);
        my.findViewById(R.id.ll_my_collection).performClick();
        MyCollectionActivity favourites = next(my, MyCollectionActivity.class);
        assertEquals(title, text(favourites, R.id.tv_title));

        // share: the sheet's five platforms; WeChat's client is missing, then installed
        article.findViewById(R.id.img_share).performClick();
        // Share first asks for permissions.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(article).getNextStartedActivity().getAction());
        GridView platforms = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
        assertEquals(5, platforms.getAdapter().getCount());
        shadowOf(platforms).performItemClick(0);
        assertEquals("请安装客户端", ShadowToast.getTextOfLatestToast());
        // With the client missing, nothing but permission requests was started.
        assertEquals(null, startedPastPermissions(article));
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Once the package is installed, the same platform sends to it.
        shadowOf(context.getPackageManager()).installPackage(weChat);
        article.findViewById(R.id.img_share).performClick();
        shadowOf(platforms).performItemClick(0);
        Intent share = startedPastPermissions(article);
        assertEquals("com.tencent.mm", share.getPackage());
        // The shared text carries the article's page URL under the news feed.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(base + "news/a/yw002.html"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast().trim());

        // report: the reasons of raw/news_report_list; choose one, submit, the page loads and the report is done
        article.findViewById(R.id.img_report).performClick();
        NewsReportActivity report = next(article, NewsReportActivity.class);
        RecyclerView reasons = (RecyclerView) report.findViewById(R.id.recyclerview);
        assertEquals(5, reasons.getAdapter().getItemCount());
        // Reason 2 is sent as desc below.
        reasons.getChildAt(2).performClick();
        report.findViewById(R.id.submit_question).performClick();
        WebView hidden = (WebView) report.findViewById(R.id.webview);
        // The report goes out as a URL loaded into a hidden WebView.
        Uri sent = Uri.parse(shadowOf(hidden).getLastLoadedUrl());
        assertEquals("m.report.example", sent.getHost());
        assertEquals(title, sent.getQueryParameter("name"));
        assertEquals("谣言诈骗", sent.getQueryParameter("desc"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Progress 100 counts as the report page having loaded, so the report succeeds.
        shadowOf(hidden).getWebChromeClient().onProgressChanged(hidden, 100);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }

    @Test
    public void pagingRestartsAfterRefreshAndShortColumnsEndAtOnce() throws Exception {
        MainActivityNew main = StartTest.start();
        View page = shownPage(main);
        scrollToEnd(page);
        idle(1000);
        assertEquals(20, rowCount(page));
        // After a refresh, paging starts again from the second page: 20 rows, not 30.
        pullDown(page);
        waitFor(() -> rowCount(page) == 10 && rows(page).getTop() == 0);
        scrollToEnd(page);
        idle(1000);
        assertEquals(20, rowCount(page));

        // a column of 5: its end adds nothing and says all is loaded
        View news = tab(main, 1);
        // The end of a 5-row column loads nothing more.
        scrollToEnd(news);
        idle(1000);
        assertEquals(5, rowCount(news));
        assertEquals("全部加载完毕", footer(news));
        assertEquals(View.GONE, rows(news).findViewById(R.id.progress_bar).getVisibility());
    }

    /** A column whose feed answers nothing shows the error view; a tap retries, again while the server is down, then loads it. */
    @Test
    public void errorViewRetriesUntilTheColumnLoadsAndOnlyWhenShown() throws Exception {
        // Port 0 on loopback gives a free port for a feed server of its own.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", ex -> {
            // A length of -1 sends status 200 with no body, so the column gets nothing to show.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        DomainSharePreferences.saveDomains(context, base + "report/index.html",
                "http://localhost:" + empty.getAddress().getPort() + "/news/", base, base + "account/");
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        // The first load fails, and the error view appears.
        waitFor(() -> shownPage(main) != null && errorShown(shownPage(main)));
        // Stopped; newsServerReachable takes over the feed URL from here.
        empty.stop(0);
        View page = shownPage(main);

        newsServerReachable(false);
        View overlay = page.findViewById(R.id.loading_net);
        // The overlay itself takes the retry tap.
        overlay.performClick();
        // A retry shows the loading layout and hides the error image until the request ends.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_loading).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.img_error).getVisibility());
        waitFor(() -> errorShown(page));

        newsServerReachable(true);
        overlay.performClick();
        waitFor(() -> overlay.getVisibility() == View.GONE);
        // The retry loads the column's first 10 rows.
        assertEquals(10, rowCount(page));
        // A tap on the hidden overlay must not bring it back.
        overlay.performClick();
        idle(300);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    /** An article with no body loads no page: the loading view goes at once. */
    @Test
    public void articleWithoutBodyHidesTheLoadingView() {
        // An empty description means no body.
        NewsListDetailActivity article = article(new Gson().fromJson("{'articleid':'a0','title':'无正文','description':''}", NewsItemData.class));
        idle(300);
        assertEquals(View.GONE, article.findViewById(R.id.loading_net).getVisibility());
    }

    @Test
    public void savedArticleOpensAsFavouriteAndTapRemovesIt() {
        NewsItemData saved = item("fav1", "已收藏的文章");
        DBUtil.insertOneNews(context, saved);
        NewsListDetailActivity article = article(saved);
        // An article already in the database opens with the favourite icon set.
        assertEquals(R.drawable.img_like_selecter, image(article, R.id.img_collect));
        article.findViewById(R.id.img_collect).performClick();
        assertFalse(DBUtil.isSave(context, "fav1"));
        assertEquals(R.drawable.img_like, image(article, R.id.img_collect));
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast().trim());
        // Removing the favourite empties the database.
        assertEquals(0, DBUtil.getAllNews(context).size());
    }

    @Test
    public void pageGetsSnappedAndSavedFontSizeAndLoadsOtherLinksInPlace() {
        NewsListDetailActivity article = article(item("a1", " Open Data 周报 "));
        // The title is shown trimmed.
        assertEquals("Open Data 周报", text(article, R.id.text_title));
        WebView webView = (WebView) article.findViewById(R.id.webView);
        article.findViewById(R.id.img_font).performClick();
        idle(100);
        View fontBar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.view_range_font);
        // 80% of the bar's width gives font size 22.
        slide(fontBar, fontBar.getWidth() * 0.8f);
        assertEquals("javascript:changeFontSize(22)", urls(webView).get(urls(webView).size() - 1));
        assertEquals(22, NightSharePreferences.getFontSize(context));

        // A new article reads the saved 22.
        NewsListDetailActivity reopened = article(item("a2", "另一篇"));
        WebView nextView = (WebView) reopened.findViewById(R.id.webView);
        shadowOf(nextView).getWebViewClient().onPageFinished(nextView, "about:blank");
        assertTrue(urls(nextView).contains("javascript:changeFontSize(22)"));
        // The default 19 is not applied once a size has been saved.
        assertFalse(urls(nextView).contains("javascript:changeFontSize(19)"));

        // Other links return true and load in the same WebView.
        assertTrue(shadowOf(nextView).getWebViewClient().shouldOverrideUrlLoading(nextView, "http://www.example.org/b.html"));
        assertEquals("http://www.example.org/b.html", shadowOf(nextView).getLastLoadedUrl());
        // Nothing is started outside the app.
        assertEquals(null, startedPastPermissions(reopened));
    }

    @Test
    public void reportUrlDropsSpacesEncodesAndFailureLetsTheUserSubmitAgain() {
        Intent intent = new Intent(context, NewsReportActivity.class).putExtra("title", "网络 举报 a&b=c");
        NewsReportActivity report = Robolectric.buildActivity(NewsReportActivity.class, intent).setup().get();
        WebView hidden = (WebView) report.findViewById(R.id.webview);
        report.findViewById(R.id.submit_question).performClick();
        String url = shadowOf(hidden).getLastLoadedUrl();
        // The URL ends with a trailing &, and every parameter is followed by one.
        assertTrue(url, url.startsWith("http://m.report.example/test/jubaoapi.html?") && url.endsWith("&"));
        // Spaces are dropped from the title before encoding, and & and = are encoded as %26 and
        // %3D.
        assertTrue(url, url.contains("name=%E7%BD%91%E7%BB%9C%E4%B8%BE%E6%8A%A5a%26b%3Dc&"));
        // With no reason chosen, desc is empty.
        assertTrue(url, url.contains("desc=&"));

        // Error -2 with an unresolved host fails the report.
        shadowOf(hidden).getWebViewClient().onReceivedError(hidden, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals("举报失败", ShadowToast.getTextOfLatestToast());
        // The failure closes the progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(hidden).getWebChromeClient().onProgressChanged(hidden, 100);
        // Progress reaching 100 after a failure does not finish the screen.
        assertFalse(report.isFinishing());

        // The user can submit again, and this time progress 100 succeeds.
        report.findViewById(R.id.submit_question).performClick();
        shadowOf(hidden).getWebChromeClient().onProgressChanged(hidden, 100);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }
}
