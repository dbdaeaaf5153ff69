/*
 * Resubmits an agent whose network entry was rejected. It opens the edit form from the team list,
 * checks the prefilled policy, settlement card and team name across the form's tabs, then refuses
 * an empty team name. After that it enters new names and photos, submits, and confirms the list
 * now shows the renamed company as under review.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt;

import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.row;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.rows;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.tapAgain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.google.android.material.tabs.TabLayout;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgencyEditAgentActTest {

    @Test
    public void resubmitsARejectedAgent() {
        // The form takes photos, so camera and storage permissions are granted before any screen
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver app = AgencyAgentMGTByBossActTest.teamScreen("13900000012");
        AgencyAgentMGTByRegionAct team = (AgencyAgentMGTByRegionAct) app.current;
        View list = team.getFragmentList().get(0).requireView().findViewById(R.id.recyclerView);
        // The row's status line reads 驳回 before editing; after the resubmit the same check reads
        // 审核中.
        assertTrue(AppDriver.texts(row(list, "示例绵阳商贸有限公司")).contains("入网状态：驳回"));
        app.clickRow(list, "示例绵阳商贸有限公司");
        Activity form = app.current;
        assertEquals(AgencyEditAgentAct.class, form.getClass());
        assertEquals("修改代理商", ((TextView) form.findViewById(R.id.title)).getText().toString());
        // The policy name shows on the first tab; the asserts below show that each tab hides the
        // other tabs' fields.
        assertEquals("示例西南代理政策", ((TextView) form.findViewById(R.id.tvPolicy)).getText().toString());
        TabLayout tabs = form.findViewById(R.id.tablayout);
        assertFalse(form.findViewById(R.id.businessLicense).isShown()); // opens on 结算政策
        app.click(tabs.getTabAt(3).view); // 结算信息
        // The settlement card number comes prefilled from the saved agent.
        assertEquals("6222000011112222", ((EditText) form.findViewById(R.id.tvSettleCardNo)).getText().toString());
        app.click(tabs.getTabAt(2).view); // 团队信息
        assertTrue(form.findViewById(R.id.businessLicense).isShown() && !form.findViewById(R.id.tvPolicy).isShown()
                && !form.findViewById(R.id.tvActive).isShown() && !form.findViewById(R.id.tvSettleCardNo).isShown());
        EditText team2 = form.findViewById(R.id.etAgentTeamName);
        assertEquals("示例绵阳代理", team2.getText().toString());

        // An empty team name is refused with its own toast before any other field is checked.
        team2.setText("");
        app.click(form.findViewById(R.id.next));
        assertEquals("请输入团队名称或企业简称", ShadowToast.getTextOfLatestToast());
        team2.setText("示例绵阳新团队");
        ((EditText) form.findViewById(R.id.tvAgentBusinessName)).setText("示例绵阳新商贸有限公司");
        app.photo(form.findViewById(R.id.legalZAgent)); // the ID photos were rejected: taken again
        app.photo(form.findViewById(R.id.legalFAgent));
        app.photo(form.findViewById(R.id.businessLicense));
        // The second tap on next goes through tapAgain, not click.
        tapAgain(app, form.findViewById(R.id.next));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The form is left, and the team activity is reused, so the same list view is read again.
        app.returnTo(team);
        assertTrue(AppDriver.texts(row(list, "示例绵阳新商贸有限公司")).contains("入网状态：审核中"));
        // The old company name is gone from the list, so the edit replaced the entry rather than
        // adding a second one.
        assertFalse(rows(list).contains("示例绵阳商贸有限公司"));
    }
}
