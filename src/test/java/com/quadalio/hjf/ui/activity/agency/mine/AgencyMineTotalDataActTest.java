/*
 * Robolectric tests of the agency's daily and monthly summary screen, plus two helpers that the
 * other mine-page tests share. `mine` logs in, opens tab 2 of the bottom bar, clicks the given row
 * and returns the driver from that click. `texts` lays out one view of a tab fragment before
 * reading its texts. The tests check that day rows add up into month rows and that an agency with
 * no counts sees the empty placeholder.
 */
package com.quadalio.hjf.ui.activity.agency.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.common.MainActivityTest;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyMineTotalDataActTest {

    /** Logs in and opens a row of the mine page. */
    static AppDriver mine(String account, int row) {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, account, "123456");
        app.click(MainActivityTest.tabBar(app.current).getChildAt(2));
        // Callers use the driver returned by `click`, whose current screen is the one the row
        // opened.
        return app.click(app.current.findViewById(row));
    }

    /** The texts of a tab's laid-out view. */
    static List<String> texts(Fragment tab, int id) {
        View v = tab.requireView().findViewById(id);
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        return AppDriver.texts(v);
    }

    @Test
    public void dayAndMonthSummariesAddUpTheDayCounts() {
        AgencyMineTotalDataAct act = (AgencyMineTotalDataAct) mine("13900000017", R.id.rlTotalData).current;
        LocalDate today = LocalDate.now();
        // Fragment 0 lists days and fragment 1 lists months; today shows 1000.00 of direct volume
        // with 2.00 of profit, and yesterday shows 2000.00.
        List<String> days = texts(act.fragmentList.get(0), R.id.recyclerView);
        assertTrue(days.toString(), days.containsAll(List.of("日期：" + today, "直营交易额：1000.00", "直营分润：2.00",
                "日期：" + today.minusDays(1), "直营交易额：2000.00")));
        List<String> months = texts(act.fragmentList.get(1), R.id.recyclerView);
        // With today past the 1st, yesterday falls in the same month and the month total is
        // 1000.00 + 2000.00 = 3000.00; on the 1st, yesterday falls in the month before, leaving
        // 1000.00.
        boolean yesterdayThisMonth = today.getDayOfMonth() > 1;
        // The first seven characters of the ISO date are the year and month, and the current month
        // must be the first row.
        assertEquals("日期：" + today.toString().substring(0, 7), months.get(0));
        assertTrue(months.toString(), months.contains(yesterdayThisMonth ? "直营交易额：3000.00" : "直营交易额：1000.00"));
        // Forty days back always falls in an earlier month, and that month must have a row too.
        assertTrue(months.contains("日期：" + today.minusDays(40).toString().substring(0, 7)));
    }

    @Test
    public void agencyWithoutCountsSeesAnEmptySummary() {
        AgencyMineTotalDataAct act = (AgencyMineTotalDataAct) mine("13900000019", R.id.rlTotalData).current;
        assertTrue(texts(act.fragmentList.get(0), R.id.frameEmptyLaout).contains("暂无数据"));
    }
}
