/*
 * Serializable pair of an uploaded image's id and its type, both required at construction.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class UploadImageR(// 图片id
    var id: String,
    // 图片类型
    var imageType: String
) : Serializable {
}
