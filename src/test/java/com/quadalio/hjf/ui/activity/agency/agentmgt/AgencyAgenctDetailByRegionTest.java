/*
 * Drives a region center's detail screen end to end: it opens the center from the boss team list,
 * checks its info, rates and team volume tabs, then saves a cashback setting and reopens to
 * confirm it was kept. The expected volume is computed from the fake server's orgDayCounts table,
 * so the test keeps matching when that data changes.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt;

import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.choose;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.tab;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.tapAgain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AgencyAgenctDetailByRegionTest {

    /**
     * Goes through login as the boss account and the 团队管理 grid, then opens one center from the
     * first fragment's list; each call starts from a fresh login.
     */
    static AppDriver centerDetail() {
        AppDriver app = AgencyAgentMGTByBossActTest.teamScreen("13900000001");
        AgencyAgentMGTByBossAct act = (AgencyAgentMGTByBossAct) app.current;
        // Tapping the row labelled with the center's name leaves the driver's current activity on
        // that center's detail screen, which the test asserts right after.
        return app.clickRow(act.getFragmentList().get(0).requireView().findViewById(R.id.recyclerView), "示例华南运营中心");
    }

    @Test
    public void showsACentersInfoRatesVolumesAndEditsItsCashback() {
        AppDriver app = centerDetail();
        assertEquals(AgencyAgenctDetailByRegion.class, app.current.getClass());
        List<String> base = app.screenTexts();
        // O2001 is the center's own number; the test's team set below starts with it.
        assertTrue(base.toString(), base.contains("示例华南运营中心") && base.contains("O2001"));

        tab(app, 1); // 结算费率: the center's policy and its rates
        List<String> rates = app.screenTexts();
        assertTrue(rates.toString(), rates.contains("示例标准政策") && rates.contains("0.55"));

        tab(app, 3); // 交易汇总: the center's team volumes
        BigDecimal total = BigDecimal.ZERO;
        // Only rows for the center and these four agents count, so a row with any other userNo is
        // skipped even if it is in the table.
        Set<String> team = Set.of("O2001", "A3001", "A3002", "A5001", "A6001");
        for (JsonElement e : AppDriver.server().table("orgDayCounts")) {
            JsonObject r = e.getAsJsonObject();
            if (team.contains(r.get("userNo").getAsString())) {
                // Amounts are read as strings into BigDecimal, so adding them gives exact decimal
                // sums with no float rounding.
                total = total.add(new BigDecimal(r.get("transAmount").getAsString()));
            }
        }
        // setScale(2) pads the sum to two places, e.g. a total of 150 shows as "150.00" and 12.5 +
        // 3.25 as "15.75"; a sum with more than two places would make setScale throw rather than
        // round.
        assertEquals(total.setScale(2).toPlainString(), ((TextView) app.current.findViewById(R.id.totalTransAmount)).getText().toString());

        tab(app, 2); // 活动返现: set the center's cashback
        // The first tap comes before any amount is filled, so the screen refuses with the
        // service-fee prompt.
        app.click(app.current.findViewById(R.id.next_step));
        assertEquals("请设置服务费金额", ShadowToast.getTextOfLatestToast());
        // One service amount goes into the activity list, and then "1" goes into each of the four
        // traffic-fee period lists.
        choose(app, app.current.findViewById(R.id.activeConfigRecyclerView), R.id.et_amount, "66");
        int[] periods = {R.id.trafficFeeConfigRecyclerView1, R.id.trafficFeeConfigRecyclerView2, R.id.trafficFeeConfigRecyclerView3,
                R.id.trafficFeeConfigRecyclerView4};
        for (int id : periods) {
            choose(app, app.current.findViewById(id), R.id.et_amount1, "1");
        }
        // The second tap on the same button goes through tapAgain, not click.
        tapAgain(app, app.current.findViewById(R.id.next_step));
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());

        // Opening the center again from a new login shows that the cashback was stored on the
        // server and not only kept on the screen.
        app = centerDetail();
        tab(app, 2);
        View row = ((android.view.ViewGroup) app.current.findViewById(R.id.activeConfigRecyclerView)).getChildAt(0);
        // The first activity row comes back ticked and shows the 66 that was entered above.
        assertTrue(((CheckBox) row.findViewById(R.id.cblevel_1)).isChecked());
        assertEquals("66", ((EditText) row.findViewById(R.id.et_amount)).getText().toString());
    }
}
