/*
 * Carries a policy's id, fee, cashback and name as plain fields.
 */
package com.quadalio.hjf.common.bean

class ServiceFeePolicyParams {
    var configId = 0
    var serviceFeeAmt = 0.0
    var cashbackAmt = ""
    var policyName = ""
}
