package com.quadalio.hjf.ui.activity.agency.terminalmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TerminalAllotRecordActTest {

    @Test
    public void showsBatchDetailAndRevokesTheBatch() {
        AppDriver app = AgencyTerminalMGTTest.hub("调拨记录");
        Activity records = app.current;
        View list = records.findViewById(R.id.recyclerView);
        View batch = AgencyTerminalMGTTest.row(list, "下发机构编号：A5017");
        List<String> shown = AppDriver.texts(batch);
        assertTrue(shown.toString(), shown.contains("下发机构名称：示例终端二部") && shown.contains("台数：2台/2台（成功）") && shown.contains("状态：正常"));

        app.click(batch.findViewById(R.id.tv3)); // 查看明细
        Activity detail = app.current;
        shown = AgencyTerminalMGTTest.rows(detail.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("SN号：SN16000010") && shown.contains("SN号：SN16000011") && shown.contains("操作成功"));
        app.search(detail.findViewById(R.id.etCodeplate), "SN16000011");
        shown = AgencyTerminalMGTTest.rows(detail.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("SN号：SN16000011") && !shown.contains("SN号：SN16000010"));
        app.search(detail.findViewById(R.id.etCodeplate), "SN99");
        assertTrue(app.screenTexts().contains("暂无数据"));

        app.current = records;
        app.click(AgencyTerminalMGTTest.row(list, "下发机构编号：A5017").findViewById(R.id.tv1)); // 回拨
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        shown = AgencyTerminalMGTTest.rows(list); // the 回拨记录 tab
        assertTrue(shown.toString(), shown.contains("回拨机构名称：示例终端二部") && shown.contains("台数：2台/2台（成功）"));
        assertFalse(shown.contains("下发机构编号：A5017"));
    }
}
