/*
 * Robolectric test of syncing a rate policy to a chosen lower-level center and then seeing it on
 * that center. On the fee policy screen, the policy row's `itemtvLeft` cell opens
 * `AgencyAsyncPolicyAct`, whose `tvTab` opens `AgencySelectAgentAct` to pick centers. After
 * returning, the sync screen shows how many centers are chosen, and saving syncs the policy. The
 * test then opens the team screen and checks that the center shows the policy with only its card
 * channel.
 */
package com.quadalio.hjf.ui.activity.agency.policymgt;

import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.fragment;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.row;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.rows;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.tapAgain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.agency.agentmgt.AgencyAgentMGTByBossActTest;
import com.quadalio.hjf.ui.activity.agency.agentmgt.AgencyAgentPolicyAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyAsyncPolicyActTest {

    @Test
    public void syncsAPolicyToAChosenCenter() {
        AppDriver app = AgencyFeePolicyMGTActTest.policyScreen("13900002011");
        View list = fragment(app.current, AgencyAgentPolicyFragment.class).requireView().findViewById(R.id.recyclerView);
        app.click(row(list, "示例总部刷卡政策").findViewById(R.id.itemtvLeft));
        Activity sync = app.current;
        assertEquals(AgencyAsyncPolicyAct.class, sync.getClass());
        // Saving with no center chosen is refused with 请先选择需要同步的下级机构.
        app.click(sync.findViewById(R.id.btnNext));
        assertEquals("请先选择需要同步的下级机构", ShadowToast.getTextOfLatestToast());

        app.click(sync.findViewById(R.id.tvTab));
        assertEquals(AgencySelectAgentAct.class, app.current.getClass());
        View agents = app.current.findViewById(R.id.recycleView);
        // `rows` lays out the agent list, so the row lookups and the checkbox count below find
        // laid-out children.
        List<String> subs = rows(agents);
        assertTrue(subs.toString(), subs.contains("示例西南运营中心") && subs.contains("示例西北运营中心"));
        app.click(row(agents, "示例西北运营中心").findViewById(R.id.select));
        int checked = 0; // the chosen center, and those already on this policy, which the screen checks itself
        // The count is read from the checkboxes after the click, not fixed in the test; for
        // example, one center already on the policy plus the chosen one gives 已选中2个下级机构.
        for (int i = 0; i < ((ViewGroup) agents).getChildCount(); i++) {
            checked += ((CheckBox) ((ViewGroup) agents).getChildAt(i).findViewById(R.id.select)).isChecked() ? 1 : 0;
        }
        // `next` confirms the choice, and `returnTo(sync)` makes the sync screen current again for
        // the checks that follow.
        app.click(app.current.findViewById(R.id.next));
        app.returnTo(sync);
        assertEquals("已选中" + checked + "个下级机构", ((TextView) sync.findViewById(R.id.tvTab)).getText().toString());
        // With centers chosen, the save goes through and shows 同步成功.
        tapAgain(app, sync.findViewById(R.id.btnNext));
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());

        // the center's policy page now shows the synced policy
        app = AgencyAgentMGTByBossActTest.teamScreen("13900002011");
        View centers = app.current.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        View center = row(centers, "示例西北运营中心");
        assertEquals("示例总部刷卡政策", ((TextView) center.findViewById(R.id.itemtvpolicy)).getText().toString());
        app.click(center.findViewById(R.id.itemtvpolicy));
        assertEquals(AgencyAgentPolicyAct.class, app.current.getClass());
        List<String> rates = app.screenTexts();
        assertTrue(rates.toString(), rates.contains("示例总部刷卡政策") && rates.contains("示例刷卡通道") && !rates.contains("示例聚合通道")); // RP32 has the 1008 channel alone
    }
}
