/*
 * Defines the greenDAO schema, at version 1, for two tables: Channel and PolicySubAgent.
 * BaseOpenHelper creates both tables when the database file is first created. UpgradeHelper drops
 * and recreates them on any version change, so every stored row is lost. An AppDaoMaster wraps an
 * open database, registers both DAO classes and builds AppDaoSession objects from the shared
 * daoConfigMap.
 */
package com.quadalio.hjf.threelib.database.greenDao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 数据库主对象，负责管理在数据库模式中的所有表，添加/删除表，
 * 并且return 可以操作表的会话。
 *
 *
 */
public class AppDaoMaster extends AbstractDaoMaster {

    /** 默认版本 */
    public static final int SCHEMA_VERSION = 1;

    /**
     * 自定义的 SQLiteOpenHelper，升级时删除所有表后重新创建.
     */
    public static class UpgradeHelper extends BaseOpenHelper {
        public UpgradeHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Runs whenever the stored version differs from SCHEMA_VERSION. Rows are not migrated.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing on a missing table; onCreate() then recreates the
            // tables with a plain CREATE TABLE.
            AppDaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    public abstract static class BaseOpenHelper extends DatabaseOpenHelper {
        public BaseOpenHelper(Context context, String name) {
            // Raising SCHEMA_VERSION makes an existing database go through onUpgrade, which drops
            // its data.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a database that has just been
            // created and has no tables yet.
            createAllTables(db, false);
        }
    }

    /** 根据给定的ifNotExists参数创建模式中的所有表 */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Any DAO listed here must also be dropped in dropAllTables and registered in the
        // constructor, or the schema and the sessions will disagree.
        ChannelDao.createTable(db, ifNotExists);
        PolicySubAgentDao.createTable(db, ifNotExists);
    }

    /** 如果当前操作的数据库存在传入参数ifExists删除的所有表 */
    public static void dropAllTables(Database db, boolean ifExists) {
        ChannelDao.dropTable(db, ifExists);
        PolicySubAgentDao.dropTable(db, ifExists);
    }

    public AppDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public AppDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration puts each DAO's config into daoConfigMap. AppDaoSession looks up those
        // configs by class, so a DAO left out here makes the session fail with
        // NullPointerException.
        registerDaoClass(ChannelDao.class);
        registerDaoClass(PolicySubAgentDao.class);
    }

    public AppDaoSession newSession() {
        // The default Session identity scope caches entities per session, so loading the same row
        // twice returns the same object.
        return new AppDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public AppDaoSession newSession(IdentityScopeType type) {
        return new AppDaoSession(db, type, daoConfigMap);
    }

}
