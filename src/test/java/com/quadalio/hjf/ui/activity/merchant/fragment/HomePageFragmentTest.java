/*
 * Logs in as a merchant, checks that the bank card agreement dialog appears on the home page, and
 * accepts it. A second login must then show the home content with no dialog. Storage permissions
 * are granted first, as on the contract screen in the agreement link test.
 */
package com.quadalio.hjf.ui.activity.merchant.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    private static final String TITLE = "特约商户受理银行卡业务服务协议";

    @Test
    public void bankCardAgreementIsShownUntilAccepted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        // On failure, the assertion message dumps every text on the screen.
        assertTrue(app.screenTexts().toString(), app.screenTexts().contains(TITLE));
        app.click(app.dialog().findViewById(R.id.affirm));
        assertFalse(app.screenTexts().contains(TITLE));

        app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        // Seeing 交易管理 shows that the home content was reached without the agreement.
        assertTrue(app.screenTexts().contains("交易管理"));
        assertFalse(app.screenTexts().contains(TITLE));
    }
}
