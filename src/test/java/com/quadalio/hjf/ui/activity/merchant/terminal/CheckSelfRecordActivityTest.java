/*
 * Checks the self-check order screen in two ways. A merchant with a pending order gets a prompt on
 * the home screen whose confirm button opens the list, and confirming the order flips it to done.
 * A merchant without orders reaches the screen from the mine tab and sees the empty view.
 */
package com.quadalio.hjf.ui.activity.merchant.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.quadalio.hjf.ui.activity.merchant.mine.MerchantFeePolicyActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckSelfRecordActivityTest {

    @Test
    public void homePromptLeadsToPendingOrderWhichIsConfirmed() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800001101", "123456");
        assertTrue(app.screenTexts().toString(), app.screenTexts().contains("温馨提示"));
        app.click(app.dialog().findViewById(R.id.affirm));
        assertEquals(CheckSelfRecordActivity.class, app.current.getClass());
        ViewGroup rows = app.current.findViewById(R.id.recyclerView);
        View pending = null;
        // Only rows that are already children are scanned, without the scrolling that
        // SettleCardManageActTest.row does. If the order's row is not among them, pending stays
        // null and the next assertion cannot pass.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppDriver.texts(rows.getChildAt(i)).contains("Q202611010001")) {
                pending = rows.getChildAt(i);
            }
        }
        assertTrue(AppDriver.texts(pending).contains("待完成"));
        assertTrue(AppDriver.texts(pending).contains("199.00元"));
        app.click(pending.findViewById(R.id.changeTerm));
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        // The same recycler is scanned again after the confirm, so the changed status is expected
        // on the row in place, without leaving the screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppDriver.texts(rows.getChildAt(i)).contains("Q202611010001")) {
                assertTrue(AppDriver.texts(rows.getChildAt(i)).contains("已完成"));
            }
        }
    }

    @Test
    public void merchantWithoutOrdersSeesTheEmptyView() {
        AppDriver app = MerchantFeePolicyActTest.mine("13800001301");
        app.click(app.current.findViewById(R.id.rlmerchantCheckSelf));
        assertEquals(CheckSelfRecordActivity.class, app.current.getClass());
        assertTrue(app.screenTexts().contains("暂无数据"));
    }
}
