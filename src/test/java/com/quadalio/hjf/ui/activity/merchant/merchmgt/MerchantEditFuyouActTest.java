/*
 * Opens a Fuyou report whose opening failed, edits its data from the details screen, and resubmits
 * it. 富友超市 has 4 characters, so it breaks the 6-20 Chinese character rule and shows a toast.
 * 报备测试富友便利店 has 9 characters and passes, together with a new union short name.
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
public class MerchantEditFuyouActTest {

    @Test
    public void failedFuyouReportIsEditedFromItsDetails() {
        AppDriver app = TransMerchantDetailsActTest.reportList();
        // The report row is found by its short-name label in the report list.
        app.click(TransMerchantMGTActTest.row(app.current.findViewById(R.id.recyclerView), "商户简称：报备测试富友超市"));
        Activity details = app.current;
        // The test relies on the report being in the failed state before its data is edited.
        assertEquals("开通失败", ((TextView) details.findViewById(R.id.transState_union)).getText().toString());
        app.click(details.findViewById(R.id.btn_updateinfo));
        assertEquals(MerchantEditFuyouAct.class, app.current.getClass());
        Activity edit = app.current;
        EditText name = edit.findViewById(R.id.et_merchantName);
        // The edit form is filled from the report's current data.
        assertEquals("报备测试富友超市", name.getText().toString());
        assertEquals("超市", ((TextView) edit.findViewById(R.id.tvMcc)).getText().toString());
        name.setText("富友超市");
        app.click(edit.findViewById(R.id.submit));
        assertEquals("商户简称请输入6-20位中文", ShadowToast.getTextOfLatestToast());

        name.setText("报备测试富友便利店");
        ((EditText) edit.findViewById(R.id.et_unionShortName)).setText("富友便利");
        // The shared submit helper receives the details activity and the name it should show after
        // saving.
        TransMerchantDetailsActTest.submit(app, edit, details, "报备测试富友便利店");
    }
}
