/*
 * Checks that the place search opened from the city-info edit screen looks only in the merchant's
 * own city, and that picking a result writes its address back into the form.
 */
package com.quadalio.hjf.ui.activity.auth.c1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.quadalio.hjf.ui.activity.merchant.mine.CityInfoUpdateAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectAreaPoiActivityTest {

    @Test
    public void placeSearchedInTheMerchantsCityFillsTheAddress() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        // The edit screen is started directly instead of being reached through the menus.
        Activity form = app.start(new Intent(app.current, CityInfoUpdateAct.class)).current;
        app.click(form.findViewById(R.id.et_address));
        assertEquals(SelectAreaPoiActivity.class, app.current.getClass());
        TextView keyword = app.current.findViewById(R.id.etValue);
        app.search(keyword, "学校"); // a place of another city
        // A keyword that matches only places elsewhere leaves the empty view showing 暂无数据.
        assertTrue(AppDriver.texts(app.current.findViewById(R.id.frameEmptyLaout)).contains("暂无数据"));
        app.search(keyword, "大厦");
        app.clickRow(app.current.findViewById(R.id.recyclerView), "示例科技园大厦");
        app.returnTo(form);
        // The chosen place's address, not its name, fills the field.
        assertEquals("深圳市南山区示例路1号", ((TextView) form.findViewById(R.id.et_address)).getText().toString());
    }
}
