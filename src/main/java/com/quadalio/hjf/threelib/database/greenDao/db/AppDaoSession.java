package com.quadalio.hjf.threelib.database.greenDao.db;

import com.quadalio.hjf.common.bean.Channel;
import com.quadalio.hjf.common.bean.PolicySubAgent;

import java.util.Map;

/**
 *
 * 会话
 *
 *
 */
public class AppDaoSession extends i.b.a.c_2 {

    private final i.b.a.i.a channelDaoConfig;
    private final i.b.a.i.a policySubAgentDaoConfig;

    private final ChannelDao channelDao;
    private final PolicySubAgentDao policySubAgentDao;

    public AppDaoSession(org.greenrobot.greendao.database.a db, i.b.a.h.d_2 identityScopeType, Map<Class<? extends i.b.a.a<?, ?>>,
                                                         i.b.a.i.a> daoConfigMap) {
        super(db);

        // Each config is cloned before its identity scope is set, so the shared map entry is not
        // changed for other sessions. A DAO missing from the map causes a NullPointerException.
        channelDaoConfig = daoConfigMap.get(ChannelDao.class).clone();
        channelDaoConfig.c(identityScopeType);

        policySubAgentDaoConfig = daoConfigMap.get(PolicySubAgentDao.class).clone();
        policySubAgentDaoConfig.c(identityScopeType);

        channelDao = new ChannelDao(channelDaoConfig, this);
        policySubAgentDao = new PolicySubAgentDao(policySubAgentDaoConfig, this);

        // A new entity needs its config in the map, a DAO field and a mapping line here.
        a(Channel.class, channelDao);
        a(PolicySubAgent.class, policySubAgentDao);
    }

    public ChannelDao getChannelDao() {
        return channelDao;
    }

    public PolicySubAgentDao getPolicySubAgentDao() {
        return policySubAgentDao;
    }

}
