/*
 * Checks the agency withdraw record screen and the top-up wallet's flow record screen. Both open
 * on recent entries only and narrow through drop-down filters, and a withdraw record opens a
 * detail screen. The helpers lay out the list to read all its texts, pick a filter option from the
 * latest popup window, and read a label of the current screen.
 */
package com.quadalio.hjf.ui.activity.agency.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyWithdrawRecordActivityTest {

    static List<String> rows(AppDriver app) {
        View list = app.current.findViewById(R.id.recyclerView);
        // The 10000 height limit lets the RecyclerView bind every row, not just a screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return AppDriver.texts(list);
    }

    /** Opens a filter's drop-down and picks an option. */
    static void pick(AppDriver app, int filter, String option) {
        app.click(app.current.findViewById(filter));
        // The drop-down is the popup shown last, so this lookup must follow the click that opened
        // it directly.
        app.clickRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.son_list), option);
    }

    static String text(AppDriver app, int id) {
        return ((TextView) app.current.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsOfThisMonthNarrowByStatusAndOpenTheirDetails() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, "13900000017", "123456");
        app.click(app.current.findViewById(R.id.tvViewrecords));
        assertEquals(AgencyWithdrawRecordActivity.class, app.current.getClass());
        List<String> rows = rows(app);
        assertTrue(rows.toString(), rows.contains("1000.00元") && rows.contains("200.00元"));
        assertFalse(rows.contains("3000.00元")); // 45 days ago

        pick(app, R.id.cb_status, "到账失败");
        // After the 到账失败 filter, only one record's type line, the text ending in 分润, is left.
        assertEquals(List.of("营销活动分润"), rows(app).stream().filter(t -> t.endsWith("分润")).toList());
        // The header sums the filtered records: one failed withdrawal of 200.00.
        assertEquals("200.00", text(app, R.id.tvTodayTans));
        assertEquals("共1笔", text(app, R.id.tvTodayTansCount));

        // Tapping the record opens its detail, which shows the payee bank, the account kind and
        // the failure reason stored for it.
        app.clickRow(app.current.findViewById(R.id.recyclerView), "200.00元");
        assertEquals(AgencyWithdrawAgencyDetailsActivity.class, app.current.getClass());
        assertEquals("活动分润提现", text(app, R.id.tv_withdrawtype));
        assertEquals("示例农商银行", text(app, R.id.tv_bankname));
        assertEquals("对私", text(app, R.id.tv_accountType));
        assertEquals("到账失败", text(app, R.id.jiaoyi_statu));
        assertEquals("收款账户状态异常", text(app, R.id.jiaoyi_status_reason));
    }

    @Test
    public void topUpWalletFlowsNarrowByDirectionAndShowWhenNoneMatch() {
        AppDriver app = AgencyWithdrawAccountActivityTest.wallets("13900000019");
        // btn3 on the top-up wallet card opens its flow records rather than a withdraw form.
        app.click(AgencyWithdrawAccountActivityTest.wallet(app, "充值钱包").findViewById(R.id.btn3));
        assertEquals(AgencyWithdrawFlowRecordActivity.class, app.current.getClass());
        List<String> rows = rows(app);
        assertTrue(rows.toString(), rows.contains("+500.00") && rows.contains("-20.00"));
        assertFalse(rows.contains("+60.00")); // 200 days ago

        // 减款 keeps only outgoing entries, so the -20.00 adjustment stays and the +500.00 top-up
        // goes.
        pick(app, R.id.cb_status, "减款");
        rows = rows(app);
        assertTrue(rows.toString(), rows.contains("-20.00") && rows.contains("调账减款"));
        assertFalse(rows.contains("+500.00"));
        // Picking this type while 减款 is still selected leaves no entry, so the empty frame shows
        // instead of the list.
        pick(app, R.id.cb_type, "提现失败退回");
        assertTrue(AppDriver.texts(app.current.findViewById(R.id.frameEmptyLaout)).contains("暂无数据"));
    }
}
