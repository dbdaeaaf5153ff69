/*
 * Mutable single-URL holder whose url starts empty rather than null.
 */
package com.quadalio.hjf.common.bean

class LinkUrl {
    var url: String = ""
}
