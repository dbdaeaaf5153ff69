/*
 * Advert entry with file data, jump path and type, all fixed at construction.
 */
package com.quadalio.hjf.common.bean

class Advert(
        val fileName: String,
        val fileNum: Int,
        val filePath: String,
        val jumpPath: String,
        val isJumpSupport: Int,
        val fileType: Int //文件类型：1-原生；2-h5;3-H5+
)
