/*
 * Walks a C1 merchant whose identity review has passed through the base-info form that reports a
 * terminal. The test enters the terminal SN first, then fills the short name, picks a category and
 * a settlement card, and takes the shop photos. It reuses SettleCardManageActTest's row finder and
 * photo helper and TransMerchantMGTActTest's row finder, so the submitted merchant is checked in
 * the list it lands on.
 */
package com.quadalio.hjf.ui.activity.auth.c1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.quadalio.hjf.ui.activity.merchant.debitcard.DebitCardManageAct;
import com.quadalio.hjf.ui.activity.merchant.merchmgt.SelectClassMccUnionActivity;
import com.quadalio.hjf.ui.activity.merchant.merchmgt.TransMerchantMGTAct;
import com.quadalio.hjf.ui.activity.merchant.merchmgt.TransMerchantMGTActTest;
import com.quadalio.hjf.ui.activity.merchant.settlecard.SettleCardManageActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class C1MerchantBaseInfoActTest {

    @Test
    public void baseInfoOfTheTerminalIsReportedAndListed() throws InterruptedException {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000042", "123456");
        assertTrue(app.screenTexts().contains("已提交，审核中"));
        app.click(app.current.findViewById(R.id.btn_top)); // 刷新: the review has passed
        // The form is held so the test can come back to it with returnTo after each picker screen.
        Activity form = app.current;
        assertEquals(C1MerchantBaseInfoAct.class, form.getClass());

        ((EditText) form.findViewById(R.id.termId)).setText("SN20260001");
        // The first tap only takes the SN and reveals the rest of the form, after which the same
        // button reads 提交.
        app.click(form.findViewById(R.id.next));
        assertEquals("提交", ((Button) form.findViewById(R.id.next)).getText().toString());
        View block = form.findViewById(R.id.blockC1);
        // The city field is already filled when the block appears.
        assertEquals("深圳市", ((TextView) block.findViewById(R.id.tv_city1)).getText().toString());
        assertTrue(app.screenTexts().containsAll(List.of("终端SN", "商户类型", "商户简称", "经营类目", "结算账户")));
        ((EditText) block.findViewById(R.id.et_merchantName1)).setText("示例早餐店");
        app.click(block.findViewById(R.id.tvMcc1));
        assertEquals(SelectClassMccUnionActivity.class, app.current.getClass());
        app.clickRow(app.current.findViewById(R.id.recycler_view1), "快餐店");
        app.returnTo(form);
        app.click(block.findViewById(R.id.tv_SettleInfo1));
        assertEquals(DebitCardManageAct.class, app.current.getClass());
        // The card is found by its masked number and chosen with its right-hand button.
        app.click(SettleCardManageActTest.row(app.current.findViewById(R.id.recyclerView), "6217********4202")
                .findViewById(R.id.btnRight));
        app.returnTo(form);
        // The chosen card shows as its bank name plus the last four digits, here 4202.
        assertEquals("对私示例农商银行-尾号4202", ((TextView) block.findViewById(R.id.tv_SettleInfo1)).getText().toString());
        SettleCardManageActTest.takePhoto(app, form, R.id.inDoor);
        SettleCardManageActTest.takePhoto(app, form, R.id.inBuschangsuo);
        Thread.sleep(900); // the button ignores a second tap within 800 ms
        app.click(form.findViewById(R.id.next));
        // With the door and premises photos but no cashier photo, submission asks for the cashier
        // shot.
        assertEquals("请拍摄收银台照片", ShadowToast.getTextOfLatestToast());

        SettleCardManageActTest.takePhoto(app, form, R.id.inshouyintai);
        Thread.sleep(900);
        app.click(form.findViewById(R.id.next));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(TransMerchantMGTAct.class, app.current.getClass());
        // The new merchant appears in the list under its short name, with review pending.
        View row = TransMerchantMGTActTest.row(app.current.findViewById(R.id.recyclerView), "商户简称：示例早餐店");
        assertTrue(AppDriver.texts(row).toString(), AppDriver.texts(row).contains("审核中"));
    }
}
