/*
 * Checks the income-management screens of account 13900000003. The flow goes from the period
 * summary to one day's list to a single record. It covers profit shares and, on tab 1, cashbacks.
 * The data has three profit shares and two cashbacks dated yesterday, so every total is asserted
 * against numbers summed from that fixed data. DAY is yesterday as an ISO date, the same text as
 * the day rows show.
 */
package com.quadalio.hjf.ui.activity.agency.profitmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import com.code.haijiefu.R;
import com.google.android.material.tabs.TabLayout;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.agency.trans.AgencyTransRecordTotalMGTActTest;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyProfitRecordMGTActTest {
    /**
     * LocalDate.toString gives yyyy-MM-dd, so DAY matches a row's date text exactly.
     */
    private static final String DAY = LocalDate.now().minusDays(1).toString();

    private static String text(Activity a, int id) {
        // Reuses the text reader of the transaction tests so values are read the same way in both.
        return AgencyTransRecordTotalMGTActTest.text(a, id);
    }

    private static AppDriver open() {
        // Logs in as the agency account that owns the fixed profit data, then opens 收益管理.
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, "13900000003", "123456");
        return app.clickRow(app.current.findViewById(R.id.tabGridview), "收益管理");
    }

    @Test
    public void profitSharePeriodDayAndDetailAddUp() {
        AppDriver app = open();
        Activity period = app.current;
        assertEquals(AgencyProfitRecordMGTAct.class, period.getClass());
        // yesterday's shares: 0.26 on 128.00, 2.00 on 1000.00, 0.12 on 120.00
        assertEquals("1248.00", text(period, R.id.tvTodayTrans));
        // The profit shares add up to 0.26 + 2.00 + 0.12 = 2.38, and their trade amounts to 128.00
        // + 1000.00 + 120.00 = 1248.00.
        assertEquals("2.38", text(period, R.id.tvTodayWithdraw));
        // One row per share, so the count is 3.
        assertTrue(AgencyTransRecordTotalMGTActTest.rows(period).contains("笔数：3"));

        // Tapping yesterday's row opens that day's list, AgencyProfitInfoAct.
        app.clickRow(period.findViewById(R.id.recyclerView), DAY);
        Activity day = app.current;
        assertEquals(AgencyProfitInfoAct.class, day.getClass());
        // The day's totals must equal the period totals, because all three shares fall on that
        // day.
        assertEquals("1248.00", text(day, R.id.tvTodayTrans));
        assertEquals("2.38", text(day, R.id.tvTodayWithdraw));
        // Picks the merchant whose share is 0.12 on a 120.00 trade.
        app.clickRow(day.findViewById(R.id.recyclerView), "示例福田面馆");
        assertEquals(AgencyProfitDetailsAct.class, app.current.getClass());
        List<String> detail = app.screenTexts();
        assertTrue(detail.toString(), detail.contains("交易金额：120.00") && detail.contains("分润金额：0.12"));
    }

    @Test
    public void theLastMonthPresetOfADaysSharesRunsFromYesterdayToToday() {
        AppDriver app = open();
        app.clickRow(app.current.findViewById(R.id.recyclerView), DAY);
        Activity day = app.current;
        // The time field opens a popup of preset ranges. getLatestPopupWindow then returns that
        // popup.
        app.click(day.findViewById(R.id.tv_time));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioButton) popup.findViewById(R.id.rb2)).setChecked(true);
        ((RadioButton) popup.findViewById(R.id.rb10)).setChecked(true); // 近一月
        app.click(popup.findViewById(R.id.btnnext));
        // The chosen range is shown as start, 至, end: yesterday to today.
        assertEquals(DAY + "至" + LocalDate.now(), text(day, R.id.tv_time));
    }

    @Test
    public void cashbackPeriodDayAndDetailAddUp() {
        AppDriver app = open();
        Activity period = app.current;
        // Tab 1 switches the summary from profit shares to cashbacks.
        app.click(((TabLayout) period.findViewById(R.id.tablayout)).getTabAt(1).view); // 返现
        // yesterday's cashbacks: 50.00 (service fee, own merchant) and 10.00 (communication fee, team merchant)
        assertEquals("60.00", text(period, R.id.tvTodayTrans));
        // Filtering to 通讯费 keeps only the 10.00 cashback.
        AgencyTransRecordTotalMGTActTest.choose(app, period.findViewById(R.id.tv_trans_type), "通讯费");
        assertEquals("10.00", text(period, R.id.tvTodayTrans));
        // Resets the filter so the day screen below lists both cashbacks.
        AgencyTransRecordTotalMGTActTest.choose(app, period.findViewById(R.id.tv_trans_type), "全部");

        app.clickRow(period.findViewById(R.id.recyclerView), DAY);
        Activity day = app.current;
        assertEquals(AgencyBackBenefitInfoAct.class, day.getClass());
        // 50.00 + 10.00 = 60.00 for the day.
        assertEquals("60.00", text(day, R.id.tvTodayTrans));
        app.clickRow(day.findViewById(R.id.recyclerView), "示例福田面馆");
        assertEquals(AgencyBackBenefitDetailsAct.class, app.current.getClass());
        // This merchant's cashback is the 10.00 communication fee.
        assertTrue(app.screenTexts().toString(), app.screenTexts().toString().contains("10.00"));
    }

    @Test
    public void aPayMethodWithoutSharesShowsAnEmptyList() {
        AppDriver app = open();
        Activity period = app.current;
        // No share was paid with this method, so both the total and the list are empty.
        AgencyTransRecordTotalMGTActTest.choose(app, period.findViewById(R.id.tv_trans_type), "云闪付扫码");
        assertEquals("0.00", text(period, R.id.tvTodayTrans));
        assertFalse(AgencyTransRecordTotalMGTActTest.rows(period).contains(DAY));
    }
}
