/*
 * Checks the region account's team screen: it splits direct from indirect agents into two tabs,
 * filters by network-entry status from a popup list, and narrows the selected tab with the top
 * search. It uses teamScreen and rows from the boss test, since both screens are reached the same
 * way.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyAgentMGTByRegionActTest {

    @Test
    public void listsDirectAndIndirectAgentsAndSearches() {
        // With this account, teamScreen lands on AgencyAgentMGTByRegionAct instead of the boss
        // screen.
        AppDriver app = AgencyAgentMGTByBossActTest.teamScreen("13900000003");
        AgencyAgentMGTByRegionAct act = (AgencyAgentMGTByRegionAct) app.current;
        // tvAgentTotal shows 3 and tvDirectAgentTotal shows 2; the two direct teams are in tab 0
        // and 示例福田二部 is in tab 1.
        assertEquals("3", ((TextView) act.findViewById(R.id.tvAgentTotal)).getText().toString());
        assertEquals("2", ((TextView) act.findViewById(R.id.tvDirectAgentTotal)).getText().toString());
        List<String> direct = AgencyAgentMGTByBossActTest.rows(act.getFragmentList().get(0));
        assertTrue(direct.toString(), direct.contains("示例福田团队") && direct.contains("示例龙华团队"));
        assertFalse(direct.contains("示例福田二部"));
        List<String> indirect = AgencyAgentMGTByBossActTest.rows(act.getFragmentList().get(1));
        assertTrue(indirect.toString(), indirect.contains("示例福田二部"));
        assertFalse(indirect.contains("示例福田团队"));

        app.click(act.getFragmentList().get(0).requireView().findViewById(R.id.tv_authstatus)); // the 入网状态 filter
        // The filter opens a popup window, and its son_list holds the status choices; the newest
        // popup is taken from the application shadow.
        app.clickRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.son_list), "入网成功");
        direct = AgencyAgentMGTByBossActTest.rows(act.getFragmentList().get(0));
        // Both direct teams are still listed after picking 入网成功.
        assertTrue(direct.toString(), direct.contains("示例福田团队") && direct.contains("示例龙华团队"));

        app.search(act.findViewById(R.id.etCodeplate), "龙华"); // the top search filters the selected tab
        direct = AgencyAgentMGTByBossActTest.rows(act.getFragmentList().get(0));
        assertTrue(direct.contains("示例龙华团队"));
        assertFalse(direct.contains("示例福田团队"));
    }
}
