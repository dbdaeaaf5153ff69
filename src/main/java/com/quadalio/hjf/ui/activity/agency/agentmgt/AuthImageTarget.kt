/*
 * A Glide target that shows a loaded bitmap in imageView. When isAdd is true, it first turns the
 * bitmap into a string and adds it under imageName to the shared ImageAuthContainer.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.graphics.Bitmap
import android.widget.ImageView
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.common.bean.ImageAuthContainer
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 将图片显示到 ImageView 的 Target，可选地把图片转成字符串加入认证图片容器
 * @param imageName 图片名
 * @param isAdd 是否添加到图片容器
 * @param imageView 显示图片的视图
 */
class AuthImageTarget(
    private val isAdd: Boolean,
    private val imageName: String,
    private val imageView: ImageView
) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        if (isAdd) {
            // The string's newline characters are removed before storing, so the stored value is
            // one unbroken line.
            val base64 = BitmapUtils.smallBitmapToString(resource)
            ImageAuthContainer.add(IntoAuthNetImage(imageName, base64.replace("\n", "")))
        }
        // This runs whether or not the image was added to the container.
        imageView.setImageBitmap(resource)
    }
}
