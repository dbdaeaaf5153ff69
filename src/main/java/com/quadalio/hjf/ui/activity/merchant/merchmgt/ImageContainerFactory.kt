/*
 * Function object that builds a new ImageMerchantOpenContainer on each call, usable as a
 * no-argument factory.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import com.quadalio.hjf.common.bean.ImageMerchantOpenContainer

object ImageContainerFactory : () -> ImageMerchantOpenContainer {
    override fun invoke(): ImageMerchantOpenContainer {
        return ImageMerchantOpenContainer()
    }
}
