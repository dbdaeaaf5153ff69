/*
 * Robolectric tests of the agency's own policy screen, which holds a rate tab at `fragmentList`
 * index 0 and a cashback tab at index 1. Ticking a channel in the rate tab changes which fee list
 * is shown. The cashback tab lists the service-fee and first-period traffic-fee rules, each with
 * the cap for lower levels. An agency with no cashback policy sees a notice and an empty fee list.
 */
package com.quadalio.hjf.ui.activity.agency.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyMinePolicyActTest {

    @Test
    public void ratesFollowThePickedChannelAndCashbackShows() {
        AppDriver app = AgencyMineTotalDataActTest.mine("13900000017", R.id.rlminePolicy);
        AgencyMinePolicyAct act = (AgencyMinePolicyAct) app.current;
        List<String> rates = AgencyMineTotalDataActTest.texts(act.fragmentList.get(0), R.id.feeRecyclerView);
        assertTrue(rates.toString(), rates.contains("POS收单费率信息(%)") && rates.contains("0.63"));

        ViewGroup channels = act.fragmentList.get(0).requireView().findViewById(R.id.channelRecyclerView);
        // The result is dropped; the call only lays out the channel list so its rows exist before
        // the loop reads them.
        AgencyMineTotalDataActTest.texts(act.fragmentList.get(0), R.id.channelRecyclerView);
        // Every channel row whose texts include 示例聚合通道 has its `cbName` clicked.
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (AppDriver.texts(channels.getChildAt(i)).contains("示例聚合通道")) {
                app.click(channels.getChildAt(i).findViewById(R.id.cbName));
            }
        }
        // The fee list is read again after the click: the offline rates with 0.60 take the place
        // of the POS rates, so 0.63 is gone.
        rates = AgencyMineTotalDataActTest.texts(act.fragmentList.get(0), R.id.feeRecyclerView);
        assertTrue(rates.toString(), rates.containsAll(List.of("线下收单费率信息(%)", "0.60", "机构出款设置(%)")));
        assertFalse(rates.contains("0.63"));

        List<String> cashback = AgencyMineTotalDataActTest.texts(act.fragmentList.get(1), R.id.activeConfigRecyclerView);
        // `containsAll` checks only that each text appears somewhere in the list, not its order or
        // which row holds it.
        assertTrue(cashback.toString(), cashback.containsAll(List.of("服务费99元", "60", "服务费199元", "注：下级必须低于或等于80.0元")));
        List<String> firstPeriod = AgencyMineTotalDataActTest.texts(act.fragmentList.get(1), R.id.trafficFeeConfigRecyclerView1);
        assertTrue(firstPeriod.toString(), firstPeriod.containsAll(List.of("首期流量费36元", "注：下级必须低于或等于30元")));
    }

    @Test
    public void agencyWithoutCashbackPolicyIsTold() {
        AppDriver app = AgencyMineTotalDataActTest.mine("13900000019", R.id.rlminePolicy);
        assertTrue(app.screenTexts().contains("未配置返现政策"));
        AgencyMinePolicyAct act = (AgencyMinePolicyAct) app.current;
        assertTrue(AgencyMineTotalDataActTest.texts(act.fragmentList.get(0), R.id.feeRecyclerView).isEmpty());
    }
}
