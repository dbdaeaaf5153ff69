/*
 * Drives the agency terminal list into the single-terminal rate screen and checks its credit-rate
 * field. It covers the value shown, the refusal of an empty value and of a value above the stated
 * range, a saved change, and that reopening the screen shows the saved value. openRates is the
 * shared entry used by both tests. It points the driver back at the list before searching, so it
 * works again after the rates screen has been the current one.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifySingleTerminalRateInfoActTest {

    /** Opens 修改费率 of an idle terminal from 机具列表. */
    static Activity openRates(AppDriver app, Activity list, String sn) {
        // Resetting app.current first lets the second call in changesOneTerminalsRates reach the
        // list again after the save, since the driver's current screen was the rates screen until
        // then.
        app.current = list;
        app.search(list.findViewById(R.id.etCodeplate), sn);
        // rows is called only for its effect on the list before row searches the list's items; the
        // texts it returns are not used here.
        AgencyTerminalMGTTest.rows(app, list.findViewById(R.id.recyclerView), sn);
        View row = AgencyTerminalMGTTest.row(list.findViewById(R.id.recyclerView), sn);
        app.click(row.findViewById(R.id.btnLeft)); // 修改费率
        assertEquals(ModifySingleTerminalRateInfoAct.class, app.current.getClass());
        return app.current;
    }

    @Test
    public void changesOneTerminalsRates() {
        AppDriver app = AgencyTerminalMGTTest.hub("机具列表");
        Activity list = app.current;
        Activity rates = openRates(app, list, "SN16000001");
        EditText credit = rates.findViewById(R.id.et1);
        assertEquals("0.60", credit.getText().toString());
        assertTrue(app.screenTexts().contains("设置范围:不得高于0.68"));
        // An empty rate is refused with a toast, while an out-of-range rate below gets a dialog
        // instead.
        credit.setText("");
        app.click(rates.findViewById(R.id.next_step));
        assertEquals("银联标准(贷)费率不能为空", ShadowToast.getTextOfLatestToast());
        credit.setText("0.70"); // above the range shown, 不得高于0.68
        app.click(rates.findViewById(R.id.next_step));
        assertTrue(app.screenTexts().contains("费率不得高于0.68"));
        // Confirming the dialog returns the test to the form before the valid value is tried.
        app.click(app.dialog().findViewById(R.id.affirm));
        credit.setText("0.58");
        app.click(rates.findViewById(R.id.next_step));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // Reopening from the same list shows that 0.58 was stored, and was not just left in the
        // field of the first screen instance.
        rates = openRates(app, list, "SN16000001");
        assertEquals("0.58", ((EditText) rates.findViewById(R.id.et1)).getText().toString());
    }

    @Test
    public void typingOverTheWholeRateReplacesIt() {
        AppDriver app = AgencyTerminalMGTTest.hub("机具列表");
        EditText credit = openRates(app, app.current, "SN16000001").findViewById(R.id.et1);
        // replace over 0..length swaps out the whole current text, as selecting all and typing
        // does; the assertion checks that nothing of the old 0.60 is left in the field.
        credit.getText().replace(0, credit.length(), "0.58"); // the rate selected and typed over
        assertEquals("0.58", credit.getText().toString());
    }
}
