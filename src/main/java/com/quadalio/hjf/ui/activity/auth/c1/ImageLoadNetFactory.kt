/*
 * Builds a new ImageLoadNet per call; SignBoardAct uses it with lazy.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import com.quadalio.hjf.common.bean.ImageLoadNet

object ImageLoadNetFactory : () -> ImageLoadNet {
    override operator fun invoke(): ImageLoadNet = ImageLoadNet()
}
