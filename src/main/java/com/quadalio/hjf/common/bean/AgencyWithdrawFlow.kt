package com.quadalio.hjf.common.bean

import java.io.Serializable

/**
 * 提现交易流水
 */
class AgencyWithdrawFlow : Serializable {
    var withdrawFlowNo: String = "" //提现流刘号
    /**
     * Amounts are stored as text and default to "0.00", so an unfilled flow still shows zero.
     */
    var withdrawAmount: String = "0.00"//提现金额
    var feeAmount: String = "0.00"//手续费
    var receivedAmount: String = "0.00"//真正到账金额
    /**
     * Status is a raw code string, and only DEPOSITING is marked revocable, so check for it before
     * offering cancellation.
     */
    var receivedStatus: String = ""//到账状态:（DEPOSITING：提交中，可撤销；WITHDRAWING：提现中，不可撤销;SUCCEED：提现成功;FAILED:提现失败）
    var receivedTime: String = ""//到账时间
    var resCode: String = ""//返回码
    var resDesc: String = "" //返回描述
    var bankAccountName: String = ""//银行户名
    var bankAccountNoMask: String = ""//银行卡号
    var bankSubName: String = ""//所在支行名称
    var bankName: String = ""//开户行名称,银行卡缩写 BOC:中国银行, ABC:农业银行, ICBC:工商银行, CCB:建设银行,COMM:交通银行,CMBC:招商银行, CITIC:中信银行, CMB:民生银行 CEB:光大银行,BOB:北京银行 HXB:华夏银行,PSBC:邮政银行, PAYH:平安银行, CIB:兴业银行, SHB:上海银行,SPDB:浦发银行
    var createTime: String = "" //交易时间
    var bankAccountType: String = "" //银行卡类型:1: 借记卡 2: 信用卡（贷记卡）
    var businessType: String = "" //业务场景
}
