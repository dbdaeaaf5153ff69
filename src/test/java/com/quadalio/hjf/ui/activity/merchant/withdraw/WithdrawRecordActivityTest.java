/*
 * Reaches the withdrawal records through the wallet tab and checks that a 40-day-old withdrawal
 * appears only after the time range is widened. The range popup opened from cb_time is found
 * through Robolectric's latest popup window, and its radio buttons are checked directly before
 * btnnext applies them. The found row must show whole and must open WithdrawDetailsActivity with
 * its status, masked card and channel.
 */
package com.quadalio.hjf.ui.activity.merchant.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.common.MainActivityTest;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class WithdrawRecordActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // rows measured with real text heights, as on a device
    public void lastThreeMonthsShowEarlierWithdrawalAndItsDetail() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        // Index 2 is the third tab, and the first row of its list carries the btn1 that opens the
        // records.
        app.click(MainActivityTest.tabBar(app.current).getChildAt(2));
        RecyclerView wallets = app.current.findViewById(R.id.recyclerView);
        app.click(wallets.getChildAt(0).findViewById(R.id.btn1));
        WithdrawRecordActivity records = (WithdrawRecordActivity) app.current;
        assertFalse(app.screenTexts().contains("500.00")); // 40 days ago: before this month
        app.click(records.findViewById(R.id.cb_time));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioButton) popup.findViewById(R.id.rb2)).setChecked(true);
        ((RadioButton) popup.findViewById(R.id.rb11)).setChecked(true);
        // rb2 and rb11 select the range named in the test's title, and btnnext then applies it.
        app.click(popup.findViewById(R.id.btnnext));
        assertTrue(app.screenTexts().contains("500.00"));
        assertTrue(app.screenTexts().contains("D0提现")); // the row's settle type
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // Compares the first row's bottom edge with the list's height, so a row cut off at the
        // list's lower edge fails here.
        assertTrue(list.getChildAt(0).getBottom() <= list.getHeight()); // the first record shows whole
        app.clickRow(records.findViewById(R.id.recyclerView), "500.00");
        assertEquals(WithdrawDetailsActivity.class, app.current.getClass());
        assertEquals("已到账", ((TextView) app.current.findViewById(R.id.jiaoyi_statu)).getText().toString());
        // The message argument prints every screen text when the masked card is missing.
        assertTrue(app.screenTexts().toString(), app.screenTexts().contains("6222 **** **** 0001"));
        assertTrue(app.screenTexts().contains("示例聚合通道")); // 出款通道
    }
}
