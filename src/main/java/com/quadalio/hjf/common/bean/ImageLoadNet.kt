/*
 * Serializable pairing of a channel code with its image entries, both empty by default.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class ImageLoadNet : Serializable {
    var channelCode: String = ""
    var imageList: MutableList<IntoAuthNetImage> = mutableListOf()
}
