package com.quadalio.hjf.ui.activity.agency.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.agency.terminalmgt.AgencyTerminalMGTTest;
import com.quadalio.hjf.ui.activity.common.MainActivityTest;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgencyAwardDetailActTest {

    @Test
    public void listsMyAwardPoliciesAndTheirRules() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), true, "13900000016", "123456");
        ViewGroup tabs = MainActivityTest.tabBar(app.current);
        app.click(tabs.getChildAt(tabs.getChildCount() - 1));
        app.click(app.current.findViewById(R.id.rlAwardDetail));
        assertEquals(AgencyAwardDetailAct.class, app.current.getClass());
        View list = app.current.findViewById(R.id.recyclerView);
        List<String> shown = AgencyTerminalMGTTest.rows(list);
        assertTrue(shown.toString(), shown.contains("示例终端激活返现") && shown.contains("示例终端达标奖励"));

        app.clickRow(list, "示例终端达标奖励");
        assertEquals(AgencyAwardDetailInfoAct.class, app.current.getClass());
        assertEquals("示例终端达标奖励", ((TextView) app.current.findViewById(R.id.tvPolicy)).getText().toString());
        shown = AgencyTerminalMGTTest.rows(app.current.findViewById(R.id.activeConfigRecyclerView));
        assertTrue(shown.toString(), shown.contains("90.00") && shown.contains("150.00"));
    }
}
