/*
 * A singleton function object whose every invoke builds a new ImageLoadNet.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import com.quadalio.hjf.common.bean.ImageLoadNet

internal object ImageLoadNetFactory : () -> ImageLoadNet {
    override fun invoke(): ImageLoadNet = ImageLoadNet()
}
