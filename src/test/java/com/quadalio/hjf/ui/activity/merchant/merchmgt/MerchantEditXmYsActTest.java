/*
 * Edits an XmYs report's data from its details screen. The name rule is 6-20 Chinese characters,
 * so the 4-character 厦门超市 is rejected and 报备测试厦门便利店 is accepted. An MCC is picked from tvMcc and a
 * union short name is filled in before submitting.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt;

import static org.junit.Assert.assertEquals;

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
public class MerchantEditXmYsActTest {

    @Test
    public void xmYsMerchantsDataIsEditedFromItsDetails() {
        AppDriver app = TransMerchantDetailsActTest.reportList();
        Activity details = TransMerchantDetailsActTest.openEdit(app, "报备测试厦门超市", MerchantEditXmYsAct.class);
        Activity edit = app.current;
        EditText name = edit.findViewById(R.id.et_merchantName);
        name.setText("厦门超市");
        app.click(edit.findViewById(R.id.submit));
        assertEquals("商户简称请输入6-20位中文", ShadowToast.getTextOfLatestToast());

        name.setText("报备测试厦门便利店");
        TransMerchantDetailsActTest.pickMcc(app, edit, R.id.tvMcc);
        ((EditText) edit.findViewById(R.id.et_unionShortName)).setText("厦门便利");
        TransMerchantDetailsActTest.submit(app, edit, details, "报备测试厦门便利店");
    }
}
