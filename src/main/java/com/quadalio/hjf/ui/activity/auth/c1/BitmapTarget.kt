/*
 * Glide target that receives a loaded bitmap, can store it as an encoded string in the activity's
 * image container under a given name, and then shows it in the given ImageView.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.graphics.Bitmap
import android.widget.ImageView
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.util.BitmapUtils.smallBitmapToString
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget(addToContainer: Boolean, activity: C1MerchantBaseInfoAct, imageName: String, imageView: ImageView) :
    SimpleTarget<Bitmap>() {

    private val imageView = imageView;
    private val addToContainer = addToContainer; //添加到容器
    private val activity = activity;//指定的Activity，用作image容器
    private val imageName = imageName;//待存储的图片名称

    /**
     * Glide calls this when the bitmap is ready; newline characters are removed from the encoded
     * string before storing, and the view is updated whether or not anything was stored.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (addToContainer) activity.getImageContainer()
            .add(IntoAuthNetImage(imageName, smallBitmapToString(resource).replace("\n", "")))
        imageView.setImageBitmap(resource)
    }

}
