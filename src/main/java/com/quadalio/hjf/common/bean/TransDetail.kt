/*
 * Carries one transaction record as a serializable set of string fields covering merchant and
 * channel identity, amounts and fees, statuses, card data and display descriptions. Every field is
 * a string that defaults to empty, including coded values such as card type and settlement status,
 * so a reader must parse any numeric or coded meaning itself.
 */
package com.quadalio.hjf.common.bean

import java.io.Serializable

/**
 * Implementing Serializable lets an instance be passed whole wherever Java serialization is used,
 * and since every property has a default value the class keeps a no-argument constructor.
 */
class TransDetail : Serializable {
    /**
     * id
     */
    var id: String = ""

    /**
     * 商户号
     */
    var merchNo: String = ""

    /**
     * 通道商户名称
     */
    var chnMerchName: String = ""

    /**
     * 通道商户号
     */
    var chnMerchNo: String = ""

    /**
     * 流水号
     */
    var flowNo: String = ""

    /**
     * 订单号
     */
    var orderNo: String = ""

    /**
     * 代还补差状态 0待处理，1处理中 2处理成功 3处理失败
     */
    var appSettleStatus: String = ""

    /**
     * 业务Sn
     */
    var termSn: String = ""

    /**
     * 交易总金额
     */
    var transAmount: String = ""

    /**
     * 通道编码
     */
    var transChn: String = ""

    /**
     * 交易类型
     */
    var transCode: String = ""

    /**
     * 交易状态
     */
    var transStatus: String = ""

    /**
     * 返回码描述
     */
    var transResDesc: String = ""

    /**
     * 交易时间
     */
    var transTime: String = ""

    /**
     * 卡种 0借记卡，1信用卡
     */
    var payCardType: String = ""

    /**
     * 交易方式
     */
    var payMethod: String = ""

    /**
     * 商户费率
     */
    var merchRate: String = ""

    /**
     * 商户手续费
     */
    var merchFee: String = ""

    /**
     * 商户订单金额 - 商户手续费
     */
    var merchSettleAmount: String = ""

    /**
     * 商户结算状态描述
     */
    var settleDesc: String = ""

    /**
     * 交易类型名称
     */
    var transCodeName: String = ""

    /**
     * 分润类型
     */
    var feeType: String = ""

    /**
     * 分润类型名称描述
     */
    var feeTypeDesc: String = ""

    /**
     * 卡号
     */
    var payCardNoMask: String = ""

    /**
     * 银行名称
     */
    var bankName: String = ""
}
