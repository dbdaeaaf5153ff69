/*
 * Robolectric tests of a merchant's rate policy, reached from the merchant report list (商户报备),
 * where the `policyName` cell opens `AgencyMerchantPolicyAct` and the `itemtvright` cell opens
 * `AgencyEditMerchPolicyAct`. The first test edits the credit rate from 0.60 to 0.58, saves it and
 * checks that the policy screen shows the new value. The second test clears a fee field and checks
 * that the save is refused. `row` is also used by `AgencyMerchantDetailActTest` to find a laid-out
 * row by its text.
 */
package com.quadalio.hjf.ui.activity.agency.merchantmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.agency.trans.AgencyTransRecordTotalMGTActTest;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgencyMerchantPolicyActTest {

    /** The laid-out row of a list that shows text. */
    static View row(View list, String text) {
        // The list is laid out first so it creates its child rows. The loop returns the first
        // direct child whose texts contain `text`, so when two rows match the upper one wins; when
        // none matches, the test fails and lists every text.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            if (AppDriver.texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError(text + " is not in " + AppDriver.texts(list));
    }

    /** The report list of the agency's own merchants, on the channel merchant C1007000001. */
    private static View reportRow(AppDriver app) {
        // This reads `app.current`, so once another screen has opened, callers must set it back to
        // the report list first.
        Activity reports = app.current;
        return row(reports.findViewById(R.id.recyclerView), "C1007000001");
    }

    @Test
    public void editedRateShowsOnThePolicyScreen() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, "13900000003", "123456");
        app.clickRow(app.current.findViewById(R.id.tabGridview), "商户报备");
        Activity reports = app.current;
        app.click(reportRow(app).findViewById(R.id.policyName));
        assertEquals(AgencyMerchantPolicyAct.class, app.current.getClass());
        assertTrue(app.screenTexts().toString(), app.screenTexts().contains("0.60") && app.screenTexts().contains("示例代理政策"));

        // `app.current` returns to the report list so that `reportRow` searches that list and not
        // the policy screen.
        app.current = reports;
        app.click(reportRow(app).findViewById(R.id.itemtvright));
        Activity edit = app.current;
        assertEquals(AgencyEditMerchPolicyAct.class, edit.getClass());
        // The fee row that shows 0.60 on the edit screen holds the credit-fee field, which is
        // changed to 0.58.
        EditText credit = (EditText) row(edit.findViewById(R.id.feeRecyclerView), "0.60").findViewById(R.id.etScan_UnionStandardCreditFee);
        credit.setText("0.58");
        app.click(edit.findViewById(R.id.btnNext));
        // A successful save shows 编辑成功 and finishes the edit screen.
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        app.current = reports;
        // After `pause`, the policy screen is opened again; it must show 0.58 and no longer show
        // 0.60.
        AgencyTransRecordTotalMGTActTest.pause();
        app.click(reportRow(app).findViewById(R.id.policyName));
        assertTrue(app.screenTexts().toString(), app.screenTexts().contains("0.58"));
        assertFalse(app.screenTexts().contains("0.60"));
    }

    @Test
    public void anEmptyRateIsRefused() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, "13900000003", "123456");
        app.clickRow(app.current.findViewById(R.id.tabGridview), "商户报备");
        app.click(reportRow(app).findViewById(R.id.itemtvright));
        Activity edit = app.current;
        ((EditText) edit.findViewById(R.id.etScan_UnionPayCreditFee)).setText("");
        app.click(edit.findViewById(R.id.btnNext));
        // Clearing the UnionPay credit fee keeps the edit screen open; only the end of the toast
        // is checked, the field's rule allowing up to four decimals.
        assertFalse(edit.isFinishing());
        // `String.valueOf` turns a missing toast into "null", so the assertion still has a message
        // to print.
        String toast = String.valueOf(ShadowToast.getTextOfLatestToast());
        assertTrue(toast, toast.endsWith("银联云闪付(贷)费率支持4位小数"));
    }
}
