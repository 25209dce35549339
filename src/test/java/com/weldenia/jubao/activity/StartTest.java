package com.weldenia.jubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.ServerTest;
import com.weldenia.jubao.sharedpreferences.DomainSharePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The start: the launcher opens the main screen after 1.5 s. Also the README's start command: it
 * prints what the main screen shows and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends ServerTest {

    /** Launches SplashActivity and returns the main screen it opens, with the first column loaded. */
    public static MainActivityNew start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        final MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, next).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView rows = firstColumn(main);
                return rows != null && rows.getChildCount() > 1;
            }
        });
        return main;
    }

    static RecyclerView firstColumn(MainActivityNew main) {
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == 0) {
                return (RecyclerView) pager.getChildAt(i).findViewById(R.id.recycleview);
            }
        }
        return null;
    }

    static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<String>();
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    @Test
    public void launcherOpensMainScreenWithColumnsAndFeed() throws Exception {
        server.setLatestVersion("5.2.5", 1);
        // the splash loads the server's domains: here the report domain is not known before
        DomainSharePreferences.saveDomains(context, "", base + "news/", base, base + "account/");
        MainActivityNew main = start();
        assertEquals(base + "report/index.html", DomainSharePreferences.getReportDomain(context));
        List<String> tabs = new ArrayList<String>();
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mainTab)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            tabs.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        List<String> rows = texts(firstColumn(main), R.id.item_title);
        String title = ((TextView) main.findViewById(R.id.title_bar).findViewById(R.id.title)).getText().toString();
        System.out.println("title: " + title + "\ntabs: " + tabs + "\nfirst rows: " + rows);

        assertEquals("[要闻, 举报动态, 法规]", tabs.toString());
        assertTrue(rows.size() > 1);
        assertTrue(rows.get(0).length() > 0);

        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/main-screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // back twice within 2 s exits
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** Back on the splash within its 1.5 s: the main screen does not open after it. */
    @Test
    public void leavingTheSplashEarlyOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
