/*
 * Robolectric tests of the merchant management screen: the total and today counts, the direct and
 * team merchant tabs, and the per-tab and top searches. Both tests log in and open the screen from
 * the home grid. The first test uses an agency account with a team; the second uses the top
 * organisation, whose fragment list has a single tab holding every merchant. `rows` lays out a
 * tab's list before reading its texts.
 */
package com.quadalio.hjf.ui.activity.agency.merchantmgt;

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
public class AgencyMerchantMGTActTest {

    /** The texts of a tab's laid-out list. */
    private static List<String> rows(Fragment tab) {
        // The list is measured and laid out first, so its rows exist as children when
        // `AppDriver.texts` reads them.
        View list = tab.requireView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return AppDriver.texts(list);
    }

    private static String text(AgencyMerchantMGTAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void countsAndListsDirectAndTeamMerchantsAndSearches() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, "13900000003", "123456");
        app.clickRow(app.current.findViewById(R.id.tabGridview), "商户管理");
        AgencyMerchantMGTAct act = (AgencyMerchantMGTAct) app.current;
        // Four merchants in all and two added today; the direct tab (index 0) and the team tab
        // (index 1) must not share a merchant.
        assertEquals("4", text(act, R.id.tvMerchantTotal));
        assertEquals("2", text(act, R.id.tvMerchantToday));
        List<String> direct = rows(act.getFragmentList().get(0));
        assertTrue(direct.toString(), direct.contains("示例测试便利店") && direct.contains("示例南山水果店"));
        assertFalse(direct.contains("示例福田花店"));
        List<String> team = rows(act.getFragmentList().get(1));
        assertTrue(team.toString(), team.contains("示例福田花店") && team.contains("示例福田面馆"));
        assertFalse(team.contains("示例测试便利店"));
        // the flower shop's successful transactions today, the 366.00 its detail sums
        assertTrue(team.toString(), team.containsAll(List.of("今日交易：366.00", "本月交易：366.00")));

        // A tab's own search filters only that tab: 水果 keeps the fruit shop and drops the
        // convenience store. `rows` is read again because the earlier list of texts does not
        // follow the screen.
        app.search(act.getFragmentList().get(0).requireView().findViewById(R.id.et_search), "水果");
        direct = rows(act.getFragmentList().get(0));
        assertTrue(direct.contains("示例南山水果店"));
        assertFalse(direct.contains("示例测试便利店"));

        app.search(act.findViewById(R.id.etCodeplate), "A6001"); // the top search narrows the counts to that team
        // The count falls from 4 to 1 after the top search.
        assertEquals("1", text(act, R.id.tvMerchantTotal));
    }

    @Test
    public void topOrganisationListsTheMerchantsItCounts() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, "13900000001", "123456");
        app.clickRow(app.current.findViewById(R.id.tabGridview), "商户管理");
        AgencyMerchantMGTAct act = (AgencyMerchantMGTAct) app.current;
        // The top organisation counts the same four merchants, and its one list must hold all of
        // them.
        assertEquals("4", text(act, R.id.tvMerchantTotal));
        List<String> all = rows(act.getFragmentList().get(0)); // its only list
        assertTrue(all.toString(), all.containsAll(List.of("示例测试便利店", "示例南山水果店", "示例福田花店", "示例福田面馆")));
    }
}
