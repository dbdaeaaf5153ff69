package com.quadalio.hjf.ui.activity.auth.enterprise;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnterPriseAuthDebitCardActTest {

    private static void pick(AppDriver app, Activity form, int row, int list, String text) {
        app.click(form.findViewById(row));
        app.clickRow(app.current.findViewById(list), text);
        app.returnTo(form);
    }

    @Test
    public void companyAccountAddedOpensTheMerchantInfoStep() throws InterruptedException {
        AppDriver app = EnterPriseInfoAuthActTest.enterpriseForm("13800000009");
        EnterPriseInfoAuthActTest.fillForm(app, "示例星河商贸有限公司", "91440300MA5TEST009", "孙七", "440305198807070079", "13800000009");
        app.click(app.current.findViewById(R.id.next));
        Activity card = app.current;
        assertEquals(EnterPriseAuthDebitCardAct.class, card.getClass());

        app.click(card.findViewById(R.id.open));
        app.click(card.findViewById(R.id.next_step));
        assertEquals("请拍摄开户许可证照片", ShadowToast.getTextOfLatestToast());
        EnterPriseInfoAuthActTest.pickPhoto(app, R.id.inopenxuke);
        ((TextView) card.findViewById(R.id.card_no)).setText("6222000090909999");
        app.click(card.findViewById(R.id.rl_area_));
        app.clickRow(app.current.findViewById(R.id.father_list), "广东省");
        app.clickRow(app.current.findViewById(R.id.son_list), "深圳市");
        app.returnTo(card);
        pick(app, card, R.id.rl_bank, R.id.list, "示例第一银行");
        pick(app, card, R.id.rl_subbank, R.id.list, "示例第一银行深圳福田支行");
        Thread.sleep(900); // the form drops a second tap on its button within 800 ms
        app.click(card.findViewById(R.id.next_step));
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(EnterPriseMerchantBaseInfoAct.class, app.current.getClass());
    }
}
