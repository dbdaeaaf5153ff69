/*
 * Robolectric tests of the agency's agreement row on the mine page. `text` reads a `TextView` on
 * the current screen. `page` asserts that the current screen is `HtmlViewActivity` and returns the
 * URL last loaded into the `WebView`, the first child of `ll_layout`. Signing opens the service
 * agreement page, after which the row shows view actions; an agency that is not reported has no
 * agreement row showing.
 */
package com.quadalio.hjf.ui.activity.agency.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.common.MainActivityTest;
import com.quadalio.hjf.ui.activity.html.HtmlViewActivity;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgencyMineAgreementActTest {

    static String text(AppDriver app, int id) {
        return ((TextView) app.current.findViewById(id)).getText().toString();
    }

    static String page(AppDriver app) {
        assertEquals(HtmlViewActivity.class, app.current.getClass());
        WebView page = (WebView) ((ViewGroup) app.current.findViewById(R.id.ll_layout)).getChildAt(0);
        // Robolectric's `WebView` shadow records the loaded URL, so only the address is checked,
        // not the page content.
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void signingTheServiceAgreementLetsItBeViewed() {
        AppDriver app = AgencyMineTotalDataActTest.mine("13900000017", R.id.rlmineAgreement);
        assertEquals(AgencyMineAgreementAct.class, app.current.getClass());
        assertEquals("待签约", text(app, R.id.btn_1));
        assertEquals("查看协议", text(app, R.id.btn_2));
        app.click(app.current.findViewById(R.id.btn_1));
        assertEquals("签约协议", text(app, R.id.title));
        // The pattern accepts any port on the local host, so only the page path is fixed.
        assertTrue(page(app), page(app).matches("http://127\\.0\\.0\\.1:\\d+/html/agency-service\\.html"));

        // Opening the row again shows the signed state: `btn_1` now reads 查看协议, and `btn_2` opens
        // the finance agreement page.
        app = AgencyMineTotalDataActTest.mine("13900000017", R.id.rlmineAgreement);
        assertEquals("查看协议", text(app, R.id.btn_1));
        app.click(app.current.findViewById(R.id.btn_2));
        assertTrue(page(app), page(app).matches("http://127\\.0\\.0\\.1:\\d+/html/agency-finance\\.html"));
    }

    @Test
    public void agencyNotReportedHasNoAgreementRow() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, "13900000019", "123456");
        // Child 2 of the tab bar is the mine page, as in `mine`; the agreement row exists in the
        // layout but is not shown.
        app.click(MainActivityTest.tabBar(app.current).getChildAt(2));
        assertFalse(app.current.findViewById(R.id.rlmineAgreement).isShown());
    }
}
