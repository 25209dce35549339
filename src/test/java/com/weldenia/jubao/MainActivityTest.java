/*
 * Robolectric tests that drive MainActivity's bottom tabs against the server that ServerTest
 * starts and points the app at. Helpers collect the shown texts under a view and pump the main
 * looper until a text appears. Another helper answers a runtime permission request the way the
 * system does, and another dials from a report page through its number dialog. One test walks the
 * news, report and my tabs and back to news. One recreates the activity on the report tab. One
 * points a domain at a closed port and checks that the lists fall back to the raw files.
 */
package com.weldenia.jubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.weldenia.jubao.activity.LoginActivity;
import com.weldenia.jubao.activity.OneReportActivity;
import com.weldenia.jubao.fragment.MyFragment;
import com.weldenia.jubao.fragment.NewsFragment;
import com.weldenia.jubao.fragment.ReportFragment;
import com.weldenia.jubao.sharedpreferences.DomainSharePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Job 17: the earlier bottom-tab main screen; nothing in the app starts it, so it is started
 * directly.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    /** Texts of the TextViews shown under view. */
    static List<String> texts(View view) {
        // Walks depth-first, so texts come in tree order: a view's own text first, then its
        // children's. Only shown TextViews count, which leaves out views inside hidden fragments.
        List<String> out = new ArrayList<String>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static void awaitText(final View view, final String text) throws Exception {
        // Polls through ServerTest.await, which idles the main looper between checks so network
        // answers delivered there can add the text. It fails once await's time limit passes.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return texts(view).contains(text);
            }
        });
    }

    /** Answers the open permission request as the system does, granting only the given ones. */
    static void answerPermissions(Activity activity, String... granted) {
        // Reads the permission request the activity started for result; the asked names come from
        // its extra, in the order they were asked for.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // Each asked name is granted only if it is listed in granted. With no names given, as
            // right after launch, every asked permission is denied.
            results[i] = Arrays.asList(granted).contains(names[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // The application's shadow must also hold the grants, so later permission checks agree
        // with the result delivered next.
        shadowOf(activity.getApplication()).grantPermissions(granted);
        // The result carries the same names extra as the request, paired with a result array in
        // matching order.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** Taps a row's numbers on a page of the report pager, then the first number of its dialog. */
    static Intent dialFromPage(MainActivity main, int page, int numbersView) {
        // Fragment tag "1" is the report tab. Its pager pages are found by the tag
        // FragmentPagerAdapter gives them, built from the pager id and the page index.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("1").getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_report + ":" + page);
        ((RecyclerView) f.getView().findViewById(R.id.recyclerview)).getChildAt(0).findViewById(numbersView).performClick();
        // The row click opens the number dialog. Idling the looper lets the dialog's list lay out
        // before its first row is tapped.
        Dialog numbers = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) numbers.findViewById(R.id.select)).getChildAt(0).performClick();
        // Choosing a number must close the dialog. The intent it started is returned so the caller
        // can check the dialled number.
        assertFalse(numbers.isShowing());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void bottomTabsSwitchNewsReportAndMy() throws Exception {
        server.setLatestVersion("5.2.5", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity asks for permissions as soon as it starts. Answering that request first
        // means the CALL_PHONE request made later is the next one read.
        answerPermissions(main); // the start's request, CALL_PHONE denied
        FragmentManager fm = main.getSupportFragmentManager();
        View container = main.findViewById(R.id.mainFragment);

        // news: the columns of raw/defaultsubjson over the server's feed, one-key report, hotline
        awaitText(container, "要闻1：网络生态治理工作取得新进展");
        Fragment news = fm.findFragmentByTag("0");
        assertTrue(news instanceof NewsFragment);
        assertEquals("[要闻, 举报动态, 法规]", texts(news.getView().findViewById(R.id.mainTab)).toString());
        news.getView().findViewById(R.id.ll_report).performClick();
        assertEquals(OneReportActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // the fragment asks for CALL_PHONE; the answer must reach it through the activity
        news.getView().findViewById(R.id.ll_call).performClick();
        answerPermissions(main, Manifest.permission.CALL_PHONE);
        // The call starts only after the confirm dialog's positive button is pressed. Idling runs
        // the work that click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:12377", call.getAction() + " " + call.getData());

        // report: three tabs, the guide from raw/report_introduce_data, the phone lists from the server
        main.findViewById(R.id.report_bt).performClick();
        // Waits for one entry from each of the two phone lists before reading the tab titles and
        // the pages.
        awaitText(container, "天津市网信办");
        awaitText(container, "门户网站丙");
        Fragment report = fm.findFragmentByTag("1");
        assertTrue(report instanceof ReportFragment);
        // In tree order, the first four shown texts are the three report tab titles followed by
        // the guide's first heading.
        assertEquals("[举报指南, 各地网络举报方式, 网络举报电话, 什么是有害信息]", texts(container).subList(0, 4).toString());
        // Page 1 rows dial through ll_call and page 2 rows through item_call; each call takes the
        // first row's first number.
        assertEquals("tel:022-12377001", dialFromPage(main, 1, R.id.ll_call).getData().toString());
        assertEquals("tel:400-300-0001", dialFromPage(main, 2, R.id.item_call).getData().toString());

        // my: as MyActivity, inside the tab
        main.findViewById(R.id.my_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment my = fm.findFragmentByTag("2");
        assertTrue(my instanceof MyFragment);
        assertTrue(texts(container).containsAll(Arrays.asList("未登录", "V5.2.5")));
        my.getView().findViewById(R.id.tv_username).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // back to news: the fragments already shown are kept (hidden), not made again
        main.findViewById(R.id.news_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame shows the news fragment was reused rather than rebuilt. The hidden checks
        // show that switching tabs hides the other fragments instead of removing them.
        assertSame(news, fm.findFragmentByTag("0"));
        assertTrue(!news.isHidden() && report.isHidden() && my.isHidden());
        assertTrue(texts(container).contains("要闻1：网络生态治理工作取得新进展"));
    }

    /** Recreated (as on a rotation) on the Report tab: that tab comes back, with its pages. */
    @Test
    public void recreatedScreenKeepsItsTabAndTheReportPages() throws Exception {
        // setup runs create, start and resume. recreate then destroys and rebuilds the activity as
        // a configuration change would, so the new instance starts from the saved state.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().findViewById(R.id.report_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The restored container must hold a ReportFragment and the report radio button must be
        // checked, so the fragment and the tab agree after the restore.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainFragment) instanceof ReportFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.report_bt)).isChecked());
        awaitText(main.findViewById(R.id.mainFragment), "天津市网信办");
    }

    @Test
    public void failedUpdateCheckKeepsTheScreenAndListsFallBackToRaw() throws Exception {
        // Binding port 0 gets a free port, and closing it right away leaves that port with no
        // listener, so requests to it fail to connect.
        ServerSocket closed = new ServerSocket(0);
        String dead = "http://localhost:" + closed.getLocalPort() + "/";
        closed.close();
        // Only the third domain points at the dead port; the other three still reach the test
        // server.
        DomainSharePreferences.saveDomains(context, base + "report/index.html", base + "news/", dead, base + "account/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View container = main.findViewById(R.id.mainFragment);
        // the activity's and MyFragment's checks fail with no notification posted; the phone
        // lists, asked for after them, fall back to the raw files
        main.findViewById(R.id.my_bt).performClick();
        main.findViewById(R.id.report_bt).performClick();
        awaitText(container, "北京市网信办");
        awaitText(container, "新闻网站甲");
        // The failed checks must leave the activity running.
        assertFalse(main.isFinishing());
    }
}
