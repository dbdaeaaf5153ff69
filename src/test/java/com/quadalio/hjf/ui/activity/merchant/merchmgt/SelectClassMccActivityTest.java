/*
 * Checks both category pickers a report form uses. The company block's field opens
 * SelectClassMccActivity: a search with no match shows the empty view, and clearing the search
 * brings back the three-level lists. The personal block's field opens SelectClassMccUnionActivity,
 * whose first list lays out in full and whose search narrows it to a single pick. Each pick
 * returns to the form and fills the field that opened the picker.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectClassMccActivityTest {

    @Test
    public void categoryPickedByLevelsOrBySearchFillsTheReportForm() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        Activity form = app.start(new Intent(app.current, MerchantOpenAct.class)).current;
        ((TextView) form.findViewById(R.id.termId)).setText("SN20260001"); // the form opens for a terminal of the channel
        app.click(form.findViewById(R.id.next));
        View company = form.findViewById(R.id.blockComp);
        app.click(company.findViewById(R.id.tvMcc));
        assertEquals(SelectClassMccActivity.class, app.current.getClass());
        TextView search = app.current.findViewById(R.id.etCodeplate);
        app.search(search, "不存在的类目");
        assertTrue(AppDriver.texts(app.current.findViewById(R.id.frameEmptyLaout)).contains("暂无数据"));
        // An empty search restores the full first list so the levels can be walked from the top.
        app.search(search, "");
        app.clickRow(app.current.findViewById(R.id.recycler_view1), "餐饮");
        app.clickRow(app.current.findViewById(R.id.recycler_view2), "快餐");
        app.clickRow(app.current.findViewById(R.id.recycler_view3), "快餐店");
        app.returnTo(form);
        assertEquals("快餐店", ((TextView) company.findViewById(R.id.tvMcc)).getText().toString());

        app.click(form.findViewById(R.id.personal));
        View personal = form.findViewById(R.id.blockC1);
        app.click(personal.findViewById(R.id.tvMcc1));
        assertEquals(SelectClassMccUnionActivity.class, app.current.getClass());
        ViewGroup categories = app.current.findViewById(R.id.recycler_view1);
        // The last laid-out child of the first list must carry the last category and sit within
        // the list's height, which shows that every row was drawn.
        View last = categories.getChildAt(categories.getChildCount() - 1);
        assertTrue(AppDriver.texts(last).contains("快餐店")); // the first list shows all its rows while the others stay empty
        assertTrue(last.getBottom() <= categories.getHeight());
        // After the search, the chosen category is taken straight from the first list, with no
        // second or third level.
        app.search(app.current.findViewById(R.id.etCodeplate), "5499");
        app.clickRow(app.current.findViewById(R.id.recycler_view1), "便利店");
        app.returnTo(form);
        assertEquals("便利店", ((TextView) personal.findViewById(R.id.tvMcc1)).getText().toString());
    }
}
