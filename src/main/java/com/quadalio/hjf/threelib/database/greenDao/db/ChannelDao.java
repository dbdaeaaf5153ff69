package com.quadalio.hjf.threelib.database.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadalio.hjf.common.bean.Channel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 渠道
 *
 *
 */
public class ChannelDao extends AbstractDao<Channel, Void> {

    /**
     * There is no key column and the key type is Void; readKey() and updateKeyAfterInsert() both return null, so rows have
     * no identity.
     */
    public static final String TABLENAME = "T_channelList";

    /**
     * Properties of entity Channel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 match the cursor offsets in readEntity() and the 1-based bind indexes 1 and 2;
         * the column order here, in createTable and in readEntity() must stay the same.
         */
        public final static Property ChannelCode = new Property(0, String.class, "channelCode", false, "CHANNEL_CODE");
        public final static Property ChannelName = new Property(1, String.class, "channelName", false, "CHANNEL_NAME");
    }


    public ChannelDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both columns are nullable TEXT with no unique constraint, so duplicate channels can be
        // stored.
        db.execSQL("CREATE TABLE " + constraint + "\"T_channelList\" (" + //
                "\"CHANNEL_CODE\" TEXT," + // 0: channelCode
                "\"CHANNEL_NAME\" TEXT);"); // 1: channelName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_channelList\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Channel entity) {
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
     * Mirrors bindValues(SQLiteStatement) for the other statement type: same indexes, nulls skipped.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Channel entity) {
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

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Channel readEntity(Cursor cursor, int offset) {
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
    protected final Void updateKeyAfterInsert(Channel entity, long rowId) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public void readEntity(Cursor cursor, Channel entity, int offset) {
        entity.setChannelCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChannelName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public Void getKey(Channel entity) {
        return null;
    }

    @Override
    public boolean hasKey(Channel entity) {
        return false;
    }

}
