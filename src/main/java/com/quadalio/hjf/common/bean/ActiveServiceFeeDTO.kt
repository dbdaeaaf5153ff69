/*
 * Groups service fee models into four period lists, each starting empty; Serializable so it can be
 * placed in a Bundle.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

class ActiveServiceFeeDTO : Serializable {

    var firstPeriodList: ArrayList<ServiceFeeModel> = ArrayList()


    var secondPeriodList: ArrayList<ServiceFeeModel> = ArrayList()


    var thirdPeriodList: ArrayList<ServiceFeeModel> = ArrayList()

    var fourthPeriodList: ArrayList<ServiceFeeModel> = ArrayList()
}
