/*
 * Receives a bitmap that Glide has finished loading, optionally records it on the owning
 * MerchantOpenAct as an encoded string tagged with imageType, and then shows it in the given
 * ImageView.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.graphics.Bitmap
import android.widget.ImageView
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 图片加载完成后的回调 Target
 * <p> 功能描述：显示图片，需要时把去掉换行的图片字符串加入页面的图片容器
 *
 * @param addToContainer 是否加入图片容器
 * @param act 所属页面
 * @param imageType 图片类型（用于容器中标记）
 * @param imageView 目标ImageView
 */
class BitmapImageTarget(
    private val addToContainer: Boolean,
    private val act: MerchantOpenAct,
    private val imageType: String,
    private val imageView: ImageView
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (addToContainer) {
            // Every newline is removed from the encoded text before it is paired with imageType
            // and added to act.imageContainer, and this happens before the bitmap is displayed.
            act.imageContainer.add(IntoAuthNetImage(imageType, BitmapUtils.smallBitmapToString(resource).replace("\n", "")))
        }
        imageView.setImageBitmap(resource)
    }
}
