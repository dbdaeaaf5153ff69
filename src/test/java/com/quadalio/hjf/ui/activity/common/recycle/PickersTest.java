/*
 * Checks the list pickers that forms open to fill a field. A tap on the field opens
 * RecyclerAutoActivity with one list, or RecyclerSplitAutoActivity with a parent and a child list.
 * Rows are picked by their text, returnTo brings the form back, and the field must then show the
 * picked value. Each test logs in as a merchant or agency account and starts the form directly
 * with an Intent, so no menu navigation is involved. The title helper tells pickers apart, and the
 * field helper lays out block lists whose fields exist only after layout.
 */
package com.quadalio.hjf.ui.activity.common.recycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.agency.award.AgencyOpenEditAwardAct;
import com.quadalio.hjf.ui.activity.agency.expandcode.AddExpendCodeAct;
import com.quadalio.hjf.ui.activity.agency.merchantmgt.AgencyInpartsMerchantAct;
import com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest;
import com.quadalio.hjf.ui.activity.auth.enterprise.EnterPriseRejectAct;
import com.quadalio.hjf.ui.activity.auth.enterprise.EnterPriseSettleInfoAct;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.quadalio.hjf.ui.activity.merchant.debitcard.AddDebitCardActivity;
import com.quadalio.hjf.ui.activity.merchant.home.PaymentSettingAct;
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedBankActivity;
import com.quadalio.hjf.ui.activity.merchant.settlecard.SettleCardManageActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    @Test
    public void channelAndItsMerchantPickedInTheTwoListPickerFillThePaySetting() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        // The form is started on top of the main screen, and its activity is kept so it can be
        // read after the picker returns.
        Activity form = app.start(new Intent(app.current, PaymentSettingAct.class)).current;
        app.click(form.findViewById(R.id.tv_Pay_union));
        assertEquals(RecyclerSplitAutoActivity.class, app.current.getClass());
        assertEquals("通道商户选择", ((TextView) app.current.findViewById(R.id.title)).getText().toString());
        // Picking a channel loads its merchants into the child list, where the merchant is then
        // picked.
        app.clickRow(app.current.findViewById(R.id.father_list), "示例聚合通道");
        app.clickRow(app.current.findViewById(R.id.son_list), "示例测试便利店");
        app.returnTo(form);
        // The result joins channel and merchant with a hyphen.
        assertEquals("示例聚合通道-示例测试便利店", ((TextView) form.findViewById(R.id.tv_Pay_union)).getText().toString());
    }

    @Test
    public void merchantTappedWhileAnotherChannelLoadsComesBackWithItsOwnChannel() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        Activity form = app.start(new Intent(app.current, PaymentSettingAct.class)).current;
        app.click(form.findViewById(R.id.tv_Pay_union));
        View channels = app.current.findViewById(R.id.father_list);
        app.clickRow(channels, "示例聚合通道");
        // The first channel's merchant row is grabbed before the second channel is tapped, so that
        // row remains the view being tapped even though a new load is pending.
        View merchant = SettleCardManageActTest.row(app.current.findViewById(R.id.son_list), "示例测试便利店");
        SettleCardManageActTest.row(channels, "示例刷卡通道").performClick(); // its merchants are still on the way
        // Both taps go straight through performClick, and settle runs only afterwards. The
        // merchant is therefore chosen while the other channel's request is outstanding, and the
        // form must still get it paired with the first channel.
        merchant.performClick();
        app.settle();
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
        // The one-list picker moves down a level with each pick in the same list: province, then
        // city, then county.
        app.clickRow(app.current.findViewById(R.id.recyclerView), "广东省");
        app.clickRow(app.current.findViewById(R.id.recyclerView), "深圳市");
        app.clickRow(app.current.findViewById(R.id.recyclerView), "南山区");
        app.returnTo(form);
        // The three names are joined with no separator.
        assertEquals("广东省深圳市南山区", ((TextView) bank.findViewById(R.id.area_name)).getText().toString());

        app.click(bank.findViewById(R.id.bank_name));
        assertEquals(SelectedBankActivity.class, app.current.getClass());
        // The keyword narrows the bank branches before the branch is picked from the child list.
        app.search(app.current.findViewById(R.id.etCodeplate), "南山");
        app.clickRow(app.current.findViewById(R.id.son_list), "示例第一银行深圳南山支行");
        app.returnTo(form);
        assertEquals("示例第一银行深圳南山支行", ((TextView) bank.findViewById(R.id.bank_name)).getText().toString());
    }

    static String title(AppDriver app) {
        // Reads the title bar of whatever screen is current, which tells the pickers apart when
        // they share a class.
        return ((TextView) app.current.findViewById(R.id.title)).getText().toString();
    }

    /** Lays out a list of blocks and gives the text view id of its first block. */
    static TextView field(View list, int id) {
        // RecyclerView creates its rows only during layout. The list is therefore measured to
        // exactly 1080 wide and at most 1920 tall, then laid out before the lookup; without this
        // no row would be found. It is called again after each return to read the refreshed text.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewById(id);
    }

    @Test
    public void provinceAndCityPickedInTheTwoListPickerFillTheDebitCardArea() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        Activity form = app.start(new Intent(app.current, AddDebitCardActivity.class)).current;
        app.click(form.findViewById(R.id.rl_area_));
        assertEquals("省市选择", title(app));
        app.clickRow(app.current.findViewById(R.id.father_list), "广东省");
        app.clickRow(app.current.findViewById(R.id.son_list), "深圳市");
        app.returnTo(form);
        assertEquals("广东省深圳市", ((TextView) form.findViewById(R.id.tv_area_name)).getText().toString());
    }

    @Test
    public void industryPickedInTheTwoListPickerFillsTheLicenseClass() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        Activity form = app.start(new Intent(app.current, EnterPriseRejectAct.class)).current;
        // The lookup goes through the info block and its license item, so the business class field
        // of that item is the one tapped.
        TextView mcc = form.findViewById(R.id.blockInfo).findViewById(R.id.itemblockLicense).findViewById(R.id.enterprise_license_businessClass);
        app.click(mcc);
        assertEquals(RecyclerSplitAutoActivity.class, app.current.getClass());
        assertEquals("行业类别", title(app));
        app.clickRow(app.current.findViewById(R.id.father_list), "零售");
        app.clickRow(app.current.findViewById(R.id.son_list), "超市");
        app.returnTo(form);
        // Only the child pick fills the field, unlike the pay setting, which joins parent and
        // child.
        assertEquals("超市", mcc.getText().toString());
    }

    @Test
    public void channelIndustryAndShortNamePickedInTheOneListPickerFillTheMaterialBlock() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, "13900000001", "123456");
        // The merchant number goes in as an extra when the material form is started.
        Activity form = app.start(new Intent(app.current, AgencyInpartsMerchantAct.class).putExtra("merchantNo", "M88010001")).current;
        View blocks = form.findViewById(R.id.recyclerView);
        // Channel, industry and short name each open a one-list picker from a field in the first
        // block, and each result is read back after a fresh layout.
        app.click(field(blocks, R.id.item_inpart_channel));
        assertEquals("选择通道", title(app));
        app.clickRow(app.current.findViewById(R.id.recyclerView), "示例聚合通道");
        app.returnTo(form);
        assertEquals("示例聚合通道", field(blocks, R.id.item_inpart_channel).getText().toString());

        app.click(field(blocks, R.id.item_inpart_mcc));
        assertEquals("行业类别", title(app));
        app.clickRow(app.current.findViewById(R.id.recyclerView), "超市");
        app.returnTo(form);
        assertEquals("超市", field(blocks, R.id.item_inpart_mcc).getText().toString());

        app.click(field(blocks, R.id.item_inpart_merchant));
        assertEquals("商户名称", title(app));
        app.clickRow(app.current.findViewById(R.id.recyclerView), "示例便利店");
        app.returnTo(form);
        assertEquals("示例便利店", field(blocks, R.id.item_inpart_merchant).getText().toString());
    }

    @Test
    public void cashbackTemplatePickedInTheOneListPickerFillsTheExpansionCode() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, "13900000001", "123456");
        Activity form = app.start(new Intent(app.current, AddExpendCodeAct.class)).current;
        AgencyFeePolicyMGTActTest.tab(app, 1); // 活动返现政策
        // The tvActive field is tapped only after the form has been switched to its second tab.
        app.click(form.findViewById(R.id.tvActive));
        assertEquals("选择活动返现政策", title(app));
        app.clickRow(app.current.findViewById(R.id.recyclerView), "示例激活返现模板");
        app.returnTo(form);
        assertEquals("示例激活返现模板", ((TextView) form.findViewById(R.id.tvActive)).getText().toString());
    }

    @Test
    public void awardPolicyPickedInTheOneListPickerLoadsItsRules() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, "13900000001", "123456");
        // The award form is started with isOpen set to true.
        Activity form = app.start(new Intent(app.current, AgencyOpenEditAwardAct.class).putExtra("isOpen", true)).current;
        app.click(form.findViewById(R.id.rlPolicy));
        assertEquals("选择奖励政策", title(app));
        app.clickRow(app.current.findViewById(R.id.recyclerView), "示例激活返现政策");
        app.returnTo(form);
        assertEquals("示例激活返现政策", ((TextView) form.findViewById(R.id.tvPolicy)).getText().toString());
        // Picking the policy also loads its rules: the rule list then holds exactly one entry.
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.activeConfigRecyclerView)).getAdapter().getItemCount());
    }
}
