/*
 * Singleton factory that builds a new ImageMerchantOpenContainer on every invoke.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import com.quadalio.hjf.common.bean.ImageMerchantOpenContainer

internal object OpenContainerProvider : Function0<ImageMerchantOpenContainer> {

    override fun invoke() = ImageMerchantOpenContainer()

}
