/*
 * Checks the tax-signing step offered on the withdraw screen. The question dialog opens
 * DLGAuthAct, which needs a phone number and both sides of an ID photo before it closes. After
 * signing, the withdraw screen no longer asks. withdraw is the shared path, and it is called twice
 * so the second call can show that the signed state stays.
 */
package com.quadalio.hjf.ui.activity.agency.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class DLGAuthActTest {

    /** Opens the trade wallet's withdraw screen (the signing question comes up there). */
    static AppDriver withdraw() {
        AppDriver app = AgencyWithdrawAccountActivityTest.wallets("13900000018");
        app.click(AgencyWithdrawAccountActivityTest.wallet(app, "交易分润钱包").findViewById(R.id.btn2));
        assertEquals(AgencyWithdrawActivity.class, app.current.getClass());
        return app;
    }

    @Test
    public void signingWithBothIdSidesEndsTheQuestion() throws InterruptedException {
        // Camera and storage permissions are granted up front so photo capture on the signing
        // screen runs without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver app = withdraw();
        assertTrue(app.screenTexts().contains("是否进行税筹签约?"));
        // Confirming the question opens the signing screen.
        app.click(app.dialog().findViewById(R.id.affirm));
        Activity sign = app.current;
        assertEquals(DLGAuthAct.class, sign.getClass());
        // The signing screen comes prefilled with the account holder's name and ID number.
        assertTrue(app.screenTexts().containsAll(java.util.List.of("孙八", "440300199001011234")));

        app.click(sign.findViewById(R.id.next_step));
        // With nothing typed, the phone number is checked first.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) sign.findViewById(R.id.mobile)).setText("13900000018");
        Thread.sleep(850); // the button takes one tap per 800 ms
        app.click(sign.findViewById(R.id.next_step));
        // Once the phone is given, the missing ID pictures are the next check.
        assertEquals("请上传身份证正反面图片", ShadowToast.getTextOfLatestToast());

        // Both sides, idz and idf, get a picture through the driver's photo helper before the
        // third submit.
        app.photo(app.current.findViewById(R.id.idz));
        app.photo(app.current.findViewById(R.id.idf));
        Thread.sleep(850);
        app.click(sign.findViewById(R.id.next_step));
        // isFinishing shows that the screen closed itself after a successful submit.
        assertTrue(sign.isFinishing());

        app = withdraw();
        // No dialog on reopening shows that the signing question is no longer asked.
        assertNull(app.dialog());
    }
}
