/*
 * Tests the enterprise settlement-card step and exports two helpers that the other enterprise
 * tests chain on. cardScreen submits a filled enterprise form for a new account, and
 * addCompanyCard then adds the company's account on the screen that opens. Together they carry a
 * fresh account from the type chooser to the merchant-info step, so the account passed in must
 * have no merchant type yet.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.List;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnterPriseAuthDebitCardActTest {

    /** Enterprise form submitted for a new merchant: the settlement card screen. */
    static AppDriver cardScreen(String account, String company, String legalName) {
        AppDriver app = EnterPriseInfoAuthActTest.enterpriseForm(account);
        // Licence and certificate numbers are made unique from the account's tail. For an account
        // ending 00009, substring(8) gives 009 and substring(7) gives 0009, so the licence becomes
        // 91440300MA5TEST009. The account itself serves as the mobile.
        EnterPriseInfoAuthActTest.fillForm(app, company, "91440300MA5TEST" + account.substring(8), legalName, "44030519880707" + account.substring(7), account);
        app.click(app.current.findViewById(R.id.next));
        assertEquals(EnterPriseAuthDebitCardAct.class, app.current.getClass());
        return app;
    }

    /** The company's account: licence photo, number, mobile, region, bank and branch, then the button. */
    static void addCompanyCard(AppDriver app, String cardNo, String mobile) {
        Activity card = app.current;
        // Switches the screen to the company account, whose form adds the account-opening licence
        // photo that is picked next.
        app.click(card.findViewById(R.id.open));
        EnterPriseInfoAuthActTest.pickPhoto(app, R.id.inopenxuke);
        ((TextView) card.findViewById(R.id.card_no)).setText(cardNo);
        ((TextView) card.findViewById(R.id.iphone_no)).setText(mobile);
        app.pickBank(card, "示例第一银行深圳福田支行");
        app.click(card.findViewById(R.id.next_step));
    }

    @Test
    public void companyAccountAddedOpensTheMerchantInfoStep() {
        AppDriver app = cardScreen("13800000009", "示例星河商贸有限公司", "孙七");
        app.click(app.current.findViewById(R.id.open));
        assertTrue(app.screenTexts().containsAll(List.of("账户类型", "账户名称", "银行卡号", "开户地区", "开户银行", "开户支行")));
        // Submitting the company form with nothing filled stops at the missing licence photo.
        app.click(app.current.findViewById(R.id.next_step));
        assertEquals("请拍摄开户许可证照片", ShadowToast.getTextOfLatestToast());
        addCompanyCard(app, "44250100006600001234", "13800000009");
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(EnterPriseMerchantBaseInfoAct.class, app.current.getClass());
    }

    @Test
    public void branchIsNotPickedBeforeTheHeadBank() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        // Started directly, with no enterprise form behind it.
        Activity card = app.start(new Intent(app.current, EnterPriseAuthDebitCardAct.class)).current;
        app.click(card.findViewById(R.id.rl_area_));
        // The region picker is two lists, province and then city. returnTo brings the test back to
        // the card screen.
        app.clickRow(app.current.findViewById(R.id.father_list), "广东省");
        app.clickRow(app.current.findViewById(R.id.son_list), "深圳市");
        app.returnTo(card);
        app.click(card.findViewById(R.id.rl_subbank));
        assertEquals(EnterPriseAuthDebitCardAct.class, app.current.getClass());
        // Without a head bank, the branch picker doesn't open and a toast asks for the head bank
        // first.
        assertEquals("请先选择开户行总行", ShadowToast.getTextOfLatestToast());
    }
}
