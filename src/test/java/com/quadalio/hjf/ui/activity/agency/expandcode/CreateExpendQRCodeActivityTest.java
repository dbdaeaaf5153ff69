/*
 * Opens an expansion code's poster screen, checks that its name and a QR bitmap are shown, then
 * saves it twice: first without storage permission, which brings up a request dialog, and then
 * with permission granted, which saves.
 */
package com.quadalio.hjf.ui.activity.agency.expandcode;

import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateExpendQRCodeActivityTest {

    @Test
    public void drawsTheCodesPosterAndSavesIt() {
        AppDriver app = ExpendCodeMgtActTest.codeScreen("13900000013");
        // The poster opens from the row's itemtvright view, not from a tap on the row.
        app.click(row(app.current.findViewById(R.id.recyclerView), "示例成都拓展码").findViewById(R.id.itemtvright));
        assertEquals(CreateExpendQRCodeActivity.class, app.current.getClass());
        assertEquals("示例成都拓展码", ((TextView) app.current.findViewById(R.id.tvPolicyName)).getText().toString());
        // The casts require the image's drawable to be a BitmapDrawable; a drawable of another
        // kind would fail the test with a ClassCastException.
        assertNotNull(((BitmapDrawable) ((ImageView) app.current.findViewById(R.id.iv_show_qrcode)).getDrawable()).getBitmap());

        app.click(app.current.findViewById(R.id.next)); // 保存 without storage access: the app asks for it first
        assertTrue(app.screenTexts().toString(), app.screenTexts().contains("允许本应用访问您的文件用于保存图片"));
        // The dialog is closed without granting anything, and the permissions are then granted
        // through the application shadow.
        app.dialog().dismiss();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The second tap on 保存 goes through tapAgain, not click.
        com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.tapAgain(app, app.current.findViewById(R.id.next));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
    }
}
