/*
 * Submits an account-cancel request with an SMS code, then checks that the settings screen shows
 * it as pending review and that the cancel entry no longer opens anything. The code is read from
 * the stub routes after the send tap, and submitCode enters it and taps the submit button.
 */
package com.quadalio.hjf.ui.activity.merchant.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.RegisteActivityTest;
import com.quadalio.hjf.ui.activity.login.SecureInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.CommonRoutes;

@RunWith(RobolectricTestRunner.class)
public class AccountCancelActTest {

    @Test
    public void cancelApplicationShowsPendingReview() {
        AppDriver app = ModifyPasswordActivityTest.settings("13800000015");
        Activity settings = app.current;
        // Before the request the status text is empty, so the later pending-review value can only
        // come from this submission.
        assertEquals("", ((TextView) settings.findViewById(R.id.tvcancelStatus)).getText().toString());
        app.click(settings.findViewById(R.id.rllogout));
        Activity cancel = app.current;
        assertEquals(AccountCancelAct.class, cancel.getClass());
        assertTrue(app.screenTexts().contains("当前账号：138****0015"));
        app.click(cancel.findViewById(R.id.btn_sms));
        String code = CommonRoutes.smsCode("13800000015");

        RegisteActivityTest.submitCode(app, cancel.findViewById(R.id.user_msgcode), cancel.findViewById(R.id.logout), code);
        assertTrue(app.screenTexts().contains("注销提交成功"));
        // Confirming the success dialog closes the cancel screen, which the next line checks.
        app.click(app.dialog().findViewById(R.id.affirm));
        assertTrue(cancel.isFinishing());

        // Once the cancel screen finishes, the driver is pointed back at settings by hand and
        // onResume is called on it so the screen reloads its status. settle then lets that reload
        // complete before the status is read.
        app.current = settings;
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(settings); // back on the settings screen
        app.settle();
        assertEquals("待审核", ((TextView) settings.findViewById(R.id.tvcancelStatus)).getText().toString());
        SecureInput.pause();
        // The pause before this tap separates it from the earlier tap on the same entry.
        app.click(settings.findViewById(R.id.rllogout)); // pending review: the entry opens nothing
        assertEquals(settings, app.current);
    }
}
