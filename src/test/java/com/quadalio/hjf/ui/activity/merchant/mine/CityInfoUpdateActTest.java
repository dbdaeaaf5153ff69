/*
 * Tests CityInfoUpdateAct, reached from the mine screen. The county is chosen through two lists
 * and a detailed place through a search in SelectAreaPoiActivity. The save is checked both by its
 * toast and by reopening the form. The second test checks that a place picked in another county
 * overrides the county chosen just before it.
 */
package com.quadalio.hjf.ui.activity.merchant.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.auth.c1.SelectAreaPoiActivity;
import com.quadalio.hjf.ui.activity.merchant.settlecard.SettleCardManageActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CityInfoUpdateActTest {

    @Test
    public void newCountyAndPlaceAreKeptAndShownNextTime() {
        AppDriver app = MerchantFeePolicyActTest.mine("13800001301");
        Activity main = app.current;
        // click returns the driver, so current is the form that the tap opened.
        Activity form = app.click(main.findViewById(R.id.rlCityUpdate)).current;
        assertEquals(CityInfoUpdateAct.class, form.getClass());
        assertEquals("广东省深圳市南山区", ((TextView) form.findViewById(R.id.city_area)).getText().toString());

        app.click(form.findViewById(R.id.city_area));
        app.clickRow(app.current.findViewById(R.id.son_list), "广州市");
        app.clickRow(app.current.findViewById(R.id.third_list), "天河区");
        app.returnTo(form);
        // Saving with only the county changed is refused until a detailed place is picked.
        app.click(form.findViewById(R.id.next_step));
        assertEquals("请选择详细地址", ShadowToast.getTextOfLatestToast());

        app.click(form.findViewById(R.id.et_address));
        assertEquals(SelectAreaPoiActivity.class, app.current.getClass());
        app.search(app.current.findViewById(R.id.etValue), "学校");
        app.clickRow(app.current.findViewById(R.id.recyclerView), "示例实验学校");
        app.returnTo(form);
        // The same next_step view is tapped a second time, now with a place set, through the
        // shared tapAgain helper; the toast and the finished form confirm the save.
        SettleCardManageActTest.tapAgain(app, form.findViewById(R.id.next_step));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // The driver's current screen is set back to main by hand before it is tapped again; the
        // reopened form shows the saved county and address.
        app.current = main;
        Activity again = SettleCardManageActTest.tapAgain(app, main.findViewById(R.id.rlCityUpdate)).current;
        assertEquals("广东省广州市天河区", ((TextView) again.findViewById(R.id.city_area)).getText().toString());
        assertEquals("广州市天河区示例街6号", ((TextView) again.findViewById(R.id.et_address)).getText().toString());
    }

    @Test
    public void placeInTheFormerCountyAfterAnotherCountyWasPickedSetsThePlacesCounty() {
        AppDriver app = MerchantFeePolicyActTest.mine("13800000001");
        Activity form = app.click(app.current.findViewById(R.id.rlCityUpdate)).current;
        assertEquals("广东省深圳市南山区", ((TextView) form.findViewById(R.id.city_area)).getText().toString());
        app.click(form.findViewById(R.id.city_area));
        // Only the third list is used, which keeps the city and picks another county.
        app.clickRow(app.current.findViewById(R.id.third_list), "福田区");
        app.returnTo(form);
        app.click(form.findViewById(R.id.et_address));
        app.search(app.current.findViewById(R.id.etValue), "大厦");
        app.clickRow(app.current.findViewById(R.id.recyclerView), "示例科技园大厦"); // in 南山区
        app.returnTo(form);
        // Once the place is picked, the area shows the place's county again rather than the county
        // chosen before.
        assertEquals("广东省深圳市南山区", ((TextView) form.findViewById(R.id.city_area)).getText().toString());
    }
}
