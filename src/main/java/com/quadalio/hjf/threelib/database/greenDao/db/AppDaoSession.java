/*
 * Holds one DAO per table for a single session. Each DAO is built from its own clone of the
 * master's DaoConfig, so the identity scope set here applies only to this session.
 */
package com.quadalio.hjf.threelib.database.greenDao.db;

import com.quadalio.hjf.common.bean.Channel;
import com.quadalio.hjf.common.bean.PolicySubAgent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 *
 * 会话
 *
 *
 */
public class AppDaoSession extends AbstractDaoSession {

    private final DaoConfig channelDaoConfig;
    private final DaoConfig policySubAgentDaoConfig;

    private final ChannelDao channelDao;
    private final PolicySubAgentDao policySubAgentDao;

    public AppDaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>,
                                                         DaoConfig> daoConfigMap) {
        super(db);

        // get() returns null for a DAO class that AppDaoMaster did not register, and clone() then
        // throws NullPointerException.
        channelDaoConfig = daoConfigMap.get(ChannelDao.class).clone();
        // Gives this session's copy of the config its own entity cache of the requested scope
        // type.
        channelDaoConfig.initIdentityScope(identityScopeType);

        policySubAgentDaoConfig = daoConfigMap.get(PolicySubAgentDao.class).clone();
        policySubAgentDaoConfig.initIdentityScope(identityScopeType);

        channelDao = new ChannelDao(channelDaoConfig, this);
        policySubAgentDao = new PolicySubAgentDao(policySubAgentDaoConfig, this);

        // Maps each entity class to its DAO, so that the session's generic methods that take an
        // entity or a class are routed to the right DAO.
        registerDao(Channel.class, channelDao);
        registerDao(PolicySubAgent.class, policySubAgentDao);
    }

    public ChannelDao getChannelDao() {
        return channelDao;
    }

    public PolicySubAgentDao getPolicySubAgentDao() {
        return policySubAgentDao;
    }

}
