/*
 * Turns UTF-8 text into hex ciphertext, and hex back into text, with DESede in ECB mode and PKCS5
 * padding. Keys arrive as hex strings of 16, 32 or 48 characters, and a helper brings each one to
 * the 24 bytes DESede needs. The default-key wrappers pass the shared defaultKey. Every failure
 * prints to stderr and returns null. md5 returns a hex digest.
 */
package com.quadalio.hjf.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * (3DES加密解密)
 */
public class DesCipherUtils {

    /**
     * (执行解密操作)
     *
     * @param data 待解密字符串
     * @param key 秘钥
     * @return 返回解密后的字符串
     */
    public static String decrypt3Des(String data, String key) {
        try {
            final byte[] raw;
            // Each branch passes the decoded bytes to the helper that expects half the character
            // count: 16 → 8 bytes, 32 → 16, 48 → 24. Encrypt and decrypt must use the same key to
            // round-trip.
            if (key.length() == 16) {
                raw = expandKey8To24(HexUtils.hexToBytes(key));
            } else if (key.length() == 32) {
                raw = padKey16To24(HexUtils.hexToBytes(key));
            } else if (key.length() == 48) {
                raw = checkKey24(HexUtils.hexToBytes(key));
            } else {
                // Any other key length leaves raw null. SecretKeySpec then throws, and the catch
                // returns null.
                raw = null;
            }
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "DESede");
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] decrypted = cipher.doFinal(HexUtils.hexToBytes(data));
            return new String(decrypted);
        } catch (Exception e) {
            System.err.println(e);
            return null;
        }
    }

    // 默认秘钥
    static String defaultKey = "0123456789abcdef9876543210ABCDEF1234567890ABCDEF";

    /**
     * 用默认秘钥加密
     */
    public static String encryptWithDefaultKey(String data) {
        return encrypt3Des(data, defaultKey);
    }

    /**
     * (执行加密操作)
     *
     * @param data 待加密字符串
     * @param key 秘钥
     * @return 返回加密后的字符串
     */
    public static String encrypt3Des(String data, String key) {
        try {
            final byte[] raw;
            if (key.length() == 16) {
                raw = expandKey8To24(HexUtils.hexToBytes(key));
            } else if (key.length() == 32) {
                raw = padKey16To24(HexUtils.hexToBytes(key));
            } else if (key.length() == 48) {
                raw = checkKey24(HexUtils.hexToBytes(key));
            } else {
                raw = null;
            }
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "DESede");
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // The ciphertext is returned as hex, which is the form decrypt3Des expects as its
            // data.
            return HexUtils.bytesToHex(encrypted);
        } catch (Exception e) {
            System.err.println(e);
            return null;
        }
    }

    /**
     * 用默认秘钥解密，空字符串直接返回空
     */
    public static String decryptWithDefaultKey(String data) {
        // Empty input returns "" without touching the cipher. Malformed hex or a wrong key still
        // returns null from decrypt3Des.
        if (data.isEmpty()) {
            return "";
        }
        return decrypt3Des(data, defaultKey);
    }

    public static String md5(String s) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            return "";
        }

        // The string is encoded with the platform default charset before hashing. If the MD5
        // algorithm is unavailable, "" is returned instead.
        byte[] bytes = digest.digest(s.getBytes());
        return HexUtils.bytesToHex(bytes);
    }

    /**
     * 将长度为16字节的密钥补成长度为24字节的密钥
     */
    private static byte[] padKey16To24(byte[] key) {
        if (key == null || key.length != 16) {
            System.err.println("密钥长度有误,期望值[16]");
            return null;
        }
        byte[] newByte = new byte[24];
        // The result is K1 K2 K1: bytes 0–15 are the key, and bytes 16–23 repeat its first 8
        // bytes.
        System.arraycopy(key, 0, newByte, 0, 16);
        System.arraycopy(key, 0, newByte, 16, 8);
        return newByte;
    }

    private static byte[] checkKey24(byte[] key) {
        if (key == null || key.length != 24) {
            System.err.println("密钥长度有误,期望值[24]");
            return null;
        }
        return key;
    }

    /**
     * 将长度为8字节的密钥转换为长度为24字节的密钥
     */
    private static byte[] expandKey8To24(byte[] key) {
        if (key == null || key.length != 8) {
            System.err.println("密钥长度有误,期望值[8]");
            return null;
        }
        byte[] newByte = new byte[24];
        // One 8-byte key is copied three times to fill 24 bytes.
        System.arraycopy(key, 0, newByte, 0, 8);
        System.arraycopy(key, 0, newByte, 8, 8);
        System.arraycopy(key, 0, newByte, 16, 8);
        return newByte;
    }

}
