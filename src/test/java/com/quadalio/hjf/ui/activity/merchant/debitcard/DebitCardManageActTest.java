/*
 * Adds a debit card, edits its bank, and then picks it from the settlement form. card points the
 * driver back at the form, opens DebitCardManageAct through the form's select button, and returns
 * the row that shows the given masked number. pick opens a list from a form row, clicks an entry,
 * and returns to the form. The form activity is kept for the whole test and made current again
 * before each step, because the add, edit and list screens take over the driver.
 */
package com.quadalio.hjf.ui.activity.merchant.debitcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.quadalio.hjf.ui.activity.merchant.settlecard.SettleCardManageActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DebitCardManageActTest {

    private static View card(AppDriver app, Activity form, String text) {
        // The previous step left the driver on another screen, so the form is made current before
        // its button is tapped.
        app.current = form;
        SettleCardManageActTest.tapAgain(app, form.findViewById(R.id.select));
        assertEquals(DebitCardManageAct.class, app.current.getClass());
        return SettleCardManageActTest.row(app.current.findViewById(R.id.recyclerView), text);
    }

    private static void pick(AppDriver app, Activity form, int row, int list, String text) {
        app.click(form.findViewById(row));
        app.clickRow(app.current.findViewById(list), text);
        app.returnTo(form);
    }

    @Test
    public void addedCardIsListedEditedAndPicked() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800001301", "123456");
        app.clickRow(app.current.findViewById(R.id.tabGridview), "结算卡管理");
        // btn1 on the device merchant's row opens the settlement form that the rest of the test
        // works from.
        app.click(SettleCardManageActTest.row(app.current.findViewById(R.id.recyclerView), "C1007011301(示例设备商户)").findViewById(R.id.btn1));
        Activity form = app.current;
        // Before anything is added, the existing card must be listed, masked to its first and last
        // four digits.
        card(app, form, "6222********1301");

        Activity add = app.click(app.current.findViewById(R.id.recycler_btn_next)).current;
        assertEquals(AddDebitCardActivity.class, add.getClass());
        app.click(add.findViewById(R.id.next_step));
        // With nothing filled, the add screen first asks for the opening permit photo.
        assertEquals("请拍摄开户许可证照片", ShadowToast.getTextOfLatestToast());
        app.click(add.findViewById(R.id.self));
        SettleCardManageActTest.takePhoto(app, add, R.id.idz);
        ((TextView) add.findViewById(R.id.card_no)).setText("6217000013019999");
        app.pickBank(add, "示例第一银行深圳福田支行");
        ((TextView) add.findViewById(R.id.iphone_no)).setText("13800001399");
        SettleCardManageActTest.tapAgain(app, add.findViewById(R.id.next_step));
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());

        View added = card(app, form, "6217********9999");
        // The new row shows the bank name taken from the chosen branch.
        assertTrue(AppDriver.texts(added).contains("示例第一银行"));
        Activity edit = app.click(added.findViewById(R.id.btnLeft)).current;
        assertEquals(EditDebitCardActivity.class, edit.getClass());
        app.click(edit.findViewById(R.id.next_step));
        // Submitting the edit screen without a new photo first asks for the card's front photo.
        assertEquals("请拍摄银行卡正面照片", ShadowToast.getTextOfLatestToast());
        SettleCardManageActTest.takePhoto(app, edit, R.id.idz);
        pick(app, edit, R.id.rl_bank, R.id.list, "示例农商银行");
        // The sub-branch chosen here belongs to the bank picked on the line before.
        pick(app, edit, R.id.rl_subbank, R.id.list, "示例农商银行深圳科技园支行");
        SettleCardManageActTest.tapAgain(app, edit.findViewById(R.id.next_step));
        assertEquals("编辑完成", ShadowToast.getTextOfLatestToast());

        View edited = card(app, form, "6217********9999");
        assertTrue(AppDriver.texts(edited).contains("示例农商银行"));
        // btnRight picks the card, and the form then shows its bank and the full, unmasked card
        // number.
        app.click(edited.findViewById(R.id.btnRight));
        app.returnTo(form);
        assertEquals("示例农商银行", ((TextView) form.findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals("6217000013019999", ((TextView) form.findViewById(R.id.tv_SettleInfo)).getText().toString());
    }
}
