/*
 * Sets a terminal's activation fee in two ways: from the hub's 活动设置 picker and from a row of the
 * terminal list. It checks the saved values by reopening them. The first test also sets the SIM
 * fee's free days and four period spinners. It then confirms that reopening the terminal restores
 * those choices. The driver is pointed back at the hub or the list by hand, because the edit
 * screen is not closed through back.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyTerminalSetActiveActTest {

    @Test
    public void setsTheActivationFeeOfTheSelectedTerminal() {
        AppDriver app = AgencyTerminalMGTTest.hub(null);
        Activity hub = app.current;
        app.clickRow(hub.findViewById(R.id.tabGridview), "活动设置");
        Activity picker = app.current;
        RecyclerView all = picker.findViewById(R.id.recyclerView);
        assertEquals(all.getAdapter().getItemCount(), all.getChildCount()); // every idle terminal is laid out, not only one screen's worth
        // Narrows the picker to the single SN SN16000004.
        AgencyTerminalSetPolicyActTest.range(app, picker, "SN16000004", "SN16000004");
        View list = picker.findViewById(R.id.recyclerView);
        // Exactly one row remains after the range filter.
        assertEquals("[SN:SN16000004]", AgencyTerminalMGTTest.rows(app, list, "SN:SN16000004").toString());
        app.click(AgencyTerminalMGTTest.row(list, "SN:SN16000004").findViewById(R.id.cbName));
        app.click(picker.findViewById(R.id.btnRight)); // 修改活动

        Activity active = app.current;
        assertEquals(ModifyTerminalActiveAct.class, active.getClass());
        // Submitting before an activation option is picked only shows a toast.
        app.click(active.findViewById(R.id.next_step));
        assertEquals("请选择激活配置选项", ShadowToast.getTextOfLatestToast());
        app.clickRow(active.findViewById(R.id.activeConfigRecyclerView), "99元激活");
        app.click(active.findViewById(R.id.cbTraffic)); // the SIM fee: free days, then each period's fee and days
        ((EditText) active.findViewById(R.id.etDays)).setText("30");
        // setSelection with animate false selects position 1 in each period spinner.
        for (int id : new int[]{R.id.first, R.id.second, R.id.third, R.id.fourth}) {
            ((Spinner) active.findViewById(id)).setSelection(1, false);
        }
        ((Spinner) active.findViewById(R.id.et4)).setSelection(2, false);
        // Settles first, so the pending selection callbacks of the spinners run before the form is
        // submitted.
        app.settle().click(active.findViewById(R.id.next_step));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // The driver goes back to the hub to open the terminal list.
        app.current = hub;
        app.clickRow(hub.findViewById(R.id.tabGridview), "机具列表");
        app.search(app.current.findViewById(R.id.etCodeplate), "SN16000004");
        View terminals = app.current.findViewById(R.id.recyclerView);
        // Waits for the searched row to show its new activation name.
        List<String> shown = AgencyTerminalMGTTest.rows(app, terminals, "99元激活");
        assertTrue(shown.toString(), shown.contains("99元激活"));

        app.click(AgencyTerminalMGTTest.row(terminals, "SN16000004").findViewById(R.id.btnMiddle)); // reopens with the saved SIM fee
        Activity again = app.current;
        assertEquals(ModifyTerminalActiveAct.class, again.getClass());
        // The free days and the spinner positions must come back exactly as they were saved.
        assertEquals("30", ((EditText) again.findViewById(R.id.etDays)).getText().toString());
        assertEquals(1, ((Spinner) again.findViewById(R.id.fourth)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) again.findViewById(R.id.et4)).getSelectedItemPosition());
    }

    @Test
    public void changesOneIdleTerminalsActivationFromTheList() {
        AppDriver app = AgencyTerminalMGTTest.hub("机具列表");
        Activity list = app.current;
        View recycler = list.findViewById(R.id.recyclerView);
        // The search leaves only the terminal to change, and the next line waits for it to load.
        app.search(list.findViewById(R.id.etCodeplate), "SN16000002");
        AgencyTerminalMGTTest.rows(app, recycler, "SN16000002");
        app.click(AgencyTerminalMGTTest.row(recycler, "SN16000002").findViewById(R.id.btnMiddle)); // 修改活动
        assertEquals(ModifyTerminalActiveAct.class, app.current.getClass());
        // Only the activation option is chosen here. No SIM fee is set before saving.
        app.clickRow(app.current.findViewById(R.id.activeConfigRecyclerView), "199元激活");
        app.click(app.current.findViewById(R.id.next_step));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        app.current = list;
        // Searching again reloads the list so the saved activation shows.
        app.search(list.findViewById(R.id.etCodeplate), "SN16000002");
        List<String> shown = AgencyTerminalMGTTest.rows(app, recycler, "199元激活");
        assertTrue(shown.toString(), shown.contains("199元激活"));
    }
}
