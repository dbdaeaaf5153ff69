/*
 * Groups SIM fee policy entries into four period lists that default to empty; as a data class it
 * gains value equality and copy.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

data class ActiveSimFeePolicyDTO(

        var firstPeriodList: List<SimFeePolicyDTOList> = ArrayList(),


        var secondPeriodList: List<SimFeePolicyDTOList> = ArrayList(),


        var thirdPeriodList: List<SimFeePolicyDTOList> = ArrayList(),

        var fourthPeriodList: List<SimFeePolicyDTOList> = ArrayList()
) : Serializable
