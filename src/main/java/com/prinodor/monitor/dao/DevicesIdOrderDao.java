/*
 * Maps DevicesIdOrder to its table: createTable builds the columns, bindValues writes an entity
 * into a statement by 1-based position, readEntity fills one from a cursor from an offset on, and
 * the key methods tie the entity's id to the _id row id. Column order, bind index and read offset
 * must line up: Properties ordinal n is bind index n + 1 and cursor column offset + n, so NodeId
 * at ordinal 1 binds at 2 and reads at offset + 1.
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
 * DAO for table "DEVICES_ID_ORDER". The columns are in the order of Properties.
 */
public class DevicesIdOrderDao extends AbstractDao<DevicesIdOrder, Long> {

    public static final String TABLENAME = "DEVICES_ID_ORDER";

    public static class Properties {
        /**
         * The true flag marks Id as the primary key on the _id column, so an entity whose id is
         * null lets SQLite's AUTOINCREMENT assign one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NodeId = new Property(1, Long.class, "nodeId", false, "NODE_ID");
        public final static Property DevicesIdOrder = new Property(2, String.class, "devicesIdOrder", false, "DEVICES_ID_ORDER");
    }

    public DevicesIdOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DEVICES_ID_ORDER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"NODE_ID\" INTEGER," +
                "\"DEVICES_ID_ORDER\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, DevicesIdOrder entity) {
        // The statement is reused across entities, so clearing it first makes a null field go in
        // as NULL instead of the value bound for the previous entity.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getNodeId() != null) {
            stmt.bindLong(2, entity.getNodeId());
        }
        if (entity.getDevicesIdOrder() != null) {
            stmt.bindString(3, entity.getDevicesIdOrder());
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DevicesIdOrder entity) {
        // Wraps the raw SQLite statement so both bind paths share one body.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected DevicesIdOrder readEntity(Cursor cursor, int offset) {
        DevicesIdOrder entity = new DevicesIdOrder();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, DevicesIdOrder entity, int offset) {
        // Each column is checked for NULL before it is read, so a NULL NODE_ID reads back as null
        // rather than 0.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setNodeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDevicesIdOrder(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(DevicesIdOrder entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so an entity inserted with a null id
        // afterwards reports its new key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DevicesIdOrder entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(DevicesIdOrder entity) {
        // A null id means the entity was never inserted; unlike getKey there is no null check on
        // the entity itself.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
