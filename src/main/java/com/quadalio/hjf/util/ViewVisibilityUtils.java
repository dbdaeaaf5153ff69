/*
 * Shows or hides any number of views in one call.
 */
package com.quadalio.hjf.util;

import android.view.View;

public class ViewVisibilityUtils {

    /**
     * 方法描述：设置View是否显示
     *
     * @param isVisible 是否显示View
     * @param views     View 集合
     */
    public static void setViewsVisible(boolean isVisible, View... views) {
        for (View view : views) {
            // GONE, not INVISIBLE, so hidden views give up their layout space.
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }
}
