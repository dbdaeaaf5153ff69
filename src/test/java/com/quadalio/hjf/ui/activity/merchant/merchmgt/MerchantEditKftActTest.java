/*
 * Edits a Kft report's data from its details screen. The Kft name rule is 6-14 Chinese characters,
 * so the 4-character 快付超市 is rejected and 报备测试快付便利店, with 9, is accepted. An MCC is picked from
 * the Kft class field and a scene description is filled in before submitting.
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
public class MerchantEditKftActTest {

    @Test
    public void kftMerchantsDataIsEditedFromItsDetails() {
        AppDriver app = TransMerchantDetailsActTest.reportList();
        Activity details = TransMerchantDetailsActTest.openEdit(app, "报备测试快付超市", MerchantEditKftAct.class);
        Activity edit = app.current;
        EditText name = edit.findViewById(R.id.et_merchantName);
        name.setText("快付超市");
        app.click(edit.findViewById(R.id.submit));
        assertEquals("商户简称请输入6-14位中文", ShadowToast.getTextOfLatestToast());

        name.setText("报备测试快付便利店");
        TransMerchantDetailsActTest.pickMcc(app, edit, R.id.tv_kftMccClass);
        ((EditText) edit.findViewById(R.id.et_kftsceneDesc)).setText("社区便利店零售");
        TransMerchantDetailsActTest.submit(app, edit, details, "报备测试快付便利店");
    }
}
