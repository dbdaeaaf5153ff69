/*
 * Process-wide login state: the current user's base info, the client key issued by the server, an
 * account to prefill once, and a random key for this run.
 */
package com.quadalio.hjf.common.base;

import com.quadalio.hjf.common.bean.UserBaseInfo;
import com.quadalio.hjf.util.HexUtils;

import java.security.SecureRandom;

public class Config {

    public static UserBaseInfo userBaseInfo;
    /** Client key handed out by the server, SM4-decrypted with the des key. */
    public static String clientKey;
    /** Account to prefill on the login screen once. */
    public static String pendingAccount = "";

    private static String desKey;

    /** Random 128-bit key (hex) of this run, sent SM2-encrypted as masterKey. */
    public static synchronized String getDes_key() {
        // Generated on the first call and reused until the process ends. synchronized makes
        // concurrent first calls return the same key.
        if (desKey == null) {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            desKey = HexUtils.bytesToHex(key);
        }
        return desKey;
    }
}
