/*
 * Opens the fee-rate screen from the mine tab and checks which rates it lists, both for a merchant
 * with aggregate-channel rates and for one with none. The mine helper does the login and the tab
 * tap, and other test classes reuse it as their starting point.
 */
package com.quadalio.hjf.ui.activity.merchant.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.common.MainActivityTest;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.quadalio.hjf.ui.activity.merchant.settlecard.SettleCardManageActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class MerchantFeePolicyActTest {

    /**
     * Returns the driver after the tab tap, so callers start on the mine tab. getChildAt(3)
     * requires the merchant tab bar to have at least four children, with the mine tab at index 3.
     */
    public static AppDriver mine(String account) {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, account, "123456");
        return app.click(MainActivityTest.tabBar(app.current).getChildAt(3));
    }

    @Test
    public void feeRatesOfTheAggregateChannelShowPerMerchant() {
        AppDriver app = mine("13800001301");
        app.click(app.current.findViewById(R.id.rlFeeDetail));
        assertEquals(MerchantFeePolicyAct.class, app.current.getClass());
        // Rows are looked up through SettleCardManageActTest.row and listed. These scroll the
        // recycler, so rows below the first screen are searched too.
        View list = app.current.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.texts(SettleCardManageActTest.row(list, "C1007011301(示例设备商户)")).contains("0.60")); // scan: credit
        assertTrue(SettleCardManageActTest.listed(list, "0.63")); // POS: credit
        assertFalse(SettleCardManageActTest.listed(list, "0.70")); // the card channel's rate is not asked for
    }

    @Test
    public void merchantWithoutRatesSeesTheEmptyView() {
        AppDriver app = mine("13800000001");
        app.click(app.current.findViewById(R.id.rlFeeDetail));
        assertEquals(MerchantFeePolicyAct.class, app.current.getClass());
        assertTrue(app.screenTexts().contains("暂无数据"));
    }
}
