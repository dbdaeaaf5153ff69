package com.quadalio.hjf.ui.activity.common.recycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.auth.enterprise.EnterPriseSettleInfoAct;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.quadalio.hjf.ui.activity.merchant.home.PaymentSettingAct;
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedBankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    @Test
    public void channelAndItsMerchantPickedInTheTwoListPickerFillThePaySetting() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        Activity form = app.start(new Intent(app.current, PaymentSettingAct.class)).current;
        app.click(form.findViewById(R.id.tv_Pay_union));
        assertEquals(RecyclerSplitAutoActivity.class, app.current.getClass());
        assertEquals("通道商户选择", ((TextView) app.current.findViewById(R.id.title)).getText().toString());
        app.clickRow(app.current.findViewById(R.id.father_list), "示例聚合通道");
        app.clickRow(app.current.findViewById(R.id.son_list), "示例测试便利店");
        app.returnTo(form);
        assertEquals("示例聚合通道-示例测试便利店", ((TextView) form.findViewById(R.id.tv_Pay_union)).getText().toString());
    }

    @Test
    public void countyPickedInTheOneListPickerLetsTheSettlementPickABranch() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        Activity form = app.start(new Intent(app.current, EnterPriseSettleInfoAct.class)).current;
        View bank = form.findViewById(R.id.blockBank);
        app.click(bank.findViewById(R.id.area_name));
        assertEquals(RecyclerAutoActivity.class, app.current.getClass());
        app.clickRow(app.current.findViewById(R.id.recyclerView), "广东省");
        app.clickRow(app.current.findViewById(R.id.recyclerView), "深圳市");
        app.clickRow(app.current.findViewById(R.id.recyclerView), "南山区");
        app.returnTo(form);
        assertEquals("广东省深圳市南山区", ((TextView) bank.findViewById(R.id.area_name)).getText().toString());

        app.click(bank.findViewById(R.id.bank_name));
        assertEquals(SelectedBankActivity.class, app.current.getClass());
        app.search(app.current.findViewById(R.id.etCodeplate), "南山");
        app.clickRow(app.current.findViewById(R.id.son_list), "示例第一银行深圳南山支行");
        app.returnTo(form);
        assertEquals("示例第一银行深圳南山支行", ((TextView) bank.findViewById(R.id.bank_name)).getText().toString());
    }
}
