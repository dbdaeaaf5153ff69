/*
 * Holds one serializable fee rate entry for a policy, channel merchant and template. Copies are
 * made through clone, which also calls clone on the nested rate object. Sorting orders entries by
 * rateType.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class MineFeeRateInfo : Serializable, Cloneable, Comparable<MineFeeRateInfo> {

    var id: Int = 0

    var rateInfoDTO: PolicyPersonalFee? = null

    var rateType = 0

    var templateType = 0

    var policyNo: String = ""

    var policyName: String = ""

    var channelCode: String = ""

    var chnMerchantNo: String = ""

    var chnMerchantName: String = ""

    /**
     * 模板编号
     */
    var templateNo: String = ""


    public override fun clone(): MineFeeRateInfo {
        var result: MineFeeRateInfo
        try {
            result = super.clone() as MineFeeRateInfo
        } catch (e: CloneNotSupportedException) {
            throw RuntimeException(e)
        }

        // Copies rateInfoDTO so the clone does not share it. A null rateInfoDTO stays null in the
        // clone.
        result.rateInfoDTO = rateInfoDTO?.clone()
        return result
    }

    override fun compareTo(policyFeeBean: MineFeeRateInfo): Int {
        // Entries are ordered ascending by rateType only, so 1 sorts before 3. Two entries with
        // equal rateType compare as 0 whatever their other fields hold.
        val compareValue: Int = rateType.compareTo(policyFeeBean.rateType)
        return compareValue
    }

}
