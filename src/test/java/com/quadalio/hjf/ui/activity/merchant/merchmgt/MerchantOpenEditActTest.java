package com.quadalio.hjf.ui.activity.merchant.merchmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MerchantOpenEditActTest {

    @Test
    public void rejectedReportIsEditedAndResubmitted() {
        AppDriver app = TransMerchantDetailsActTest.reportList();
        Activity list = app.current;
        View recycler = list.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.texts(TransMerchantMGTActTest.row(recycler, "商户简称：报备测试面馆")).contains("报备失败原因：收银台照片不清晰"));
        app.click(TransMerchantMGTActTest.row(recycler, "商户简称：报备测试面馆"));
        assertEquals(MerchantOpenEditAct.class, app.current.getClass());
        MerchantOpenEditAct edit = (MerchantOpenEditAct) app.current;
        TransMerchantDetailsActTest.waitFor(app, () -> edit.getImageContainer().exist("13"));
        View block = app.current.findViewById(R.id.blockC1);
        EditText name = block.findViewById(R.id.et_merchantName1);
        assertEquals("报备测试面馆", name.getText().toString());
        assertEquals("中餐馆", ((TextView) block.findViewById(R.id.tvMcc1)).getText().toString());
        assertEquals("对私-示例农商银行-尾号0012", ((TextView) block.findViewById(R.id.tv_SettleInfo1)).getText().toString());

        name.setText("");
        app.click(app.current.findViewById(R.id.next));
        assertEquals("请输入商户简称", ShadowToast.getTextOfLatestToast());
        TransMerchantDetailsActTest.waitOutRepeatClick();
        name.setText("报备测试拉面");
        app.click(app.current.findViewById(R.id.next));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current.isFinishing());

        TransMerchantDetailsActTest.resume(app, list);
        View row = TransMerchantMGTActTest.row(recycler, "商户简称：报备测试拉面");
        assertTrue(AppDriver.texts(row).contains("审核中"));
    }
}
