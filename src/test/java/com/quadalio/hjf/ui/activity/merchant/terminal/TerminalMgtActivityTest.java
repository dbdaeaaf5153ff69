/*
 * Drives the terminal list from the home grid through three cases: binding a listed unbound
 * terminal in place, binding a new one by barcode on the open-trade form (including its validation
 * errors), and replacing a bound terminal with a new one. row wraps the shared scrolling row
 * finder for the list screen. openList goes back to the home activity and reopens the list so it
 * reloads, and bind fills in barcode and address and taps bind.
 */
package com.quadalio.hjf.ui.activity.merchant.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.auth.OpenJiaoyiAct;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.quadalio.hjf.ui.activity.merchant.settlecard.SettleCardManageActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class TerminalMgtActivityTest {

    /** The terminal list's row that shows text. */
    private static View row(Activity list, String text) {
        return SettleCardManageActTest.row(list.findViewById(R.id.recyclerView), text);
    }

    /**
     * Returns the driver, not the activity, so callers read current to get the list just opened.
     */
    private static AppDriver openList(AppDriver app, Activity home) {
        app.current = home;
        app.clickRow(home.findViewById(R.id.tabGridview), "设备管理");
        assertEquals(TerminalMgtActivity.class, app.current.getClass());
        return app;
    }

    private static AppDriver bind(AppDriver app, String sn, String address) {
        ((EditText) app.current.findViewById(R.id.sms_nu)).setText(sn);
        ((EditText) app.current.findViewById(R.id.bufang)).setText(address);
        // Goes through tapAgain so that consecutive bind taps on the same form, such as the empty
        // and unknown-barcode tries, each register.
        return SettleCardManageActTest.tapAgain(app, app.current.findViewById(R.id.bind));
    }

    @Test
    public void listedTerminalIsBoundAndNewOnesBindAndReplaceOld() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800001301", "123456");
        Activity home = app.current;
        Activity list = openList(app, home).current;
        View unbound = row(list, "SN号:SN13019002");
        assertTrue(AppDriver.texts(unbound).contains("未绑定"));
        app.click(unbound.findViewById(R.id.changeTerm));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.texts(row(list, "SN号:SN13019002")).contains("绑定成功"));

        app.click(list.findViewById(R.id.recycler_btn_next));
        assertEquals(OpenJiaoyiAct.class, app.current.getClass());
        // With both fields empty, the form only raises the toast asking for the barcode.
        bind(app, "", "");
        assertEquals("请输入终端条形码", ShadowToast.getTextOfLatestToast());
        bind(app, "SN13019999", "深圳市南山区示例路1号");
        assertTrue(app.screenTexts().contains("终端不存在，请核对终端条形码"));
        // The unknown-barcode error is a dialog, and it must be dismissed before the next bind on
        // the same form.
        app.click(app.dialog().findViewById(R.id.affirm));
        bind(app, "SN13010001", "深圳市南山区示例路1号");
        // A successful bind closes the form, so the list is reopened from home to see the new
        // terminal.
        assertTrue(app.current.isFinishing());
        list = openList(app, home).current;
        assertTrue(AppDriver.texts(row(list, "SN号:SN13010001")).contains("绑定成功"));

        // Changing a bound terminal opens the same form. Binding the new barcode there takes the
        // old terminal off the list, which the two listed checks confirm.
        app.click(row(list, "SN号:SN13019001").findViewById(R.id.changeTerm));
        assertEquals(OpenJiaoyiAct.class, app.current.getClass());
        bind(app, "SN13010002", "深圳市南山区示例路2号");
        list = openList(app, home).current;
        assertTrue(SettleCardManageActTest.listed(list.findViewById(R.id.recyclerView), "SN号:SN13010002"));
        assertFalse(SettleCardManageActTest.listed(list.findViewById(R.id.recyclerView), "SN号:SN13019001"));
    }
}
