/*
 * Serializable holder for one image expiry date, kept as plain text.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

data class ExpiredData(var imgExpiredDate: String) : Serializable
