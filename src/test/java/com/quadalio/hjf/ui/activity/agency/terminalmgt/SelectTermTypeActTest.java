package com.quadalio.hjf.ui.activity.agency.terminalmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectTermTypeActTest {

    @Test
    public void allotsCheckedTerminalsToAnAgentWithRates() {
        AppDriver app = AgencyTerminalMGTTest.hub("机具下发");
        app.click(app.current.findViewById(R.id.clC1)); // 常规终端
        app.click(app.current.findViewById(R.id.next));
        AgencyTerminalTransferAct transfer = (AgencyTerminalTransferAct) app.current;
        View page = transfer.fragments.get(0).requireView();
        app.click(page.findViewById(R.id.btnRight));
        assertEquals("请选择要下发的代理商", ShadowToast.getTextOfLatestToast());

        app.click(page.findViewById(R.id.tvAgent));
        app.clickRow(app.current.findViewById(R.id.recyclerView), "示例终端二部");
        app.returnTo(transfer);
        assertEquals("示例终端二部", ((TextView) page.findViewById(R.id.tvAgent)).getText().toString());
        View list = page.findViewById(R.id.recyclerView);
        app.click(AgencyTerminalMGTTest.row(list, "SN:SN16000005").findViewById(R.id.cbName));
        app.click(AgencyTerminalMGTTest.row(list, "SN:SN16000006").findViewById(R.id.cbName));
        assertEquals("2台", ((TextView) page.findViewById(R.id.total)).getText().toString());
        AgencyTerminalMGTTest.pause();
        app.click(page.findViewById(R.id.btnRight));
        assertTrue(app.screenTexts().contains("预计可下发机具2台！"));
        app.click(app.current.findViewById(R.id.recycler_btn_next));

        Activity rates = app.current;
        assertEquals(AllotTermRateInfoAct.class, rates.getClass());
        app.click(rates.findViewById(R.id.next_step));
        assertEquals("请选择政策", ShadowToast.getTextOfLatestToast());
        app.click(AgencyTerminalMGTTest.row(rates.findViewById(R.id.cbRecyclerView), "示例终端政策").findViewById(R.id.cbName));
        EditText credit = rates.findViewById(R.id.et1);
        assertEquals("0.60", credit.getText().toString());
        credit.setText("0.62");
        AgencyTerminalMGTTest.pause();
        app.click(rates.findViewById(R.id.next_step));

        assertEquals(TerminalAllotRecordAct.class, app.current.getClass());
        List<String> shown = AgencyTerminalMGTTest.rows(app.current.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("下发机构名称：示例终端二部") && shown.contains("台数：2台/2台（成功）"));
    }

    @Test
    public void allotsSpecialTerminalsWithTheirActivationRewards() {
        AppDriver app = AgencyTerminalMGTTest.hub("机具下发");
        app.click(app.current.findViewById(R.id.clC2)); // 特殊终端
        app.click(app.current.findViewById(R.id.next));
        AgencyTerminalTransferAct transfer = (AgencyTerminalTransferAct) app.current;
        View page = transfer.fragments.get(0).requireView();
        app.click(page.findViewById(R.id.tvAgent));
        app.clickRow(app.current.findViewById(R.id.recyclerView), "示例终端一部");
        app.returnTo(transfer);
        View list = page.findViewById(R.id.recyclerView);
        List<String> shown = AgencyTerminalMGTTest.rows(list);
        assertTrue(shown.toString(), shown.contains("SN:SN16000012") && !shown.contains("SN:SN16000001"));
        app.click(AgencyTerminalMGTTest.row(list, "SN:SN16000012").findViewById(R.id.cbName));
        app.click(page.findViewById(R.id.btnRight));
        assertTrue(app.screenTexts().contains("预计可下发机具1台！"));
        app.click(app.current.findViewById(R.id.recycler_btn_next)); // 配置活动

        Activity rates = app.current;
        app.click(AgencyTerminalMGTTest.row(rates.findViewById(R.id.cbRecyclerView), "示例终端政策").findViewById(R.id.cbName));
        app.click(rates.findViewById(R.id.next_step));
        Activity active = app.current;
        assertEquals(SetTermActiveAct.class, active.getClass());
        assertEquals("示例终端激活返现", ((TextView) active.findViewById(R.id.tvActiveName)).getText().toString());
        EditText reward = AgencyTerminalMGTTest.row(active.findViewById(R.id.activeConfigRecyclerView), "60.00").findViewById(R.id.et_amount);
        reward.setText("");
        app.click(active.findViewById(R.id.next_step));
        assertEquals("请设置激活奖励金额", ShadowToast.getTextOfLatestToast());
        reward.setText("50");
        AgencyTerminalMGTTest.pause();
        app.click(active.findViewById(R.id.next_step));

        assertEquals(TerminalAllotRecordAct.class, app.current.getClass());
        shown = AgencyTerminalMGTTest.rows(app.current.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("下发机构名称：示例终端一部") && shown.contains("台数：1台/1台（成功）"));
    }

    @Test
    public void allotsAnSnRange() {
        AppDriver app = AgencyTerminalMGTTest.hub("机具下发");
        app.click(app.current.findViewById(R.id.next)); // 常规终端
        AgencyTerminalTransferAct transfer = (AgencyTerminalTransferAct) app.current;
        app.click(((ViewGroup) ((ViewGroup) transfer.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(1)); // 号段下发
        View page = transfer.fragments.get(1).requireView();
        app.click(page.findViewById(R.id.tvAgent));
        app.clickRow(app.current.findViewById(R.id.recyclerView), "示例终端二部");
        app.returnTo(transfer);
        ((EditText) page.findViewById(R.id.et_startsn)).setText("SN16000090");
        ((EditText) page.findViewById(R.id.et_endsn)).setText("SN16000099");
        app.click(page.findViewById(R.id.next_step));
        assertEquals("没有可操作的终端", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_startsn)).setText("SN16000015");
        ((EditText) page.findViewById(R.id.et_endsn)).setText("SN16000016");
        AgencyTerminalMGTTest.pause();
        app.click(page.findViewById(R.id.next_step));
        assertEquals(AgencyTerminalAllotConfirmAct.class, app.current.getClass());
        List<String> shown = app.screenTexts();
        assertTrue(shown.toString(), shown.contains("预计可下发机具2台！") && shown.contains("SN:SN16000015") && shown.contains("SN:SN16000016"));
        app.click(app.current.findViewById(R.id.recycler_btn_next));
        assertEquals(AllotTermRateInfoAct.class, app.current.getClass());
    }
}
