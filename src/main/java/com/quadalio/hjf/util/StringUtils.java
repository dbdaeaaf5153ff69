/*
 * Small text helpers for the app's screens. They cover emptiness checks, two-decimal amounts,
 * masking of phone, name and card numbers, and a compact timestamp. There is also a
 * per-installation device number kept in App's prefs. Most public methods are aliases that
 * delegate to one implementation, so changing isEmpty, maskPhone, maskCardNo or getTimestamp
 * changes every alias with it.
 */
package com.quadalio.hjf.util;

import com.quadalio.hjf.common.base.App;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class StringUtils {

    /**
     * Only null and zero length count as empty; a string of spaces such as " " is not empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * isEmptyText, isEmptyString, isNullOrEmpty and isInvalid all return exactly isEmpty's answer.
     */
    public static boolean isEmptyText(CharSequence str) {
        return isEmpty(str);
    }

    public static boolean isEmptyString(CharSequence str) {
        return isEmpty(str);
    }

    public static boolean isNullOrEmpty(CharSequence str) {
        return isEmpty(str);
    }

    public static boolean isInvalid(CharSequence str) {
        return isEmpty(str);
    }

    /** True when there is nothing to upload (the caller then asks for a new photo). */
    public static boolean isValidBase64(CharSequence str) {
        return isEmpty(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /** An amount with two decimals; empty or unparsable gives "0.00". */
    public static String formatAmount(Object amount) {
        // The null check must come first because toString is called on amount. A value of " "
        // passes this check, becomes "" after trim and ends in the catch below.
        if (amount == null || isEmpty(amount.toString())) {
            return "0.00";
        }
        try {
            // Rounds half up to two places and prints without an exponent: "12.345" gives "12.35",
            // "7" gives "7.00", and "1E+3" gives "1000.00".
            return new BigDecimal(amount.toString().trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /** A number of this installation, made once and kept in prefs. */
    public static synchronized String getDeviceNo() {
        // The method is synchronized so two first calls can't each create and store a different
        // number. The UUID without its dashes is 32 hex characters.
        String deviceNo = App.getPrefs().getString("device_no", "");
        if (isEmpty(deviceNo)) {
            deviceNo = UUID.randomUUID().toString().replace("-", "");
            App.getPrefs().putString("device_no", deviceNo);
        }
        return deviceNo;
    }

    /** Keeps the first 3 and last 4 characters: 138****1234. */
    public static String maskPhone(String phone) {
        // Null, or anything shorter than 7 characters, comes back unchanged. At exactly 7 the kept
        // parts cover the whole input, so "1234567" becomes "123****4567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String maskMobile(String mobile) {
        return maskPhone(mobile);
    }

    public static String maskAccount(String account) {
        return maskPhone(account);
    }

    public static String formatAccount(String account) {
        return maskPhone(account);
    }

    /** Every character but the last becomes '*'. */
    public static String maskName(String name) {
        // Null and empty come back as they are; "abc" becomes "**c", and a single character stays
        // as it is.
        if (isEmpty(name)) {
            return name;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }

    /** Keeps the first and last 4 digits: 6222 **** **** 1234. */
    public static String maskCardNo(String cardNo) {
        // Null, or fewer than 8 characters, comes back unchanged. The middle is always the same
        // fixed stars whatever its length, so "6222000033334444" becomes "6222 **** **** 4444".
        if (cardNo == null || cardNo.length() < 8) {
            return cardNo;
        }
        return cardNo.substring(0, 4) + " **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    public static String formatBankCardNo(String cardNo) {
        return maskCardNo(cardNo);
    }

    /** Groups the (already masked) card number by 4. */
    public static String formatCardNo(String cardNo) {
        if (cardNo == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cardNo.length(); i++) {
            // A space goes before indexes 4, 8, 12 and so on, so "6222000033334444" becomes "6222
            // 0000 3333 4444". Spaces already in the input are copied and counted like any other
            // character.
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(cardNo.charAt(i));
        }
        return sb.toString();
    }

    public static String getTimestamp() {
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // threads. The pattern gives 14 digits, from year down to second, and getCurrentTimeString
        // and getStoragePath return the same string.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    public static String getCurrentTimeString() {
        return getTimestamp();
    }

    public static String getStoragePath() {
        return getTimestamp();
    }
}
