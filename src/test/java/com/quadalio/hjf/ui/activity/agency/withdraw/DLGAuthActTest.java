package com.quadalio.hjf.ui.activity.agency.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DLGAuthActTest {

    /** Opens the trade wallet's withdraw screen (the signing question comes up there). */
    static AppDriver withdraw() {
        AppDriver app = AgencyWithdrawAccountActivityTest.wallets("13900000018");
        app.click(AgencyWithdrawAccountActivityTest.wallet(app, "交易分润钱包").findViewById(R.id.btn2));
        assertEquals(AgencyWithdrawActivity.class, app.current.getClass());
        return app;
    }

    /** Takes a photo for one side of the ID card: the picker's camera row, then the camera's result. */
    public static void photo(AppDriver app, int side) {
        Activity act = app.current;
        while (shadowOf(act).getNextStartedActivityForResult() != null) { // screens started before this one
        }
        // FileProvider keeps the roots it read in a static cache, which would hold an earlier test's files folder
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        app.click(act.findViewById(side));
        app.clickRow(app.dialog().findViewById(R.id.recycleView), "相机拍照");
        ShadowActivity.IntentForResult camera = shadowOf(act).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(act).receiveResult(camera.intent, Activity.RESULT_OK, result);
        app.settle();
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>()); // nor this test's for a later one
    }

    @Test
    public void signingWithBothIdSidesEndsTheQuestion() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver app = withdraw();
        assertTrue(app.screenTexts().contains("是否进行税筹签约?"));
        app.click(app.dialog().findViewById(R.id.affirm));
        Activity sign = app.current;
        assertEquals(DLGAuthAct.class, sign.getClass());
        assertTrue(app.screenTexts().containsAll(java.util.List.of("孙八", "440300199001011234")));

        app.click(sign.findViewById(R.id.next_step));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) sign.findViewById(R.id.mobile)).setText("13900000018");
        Thread.sleep(850); // the button takes one tap per 800 ms
        app.click(sign.findViewById(R.id.next_step));
        assertEquals("请上传身份证正反面图片", ShadowToast.getTextOfLatestToast());

        photo(app, R.id.idz);
        photo(app, R.id.idf);
        Thread.sleep(850);
        app.click(sign.findViewById(R.id.next_step));
        assertTrue(sign.isFinishing());

        app = withdraw();
        assertNull(app.dialog());
    }
}
