/*
 * Robolectric tests of the channel merchant edit screen, reached from a report's details through
 * helpers of the details screen's test. openEdit returns the details screen and leaves the edit
 * screen current, and pickMcc picks a category into the given field. submit is handed both screens
 * and the name expected after the edit.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MerchantUpdateActTest {

    @Test
    public void channelMerchantsDataIsEditedFromItsDetails() {
        AppDriver app = TransMerchantDetailsActTest.reportList();
        Activity details = TransMerchantDetailsActTest.openEdit(app, "报备测试通用超市", MerchantUpdateAct.class);
        Activity edit = app.current;
        assertEquals("示例通用通道", ((TextView) edit.findViewById(R.id.tv_Pay_Channel)).getText().toString()); // channel 1004
        EditText name = edit.findViewById(R.id.et_merchantName);
        name.setText("通用超市");
        app.click(edit.findViewById(R.id.submit));
        // A 4-character short name is below the 6 the screen requires, so the form is refused with
        // a toast; the 9-character name below passes.
        assertEquals("商户简称请输入6-20位中文", ShadowToast.getTextOfLatestToast());

        name.setText("报备测试通用便利店");
        TransMerchantDetailsActTest.pickMcc(app, edit, R.id.tvMcc);
        ((EditText) edit.findViewById(R.id.et_unionShortName)).setText("通用便利");
        TransMerchantDetailsActTest.submit(app, edit, details, "报备测试通用便利店");
    }

    @Test
    public void theAlipayAndWechatCategoriesAreSent() {
        AppDriver app = TransMerchantDetailsActTest.reportList();
        Activity details = TransMerchantDetailsActTest.openEdit(app, "报备测试通用超市", MerchantUpdateAct.class);
        Activity edit = app.current;
        ((EditText) edit.findViewById(R.id.et_merchantName)).setText("报备测试通用超市");
        ((EditText) edit.findViewById(R.id.et_unionShortName)).setText("通用超市");
        TransMerchantDetailsActTest.pickMcc(app, edit, R.id.tvMcc);
        TransMerchantDetailsActTest.pickMcc(app, edit, R.id.tv_AliClass);
        TransMerchantDetailsActTest.pickMcc(app, edit, R.id.tv_WechatClass);
        TransMerchantDetailsActTest.submit(app, edit, details, "报备测试通用超市");
        // Both the wallets and the merchReports tables of the server are searched for the edited
        // channel merchant's row, which must turn up exactly once.
        int found = 0;
        for (String table : new String[]{"wallets", "merchReports"}) {
            for (JsonElement row : AppDriver.server().table(table)) {
                if (new JsonPrimitive("C1004001201").equals(row.getAsJsonObject().get("chlMerchantNo"))) {
                    found++;
                    // The codes picked are kept as the views' tags, so each must equal the
                    // category the server stored.
                    assertEquals(new JsonPrimitive((String) edit.findViewById(R.id.tv_AliClass).getTag()), row.getAsJsonObject().get("alipayMcc"));
                    assertEquals(new JsonPrimitive((String) edit.findViewById(R.id.tv_WechatClass).getTag()), row.getAsJsonObject().get("wechatMcc"));
                }
            }
        }
        assertEquals(1, found);
    }
}
