/*
 * Drives the agency policy-management screens through AppDriver: it logs in, opens 政策管理, switches
 * tabs, and checks the lists inside each tab's fragment. The static helpers are shared with
 * AgencySelectFeePolicyActTest. A list must be measured and laid out before its rows exist, so row
 * and choose call rows first. AppDriver.current must point at the screen being tapped. After a
 * screen finishes, back resumes the caller by hand so the caller reloads its lists. Submit buttons
 * drop a second tap that comes within 800 ms, so tapAgain waits first.
 */
package com.quadalio.hjf.ui.activity.agency.policymgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyFeePolicyMGTActTest {

    /** Opens 政策管理 from the agency home of account. */
    public static AppDriver policyScreen(String account) {
        // Logs in through the login screen with the shared password, then taps the named cell of
        // the home grid.
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, account, "123456");
        return app.clickRow(app.current.findViewById(R.id.tabGridview), "政策管理");
    }

    /** Taps the tab at index of the screen's tab bar. */
    public static AppDriver tab(AppDriver app, int index) {
        // The tab bar's first child is the strip that holds one view per tab, so index picks among
        // those views.
        ViewGroup strip = (ViewGroup) ((ViewGroup) app.current.findViewById(R.id.tablayout)).getChildAt(0);
        return app.click(strip.getChildAt(index));
    }

    /**
     * Returns the first attached fragment of the given class. If none is attached it fails with an
     * AssertionError naming the class, rather than returning null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(Activity act, Class<T> cls) {
        for (Fragment f : ((FragmentActivity) act).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(cls + " is not shown");
    }

    /** The row of a laid-out list that shows text. */
    public static View row(View list, String text) {
        // Lays out the list first so its children are the bound rows. Without this, getChildCount
        // can be zero.
        rows(list);
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (AppDriver.texts(((ViewGroup) list).getChildAt(i)).contains(text)) {
                return ((ViewGroup) list).getChildAt(i);
            }
        }
        // The message lists every text in the list, so a failure shows what was actually on
        // screen.
        throw new AssertionError(text + " is not in " + AppDriver.texts(list));
    }

    /** The shown TextView under root whose text is text. */
    public static View viewWithText(View root, String text) {
        // Searches depth-first with the root checked first and returns the first match. Returns
        // null when nothing under root matches.
        if (root.getVisibility() == View.VISIBLE && root instanceof android.widget.TextView
                && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The texts of a laid-out list. */
    public static List<String> rows(View list) {
        // The width is fixed at 1080 px and the height may grow up to 10000 px. A RecyclerView
        // therefore binds every row that fits in that height, not just the first screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return AppDriver.texts(list);
    }

    /** The finished screen closes and the system brings back caller (paused, then resumed). */
    public static AppDriver back(AppDriver app, Activity caller) {
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(caller);
        in.callActivityOnResume(caller);
        // callActivityOnResume runs only onResume. onPostResume is protected, so it is called by
        // reflection to finish the resume as the system would.
        ReflectionHelpers.callInstanceMethod(caller, "onPostResume");
        // Later clicks and screenTexts go to the resumed caller, not to the finished screen.
        app.current = caller;
        return app.settle();
    }

    /** A second passes (the screens drop a repeated tap within 800 ms), then view is tapped. */
    public static AppDriver tapAgain(AppDriver app, View view) {
        try {
            // Waits 900 ms, which is past the 800 ms window in which a repeated tap is dropped.
            Thread.sleep(900);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return app.click(view);
    }

    /** Ticks the first row of a cashback list and types its amount. */
    public static void choose(AppDriver app, RecyclerView list, int amountId, String amount) {
        rows(list);
        // Child 0 is the first row only because rows has just laid the list out.
        View row = list.getChildAt(0);
        app.click(row.findViewById(R.id.cblevel_1));
        ((EditText) row.findViewById(amountId)).setText(amount);
    }

    @Test
    public void addsAndEditsACashbackTemplate() {
        // This account's policy tabs include 商户政策, which the next assertion checks.
        AppDriver app = policyScreen("13900000013");
        Activity mgt = app.current;
        assertTrue(app.screenTexts().toString(), app.screenTexts().contains("商户政策")); // type 3 at level 1
        tab(app, 1);
        View list = fragment(mgt, AgencyActiveTemplateFragment.class).requireView().findViewById(R.id.recyclerView);
        assertTrue(rows(list).contains("示例代理返现模板"));

        // The add button of the template tab opens AddActiveTemplateAct.
        app.click(fragment(mgt, AgencyActiveTemplateFragment.class).requireView().findViewById(R.id.recycler_btn_next));
        Activity add = app.current;
        assertEquals(AddActiveTemplateAct.class, add.getClass());
        // With the name empty, the first check fails and shows the toast asserted next.
        app.click(add.findViewById(R.id.btnNext));
        assertEquals("请输入模板名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.tvName)).setText("测试返现模板");
        // A second tap on btnNext within 800 ms would be ignored, so tapAgain waits before
        // tapping.
        tapAgain(app, add.findViewById(R.id.btnNext));
        assertEquals("请设置服务费金额", ShadowToast.getTextOfLatestToast());
        // The service-fee list and each of the four traffic-fee period lists need a ticked row
        // with an amount before saving succeeds.
        choose(app, add.findViewById(R.id.activeConfigRecyclerView), R.id.et_amount, "50");
        int[] periods = {R.id.trafficFeeConfigRecyclerView1, R.id.trafficFeeConfigRecyclerView2, R.id.trafficFeeConfigRecyclerView3,
                R.id.trafficFeeConfigRecyclerView4};
        for (int id : periods) {
            choose(app, add.findViewById(id), R.id.et_amount1, "1");
        }
        tapAgain(app, add.findViewById(R.id.btnNext));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        // The same list view is read again once the management screen resumes and reloads.
        back(app, mgt);
        assertTrue(rows(list).contains("测试返现模板"));
        app.click(row(list, "测试返现模板").findViewById(R.id.itemtvright));
        Activity edit = app.current;
        assertEquals(EditActiveTemplateAct.class, edit.getClass());
        EditText name = edit.findViewById(R.id.tvName);
        assertEquals("测试返现模板", name.getText().toString());
        name.setText("测试返现模板二");
        // Saving the edit finishes the edit screen, so back resumes the management screen again.
        app.click(edit.findViewById(R.id.btnNext));
        back(app, mgt);
        List<String> after = rows(list);
        // The renamed template must replace the old entry, not sit beside it.
        assertTrue(after.toString(), after.contains("测试返现模板二") && !after.contains("测试返现模板"));
    }

    @Test
    public void merchantPolicyDetailMatchesItsRow() {
        AppDriver app = policyScreen("13900000005");
        Activity mgt = app.current;
        tab(app, 2); // 商户政策
        // The list lives inside the fragment's view, so it is found through requireView.
        View list = fragment(mgt, AgencyMerchantPolicyFragment.class).requireView().findViewById(R.id.recyclerView);
        List<String> rows = rows(list);
        assertTrue(rows.toString(), rows.contains("示例团队商户政策") && rows.contains("RP51"));
        assertFalse(rows.contains("示例代理政策")); // an agency policy of the org is not a merchant policy
        // Tapping the centre text of the first row opens that policy's detail screen.
        app.click(((ViewGroup) list).getChildAt(0).findViewById(R.id.itemtvCenter));
        assertEquals(AgencyMerchantPolicyDetailAct.class, app.current.getClass());
        List<String> detail = app.screenTexts();
        assertTrue(detail.toString(), detail.contains("示例团队商户政策") && detail.contains("0.61")); // its 线下收单 credit rate
    }
}
