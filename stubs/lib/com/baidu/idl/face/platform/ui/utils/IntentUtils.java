/* Stand-in for the Baidu face liveness SDK, a camera device SDK not served here. */
package com.baidu.idl.face.platform.ui.utils;

/** Hands the captured face, as Base64, from the liveness screen to the screen that opened it. */
public class IntentUtils {
    private static final IntentUtils INSTANCE = new IntentUtils();
    private String bitmap;

    public static IntentUtils getInstance() {
        return INSTANCE;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    public String getBitmap() {
        return bitmap;
    }
}
