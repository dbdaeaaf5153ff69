/*
 * Holds the helpers the report tests share and tests TransMerchantDetailsAct itself. reportList
 * logs in and opens the report list. openEdit, pickMcc and submit form one sequence for editing a
 * channel merchant from its details and must be called in that order with the same activities.
 * waitFor polls until background image loading is done, and resume brings the list back the way
 * the system would. The two tests check the details page against its row, renaming through
 * MerchantEditMerNameAct, and moving the settlement time forward through a popup.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransMerchantDetailsActTest {

    /** The report list of the merchant whose channel merchants these tests drive. */
    public static AppDriver reportList() {
        // Every caller starts from this login, so the rows the tests look for belong to this
        // account's data.
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800001201", "123456");
        // The grid entry is picked by its label, and the class check fails fast if it leads
        // anywhere else.
        app.clickRow(app.current.findViewById(R.id.tabGridview), "商户报备");
        assertEquals(TransMerchantMGTAct.class, app.current.getClass());
        return app;
    }

    /** Opens a channel merchant's details from the report list, then its 修改商户名称 form; returns the details. */
    static Activity openEdit(AppDriver app, String shortName, Class<? extends Activity> form) {
        // The row is found by its label with the short-name prefix; for example, shortName
        // 报备测试通用超市 looks up 商户简称：报备测试通用超市.
        app.click(TransMerchantMGTActTest.row(app.current.findViewById(R.id.recyclerView), "商户简称：" + shortName));
        Activity details = app.current;
        assertEquals(TransMerchantDetailsAct.class, details.getClass());
        // The same button leads to different form classes for different merchants, so the caller
        // passes the class it expects.
        app.click(details.findViewById(R.id.btn_updateinfo));
        assertEquals(form, app.current.getClass());
        // The details screen is returned so that submit can go back to it and read the updated
        // name.
        return details;
    }

    /** Picks the MCC 零售 / 食品零售 / 便利店 through the edit form's field. */
    static void pickMcc(AppDriver app, Activity edit, int field) {
        // The three levels are tapped in order, and each level's rows appear only after a row of
        // the level above has been chosen.
        app.click(edit.findViewById(field));
        app.clickRow(app.current.findViewById(R.id.recycler_view1), "零售");
        app.clickRow(app.current.findViewById(R.id.recycler_view2), "食品零售");
        app.clickRow(app.current.findViewById(R.id.recycler_view3), "便利店");
        app.returnTo(edit);
        // Reads the field on the edit form, which must be current again after returnTo.
        assertEquals("便利店", ((TextView) edit.findViewById(field)).getText().toString());
    }

    /** Submits the edit form and checks that the details show the new name. */
    static void submit(AppDriver app, Activity edit, Activity details, String name) {
        app.click(edit.findViewById(R.id.submit));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // Returning to the details without a resume is enough here, since the details show the new
        // name on return.
        app.returnTo(details);
        assertEquals(name, ((TextView) details.findViewById(R.id.order_m_name)).getText().toString());
    }

    /** Settles until the images the screen loads in the background are in (as a user waits for them). */
    public static void waitFor(AppDriver app, java.util.function.BooleanSupplier done) {
        // Polls at most 100 times with 20 ms sleeps, about two seconds of real time, settling
        // after each sleep so posted work runs; if done is already true, no wait happens.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            waitOut(20);
            app.settle();
        }
        // Checked once more after the loop so that a timeout fails here rather than later on
        // missing data.
        assertTrue(done.getAsBoolean());
    }

    /** The system resumes the list when the user comes back to it. */
    public static void resume(AppDriver app, Activity list) {
        app.returnTo(list);
        // onResume is called explicitly on the list once it is current again, and settle then runs
        // whatever that call posted.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        app.settle();
    }

    private static void waitOut(long ms) {
        try {
            // A real sleep, unlike idling the main looper, gives background threads time to make
            // progress.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interruption becomes an unchecked failure because the helpers declare no checked
            // exceptions.
            throw new IllegalStateException(e);
        }
    }

    private static String text(AppDriver app, int id) {
        return ((TextView) app.current.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsMatchTheRowAndTheShortNameEditShows() {
        AppDriver app = reportList();
        app.clickRow(app.current.findViewById(R.id.recyclerView), "商户简称：报备测试超市");
        assertEquals(TransMerchantDetailsAct.class, app.current.getClass());
        assertEquals("报备测试超市", text(app, R.id.order_m_name));
        assertEquals("C1007001201", text(app, R.id.order_m_no));
        assertEquals("企业", text(app, R.id.agentName));
        assertEquals("有效", text(app, R.id.inlineState));
        assertEquals("已开通", text(app, R.id.transState_union));
        assertEquals("6222********1201", text(app, R.id.settleBankcard));
        assertTrue(app.screenTexts().containsAll(java.util.List.of("商户详情", "结算卡号", "银联开通状态")));
        assertEquals("365天内只允许修改3次", text(app, R.id.tvinfoReason));
        assertEquals("修改商户名称", text(app, R.id.btn_updateinfo));

        TransMerchantDetailsAct details = (TransMerchantDetailsAct) app.current;
        // An empty name is refused first; the second submit, with a name, finishes the form, and
        // the details show that name on return.
        app.click(details.findViewById(R.id.btn_updateinfo));
        assertEquals(MerchantEditMerNameAct.class, app.current.getClass());
        app.click(app.current.findViewById(R.id.submit));
        assertEquals("请输入商户简称", ShadowToast.getTextOfLatestToast());
        ((EditText) app.current.findViewById(R.id.et_merchantName)).setText("报备测试新超市");
        app.click(app.current.findViewById(R.id.submit));
        assertTrue(app.current.isFinishing());
        app.returnTo(details);
        assertEquals("报备测试新超市", text(app, R.id.order_m_name));
    }

    @Test
    public void settlementTimeIsMovedUp() {
        AppDriver app = reportList();
        app.click(TransMerchantMGTActTest.row(app.current.findViewById(R.id.recyclerView), "商户简称：报备测试富友茶庄"));
        // The settlement time starts unset as --; confirming the popup without touching its picker
        // sets it to 08:00.
        assertEquals("--", text(app, R.id.tv_settleTime));
        app.click(app.current.findViewById(R.id.tv_settleTime));
        // The popup is not part of the activity's view tree, so it is reached through
        // Robolectric's record of the latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        app.click(popup.getContentView().findViewById(R.id.affirm));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("08:00", text(app, R.id.tv_settleTime));
    }
}
