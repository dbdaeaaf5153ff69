/*
 * Robolectric tests of the merchant report list (商户报备) for an agency account, with own merchants
 * on tab 0 and team merchants on tab 1, a state filter and a keyword search. Rows are read through
 * `AgencyTransRecordTotalMGTActTest.rows` on the activity, and the filter is set with that class's
 * `choose` helper.
 */
package com.quadalio.hjf.ui.activity.agency.merchantreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.code.haijiefu.R;
import com.google.android.material.tabs.TabLayout;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.agency.trans.AgencyTransRecordTotalMGTActTest;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyMerchantReportMGTActTest {

    @Test
    public void ownAndTeamReportsFilteredAndSearched() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, "13900000003", "123456");
        app.clickRow(app.current.findViewById(R.id.tabGridview), "商户报备");
        Activity act = app.current;
        assertEquals(AgencyMerchantReportMGTAct.class, act.getClass());
        // The own tab must hold this agency's reports, including the card report and the
        // C1007000001 entry, and none of the team's; the team tab is checked the other way round.
        List<String> own = AgencyTransRecordTotalMGTActTest.rows(act);
        assertTrue(own.toString(), own.contains("示例测试便利店刷卡") && own.contains("C1007000001") && own.contains("示例南山水果店"));
        assertFalse(own.contains("示例福田花店"));

        app.click(((TabLayout) act.findViewById(R.id.tablayout)).getTabAt(1).view); // 团队商户
        List<String> team = AgencyTransRecordTotalMGTActTest.rows(act);
        assertTrue(team.toString(), team.contains("示例福田花店") && team.contains("示例福田面馆"));
        assertFalse(team.contains("示例南山水果店"));

        app.click(((TabLayout) act.findViewById(R.id.tablayout)).getTabAt(0).view);
        // Back on tab 0, the 未通过 filter leaves the rejected fruit-shop report with its rejection
        // reason and drops the C1007000001 entry.
        AgencyTransRecordTotalMGTActTest.choose(app, act.findViewById(R.id.tv_state), "未通过");
        own = AgencyTransRecordTotalMGTActTest.rows(act);
        assertTrue(own.toString(), own.contains("示例南山水果店") && own.contains("营业执照照片不清晰"));
        assertFalse(own.contains("C1007000001"));

        // The state is reset to 全部 first, so the 刷卡 search alone decides the list: the card report
        // stays and C1007000001 goes.
        AgencyTransRecordTotalMGTActTest.choose(app, act.findViewById(R.id.tv_state), "全部");
        app.search(act.findViewById(R.id.etCodeplate), "刷卡");
        own = AgencyTransRecordTotalMGTActTest.rows(act);
        assertTrue(own.toString(), own.contains("示例测试便利店刷卡"));
        assertFalse(own.contains("C1007000001"));
    }

    @Test
    public void aSearchThatMatchesNoMerchantShowsAnEmptyList() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, "13900000003", "123456");
        app.clickRow(app.current.findViewById(R.id.tabGridview), "商户报备");
        Activity act = app.current;
        // A keyword that matches no merchant must leave the list with no texts at all.
        app.search(act.findViewById(R.id.etCodeplate), "不存在的商户");
        assertTrue(AgencyTransRecordTotalMGTActTest.rows(act).isEmpty());
    }
}
