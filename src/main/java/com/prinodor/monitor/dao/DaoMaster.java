/*
 * Ties the schema together: the constructor registers both DAO classes so their configs exist in
 * daoConfigMap, newSession builds a DaoSession from those configs, and OpenHelper creates both
 * tables in a fresh database file.
 */
package com.prinodor.monitor.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Schema version 1: the tables of SimpleUserInfoDao and DevicesIdOrderDao.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SimpleUserInfoDao.class);
        registerDaoClass(DevicesIdOrderDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The no-argument form uses a session identity scope, so loading the same key twice in one
        // session gives back the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables when the database file is new.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passing false issues a plain CREATE TABLE without IF NOT EXISTS, which holds because
            // onCreate only runs when the database is first created.
            SimpleUserInfoDao.createTable(db, false);
            DevicesIdOrderDao.createTable(db, false);
        }
    }
}
