/*
 * Checks the notice list that a merchant or an agency reaches from the mine tab: which notices are
 * published, their order, opening one into its detail screen, and that agency messages belong to
 * each account. The notices helper logs in, navigates and asserts that the list screen opened, so
 * every test starts from there.
 */
package com.quadalio.hjf.ui.activity.merchant.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.common.MainActivityTest;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticesActivityTest {

    static AppDriver notices(boolean agency, String account) {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), agency, account, "123456");
        // Agencies have the mine tab at index 2 and merchants at index 3, so the agency flag picks
        // the index.
        app.click(MainActivityTest.tabBar(app.current).getChildAt(agency ? 2 : 3));
        app.click(app.current.findViewById(R.id.rlNotice));
        assertEquals(NoticesActivity.class, app.current.getClass());
        return app;
    }

    @Test
    public void publishedNoticesListAndOpen() {
        AppDriver app = notices(false, "13800000001");
        List<String> texts = app.screenTexts();
        assertTrue(texts.indexOf("系统升级通知") >= 0 && texts.indexOf("系统升级通知") < texts.indexOf("结算时间调整")); // higher priority first
        assertFalse(texts.contains("草稿公告"));
        ViewGroup list = app.current.findViewById(R.id.recyclerView);
        // The list is measured at 1080 wide and at most 1920 tall, then laid out. This makes the
        // recycler bind its visible rows, since only bound rows are counted by getChildCount and
        // can be searched below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains("结算时间调整")) {
                app.click(list.getChildAt(i).findViewById(R.id.item)); // the row's tappable block
                break;
            }
        }
        assertEquals(OfficialDetailsActivity.class, app.current.getClass());
        assertTrue(app.screenTexts().contains("结算时间调整"));
        // The body is compared together with its leading spaces, so the detail screen's
        // indentation is part of what is checked.
        assertTrue(app.screenTexts().contains("        自下月起D0结算截止时间调整为22:00。"));
    }

    @Test
    public void agencyMessagesAreTheirOwn() {
        assertTrue(notices(true, "13900000001").screenTexts().contains("分润到账提醒"));
        AppDriver app = notices(true, "13900000002");
        assertFalse(app.screenTexts().contains("分润到账提醒"));
        // The second agency has no messages, so besides the missing row the screen raises the
        // empty-data toast.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }
}
