/*
 * Holds an image URL and a link URL, both empty by default.
 */
package com.quadalio.hjf.common.bean

class PaymethodAuthUrl {
    var imageUrl: String = ""
    var linkUrl: String = ""
}
