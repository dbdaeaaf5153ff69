/*
 * Exercises award configuration from the terminal hub. A batch open picks a policy, sets an amount
 * and needs at least one agent, and the single edit then shows and changes that amount. Further
 * tests show that a cleared amount is refused and that closing the type popup keeps the earlier
 * choice. Rows are found through the terminal test's helpers, and the driver's current activity is
 * set back by hand when the test jumps between screens.
 */
package com.quadalio.hjf.ui.activity.agency.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.agency.terminalmgt.AgencyTerminalMGTTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyAwardMGTActTest {

    @Test
    public void opensAnAwardForAnAgentAndEditsOne() {
        AppDriver app = AgencyTerminalMGTTest.hub("奖励配置");
        Activity awards = app.current;
        View list = awards.findViewById(R.id.recyclerView);
        List<String> shown = AgencyTerminalMGTTest.rows(app, list, "示例终端激活返现");
        // The checks run on the joined text, so the agent numbers match inside longer row strings:
        // before the batch open only A5016 is listed.
        assertTrue(shown.toString(), shown.toString().contains("A5016") && !shown.toString().contains("A5017"));

        app.click(awards.findViewById(R.id.btnRight)); // 批量开通政策
        Activity open = app.current;
        app.click(open.findViewById(R.id.rlPolicy));
        app.clickRow(app.current.findViewById(R.id.recyclerView), "示例终端激活返现");
        // After the policy is picked from its list, the driver goes back to the open form, which
        // now shows that policy's rules.
        app.returnTo(open);
        View rules = open.findViewById(R.id.activeConfigRecyclerView);
        AgencyTerminalMGTTest.rows(app, rules, "[请输入激活奖励金额]");
        // The amount field is found through the row holding the 请输入激活奖励金额 label.
        EditText amount = AgencyTerminalMGTTest.row(rules, "[请输入激活奖励金额]").findViewById(R.id.et_amount);
        amount.setText("30");
        app.click(open.findViewById(R.id.next_step));
        Activity agents = app.current;
        assertEquals(AgencySelectNeedOpenAwardAgentAct.class, agents.getClass());
        app.click(agents.findViewById(R.id.next));
        // Submitting with no agent picked is refused.
        assertEquals("请选择机构", ShadowToast.getTextOfLatestToast());
        app.clickRow(agents.findViewById(R.id.recycleView), "示例终端二部");
        app.click(agents.findViewById(R.id.next));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // The driver's current activity is pointed straight at the award list instead of
        // navigating back to it.
        app.current = awards;
        app.search(awards.findViewById(R.id.etCodeplate), "A5017");
        shown = AgencyTerminalMGTTest.rows(app, list, "A5017");
        // After the search only A5017 is listed, the agent that the batch open just added.
        assertTrue(shown.toString(), shown.toString().contains("A5017") && !shown.toString().contains("A5016"));
        app.clickRow(list, AgencyTerminalMGTTest.rows(list).get(0));
        Activity edit = app.current;
        assertEquals(AgencySingleEditAwardAct.class, edit.getClass());
        // The edit screen shows the 30 that the batch open set for this agent.
        AgencyTerminalMGTTest.rows(app, edit.findViewById(R.id.activeConfigRecyclerView), "30");
        amount = AgencyTerminalMGTTest.row(edit.findViewById(R.id.activeConfigRecyclerView), "30").findViewById(R.id.et_amount);
        amount.setText("35");
        app.click(edit.findViewById(R.id.next_step));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        app.current = awards;
        app.clickRow(list, AgencyTerminalMGTTest.rows(list).get(0));
        // Reopening the same first row shows 35, so the single edit was saved.
        assertTrue(AgencyTerminalMGTTest.rows(app, app.current.findViewById(R.id.activeConfigRecyclerView), "35").contains("35"));
    }

    @Test
    public void anEditWithoutTheAmountIsRefused() {
        AppDriver app = AgencyTerminalMGTTest.hub("奖励配置");
        View list = app.current.findViewById(R.id.recyclerView);
        AgencyTerminalMGTTest.rows(app, list, "示例终端激活返现");
        app.clickRow(list, AgencyTerminalMGTTest.rows(list).get(0));
        Activity edit = app.current;
        assertEquals(AgencySingleEditAwardAct.class, edit.getClass());
        View rules = edit.findViewById(R.id.activeConfigRecyclerView);
        // The listed award opens with an amount of 40.00, which is then cleared.
        AgencyTerminalMGTTest.rows(app, rules, "40.00");
        ((EditText) AgencyTerminalMGTTest.row(rules, "40.00").findViewById(R.id.et_amount)).setText("");
        app.click(edit.findViewById(R.id.next_step));
        assertEquals("请设置激活奖励金额", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the edit screen open.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void closingTheTypeListKeepsThePickedType() {
        AppDriver app = AgencyTerminalMGTTest.hub("奖励配置");
        app.click(app.current.findViewById(R.id.btnRight)); // 批量开通政策
        Activity open = app.current;
        TextView type = open.findViewById(R.id.tv_agencytype);
        app.click(open.findViewById(R.id.rlType));
        // The popup content is taken once and reused for the second open, since the second tap
        // shows the same list.
        View drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        app.clickRow(drop.findViewById(R.id.son_list), "达标奖励政策");
        assertEquals("达标奖励政策", type.getText().toString());
        app.click(open.findViewById(R.id.rlType));
        app.click(drop.findViewById(R.id.vtype_dismiss)); // closes the list without a pick
        assertEquals("达标奖励政策", type.getText().toString());
    }
}
