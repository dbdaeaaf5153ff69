package com.quadalio.hjf.threelib.database.greenDao.db;

import android.content.Context;

import com.quadalio.hjf.common.base.App;
import com.quadalio.hjf.common.bean.PolicySubAgent;

import i.b.a.j.f_2;

import java.util.List;

public class PolicySubAgentStore {
    private final PolicySubAgentDao policySubAgentDao;

    public PolicySubAgentStore(Context context) {
        policySubAgentDao = App.getInstance().getDaoSession().getPolicySubAgentDao();
    }

    /**
     * f() is called only when e() is positive; each item is then passed to m() one at a time. A
     * null list throws NullPointerException.
     */
    public void replaceAll(List<PolicySubAgent> policySubAgentList) {
        if (policySubAgentDao.e() > 0) {
            policySubAgentDao.f();
        }
        for (PolicySubAgent policySubAgent : policySubAgentList) {
            policySubAgentDao.m(new PolicySubAgent[]{policySubAgent});
        }
    }

    public List<PolicySubAgent> searchPolicySubAgents(String userName, String userNo, String policyNo) {
        f_2<PolicySubAgent> queryBuilder = policySubAgentDao.u();
        // Each argument is wrapped in "%" on both sides, and a null argument becomes the literal
        // text "%null%".
        queryBuilder.m(PolicySubAgentDao.Properties.UserName.a("%" + userName + "%"));
        queryBuilder.m(PolicySubAgentDao.Properties.UserNo.a("%" + userNo + "%"));
        queryBuilder.m(PolicySubAgentDao.Properties.PolicyNo.a("%" + policyNo + "%"));
        queryBuilder.k(PolicySubAgentDao.Properties.Id);
        return queryBuilder.j();
    }

}
