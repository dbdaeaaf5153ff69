/*
 * Opens the agency transaction summary as a seeded agency user. It checks that the period total,
 * the per-day screen and a single transaction's detail agree, and that the bottom tabs and the
 * pay-method drop-down narrow the totals. The static helpers read labels, lay out a list before
 * collecting its texts, and pick a drop-down entry after waiting out the screens' repeat-tap
 * guard. Other tests reuse these helpers.
 */
package com.quadalio.hjf.ui.activity.agency.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.google.android.material.tabs.TabLayout;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyTransRecordTotalMGTActTest {
    /** Yesterday: the last day the summary covers; the seed's recent transactions of A3001's merchants fall on it. */
    private static final String DAY = LocalDate.now().minusDays(1).toString();

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView only creates its item views once it is measured and laid out, so the list
     * gets a box 1080 wide and up to 10000 tall; that is enough for every row to be bound, not
     * just a first screenful.
     */
    public static List<String> rows(Activity a) {
        View list = a.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return AppDriver.texts(list);
    }

    static AppDriver open() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, "13900000003", "123456");
        // Login lands on the home grid, and its 交易汇总 entry opens the summary.
        return app.clickRow(app.current.findViewById(R.id.tabGridview), "交易汇总");
    }

    /** A user's pause between two taps on one view: the screens ignore a second tap within 800 ms. */
    public static void pause() {
        try {
            // This sleeps the real thread, so every call adds 900 ms to the test; that is 100 ms
            // past the 800 ms guard.
            Thread.sleep(900);
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Chooses an entry of a drop-down list opened by tapping the view. */
    public static void choose(AppDriver app, View opener, String entry) {
        // The pause comes first because choose is called twice in a row on the same opener, as in
        // the pay-method checks.
        pause();
        app.click(opener);
        // The drop-down is a PopupWindow, and the shadow application returns the one shown most
        // recently, so this lookup must come right after the click that opened it.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        app.clickRow(popup.findViewById(R.id.son_list), entry);
    }

    @Test
    public void periodDayAndDetailShowTheSameTotals() {
        AppDriver app = open();
        Activity period = app.current;
        assertEquals(AgencyTransRecordTotalMGTAct.class, period.getClass());
        // successful transactions of yesterday: 128.00 and 1000.00 (own), 120.00 (team); a failed 35.00 is not counted
        assertEquals("1248.00", text(period, R.id.tvTodayTrans));
        // 128.00 + 1000.00 + 120.00 = 1248.00 from the three successful transactions, hence a
        // count of 3.
        assertEquals("3", text(period, R.id.tvTodayCount));
        assertTrue(rows(period).toString(), rows(period).contains(DAY) && rows(period).contains("1248.00"));

        // Tapping the day row opens the day view, which must show the same total and count as the
        // period row.
        app.clickRow(period.findViewById(R.id.recyclerView), DAY);
        Activity day = app.current;
        assertEquals(AgencyTransRecordTotalDaysAct.class, day.getClass());
        assertEquals("1248.00", text(day, R.id.tvTodayTrans));
        assertEquals("3", text(day, R.id.tvTodayCount));
        List<String> list = rows(day);
        // The day list still shows the failed 35.00 with its status, even though the totals leave
        // it out.
        assertTrue(list.toString(), list.contains("示例福田面馆") && list.contains("交易失败") && list.contains("35.00"));

        app.clickRow(day.findViewById(R.id.recyclerView), "示例福田面馆");
        Activity detail = app.current;
        assertEquals(AgencyTransRecordTotalDetailsAct.class, detail.getClass());
        // The merchant's detail shows the 120.00 team transaction and the sub-agency above the
        // merchant.
        assertEquals("120.00", text(detail, R.id.jiaoyi_jine));
        assertEquals("示例福田二部", text(detail, R.id.order_up_agent));
        assertEquals("C1008000014", text(detail, R.id.order_mchno));
    }

    @Test
    public void tabsAndPayMethodNarrowTheSummaryAndAnEmptyOneShowsNoRows() {
        AppDriver app = open();
        Activity period = app.current;
        TabLayout tabs = period.findViewById(R.id.tablayout_bottom);
        app.click(tabs.getTabAt(1).view); // 直营: the agency's own merchants
        // For own merchants only, 128.00 + 1000.00 = 1128.00 over 2 transactions; the team's
        // 120.00 drops out.
        assertEquals("1128.00", text(period, R.id.tvTodayTrans));
        assertEquals("2", text(period, R.id.tvTodayCount));

        // Going back to the first tab makes the pay-method filter apply to all transactions.
        app.click(tabs.getTabAt(0).view);
        choose(app, period.findViewById(R.id.tv_trans_type), "支付宝支付");
        // Only one successful transaction, of 120.00, was paid that way.
        assertEquals("120.00", text(period, R.id.tvTodayTrans));
        assertEquals("1", text(period, R.id.tvTodayCount));

        choose(app, period.findViewById(R.id.tv_trans_type), "云闪付扫码"); // none this period
        // With no match the total shows as 0.00, and the day drops out of the list instead of
        // showing a zero row.
        assertEquals("0.00", text(period, R.id.tvTodayTrans));
        assertFalse(rows(period).contains(DAY));
    }
}
