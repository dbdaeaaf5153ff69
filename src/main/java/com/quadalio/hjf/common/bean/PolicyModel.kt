/*
 * Plain mutable holder for a policy's id, creation time, number and description.
 */
package com.quadalio.hjf.common.bean

class PolicyModel {
    var id = "";
    var createTime = "";
    var policyNo = "";
    var policyDesc = "";
}
