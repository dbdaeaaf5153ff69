/*
 * Covers the identity-update form through both of its entries: the expired-ID reminder on the home
 * screen, where the face section shows, and the mine tab's update chooser, where it is hidden. The
 * first test replaces the ID while the face SDK is unavailable, submits, and logs in again to
 * check that the reminder is gone. The second test checks that a blank form asks for the photos.
 */
package com.quadalio.hjf.ui.activity.auth.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.auth.enterprise.EnterPriseInfoAuthActTest;
import com.quadalio.hjf.ui.activity.common.MainActivity;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateIdentityActTest {

    @Test
    public void expiredIdReplacedWithoutTheFaceCheckEndsTheReminder() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000008", "123456");
        assertEquals(MainActivity.class, app.current.getClass());
        assertNotNull(app.dialog()); // the legal person's ID has expired
        // Confirming the reminder opens the update form.
        app.click(app.dialog().findViewById(R.id.affirm));
        Activity form = app.current;
        assertEquals(UpdateIdentityAct.class, form.getClass());
        // grade C passes the face check, whose SDK refuses without its licence file; the capture then doesn't start
        assertEquals("初始化失败 = -1, 授权文件不存在", ShadowToast.getTextOfLatestToast());
        // Reached from the reminder, the face section is shown, unlike when reached from the
        // chooser.
        assertEquals(View.VISIBLE, form.findViewById(R.id.constrain_face).getVisibility());
        EnterPriseInfoAuthActTest.pickPhoto(app, R.id.idz);
        // With the SDK down, tapping the face slot and confirming the tips leaves the form
        // current.
        app.click(form.findViewById(R.id.inImage));
        app.click(app.dialog().findViewById(R.id.affirm));
        assertEquals(form, app.current);

        EnterPriseInfoAuthActTest.pickPhoto(app, R.id.idf);
        ((TextView) form.findViewById(R.id.name)).setText("王五");
        ((TextView) form.findViewById(R.id.account)).setText("440305198502020028");
        ((TextView) form.findViewById(R.id.addr)).setText("广东省深圳市南山区示例路18号");
        app.click(form.findViewById(R.id.startTime));
        View day = form.findViewById(R.id.day); // the picker opens over the bottom of the screen
        int[] at = new int[2];
        day.getLocationInWindow(at);
        // The wheel's bottom edge must lie within the window's decor height.
        assertTrue(at[1] + day.getHeight() <= form.getWindow().getDecorView().getHeight());
        app.click(form.findViewById(R.id.ok_add));
        app.click(form.findViewById(R.id.endTime));
        app.click(form.findViewById(R.id.ok_add));
        // The end date's picker default reads 20年.
        assertEquals("20年", ((TextView) form.findViewById(R.id.endTime)).getText().toString());
        app.click(form.findViewById(R.id.next_step));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit finishes the form.
        assertTrue(form.isFinishing());

        app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000008", "123456");
        assertEquals(MainActivity.class, app.current.getClass());
        // After a fresh login, the reminder text no longer appears on the home screen.
        assertFalse(app.screenTexts().contains("法人证件已过期，请及时更换"));
    }

    @Test
    public void chooserOpensTheIdFormWithoutFaceAndAsksForThePhotos() {
        AppDriver app = UpdateLicenseActTest.chooseUpdate("13800000007", R.id.clC1);
        assertEquals(UpdateIdentityAct.class, app.current.getClass());
        // From the chooser, the face section is gone.
        assertEquals(View.GONE, app.current.findViewById(R.id.constrain_face).getVisibility());
        app.click(app.current.findViewById(R.id.next_step));
        // A blank form is refused for the ID's portrait photo.
        assertEquals("请上传身份证人像面照片", ShadowToast.getTextOfLatestToast());
    }
}
