package com.quadalio.hjf.threelib.database.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadalio.hjf.common.bean.PolicySubAgent;

import i.b.a.g_2;

/**
 * 保单号对应的业务员
 *
 */
public class PolicySubAgentDao extends i.b.a.a<PolicySubAgent, Long> {

    public static final String TABLENAME = "T_policySubAgent";

    /**
     * Properties of entity PolicySubAgent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id maps to "_id", the only key column; ordinals 0-3 equal the cursor offsets and bind
         * indexes 1-4.
         */
        public final static g_2 Id = new g_2(0, Long.class, "id", true, "_id");
        public final static g_2 UserNo = new g_2(1, String.class, "userNo", false, "USER_NO");
        public final static g_2 UserName = new g_2(2, String.class, "userName", false, "USER_NAME");
        public final static g_2 PolicyNo = new g_2(3, String.class, "policyNo", false, "POLICY_NO");
    }


    public PolicySubAgentDao(i.b.a.i.a config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.a db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite assign _id when none is bound, and ids of deleted rows are
        // never reused.
        db.c("CREATE TABLE " + constraint + "\"T_policySubAgent\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_NO\" TEXT," + // 1: userNo
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"POLICY_NO\" TEXT);"); // 3: policyNo
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.a db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_policySubAgent\"";
        db.c(sql);
    }

    @Override
    protected final void c(SQLiteStatement stmt, PolicySubAgent entity) {
        // Null fields are skipped, so the old bindings must be cleared first. A null id leaves
        // index 1 unbound so that SQLite assigns the next id.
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

    /**
     * Mirrors c() for the other statement type, with the same index order.
     */
    @Override
    protected final void d(org.greenrobot.greendao.database.c_2 stmt, PolicySubAgent entity) {
        stmt.d();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.c(1, id);
        }
 
        String userNo = entity.getUserNo();
        if (userNo != null) {
            stmt.b(2, userNo);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.b(3, userName);
        }
 
        String policyNo = entity.getPolicyNo();
        if (policyNo != null) {
            stmt.b(4, policyNo);
        }
    }

    @Override
    public Long w(Cursor cursor, int offset) {
        // A NULL id is returned as null, not 0, because getLong would turn NULL into 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public PolicySubAgent v(Cursor cursor, int offset) {
        // Argument order id, userNo, userName, policyNo must match the PolicySubAgent constructor
        // and the column order.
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
    protected final Long x(PolicySubAgent entity, long rowId) {
        // Writes the generated row id back into the entity, e.g. 7 for the seventh insert into a
        // new table, so getId() is set after insert.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected final boolean n() {
        return true;
    }

}
