/*
 * Takes a new enterprise merchant from the company-card step through the base-info report. The
 * terminal SN is read by scanning a generated QR picture from the album, and the company block is
 * checked against the registration data. A short name, a settlement card, an option and three shop
 * photos are then filled before submitting. The private scan helper builds the QR image, opens the
 * scan screen and feeds the picture back as the album's result. After submission, both the
 * merchant list and a fresh login show the report under review.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.quadalio.hjf.ui.activity.auth.c1.C1AuthResultAct;
import com.quadalio.hjf.ui.activity.common.scan.QrCodeUtil;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.quadalio.hjf.ui.activity.merchant.settlecard.SettleCardManageActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnterPriseMerchantBaseInfoActTest {

    /** Scans a terminal's code from a picture in the album. */
    private static void scan(AppDriver app, Activity form, String sn) {
        // Camera permission is granted on the application before the scan screen opens, so the
        // app's permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The file is named after the SN in the app's cache dir, so a second scan of the same SN
        // overwrites it.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), sn + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The SN is encoded as a 300 by 300 QR code and written as PNG, which is lossless, so
            // the scanner can read it back. The quality of 100 has no effect for PNG.
            QrCodeUtil.encodeQrCode(sn, 300, 300, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        app.click(form.findViewById(R.id.btn_scan));
        Activity scan = app.current;
        // The album button is clicked straight on the view. The intent it starts is then taken
        // with getNextStartedActivity and answered with the image's URI.
        scan.findViewById(R.id.btn_album).performClick();
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // returnTo brings the test back to the form once the scan screen is done.
        app.returnTo(form);
    }

    @Test
    public void merchantInfoReportedWithTheCompanyCardIsListed() {
        AppDriver app = EnterPriseAuthDebitCardActTest.cardScreen("13800000010", "示例银河实业有限公司", "周八");
        // The list later shows this card masked as 6222********1010, keeping its first and last
        // four digits.
        EnterPriseAuthDebitCardActTest.addCompanyCard(app, "6222000010101010", "13800000010");
        Activity form = app.current;
        assertEquals(EnterPriseMerchantBaseInfoAct.class, form.getClass());
        View comp = form.findViewById(R.id.blockComp);

        app.click(form.findViewById(R.id.next));
        // Submitting before any scan is refused for the empty SN.
        assertEquals("终端SN号不能为空", ShadowToast.getTextOfLatestToast());
        scan(app, form, "SN20260001");
        // The company block is prefilled from the registration with the company name and the legal
        // person.
        assertEquals("示例银河实业有限公司", ((TextView) comp.findViewById(R.id.enterprise_license_businessName)).getText().toString());
        assertEquals("周八", ((TextView) comp.findViewById(R.id.enterprise_license_legalname)).getText().toString());
        assertTrue(app.screenTexts().containsAll(List.of("企业名称", "信用代码", "注册地址", "开始日期", "有效期", "法人姓名", "商户简称", "经营类目", "结算账户")));
        app.click(comp.findViewById(R.id.image_merchant));
        // The short name is picked from a list screen rather than typed.
        app.clickRow(app.current.findViewById(R.id.recycler_view), "示例小馆");
        app.returnTo(form);
        app.click(comp.findViewById(R.id.tv_SettleInfo));
        View card = SettleCardManageActTest.row(app.current.findViewById(R.id.recyclerView), "6222********1010");
        assertEquals("示例银河实业有限公司", ((TextView) card.findViewById(R.id.account_name)).getText().toString()); // the company's account, in its name
        app.click(card.findViewById(R.id.btnRight));
        app.returnTo(form);
        app.click(comp.findViewById(R.id.rb11));
        EnterPriseInfoAuthActTest.pickPhoto(app, R.id.inDoor);
        EnterPriseInfoAuthActTest.pickPhoto(app, R.id.inBuschangsuo);
        EnterPriseInfoAuthActTest.pickPhoto(app, R.id.inshouyintai);
        // With all three shop photos in, the submission goes through.
        app.click(form.findViewById(R.id.next));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // the merchant list shows the report waiting for review
        List<String> listed = app.screenTexts();
        // The list rows are read as plain texts, each with its label in front.
        assertTrue(listed.toString(), listed.containsAll(List.of("商户类型：企业", "商户简称：示例小馆", "审核中")));

        // the next login finds the submitted merchant under review
        app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000010", "123456");
        // The report put the account under review, so the next login lands on the result screen.
        assertEquals(C1AuthResultAct.class, app.current.getClass());
        assertTrue(app.screenTexts().contains("已提交，审核中"));
    }
}
