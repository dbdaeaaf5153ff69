/*
 * Robolectric tests that log in as an agency account, open merchant management, switch to its
 * second tab and open a merchant by name. They then check the merchant detail screen's tabs
 * against the server's seed data. Each test starts from openTeamMerchant. tab finds a tab's
 * fragment and lays out its view so that list rows exist for text lookups, and text reads one
 * TextView. Opening another screen moves the driver's current activity, so the first test resets
 * it to the detail screen before it uses that screen's tabs again.
 */
package com.quadalio.hjf.ui.activity.agency.merchantmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.code.haijiefu.R;
import com.google.android.material.tabs.TabLayout;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.agency.terminalmgt.AgencyEquityRecordAct;
import com.quadalio.hjf.ui.activity.agency.trans.AgencyTransRecordTotalMGTActTest;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyMerchantDetailActTest {

    /** The view of the detail screen's tab fragment of that class, its list laid out. */
    private static View tab(Activity a, Class<? extends Fragment> cls) {
        // Only fragments the activity's manager holds at the moment are searched, which is why
        // later tabs are clicked before their fragment is looked up.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                View v = f.requireView();
                // The view is made exactly 1080 wide and up to 10000 high, so a long list has room
                // to lay out many rows; RecyclerView creates row views only during layout.
                v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
                v.layout(0, 0, 1080, v.getMeasuredHeight());
                return v;
            }
        }
        // Fails the test with the fragment's class name when no fragment of that class is held.
        throw new AssertionError(cls.getSimpleName() + " is not shown");
    }

    /**
     * Throws if the id is missing or the view is not a TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Merchant management, team tab, the team merchant of that name. */
    private static AppDriver openTeamMerchant(String name) {
        // An agency login; the driver's current activity is then the home screen that holds the
        // menu grid.
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, "13900000003", "123456");
        app.clickRow(app.current.findViewById(R.id.tabGridview), "商户管理");
        AgencyMerchantMGTAct merchants = (AgencyMerchantMGTAct) app.current;
        // Tab index 1 is the team tab, whose list lives in the second fragment of the merchant
        // screen's fragment list.
        app.click(((TabLayout) merchants.findViewById(R.id.tablayout)).getTabAt(1).view);
        app.clickRow(merchants.getFragmentList().get(1).requireView().findViewById(R.id.recyclerView), name);
        // Guards the later casts and view lookups, which assume the detail screen.
        assertEquals(AgencyMerchantDetailAct.class, app.current.getClass());
        return app;
    }

    @Test
    public void baseTransReportAndTerminalTabsShowTheMerchant() {
        AppDriver app = openTeamMerchant("示例福田花店");
        Activity detail = app.current;
        TabLayout tabs = detail.findViewById(R.id.tablayout);
        // The base and trans tabs are looked up without a click, so both fragments exist as soon
        // as the detail screen opens.
        View base = tab(detail, MerchantDetailsByBaseInfoFragment.class);
        assertEquals("M88010003", text(base, R.id.tvmerchantId));
        assertEquals("13800000013", text(base, R.id.tvmerchantPhone));
        assertEquals("示例福田团队", text(base, R.id.tvupAgentName));
        // this month's successful transactions: 66.00 WeChat on a debit card, 300.00 POS on a credit card
        View trans = tab(detail, MerchantDetailsByTransInfoFragment.class);
        // The total is the debit and credit sums added: 66.00 + 300.00 = 366.00. The WeChat figure
        // equals the debit one because that single trade counts in both.
        assertEquals("366.00", text(trans, R.id.transAmount));
        assertEquals("66.00", text(trans, R.id.debitTransAmount));
        assertEquals("300.00", text(trans, R.id.creditTransAmount));
        assertEquals("66.00", text(trans, R.id.wxtransAmount));

        app.click(tabs.getTabAt(2).view);
        List<String> reports = AppDriver.texts(tab(detail, MerchantDetailsByReportInfoFragment.class).findViewById(R.id.recyclerView));
        assertTrue(reports.toString(), reports.contains("C1007000013") && reports.contains("有效") && reports.contains("开通失败"));
        // Taps the policy name in the report row that holds that channel merchant number, found
        // through another test's row helper.
        app.click(AgencyMerchantPolicyActTest.row(tab(detail, MerchantDetailsByReportInfoFragment.class)
                .findViewById(R.id.recyclerView), "C1007000013").findViewById(R.id.policyName));
        assertEquals(AgencyMerchantPolicyAct.class, app.current.getClass());
        // the EPOS rate's bank codes 901, 902 shown by name
        assertTrue(app.screenTexts().toString(), app.screenTexts().contains("0.65") && app.screenTexts().contains("示例第一银行,示例农商银行"));

        // The policy screen is now current in the driver, so the detail screen is restored before
        // its tab bar is used again.
        app.current = detail;
        app.click(tabs.getTabAt(3).view);
        View terminals = tab(detail, MerchantDetailsByTerminalInfoFragment.class).findViewById(R.id.recyclerView);
        assertTrue(AppDriver.texts(terminals).toString(), AppDriver.texts(terminals).contains("绑定成功") && AppDriver.texts(terminals).contains("未绑定"));
        app.clickRow(terminals, "SN10080013"); // not bound: no details
        // The driver's current activity stays the detail screen when a tap opens nothing.
        assertEquals(detail, app.current);
        app.clickRow(terminals, "SN10070013");
        assertEquals(MerchantDTerminalDetailsAct.class, app.current.getClass());
        assertTrue(app.screenTexts().toString(), app.screenTexts().contains("示例电签POS") && app.screenTexts().contains("M88010003"));
        // The terminal details' next-step button leads to the terminal's order list, expected to
        // show 99.00 with both a paid and an unpaid status.
        app.click(app.current.findViewById(R.id.next_step));
        assertEquals(AgencyEquityRecordAct.class, app.current.getClass());
        List<String> orders = AgencyTransRecordTotalMGTActTest.rows(app.current);
        assertTrue(orders.toString(), orders.contains("99.00") && orders.contains("缴费成功") && orders.contains("未支付"));
    }

    @Test
    public void aMerchantWithoutTerminalsShowsAnEmptyList() {
        AppDriver app = openTeamMerchant("示例福田面馆");
        Activity detail = app.current;
        app.click(((TabLayout) detail.findViewById(R.id.tablayout)).getTabAt(3).view);
        View terminals = tab(detail, MerchantDetailsByTerminalInfoFragment.class);
        assertTrue(AppDriver.texts(terminals.findViewById(R.id.recyclerView)).isEmpty());
        // An empty result must also show the empty-state frame, not only zero rows.
        assertEquals(View.VISIBLE, terminals.findViewById(R.id.frameEmptyLaout).getVisibility());
    }

    @Test
    public void aFailedRefreshOfTheTransTabStopsItsIndicator() {
        AppDriver app = openTeamMerchant("示例福田花店");
        SmartRefreshLayout refresh = tab(app.current, MerchantDetailsByTransInfoFragment.class).findViewById(R.id.smartRefresh);
        AppDriver.server().sessions.clear(); // the session ran out: the refresh is answered with an error
        // Starts the fragment's refresh as a pull would, so its request goes out without a
        // session.
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the header's pull-down animation
        app.settle();
        assertTrue(app.screenTexts().contains("登录已失效，请重新登录"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the header's closing
        // The indicator must stop even though the request failed.
        assertFalse(refresh.isRefreshing());
    }
}
