/*
 * Covers the C1 merchant's settlement-card step. After the review passes, the card form checks the
 * photo and the phone number, adds the card and moves on to the base-info step, where the new card
 * shows masked in the settlement list. The second test plays the camera's part: it writes a JPEG
 * into the empty file the app created for the shot and then delivers the capture result. This
 * checks how the form loads the picture from that file.
 */
package com.quadalio.hjf.ui.activity.auth.c1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.quadalio.hjf.ui.activity.merchant.settlecard.SettleCardManageActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class C1AuthDebitCardActivityTest {

    @Test
    public void settlementCardIsAddedAndTheBaseInfoStepFollows() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000041", "123456");
        app.click(app.current.findViewById(R.id.btn_top)); // 刷新: the review has passed
        Activity form = app.current;
        assertEquals(C1AuthDebitCardActivity.class, form.getClass());
        app.click(form.findViewById(R.id.next_step));
        // With nothing filled in, the card photo is checked first.
        assertEquals("请拍摄银行卡正面照片", ShadowToast.getTextOfLatestToast());

        app.photo(form.findViewById(R.id.idz));
        app.click(form.findViewById(R.id.self));
        ((EditText) form.findViewById(R.id.card_no)).setText("6222021234567890123"); // the recogniser found no number
        app.pickBank(form, "示例第一银行深圳福田支行");
        ((EditText) form.findViewById(R.id.iphone_no)).setText("1380000004");
        // All six field labels are on screen before the first full submit.
        assertTrue(app.screenTexts().containsAll(List.of("账户名称", "银行卡号", "开户地区", "开户银行", "开户支行", "预留手机号")));
        app.click(form.findViewById(R.id.next_step));
        // 1380000004 has ten digits, so the 11-digit phone check rejects it.
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.iphone_no)).setText("13800000041");
        app.click(form.findViewById(R.id.next_step));
        // A successful add moves straight on to the base-info step.
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(C1MerchantBaseInfoAct.class, app.current.getClass());
        ((EditText) app.current.findViewById(R.id.termId)).setText("SN20260001");
        app.click(app.current.findViewById(R.id.next));
        // The first block's settlement entry opens the card list that the new card should appear
        // in.
        app.click(app.current.findViewById(R.id.blockC1).findViewById(R.id.tv_SettleInfo1));
        // the card is listed under the legal person's name, masked
        assertEquals("*七", ((TextView) SettleCardManageActTest.row(app.current.findViewById(R.id.recyclerView), "6222***********0123")
                .findViewById(R.id.account_name)).getText().toString());
    }

    @Test
    public void photoTheCameraSavesToItsFileShowsOnTheCard() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        // The form is started directly, without the review step, since only the photo path is
        // checked here.
        Activity form = app.start(new Intent(app.current, C1AuthDebitCardActivity.class)).current;
        app.click(form.findViewById(R.id.idz));
        // The 相机拍照 row of the picker dialog starts the capture with a file for the shot.
        app.clickRow(app.dialog().findViewById(R.id.recycleView), "相机拍照");
        // the camera writes the shot to the file the app gave it and hands back extras without a bitmap
        for (File shot : form.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()) {
            // Only a zero-length file is one the app created and left waiting for a shot; any
            // other file is left alone.
            if (shot.length() == 0) {
                try (FileOutputStream out = new FileOutputStream(shot)) {
                    // A 64 by 40 JPEG is enough to tell by its width that the image reached the
                    // view.
                    Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        }
        // The empty Bundle carries no thumbnail, so the picture can only come from the written
        // file.
        shadowOf(form).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK,
                new Intent().putExtras(new Bundle()));
        // settle lets the form finish handling the result before the view is read.
        app.settle();
        // A width of 64 matches the bitmap that was written, so the image shown came from that
        // file.
        assertEquals(64, ((BitmapDrawable) ((ImageView) form.findViewById(R.id.idz)).getDrawable()).getBitmap().getWidth());
    }
}
