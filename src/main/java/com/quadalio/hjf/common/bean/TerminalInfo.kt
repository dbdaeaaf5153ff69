package com.quadalio.hjf.common.bean

import java.io.Serializable

/**
 * Serializable, so every field's type must also be serializable, including rateDTO's
 * PolicyFeeBean, or writing an instance fails at runtime.
 */
class TerminalInfo : Serializable {
    var simSwitch=0
    var termActiveSwitch=0
    var id=""
    var terminalSource=0
    //sn编号
    var terminalSn=""
    //终端编号
    var terminalNo=""
    //政策模板id
    var policyId=""
    //政策模板编号
    var policyNo=""
    //终端型号id
    var modelId=""
    //终端类型
    var terminalType=""
    //商户id
    var merchantId=""
    //商户编号
    var merchantNo=""
    //商户名称
    var merchantName=""
    //终端型号
    var modelName=""
    var bindTime=""
    //服务费id
    var serviceFeeId=""
    //服务费id
    var simFeeId=""
    //免费收取服务费月数
    var simFreeDay=""
    //流量费
    var simFee=""
    //服务费
    var serviceFee=""
    //代理商编号
    var agentNo=""
    //代理商简称
    var agentSname=""
    //机构号
    var chlMerchantNo=""
    //费率信息
    var rateDTO=PolicyFeeBean()

    //---------------------------------------阶梯政策-----------------------------------
        //第一年服务费id
    var firstSimFeeId=""
    //第二年服务费id
    var secondSimFeeId=""
    //第三年服务费id
    var thirdSimFeeId=""
    //第四年服务费id
    var fourthSimFeeId=""
    //第一年
    var  firstSimPeriodDay = ""//免服务费月数
    //第二年
    var  secondSimPeriodDay = ""//免服务费月数
    //第三年
    var  thirdSimPeriodDay = ""//免服务费月数
    //第四年
    var  fourthSimPeriodDay = ""//免服务费月数

    /**
     * Tier fees and free-month counts are strings that default to empty, so an unset tier reads as
     * "" rather than 0 and must be checked before parsing.
     */
    var  firstSimFee = ""//近一年服务费
    var  secondSimFee = ""//近二年服务费
    var  thirdSimFee = ""//近三年服务费
    var  fourthSimFee = ""//近四年服务费
    //---------------------------------------阶梯政策-----------------------------------
    //是否选中
    var isSelected =false
    //激活状态(1:已激活，0:未激活)
    var activate=0
    //激活入账(0:未激活; 1:入账; 2:不入账)
    var useStatus=0
    //付款状态(0:交易未达标，1：免费;2：已付款)
    var payStatus=0
}
