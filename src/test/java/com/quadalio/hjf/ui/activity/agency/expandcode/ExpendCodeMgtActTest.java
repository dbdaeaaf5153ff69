/*
 * Covers the expansion-code list: it adds a code that requires a picked sub-org policy and
 * cashback amounts, then renames it through the edit screen, checking the list after each save.
 * codeScreen logs in and opens 团队拓展 for any account, and the QR poster test reuses it. cashback
 * fills the same activity and traffic-fee lists that the region center's cashback tab uses.
 */
package com.quadalio.hjf.ui.activity.agency.expandcode;

import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.back;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.choose;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.row;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.rows;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.tab;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.tapAgain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.agency.policymgt.AgencySelectFeePolicyAct;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpendCodeMgtActTest {

    /** Opens 团队拓展 from the agency home of account. */
    public static AppDriver codeScreen(String account) {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, account, "123456");
        // The 团队拓展 entry is found by its label in the home grid.
        return app.clickRow(app.current.findViewById(R.id.tabGridview), "团队拓展");
    }

    /** Fills the cashback rows of an expansion-code form. */
    static void cashback(AppDriver app, Activity form, String service, String sim) {
        // service goes into the activity list's et_amount; sim goes into et_amount1 of each of the
        // four period lists, and the same value is used for all four.
        choose(app, form.findViewById(R.id.activeConfigRecyclerView), R.id.et_amount, service);
        for (int id : new int[]{R.id.trafficFeeConfigRecyclerView1, R.id.trafficFeeConfigRecyclerView2, R.id.trafficFeeConfigRecyclerView3,
                R.id.trafficFeeConfigRecyclerView4}) {
            choose(app, form.findViewById(id), R.id.et_amount1, sim);
        }
    }

    @Test
    public void addsACodeWithAPickedPolicyAndEditsIt() {
        AppDriver app = codeScreen("13900000013");
        Activity mgt = app.current;
        assertEquals(ExpendCodeMgtAct.class, mgt.getClass());
        View list = mgt.findViewById(R.id.recyclerView);
        // The list already holds the seeded 示例成都拓展码 before anything is added.
        assertTrue(rows(list).contains("示例成都拓展码"));

        app.click(mgt.findViewById(R.id.recycler_btn_next));
        Activity add = app.current;
        assertEquals(AddExpendCodeAct.class, add.getClass());
        assertEquals("新增拓展码", ((TextView) add.findViewById(R.id.title)).getText().toString());
        ((EditText) add.findViewById(R.id.tvName)).setText("测试拓展码");
        app.click(add.findViewById(R.id.btnNext));
        // A code with a name but no policy is refused.
        assertEquals("请选择团队政策", ShadowToast.getTextOfLatestToast());

        app.click(add.findViewById(R.id.tvPolicy)); // 选择机构费率: the org's sub-org policies
        assertEquals(AgencySelectFeePolicyAct.class, app.current.getClass());
        View policies = app.current.findViewById(R.id.recyclerView);
        List<String> names = rows(policies);
        // The picker offers 示例代理下级政策 but not 示例代理商户政策.
        assertTrue(names.toString(), names.contains("示例代理下级政策") && !names.contains("示例代理商户政策"));
        // A policy is chosen through the row's itemtvcenter view; the driver is then returned to
        // the add form, which shows the choice.
        app.click(row(policies, "示例代理下级政策").findViewById(R.id.itemtvcenter));
        app.returnTo(add);
        assertEquals("示例代理下级政策", ((TextView) add.findViewById(R.id.tvPolicy)).getText().toString());

        tab(app, 1); // 活动返现政策
        assertTrue(add.findViewById(R.id.llActive).isShown());
        // Tab 1 shows the cashback block and hides the policy-fee block.
        assertFalse(add.findViewById(R.id.llPolicyfee).isShown());
        cashback(app, add, "40", "1");
        // Saving succeeds only after the cashback rows are filled; a finishing add form shows the
        // save went through.
        tapAgain(app, add.findViewById(R.id.btnNext));
        assertTrue(add.isFinishing());
        // Going back to the list brings up the new code.
        back(app, mgt);
        assertTrue(rows(list).contains("测试拓展码"));

        // The row's itemtvLeft view opens the edit screen, prefilled with the saved name and
        // policy.
        app.click(row(list, "测试拓展码").findViewById(R.id.itemtvLeft));
        Activity edit = app.current;
        assertEquals(EditExpendCodeAct.class, edit.getClass());
        EditText name = edit.findViewById(R.id.tvName);
        assertEquals("测试拓展码", name.getText().toString());
        assertEquals("示例代理下级政策", ((TextView) edit.findViewById(R.id.tvPolicy)).getText().toString());
        name.setText("测试拓展码二");
        // One tap on btnNext saves the rename here, with no tapAgain.
        app.click(edit.findViewById(R.id.btnNext));
        assertTrue(edit.isFinishing());
        back(app, mgt);
        List<String> after = rows(list);
        // The old name no longer appears, so the rename changed the existing entry instead of
        // adding a new one.
        assertTrue(after.toString(), after.contains("测试拓展码二") && !after.contains("测试拓展码"));
    }
}
