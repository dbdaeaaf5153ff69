/*
 * Encodes bytes as one-line Base64 text through Android's encoder, with no wrapping.
 */
package com.quadalio.hjf.threelib.retrofit.rsa;

public class Base64 {
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
