/*
 * Drives the merchant transaction records screen as a user would. Each test logs in, taps
 * tvMorerecords and then asserts on the texts AppDriver reads from whichever activity is current.
 * The first test checks the full list, one row's detail, and then the 微信支付 type filter and its
 * detail screen. The second expects an account with no records to reach the empty text.
 */
package com.quadalio.hjf.ui.activity.merchant.transrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransRecordActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // rows measured with real text heights, as on a device
    public void wechatFilterKeepsWechatRowsAndRowOpensDetail() {
        // The checks below rely on this account having both the 56.50 and the 128.00 records.
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        app.click(app.current.findViewById(R.id.tvMorerecords));
        TransRecordActivity records = (TransRecordActivity) app.current;
        assertTrue(app.screenTexts().contains("56.50"));
        RecyclerView list = records.findViewById(R.id.recyclerView);
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount()); // every row is laid out, not one screen's worth
        app.clickRow(list, "1000.00");
        // The 1000.00 record's detail shows a fee of 6.00 and a received amount of 994.00, which
        // is 1000.00 minus 6.00, and a masked card.
        assertTrue(app.screenTexts().containsAll(List.of("交易详情", "手续费", "6.00", "实收金额", "994.00", "6258********3321")));
        // The records screen's views are used again next, so the detail screen opened by clickRow
        // has to be left first.
        app.returnTo(records);
        app.click(records.findViewById(R.id.tv_trans_type));
        app.clickRow(records.transTypePopupOf().getContentView().findViewById(R.id.son_list), "微信支付");
        List<String> wechat = app.screenTexts();
        assertTrue(wechat.contains("128.00"));
        // 56.50 appeared in the unfiltered list, so its absence shows that the filter drops other
        // pay types.
        assertFalse(wechat.contains("56.50"));
        app.clickRow(records.findViewById(R.id.recyclerView), "128.00");
        assertEquals(TransDetailsCodeActivity.class, app.current.getClass());
        assertEquals("128.00", ((TextView) app.current.findViewById(R.id.jiaoyi_jine)).getText().toString());
        assertEquals("交易成功", ((TextView) app.current.findViewById(R.id.order_transstatus)).getText().toString());
        assertEquals("微信支付", ((TextView) app.current.findViewById(R.id.jiaoyi_t)).getText().toString());
        assertTrue(app.screenTexts().containsAll(List.of("微信主扫", "标准费率", "C1007000001", "SN10070001")));
    }

    @Test
    public void merchantWithoutTransactionsSeesTheEmptyView() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800001301", "123456");
        app.click(app.current.findViewById(R.id.tvMorerecords));
        assertEquals(TransRecordActivity.class, app.current.getClass());
        assertTrue(app.screenTexts().contains("暂无数据"));
    }
}
