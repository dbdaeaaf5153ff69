/*
 * Checks that the agreement links under the login form open the right screens. openAgreement finds
 * the clickable spans in the tvYinsi label and fires the chosen one directly, then settles the
 * driver onto the screen that opened. title reads the header text that both tests check. The
 * service agreement must load a page whose URL is built from the hjf.server.url system property.
 * The bank card contract must be saved as a PDF under the app's external files directory.
 */
package com.quadalio.hjf.ui.activity.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HtmlViewActivityTest {

    /** Taps the n-th agreement link under the login form. */
    static AppDriver openAgreement(int n) {
        AppDriver app = LoginActTest.loginScreen();
        TextView links = app.current.findViewById(R.id.tvYinsi);
        ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)[n].onClick(links);
        // Settling makes the newly started activity app.current before the caller inspects it.
        return app.settle();
    }

    static String title(AppDriver app) {
        return ((TextView) app.current.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void serviceAgreementLinkShowsItsPage() {
        AppDriver app = openAgreement(0);
        assertEquals(HtmlViewActivity.class, app.current.getClass());
        assertEquals("用户服务协议", title(app));
        // The page's WebView is expected to be the first child of ll_layout, and its shadow
        // reports the last URL handed to it, not any rendered content.
        WebView page = (WebView) ((ViewGroup) app.current.findViewById(R.id.ll_layout)).getChildAt(0);
        assertEquals(System.getProperty("hjf.server.url") + "html/fwxy.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void acceptanceContractLinkDownloadsTheContract() throws Exception {
        // Storage permissions are granted before the link is tapped, because the sign screen
        // writes the contract into external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver app = openAgreement(2);
        assertEquals(HtmlSignViewActivity.class, app.current.getClass());
        assertEquals("特约商户受理银行卡业务服务协议", title(app));
        // The header must not overlap the back button: the title's left edge has to be at or past
        // the back button's right edge.
        assertTrue(app.current.findViewById(R.id.title).getLeft() >= app.current.findViewById(R.id.back).getRight());
        File pdf = new File(app.current.getExternalFilesDir(""), "pdf/bankContract.pdf");
        // ISO-8859-1 maps every byte to exactly one char, so the binary PDF turns into a String
        // without decoding errors and its header and embedded text can be searched.
        String body = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(body.startsWith("%PDF") && body.contains("Sample merchant agreement for bank card acceptance"));
    }
}
