package com.quadalio.hjf.ui.activity.merchant.merchmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransMerchantDetailsActTest {

    /** The report list of the merchant whose channel merchants these tests drive. */
    public static AppDriver reportList() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800001201", "123456");
        app.clickRow(app.current.findViewById(R.id.tabGridview), "商户报备");
        assertEquals(TransMerchantMGTAct.class, app.current.getClass());
        return app;
    }

    /** Settles until the images the screen loads in the background are in (as a user waits for them). */
    public static void waitFor(AppDriver app, java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            waitOut(20);
            app.settle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The system resumes the list when the user comes back to it. */
    public static void resume(AppDriver app, Activity list) {
        app.returnTo(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        app.settle();
    }

    /** The screens drop a second tap on a button within 800 ms. */
    public static void waitOutRepeatClick() {
        waitOut(850);
    }

    private static void waitOut(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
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
        assertEquals("365天内只允许修改3次", text(app, R.id.tvinfoReason));
        assertEquals("修改商户名称", text(app, R.id.btn_updateinfo));

        TransMerchantDetailsAct details = (TransMerchantDetailsAct) app.current;
        app.click(details.findViewById(R.id.btn_updateinfo));
        assertEquals(MerchantEditMerNameAct.class, app.current.getClass());
        app.click(app.current.findViewById(R.id.submit));
        assertEquals("请输入商户简称", ShadowToast.getTextOfLatestToast());
        waitOutRepeatClick();
        ((EditText) app.current.findViewById(R.id.et_merchantName)).setText("报备测试新超市");
        app.click(app.current.findViewById(R.id.submit));
        assertTrue(app.current.isFinishing());
        app.returnTo(details);
        assertEquals("报备测试新超市", text(app, R.id.order_m_name));
    }
}
