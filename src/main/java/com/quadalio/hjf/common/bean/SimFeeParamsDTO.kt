/*
 * Serializable holder of four separate lists of sim fee policy parameters, one per period, each
 * starting empty rather than null.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class SimFeeParamsDTO : Serializable {

    var firstPeriodList: ArrayList<SimFeePolicyParams> = arrayListOf()
    var secondPeriodList: ArrayList<SimFeePolicyParams> = arrayListOf()
    var thirdPeriodList: ArrayList<SimFeePolicyParams> = arrayListOf()
    var fourthPeriodList: ArrayList<SimFeePolicyParams> = arrayListOf()

}
