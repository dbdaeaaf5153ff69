/*
 * Adds an operation centre from the boss's team screen through AgencyAddNewlyRegionAct and checks
 * that its row lists the chosen policy. A second test checks that the tax point field turns a lone
 * "." into "0.". The form is filled across tabs 2, 3 and 1: business licence, legal person and
 * contact data with their date ranges, the settlement card with its bank through pickBank, then
 * the cashback amounts. type, dates and the helpers of AgencyAddNewlyAgentActTest keep each step
 * short.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt;

import static com.quadalio.hjf.ui.activity.agency.agentmgt.AgencyAddNewlyAgentActTest.area;
import static com.quadalio.hjf.ui.activity.agency.agentmgt.AgencyAddNewlyAgentActTest.policy;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.choose;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.row;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.tab;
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
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgencyAddNewlyRegionActTest {

    /**
     * Sets text directly, with no check that the field is shown or sized, unlike AppDriver.search
     * and click.
     */
    static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Sets a start date, then its period, in the form's date picker. */
    static void dates(AppDriver app, Activity form, int start, int end) {
        // Each picker is opened and confirmed with ok_add, the start before the end.
        tapAgain(app, form.findViewById(start));
        tapAgain(app, form.findViewById(R.id.ok_add));
        tapAgain(app, form.findViewById(end));
        tapAgain(app, form.findViewById(R.id.ok_add));
    }

    @Test
    public void addsAnOperationCenterListedByTheBoss() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver app = AgencyAgentMGTByBossActTest.teamScreen("13900002011");
        AgencyAgentMGTByBossAct team = (AgencyAgentMGTByBossAct) app.current;
        View page = team.getFragmentList().get(0).requireView();
        app.click(page.findViewById(R.id.recycler_btn_next)); // 新增运营中心
        Activity form = app.current;
        assertEquals(AgencyAddNewlyRegionAct.class, form.getClass());
        app.click(form.findViewById(R.id.next));
        assertEquals("请选择团队政策", ShadowToast.getTextOfLatestToast());

        policy(app, form, "示例总部基础政策");
        tab(app, 2); // 团队信息
        // Tab 2 shows only the base info section; the fee, activity and bank sections are hidden.
        assertTrue(form.findViewById(R.id.llBaseInfo).isShown());
        for (int id : new int[]{R.id.llPolicyfee, R.id.llActive, R.id.llBankInfo}) {
            assertFalse(form.findViewById(id).isShown());
        }
        type(form, R.id.etMobile, "13700000041");
        app.photo(form.findViewById(R.id.businessLicense));
        type(form, R.id.etAgentTeamName, "测试华中");
        type(form, R.id.tvAgentBusinessName, "测试华中运营中心");
        type(form, R.id.etAgentLicenseCode, "91420100MA4TEST");
        // The licence, legal person and contact sections each get their own start and end dates.
        dates(app, form, R.id.enterprise_license_startTime, R.id.enterprise_license_endTime);
        area(app, form);
        type(form, R.id.etAddnewlymerchantBusinessAddress, "示例大道9号");
        type(form, R.id.tvTaxpoint, "6");
        app.photo(form.findViewById(R.id.legalZAgent));
        app.photo(form.findViewById(R.id.legalFAgent));
        type(form, R.id.etAgentLicenseLegalName, "李十");
        type(form, R.id.tvAgentIdcardNo, "420102199003031234");
        dates(app, form, R.id.legalstartTime, R.id.legalendTime);
        type(form, R.id.tvAgentlegalAddr, "示例大道9号");
        type(form, R.id.tvAgentlegalMobile, "13700000041");
        type(form, R.id.etAgentcontactName, "李十");
        type(form, R.id.tvAgentcontactIdcardNo, "420102199003031234");
        dates(app, form, R.id.contactstartTime, R.id.contactendTime);
        type(form, R.id.tvAgentcontactAddr, "示例大道9号");
        tab(app, 3); // 结算信息
        type(form, R.id.tvSettleCardNo, "6222000033334444");
        // The card number is typed first. pickBank then taps the area, head bank and branch
        // pickers in turn and returns each choice to form.
        app.pickBank(form, "示例第一银行深圳南山支行");
        type(form, R.id.tvSettleMobile, "13700000041");
        tab(app, 1); // 返现政策
        // 70 goes in the activity amount here, against 40 in the team form.
        choose(app, form.findViewById(R.id.activeConfigRecyclerView), R.id.et_amount, "70");
        for (int id : new int[]{R.id.trafficFeeConfigRecyclerView1, R.id.trafficFeeConfigRecyclerView2, R.id.trafficFeeConfigRecyclerView3,
                R.id.trafficFeeConfigRecyclerView4}) {
            choose(app, form.findViewById(id), R.id.et_amount1, "1");
        }
        tapAgain(app, form.findViewById(R.id.next));
        // A finishing form marks the submission as accepted; returnTo then gives its result to the
        // team screen before the list is read.
        assertTrue(form.isFinishing());
        app.returnTo(team);
        // row finds the list row showing the centre's name, and that row's texts must include the
        // policy picked at the start.
        View center = row(page.findViewById(R.id.recyclerView), "测试华中运营中心");
        assertTrue(AppDriver.texts(center).contains("示例总部基础政策"));
    }

    @Test
    public void aTaxPointTypedFromThePointGetsItsZero() {
        AppDriver app = AgencyAgentMGTByBossActTest.teamScreen("13900002011");
        View page = ((AgencyAgentMGTByBossAct) app.current).getFragmentList().get(0).requireView();
        app.click(page.findViewById(R.id.recycler_btn_next)); // 新增运营中心
        EditText tax = app.current.findViewById(R.id.tvTaxpoint);
        // setText fires the field's text watchers as typing does, so the text read back has
        // already been rewritten.
        tax.setText(".");
        assertEquals("0.", tax.getText().toString());
    }
}
