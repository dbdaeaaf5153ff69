/*
 * Lets any nullable CharSequence call StringUtils.isNotEmpty as an extension.
 */
package com.quadalio.hjf.lib.utils

import com.quadalio.hjf.util.StringUtils

fun CharSequence?.isNotEmptyText(): Boolean = StringUtils.isNotEmpty(this)
