/*
 * Logs a merchant in, taps the home screen's limit-rules entry and checks the grid of limits and
 * usage that the limits screen fills in. The whole path runs through the shared login helper, so
 * the expected figures come from the stub data behind that account.
 */
package com.quadalio.hjf.ui.activity.merchant.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class LimitDetailsActTest {

    @Test
    public void homeLimitRulesShowUsagePerChannel() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        app.click(app.current.findViewById(R.id.tvlimitRules));
        assertEquals(LimitDetailsAct.class, app.current.getClass());
        assertEquals("5000.00", ((TextView) app.current.findViewById(R.id.tv3_1)).getText().toString());
        String wechatDay = ((TextView) app.current.findViewById(R.id.tv3_2)).getText().toString();
        // The WeChat day usage is only bounded below at 128.00, so more recorded usage still
        // passes. The limit half must read exactly 20000.00, and both halves must keep two
        // decimals.
        assertTrue(wechatDay, wechatDay.matches("\\d+\\.\\d\\d/20000\\.00") && Double.parseDouble(wechatDay.split("/")[0]) >= 128.00);
        assertTrue(app.screenTexts().contains("09:00-22:00"));
        // row 4, POS IC credit: yesterday's 1000.00 chip card payment, within this month unless today is the 1st
        assertEquals("20000.00", ((TextView) app.current.findViewById(R.id.tv4_1)).getText().toString());
        assertEquals("0.00/50000.00", ((TextView) app.current.findViewById(R.id.tv4_2)).getText().toString());
        // On the 1st, yesterday's payment falls in the previous month, so this month's usage is
        // 0.00. On any other day it is 1000.00; on the 15th, for example, the cell reads
        // 1000.00/1000000.00.
        String month = LocalDate.now().getDayOfMonth() > 1 ? "1000.00" : "0.00";
        assertEquals(month + "/1000000.00", ((TextView) app.current.findViewById(R.id.tv4_3)).getText().toString());
    }
}
