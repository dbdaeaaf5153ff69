package com.quadalio.hjf.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Photos in and out of the Base64 JPEG form the upload requests carry.
 */
public class BitmapUtils {

    private static final int MAX_SIDE = 1280;
    private static final int SMALL_BYTES = 200 * 1024;

    /** Decodes a picture file, sampled down so its longer side is about 1280 px. */
    public static Bitmap loadBitmap(String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap pathToBitmap(String path) {
        return loadBitmap(path);
    }

    public static String compressToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /** JPEG at falling quality until it is under 200 KB, as Base64. */
    public static String smallBitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > SMALL_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap decodeBase64Bitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Like decodeBase64Bitmap, but null instead of an exception for empty or broken input. */
    public static Bitmap decodeBase64Safely(String base64) {
        if (StringUtils.isEmpty(base64)) {
            return null;
        }
        try {
            return decodeBase64Bitmap(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
