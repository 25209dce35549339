/*
 * Drives the main screen's reporting tiles and the screens they open under Robolectric against the
 * test server, then checks the page, fallback and call-permission rules those screens follow.
 * Every screen built through open has its controller recorded, so destroyScreens can tear it down
 * after each test. The report screen's WebView is driven by calling its WebViewClient and
 * WebChromeClient directly through the shadow: go plays a link tap, finished a page completing,
 * and loaded reads back the last URL the app loaded. Call flows pass through grantCall, and
 * started skips the permission-request intents Robolectric records, so assertions see the next
 * real screen, browser or dial intent.
 */
package com.weldenia.jubao.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.sun.net.httpserver.HttpServer;
import com.weldenia.jubao.R;
import com.weldenia.jubao.ServerTest;
import com.weldenia.jubao.data.InuqireReportModel;
import com.weldenia.jubao.service.db.DBUtil;
import com.weldenia.jubao.sharedpreferences.DomainSharePreferences;
import com.weldenia.jubao.util.SHA256Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 5-8 from the main screen's tiles: one-key report, hotline, report guide, report phone numbers;
 * then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportingTest extends ServerTest {
    /**
     * The one permission every call flow asks for; grantCall requires the request to be exactly
     * this set and grants or refuses it whole.
     */
    private static final String[] CALL = {Manifest.permission.CALL_PHONE};
    /**
     * Controllers built by open, in build order; an activity built any other way is not in this
     * list and is not torn down by destroyScreens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /** Screens left alive would still get the next test's EventBus events. */
    @After
    public void destroyScreens() {
        // Steps each screen through pause, stop and destroy in that order, the lifecycle a screen
        // left resumed by setup still has to finish.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /**
     * Builds the activity from the given intent, which is null in tests that open a screen
     * directly, and records the controller before setup creates, starts and resumes it.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        opened.add(c);
        return c.setup().get();
    }

    /** Clicks a tile of the main screen and opens the screen it asks for. */
    private <T extends Activity> T tile(MainActivityNew main, int id, Class<T> type) {
        // The click only records a started intent; the screen is then built from that same intent,
        // so any extras the main screen added reach it.
        main.findViewById(id).performClick();
        Intent next = started(main);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /**
     * Runs the main looper's pending tasks now, so posted click work, list layouts and dialog
     * contents settle before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebView web(OneReportActivity report) {
        return (WebView) report.findViewById(R.id.webView);
    }

    /**
     * Reflects only URLs the app passed to loadUrl; when the client takes a link and loads
     * nothing, this value stays the same, which tests use to see a link was swallowed.
     */
    private static String loaded(OneReportActivity report) {
        return shadowOf(web(report)).getLastLoadedUrl();
    }

    /** The page navigates to url: the app's WebViewClient decides. */
    private static boolean go(OneReportActivity report, String url) {
        // True means the app handled the URL itself; loaded then shows whether it loaded the URL,
        // kept the current page, or did something else instead.
        return shadowOf(web(report)).getWebViewClient().shouldOverrideUrlLoading(web(report), url);
    }

    private static void finished(OneReportActivity report, String url) {
        // Tests call this after each go to tell the screen which page is now showing, since back
        // and error handling depend on it.
        shadowOf(web(report)).getWebViewClient().onPageFinished(web(report), url);
    }

    private static void grantCall(Activity activity, boolean grant) {
        // The application is granted the permission before the result is delivered so that a later
        // permission check inside the activity agrees with the result; the request's own code is
        // passed back as the system would.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(CALL), Arrays.asList(asked.requestedPermissions));
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(CALL);
        }
        activity.onRequestPermissionsResult(asked.requestCode, CALL,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /** The next activity started, leaving out the permission requests. */
    private static Intent started(Activity from) {
        // Robolectric records requestPermissions as a started activity with this action; the loop
        // drops those and returns the first other intent, or null when nothing else was started.
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    private static void assertDials(Activity from, String number) {
        // Requires a direct ACTION_CALL with a tel: URI of exactly the given number, so a
        // dialer-only ACTION_DIAL intent fails here.
        Intent call = started(from);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    @Test
    public void oneKeyReportLoadsTheSiteWithCookiesAttachesAFileAndKeepsTheCode() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The tile must load the report index from the test server with a userinfo cookie lacking
        // realname, since no one is logged in, and a deviceinfo cookie whose JSON opens with the
        // phone model field.
        OneReportActivity report = tile(StartTest.start(), R.id.ll_report, OneReportActivity.class);
        String index = base + "report/index.html";
        assertEquals(index, loaded(report));
        String cookie = CookieManager.getInstance().getCookie(index);
        assertTrue(cookie, cookie.contains("userinfo=") && !cookie.contains("realname"));
        assertTrue(cookie, cookie.contains("deviceinfo={\"osInfo\":\"手机型号："));
        finished(report, index);

        // the index page links to the harmful-information form, which has a file input
        String form = base + "report/harmfulInformation.html";
        // True from go plus the form appearing in loaded shows the app loads same-site report
        // pages itself.
        assertTrue(go(report, form));
        assertEquals(form, loaded(report));
        finished(report, form);
        // A one-slot array lets the anonymous callback store what the page would receive.
        final Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        };
        // The chrome client must accept the request and start a chooser for result with request
        // code 10000; that code is what routes the result back to the pending callback.
        assertTrue(shadowOf(web(report)).getWebChromeClient().onShowFileChooser(web(report), callback, images()));
        ShadowActivity.IntentForResult chooser = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(10000, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A single content URI returned as the result data must reach the callback as a
        // one-element array.
        shadowOf(report).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, chosen[0]);

        // the form is sent; the site answers with its success page and the report's code
        String code = server.submitReport("谣言：http://example.org/rumour");
        String shown = loaded(report);
        // Taken before the success link so the saved record's timestamp has a lower bound.
        long sent = System.currentTimeMillis();
        // The success link is swallowed, leaving the page unchanged, yet its code is saved locally
        // with a millisecond timestamp no earlier than sent and a 19-character time text.
        assertTrue(go(report, base + "report/report_success.html?code=" + code));
        assertEquals(shown, loaded(report));
        InuqireReportModel kept = DBUtil.getAllInquireCode(context).get(0);
        assertTrue(Long.parseLong(kept.getTimestamp()) >= sent && kept.getTime().length() == 19);
        // My-reports is opened with no intent and, once its list lays out, must show exactly the
        // one saved code.
        MyReportActivity mine = open(MyReportActivity.class, null);
        idle();
        assertEquals(Arrays.asList(code), StartTest.texts(mine.findViewById(R.id.rc_data), R.id.tv_code));
    }

    /**
     * Single-file image request without capture; createIntent returns null, so the chooser intent
     * checked in the tests is built by the app itself.
     */
    private static WebChromeClient.FileChooserParams images() {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    @Test
    public void hotlineAsksForThePermissionThenConfirmsAndDials() throws Exception {
        MainActivityNew main = StartTest.start();
        main.findViewById(R.id.ll_call).performClick();
        // Refusing on the first tap must show the refusal toast and start nothing at all.
        grantCall(main, false);
        assertEquals("未获得拨打电话权限", ShadowToast.getTextOfLatestToast());
        assertNull(started(main));

        main.findViewById(R.id.ll_call).performClick();
        grantCall(main, true);
        // On the second tap the grant leads to a confirm dialog; its positive button dials only
        // after the looper runs its posted work.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拨打举报电话12377？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertDials(main, "12377");
    }

    @Test
    public void reportGuideListsTheServersGuidesAndOpensOneAtATime() throws Exception {
        ReportGuideActivity guide = tile(StartTest.start(), R.id.layout_guide, ReportGuideActivity.class);
        final RecyclerView list = (RecyclerView) guide.findViewById(R.id.recyclerview);
        // The guide list fills from the server asynchronously, so await waits for four rows before
        // titles are read.
        await(() -> list.getChildCount() == 4);
        assertEquals("[举报须知, 哪些信息可以举报, 举报流程, 处理时限]", StartTest.texts(list, R.id.text_title).toString());
        // Tapping row 1 opens it; tapping row 2 closes row 1 and opens row 2; tapping row 2 again
        // closes it, so at most one guide shows at a time.
        list.getChildAt(1).findViewById(R.id.layout_title).performClick();
        idle();
        assertEquals("[1]", open(list).toString());
        list.getChildAt(2).findViewById(R.id.layout_title).performClick();
        idle();
        assertEquals("[2]", open(list).toString());
        list.getChildAt(2).findViewById(R.id.layout_title).performClick();
        idle();
        assertEquals("[]", open(list).toString());
    }

    /** Positions of the guides whose text shows. */
    private static List<Integer> open(RecyclerView list) {
        // Scans attached children only, so indices are child positions, which match adapter
        // positions while the list is not scrolled.
        List<Integer> out = new ArrayList<Integer>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.text_content).getVisibility() == View.VISIBLE) {
                out.add(i);
            }
        }
        return out;
    }

    @Test
    public void reportNumbersShowBothGroupsDialAPickedNumberAndOpenTheSite() throws Exception {
        ReportTelActivity tel = tile(StartTest.start(), R.id.layout_around, ReportTelActivity.class);
        final ExpandableListView list = (ExpandableListView) tel.findViewById(R.id.expandableListView);
        // Waits until the adapter is set with both groups; expanding group 0 must list the
        // server's offices in its order.
        await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        expand(list, 0);
        assertEquals("[天津市网信办, 浙江省网信办, 四川省网信办]", StartTest.texts(list, R.id.item_title).subList(0, 3).toString());
        View zhejiang = row(list, "浙江省网信办");
        // A row holding several numbers shows them joined by a slash in one text.
        assertEquals("[0571-12377002/0571-12377003]", StartTest.texts(zhejiang, R.id.item_call).toString());

        // With the permission granted, the tap opens a dialog listing each number separately;
        // picking the second dials it and dismisses the dialog.
        zhejiang.findViewById(R.id.ll_call).performClick();
        grantCall(tel, true);
        Dialog numbers = ShadowDialog.getLatestDialog();
        RecyclerView select = (RecyclerView) numbers.findViewById(R.id.select);
        idle();
        assertEquals("[0571-12377002, 0571-12377003]", StartTest.texts(select, R.id.pop_msg).toString());
        select.getChildAt(1).performClick();
        assertDials(tel, "0571-12377003");
        assertFalse(numbers.isShowing());

        // The site link hands the office's URL to ACTION_VIEW rather than loading it in the app.
        View site = row(list, "天津市网信办").findViewById(R.id.item_check);
        assertEquals("[查看网站]", StartTest.texts(site, R.id.item_check).toString());
        site.performClick();
        Intent browse = started(tel);
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://tianjin.example.org/", browse.getDataString());

        // Tapping group 0 again collapses it, so after expanding group 1 only that group's three
        // titles are visible.
        expand(list, 0);
        expand(list, 1);
        assertEquals("[门户网站丙, 社交平台丁, 直播平台戊]", StartTest.texts(list, R.id.item_title).toString());
    }

    /** Taps a group's header. */
    private static void expand(ExpandableListView list, int group) {
        // Maps the group to its flat position, then clicks the header among the attached children
        // by subtracting the first visible position.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, group);
        idle();
    }

    /**
     * Returns the first attached child whose item_title texts include the title; rows in a
     * collapsed group or scrolled out of view are not found and fail the test.
     */
    private static View row(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StartTest.texts(list.getChildAt(i), R.id.item_title).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void reportPageRulesForStartTypePagesFailuresDisagreeAndACancelledChooser() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // no report domain saved yet: the built-in address
        DomainSharePreferences.saveDomains(context, "", base + "news/", base, base + "account/");
        assertEquals(context.getString(R.string.html_report_url), loaded(open(OneReportActivity.class, null)));

        pointAtServer();
        OneReportActivity report = open(OneReportActivity.class, null);
        String type = base + "report/harmfulInformation.html";
        // The link loads as given, query and fragment included, and becomes the type page that
        // back returns to.
        assertTrue(go(report, type + "?isShow=1#/rumour"));
        assertEquals(type + "?isShow=1#/rumour", loaded(report));
        finished(report, base + "report/tort.html");
        // back from a page that is no type page returns to the type page, without its query
        report.findViewById(R.id.back).performClick();
        assertEquals(type, loaded(report));

        // Failure and code-less success links are both swallowed: nothing loads, and a success
        // page without a code stores no record.
        String shown = loaded(report);
        assertTrue(go(report, base + "report/report_fail.html"));
        assertTrue(go(report, base + "report/report_success.html"));
        assertEquals(shown, loaded(report));
        assertEquals(0, DBUtil.getAllInquireCode(context).size());

        // Seeded with a non-null value so a null after cancelling proves the callback was called
        // with null rather than never called.
        final Uri[][] chosen = {{Uri.EMPTY}};
        ValueCallback<Uri[]> keep = new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        };
        // Cancelling the chooser must still answer the pending callback, with null.
        shadowOf(web(report)).getWebChromeClient().onShowFileChooser(web(report), keep, images());
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, new Intent());
        assertNull(chosen[0]);
        // a camera answers with an intent that names no file: the photo goes to its own file
        shadowOf(web(report)).getWebChromeClient().onShowFileChooser(web(report), keep, images());
        // An OK result with empty data must yield one URI whose last segment starts with IMG_.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent());
        assertTrue(chosen[0][0].getLastPathSegment().startsWith("IMG_"));

        assertFalse(report.isFinishing());
        // The disagree link is consumed and finishes the screen.
        assertTrue(go(report, base + "report/disagree.html"));
        assertTrue(report.isFinishing());
    }

    @Test
    public void backStepsInsideThePageOrClosesTheScreen() throws Exception {
        OneReportActivity report = open(OneReportActivity.class, null);
        String type = base + "report/harmfulInformation.html";
        // Inside the form (a fragment step) with history available, the back button steps back in
        // the WebView instead of loading anything.
        go(report, type);
        finished(report, type + "#/step2");
        shadowOf(web(report)).setCanGoBack(true);
        report.findViewById(R.id.back).performClick();
        assertEquals(1, shadowOf(web(report)).getGoBackInvocations());
        // The entry page also steps back through history, here via the back key, whose handler
        // reports the key consumed.
        finished(report, base + "report/xxjbrk.htm");
        assertTrue(report.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, shadowOf(web(report)).getGoBackInvocations());
        // From a page that is not a type page, back reloads the type page and keeps the screen
        // open, though canGoBack is still true.
        finished(report, base + "report/tort.html");
        assertTrue(report.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(type, loaded(report));
        assertFalse(report.isFinishing());
        // With the type page itself showing, back finishes the screen despite history being
        // available.
        finished(report, type);
        report.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(report.isFinishing());

        // A fresh screen on the index page has no WebView history to step back through.
        OneReportActivity other = open(OneReportActivity.class, null);
        finished(other, base + "report/index.html");
        // other keys keep their own action
        other.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(other.isFinishing());
        other.findViewById(R.id.back).performClick();
        assertTrue(other.isFinishing());
    }

    /** A page that fails shows the error view, also after an earlier page's view has faded; the next page that loads hides it. */
    @Test
    public void failedPageShowsTheErrorViewUntilAPageLoads() throws Exception {
        OneReportActivity report = open(OneReportActivity.class, null);
        WebViewClient client = shadowOf(web(report)).getWebViewClient();
        // The loading overlay; after a good page finishes it fades out within 300 ms of looper
        // time and ends GONE.
        View overlay = report.findViewById(R.id.loading_net);
        String index = base + "report/index.html";
        finished(report, index);
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, overlay.getVisibility());

        String type = base + "report/harmfulInformation.html";
        // An error followed by finished for the same page keeps the overlay visible at full alpha
        // with the error image, so finishing alone does not hide it.
        client.onReceivedError(web(report), -2, "net::ERR_NAME_NOT_RESOLVED", type);
        finished(report, type);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.img_error).getVisibility());
        assertEquals(1f, overlay.getAlpha(), 0);

        // A new page start followed by its finish clears the error state and lets the overlay fade
        // out again.
        client.onPageStarted(web(report), index, null);
        finished(report, index);
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void loginPageOpensLoginThenTheRecordedPageReloadsWithTheUser() throws Exception {
        // A name unique to this run so repeated runs do not collide with an account the server
        // already holds.
        final String user = "rep" + System.nanoTime() % 1000000000L;
        register(user, "secret1");
        final OneReportActivity report = open(OneReportActivity.class, null);
        final String nonTort = base + "report/nonTort.html";
        assertTrue(go(report, nonTort));
        finished(report, nonTort);
        String shown = loaded(report);
        // The login link is swallowed, the current page kept, and LoginActivity started instead.
        assertTrue(go(report, base + "report/login.html"));
        assertEquals(shown, loaded(report));
        Intent next = started(report);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = open(LoginActivity.class, next);
        ((EditText) login.findViewById(R.id.et_account)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        // Login is a network round trip, so await polls until the report screen reloads the page
        // recorded before the login link; the reloaded page's cookie then carries the registered
        // realname.
        login.findViewById(R.id.bt_login).performClick();
        await(() -> nonTort.equals(loaded(report)));
        assertTrue(CookieManager.getInstance().getCookie(nonTort).contains("\"realname\":\"举报人\""));

        // logged in: the login link opens nothing, and a new report screen sends the user at once
        assertTrue(go(report, base + "report/login.html"));
        assertNull(started(report));
        CookieManager.getInstance().removeAllCookies(null);
        open(OneReportActivity.class, null);
        assertTrue(CookieManager.getInstance().getCookie(base + "report/index.html").contains("\"realname\":\"举报人\""));
    }

    /** Registers a user on the server as the register screen does. */
    private void register(String user, String password) throws Exception {
        // A fresh machine code fetches a fresh captcha, whose first token is sent back as the
        // verify code; the password goes as SHA256Util's digest and realname URL-encoded, and
        // success is an errno of 0 in the reply.
        String mcode = "test" + System.nanoTime();
        URL captcha = new URL(base + "account/verifycodeforapp.do?anonytype=0&mcode=" + mcode);
        String vcode = new Scanner(captcha.openStream(), "UTF-8").next();
        HttpURLConnection post = (HttpURLConnection) new URL(base + "account/userregister.do").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("mcode=" + mcode + "&vcode=" + vcode + "&username=" + user + "&password="
                + SHA256Util.getSHA256StrJava(password) + "&realname=" + URLEncoder.encode("举报人", "UTF-8")).getBytes("UTF-8"));
        assertTrue(new Scanner(post.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"errno\":0"));
    }

    @Test
    public void guidesAndNumbersFallBackToTheRawFilesWhenTheServerFailsOrSendsNone() throws Exception {
        // Binding port 0 then closing it yields an address where nothing listens, so requests
        // there fail to connect.
        ServerSocket free = new ServerSocket(0);
        String closed = "http://localhost:" + free.getLocalPort() + "/";
        free.close();
        HttpServer none = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path answers with a success JSON carrying no data, the case where the server sends
        // none.
        none.createContext("/", ex -> {
            byte[] body = "{\"code\":0,\"status\":\"success\"}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        none.start();
        try {
            // Both failure kinds must give the same lists, read from the app's raw files; only the
            // guide domain changes between rounds.
            for (String guideDomain : new String[]{closed, "http://localhost:" + none.getAddress().getPort() + "/"}) {
                DomainSharePreferences.saveDomains(context, base + "report/index.html", base + "news/", guideDomain, base + "account/");
                final RecyclerView guides = (RecyclerView) open(ReportGuideActivity.class, null).findViewById(R.id.recyclerview);
                await(() -> guides.getChildCount() == 3);
                assertEquals("[什么是有害信息, 如何举报, 举报须知]", StartTest.texts(guides, R.id.text_title).toString());

                final ExpandableListView list = (ExpandableListView) open(ReportTelActivity.class, null).findViewById(R.id.expandableListView);
                await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
                expand(list, 0);
                assertEquals("[北京市网信办, 上海市网信办, 广东省网信办]", StartTest.texts(list, R.id.item_title).toString());
                expand(list, 0);
                expand(list, 1);
                assertEquals("[新闻网站甲, 视频网站乙]", StartTest.texts(list, R.id.item_title).toString());
            }
        } finally {
            // Stops the stub server with no delay even when an assertion fails.
            none.stop(0);
        }
    }

    @Test
    public void numberDialogNeedsThePermissionAndListsEveryNumberOfTheRow() throws Exception {
        ReportTelActivity tel = open(ReportTelActivity.class, null);
        final ExpandableListView list = (ExpandableListView) tel.findViewById(R.id.expandableListView);
        await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        expand(list, 1);
        View portal = row(list, "门户网站丙");
        assertEquals("[400-300-0001/400-300-0002]", StartTest.texts(portal, R.id.item_call).toString());
        portal.findViewById(R.id.ll_call).performClick();
        // Refusing shows the toast and creates no dialog at all.
        grantCall(tel, false);
        assertEquals("未获得拨打电话权限", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Granted beforehand, the tap skips the request and opens the dialog directly.
        shadowOf(tel.getApplication()).grantPermissions(CALL);
        portal.findViewById(R.id.ll_call).performClick();
        Dialog numbers = ShadowDialog.getLatestDialog();
        RecyclerView select = (RecyclerView) numbers.findViewById(R.id.select);
        idle();
        // The dialog lists three numbers while the row text shows two, so the dialog is filled
        // from the row's data rather than its shown text.
        assertEquals("[400-300-0001, 400-300-0002, 400-300-0003]", StartTest.texts(select, R.id.pop_msg).toString());
        // Clicking the number's own text view also dials, not only the whole row.
        select.getChildAt(2).findViewById(R.id.pop_msg).performClick();
        assertDials(tel, "400-300-0003");
        assertFalse(numbers.isShowing());
    }
}
