/*
 * Glide target that receives a decoded Bitmap and shows it in the given ImageView. When
 * addToContainer is true, it also stores the image in the activity's imageContainer as an
 * IntoAuthNetImage tagged with imageType.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.graphics.Bitmap
import android.widget.ImageView

import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.util.BitmapUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class ImageBitmapTarget(private val addToContainer: Boolean,
                        private val act: EnterPriseMerchantBaseInfoAct,
                        private val imageType: String,
                        private val imageView: ImageView) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
        if (addToContainer) {
            // BitmapUtils.smallBitmapToString turns the bitmap into a string, and every newline is
            // stripped before the entry is added.
            act.imageContainer.add(IntoAuthNetImage(imageType, BitmapUtils.smallBitmapToString(resource).replace("\n", "")))
        }
        // The bitmap is shown whether or not it was recorded.
        imageView.setImageBitmap(resource)
    }
}
