/*
 * Opens a direct agent's policy screen from the region team list by tapping that row's policy
 * button, then checks that the policy name, channel, withdrawal heading and both rates appear
 * among the screen's texts.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt;

import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyAgentPolicyActTest {

    @Test
    public void showsADirectAgentsPolicyRates() {
        AppDriver app = AgencyAgentMGTByBossActTest.teamScreen("13900000003");
        AgencyAgentMGTByRegionAct act = (AgencyAgentMGTByRegionAct) app.current;
        // The row is picked out by team name from the direct tab (fragment 0), and only its
        // itemtvpolicy view is tapped, not the row itself.
        View agent = row(act.getFragmentList().get(0).requireView().findViewById(R.id.recyclerView), "示例福田团队");
        app.click(agent.findViewById(R.id.itemtvpolicy));
        assertEquals(AgencyAgentPolicyAct.class, app.current.getClass());
        List<String> rates = app.screenTexts();
        // 示例代理政策 carries A3001's own rates on both channels; the first shown is its withdrawal rates (对私 8, 对公 6)
        assertTrue(rates.toString(), rates.contains("示例代理政策") && rates.contains("示例聚合通道") && rates.contains("机构出款设置(%)")
                && rates.contains("6") && rates.contains("8"));
    }
}
