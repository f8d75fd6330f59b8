/*
 * Eagerly built singleton that opens monitor.db through DaoMaster.OpenHelper and keeps one
 * DaoSession on it; getDaoSession returns null until init has run.
 */
package com.prinodor.monitor.dao;

import android.content.Context;

/**
 * Holds the one session on the app's database; App calls init once at start.
 */
public class DaoManager {
    private static final DaoManager instance = new DaoManager();
    private DaoSession daoSession;

    public static DaoManager getInstance() {
        return instance;
    }

    /**
     * Calling init again opens a new helper and replaces the held session, while sessions already
     * handed out keep pointing at the old one.
     */
    public void init(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, "monitor.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
