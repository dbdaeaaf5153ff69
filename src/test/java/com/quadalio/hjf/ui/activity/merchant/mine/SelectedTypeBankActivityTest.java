/*
 * Walks the debit-card form's three pickers in order (area, head bank, then branch) and checks
 * that each choice lands in its field on the form. The final assertions show that the area picked
 * first is still on the form after the branch pick. The text helper reads a TextView's current
 * text as a String.
 */
package com.quadalio.hjf.ui.activity.merchant.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.quadalio.hjf.ui.activity.merchant.debitcard.AddDebitCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectedTypeBankActivityTest {

    /**
     * Casts without checking, so the id must belong to a TextView or one of its subclasses.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void headBankAndBranchSearchedAndPickedFillTheCardForm() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        Activity form = app.start(new Intent(app.current, AddDebitCardActivity.class)).current;
        app.click(form.findViewById(R.id.rl_area_));
        app.clickRow(app.current.findViewById(R.id.father_list), "广东省");
        app.clickRow(app.current.findViewById(R.id.son_list), "深圳市");
        app.returnTo(form);

        app.click(form.findViewById(R.id.rl_bank));
        assertEquals(SelectedTypeBankActivity.class, app.current.getClass());
        TextView search = app.current.findViewById(R.id.etCodeplate);
        // A search with no match only raises the no-more-data toast, so a second, narrower search
        // must bring up the bank before its row can be clicked.
        app.search(search, "不存在的银行");
        assertEquals("没有更多数据...", ShadowToast.getTextOfLatestToast());
        app.search(search, "第一");
        app.clickRow(app.current.findViewById(R.id.list), "示例第一银行");
        app.returnTo(form);
        assertEquals("示例第一银行", text(form, R.id.tv_bank_name));

        app.click(form.findViewById(R.id.rl_subbank));
        assertEquals(SelectedSubBankActivity.class, app.current.getClass());
        // The branch search runs only after the head bank is set, and the branch picked belongs to
        // that bank and to the area chosen earlier.
        app.search(app.current.findViewById(R.id.etCodeplate), "福田");
        app.clickRow(app.current.findViewById(R.id.list), "示例第一银行深圳福田支行");
        app.returnTo(form);
        assertEquals("广东省深圳市", text(form, R.id.tv_area_name));
        assertEquals("示例第一银行深圳福田支行", text(form, R.id.tv_subbank_name));
    }
}
