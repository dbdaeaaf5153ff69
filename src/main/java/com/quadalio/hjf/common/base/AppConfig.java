/*
 * Static session state for the logged-in user, plus the server address. clientUserType and
 * clientUserLevel are kept in step with the prefs by a change listener that App.onCreate installs,
 * while the getters read the prefs on every call. getBaseUrl resolves the address on each call,
 * but serverUrl captures it only once, when the class loads. getCachedValue prefers the in-memory
 * Config.clientKey over the stored copy.
 */
package com.quadalio.hjf.common.base;

import android.content.SharedPreferences;

import com.code.haijiefu.R;
import com.quadalio.hjf.common.bean.MerchantInformation;

/**
 * Session values of the logged-in user, most of them read from the prefs, and the server address.
 */
public class AppConfig {

    /** Mirrors prefs client_usertype / client_userlevel, refreshed whenever they are written. */
    public static String clientUserType;
    public static int clientUserLevel;

    /**
     * Evaluated once at class load, and that load calls App.getInstance(). If no property is set,
     * the class must not load before App.onCreate. Later property changes reach getBaseUrl but not
     * this field.
     */
    public static String serverUrl = getBaseUrl();

    public static MerchantInformation merchantInfo = new MerchantInformation();
    public static String loginAccount;
    public static String userNo;
    public static String orgNo;
    public static String agentNo;

    /**
     * Kept in a static field because SharedPreferences holds its listeners weakly. Without a
     * strong reference the listener could be collected and stop firing.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener listener;

    static void watch(SharedPreferences sp) {
        // The key is ignored; any change re-reads both values.
        listener = (prefs, key) -> {
            clientUserType = prefs.getString("client_usertype", "");
            clientUserLevel = prefs.getInt("client_userlevel", 0);
        };
        // Called once by hand with a null key so that both fields are filled before any change
        // happens.
        listener.onSharedPreferenceChanged(sp, null);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    /** System property hjf.server.url if set, else the server_url resource. */
    public static String getBaseUrl() {
        String url = System.getProperty("hjf.server.url");
        if (url == null || url.isEmpty()) {
            url = App.getInstance().getString(R.string.server_url);
        }
        return url;
    }

    public static String getServerUrl() {
        return getBaseUrl();
    }

    public static String getSERVER_URL() {
        return getBaseUrl();
    }

    public static String getClientToken() {
        return App.getPrefs().getString("client_token", "");
    }

    public static String getClientUserType() {
        return App.getPrefs().getString("client_usertype", "");
    }

    public static String clientUserType() {
        return getClientUserType();
    }

    public static int getClientUserLevel() {
        return App.getPrefs().getInt("client_userlevel", 0);
    }

    /** The client key fetched from the server, kept in prefs client_value. */
    public static String getCachedValue() {
        // A null or empty clientKey falls back to the stored client_value.
        if (Config.clientKey != null && !Config.clientKey.isEmpty()) {
            return Config.clientKey;
        }
        return App.getPrefs().getString("client_value", "");
    }
}
