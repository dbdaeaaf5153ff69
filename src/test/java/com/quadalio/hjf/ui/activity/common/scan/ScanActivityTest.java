/*
 * Checks that a QR code read from an album image fills the terminal serial on the merchant opening
 * form. A PNG holding the code is written to the cache directory first. The scan screen is then
 * opened from the form, and its album button's pick request is answered with that file. The
 * decoded text must land in the form. Native graphics mode gives real bitmap pixels, so the
 * encoded image can be decoded again.
 */
package com.quadalio.hjf.ui.activity.common.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.quadalio.hjf.ui.activity.merchant.merchmgt.MerchantOpenAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {

    @Test
    public void codeReadFromAPickedImageFillsTheTerminalSn() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sn.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The code is drawn at 300 by 300 pixels and saved at full PNG quality.
            QrCodeUtil.encodeQrCode("SN20260001", 300, 300, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Camera permission is granted before the scan screen is reached.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        Activity form = app.start(new Intent(app.current, MerchantOpenAct.class)).current;
        app.click(form.findViewById(R.id.btn_scan));
        Activity scan = app.current;
        assertEquals(ScanActivity.class, scan.getClass());

        scan.findViewById(R.id.btn_album).performClick();
        // No gallery runs: the pick intent is only recorded, and it is answered below with the
        // image file as its data.
        Intent pick = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        app.returnTo(form);
        assertEquals("SN20260001", ((TextView) form.findViewById(R.id.termId)).getText().toString());
        // The serial was accepted, which shows the section below it.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_layout).getVisibility()); // the terminal was accepted
    }
}
