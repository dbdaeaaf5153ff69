/*
 * A singleton of type () -> ImageMerchantOpenContainer; each invoke() builds a new instance.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import com.quadalio.hjf.common.bean.ImageMerchantOpenContainer

internal object ImageContainerFactory : () -> ImageMerchantOpenContainer {
    override fun invoke(): ImageMerchantOpenContainer {
        return ImageMerchantOpenContainer()
    }
}
