package com.quadalio.hjf.ui.activity.merchant.merchmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MerchantUpdateActTest {

    @Test
    public void channelMerchantsDataIsEditedFromItsDetails() {
        AppDriver app = TransMerchantDetailsActTest.reportList();
        app.click(TransMerchantMGTActTest.row(app.current.findViewById(R.id.recyclerView), "商户简称：报备测试通用超市"));
        Activity details = app.current;
        assertEquals(TransMerchantDetailsAct.class, details.getClass());
        assertEquals("修改商户名称", ((TextView) details.findViewById(R.id.btn_updateinfo)).getText().toString());
        app.click(details.findViewById(R.id.btn_updateinfo));
        assertEquals(MerchantUpdateAct.class, app.current.getClass());
        Activity edit = app.current;
        assertEquals("示例通用通道", ((TextView) edit.findViewById(R.id.tv_Pay_Channel)).getText().toString()); // channel 1004
        EditText name = edit.findViewById(R.id.et_merchantName);
        name.setText("通用超市");
        app.click(edit.findViewById(R.id.submit));
        assertEquals("商户简称请输入6-20位中文", ShadowToast.getTextOfLatestToast());

        name.setText("报备测试通用便利店");
        app.click(edit.findViewById(R.id.tvMcc));
        app.clickRow(app.current.findViewById(R.id.recycler_view1), "零售");
        app.clickRow(app.current.findViewById(R.id.recycler_view2), "食品零售");
        app.clickRow(app.current.findViewById(R.id.recycler_view3), "便利店");
        app.returnTo(edit);
        assertEquals("便利店", ((TextView) edit.findViewById(R.id.tvMcc)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_unionShortName)).setText("通用便利");
        app.click(edit.findViewById(R.id.submit));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        app.returnTo(details);
        assertEquals("报备测试通用便利店", ((TextView) details.findViewById(R.id.order_m_name)).getText().toString());
    }
}
