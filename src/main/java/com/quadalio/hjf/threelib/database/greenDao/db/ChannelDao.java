package com.quadalio.hjf.threelib.database.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadalio.hjf.common.bean.Channel;

import i.b.a.g_2;

/**
 * 渠道
 *
 *
 */
public class ChannelDao extends i.b.a.a<Channel, Void> {

    /**
     * There is no key column and the key type is Void; w() and x() both return null, so rows have
     * no identity.
     */
    public static final String TABLENAME = "T_channelList";

    /**
     * Properties of entity Channel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 match the cursor offsets in v() and the 1-based bind indexes 1 and 2;
         * the column order here, in createTable and in v() must stay the same.
         */
        public final static g_2 ChannelCode = new g_2(0, String.class, "channelCode", false, "CHANNEL_CODE");
        public final static g_2 ChannelName = new g_2(1, String.class, "channelName", false, "CHANNEL_NAME");
    }


    public ChannelDao(i.b.a.i.a config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.a db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both columns are nullable TEXT with no unique constraint, so duplicate channels can be
        // stored.
        db.c("CREATE TABLE " + constraint + "\"T_channelList\" (" + //
                "\"CHANNEL_CODE\" TEXT," + // 0: channelCode
                "\"CHANNEL_NAME\" TEXT);"); // 1: channelName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.a db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_channelList\"";
        db.c(sql);
    }

    @Override
    protected final void c(SQLiteStatement stmt, Channel entity) {
        // Null fields are skipped instead of bound, so the bindings are cleared first; otherwise a
        // reused statement would keep the previous entity's value.
        stmt.clearBindings();

        String channelCode = entity.getChannelCode();
        if (channelCode != null) {
            stmt.bindString(1, channelCode);
        }

        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(2, channelName);
        }
    }

    /**
     * Mirrors c() for the other statement type: same indexes, nulls skipped.
     */
    @Override
    protected final void d(org.greenrobot.greendao.database.c_2 stmt, Channel entity) {
        stmt.d();

        String channelCode = entity.getChannelCode();
        if (channelCode != null) {
            stmt.b(1, channelCode);
        }

        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.b(2, channelName);
        }
    }

    @Override
    public Void w(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Channel v(Cursor cursor, int offset) {
        // offset is the entity's first column in the row: offset+0 is CHANNEL_CODE and offset+1 is
        // CHANNEL_NAME. SQL NULL becomes null.
        Channel entity = new Channel( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // channelCode
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // channelName
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Void x(Channel entity, long rowId) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean n() {
        return true;
    }

}
