/*
 * Builds the backend's agreement page addresses from AppConfig.getBaseUrl. The constants are fixed
 * when the class first loads. The two methods rebuild their address on every call and append the
 * current token.
 */
package com.quadalio.hjf.common.base;

/**
 * Addresses of the agreement pages served by the backend.
 */
public class AppConstants {

    public static final String HTML_FWXY = AppConfig.getBaseUrl() + "html/fwxy.html";
    public static final String HTML_YSZC = AppConfig.getBaseUrl() + "html/yszc.html";
    /**
     * Same address as HTML_YSZC.
     */
    public static final String PRIVACY_URL = HTML_YSZC;
    public static final String ShimingRenzhengCZUrl = AppConfig.getBaseUrl() + "html/smrz.html";

    public static String HTML_TYSHT() {
        return AppConfig.getBaseUrl() + "html/tysht.html?token=" + AppConfig.getClientToken();
    }

    public static String getBankAgree() {
        return AppConfig.getBaseUrl() + "html/bankAgree.html?token=" + AppConfig.getClientToken();
    }
}
