/*
 * Money helpers for doubles: exact decimal add and subtract, plus formatting through
 * StringUtils.formatAmount.
 */
package com.quadalio.hjf.base.util

import com.quadalio.hjf.util.StringUtils
import java.math.BigDecimal

/** Exact decimal sum, so repeated additions of cents do not drift. */
fun Double.add(other: Double): Double = BigDecimal.valueOf(this).add(BigDecimal.valueOf(other)).toDouble()

/**
 * BigDecimal.valueOf takes the double's shortest decimal form, so 0.3.subtract(0.1) gives 0.2, not
 * 0.19999999999999998.
 */
fun Double.subtract(other: Double): Double = BigDecimal.valueOf(this).subtract(BigDecimal.valueOf(other)).toDouble()

fun Any?.formatAmount(): String = StringUtils.formatAmount(this)
