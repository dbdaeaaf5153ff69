/*
 * Robolectric test of adding and then renaming a rate policy from the fee policy management
 * screen, using the `AgencyFeePolicyMGTActTest` helpers to find fragments and rows, tap again and
 * go back. The add screen refuses a missing name and shows an empty placeholder until a channel is
 * ticked; once a channel shows its fee list, the save goes through. Renaming brings up a sync
 * prompt, and cancelling still finishes the edit screen, after which the list shows only the new
 * name.
 */
package com.quadalio.hjf.ui.activity.agency.policymgt;

import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.back;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.fragment;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.row;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.rows;
import static com.quadalio.hjf.ui.activity.agency.policymgt.AgencyFeePolicyMGTActTest.tapAgain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyAddNewlyPolicyActTest {

    @Test
    public void addsAndEditsARatePolicy() {
        AppDriver app = AgencyFeePolicyMGTActTest.policyScreen("13900002011");
        Activity mgt = app.current;
        View page = fragment(mgt, AgencyAgentPolicyFragment.class).requireView();
        // The same list view is read again after each return to `mgt`, so new or renamed rows must
        // appear in it.
        View list = page.findViewById(R.id.recyclerView);
        assertTrue(rows(list).contains("示例总部刷卡政策"));

        app.click(page.findViewById(R.id.recycler_btn_next));
        Activity add = app.current;
        assertEquals(AgencyAddNewlyPolicyAct.class, add.getClass());
        // Saving before a name is entered gives 请填写政策名称.
        app.click(add.findViewById(R.id.btnNext));
        assertEquals("请填写政策名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.tvPolicy)).setText("测试下级政策");
        View channels = add.findViewById(R.id.cbRecyclerView);
        // `rows` is called only to lay out the channel list, so that child 0 exists to be ticked.
        rows(channels);
        assertTrue(AppDriver.texts(add.findViewById(R.id.rl_empty)).contains("暂无数据")); // no channel ticked yet
        app.click(((android.view.ViewGroup) channels).getChildAt(0).findViewById(R.id.cbName));
        assertTrue(add.findViewById(R.id.feeRecyclerView).isShown()); // the fees show while a channel is ticked
        // With a name and a channel set, the save succeeds and shows 添加成功.
        tapAgain(app, add.findViewById(R.id.btnNext));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        back(app, mgt);
        assertTrue(rows(list).contains("测试下级政策"));

        // The new row's `itemtvright` cell opens `AgencyEditPolicyAct` with the name already
        // filled in.
        app.click(row(list, "测试下级政策").findViewById(R.id.itemtvright));
        Activity edit = app.current;
        assertEquals(AgencyEditPolicyAct.class, edit.getClass());
        EditText name = edit.findViewById(R.id.tvPolicy);
        assertEquals("测试下级政策", name.getText().toString());
        name.setText("测试下级政策二");
        app.click(edit.findViewById(R.id.btnNext));
        assertTrue(app.screenTexts().contains("费率政策修改成功，需要进行政策同步才能生效，是否立即同步政策"));
        // Choosing 取消 in the sync prompt skips the sync, yet the rename is already saved, as the
        // list checked below shows.
        app.click(AgencyFeePolicyMGTActTest.viewWithText(app.dialog().getWindow().getDecorView(), "取消"));
        assertTrue(edit.isFinishing());
        back(app, mgt);
        List<String> after = rows(list);
        assertTrue(after.toString(), after.contains("测试下级政策二"));
        assertFalse(after.contains("测试下级政策"));
    }
}
