/*
 * Lets data-binding layouts set an ImageView's drawable by resource id through a "src" attribute.
 */
package com.quadalio.hjf.util

import android.widget.ImageView
import androidx.databinding.BindingAdapter

object ImageViewBindings {

    @JvmStatic
    @BindingAdapter("src")
    fun setImageSrc(imageView: ImageView, resId: Int) {
        imageView.setImageResource(resId)
    }
}
