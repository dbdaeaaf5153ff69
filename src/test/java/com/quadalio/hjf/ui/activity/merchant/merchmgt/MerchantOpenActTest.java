package com.quadalio.hjf.ui.activity.merchant.merchmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class MerchantOpenActTest {

    /** Picks a photo for an image slot from the album, as the system's picker hands it back. */
    static void pickPhoto(AppDriver app, View slot, int color) {
        Activity form = app.current;
        app.click(slot);
        app.clickRow(app.dialog().findViewById(R.id.recycleView), "从手机相册中选择");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + color + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(form).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        app.settle();
    }

    @Test
    public void terminalIsCheckedAndTheFormAsksForWhatIsMissing() {
        AppDriver app = TransMerchantDetailsActTest.reportList();
        app.click(app.current.findViewById(R.id.recycler_btn_next));
        assertEquals(MerchantOpenAct.class, app.current.getClass());
        Activity form = app.current;
        TextView sn = form.findViewById(R.id.termId);
        sn.setText("SN20269999");
        app.click(form.findViewById(R.id.next));
        assertTrue(app.screenTexts().contains("未查询到终端信息"));
        app.click(app.dialog().findViewById(R.id.affirm));
        assertTrue(!form.findViewById(R.id.ll_layout).isShown());

        sn.setText("SN20260012");
        TransMerchantDetailsActTest.waitOutRepeatClick();
        app.click(form.findViewById(R.id.next));
        assertEquals("提交", ((TextView) form.findViewById(R.id.next)).getText().toString());
        app.click(form.findViewById(R.id.personal));
        View block = form.findViewById(R.id.blockC1);
        app.click(block.findViewById(R.id.image_merchant1));
        app.clickRow(app.current.findViewById(R.id.recycler_view), "示例小馆");
        app.returnTo(form);
        assertEquals("示例小馆", ((TextView) block.findViewById(R.id.et_merchantName1)).getText().toString());
        assertEquals("中餐馆", ((TextView) block.findViewById(R.id.tvMcc1)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickPhoto(app, form.findViewById(R.id.inDoor), Color.RED);
        pickPhoto(app, form.findViewById(R.id.inBuschangsuo), Color.GREEN);
        pickPhoto(app, form.findViewById(R.id.inshouyintai), Color.BLUE);
        TransMerchantDetailsActTest.waitOutRepeatClick();
        app.click(form.findViewById(R.id.next));
        assertEquals("结算信息不能为空", ShadowToast.getTextOfLatestToast());
    }
}
