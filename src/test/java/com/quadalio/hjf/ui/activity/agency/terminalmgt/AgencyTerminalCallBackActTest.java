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
public class AgencyTerminalCallBackActTest {

    @Test
    public void callsBackTheCheckedTerminalsOfAnAgent() {
        AppDriver app = AgencyTerminalMGTTest.hub("机具回拨");
        Activity callback = app.current;
        app.click(callback.findViewById(R.id.btnRight));
        assertEquals("请选择要回拨的代理商", ShadowToast.getTextOfLatestToast());

        app.click(callback.findViewById(R.id.tvAgent));
        app.clickRow(app.current.findViewById(R.id.recyclerView), "示例终端一部");
        app.returnTo(callback);
        View list = callback.findViewById(R.id.recyclerView);
        List<String> shown = AgencyTerminalMGTTest.rows(list);
        assertTrue(shown.toString(), shown.contains("SN:SN16000009") && !shown.contains("SN:SN16000010"));
        app.click(AgencyTerminalMGTTest.row(list, "SN:SN16000009").findViewById(R.id.cbName));
        assertEquals("1台", ((TextView) callback.findViewById(R.id.total)).getText().toString());

        app.click(callback.findViewById(R.id.btnRight));
        assertEquals(AgencyTerminalAllotConfirmAct.class, app.current.getClass());
        assertTrue(app.screenTexts().contains("预计可回拨机具1台！"));
        app.click(app.current.findViewById(R.id.recycler_btn_next));
        assertEquals(TerminalAllotRecordAct.class, app.current.getClass());
        shown = AgencyTerminalMGTTest.rows(app.current.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("回拨机构名称：示例终端一部") && shown.contains("台数：1台/1台（成功）"));
    }
}
