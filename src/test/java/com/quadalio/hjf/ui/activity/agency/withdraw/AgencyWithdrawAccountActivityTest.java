/*
 * Checks agency withdrawals from the wallet list, which the home screen's withdraw button opens.
 * It covers the trade wallet's amount limits and fee popup, and the reward wallet's path where
 * picked bills prefill the amount. Each test logs in again after withdrawing and reads the new
 * balance, so it relies on the seeded accounts keeping their state within the test. Rows are found
 * by laying out the list in a fixed box and matching a child's texts, and the sleeps wait out the
 * submit buttons' repeat-tap guard.
 */
package com.quadalio.hjf.ui.activity.agency.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.quadalio.hjf.ui.activity.merchant.withdraw.WithdrawalsResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AgencyWithdrawAccountActivityTest {

    /** Logs in and opens the wallet list from the home page's withdraw button. */
    static AppDriver wallets(String account) {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, account, "123456");
        app.click(app.current.findViewById(R.id.btnWithdraw));
        assertEquals(AgencyWithdrawAccountActivity.class, app.current.getClass());
        return app;
    }

    /** The laid-out wallet card showing the wallet's title. */
    static View wallet(AppDriver app, String title) {
        return row(app, R.id.recyclerView, title);
    }

    /** The laid-out row of a list that shows text. */
    static View row(AppDriver app, int id, String text) {
        // Measuring at 1080 wide and at most 1920 tall makes the RecyclerView bind its children;
        // rows below that height are not created, so a wanted row must fall within this box.
        RecyclerView list = app.current.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // The first child holding an equal text wins, since contains on the list compares whole
        // strings, not substrings.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // On a miss the error lists every text that was laid out, to show what the list held.
        throw new AssertionError(text + " is not in " + AppDriver.texts(list));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawFromTheTradeWalletLowersItsBalance() throws InterruptedException {
        AppDriver app = wallets("13900000017");
        // These are the starting balances; the second wallet is read again at the end to show that
        // a withdrawal touches only its own wallet.
        assertEquals("5000.00", text(wallet(app, "交易分润钱包"), R.id.transAmount));
        assertEquals("800.00", text(wallet(app, "活动分润钱包"), R.id.transAmount));
        app.click(wallet(app, "交易分润钱包").findViewById(R.id.btn2));
        AgencyWithdrawActivity form = (AgencyWithdrawActivity) app.current;
        // The form shows the payee bank, the account kind, the balance and the allowed range of
        // 10.00 to 5000.00.
        assertTrue(app.screenTexts().containsAll(java.util.List.of("示例第一银行", "对公", "5000.00", "本次提现不得少于10.00元，最多可提现5000.00元")));

        EditText money = form.findViewById(R.id.etMoney);
        // One cent over the balance is refused with its own message.
        money.setText("5000.01");
        app.click(form.findViewById(R.id.ok_tixian));
        assertEquals("金额不能大于提现金额", ShadowToast.getTextOfLatestToast());
        Thread.sleep(850); // the button takes one tap per 800 ms
        // 9.99 is one cent under the 10.00 minimum.
        money.setText("9.99");
        app.click(form.findViewById(R.id.ok_tixian));
        assertEquals("本次提现不得少于10.00元", ShadowToast.getTextOfLatestToast());

        Thread.sleep(850);
        money.setText("1234.56");
        app.click(form.findViewById(R.id.ok_tixian));
        View tax = form.getWithdrawalsDoingPopupWindow().getContentView();
        assertEquals("8.17", text(tax, R.id.shouxufei)); // 0.5% of 1234.56 plus 2.00
        // wallet_tv holds the fixed 2.00 part; the percentage part is 6.1728, and adding the two
        // gives the 8.17 above.
        assertEquals("2.00", text(tax, R.id.wallet_tv));
        // jixu_withdraw confirms the popup and submits the withdrawal.
        app.click(tax.findViewById(R.id.jixu_withdraw));
        assertEquals(WithdrawalsResultActivity.class, app.current.getClass());

        app = wallets("13900000017");
        // 5000.00 − 1234.56 = 3765.44, so the balance drops by exactly the amount asked, with no
        // fee taken on top.
        assertEquals("3765.44", text(wallet(app, "交易分润钱包"), R.id.transAmount));
        assertEquals("800.00", text(wallet(app, "活动分润钱包"), R.id.transAmount));
    }

    @Test
    public void billsPickedFromTheRewardWalletAreWithdrawnTogether() throws InterruptedException {
        AppDriver app = wallets("13900000018");
        app.click(wallet(app, "奖励分润钱包").findViewById(R.id.btn2));
        AgencyCanWithdrawListActivity bills = (AgencyCanWithdrawListActivity) app.current;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list refreshes itself once its header shows
        // settle follows so that the refreshed bills are bound before they are looked up.
        app.settle();
        app.click(bills.findViewById(R.id.next));
        assertEquals("请勾选需要提现的账单", ShadowToast.getTextOfLatestToast());
        // Bills are matched by their amount texts, 120.0 and 80.5, which the list shows with one
        // decimal.
        app.click(row(app, R.id.recycler_view, "120.0").findViewById(R.id.select));
        app.click(row(app, R.id.recycler_view, "80.5").findViewById(R.id.select));
        assertEquals("提现(2)", text(bills.getWindow().getDecorView(), R.id.next));
        // The button counts the ticked bills, and the total sums them: 120.0 + 80.5 = 200.5.
        assertEquals("¥200.5", text(bills.getWindow().getDecorView(), R.id.total));
        Thread.sleep(850); // the button takes one tap per 800 ms
        app.click(bills.findViewById(R.id.next));

        AgencyWithdrawActivity form = (AgencyWithdrawActivity) app.current;
        // The withdraw form opens with the picked total already in etMoney.
        assertEquals("200.5", text(form.getWindow().getDecorView(), R.id.etMoney));
        app.click(form.findViewById(R.id.ok_tixian));
        app.click(form.getWithdrawalsDoingPopupWindow().getContentView().findViewById(R.id.jixu_withdraw));
        assertEquals(WithdrawalsResultActivity.class, app.current.getClass());

        app = wallets("13900000018");
        // After the 200.5 withdrawal, 99.50 is left in the reward wallet.
        assertEquals("99.50", text(wallet(app, "奖励分润钱包"), R.id.transAmount));
    }
}
