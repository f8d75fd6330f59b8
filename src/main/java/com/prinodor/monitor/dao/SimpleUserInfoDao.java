/*
 * Maps SimpleUserInfo to its table in the same scheme as DevicesIdOrderDao: Properties ordinal n
 * is bind index n + 1 and cursor column offset + n, so Pwd at ordinal 4 binds at 5 and reads at
 * offset + 4. createTable, bindValues and readEntity must change together whenever a column is
 * added or moved.
 */
package com.prinodor.monitor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SIMPLE_USER_INFO". The columns are in the order of Properties.
 */
public class SimpleUserInfoDao extends AbstractDao<SimpleUserInfo, Long> {

    public static final String TABLENAME = "SIMPLE_USER_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PlatformId = new Property(1, Long.class, "platformId", false, "PLATFORM_ID");
        public final static Property CompanyId = new Property(2, Long.class, "companyId", false, "COMPANY_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property Pwd = new Property(4, String.class, "pwd", false, "PWD");
        /**
         * Declared with primitive long, matching the NOT NULL column and the primitive entity
         * field.
         */
        public final static Property LastLoginTime = new Property(5, long.class, "lastLoginTime", false, "LAST_LOGIN_TIME");
    }

    public SimpleUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Only LAST_LOGIN_TIME is NOT NULL; every other column takes NULL when the entity field is
        // null.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"SIMPLE_USER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"PLATFORM_ID\" INTEGER," +
                "\"COMPANY_ID\" INTEGER," +
                "\"USER_NAME\" TEXT," +
                "\"PWD\" TEXT," +
                "\"LAST_LOGIN_TIME\" INTEGER NOT NULL );");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SimpleUserInfo entity) {
        // Clearing leaves unbound positions NULL, so a null user name is stored as NULL rather
        // than the value bound for the previous entity on this reused statement.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getPlatformId() != null) {
            stmt.bindLong(2, entity.getPlatformId());
        }
        if (entity.getCompanyId() != null) {
            stmt.bindLong(3, entity.getCompanyId());
        }
        if (entity.getUserName() != null) {
            stmt.bindString(4, entity.getUserName());
        }
        if (entity.getPwd() != null) {
            stmt.bindString(5, entity.getPwd());
        }
        // Bound without a null check because the getter returns a primitive; an entity never given
        // a time stores 0.
        stmt.bindLong(6, entity.getLastLoginTime());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SimpleUserInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads the _id at the given offset, giving a null key when that column is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected SimpleUserInfo readEntity(Cursor cursor, int offset) {
        SimpleUserInfo entity = new SimpleUserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SimpleUserInfo entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setPlatformId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPwd(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No isNull check here, since the column is NOT NULL and the field is primitive.
        entity.setLastLoginTime(cursor.getLong(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(SimpleUserInfo entity, long rowId) {
        // Stores the row id SQLite assigned, so an entity inserted with a null id reports its new
        // key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(SimpleUserInfo entity) {
        // Unlike hasKey, accepts a null entity and returns null for it.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(SimpleUserInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True because the entity has setters, so the DAO may set its key after insert and refill
        // it in place.
        return true;
    }
}
