/*
 * Function object returning a new ImageLoadNet on each call, for use as a factory.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import com.quadalio.hjf.common.bean.ImageLoadNet

object ImageLoadNetFactory : () -> ImageLoadNet {
    override fun invoke(): ImageLoadNet {
        return ImageLoadNet()
    }
}
