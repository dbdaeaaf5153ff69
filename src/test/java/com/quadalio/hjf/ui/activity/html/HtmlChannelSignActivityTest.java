/*
 * Drives the channel signing flows reached from the merchant report list. One merchant signs by
 * SMS, another goes through the easy-pay contract with its own code dialogs, and a third gets a
 * plain agreement page. Codes come from the routes that issued them for the merchant's phone. Each
 * SMS flow first enters a wrong code to see the error, then the right one. typeCode fills a
 * dialog's code box.
 */
package com.quadalio.hjf.ui.activity.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.merchant.merchmgt.TransMerchantDetailsActTest;
import com.quadalio.hjf.ui.activity.merchant.merchmgt.TransMerchantMGTActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.CommonRoutes;
import stub.MerchantReportRoutes;

@RunWith(RobolectricTestRunner.class)
public class HtmlChannelSignActivityTest {

    /** Types a code into the code box of a dialog. */
    static void typeCode(Dialog dialog, String code) {
        ViewGroup box = dialog.findViewById(R.id.password_inputBox);
        // The same code goes into every EditText child of the box; other children are skipped, and
        // a box without any EditText stays empty.
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof EditText) {
                ((EditText) box.getChildAt(i)).setText(code);
            }
        }
    }

    @Test
    public void smsSignedContractSendsTheReportToReview() {
        AppDriver app = TransMerchantDetailsActTest.reportList();
        Activity list = app.current;
        View recycler = list.findViewById(R.id.recyclerView);
        // Before signing, the row offers the signing action.
        assertTrue(AppDriver.texts(TransMerchantMGTActTest.row(recycler, "商户简称：报备测试水果店")).contains("去签约"));
        app.click(TransMerchantMGTActTest.row(recycler, "商户简称：报备测试水果店"));
        assertEquals(HtmlChannelSignActivity.class, app.current.getClass());
        app.click(app.current.findViewById(R.id.affirm));
        assertEquals("验证码已发送，请注意查收！", ShadowToast.getTextOfLatestToast());
        String code = CommonRoutes.smsCode("13800001201");
        // The wrong code is chosen to differ from the real one: 111111 when the real one is
        // 000000, otherwise 000000.
        typeCode(app.dialog(), code.equals("000000") ? "111111" : "000000");
        app.click(app.dialog().findViewById(R.id.btn_msg));
        assertTrue(app.screenTexts().contains("验证码错误"));
        // Closes the error dialog before the right code is entered.
        app.click(app.dialog().findViewById(R.id.affirm));

        // The code keypad's dialog is taken from the activity itself once the error dialog is
        // gone.
        Dialog keypad = ((HtmlChannelSignActivity) app.current).getMsgCodeKeypad().getDialog();
        typeCode(keypad, code);
        app.click(keypad.findViewById(R.id.btn_msg));
        // A correct code signs, shows the success toast and finishes the signing screen.
        assertEquals("签约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current.isFinishing());
        // Resuming the list reloads it, and the row now shows the report under review.
        TransMerchantDetailsActTest.resume(app, list);
        assertTrue(AppDriver.texts(TransMerchantMGTActTest.row(recycler, "商户简称：报备测试水果店")).contains("审核中"));
    }

    @Test
    public void easyPayContractOpensTheAccountAndChecksTheLegalPersonsCode() {
        AppDriver app = TransMerchantDetailsActTest.reportList();
        View recycler = app.current.findViewById(R.id.recyclerView);
        app.click(TransMerchantMGTActTest.row(recycler, "商户简称：报备测试面包店"));
        // Two confirmations come first: the electronic signing notice, then the code authorization
        // prompt naming the masked phone.
        assertTrue(app.screenTexts().contains("开通易生支付通道商户前，需要先完成电子签约，是否继续？"));
        app.click(app.dialog().findViewById(R.id.affirm));
        assertTrue(app.screenTexts().toString(), app.screenTexts().contains("生成电子协议前，需要进行验证码授权，验证码将发送至手机号137****0012，是否继续？"));
        app.click(app.dialog().findViewById(R.id.affirm));
        assertTrue(app.screenTexts().contains("验证码已发送至137****0012，请输入验证码"));
        // The easy-pay code comes from its own route, separate from the common SMS codes.
        String code = MerchantReportRoutes.easySmsCode("13700000012");
        typeCode(app.dialog(), code.equals("000000") ? "111111" : "000000");
        app.click(app.dialog().findViewById(R.id.affirm));
        assertTrue(app.screenTexts().contains("验证码错误"));
        app.click(app.dialog().findViewById(R.id.affirm));

        // After the wrong code, the flow is started again from the row and now opens straight at
        // the authorization prompt.
        app.click(TransMerchantMGTActTest.row(recycler, "商户简称：报备测试面包店"));
        assertTrue(app.screenTexts().toString(), app.screenTexts().contains("生成电子协议前，需要进行验证码授权，验证码将发送至手机号137****0012，是否继续？"));
        app.click(app.dialog().findViewById(R.id.affirm));
        typeCode(app.dialog(), MerchantReportRoutes.easySmsCode("13700000012"));
        app.click(app.dialog().findViewById(R.id.affirm));
        // The right code leads to the easy-pay contract page, whose next button completes the
        // signing.
        assertEquals(HtmlEasyChannelSignActivity.class, app.current.getClass());
        app.click(app.current.findViewById(R.id.btn_next));
        assertEquals("签约成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void xmEasyContractPageIsShown() {
        AppDriver app = TransMerchantDetailsActTest.reportList();
        app.click(TransMerchantMGTActTest.row(app.current.findViewById(R.id.recyclerView), "商户简称：报备测试洗衣店"));
        // This merchant's row opens a plain HTML page offering the sign action.
        assertEquals(HtmlViewActivity.class, app.current.getClass());
        assertTrue(app.screenTexts().contains("签署协议"));
    }
}
