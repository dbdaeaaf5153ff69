/*
 * Pairs a code with a message, both defaulting to empty strings.
 */
package com.quadalio.hjf.common.bean

class AuthIndentityBean(var code: String = "", var msg: String = "")
