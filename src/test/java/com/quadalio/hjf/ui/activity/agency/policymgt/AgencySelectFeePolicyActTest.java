/*
 * Walks from the expansion-code form into the fee-policy picker. It searches the picker and checks
 * that the chosen policy comes back to the form. Each search replaces the whole list, so an empty
 * result also clears the rows of an earlier search. The form shows the policy's name as its text
 * and keeps the policy's code in its tag.
 */
package com.quadalio.hjf.ui.activity.agency.policymgt;

import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.row;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.agency.expandcode.AddExpendCodeAct;
import com.quadalio.hjf.ui.activity.agency.expandcode.ExpendCodeMgtActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencySelectFeePolicyActTest {

    @Test
    public void searchesThePoliciesAndHandsBackThePickedOne() {
        AppDriver app = ExpendCodeMgtActTest.codeScreen("13900000013");
        // On the code-management screen this button opens the add form, AddExpendCodeAct.
        app.click(app.current.findViewById(R.id.recycler_btn_next));
        Activity form = app.current;
        assertEquals(AddExpendCodeAct.class, form.getClass());
        // Tapping the policy field starts the picker screen.
        app.click(form.findViewById(R.id.tvPolicy));
        Activity picker = app.current;
        assertEquals(AgencySelectFeePolicyAct.class, picker.getClass());
        assertEquals("机构费率政策", ((TextView) picker.findViewById(R.id.tvTab)).getText().toString()); // type 3 at level 1

        // A term that matches nothing must show 暂无数据 in place of the list.
        app.search(picker.findViewById(R.id.etCodeplate), "没有的政策");
        assertTrue(app.screenTexts().contains("暂无数据"));
        assertFalse(app.screenTexts().contains("示例代理下级政策")); // the earlier rows go with the empty answer
        app.search(picker.findViewById(R.id.etCodeplate), "下级");
        View list = picker.findViewById(R.id.recyclerView);
        // The picker's list is laid out before it is read, so its rows are present.
        List<String> found = rows(list);
        assertTrue(found.toString(), found.contains("示例代理下级政策") && found.contains("RP41"));
        // The search for 下级 leaves out policies whose names do not contain it.
        assertFalse(found.contains("示例代理商户政策"));

        app.click(row(list, "示例代理下级政策").findViewById(R.id.itemtvcenter)); // 选择
        assertTrue(picker.isFinishing());
        // Returns control to the form so it receives the picker's result.
        app.returnTo(form);
        TextView policy = form.findViewById(R.id.tvPolicy);
        assertEquals("示例代理下级政策", policy.getText().toString());
        // The tag carries the policy code, RP41, while the text shows the name.
        assertEquals("RP41", policy.getTag());
    }
}
