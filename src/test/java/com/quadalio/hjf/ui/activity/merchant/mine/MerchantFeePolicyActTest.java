package com.quadalio.hjf.ui.activity.merchant.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.common.MainActivityTest;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MerchantFeePolicyActTest {

    public static AppDriver mine(String account) {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, account, "123456");
        return app.click(MainActivityTest.tabBar(app.current).getChildAt(3));
    }

    @Test
    public void feeRatesOfTheAggregateChannelShowPerMerchant() {
        AppDriver app = mine("13800001301");
        app.click(app.current.findViewById(R.id.rlFeeDetail));
        assertEquals(MerchantFeePolicyAct.class, app.current.getClass());
        List<String> texts = app.screenTexts();
        assertTrue(texts.toString(), texts.contains("C1007011301(示例设备商户)"));
        assertTrue(texts.contains("0.60")); // scan: credit
        assertTrue(texts.contains("0.63")); // POS: credit
        assertFalse(texts.contains("0.70")); // the card channel's rate is not asked for
    }

    @Test
    public void merchantWithoutRatesSeesTheEmptyView() {
        AppDriver app = mine("13800000001");
        app.click(app.current.findViewById(R.id.rlFeeDetail));
        assertEquals(MerchantFeePolicyAct.class, app.current.getClass());
        assertTrue(app.screenTexts().contains("暂无数据"));
    }
}
