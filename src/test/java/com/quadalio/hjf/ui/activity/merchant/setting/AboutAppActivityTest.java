/*
 * Checks the about screen reached from settings. It shows the version and reports no update at
 * first, then offers one while a newer version is published. It also copies the contact address to
 * the clipboard and opens the privacy page in the HTML view screen.
 */
package com.quadalio.hjf.ui.activity.merchant.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.html.HtmlViewActivity;
import com.quadalio.hjf.ui.activity.login.SecureInput;
import com.quadalio.hjf.ui.view.dialog.UpdateDialogTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    @Test
    public void aboutShowsVersionChecksUpdatesAndCopiesContact() {
        AppDriver app = ModifyPasswordActivityTest.settings("13800000001");
        app.click(app.current.findViewById(R.id.rlAbout));
        Activity about = app.current;
        assertEquals(AboutAppActivity.class, about.getClass());
        assertTrue(app.screenTexts().contains("版本号：1.0"));
        app.click(about.findViewById(R.id.version_check));
        // With nothing newer published, the check only raises the up-to-date toast.
        assertEquals("当前是最新版本", ShadowToast.getTextOfLatestToast());

        // The second check and its assertion run inside the lambda passed to publish, which is the
        // span during which the 1.1 release is on offer.
        UpdateDialogTest.publish("1.1", "修复已知问题", () -> {
            // SecureInput.pause comes before the second tap on the same version-check entry,
            // because the first tap was made just above.
            SecureInput.pause();
            app.click(about.findViewById(R.id.version_check));
            assertTrue(app.screenTexts().contains("检测到新版本:1.1"));
        });

        app.click(about.findViewById(R.id.ll_ContactUs));
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // The contact entry puts the address into the clipboard's primary clip as its first item.
        assertEquals("service@merchant.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
        app.click(about.findViewById(R.id.tvYinsi));
        assertEquals(HtmlViewActivity.class, app.current.getClass());
    }
}
