/*
 * Covers the boss's team management screen and holds two helpers that other tests in the package
 * reuse. teamScreen logs in and opens 团队管理; the kind of screen it reaches depends on the account,
 * since the region tests get a different activity from it. rows lays out one tab's list before
 * reading its texts, and the test uses it to check totals, both tabs and search.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyAgentMGTByBossActTest {

    /** Opens 团队管理 from the agency home of account. */
    public static AppDriver teamScreen(String account) {
        // Every account in these tests uses the same password.
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, account, "123456");
        return app.clickRow(app.current.findViewById(R.id.tabGridview), "团队管理");
    }

    /** The texts of a tab's laid-out list. */
    static List<String> rows(Fragment tab) {
        // The tab's list must already have a view, so the fragment has to have been created.
        View list = tab.requireView().findViewById(R.id.recyclerView);
        // The list is measured 1080 px wide and at most 10000 px tall, then laid out, so that its
        // row views exist before their texts are read; rows below that height would be missed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return AppDriver.texts(list);
    }

    @Test
    public void listsCentersAndAgentsAndSearches() {
        AppDriver app = teamScreen("13900000001");
        AgencyAgentMGTByBossAct act = (AgencyAgentMGTByBossAct) app.current;
        // tvAgentTotal counts centers here (2); tvunDirectAgentTotal shows 3.
        assertEquals("2", ((TextView) act.findViewById(R.id.tvAgentTotal)).getText().toString()); // centers
        assertEquals("3", ((TextView) act.findViewById(R.id.tvunDirectAgentTotal)).getText().toString());
        List<String> centers = rows(act.getFragmentList().get(0));
        assertTrue(centers.toString(), centers.contains("示例华南运营中心") && centers.contains("示例华东运营中心"));
        List<String> agents = rows(act.getFragmentList().get(1));
        assertTrue(agents.toString(), agents.contains("示例南山代理") && agents.contains("示例福田二部"));

        // Only the 华东 center stays after this search, and the 华南 one drops out.
        app.search(act.findViewById(R.id.etCodeplate), "华东"); // the top search filters the selected tab
        centers = rows(act.getFragmentList().get(0));
        assertTrue(centers.contains("示例华东运营中心"));
        assertFalse(centers.contains("示例华南运营中心"));

        // The agents tab has its own search field; searching by the number A3101 keeps 示例浦东代理 and
        // drops 示例南山代理.
        app.search(act.getFragmentList().get(1).requireView().findViewById(R.id.et_search), "A3101");
        agents = rows(act.getFragmentList().get(1));
        assertTrue(agents.toString(), agents.contains("示例浦东代理"));
        assertFalse(agents.contains("示例南山代理"));
    }
}
