/*
 * Tests the licence-update form reached from the mine tab's 商户变更 entry, and holds the navigation
 * that the identity-update tests reuse. mineTab logs in and clears the home dialogs before opening
 * the fourth tab. chooseUpdate goes on from there to the type chooser and confirms an option. The
 * tests submit a new licence and see the new name on the mine tab after a fresh login, refuse a
 * licence with no number, and drive the date wheels with synthetic drags to check that the end
 * date is cut to the month picked.
 */
package com.quadalio.hjf.ui.activity.auth.update;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.auth.enterprise.EnterPriseInfoAuthActTest;
import com.quadalio.hjf.ui.activity.common.MainActivity;
import com.quadalio.hjf.ui.activity.common.MainActivityTest;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateLicenseActTest {

    /** The mine tab of a logged-in merchant. */
    static AppDriver mineTab(String account) {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, account, "123456");
        assertEquals(MainActivity.class, app.current.getClass());
        // Each pass must close the dialog it clicks, or the loop never ends. The agreement dialog
        // is recognised by its title among the dialog's texts.
        while (app.dialog() != null) { // the home page's bank-card agreement is accepted, its ID reminder put off
            boolean agreement = AppDriver.texts(app.dialog().getWindow().getDecorView()).contains("特约商户受理银行卡业务服务协议");
            app.click(app.dialog().findViewById(agreement ? R.id.affirm : R.id.cancel));
        }
        // Child 3 is the fourth item of the tab bar, the mine tab. click returns the driver, so it
        // can be returned directly.
        return app.click(MainActivityTest.tabBar(app.current).getChildAt(3));
    }

    /** Mine tab → 商户变更 → the type chooser's option. */
    static AppDriver chooseUpdate(String account, int option) {
        AppDriver app = mineTab(account);
        app.click(app.current.findViewById(R.id.rlmerchantUpdate));
        assertEquals(SelectMerchantUpdateTypeAct.class, app.current.getClass());
        app.click(app.current.findViewById(option));
        // next confirms the chosen option, and the returned driver is on that option's update
        // form.
        return app.click(app.current.findViewById(R.id.next));
    }

    @Test
    public void newLicenceRenamesTheMerchant() {
        AppDriver app = chooseUpdate("13800000007", R.id.clC2);
        Activity form = app.current;
        assertEquals(UpdateLicenseAct.class, form.getClass());
        EnterPriseInfoAuthActTest.pickPhoto(app, R.id.businessLicense);
        ((TextView) form.findViewById(R.id.enterprise_license_businessName)).setText("示例新贸易有限公司");
        ((TextView) form.findViewById(R.id.enterprise_license_code)).setText("91440300MA5NEW0007");
        ((TextView) form.findViewById(R.id.enterprise_license_registAddress)).setText("深圳市福田区示例路9号");
        ((TextView) form.findViewById(R.id.enterprise_license_merchantBusinessScope)).setText("日用百货批发");
        app.click(form.findViewById(R.id.enterprise_license_startTime));
        app.click(form.findViewById(R.id.ok_add));
        app.click(form.findViewById(R.id.enterprise_license_endTime));
        app.click(form.findViewById(R.id.longterm));
        // With the photo, all text fields and both dates in, the submit goes through.
        app.click(form.findViewById(R.id.next));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // A fresh login and mine tab reload the merchant, whose name now reads as the new company.
        app = mineTab("13800000007");
        assertEquals("示例新贸易有限公司", ((TextView) app.current.findViewById(R.id.work_name)).getText().toString());
    }

    @Test
    public void licenceWithoutNumberIsNotSubmitted() {
        AppDriver app = chooseUpdate("13800000007", R.id.clC2);
        app.click(app.current.findViewById(R.id.next));
        assertEquals(UpdateLicenseAct.class, app.current.getClass());
        // A blank licence form is stopped at the licence number.
        assertEquals("请输入营业执照编号", ShadowToast.getTextOfLatestToast());
    }

    /** Drags a date wheel up by the given number of rows. */
    static void swipe(View wheel, int rows) {
        // Takes the wheel's height as five rows. For a 500 px wheel and rows of 30, y is -100
        // times 30, which gives -3000.
        float y = -wheel.getHeight() / 5f * rows;
        // All three events carry the same time and x of 0, so only the vertical offset differs
        // between them.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, y, 0));
    }

    @Test
    public void endDateFollowsTheMonthPickedAfterTheDay() {
        AppDriver app = chooseUpdate("13800000007", R.id.clC2);
        Activity form = app.current;
        app.click(form.findViewById(R.id.enterprise_license_startTime));
        // The start date is confirmed at its default, which the enterprise form test shows as
        // 2021-01-01.
        app.click(form.findViewById(R.id.ok_add));
        app.click(form.findViewById(R.id.enterprise_license_endTime));
        // The day is set before the month, so day 31 meets a 28-day month.
        swipe(form.findViewById(R.id.day), 30); // 31日
        swipe(form.findViewById(R.id.month), 1); // 02月
        app.click(form.findViewById(R.id.ok_add));
        // 2021 is not a leap year, so day 31 of February comes out as the 28th.
        assertEquals("2021-02-28", ((TextView) form.findViewById(R.id.enterprise_license_endTime)).getText().toString());
    }
}
