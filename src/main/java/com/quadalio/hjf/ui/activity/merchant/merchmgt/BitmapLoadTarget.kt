/*
 * Shows a bitmap delivered by Glide in an image view. When shouldAddToContainer is set, it also
 * converts the bitmap to a string and tags it with the image's type. It then queues that entry on
 * the activity's image container.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.graphics.Bitmap
import android.widget.ImageView
import com.quadalio.hjf.common.bean.Image
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.util.BitmapUtils.smallBitmapToString
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class BitmapLoadTarget(
    private val shouldAddToContainer: Boolean,
    private val act: MerchantOpenEditAct,
    private val image: Image,
    private val imageView: ImageView,
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (shouldAddToContainer) {
            val imageContainer = act.imageContainer
            val forwardType = image.imageType
            // Every newline is removed, so the text from smallBitmapToString becomes one unbroken
            // line.
            val base64Data = smallBitmapToString(resource).replace("\n", "")
            val openImage = IntoAuthNetImage(forwardType, base64Data)
            imageContainer.add(openImage)
        }
        imageView.setImageBitmap(resource)
    }
}
