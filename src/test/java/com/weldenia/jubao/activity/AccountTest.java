/*
 * Robolectric tests of the account screens, run against the test server. They cover registering
 * from the my page, logging in, resetting a forgotten password, editing the profile, an empty
 * login answer and the form rules checked on the client. Helpers type into fields, tap and idle
 * the main looper, and build whichever screen a tap started from its own intent, so a test can
 * move from screen to screen as a user does. The register helpers fill every field, pick an area
 * in the city dialog and fetch the captcha as text from the server. newUser registers a fresh
 * account, then logs out, so each test that uses it starts logged out with its own name.
 */
package com.weldenia.jubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.weldenia.jubao.R;
import com.weldenia.jubao.ServerTest;
import com.weldenia.jubao.data.LoginBean;
import com.weldenia.jubao.data.VCodeData;
import com.weldenia.jubao.event.LoginEvent;
import com.weldenia.jubao.model.VerCodeModel;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.sharedpreferences.DomainSharePreferences;
import com.weldenia.jubao.util.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Login (job 10), register (11), forgot password (12), profile (13) and their rules. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {
    /**
     * Time of the last area pick. It is static so the one-second spacing holds across all tests in
     * the same run.
     */
    private static long lastPick;
    /**
     * Login events received while this test instance is registered on the default EventBus.
     */
    private final List<LoginEvent> events = new ArrayList<LoginEvent>();

    /** A tap, then the main looper runs what it posted. */
    static void tap(View view) {
        view.performClick();
        // Clicks often post work to the main looper; idling here runs that work so the assertions
        // that follow see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a view and returns the class of the screen it starts. */
    static Class<?> open(Activity screen, int id) throws Exception {
        tap(screen, id);
        // Class.forName turns the started intent's component name back into a class the caller can
        // compare.
        return Class.forName(shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps a view and builds the screen it starts, which must be a T. */
    static <T extends Activity> T next(Activity screen, int id, Class<T> type) {
        tap(screen, id);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new screen is built from the very intent the tap started, so its extras reach it
        // just as they would in the app.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<View> views(View view, Class<?> type, String text) {
        List<View> out = new ArrayList<View>();
        // A null text matches any view of the given type. text() casts to TextView, so a non-null
        // text only works when type is TextView or a subclass of it.
        if (type.isInstance(view) && (text == null || text.equals(text(view)))) {
            out.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) view).getChildAt(i), type, text));
        }
        return out;
    }

    /** Opens the city picker from rl_addr, turns the province wheel to the given row and confirms. */
    static void pickArea(Activity screen, int province) throws Exception {
        // RegisterActivity opens the picker once a second (Utils.isFastClick), also across tests
        Thread.sleep(Math.max(0, lastPick + 1100 - System.currentTimeMillis()));
        // Recorded just before the tap, so the next pick waits until 1.1 seconds after this one.
        // For example, a pick made 300 ms later sleeps for 800 ms.
        lastPick = System.currentTimeMillis();
        tap(screen, R.id.rl_addr);
        // The picker is the latest dialog. Its wheel and its confirm button are found in the
        // dialog's decor view by type and by text, and the first NumberPicker found is taken as
        // the province wheel.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) views(picker, NumberPicker.class, null).get(0)).setValue(province);
        views(picker, TextView.class, "确定").get(0).performClick();
    }

    /** The captcha as text: the server's code for the same mcode, replacing the image's. */
    private String textCode() throws Exception {
        final String[] code = new String[1];
        // Volley delivers the callback on the main looper, which await runs. An error stores the
        // empty string so that the wait still ends.
        new VerCodeModel(context).getVcode(new NetWorkCallBack() {
            public void onSuccess(Object result) {
                code[0] = ((VCodeData) result).getData();
            }

            public void onError(ErrorConnectModel error) {
                code[0] = "";
            }
        });
        await(() -> code[0] != null);
        return code[0];
    }

    private static String newName() {
        // Builds "user" followed by a number taken from the clock, so each call most likely gives
        // a new account name that starts with a letter.
        return "user" + (100000 + System.nanoTime() % 900000);
    }

    /** Fills every field of the register form, with the area 北京北京市东城区 and the right captcha. */
    private void fillRegister(RegisterActivity reg, String name, String phone) throws Exception {
        // Waits for the captcha image, so the form is filled only after the screen's first captcha
        // request has been answered.
        await(() -> ((ImageView) reg.findViewById(R.id.tv_code1)).getDrawable() != null);
        type(reg, R.id.et_account, name);
        type(reg, R.id.et_password, "secret1");
        type(reg, R.id.et_agpassword, "secret1");
        type(reg, R.id.et_name, "王五");
        type(reg, R.id.et_email, "wangwu@example.com");
        type(reg, R.id.et_phone, phone);
        type(reg, R.id.et_message_addr, "长安街1号");
        // Row 0 of the province wheel gives the area that registerFromMyPage later expects in
        // tv_addr.
        pickArea(reg, 0);
        type(reg, R.id.et_code1, textCode());
    }

    /** A user registered through the register screen with the password "secret1", then logged out. */
    private String newUser() throws Exception {
        String name = newName();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillRegister(reg, name, "13800005678");
        tap(reg, R.id.bt_register);
        // Successful registration finishes the screen and leaves that user logged in, so the user
        // is removed to let callers start logged out.
        await(reg::isFinishing);
        UserManager.getInstance().deleteUser();
        return name;
    }

    private static LoginActivity login(LoginActivity login, String name, String password) {
        type(login, R.id.et_account, name);
        type(login, R.id.et_password, password);
        // setText replaces what the fields held, so one LoginActivity can be reused for several
        // attempts.
        tap(login, R.id.bt_login);
        return login;
    }

    private static LoginActivity login(String name, String password) {
        return login(Robolectric.buildActivity(LoginActivity.class).setup().get(), name, password);
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        events.add(event);
    }

    @Test
    public void registerFromMyPage() throws Exception {
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        // Each screen is built from the intent the previous tap started, following the my page to
        // login and then to register.
        LoginActivity login = next(my, R.id.tv_username, LoginActivity.class);
        RegisterActivity reg = next(login, R.id.tv_register, RegisterActivity.class);
        ImageView captcha = reg.findViewById(R.id.tv_code1);
        await(() -> captcha.getDrawable() != null);
        Drawable first = captcha.getDrawable();
        // Tapping the image asks for a new captcha. The wait ends when a different Drawable
        // instance is set on the image.
        tap(captcha);
        await(() -> captcha.getDrawable() != first);

        // A new phone number each run, so the server's last SMS code for that number belongs to
        // this test.
        String phone = "139" + (10000000 + System.nanoTime() % 90000000);
        type(reg, R.id.et_phone, phone);
        tap(reg, R.id.tv_code);
        await(() -> server.lastSmsCode(phone) != null);
        assertTrue(text(reg, R.id.tv_code).endsWith("秒后可重新发送"));
        assertFalse(reg.findViewById(R.id.tv_code).isClickable());
        // Moving the looper clock forward 60 seconds runs the countdown to its end, after which
        // the button reads its reset text and is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertEquals("重新获取验证码", text(reg, R.id.tv_code));
        assertTrue(reg.findViewById(R.id.tv_code).isClickable());

        String name = newName();
        fillRegister(reg, name, phone);
        assertEquals("北京北京市东城区", text(reg, R.id.tv_addr));
        tap(reg, R.id.bt_register);
        await(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Registering from the login screen also finishes that login screen.
        assertTrue(login.isFinishing());
        assertEquals(name, UserManager.getInstance().getUserAccount());
        LoginBean.UserinfoBean user = UserManager.getInstance().getUserinfoBean();
        // The stored user holds the name, the three area codes saved for the picked area, and the
        // phone number.
        assertEquals("王五 110000 110100 110101 " + phone, user.realname + " " + user.province + " " + user.city
                + " " + user.county + " " + user.phone);
    }

    @Test
    public void loginWithRegisteredUser() throws Exception {
        String name = newUser();
        LoginActivity login = login(name, "wrong1");
        // A wrong password must leave the user logged out and the login screen open.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(login.isFinishing());
        // The test subscribes only around the successful login, so events holds that login's
        // event. Unregistering afterwards keeps the bus from holding this test instance.
        EventBus.getDefault().register(this);
        login(login, name, "secret1");
        await(login::isFinishing);
        EventBus.getDefault().unregister(this);
        assertEquals(name, UserManager.getInstance().getUserAccount());
        assertEquals("王五", UserManager.getInstance().getUserinfoBean().realname);
        assertEquals("王五", events.get(0).data.realname);
    }

    @Test
    public void forgotPasswordThenLoginWithNewOne() throws Exception {
        String name = newUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ForgotPasswordActivity forgot = next(login, R.id.tv_forget_password, ForgotPasswordActivity.class);
        type(forgot, R.id.et_account, name);
        tap(forgot, R.id.tv_forget_password);
        // The toast shows the account's phone with its middle digits masked, which confirms the
        // code was sent for that account.
        await(() -> "验证码已发送至138****5678".equals(ShadowToast.getTextOfLatestToast()));
        // Appending a digit makes the code wrong. The server's last code for the name is then
        // typed unchanged.
        type(forgot, R.id.et_password, server.lastSmsCode(name) + "0");
        tap(forgot, R.id.bt_go_next);
        await(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(forgot, R.id.et_password, server.lastSmsCode(name));
        tap(forgot, R.id.bt_go_next);
        await(forgot::isFinishing);

        // The forgot screen finished after starting the new-password screen, and that screen is
        // built from the intent it started.
        NewPasswordActivity set = Robolectric.buildActivity(NewPasswordActivity.class,
                shadowOf(forgot).getNextStartedActivity()).setup().get();
        type(set, R.id.et_account, "newpass2");
        type(set, R.id.et_sure_password, "newpass2");
        tap(set, R.id.bt_login);
        await(set::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The new password must work on a fresh login.
        await(login(name, "newpass2")::isFinishing);
        assertTrue(UserManager.getInstance().isLogin());
    }

    @Test
    public void profileShowsAndSavesUser() throws Exception {
        String name = newUser();
        await(login(name, "secret1")::isFinishing);
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        PersonInfoActivity info = next(my, R.id.tv_set_info, PersonInfoActivity.class);
        assertEquals(name, text(info, R.id.tv_account));
        assertEquals("王五", text(info, R.id.et_name));
        assertEquals("wangwu@example.com", text(info, R.id.et_email));
        assertEquals("13800005678", text(info, R.id.et_phone));
        assertTrue(((RadioButton) info.findViewById(R.id.rb_male)).isChecked());

        type(info, R.id.et_name, "赵六");
        tap(info, R.id.rb_female);
        // Row 1 of the province wheel picks an area different from the one used at registration.
        pickArea(info, 1);
        assertEquals("上海上海市黄浦区", text(info, R.id.tv_addr));
        tap(info, R.id.bt_save);
        await(info::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After choosing female, the saved sex reads 0, and the province follows the newly picked
        // area.
        assertEquals("赵六 0 310000", UserManager.getInstance().getUserinfoBean().realname + " "
                + UserManager.getInstance().getUserinfoBean().sex + " " + UserManager.getInstance().getUserinfoBean().province);

        // the server keeps the edit: a new login brings it back
        UserManager.getInstance().deleteUser();
        await(login(name, "secret1")::isFinishing);
        // Built directly, the screen reads the user that the fresh login stored.
        PersonInfoActivity again = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        assertEquals("赵六", text(again, R.id.et_name));
        assertTrue(((RadioButton) again.findViewById(R.id.rb_female)).isChecked());
    }

    /** A login answered with an empty body ends as a failure: the waiting dialog goes and the error shows. */
    @Test
    public void emptyLoginAnswerIsAFailure() throws Exception {
        // Binding port 0 on loopback gives this test its own HTTP server on a free port.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", ex -> {
            // the captcha as text, then nothing for the login itself
            byte[] body = "GET".equals(ex.getRequestMethod()) ? "1234".getBytes("UTF-8") : new byte[0];
            // A length of -1 sends the headers with no response body, which the JDK server expects
            // for an empty reply. Otherwise the real body length is declared.
            ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        empty.start();
        try {
            // Only the fourth domain goes to the empty server; the finally block stops that server
            // even if an assertion fails.
            DomainSharePreferences.saveDomains(context, base + "report/index.html", base + "news/", base,
                    "http://localhost:" + empty.getAddress().getPort() + "/");
            LoginActivity login = login("abcdef", "secret1");
            // The waiting dialog shows while the request runs. It must be dismissed once the
            // server error toast appears.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            await(() -> context.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(login.isFinishing());
        } finally {
            empty.stop(0);
        }
    }

    /** The button needs both fields; a name of 6 to 20 characters starting with a letter. */
    @Test
    public void loginButtonAndNameRules() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.bt_login);
        assertFalse(button.isEnabled());
        type(login, R.id.et_account, "abcdef");
        assertFalse(button.isEnabled());
        type(login, R.id.et_password, "secret1");
        assertTrue(button.isEnabled());
        type(login, R.id.et_account, "");
        assertFalse(button.isEnabled());

        // Five and 21 characters break the length rule; a leading digit or an underscore breaks
        // the rule of letters and digits only.
        String[][] cases = {{"abc12", "登录名称长度为6到20位"}, {"abcdefghij12345678901", "登录名称长度为6到20位"},
                {"1abcdef", "登录名称需要以英文字母开头可包含字母及数字"}, {"abc_def", "登录名称需要以英文字母开头可包含字母及数字"}};
        for (String[] c : cases) {
            // Each bad name is rejected before any request is made: the toast names the rule, and
            // no waiting dialog has been created.
            login(login, c[0], "secret1");
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    /** Every field and the area enable the button; name, passwords, phone, email, then the server's captcha check. */
    @Test
    public void registerChecks() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View button = reg.findViewById(R.id.bt_register);
        assertFalse(button.isEnabled());
        fillRegister(reg, newName(), "13800005678");
        assertTrue(button.isEnabled());
        // Clearing any single field disables the button again.
        type(reg, R.id.et_email, "");
        assertFalse(button.isEnabled());

        String[][] cases = {{"abcde", "secret2", "13800005678", "a@b.cn", "用户名不能少于6位字符"},
                {"abcdef", "secret2", "13800005678", "a@b.cn", "两次输入密码不一致"},
                {"abcdef", "secret1", "1380000567", "a@b.cn", "请输入合法的手机号"},
                {"abcdef", "secret1", "13800005678", "a@b", "请输入合法的邮箱"}};
        for (String[] c : cases) {
            type(reg, R.id.et_account, c[0]);
            type(reg, R.id.et_agpassword, c[1]);
            type(reg, R.id.et_phone, c[2]);
            type(reg, R.id.et_email, c[3]);
            // The button stays enabled because every field is filled. The rules are checked only
            // on the tap, in the order the cases list them.
            assertTrue(button.isEnabled());
            tap(button);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }

        type(reg, R.id.et_email, "a@b.cn");
        // A wrong captcha passes the local checks, so the server rejects it and a new captcha
        // image replaces the old one.
        type(reg, R.id.et_code1, "????");
        Drawable old = ((ImageView) reg.findViewById(R.id.tv_code1)).getDrawable();
        tap(button);
        await(() -> ((ImageView) reg.findViewById(R.id.tv_code1)).getDrawable() != old);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }
}
