package com.quadalio.hjf.common.bean

import java.io.Serializable

/**
 * This is Serializable with no serialVersionUID, so renaming or retyping fields can break reading
 * previously serialized flows.
 */
class AgencyWalletFlow : Serializable {
    var reqFlowNo: String = ""//请求流水号
    var walletFlowNo: String = ""//钱包流水号
    var postType: String = ""//变动类型 DIRECT: 直接修改金额；PENDING: 进入待入账；WITHDRAW：提现
    var debitType: String = ""//借贷类型 INBOUND：入库；OUTBOUND：出库
    var flowAmount: String = ""//流水金额
    var createTime: String = ""//创建时间,如：20180101101010
}
