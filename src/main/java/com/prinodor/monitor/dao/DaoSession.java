/*
 * Built by DaoMaster.newSession, it copies each DAO's config, gives the copy the requested
 * identity scope, builds the DAO on it and registers it by entity class, so generic session calls
 * reach the right DAO.
 */
package com.prinodor.monitor.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final SimpleUserInfoDao simpleUserInfoDao;
    private final DevicesIdOrderDao devicesIdOrderDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope off the shared config in daoConfigMap; the
        // lookup gives null, and the clone call throws, for a class that DaoMaster did not
        // register.
        DaoConfig simpleUserInfoDaoConfig = daoConfigMap.get(SimpleUserInfoDao.class).clone();
        simpleUserInfoDaoConfig.initIdentityScope(type);
        DaoConfig devicesIdOrderDaoConfig = daoConfigMap.get(DevicesIdOrderDao.class).clone();
        devicesIdOrderDaoConfig.initIdentityScope(type);

        simpleUserInfoDao = new SimpleUserInfoDao(simpleUserInfoDaoConfig, this);
        devicesIdOrderDao = new DevicesIdOrderDao(devicesIdOrderDaoConfig, this);
        registerDao(SimpleUserInfo.class, simpleUserInfoDao);
        registerDao(DevicesIdOrder.class, devicesIdOrderDao);
    }

    public SimpleUserInfoDao getSimpleUserInfoDao() {
        return simpleUserInfoDao;
    }

    public DevicesIdOrderDao getDevicesIdOrderDao() {
        return devicesIdOrderDao;
    }
}
