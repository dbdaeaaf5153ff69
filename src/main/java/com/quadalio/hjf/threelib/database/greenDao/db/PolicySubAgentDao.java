/*
 * Maps PolicySubAgent entities to the T_policySubAgent table, which has an autoincrement _id key
 * and three text columns. The Properties ordinals, the column order in createTable, the 1-based
 * bind indexes and the cursor offsets all follow the order id, userNo, userName, policyNo, and
 * must change together. A null field is left unbound and is stored as NULL. A null id lets SQLite
 * assign one, and updateKeyAfterInsert writes that id back into the entity.
 */
package com.quadalio.hjf.threelib.database.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadalio.hjf.common.bean.PolicySubAgent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 保单号对应的业务员
 *
 */
public class PolicySubAgentDao extends AbstractDao<PolicySubAgent, Long> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "T_policySubAgent";

    /**
     * Properties of entity PolicySubAgent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks Id as the primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserNo = new Property(1, String.class, "userNo", false, "USER_NO");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property PolicyNo = new Property(3, String.class, "policyNo", false, "POLICY_NO");
    }


    public PolicySubAgentDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so creating a table that already exists does not throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because of AUTOINCREMENT, SQLite does not reuse the ids of deleted rows, so ids keep
        // growing across replaceAll calls.
        db.execSQL("CREATE TABLE " + constraint + "\"T_policySubAgent\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_NO\" TEXT," + // 1: userNo
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"POLICY_NO\" TEXT);"); // 3: policyNo
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_policySubAgent\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PolicySubAgent entity) {
        // The statement is reused, so without clearBindings a null field would keep the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 unbound inserts NULL into the INTEGER PRIMARY KEY column, and SQLite
        // then assigns the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userNo = entity.getUserNo();
        if (userNo != null) {
            stmt.bindString(2, userNo);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String policyNo = entity.getPolicyNo();
        if (policyNo != null) {
            stmt.bindString(4, policyNo);
        }
    }

    /**
     * Mirrors bindValues(SQLiteStatement) for the other statement type, with the same index order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PolicySubAgent entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userNo = entity.getUserNo();
        if (userNo != null) {
            stmt.bindString(2, userNo);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String policyNo = entity.getPolicyNo();
        if (policyNo != null) {
            stmt.bindString(4, policyNo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0, matching ordinal 0 of Id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public PolicySubAgent readEntity(Cursor cursor, int offset) {
        // The offset lets the entity be read from a cursor whose columns start later; with offset
        // 2, for example, id is read from column 2 and policyNo from column 5.
        PolicySubAgent entity = new PolicySubAgent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // policyNo
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PolicySubAgent entity, long rowId) {
        // The rowid returned by the insert becomes the entity's id, and it is also returned as the
        // key for the identity scope.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public void readEntity(Cursor cursor, PolicySubAgent entity, int offset) {
        // Refills an existing object in place, using the same offsets as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPolicyNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public Long getKey(PolicySubAgent entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PolicySubAgent entity) {
        // This is true only once an id has been assigned, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

}
