/*
 * Tests the receiving-card flow from the mine page. It adds a card to an empty list, checking the
 * public/private photo rule and the missing-number refusal, then reopens the list to find the card
 * masked. It then edits the card after its area has loaded and checks the new number in a fresh
 * list.
 */
package com.quadalio.hjf.ui.activity.agency.creditmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.common.MainActivityTest;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyDebitCardManageActTest {

    /** Logs in and opens the receiving cards from the mine page. */
    static AppDriver cards(String account) {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, account, "123456");
        // Child 2 of the tab bar is the mine page that holds rlDebitManage.
        app.click(MainActivityTest.tabBar(app.current).getChildAt(2));
        app.click(app.current.findViewById(R.id.rlDebitManage));
        assertEquals(AgencyDebitCardManageAct.class, app.current.getClass());
        return app;
    }

    static List<String> rows(AppDriver app) {
        // Same measure-then-layout as the team test's rows, so rows below 10000 px are not read.
        View list = app.current.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return AppDriver.texts(list);
    }

    @Test
    public void addedCardIsListedAndAnEditShows() throws InterruptedException {
        // Card photos need the camera and storage, so those permissions are granted before the
        // form opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver app = cards("13900000019");
        // This account starts with no cards, so the empty view shows 暂无数据.
        assertTrue(AppDriver.texts(app.current.findViewById(R.id.frameEmptyLaout)).contains("暂无数据"));
        app.click(app.current.findViewById(R.id.recycler_btn_next));
        Activity form = app.current;
        assertEquals(AgencyAddDebitCardActivity.class, form.getClass());
        // The holder name comes prefilled on the add form.
        assertEquals("周九", ((EditText) form.findViewById(R.id.name)).getText().toString());
        app.click(form.findViewById(R.id.open));
        assertFalse(form.findViewById(R.id.idz).isShown()); // a public account has no card photo
        // Switching back to a private account brings the card photo back; with no number filled
        // in, next is refused.
        app.click(form.findViewById(R.id.self));
        app.click(form.findViewById(R.id.next));
        assertEquals("请输入结算卡卡号", ShadowToast.getTextOfLatestToast());

        app.photo(form.findViewById(R.id.idz)); // the card's photo goes to recognition, which reads no number here
        assertEquals("", ((EditText) form.findViewById(R.id.card_no)).getText().toString());
        ((EditText) form.findViewById(R.id.card_no)).setText("6222 0000 1900 0001");
        ((EditText) form.findViewById(R.id.phone_no)).setText("13900000019");
        app.pickBank(form, "示例第一银行深圳福田支行");
        // 850 ms is just over the 800 ms gap, so this tap is not ignored.
        Thread.sleep(850); // the button takes one tap per 800 ms
        app.click(form.findViewById(R.id.next));
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());

        app = cards("13900000019");
        List<String> rows = rows(app);
        // The list masks the middle of the number: "6222 0000 1900 0001" shows as "6222 **** ****
        // 0001", so a row is found by its first and last four digits.
        assertTrue(rows.toString(), rows.containsAll(List.of("周九", "示例第一银行", "6222 **** **** 0001", "对私")));
        app.clickRow(app.current.findViewById(R.id.recyclerView), "6222 **** **** 0001");
        Activity edit = app.current;
        assertEquals(AgencyEditDebitCardActivity.class, edit.getClass());
        TextView area = edit.findViewById(R.id.tv_area_name);
        // At most 50 settle rounds are run, and the loop stops as soon as the area text is not
        // empty.
        for (int i = 0; i < 50 && area.length() == 0; i++) { // the area comes from two requests in a row
            app.settle();
        }
        assertEquals("广东省深圳市", area.getText().toString());
        ((EditText) edit.findViewById(R.id.card_no)).setText("6222 0000 1900 0099");
        app.click(edit.findViewById(R.id.next));
        // The edit saves with the area that was loaded, and only the card number changes.
        assertEquals("编辑完成", ShadowToast.getTextOfLatestToast());

        // A fresh login lists the new number masked as "6222 **** **** 0099".
        assertTrue(rows(cards("13900000019")).contains("6222 **** **** 0099"));
    }
}
