/*
 * Checks that picking a short name in SelectMerchantActivity, opened from the company block of a
 * report form, fills the name field and tags it with a value for the picked merchant.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectMerchantActivityTest {

    @Test
    public void shortNamePickedFillsTheReportForm() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        Activity form = app.start(new Intent(app.current, MerchantOpenAct.class)).current;
        ((TextView) form.findViewById(R.id.termId)).setText("SN20260001"); // the form opens for a terminal of the channel
        // The next button reveals the form blocks only for a known terminal serial, so this tap
        // must come before the company block is used.
        app.click(form.findViewById(R.id.next));
        View company = form.findViewById(R.id.blockComp);
        app.click(company.findViewById(R.id.image_merchant));
        assertEquals(SelectMerchantActivity.class, app.current.getClass());
        app.clickRow(app.current.findViewById(R.id.recycler_view), "示例小馆");
        app.returnTo(form);
        TextView name = company.findViewById(R.id.et_merchantName);
        assertEquals("示例小馆", name.getText().toString());
        // The tag is checked as well as the text, because the shown name alone does not tell which
        // row was picked.
        assertEquals("MB0002", name.getTag());
    }
}
