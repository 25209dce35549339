/*
 * Robolectric tests that drive the update dialog, the My page, my reports, favourites and
 * institution info screens against ServerTest's stub server, checking the views, notifications,
 * started intents and database rows they leave behind. The helpers at the top do the following:
 * read the latest dialog or alert still on screen, write blank files to give the caches a size,
 * reset FileProvider's root cache before a download, collect the installer intent, and count
 * finished version checks on Volley's normal queue. Report and favourite tests seed rows through
 * DBUtil before the screen is built, so the lists see them. State carried between steps lives in
 * the stub server's settings, DBUtil, UserManager and Robolectric's shadow singletons.
 */
package com.weldenia.jubao.activity;

import static com.weldenia.jubao.activity.AccountTest.next;
import static com.weldenia.jubao.activity.AccountTest.open;
import static com.weldenia.jubao.activity.AccountTest.tap;
import static com.weldenia.jubao.activity.AccountTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.weldenia.jubao.R;
import com.weldenia.jubao.ServerTest;
import com.weldenia.jubao.data.InuqireReportModel;
import com.weldenia.jubao.data.LoginBean;
import com.weldenia.jubao.data.NewsItemData;
import com.weldenia.jubao.net.manager.VolleyManager;
import com.weldenia.jubao.service.db.DBUtil;
import com.weldenia.jubao.util.UserManager;
import com.weldenia.jubao.view.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Update (job 2), My page (job 9), my reports (14), favourites (15), institution info (16) and their rules. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest extends ServerTest {

    /**
     * Returns the latest dialog only while it still shows, so a dismissed or never-opened dialog
     * both read as null; tests use null to mean nothing is on screen.
     */
    private static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String avatar(Activity my) {
        return ((SimpleDraweeView) my.findViewById(R.id.iv_portrait)).getController().toString();
    }

    /**
     * Writes zero bytes; only the length matters, because the cache tests read sizes. For example,
     * 1536 bytes shows as 1.5KB.
     */
    private static void fill(File file, int bytes) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
    }

    /** External storage is a new folder in every test, but FileProvider keeps the roots it read first. */
    private static void externalStorage() throws Exception {
        // The download is written to external storage, which must read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // sCache is FileProvider's private static map of roots per authority, read once; clearing
        // it makes the next content URI resolve against this test's storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The installer that the download starts (the main screen's permission request is started too). */
    private static Intent installer(Activity screen) throws Exception {
        // A one-element array lets the await lambda store what it finds.
        Intent[] found = new Intent[1];
        await(() -> {
            // Drains every started intent, because the permission request may be queued before or
            // after the installer; only an ACTION_VIEW intent is kept.
            for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                found[0] = Intent.ACTION_VIEW.equals(next.getAction()) ? next : found[0];
            }
            // await keeps polling until the download has finished and started the installer.
            return found[0] != null;
        });
        return found[0];
    }

    /** Number of version checks answered and delivered from now on. */
    private int[] versionChecks() {
        // The counter sits in an array so the listener lambda can raise it; callers read n[0]
        // while requests keep finishing.
        final int[] n = {0};
        // Counts each finished request whose URL contains checkVersion, whichever screen sent it.
        VolleyManager.getInstance(context).getNormalQueue().addRequestFinishedListener(
                r -> n[0] += r.getUrl().contains("checkVersion") ? 1 : 0);
        return n;
    }

    /**
     * Type 1 is the optional update (tv_later is shown); updateTypes uses type 2 for the forced
     * one.
     */
    @Test
    public void launcherOffersUpdateDownloadsAndInstalls() throws Exception {
        server.setLatestVersion("9.9.9", 1);
        externalStorage();
        // StartTest.start runs the launcher through to the main screen, which checks the version
        // and shows the dialog.
        MainActivityNew main = StartTest.start();
        Dialog dialog = shown();
        assertTrue(dialog instanceof CustomDialog);
        assertEquals("更新版本 9.9.9", text(dialog.findViewById(R.id.tv_title)));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_later).getVisibility());
        // Tapping update closes the dialog and posts a download notification with id 1.
        dialog.findViewById(R.id.bt_update).performClick();
        assertFalse(dialog.isShowing());
        ShadowNotificationManager notes = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals("正在下载..", notes.getNotification(1).extras.getString(Notification.EXTRA_TITLE));

        // Blocks until the download is saved and the installer intent is started.
        Intent install = installer(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file name comes from the stub server's APK, not from the advertised 9.9.9.
        assertEquals("content://com.weldenia.jubao.fileprovider/download/jubao-5.3.0.apk", install.getData().toString());
        // The saved file must be exactly as long as the stub server's file.
        assertEquals(new File("stubs/server/data/jubao-5.3.0.apk").length(),
                new File(Environment.getExternalStorageDirectory(), "download/jubao-5.3.0.apk").length());
        // The download notification is gone once the installer starts.
        assertEquals(0, notes.size());
        // under Robolectric killProcess only records the pid
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * The main screen shows the optional dialog first; this test closes it with "later".
     */
    @Test
    public void myPageShowsStateClearsCacheAndLogsOut() throws Exception {
        server.setLatestVersion("9.9.9", 1);
        MainActivityNew main = StartTest.start();
        shown().findViewById(R.id.tv_later).performClick();
        assertNull(shown());
        // 4096 bytes give the cache a non-zero size and a file that clearing must remove.
        fill(new File(context.getCacheDir(), "page.tmp"), 4096);
        tap(main, R.id.layout_my);
        // The intent that layout_my started is reused to build MyActivity, so the page gets what
        // the main screen sent.
        Intent toMy = shadowOf(main).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), toMy.getComponent().getClassName());
        ActivityController<MyActivity> page = Robolectric.buildActivity(MyActivity.class, toMy).setup();
        MyActivity my = page.get();
        // The red dot appears only after the page's own version check is answered, which happens
        // off the main thread.
        await(() -> my.findViewById(R.id.iv_point).getVisibility() == View.VISIBLE);
        // Unlike the dialog title, the version row has no space before the version.
        assertEquals("更新版本9.9.9", text(my, R.id.tv_vercode));
        tap(my, R.id.rl_version);
        assertEquals("更新版本 9.9.9", text(shown().findViewById(R.id.tv_title)));
        shown().findViewById(R.id.tv_later).performClick();

        assertEquals("未登录", text(my, R.id.tv_username));
        assertTrue(avatar(my).contains("res://*/" + R.drawable.home_default));
        assertEquals(View.GONE, my.findViewById(R.id.rl_exit_login).getVisibility());
        // open taps the view and returns the class of the activity that the tap started.
        assertEquals(LoginActivity.class, open(my, R.id.tv_username));
        assertEquals(MyReportActivity.class, open(my, R.id.ll_my_report));
        assertEquals(MyCollectionActivity.class, open(my, R.id.ll_my_collection));
        assertEquals(InstitutionInfoActivity.class, open(my, R.id.rl_company_info));

        // Any non-zero size: a leading digit 1-9, then digits or dots, then KB or MB.
        assertTrue(text(my, R.id.tv_data).matches("[1-9][0-9.]*(KB|MB)"));
        tap(my, R.id.rl_clear);
        // Cancel must leave the file in place.
        shown().findViewById(R.id.cancel).performClick();
        assertTrue(new File(context.getCacheDir(), "page.tmp").exists());
        tap(my, R.id.rl_clear);
        shown().findViewById(R.id.sure).performClick();
        assertNull(shown());
        assertEquals("0KB", text(my, R.id.tv_data));
        // Clearing removes everything in the cache folder, not just the file written here.
        assertEquals(0, context.getCacheDir().listFiles().length);

        // logged in as the login screen leaves it, then back on this page
        LoginBean.UserinfoBean user = new LoginBean.UserinfoBean();
        user.realname = "张三";
        UserManager.getInstance().saveUser(user);
        UserManager.getInstance().saveAccount("zhangsan1");
        // The page reads the login state again on resume; without pause and resume it would still
        // show the logged-out state.
        page.pause().resume();
        assertEquals("zhangsan1", text(my, R.id.tv_username));
        // A logged-in user without an avatar gets the portrait drawable instead of home_default.
        assertTrue(avatar(my).contains("res://*/" + R.drawable.portrait));
        assertEquals(PersonInfoActivity.class, open(my, R.id.iv_portrait));
        tap(my, R.id.rl_exit_login);
        shown().findViewById(R.id.cancel).performClick();
        // Cancel in the confirm dialog keeps the user logged in.
        assertTrue(UserManager.getInstance().isLogin());
        tap(my, R.id.rl_exit_login);
        shown().findViewById(R.id.sure).performClick();
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("未登录", text(my, R.id.tv_username));
        assertEquals(View.GONE, my.findViewById(R.id.rl_exit_login).getVisibility());
    }

    @Test
    public void institutionInfoIsStaticPageWithBack() throws Exception {
        // Built directly, without going through the main screen.
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        tap(my, R.id.rl_company_info);
        Activity info = Robolectric.buildActivity(InstitutionInfoActivity.class,
                shadowOf(my).getNextStartedActivity()).setup().get();
        // texts with View.NO_ID gathers the text of every view on the page.
        assertTrue(StartTest.texts(info.getWindow().getDecorView(), View.NO_ID).contains("违法和不良信息举报中心"));
        tap(info, R.id.iv_back);
        assertTrue(info.isFinishing());
    }

    /** Optional and forced updates on both screens, and no dialog or red dot without a newer version. */
    @Test
    public void updateTypes() throws Exception {
        // Type 2 is the forced update: no "later" button.
        server.setLatestVersion("9.9.9", 2);
        externalStorage();
        // Building the main screen directly still runs its version check.
        Robolectric.buildActivity(MainActivityNew.class).setup();
        await(() -> shown() != null);
        assertEquals(View.GONE, shown().findViewById(R.id.tv_later).getVisibility());
        // a forced update: neither back nor a tap outside closes it
        shown().onBackPressed();
        assertFalse(shadowOf(shown()).isCancelableOnTouchOutside());
        // Closed in code so the next dialog becomes the latest one that shown() reads.
        shown().dismiss();
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        await(() -> my.findViewById(R.id.iv_point).getVisibility() == View.VISIBLE);
        tap(my, R.id.rl_version);
        assertEquals(View.GONE, shown().findViewById(R.id.tv_later).getVisibility());
        shown().onBackPressed();
        assertFalse(shadowOf(shown()).isCancelableOnTouchOutside());
        // A forced update from the My page downloads and installs just like the launcher's.
        shown().findViewById(R.id.bt_update).performClick();
        Intent install = installer(my);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.weldenia.jubao.fileprovider/download/jubao-5.3.0.apk", install.getData().toString());

        // 5.2.5 is no newer than the installed version, so no update is offered.
        server.setLatestVersion("5.2.5", 1);
        // Forgets earlier dialogs, so shown() reflects only what the screens below open.
        ShadowDialog.reset();
        // Registered before both screens are built, so both version checks are counted.
        int[] answered = versionChecks();
        MyActivity current = Robolectric.buildActivity(MyActivity.class).setup().get();
        Robolectric.buildActivity(MainActivityNew.class).setup();
        // There is no dialog to wait for, so the test waits until both checks have been delivered
        // before asserting that none showed up.
        await(() -> answered[0] >= 2);
        assertNull(shown());
        // Without a newer version, the row shows "V" plus the current version instead of the
        // update text.
        assertEquals("V5.2.5", text(current, R.id.tv_vercode));
        assertEquals(View.GONE, current.findViewById(R.id.iv_point).getVisibility());
        tap(current, R.id.rl_version);
        // Tapping the version row then opens nothing.
        assertNull(shown());
    }

    /** A download that can't be saved (a file where the download folder goes) ends its notification. */
    @Test
    public void unsavedDownloadEndsItsNotification() throws Exception {
        server.setLatestVersion("9.9.9", 1);
        externalStorage();
        // Creates the storage root so a file can be written into it.
        Environment.getExternalStorageDirectory().mkdirs();
        // A 1-byte file named download takes the place of the folder the APK would be saved in.
        fill(new File(Environment.getExternalStorageDirectory(), "download"), 1);
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        await(() -> my.findViewById(R.id.iv_point).getVisibility() == View.VISIBLE);
        tap(my, R.id.rl_version);
        shown().findViewById(R.id.bt_update).performClick();
        ShadowNotificationManager notes = shadowOf((NotificationManager) my.getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification is posted as soon as the download starts.
        assertEquals(1, notes.size());
        // It is cancelled once the save fails.
        await(() -> notes.size() == 0);
    }

    /** The size of both cache folders; "0KB" means nothing to clear. */
    @Test
    public void cacheSizeText() throws Exception {
        externalStorage();
        // With both caches empty, the size reads 0KB.
        MyActivity empty = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals("0KB", text(empty, R.id.tv_data));
        tap(empty, R.id.rl_clear);
        // At 0KB, tapping clear opens no confirm dialog.
        assertNull(shown());
        fill(new File(context.getCacheDir(), "a"), 1536);
        // A fresh page is built to read the size again: 1536 / 1024 = 1.5, so it shows 1.5KB.
        assertEquals("1.5KB", text(Robolectric.buildActivity(MyActivity.class).setup().get(), R.id.tv_data));
        // 3 << 20 is 3 × 1048576 bytes in the external cache. With the 1536 bytes already there,
        // the total is 3147264 bytes, about 3.0015 MB, which shows as 3MB.
        fill(new File(context.getExternalCacheDir(), "b"), 3 << 20);
        assertEquals("3MB", text(Robolectric.buildActivity(MyActivity.class).setup().get(), R.id.tv_data));
    }

    /**
     * The timestamp is stored as a millisecond string; the list formats it and measures the wait
     * from it.
     */
    private void saveCode(String code, long timestamp) {
        InuqireReportModel report = new InuqireReportModel();
        report.setInquireCode(code);
        report.setTimestamp(String.valueOf(timestamp));
        DBUtil.insertOneInquire(context, report);
    }

    /**
     * Returns the latest alert's message, or null when no alert has been created.
     */
    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void myReportsListCodesAndLookUpStatus() throws Exception {
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        // next taps the view and builds the activity that the tap started.
        MyReportActivity none = next(my, R.id.ll_my_report, MyReportActivity.class);
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_no_collection).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.rc_data).getVisibility());

        String older = server.submitReport("旧的举报");
        String newer = server.submitReport("新的举报");
        // 60 s ago, which is past the 30 s wait, so the server can be asked.
        long reported = System.currentTimeMillis() - 60000;
        saveCode(older, reported);
        // 9.5 s ago, so about 20 s of waiting remain when the row is tapped.
        saveCode(newer, System.currentTimeMillis() - 9500);
        MyReportActivity reports = next(my, R.id.ll_my_report, MyReportActivity.class);
        RecyclerView rows = reports.findViewById(R.id.rc_data);
        // The code saved later is listed first.
        assertEquals(Arrays.asList(newer, older), StartTest.texts(rows, R.id.tv_code));
        // The row shows the stored millisecond timestamp formatted as yyyy-MM-dd HH:mm:ss.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(reported)),
                StartTest.texts(rows, R.id.tv_time).get(1));
        tap(rows.getChildAt(0).findViewById(R.id.tv_look));
        // Whole seconds left are truncated: (30000 − 9500 − test time) / 1000 gives 20 at most,
        // and 10 or more for any test time under 10.5 s.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("(1[0-9]|20)秒后可以查询"));
        tap(rows.getChildAt(1).findViewById(R.id.tv_look));
        // The status comes from the server on another thread, so the test waits for the alert.
        await(() -> alert() != null);
        assertTrue(alert().startsWith("举报编号" + older + "：已受理"));
    }

    /** "Look" says how long to wait until 30 s after the report; from then on the server answers, also for a code it does not know. */
    @Test
    public void myReportsThirtySecondWait() throws Exception {
        long reported = System.currentTimeMillis() - 25000;
        // 25 s ago, which leaves about 5 s to wait.
        saveCode("JB001", reported);
        // Exactly 30 s ago, so this code can be looked up at once. It is saved last and therefore
        // sits in row 0.
        saveCode("JB000", System.currentTimeMillis() - 30000);
        RecyclerView rows = Robolectric.buildActivity(MyReportActivity.class).setup().get().findViewById(R.id.rc_data);
        // The toast is computed somewhere between from and to, so either truncated value is
        // accepted. For example, 25000 ms elapsed gives (30000 − 25000) / 1000 = 5.
        long from = System.currentTimeMillis();
        tap(rows.getChildAt(1).findViewById(R.id.tv_look));
        long to = System.currentTimeMillis();
        String wait = ShadowToast.getTextOfLatestToast();
        assertTrue(wait, wait.equals((30000 - (from - reported)) / 1000 + "秒后可以查询")
                || wait.equals((30000 - (to - reported)) / 1000 + "秒后可以查询"));
        // While waiting, no lookup is made and no alert is shown.
        assertNull(alert());
        tap(rows.getChildAt(0).findViewById(R.id.tv_look));
        await(() -> alert() != null);
        // For a code it does not know, the server's answer is this not-found message.
        assertEquals("未查询到该举报编号", alert());
    }

    /**
     * Gson's lenient parsing accepts the unquoted names and single quotes; pubDate includes a
     * time, which the list trims to the date.
     */
    private void favourite(String id, String title) {
        DBUtil.insertOneNews(context, new Gson().fromJson(
                "{articleid:'" + id + "',title:'" + title + "',pubDate:'2024-05-01 10:00'}", NewsItemData.class));
    }

    /**
     * Article ids in the order that DBUtil.getAllNews returns them.
     */
    private List<String> savedIds() {
        List<String> ids = new ArrayList<String>();
        for (NewsItemData news : DBUtil.getAllNews(context)) {
            ids.add(news.getArticleid());
        }
        return ids;
    }

    /**
     * One down event, four moves 16 ms apart and an up at 80 ms, all at height y. For example,
     * step 2 of a drag from w−10 to w−250 is at w−130.
     */
    private static void drag(View list, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 4; step++) {
            float x = fromX + (toX - fromX) * step / 4;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Taps row position of the favourites and returns the article id that the article screen gets. */
    private static String openRow(MyCollectionActivity saved, int position) {
        RecyclerView rows = saved.findViewById(R.id.rc_data);
        // Looked up by adapter position, so rows removed earlier do not shift which row is tapped.
        tap(rows.findViewHolderForAdapterPosition(position).itemView);
        Intent article = shadowOf(saved).getNextStartedActivity();
        assertEquals(NewsListDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article screen receives the row's NewsItemData under news_item_data.
        return ((NewsItemData) article.getSerializableExtra("news_item_data")).getArticleid();
    }

    private static void delete(MyCollectionActivity saved, int position) {
        RecyclerView rows = saved.findViewById(R.id.rc_data);
        tap(rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_delete));
        // Runs one second of main-looper work posted by the delete before the list and database
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void favouritesOpenAndSwipeToDelete() throws Exception {
        favourite("a1", "文章一");
        favourite("a2", "文章二");
        favourite("a3", "文章三");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        MyCollectionActivity saved = next(my, R.id.ll_my_collection, MyCollectionActivity.class);
        RecyclerView rows = saved.findViewById(R.id.rc_data);
        // The last saved article is listed first.
        assertEquals("[文章三, 文章二, 文章一]", StartTest.texts(rows, R.id.tv_title).toString());
        // Only the date part of pubDate is shown.
        assertEquals("2024-05-01", StartTest.texts(rows, R.id.tv_time).get(0));
        assertEquals("a2", openRow(saved, 1));

        View row = rows.getChildAt(0);
        // Drags row 0 240 px to the left, starting 10 px inside its right edge.
        drag(rows, row.getWidth() - 10, row.getWidth() - 250, row.getTop() + row.getHeight() / 2f);
        int deleteWidth = row.findViewById(R.id.item_delete).getWidth();
        assertTrue(deleteWidth > 0);
        // The row opens by exactly the delete button's width, whatever the drag length.
        assertEquals(deleteWidth, row.getScrollX());
        delete(saved, 0);
        assertEquals("[文章二, 文章一]", StartTest.texts(rows, R.id.tv_title).toString());
        // The database keeps a1 and a2 in the order they were saved, unlike the list.
        assertEquals(Arrays.asList("a1", "a2"), savedIds());
        // After the delete, position 0 opens a2, not the removed a3.
        assertEquals("a2", openRow(saved, 0));
    }

    /** After deletes, taps and further deletes still find the article of the row. */
    @Test
    public void favouriteDeleteOrder() throws Exception {
        favourite("a1", "文章一");
        favourite("a2", "文章二");
        favourite("a3", "文章三");
        MyCollectionActivity saved = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // Removes a3; the list becomes [a2, a1], so position 1 below is a1.
        delete(saved, 0);
        delete(saved, 1);
        assertEquals(Arrays.asList("a2"), savedIds());
        assertEquals("a2", openRow(saved, 0));
        delete(saved, 0);
        assertEquals(0, savedIds().size());
        // Removing the last favourite swaps the list for the empty view.
        assertEquals(View.VISIBLE, saved.findViewById(R.id.rl_no_collection).getVisibility());
        assertEquals(View.GONE, saved.findViewById(R.id.rc_data).getVisibility());
    }
}
