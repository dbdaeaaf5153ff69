package com.quadalio.hjf.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginAct;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static AppDriver logIn(boolean agency, String account) {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), agency, account, "123456");
        assertEquals(MainActivity.class, app.current.getClass());
        return app;
    }

    /** MainActivity's own tab bar (the agency home holds another tab_layout). */
    public static ViewGroup tabBar(Activity main) {
        ViewGroup root = (ViewGroup) main.findViewById(R.id.main_container).getParent();
        return (ViewGroup) root.getChildAt(root.getChildCount() - 1);
    }

    static List<String> tab(AppDriver app, int index) {
        app.click(tabBar(app.current).getChildAt(index));
        return app.screenTexts();
    }

    @Test
    public void merchantHomeShowsLimitsAndMenu() {
        List<String> home = logIn(false, "13800000001").screenTexts();
        assertTrue(home.contains("交易管理"));
        assertTrue(home.contains("138****0001"));
        assertTrue(home.contains("1000000.00")); // the month's POS limit
        assertTrue(home.contains("+128.00")); // today's transactions
    }

    @Test
    public void merchantWalletShowsMonthTotals() {
        AppDriver app = logIn(false, "13800000001");
        tab(app, 1);
        String month = ((TextView) app.current.findViewById(R.id.tv_CurAmount)).getText().toString();
        assertTrue(month, Double.parseDouble(month) >= 184.50); // this month holds at least today's
    }

    @Test
    public void withdrawLowersTheWalletBalance() {
        AppDriver app = logIn(false, "13800000001");
        assertTrue(tab(app, 2).contains("1184.50"));
        RecyclerView list = app.current.findViewById(R.id.recyclerView);
        app.click(list.getChildAt(0).findViewById(R.id.btn2));
        assertTrue(app.screenTexts().contains("6222 **** **** 0001"));
        ((EditText) app.current.findViewById(R.id.etMoney)).setText("100.00");
        app.click(app.current.findViewById(R.id.ok_tixian));
        assertTrue(app.screenTexts().contains("共1笔"));
        assertTrue(tab(logIn(false, "13800000001"), 2).contains("1084.50"));
    }

    @Test
    public void merchantMineShowsMerchantAndLogsOut() {
        AppDriver app = logIn(false, "13800000001");
        List<String> mine = tab(app, 3);
        assertTrue(mine.contains("M88010001"));
        assertTrue(mine.contains("示例测试便利店"));
        app.click(app.current.findViewById(R.id.logout));
        assertEquals(LoginAct.class, app.current.getClass());
        assertEquals("13800000001", ((EditText) app.current.findViewById(R.id.userAccount)).getText().toString());
    }

    @Test
    public void agencyHomeMenuFollowsUserType() {
        List<String> top = logIn(true, "13900000001").screenTexts();
        assertTrue(top.contains("18620.50")); // profit balance
        assertTrue(top.contains("团队管理"));
        assertFalse(top.contains("终端下发"));
        List<String> center = logIn(true, "13900000002").screenTexts();
        assertTrue(center.contains("终端下发"));
        assertTrue(logIn(true, "13900000005").screenTexts().contains("团队拓展"));
    }

    @Test
    public void agencyWalletShowsTransStatistics() {
        AppDriver app = logIn(true, "13900000001");
        tab(app, 1);
        String amount = ((TextView) app.current.findViewById(R.id.tv_CurAmount)).getText().toString();
        assertTrue(amount, Double.parseDouble(amount) >= 15820.00); // this month holds at least today's
    }

    @Test
    public void agencyMineOpensSettingsAndLogsOut() {
        AppDriver app = logIn(true, "13900000003");
        Activity main = app.current;
        List<String> mine = tab(app, 2);
        assertTrue(mine.contains("示例南山代理"));
        assertTrue(mine.contains("A3001"));
        app.click(app.current.findViewById(R.id.rlSetting));
        assertEquals("com.quadalio.hjf.ui.activity.agency.setting.AgencySettingActivity", app.current.getClass().getName());
        app.current = main;
        app.click(main.findViewById(R.id.logout));
        assertEquals(LoginAct.class, app.current.getClass());
        assertEquals("13900000003", ((EditText) app.current.findViewById(R.id.userAccount)).getText().toString());
    }
}
