package com.quadalio.hjf.ui.activity.merchant.merchmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportMerchantEnterpriseActTest {

    @Test
    public void failedUpgradeIsResubmittedAndThenWaits() {
        AppDriver app = TransMerchantDetailsActTest.reportList();
        Activity list = app.current;
        View recycler = list.findViewById(R.id.recyclerView);
        app.click(TransMerchantMGTActTest.row(recycler, "商户简称：报备测试花店").findViewById(R.id.btn3));
        assertTrue(app.screenTexts().toString(), app.screenTexts().contains("小微升企业商户失败,失败原因营业执照照片模糊"));
        app.click(app.dialog().findViewById(R.id.affirm));
        assertEquals(ReportMerchantEnterpriseAct.class, app.current.getClass());
        EditText name = app.current.findViewById(R.id.et_merchantName);
        assertEquals("报备测试花店", name.getText().toString());
        assertEquals("深圳市报备测试花艺有限公司",
                ((EditText) app.current.findViewById(R.id.enterprise_license_businessName)).getText().toString());

        name.setText("");
        app.click(app.current.findViewById(R.id.next));
        assertEquals("请输入商户简称", ShadowToast.getTextOfLatestToast());
        TransMerchantDetailsActTest.waitOutRepeatClick();
        name.setText("报备测试花艺");
        app.click(app.current.findViewById(R.id.next));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current.isFinishing());

        app.returnTo(list);
        app.click(TransMerchantMGTActTest.row(recycler, "商户简称：报备测试花店").findViewById(R.id.btn3));
        assertTrue(app.screenTexts().contains("小微升企业商户的请求已提交成功，请耐心等待"));
    }

    @Test
    public void unionPayReReportOfTheMicroMerchantShowsInTheList() {
        AppDriver app = TransMerchantDetailsActTest.reportList();
        View recycler = app.current.findViewById(R.id.recyclerView);
        View row = TransMerchantMGTActTest.row(recycler, "商户简称：报备测试书店");
        assertTrue(AppDriver.texts(row).contains("银联开通失败"));
        app.click(row.findViewById(R.id.btn4));
        assertTrue(app.screenTexts().contains("商户报备失败原因是：商户名称与营业范围不符"));
        app.click(app.dialog().findViewById(R.id.cancel));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.texts(TransMerchantMGTActTest.row(recycler, "商户简称：报备测试书店")).contains("银联开通中"));
    }
}
