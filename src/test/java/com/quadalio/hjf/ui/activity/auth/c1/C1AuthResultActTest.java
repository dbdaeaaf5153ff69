/*
 * Covers the C1 review-result screen for three seeded accounts. One is rejected and resubmitted
 * through the reject form, one has passed review and moves on to the debit-card step, and one
 * signs the agreement and ends on the home screen. Each test logs in fresh through LoginActTest
 * and steps through screens with AppDriver, asserting on the current activity, the latest toast
 * and the visible texts. The last test also collects RxJava errors that no observer takes, across
 * both the signing and a second login, so such errors fail the test instead of passing unnoticed.
 */
package com.quadalio.hjf.ui.activity.auth.c1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.common.MainActivity;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class C1AuthResultActTest {

    @Test
    public void rejectedIdentityIsCorrectedAndResubmittedForReview() throws InterruptedException {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000003", "123456");
        assertEquals(C1AuthResultAct.class, app.current.getClass());
        assertTrue(app.screenTexts().contains("您的认证信息审核未通过"));
        // The reason text ends in a newline, so contains needs the newline to match the whole
        // entry. The full text list is the failure message.
        assertTrue(app.screenTexts().toString(), app.screenTexts().contains("未通过原因：身份证人像面照片模糊\n"));

        app.click(app.current.findViewById(R.id.btn_top));
        assertEquals(C1AuthIdentityRejectAct.class, app.current.getClass());
        View block = app.current.findViewById(R.id.blockId);
        // A drawable loaded from the same resource shares this ConstantState, so an identity
        // comparison tells whether the slot still shows the placeholder.
        Drawable.ConstantState face = app.current.getDrawable(R.mipmap.icon_auth_face).getConstantState();
        // Polls at most 100 times at 50 ms each, about 5 s, while the slot still shows the
        // placeholder. Each pass sleeps, then settles so that posted work runs.
        for (int i = 0; i < 100 && ((ImageView) app.current.findViewById(R.id.inImage)).getDrawable().getConstantState() == face; i++) {
            Thread.sleep(50); // the saved photos show
            app.settle();
        }
        EditText name = block.findViewById(R.id.name);
        assertEquals("李四", name.getText().toString());
        assertTrue(app.screenTexts().toString(), app.screenTexts().containsAll(List.of("姓名", "身份证号", "有效期", "住址")));
        // An emptied prefilled name is refused with its own toast, and the reject form stays
        // current.
        name.setText("");
        app.click(app.current.findViewById(R.id.next_step));
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());

        // Restores the name and fills the address before resubmitting.
        name.setText("李四");
        ((EditText) block.findViewById(R.id.addr)).setText("深圳市福田区示例大道99号");
        app.click(app.current.findViewById(R.id.next_step));
        // Landing back on the result screen means the resubmission went through. If it didn't, the
        // latest toast is the failure message.
        assertEquals(ShadowToast.getTextOfLatestToast(), C1AuthResultAct.class, app.current.getClass());
        assertTrue(app.screenTexts().contains("已提交，审核中"));
    }

    @Test
    public void reviewedIdentityMovesOnToTheNextStep() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000004", "123456");
        assertEquals(C1AuthResultAct.class, app.current.getClass());
        assertTrue(app.screenTexts().contains("已提交，审核中"));
        app.click(app.current.findViewById(R.id.btn_top)); // 刷新: the review has passed
        // A passed review routes straight to the C1 debit-card step.
        assertEquals(C1AuthDebitCardActivity.class, app.current.getClass());
    }

    @Test
    public void signedAgreementCompletesOnboarding() throws InterruptedException {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000005", "123456");
        app.click(app.current.findViewById(R.id.btn_top)); // 刷新: the review has passed
        // After the refresh, the status reads as submitted and waiting to sign, and the same
        // button now leads to the agreement.
        assertTrue(app.screenTexts().contains("已提交，待签约"));
        app.click(app.current.findViewById(R.id.btn_top));
        assertEquals(C1AuthAgreeAct.class, app.current.getClass());
        // The OK button stays disabled until the agreement box is checked.
        assertFalse(app.current.findViewById(R.id.btn_ok).isEnabled());
        ((CheckBox) app.current.findViewById(R.id.checked_a)).setChecked(true);
        app.click(app.current.findViewById(R.id.btn_ok));
        assertEquals(SignBoardAct.class, app.current.getClass());

        app.click(app.current.findViewById(R.id.finish));
        // Finishing on an empty board is refused, since there is no signature image yet.
        assertEquals("签名图片获取失败，请重试", ShadowToast.getTextOfLatestToast());
        View board = app.current.findViewById(R.id.boardview);
        // One stroke is drawn in board coordinates: down, move, then up, at 0, 50 and 100 ms after
        // the down time, with metaState 0.
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 120, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 80, 0));
        List<Throwable> undelivered = new ArrayList<>(); // errors no observer takes: on a device they end the app
        // Installed just before the signed upload, so errors from the upload and from the later
        // home screen land in the list rather than going to RxJava's default handling.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        app.click(app.current.findViewById(R.id.finish));
        assertEquals(MainActivity.class, app.current.getClass());

        // A second login for the same account now goes straight to the home screen.
        app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000005", "123456");
        // The handler is cleared only after this login so that the home screen's loading still
        // reports into the list. Clearing it also keeps it from staying installed for later tests.
        RxJavaPlugins.setErrorHandler(null);
        assertEquals(MainActivity.class, app.current.getClass());
        assertFalse(app.screenTexts().toString(), app.screenTexts().contains("请求参数错误")); // the home's routes all answer
        assertTrue(undelivered.toString(), undelivered.isEmpty()); // the home reads the signed merchant's record
    }
}
