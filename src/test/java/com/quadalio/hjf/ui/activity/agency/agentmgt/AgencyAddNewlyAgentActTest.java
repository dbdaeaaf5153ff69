/*
 * Adds a team through AgencyAddNewlyAgentAct from the first page of the team screen, then checks
 * that it appears in that page's list with its 入网状态 line. The form is filled tab by tab: first the
 * policy, then the team info tab with contact data, area, ID dates and two ID photos, then the
 * cashback amounts on tab 1. policy and area are helpers also used by AgencyAddNewlyRegionActTest.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt;

import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.choose;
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

import com.code.haijiefu.R;
import com.google.android.material.tabs.TabLayout;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyAddNewlyAgentActTest {

    /** Picks a policy of the org in 选择机构费率 for the form. */
    static void policy(AppDriver app, Activity form, String name) {
        // Tapping tvPolicy opens the policy list as current. The pick is the itemtvcenter view of
        // the row showing name, and returnTo hands the choice back to form.
        app.click(form.findViewById(R.id.tvPolicy));
        app.click(row(app.current.findViewById(R.id.recyclerView), name).findViewById(R.id.itemtvcenter));
        app.returnTo(form);
    }

    /** Picks 广州市 天河区 in the area picker for the form. */
    static void area(AppDriver app, Activity form) {
        app.click(form.findViewById(R.id.tvAgentBusinessArea));
        // Taps son_list, then third_list, each tap settling before the next list is read.
        app.clickRow(app.current.findViewById(R.id.son_list), "广州市");
        app.clickRow(app.current.findViewById(R.id.third_list), "天河区");
        app.returnTo(form);
    }

    @Test
    public void addsAnAgentThatIsListedUnderReview() {
        // Camera and storage are granted before the photo steps below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver app = AgencyAgentMGTByBossActTest.teamScreen("13900000013");
        AgencyAgentMGTByRegionAct team = (AgencyAgentMGTByRegionAct) app.current;
        // requireView fails if the first fragment has no view yet.
        View page = team.getFragmentList().get(0).requireView();
        app.click(page.findViewById(R.id.recycler_btn_next)); // 新增团队
        Activity form = app.current;
        assertEquals(AgencyAddNewlyAgentAct.class, form.getClass());
        app.click(form.findViewById(R.id.next));
        // Submitting with no policy chosen is stopped with the toast 请选择团队政策.
        assertEquals("请选择团队政策", ShadowToast.getTextOfLatestToast());

        policy(app, form, "示例代理下级政策");
        TabLayout tabs = form.findViewById(R.id.tablayout);
        assertFalse(form.findViewById(R.id.legalZAgent).isShown());
        app.click(tabs.getTabAt(2).view); // 团队信息
        // On tab 2 the ID photo is shown while the policy and activity fields are hidden.
        assertTrue(form.findViewById(R.id.legalZAgent).isShown() && !form.findViewById(R.id.tvPolicy).isShown()
                && !form.findViewById(R.id.tvActive).isShown());
        ((EditText) form.findViewById(R.id.etMobile)).setText("13700000031");
        ((EditText) form.findViewById(R.id.etAgentTeamName)).setText("测试锦城团队");
        ((EditText) form.findViewById(R.id.etAgentLicenseLegalName)).setText("孙九");
        ((EditText) form.findViewById(R.id.tvAgentIdcardNo)).setText("510104199202021234");
        area(app, form);
        ((EditText) form.findViewById(R.id.etAddnewlymerchantBusinessAddress)).setText("示例路8号");
        app.click(form.findViewById(R.id.startTime));
        app.click(form.findViewById(R.id.ok_add));
        app.click(form.findViewById(R.id.endTime));
        tapAgain(app, form.findViewById(R.id.ok_add));
        app.photo(form.findViewById(R.id.legalZAgent));
        app.photo(form.findViewById(R.id.legalFAgent));
        app.click(tabs.getTabAt(1).view); // 返现政策
        // The activity list gets 40 in et_amount, and each of the four traffic lists gets 1 in
        // et_amount1.
        choose(app, form.findViewById(R.id.activeConfigRecyclerView), R.id.et_amount, "40");
        for (int id : new int[]{R.id.trafficFeeConfigRecyclerView1, R.id.trafficFeeConfigRecyclerView2, R.id.trafficFeeConfigRecyclerView3,
                R.id.trafficFeeConfigRecyclerView4}) {
            choose(app, form.findViewById(id), R.id.et_amount1, "1");
        }
        tapAgain(app, form.findViewById(R.id.next));
        // A finishing form marks the submission as accepted; returnTo then hands its result to the
        // team screen, whose list is read again.
        assertTrue(form.isFinishing());
        app.returnTo(team);
        List<String> direct = rows(page.findViewById(R.id.recyclerView));
        assertTrue(direct.toString(), direct.contains("测试锦城团队") && direct.contains("入网状态：审核中"));
    }
}
