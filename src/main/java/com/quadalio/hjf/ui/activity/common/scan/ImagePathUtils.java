/*
 * Resolves an image Uri to a file path by delegating to UriUtils.getPath unchanged.
 */
package com.quadalio.hjf.ui.activity.common.scan;

import android.content.Context;
import android.net.Uri;

public class ImagePathUtils {

    public static String getImagePath(Context context, Uri uri) {
        return UriUtils.getPath(context, uri);
    }
}
