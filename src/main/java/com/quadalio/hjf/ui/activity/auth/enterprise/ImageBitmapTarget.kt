package com.quadalio.hjf.ui.activity.auth.enterprise

import android.graphics.Bitmap
import android.widget.ImageView

import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.util.BitmapUtils
import com.bumptech.glide.o.i.f_2
import com.bumptech.glide.o.j.b

class ImageBitmapTarget(private val addToContainer: Boolean,
                        private val act: EnterPriseMerchantBaseInfoAct,
                        private val imageType: String,
                        private val imageView: ImageView) : f_2<Bitmap>() {

    /**
     * Shows the loaded bitmap. When addToContainer is set, its string form, with newlines removed,
     * is first queued in act.imageContainer under imageType.
     */
    override fun b(resource: Bitmap, glideAnimation: b<in Bitmap>?) {
        if (addToContainer) {
            act.imageContainer.add(IntoAuthNetImage(imageType, BitmapUtils.smallBitmapToString(resource).replace("\n", "")))
        }
        imageView.setImageBitmap(resource)
    }
}
