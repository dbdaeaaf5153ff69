/*
 * Serializable upload item carrying a file type, Base64 file data and an optional file id.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

//图片类型文件对象   文件Id
class IntoAuthNetImage(
    var fileType: String,
    var  fileData:String ,//base64后的文件数据。
    var fileId:String?
) :Serializable {
    /**
     * Always jpg, whatever fileType holds.
     */
    val suffixType="jpg"

    /**
     * The two-argument form leaves fileId null.
     */
    constructor(fileType: String, fileData: String) : this(fileType, fileData, null){

    }

    override fun toString(): String {
        // Shows only the length of the Base64 data, never its content.
        return "IntoNetImage(fileType='$fileType', suffixType='$suffixType', fileData='${fileData.length}')"
    }



}
