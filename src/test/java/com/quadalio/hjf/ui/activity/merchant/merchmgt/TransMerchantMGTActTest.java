/*
 * Tests the report list in TransMerchantMGTAct and provides row, the lookup every report test uses
 * to find a list row by its text. rows measures and lays out the list at a fixed size before
 * reading it. row scrolls position by position so that it reaches rows a RecyclerView binds only
 * near the visible area. The tests cover list content and search, a row's details, the QR code
 * dialog with its storage permission step, and a row action that removes its own button.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransMerchantMGTActTest {

    private static List<String> rows(View list) {
        // Width is set to exactly 1080 and height capped at 1920, so the texts read are those of
        // the rows that fit a screen of that size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // The list is laid out at its measured height so its children are positioned before their
        // texts are collected.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return AppDriver.texts(list);
    }

    @Test
    public void reportListShowsMerchantsAndSearchNarrowsIt() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        app.clickRow(app.current.findViewById(R.id.tabGridview), "商户报备");
        assertEquals(TransMerchantMGTAct.class, app.current.getClass());
        View list = app.current.findViewById(R.id.recyclerView);
        List<String> all = rows(list);
        assertTrue(all.toString(), all.contains("商户简称：示例测试便利店"));
        assertTrue(all.contains("入网成功"));
        assertTrue(all.contains("商户简称：示例小吃店"));
        assertTrue(all.contains("报备失败原因：门头照片不清晰"));
        assertTrue(AppDriver.texts(row(list, "商户简称：示例测试便利店")).contains("银联已开通"));
        android.app.Activity reports = app.current;
        app.click(row(list, "商户简称：示例测试便利店"));
        assertTrue(app.screenTexts().containsAll(List.of("已开通", "示例银行深圳南山支行", "变更成功")));
        // The details must show the real states, with no notice that something is not supported.
        assertFalse(app.screenTexts().contains("暂不支持"));
        app.returnTo(reports);
        // The search narrows the same list view, which rows measures again before reading.
        app.search((TextView) app.current.findViewById(R.id.etCodeplate), "小吃");
        List<String> found = rows(list);
        assertTrue(found.toString(), found.contains("商户简称：示例小吃店"));
        assertFalse(found.contains("商户简称：示例测试便利店"));
    }

    /** The laid-out row of the list that shows text, scrolling the list down to it as a user would. */
    public static View row(View list, String text) {
        RecyclerView rv = (RecyclerView) list;
        // Each position is scrolled to and the main looper idled so the RecyclerView binds and
        // lays out the rows around it; then the visible children are checked and the first one
        // holding the text is returned.
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (AppDriver.texts(rv.getChildAt(i)).contains(text)) {
                    return rv.getChildAt(i);
                }
            }
        }
        // When no position matches, the failure message lists the list's current texts to show
        // what was there.
        throw new AssertionError(text + " is not in " + AppDriver.texts(list));
    }

    @Test
    public void wechatAuthQrCodeIsShownAndSaved() {
        AppDriver app = TransMerchantDetailsActTest.reportList();
        View list = app.current.findViewById(R.id.recyclerView);
        View row = row(list, "商户简称：报备测试茶饮");
        assertEquals("微信授权", ((TextView) row.findViewById(R.id.btn1)).getText().toString());
        app.click(row.findViewById(R.id.btn1));
        // The QR dialog appears only after background work, so the test waits for it instead of
        // asserting at once.
        TransMerchantDetailsActTest.waitFor(app, () -> app.dialog() != null);
        assertTrue(app.screenTexts().toString(), app.screenTexts().contains("使用微信扫一扫，完成认证"));
        Dialog qrCode = app.dialog();
        // qrCode is kept so its save button can be pressed again after the permission prompt has
        // been cancelled and the permissions granted.
        app.click(qrCode.findViewById(R.id.next));
        // without storage access the code asks for it first
        assertTrue(app.screenTexts().contains("允许本应用访问您的文件用于保存图片"));
        app.click(app.dialog().findViewById(R.id.cancel));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.click(qrCode.findViewById(R.id.next));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayLargeAmountApplicationLeavesTheRow() {
        AppDriver app = TransMerchantDetailsActTest.reportList();
        View list = app.current.findViewById(R.id.recyclerView);
        View btn2 = row(list, "商户简称：报备测试茶饮").findViewById(R.id.btn2);
        assertEquals("支付宝大额申请", ((TextView) btn2).getText().toString());
        app.click(btn2);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // The row is looked up again because the list rebinds it after the application is made.
        assertFalse(AppDriver.texts(row(list, "商户简称：报备测试茶饮")).contains("支付宝大额申请"));
    }
}
