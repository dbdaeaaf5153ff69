/*
 * Replaces and searches the PolicySubAgent rows through the DAO of the application's shared
 * session.
 */
package com.quadalio.hjf.threelib.database.greenDao.db;

import android.content.Context;

import com.quadalio.hjf.common.base.App;
import com.quadalio.hjf.common.bean.PolicySubAgent;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class PolicySubAgentStore {
    private final PolicySubAgentDao policySubAgentDao;

    public PolicySubAgentStore(Context context) {
        policySubAgentDao = App.getInstance().getDaoSession().getPolicySubAgentDao();
    }

    /**
     * deleteAll() is called only when count() is positive; each item is then passed to insertOrReplaceInTx() one at a time. A
     * null list throws NullPointerException.
     */
    public void replaceAll(List<PolicySubAgent> policySubAgentList) {
        if (policySubAgentDao.count() > 0) {
            policySubAgentDao.deleteAll();
        }
        for (PolicySubAgent policySubAgent : policySubAgentList) {
            // Each item is written in its own transaction, so a failure partway through leaves the
            // table with only the earlier items.
            policySubAgentDao.insertOrReplaceInTx(new PolicySubAgent[]{policySubAgent});
        }
    }

    public List<PolicySubAgent> searchPolicySubAgents(String userName, String userNo, String policyNo) {
        QueryBuilder<PolicySubAgent> queryBuilder = policySubAgentDao.queryBuilder();
        // Each argument is wrapped in %, giving a substring match, and the three where() calls are
        // combined with AND. For example, userName "Li" becomes LIKE '%Li%'. An empty argument
        // matches any non-NULL value, a null argument becomes '%null%', and a row with NULL in any
        // of these columns never matches.
        queryBuilder.where(PolicySubAgentDao.Properties.UserName.like("%" + userName + "%"));
        queryBuilder.where(PolicySubAgentDao.Properties.UserNo.like("%" + userNo + "%"));
        queryBuilder.where(PolicySubAgentDao.Properties.PolicyNo.like("%" + policyNo + "%"));
        // Since ids autoincrement, ordering by Id ascending returns rows in insertion order.
        queryBuilder.orderAsc(PolicySubAgentDao.Properties.Id);
        return queryBuilder.list();
    }

}
