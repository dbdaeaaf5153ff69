package com.quadalio.hjf.ui.activity.agency.terminalmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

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
        AgencyTerminalSetPolicyActTest.range(app, picker, "SN16000004", "SN16000004");
        View list = picker.findViewById(R.id.recyclerView);
        assertEquals("[SN:SN16000004]", AgencyTerminalMGTTest.rows(list).toString());
        app.click(AgencyTerminalMGTTest.row(list, "SN:SN16000004").findViewById(R.id.cbName));
        app.click(picker.findViewById(R.id.btnRight)); // 修改活动

        Activity active = app.current;
        assertEquals(ModifyTerminalActiveAct.class, active.getClass());
        app.click(active.findViewById(R.id.next_step));
        assertEquals("请选择激活配置选项", ShadowToast.getTextOfLatestToast());
        app.clickRow(active.findViewById(R.id.activeConfigRecyclerView), "99元激活");
        AgencyTerminalMGTTest.pause();
        app.click(active.findViewById(R.id.next_step));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        app.current = hub;
        app.clickRow(hub.findViewById(R.id.tabGridview), "机具列表");
        app.search(app.current.findViewById(R.id.etCodeplate), "SN16000004");
        List<String> shown = AgencyTerminalMGTTest.rows(app.current.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("99元激活"));
    }
}
