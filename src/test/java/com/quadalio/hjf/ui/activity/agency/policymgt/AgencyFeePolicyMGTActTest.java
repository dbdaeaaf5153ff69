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
    static AppDriver policyScreen(String account) {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, account, "123456");
        return app.clickRow(app.current.findViewById(R.id.tabGridview), "政策管理");
    }

    /** Taps the tab at index of the screen's tab bar. */
    static AppDriver tab(AppDriver app, int index) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) app.current.findViewById(R.id.tablayout)).getChildAt(0);
        return app.click(strip.getChildAt(index));
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(Activity act, Class<T> cls) {
        for (Fragment f : ((FragmentActivity) act).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(cls + " is not shown");
    }

    /** The texts of a laid-out list. */
    static List<String> rows(View list) {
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
        ReflectionHelpers.callInstanceMethod(caller, "onPostResume");
        app.current = caller;
        return app.settle();
    }

    /** Ticks the first row of a cashback list and types its amount. */
    static void choose(AppDriver app, RecyclerView list, int amountId, String amount) {
        rows(list);
        View row = list.getChildAt(0);
        app.click(row.findViewById(R.id.cblevel_1));
        ((EditText) row.findViewById(amountId)).setText(amount);
    }

    @Test
    public void addsAndEditsACashbackTemplate() {
        AppDriver app = policyScreen("13900000013");
        Activity mgt = app.current;
        assertTrue(app.screenTexts().toString(), app.screenTexts().contains("商户政策")); // type 3 at level 1
        tab(app, 1);
        View list = fragment(mgt, AgencyActiveTemplateFragment.class).requireView().findViewById(R.id.recyclerView);
        assertTrue(rows(list).contains("示例代理返现模板"));

        app.click(fragment(mgt, AgencyActiveTemplateFragment.class).requireView().findViewById(R.id.recycler_btn_next));
        Activity add = app.current;
        assertEquals(AddActiveTemplateAct.class, add.getClass());
        app.click(add.findViewById(R.id.btnNext));
        assertEquals("请输入模板名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.tvName)).setText("测试返现模板");
        app.click(add.findViewById(R.id.btnNext));
        assertEquals("请设置服务费金额", ShadowToast.getTextOfLatestToast());
        choose(app, add.findViewById(R.id.activeConfigRecyclerView), R.id.et_amount, "50");
        int[] periods = {R.id.trafficFeeConfigRecyclerView1, R.id.trafficFeeConfigRecyclerView2, R.id.trafficFeeConfigRecyclerView3,
                R.id.trafficFeeConfigRecyclerView4};
        for (int id : periods) {
            choose(app, add.findViewById(id), R.id.et_amount1, "3");
        }
        app.click(add.findViewById(R.id.btnNext));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        back(app, mgt);
        assertTrue(rows(list).contains("测试返现模板"));
        View row = null;
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (AppDriver.texts(((ViewGroup) list).getChildAt(i)).contains("测试返现模板")) {
                row = ((ViewGroup) list).getChildAt(i);
            }
        }
        app.click(row.findViewById(R.id.itemtvright));
        Activity edit = app.current;
        assertEquals(EditActiveTemplateAct.class, edit.getClass());
        EditText name = edit.findViewById(R.id.tvName);
        assertEquals("测试返现模板", name.getText().toString());
        name.setText("测试返现模板二");
        app.click(edit.findViewById(R.id.btnNext));
        back(app, mgt);
        List<String> after = rows(list);
        assertTrue(after.toString(), after.contains("测试返现模板二") && !after.contains("测试返现模板"));
    }
}
