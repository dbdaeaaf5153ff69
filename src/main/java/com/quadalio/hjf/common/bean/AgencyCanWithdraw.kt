/*
 * Mutable withdrawal detail row for an agency, with selection and enable flags.
 */
package com.quadalio.hjf.common.bean

/**
 * @desc 机构可提现详情
 */
class AgencyCanWithdraw {
    /**
     * Selection state is held on the row itself.
     */
    var isChecked = false
    var id : Long = 0
    var isEnable = false
    var isErrorMark: Int = 0
    var profitType: String = ""
    var postAmount = 0.0
    var settlePeriod =0 //结算周期 0：自然日1：自然月
    var settleStartDate =""
    var settleEndDate = ""
}
