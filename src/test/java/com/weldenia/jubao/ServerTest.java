package com.weldenia.jubao;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.weldenia.jubao.net.manager.VolleyManager;
import com.weldenia.jubao.service.db.DBCanstant;
import com.weldenia.jubao.service.db.DBSqlDataUtil;
import com.weldenia.jubao.sharedpreferences.DomainSharePreferences;
import com.weldenia.jubao.util.UserManager;

import org.junit.Before;
import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * Starts the stand-in server once on a free port and points the app at it through the domain
 * preferences, as the domains answer does.
 */
public abstract class ServerTest {
    protected static StandInServer server;
    protected Context context;
    protected String base;

    @Before
    public void pointAtServer() throws Exception {
        // Started once and kept in a static field for every test in the run. Port 0 lets the
        // system pick a free port.
        if (server == null) {
            server = StandInServer.start(0, new File("stubs/server/data"));
        }
        context = RuntimeEnvironment.getApplication();
        base = "http://localhost:" + server.port() + "/";
        // Rewritten before every test, since some tests point a domain elsewhere.
        DomainSharePreferences.saveDomains(context, base + "report/index.html", base + "news/", base, base + "account/");
        // singletons outlive a test's application: start from a fresh queue, a logged-out user and
        // no saved favourites or report codes
        VolleyManager.getInstance(context).cleanCahe();
        UserManager.getInstance().deleteUser();
        DBSqlDataUtil.getInstance(context).getDB().delete(DBCanstant.TABLE_NAME_NEWS_DETAIL, null, null);
        DBSqlDataUtil.getInstance(context).getDB().delete(DBCanstant.TABLE_NAME_INQUIRE, null, null);
        // ButterKnife's @OnClick takes no click until the main looper has run what the last one
        // posted: a test that ended right after a tap would leave it off for the next
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Runs the main looper, where Volley delivers, until done() holds (at most 10 s). */
    public static void await(Callable<Boolean> done) throws Exception {
        // Wall-clock deadline of 10 s. Each pass sleeps 10 ms so Volley's network threads can
        // progress, then runs what they delivered.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
