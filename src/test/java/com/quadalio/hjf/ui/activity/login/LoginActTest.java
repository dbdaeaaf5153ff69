/*
 * Logs in through the login screen and checks where each kind of account lands. loginScreen
 * launches a fresh app and dismisses the first-run consent dialog when it appears. logIn fills the
 * account and password, switches to the agency type if asked, ticks the agreement box and taps
 * login, then returns the driver for chaining. Many other test classes start from these two
 * helpers, so changing the view ids they use affects those tests as well. Some tests clear the
 * stub server's sessions or client keys through AppDriver.server() to reach the expiry and refetch
 * paths.
 */
package com.quadalio.hjf.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.common.MainActivity;
import com.quadalio.hjf.ui.activity.common.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActTest {

    public static AppDriver loginScreen() {
        AppDriver app = new AppDriver().launch();
        if (app.dialog() != null) { // the first-run consent, once per test
            app.click(app.dialog().findViewById(R.id.affirm));
        }
        // Every caller can rely on starting from LoginAct, because this assertion fails otherwise.
        assertEquals(LoginAct.class, app.current.getClass());
        return app;
    }

    public static AppDriver logIn(AppDriver app, boolean agency, String account, String password) {
        Activity a = app.current;
        // agentType is tapped before the fields are filled. For merchant logins it is not touched.
        if (agency) {
            app.click(a.findViewById(R.id.agentType));
        }
        ((EditText) a.findViewById(R.id.userAccount)).setText(account);
        ((EditText) a.findViewById(R.id.userPwd)).setText(password);
        ((CheckBox) a.findViewById(R.id.checkXuan)).setChecked(true);
        // click returns the same driver, which is now on whatever screen the login led to.
        return app.click(a.findViewById(R.id.btnLogin));
    }

    static int tabCount(AppDriver app) {
        // Counts the children of the bottom tab bar: the tests expect 4 for a merchant and 3 for
        // an agency.
        return MainActivityTest.tabBar(app.current).getChildCount();
    }

    @Test
    public void merchantAndAgencyReachTheirTabs() {
        AppDriver app = logIn(loginScreen(), false, "13800000001", "123456");
        assertEquals(MainActivity.class, app.current.getClass());
        assertEquals(4, tabCount(app));

        app = logIn(loginScreen(), true, "13900000001", "123456");
        assertEquals(MainActivity.class, app.current.getClass());
        assertEquals(3, tabCount(app));
    }

    @Test
    public void rememberedAccountAndPasswordAreFilledOnTheNextStart() {
        AppDriver app = loginScreen();
        ((CheckBox) app.current.findViewById(R.id.rememberPwd)).setChecked(true);
        // The result is ignored on purpose: the next loginScreen launches a fresh app, and that
        // app's fields must already be filled.
        logIn(app, false, "13800000001", "123456");
        Activity a = loginScreen().current;
        assertEquals("13800000001", ((EditText) a.findViewById(R.id.userAccount)).getText().toString());
        assertEquals("123456", ((EditText) a.findViewById(R.id.userPwd)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        AppDriver app = logIn(loginScreen(), false, "13800000001", "654321");
        assertEquals(LoginAct.class, app.current.getClass());
        // The server's message is accepted either as a view text on the screen or as the latest
        // toast.
        assertTrue(app.screenTexts().contains("账号或密码错误") || "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void unauthenticatedMerchantIsSentToOnboarding() {
        AppDriver app = logIn(loginScreen(), false, "13800000002", "123456");
        // The onboarding screen is compared by class name, not by a class literal.
        assertEquals("com.quadalio.hjf.ui.activity.auth.SelectMerTypeAct", app.current.getClass().getName());
    }

    @Test
    public void staleSessionReturnsToLogin() {
        AppDriver app = logIn(loginScreen(), false, "13800000001", "123456");
        // Clearing every server session makes the token the app holds unknown, so its next request
        // is refused.
        AppDriver.server().sessions.clear();
        // Tapping the second tab triggers a request that meets the expired session.
        app.click(MainActivityTest.tabBar(app.current).getChildAt(1));
        assertTrue(app.screenTexts().contains("登录已失效，请重新登录"));
        app.click(app.dialog().findViewById(R.id.affirm));
        assertEquals(LoginAct.class, app.current.getClass());
    }

    @Test
    public void lostClientKeyIsFetchedAgain() {
        AppDriver app = loginScreen();
        // With the client keys cleared, the first login ends in a dialog. After it is confirmed, a
        // second login succeeds, which shows the key has been fetched again.
        AppDriver.server().clientKeys.clear();
        logIn(app, false, "13800000001", "123456");
        assertNotNull(app.dialog());
        app.click(app.dialog().findViewById(R.id.affirm));
        assertEquals(LoginAct.class, app.current.getClass());
        logIn(app, false, "13800000001", "123456");
        assertEquals(MainActivity.class, app.current.getClass());
    }

    @Test
    public void wechatUserOfABoundAccountLogsIn() {
        AppDriver app = BindWXLoginActTest.wechatLogin(loginScreen(), "wx-union-0001");
        assertEquals(MainActivity.class, app.current.getClass());
        assertEquals(4, tabCount(app));

        app = loginScreen();
        app.click(app.current.findViewById(R.id.wechat_tologin));
        // This code was never issued by the stub OAuth server, so the entry screen starts nothing
        // and answer returns null.
        assertNull(WeChatApp.answer(app, "a-code-wechat-never-gave"));
        assertEquals("invalid code", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginAct.class, app.current.getClass());
    }
}
