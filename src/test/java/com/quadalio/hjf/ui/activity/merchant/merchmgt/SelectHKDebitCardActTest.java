package com.quadalio.hjf.ui.activity.merchant.merchmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectHKDebitCardActTest {

    @Test
    public void tradingMerchantsCardIsDesignatedAndTheReportGoesToReview() {
        AppDriver app = TransMerchantDetailsActTest.reportList();
        Activity list = app.current;
        View recycler = list.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.texts(TransMerchantMGTActTest.row(recycler, "商户简称：报备测试鞋店")).contains("待选择结算卡"));
        app.click(TransMerchantMGTActTest.row(recycler, "商户简称：报备测试鞋店"));
        assertEquals(SelectHKDebitCardAct.class, app.current.getClass());
        View cards = app.current.findViewById(R.id.recycler_view);
        View submit = app.current.findViewById(R.id.btnRefresh);

        app.click(submit);
        assertEquals("请选择结算卡", ShadowToast.getTextOfLatestToast());
        // a card the trading merchant has no details of yet asks for them
        app.clickRow(cards, "示例农商银行(6230020000001202)");
        assertTrue(TransMerchantMGTActTest.row(cards, "示例农商银行(6230020000001202)").findViewById(R.id.ll_card).isShown());
        TransMerchantDetailsActTest.waitOutRepeatClick();
        app.click(submit);
        assertEquals("请上传银行卡图片", ShadowToast.getTextOfLatestToast());

        app.clickRow(cards, "示例第一银行(6222020000001201)");
        TransMerchantDetailsActTest.waitOutRepeatClick();
        app.click(submit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current.isFinishing());
        TransMerchantDetailsActTest.resume(app, list);
        assertTrue(AppDriver.texts(TransMerchantMGTActTest.row(recycler, "商户简称：报备测试鞋店")).contains("审核中"));
    }
}
