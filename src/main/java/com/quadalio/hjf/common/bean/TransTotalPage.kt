/*
 * Groups a paged summary made of two totals blocks of one type, a cashback total and one page of
 * rows. All four are created when the object is built, so none of them is null before it is
 * filled. The nested types are inner classes, so each instance keeps a reference to its enclosing
 * TransTotalPage and can only be created through one.
 */
package com.quadalio.hjf.common.bean

/**
 *<pre>
 *     desc   : 账单按天汇总
 *</pre>
 */

class TransTotalPage {
    var transInfoSumResponse = TransInfoSumResponse()
    /**
     * This field reuses the transaction totals type, so it carries the same four fields.
     */
    var profitSumResponse = TransInfoSumResponse()
    var sumResponse = CashBackInfoSumResponse()
    var pageResult = PageResult()

    //分页结果
    inner class PageResult {
        var pageNo: Int = 0
        var pageSize: Int = 0
        var totalPage: Int = 0
        var totalRows: Int = 0
        // The list starts empty, so a page with no rows loops zero times instead of failing.
        var rows: List<TransListInfo> = ArrayList()
    }

    //交易总计
    inner class TransInfoSumResponse {
        /**
         * Totals and counts are strings defaulting to "0.00" or "0", so they display unformatted
         * but need parsing for arithmetic.
         */
        var totalTransAmt: String = "0.00"
        var transTotalAmt: String = "0.00"
        var totalProfitAmt: String = "0.00"
        var transTotalNum: String = "0"

    }

    //返现总计
    inner class CashBackInfoSumResponse {
        var cashbackTotalAmt: String = "0.00"
        var totalCount: String = "0"
    }

    //按天数返回
    inner class TransListInfo {
        /**
         * One row type carries daily sums, cashback fields and single-transaction fields together.
         * Only orderType and teamFlag are Int, and every amount is a string.
         */
        var orderType: Int = 0
        var teamFlag: Int = 0
        var transTotalAmt: String = "0.00"
        var transDayTime: String = ""
        var totalTransAmt: String = "0.00"
        var totalProfitAmt: String = "0.00"
        var transTotalNum: String = "0"
        var cashbackTotalAmt: String = "0.00"
        var totalCount: String = "0"
        var id: String = ""
        var agentNo: String = ""
        var merchantNo: String = ""
        var merchantName: String = ""
        var terminalSn: String = ""
        var createTime: String = ""
        var finishTime: String = ""
        var transAmount: String = ""
        var settleAmount: String = ""
        var profitAmount: String = ""
        var transRate: String = ""
        var chlMerchantNo: String = ""
        var payCardType: String = ""
        var payMethod: String = ""
        var transCode: String = ""
        var transCodeName: String = ""
        var transStatus: String = ""
        var transDesc: String = ""
        var feeType: String = ""
        var feeTypeDesc: String = ""
        var rrn: String = ""
        var flowNo: String = ""
        var cashbackAmount: String = ""
        var directTeamName: String = ""
        var cycleDay: String = ""
        var channelCode: String = ""
        var channelName: String = ""
        var payTime: String = ""
        var cashbackTime: String = ""
        var payAmount: String = ""
        var orderNo: String = ""
        var chnMerchNo: String = ""
    }


}
