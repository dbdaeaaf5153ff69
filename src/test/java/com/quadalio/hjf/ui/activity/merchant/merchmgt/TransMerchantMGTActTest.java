package com.quadalio.hjf.ui.activity.merchant.merchmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransMerchantMGTActTest {

    private static List<String> rows(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return AppDriver.texts(list);
    }

    @Test
    public void reportListShowsMerchantsAndSearchNarrowsIt() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        app.clickRow(app.current.findViewById(R.id.tabGridview), "商户报备");
        assertEquals(TransMerchantMGTAct.class, app.current.getClass());
        View list = app.current.findViewById(R.id.recyclerView);
        List<String> all = rows(list);
        assertTrue(all.toString(), all.contains("商户简称：示例测试便利店"));
        assertTrue(all.contains("入网成功"));
        assertTrue(all.contains("商户简称：示例小吃店"));
        assertTrue(all.contains("报备失败原因：门头照片不清晰"));
        app.search((TextView) app.current.findViewById(R.id.etCodeplate), "小吃");
        List<String> found = rows(list);
        assertTrue(found.toString(), found.contains("商户简称：示例小吃店"));
        assertFalse(found.contains("商户简称：示例测试便利店"));
    }
}
