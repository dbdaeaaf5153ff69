/*
 * Robolectric tests of the main screen after a merchant or an agency login, each checking one tab
 * of its bottom bar against the server's seed accounts. logIn wraps the login test's helper and
 * asserts that the main screen opened. tabBar finds the bar, tab taps an entry and returns the
 * texts then on screen, and eachOpens taps a list of entries and checks which screen each one
 * opens. A tap that opens a screen moves the driver's current activity, so the tests point it back
 * at the main or settings screen before they use that screen's views again.
 */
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
import com.quadalio.hjf.threelib.database.greenDao.db.ChannelStore;
import com.quadalio.hjf.ui.activity.agency.award.AgencyAwardDetailAct;
import com.quadalio.hjf.ui.activity.agency.creditmgt.AgencyDebitCardManageAct;
import com.quadalio.hjf.ui.activity.agency.mine.AgencyMineAgreementAct;
import com.quadalio.hjf.ui.activity.agency.mine.AgencyMinePolicyAct;
import com.quadalio.hjf.ui.activity.agency.mine.AgencyMineTotalDataAct;
import com.quadalio.hjf.ui.activity.agency.setting.AgencySettingActivity;
import com.quadalio.hjf.ui.activity.auth.update.SelectMerchantUpdateTypeAct;
import com.quadalio.hjf.ui.activity.login.ActivityLockviewActivity;
import com.quadalio.hjf.ui.activity.login.LoginAct;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.quadalio.hjf.ui.activity.merchant.mine.ChannelPayInfoAct;
import com.quadalio.hjf.ui.activity.merchant.mine.CityInfoUpdateAct;
import com.quadalio.hjf.ui.activity.merchant.mine.MerchantFeePolicyAct;
import com.quadalio.hjf.ui.activity.merchant.mine.NoticesActivity;
import com.quadalio.hjf.ui.activity.merchant.mine.ThRecordAct;
import com.quadalio.hjf.ui.activity.merchant.setting.AboutAppActivity;
import com.quadalio.hjf.ui.activity.merchant.setting.AccountCancelAct;
import com.quadalio.hjf.ui.activity.merchant.setting.ModifyMobileActivity;
import com.quadalio.hjf.ui.activity.merchant.setting.ModifyPasswordActivity;
import com.quadalio.hjf.ui.activity.merchant.setting.SettingActivity;
import com.quadalio.hjf.ui.activity.merchant.terminal.CheckSelfRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every account here shares one password; agency picks the agency login over the merchant one.
     */
    static AppDriver logIn(boolean agency, String account) {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), agency, account, "123456");
        assertEquals(MainActivity.class, app.current.getClass());
        return app;
    }

    /** MainActivity's own tab bar (the agency home holds another tab_layout). */
    public static ViewGroup tabBar(Activity main) {
        // Relies on the bar being the last child beside main_container; a view added after it in
        // the layout would be taken instead.
        ViewGroup root = (ViewGroup) main.findViewById(R.id.main_container).getParent();
        return (ViewGroup) root.getChildAt(root.getChildCount() - 1);
    }

    static List<String> tab(AppDriver app, int index) {
        // The index is the entry's position in the bar. For a merchant, 1 is the month totals, 2
        // the wallet list and 3 mine; for an agency, 1 is the month totals and 2 is mine.
        app.click(tabBar(app.current).getChildAt(index));
        return app.screenTexts();
    }

    @Test
    public void merchantHomeShowsLimitsAndMenu() {
        List<String> home = logIn(false, "13800000001").screenTexts();
        assertTrue(home.contains("交易管理"));
        // The account's mobile number with its middle four digits masked.
        assertTrue(home.contains("138****0001"));
        assertTrue(home.contains("1000000.00")); // the month's POS limit
        // Screen texts come in layout order, so the label must sit directly before its figure.
        assertEquals(home.indexOf("1000000.00") - 1, home.indexOf("刷卡单月限额"));
        assertTrue(home.contains("+128.00")); // today's transactions
        assertTrue(logIn(false, "13800000013").screenTexts().contains("暂无数据")); // a merchant without trades today
    }

    @Test
    public void merchantWalletShowsMonthTotals() {
        AppDriver app = logIn(false, "13800000001");
        tab(app, 1);
        String month = ((TextView) app.current.findViewById(R.id.tv_CurAmount)).getText().toString();
        assertTrue(month, Double.parseDouble(month) >= 184.50); // this month holds at least today's
    }

    @Test
    public void withdrawLowersTheWalletBalance() throws InterruptedException {
        AppDriver app = logIn(false, "13800000001");
        assertTrue(tab(app, 2).contains("1184.50"));
        RecyclerView list = app.current.findViewById(R.id.recyclerView);
        // The first wallet row's second button opens the withdraw screen, which shows the masked
        // settlement card.
        app.click(list.getChildAt(0).findViewById(R.id.btn2));
        assertTrue(app.screenTexts().contains("6222 **** **** 0001"));
        ((EditText) app.current.findViewById(R.id.etMoney)).setText("5000.00"); // more than the wallet holds
        app.click(app.current.findViewById(R.id.ok_tixian));
        // The 5000.00 entered is more than the 1184.50 shown, so the request is refused with a
        // toast and the withdraw screen stays current.
        assertEquals("金额不能大于提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) app.current.findViewById(R.id.etMoney)).setText("100.00");
        Thread.sleep(900); // the button takes one tap in 800 ms
        app.click(app.current.findViewById(R.id.ok_tixian));
        // A successful withdrawal leads to a record list that holds a single entry.
        assertTrue(app.screenTexts().contains("共1笔"));
        app.clickRow(app.current.findViewById(R.id.recyclerView), "示例银行(尾号0001)"); // the record names the card paid to
        assertEquals("对私", ((TextView) app.current.findViewById(R.id.tv_accountType)).getText().toString());
        assertTrue(app.screenTexts().contains("6222 **** **** 0001"));
        // Logging in again reloads the wallet: 1184.50 - 100.00 = 1084.50.
        List<String> wallet = tab(logIn(false, "13800000001"), 2);
        assertEquals(wallet.toString(), 2, Collections.frequency(wallet, "1084.50")); // withdrawable and account balance
    }

    /** Taps each entry of a screen and checks the screen it opens; each entry is {view id, screen class}. */
    public static void eachOpens(AppDriver app, Activity from, Object[][] entries) {
        // Before each tap the driver is pointed back at the starting screen, because the previous
        // tap left the opened screen current. After the loop it is left on the starting screen
        // too.
        for (Object[] entry : entries) {
            app.current = from;
            // Each entry must hold an Integer id and a Class; otherwise the cast throws or the
            // comparison fails.
            app.click(from.findViewById((Integer) entry[0]));
            assertEquals(entry[1], app.current.getClass());
        }
        app.current = from;
    }

    @Test
    public void merchantMineShowsMerchantAndLogsOut() {
        AppDriver app = logIn(false, "13800000001");
        List<String> mine = tab(app, 3);
        assertTrue(mine.contains("M88010001"));
        assertTrue(mine.contains("示例测试便利店"));
        Activity main = app.current;
        eachOpens(app, main, new Object[][]{{R.id.rlChannelPayInfo, ChannelPayInfoAct.class}, {R.id.rlCityUpdate, CityInfoUpdateAct.class},
                {R.id.rlFeeDetail, MerchantFeePolicyAct.class}, {R.id.rlTHInfo, ThRecordAct.class}, {R.id.rlNotice, NoticesActivity.class},
                {R.id.rlmerchantCheckSelf, CheckSelfRecordActivity.class}, {R.id.rlmerchantUpdate, SelectMerchantUpdateTypeAct.class}});
        app.click(main.findViewById(R.id.rlConnectProxy));
        assertTrue(app.screenTexts().contains(main.getString(R.string.customer_service)));
        // Dismissed so the customer-service dialog does not sit over the main screen when the
        // settings entry is tapped.
        app.dialog().dismiss();
        app.click(main.findViewById(R.id.rlSetting));
        assertEquals(SettingActivity.class, app.current.getClass());
        eachOpens(app, app.current, new Object[][]{{R.id.rlAbout, AboutAppActivity.class}, {R.id.rlChangePassword, ModifyPasswordActivity.class},
                {R.id.rlFinger, ActivityLockviewActivity.class}, {R.id.rlChangeMobile, ModifyMobileActivity.class},
                {R.id.rllogout, AccountCancelAct.class}});
        // eachOpens left the settings screen current, so the main screen is restored before its
        // logout is tapped.
        app.current = main;
        app.click(app.current.findViewById(R.id.logout));
        assertEquals(LoginAct.class, app.current.getClass());
        // Logging out leads to the login screen with the account filled in.
        assertEquals("13800000001", ((EditText) app.current.findViewById(R.id.userAccount)).getText().toString());
    }

    @Test
    public void agencyHomeMenuFollowsUserType() {
        AppDriver app = logIn(true, "13900000001");
        List<String> top = app.screenTexts();
        assertTrue(top.contains("18620.50")); // profit balance
        // Each home figure must come directly after its label in screen order.
        assertEquals(top.indexOf("18620.50") - 1, top.indexOf("分润余额"));
        assertEquals(top.indexOf("15820.00") - 1, top.indexOf("今日交易金额"));
        String[] figures = {"15820.00", "42600.00", "31.64", "85.20"}; // the pager pages: today's and yesterday's transactions and profit
        int[] ids = {R.id.tvTodayTrans, R.id.tvYesterdayTrans, R.id.tvTodayProfit, R.id.tvYesterdayProfit};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(figures[i], ((TextView) app.current.findViewById(ids[i])).getText().toString());
        }
        // Menu entries depend on the agency account's type. This account has team management but
        // no terminal issuing, the next account has terminal issuing, and the third one has team
        // expansion.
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
    public void channelListIsStoredOnceOverLogins() {
        // The first login must store at least one channel; a second login of the same account must
        // leave the stored count unchanged, so storing adds no duplicates.
        logIn(true, "13900000001");
        int stored = new ChannelStore(RuntimeEnvironment.getApplication()).getChannels().size();
        assertTrue(stored > 0);
        logIn(true, "13900000001");
        assertEquals(stored, new ChannelStore(RuntimeEnvironment.getApplication()).getChannels().size());
    }

    @Test
    public void agencyMineOpensSettingsAndLogsOut() {
        AppDriver app = logIn(true, "13900000003");
        Activity main = app.current;
        // For an agency, mine is index 2 of the bar. The main screen is captured first so that
        // eachOpens and the logout tap can return to it.
        List<String> mine = tab(app, 2);
        assertTrue(mine.contains("示例南山代理"));
        assertTrue(mine.contains("A3001"));
        eachOpens(app, main, new Object[][]{{R.id.rlAwardDetail, AgencyAwardDetailAct.class}, {R.id.rlDebitManage, AgencyDebitCardManageAct.class},
                {R.id.rlTotalData, AgencyMineTotalDataAct.class}, {R.id.rlminePolicy, AgencyMinePolicyAct.class},
                {R.id.rlmineAgreement, AgencyMineAgreementAct.class}, {R.id.rlNotice, NoticesActivity.class},
                {R.id.rlSetting, AgencySettingActivity.class}});
        app.click(main.findViewById(R.id.logout));
        assertEquals(LoginAct.class, app.current.getClass());
        assertEquals("13900000003", ((EditText) app.current.findViewById(R.id.userAccount)).getText().toString());
    }
}
