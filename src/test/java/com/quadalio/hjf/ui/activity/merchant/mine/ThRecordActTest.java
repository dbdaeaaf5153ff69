/*
 * Checks the returned-remittance record screen reached from the mine tab. Its default range shows
 * only recent records, a wider range chosen in the time popup adds older ones, and a pending
 * record's action opens the settle-info change form for its merchant. A merchant with no records
 * sees the empty view instead.
 */
package com.quadalio.hjf.ui.activity.merchant.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.merchant.settlecard.SettleCardManageActTest;
import com.quadalio.hjf.ui.activity.merchant.settlecard.TransMerchantChangeSettleAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThRecordActTest {

    @Test
    public void lastMonthShowsThePendingRecordAndThreeMonthsTheHandledOne() {
        AppDriver app = MerchantFeePolicyActTest.mine("13800001301");
        app.click(app.current.findViewById(R.id.rlTHInfo));
        ThRecordAct records = (ThRecordAct) app.current;
        List<String> month = app.screenTexts();
        assertTrue(month.toString(), month.contains("TH2026130001"));
        assertTrue(month.contains("账户已销户"));
        // This record stays hidden in the default range and appears only after the wider range is
        // applied below.
        assertFalse(month.contains("TH2026130002")); // 50 days ago

        app.click(records.findViewById(R.id.tv_time));
        // The time filter opens as a popup window, not an activity, so its view is fetched from
        // the application's shadow as the latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioButton) popup.findViewById(R.id.rb2)).setChecked(true);
        ((RadioButton) popup.findViewById(R.id.rb11)).setChecked(true);
        app.click(popup.findViewById(R.id.btnnext));
        View list = records.findViewById(R.id.recyclerView);
        // The list is read back from the records activity kept earlier, because tapping btnnext
        // leaves the same screen showing the wider range.
        assertTrue(AppDriver.texts(SettleCardManageActTest.row(list, "TH2026130002")).contains("已处理"));
        app.click(SettleCardManageActTest.row(list, "TH2026130001").findViewById(R.id.changeTerm));
        assertEquals(TransMerchantChangeSettleAct.class, app.current.getClass());
        // The change form receives the merchant number from the record's row as its args extra.
        assertEquals("C1007011301", app.current.getIntent().getStringExtra("args"));
    }

    @Test
    public void merchantWithoutReturnedRemittancesSeesTheEmptyView() {
        AppDriver app = MerchantFeePolicyActTest.mine("13800000001");
        app.click(app.current.findViewById(R.id.rlTHInfo));
        assertEquals(ThRecordAct.class, app.current.getClass());
        assertTrue(app.screenTexts().contains("暂无数据"));
    }
}
