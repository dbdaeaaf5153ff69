/*
 * Serializable pairing of an id string with a list of PolicySubAgent entries, which is empty by
 * default.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class SyncPolicyNet : Serializable {
    var id = ""
    var orgBaseInfoDTOList: List<PolicySubAgent> = arrayListOf()
}
