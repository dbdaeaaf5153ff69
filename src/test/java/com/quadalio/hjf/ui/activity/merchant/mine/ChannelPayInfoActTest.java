/*
 * Checks the channel list in ChannelPayInfoAct and the per-bank limit list it opens. The bank
 * search is checked to narrow that list and to show the empty view when nothing matches.
 */
package com.quadalio.hjf.ui.activity.merchant.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.merchant.settlecard.SettleCardManageActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelPayInfoActTest {

    /**
     * Sets the text and sends an Enter key-down, which is what starts the search here, then
     * settles and returns the driver so the caller can read the results.
     */
    private static AppDriver searchBank(AppDriver app, String name) {
        EditText field = app.current.findViewById(R.id.etChannelBank);
        field.setText(name);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return app.settle();
    }

    @Test
    public void channelLimitsLeadToPerBankLimitsAndSearchNarrowsThem() {
        AppDriver app = MerchantFeePolicyActTest.mine("13800001301");
        app.click(app.current.findViewById(R.id.rlChannelPayInfo));
        assertEquals(ChannelPayInfoAct.class, app.current.getClass());
        View channels = app.current.findViewById(R.id.recyclerView);
        View aggregate = SettleCardManageActTest.row(channels, "示例聚合通道");
        assertFalse(aggregate.findViewById(R.id.row_wx).isShown()); // the aggregate channel shows UnionPay only
        assertTrue(SettleCardManageActTest.listed(channels, "示例刷卡通道"));
        View quick = SettleCardManageActTest.row(channels, "示例快捷通道");
        // The bank limit link on the quick channel's row opens ChannelPayBankInfoAct, which lists
        // banks with their single-payment limit.
        app.click(quick.findViewById(R.id.tv_bankLimitInfo));
        assertEquals(ChannelPayBankInfoAct.class, app.current.getClass());
        assertTrue(app.screenTexts().contains("示例城市银行"));
        assertTrue(app.screenTexts().contains("单笔最大限额：50000.00"));

        searchBank(app, "农商");
        List<String> found = app.screenTexts();
        assertTrue(found.contains("示例农商银行"));
        assertFalse(found.contains("示例城市银行"));

        // A bank name that matches nothing shows the empty view instead of rows.
        searchBank(app, "不存在的银行");
        assertTrue(app.screenTexts().contains("暂无数据"));
    }
}
