/*
 * Sets a fee rate on a range of terminals through the hub's 费率设置 picker. It then checks the rate
 * on one terminal's single-rate screen. range is also used by AgencyTerminalSetActiveActTest to
 * narrow a picker to an SN range. The picker must have terminals ticked before 修改费率 opens the rate
 * screen. The rate fields appear only after a policy is ticked there.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyTerminalSetPolicyActTest {

    /** Narrows a terminal picker to the SN range from..to through its 筛选 drop-down. */
    static void range(AppDriver app, Activity picker, String from, String to) {
        // The 筛选 button opens a popup holding the start and end SN fields.
        app.click(picker.findViewById(R.id.screen));
        View drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) drop.findViewById(R.id.et_startsn)).setText(from);
        ((EditText) drop.findViewById(R.id.et_endsn)).setText(to);
        app.click(drop.findViewById(R.id.btnRight)); // 查询
    }

    @Test
    public void setsRatesOnTheSelectedTerminals() {
        AppDriver app = AgencyTerminalMGTTest.hub(null);
        Activity hub = app.current;
        app.clickRow(hub.findViewById(R.id.tabGridview), "费率设置");
        Activity picker = app.current;
        RecyclerView all = picker.findViewById(R.id.recyclerView);
        assertEquals(all.getAdapter().getItemCount(), all.getChildCount()); // every idle terminal is laid out, not only one screen's worth
        // With no terminal ticked, the button only shows a toast.
        app.click(picker.findViewById(R.id.btnRight));
        assertEquals("请选择操作的终端", ShadowToast.getTextOfLatestToast());

        range(app, picker, "SN16000002", "SN16000003");
        List<String> shown = AgencyTerminalMGTTest.rows(app, picker.findViewById(R.id.recyclerView), "SN:SN16000002");
        // The range SN16000002..SN16000003 keeps both ends and excludes SN16000001.
        assertTrue(shown.toString(), shown.contains("SN:SN16000002") && shown.contains("SN:SN16000003") && !shown.contains("SN:SN16000001"));
        // select_current ticks every shown terminal, which gives a count of 2台 for the two in
        // range.
        app.click(picker.findViewById(R.id.select_current));
        assertEquals("2台", ((TextView) picker.findViewById(R.id.total)).getText().toString());
        app.click(picker.findViewById(R.id.btnRight)); // 修改费率
        Activity rates = app.current;
        assertFalse(rates.findViewById(R.id.et1).isShown()); // the rates show once a policy is picked
        // Ticking a policy shows the rate fields, so et1 can be filled next.
        app.click(AgencyTerminalMGTTest.row(rates.findViewById(R.id.cbRecyclerView), "示例终端政策").findViewById(R.id.cbName));
        ((EditText) rates.findViewById(R.id.et1)).setText("0.57");
        app.click(rates.findViewById(R.id.next_step));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        app.current = hub;
        app.clickRow(hub.findViewById(R.id.tabGridview), "机具列表");
        // Opens the single-terminal rate screen of SN16000003, one of the two changed terminals.
        Activity single = ModifySingleTerminalRateInfoActTest.openRates(app, app.current, "SN16000003");
        // That terminal now shows the rate set for the whole range.
        assertEquals("0.57", ((EditText) single.findViewById(R.id.et1)).getText().toString());
    }
}
