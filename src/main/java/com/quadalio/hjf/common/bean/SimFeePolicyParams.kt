/*
 * Plain, non-serializable policy parameters: the fee amount is a Double, while the cashback amount
 * is kept as text.
 */
package com.quadalio.hjf.common.bean

class SimFeePolicyParams {
    var configId = 0
    var simFeeAmt = 0.00
    var cashbackAmt = ""
    var policyName = ""
}
