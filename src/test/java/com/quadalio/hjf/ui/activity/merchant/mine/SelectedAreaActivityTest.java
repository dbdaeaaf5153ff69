/*
 * Checks that picking a city and then a county in the area picker writes the full province, city
 * and county text back into the city-info form. The form is started directly with an Intent after
 * login, and returnTo brings the driver back to it once the picker closes.
 */
package com.quadalio.hjf.ui.activity.merchant.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectedAreaActivityTest {

    @Test
    public void countyPickedInTheThreeColumnsFillsTheCityForm() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        Activity form = app.start(new Intent(app.current, CityInfoUpdateAct.class)).current;
        app.click(form.findViewById(R.id.city_area));
        assertEquals(SelectedAreaActivity.class, app.current.getClass());
        // No province row is clicked, yet the final text starts with that province. The test
        // therefore relies on the picker's first column already holding it when the screen opens.
        app.clickRow(app.current.findViewById(R.id.son_list), "广州市");
        app.clickRow(app.current.findViewById(R.id.third_list), "天河区");
        app.returnTo(form);
        assertEquals("广东省广州市天河区", ((TextView) form.findViewById(R.id.city_area)).getText().toString());
    }
}
