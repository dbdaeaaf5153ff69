package com.quadalio.hjf.ui.activity.agency.terminalmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyTerminalMGTTest {

    /** Opens 终端管理 from the agency home of the terminal agency 13900000016, then the hub's menu entry. */
    public static AppDriver hub(String entry) {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, "13900000016", "123456");
        app.clickRow(app.current.findViewById(R.id.tabGridview), "终端管理");
        return entry == null ? app : app.clickRow(app.current.findViewById(R.id.tabGridview), entry);
    }

    /** The laid-out row of a list that shows text. */
    public static View row(View list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppDriver.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(text + " is not in " + AppDriver.texts(list));
    }

    public static List<String> rows(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return AppDriver.texts(list);
    }

    public static void pause() {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a filter's drop-down and picks the entry text. */
    static void pick(AppDriver app, View filter, String text) {
        pause(); // the filters take one tap per 800 ms
        app.click(filter);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        app.clickRow(popup.findViewById(R.id.son_list), text);
    }

    @Test
    public void listsFiltersUnbindsAndRecyclesTerminals() {
        AppDriver app = hub(null);
        AgencyTerminalMGT hub = (AgencyTerminalMGT) app.current;
        assertEquals("16", hub.binding.tvTerminalCount.getText().toString());
        app.clickRow(hub.findViewById(R.id.tabGridview), "机具列表");
        AgencyTerminalRecordAct list = (AgencyTerminalRecordAct) app.current;
        View recycler = list.findViewById(R.id.recyclerView);

        pick(app, list.findViewById(R.id.tv_model), "示例电签POS");
        List<String> shown = rows(recycler);
        assertTrue(shown.toString(), shown.contains("SN16000003") && !shown.contains("SN16000001"));
        pick(app, list.findViewById(R.id.tv_model), "全部");

        pick(app, list.findViewById(R.id.tv_bind_state), "已绑定");
        shown = rows(recycler);
        assertTrue(shown.toString(), shown.contains("SN16000007") && shown.contains("商户名称：示例终端便利店") && !shown.contains("SN16000001"));
        app.click(row(recycler, "SN16000007").findViewById(R.id.btnRight)); // 查看权益订单
        assertEquals(AgencyEquityRecordAct.class, app.current.getClass());
        shown = rows(app.current.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("99.00"));
        app.current = list;
        app.click(row(recycler, "SN16000007").findViewById(R.id.btnMiddle)); // 终端换绑
        Activity bind = app.current;
        app.click(bind.findViewById(R.id.bind));
        assertEquals("请输入终端条形码", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.sms_nu)).setText("SN16000014");
        ((EditText) bind.findViewById(R.id.bufang)).setText("深圳市南山区示例路1号");
        app.click(bind.findViewById(R.id.bind));
        assertEquals("换绑成功", ShadowToast.getTextOfLatestToast());
        app.current = list;
        pick(app, list.findViewById(R.id.tv_bind_state), "已绑定");
        shown = rows(recycler);
        assertTrue(shown.toString(), shown.contains("SN16000014") && !shown.contains("SN16000007"));
        app.click(row(recycler, "SN16000014").findViewById(R.id.btnLeft)); // 解绑终端
        app.click(app.dialog().findViewById(R.id.affirm));
        assertFalse(rows(recycler).contains("SN16000014"));

        pick(app, list.findViewById(R.id.tv_bind_state), "已分配");
        shown = rows(recycler);
        assertTrue(shown.toString(), shown.contains("SN16000008") && shown.contains("所属代理商简称：示例终端一部"));
        app.click(row(recycler, "SN16000008").findViewById(R.id.btnLeft)); // 回收终端
        app.click(app.dialog().findViewById(R.id.affirm));
        assertFalse(rows(recycler).contains("SN16000008"));
        pick(app, list.findViewById(R.id.tv_bind_state), "闲置");
        shown = rows(recycler);
        assertTrue(shown.toString(), shown.contains("SN16000007") && shown.contains("SN16000014") && shown.contains("SN16000008"));

        app.search(list.findViewById(R.id.etCodeplate), "SN99"); // no such terminal
        assertTrue(app.screenTexts().contains("暂无数据"));
    }
}
