/*
 * Creates a fresh ImageMerchantOpenContainer on each call; SignBoardAct passes it to lazy.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import com.quadalio.hjf.common.bean.ImageMerchantOpenContainer

object ImageContainerFactory : () -> ImageMerchantOpenContainer {
    override operator fun invoke(): ImageMerchantOpenContainer = ImageMerchantOpenContainer()
}
