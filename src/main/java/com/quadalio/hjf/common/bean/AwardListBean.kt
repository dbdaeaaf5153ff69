/*
 * Serializable page of award policy rows plus paging counters; each row turns its integer type
 * codes into display labels.
 */
package com.quadalio.hjf.common.bean

class AwardListBean : java.io.Serializable {
    /**
     * Being inner, each row keeps a reference to its enclosing list instance.
     */
    inner class InnerAward : java.io.Serializable {
        var orgNo: String = ""
        var orgLevel: Int = 0
        var cashCalculateType: Int = 0
        var cashbackType: Int = 0
        var activeOrgType: Int = 0
        var createTime: String = ""
        var lastModifyTime: String = ""
        var policyName: String = ""
        var activeOrgNo: String = ""
        var parentOrgNo: String = ""
        var policyNo: String = ""
        var currentOrgType: Int = 0

        fun cashType(): String {
            // Only 0 picks the first label; any other value, such as 2, picks the second.
            return if (cashCalculateType == 0) "交易量优先" else "时间优先"
        }

        fun cashbackTypetxt(): String {
            return if (cashbackType == 0) "激活返现政策" else "达标返现政策"
        }
    }

    var rows: MutableList<InnerAward> = mutableListOf()
    var totalPage: Int = 0
    var size: Int = 0
    var totalRows: Int = 0
    var pageNo: Int = 0
    var pageSize: Int = 0
}
