/*
 * Robolectric tests of the start screen's consent dialog, each from a fresh launch through
 * AppDriver. Agreeing opens login and is remembered over a relaunch, and refusing finishes the
 * screen. The dialog's policy link opens the agreement page, whose address is then fetched from
 * the test server.
 */
package com.quadalio.hjf.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.common.base.App;
import com.quadalio.hjf.ui.activity.html.UserAgreementActivity;
import com.quadalio.hjf.ui.activity.login.LoginAct;
import com.code.haijiefu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstRunAsksConsentThenOpensLogin() {
        AppDriver app = new AppDriver().launch();
        assertEquals(WelcomeActivity.class, app.current.getClass());
        Dialog consent = app.dialog();
        assertNotNull(consent);
        assertTrue(app.screenTexts().contains("同意"));
        // the install's device number is made only once the user agrees
        assertEquals("", App.getPrefs().getString("device_no", ""));

        // Agreeing both stores the consent and creates the device number.
        app.click(consent.findViewById(R.id.affirm));
        assertEquals(LoginAct.class, app.current.getClass());
        assertTrue(App.getPrefs().getString("device_no", "").length() > 0);

        // the consent is remembered: the next start goes straight to the login screen
        app.launch();
        assertEquals(LoginAct.class, app.current.getClass());
    }

    @Test
    public void refusingConsentCloses() {
        AppDriver app = new AppDriver().launch();
        app.click(app.dialog().findViewById(R.id.cancel));
        assertTrue(app.current.isFinishing());
        assertNull(app.dialog());
    }

    @Test
    public void consentLinkOpensThePolicyPageServedByTheServer() throws Exception {
        AppDriver app = new AppDriver().launch();
        TextView content = app.dialog().findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        // The first clickable span of the dialog text must cover exactly the policy title; the
        // array index throws if the text holds no link.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《用户隐私政策》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(content);
        app.settle();
        assertEquals(UserAgreementActivity.class, app.current.getClass());
        assertEquals("用户协议与隐私政策", ((TextView) app.current.findViewById(R.id.title)).getText().toString());
        WebView page = (WebView) ((ViewGroup) app.current.findViewById(R.id.ll_layout)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page address is the server base from the hjf.server.url property with the agreement
        // path appended, so the property must end with a slash.
        assertEquals(System.getProperty("hjf.server.url") + "v1/posmerapp/merchantServerAgreement.do", url);
        // Fetches the page from the running test server and checks that it names the policy;
        // try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户隐私政策"));
        }
    }
}
