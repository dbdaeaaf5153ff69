/*
 * The Application subclass publishes itself and a preferences wrapper through static fields in
 * onCreate, and opens the greenDAO session on hjf.db lazily. AppConfig.watch receives the raw
 * preferences as soon as they exist, so its cached user type and level are filled before any
 * screen runs. Prefs wraps the single hjf_prefs file, writes with apply, and stores objects as
 * Gson JSON. The static getters return null if they are called before onCreate.
 */
package com.quadalio.hjf.common.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quadalio.hjf.threelib.database.greenDao.db.AppDaoMaster;
import com.quadalio.hjf.threelib.database.greenDao.db.AppDaoSession;

public class App extends Application {

    /**
     * Assigned first in onCreate. AppConfig.getBaseUrl runs from static initialisers and needs
     * this field to be non-null.
     */
    public static App instance;
    public static Prefs prefs;

    private AppDaoSession daoSession;

    public static App getInstance() {
        return instance;
    }

    public static Prefs getPrefs() {
        return prefs;
    }

    /**
     * getPrefs and getSPInstance return the same object.
     */
    public static Prefs getSPInstance() {
        return prefs;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = new Prefs(getSharedPreferences("hjf_prefs", Context.MODE_PRIVATE));
        // Must come after prefs is assigned, because watch registers on prefs.sp and reads it
        // right away.
        AppConfig.watch(prefs.sp);
    }

    public AppDaoSession getDaoSession() {
        // Created on first use and reused afterwards, so the database is opened only when
        // something asks for the session.
        if (daoSession == null) {
            AppDaoMaster.UpgradeHelper helper = new AppDaoMaster.UpgradeHelper(this, "hjf.db");
            daoSession = new AppDaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }

    public void putString(String key, String value) {
        prefs.putString(key, value);
    }

    public void setLastLoginUser(String account) {
        prefs.saveUserAccount(account);
    }

    /** SharedPreferences with object storage as JSON. */
    public static class Prefs {
        /**
         * Package-private so AppConfig.watch can register its listener on these same preferences.
         */
        final SharedPreferences sp;
        private final Gson gson = new Gson();

        Prefs(SharedPreferences sp) {
            this.sp = sp;
        }

        public String getString(String key) {
            return sp.getString(key, "");
        }

        public String getString(String key, String defValue) {
            return sp.getString(key, defValue);
        }

        public void putString(String key, String value) {
            // apply writes to disk in the background but updates the in-memory values at once, so
            // a getString that follows sees the new value.
            sp.edit().putString(key, value).apply();
        }

        public int getInt(String key, int defValue) {
            return sp.getInt(key, defValue);
        }

        public void putInt(String key, int value) {
            sp.edit().putInt(key, value).apply();
        }

        public boolean getBoolean(String key, boolean defValue) {
            return sp.getBoolean(key, defValue);
        }

        public boolean getBoolState(String key, boolean defValue) {
            return sp.getBoolean(key, defValue);
        }

        public void putBoolean(String key, boolean value) {
            sp.edit().putBoolean(key, value).apply();
        }

        public <T> T getObject(String key, Class<T> clz) {
            // Pairs with putObject and saveObj, which store the Gson JSON form under the same key;
            // clz must match the shape of what was stored.
            return gson.fromJson(sp.getString(key, ""), clz);
        }

        public void putObject(String key, Object value) {
            putString(key, gson.toJson(value));
        }

        public void saveObj(String key, Object value) {
            putObject(key, value);
        }

        /** The account shown and used on the next start, kept under " login_account". */
        public void saveUserAccount(String account) {
            putString(" login_account", account);
        }
    }
}
