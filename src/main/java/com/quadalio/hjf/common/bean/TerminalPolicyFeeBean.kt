/*
 * Groups policy templates in one list, each pairing coded limit, review and rate types with a
 * personal fee object.
 */
package com.quadalio.hjf.common.bean

class TerminalPolicyFeeBean {
    /**
     * Defaults to an empty list, so it is never null before assignment.
     */
    var sysTempList: List<TerminalPolicyFee> = ArrayList()
  /**
   * As an inner class, each template needs an enclosing bean instance to be constructed.
   */
  inner class TerminalPolicyFee{
        //政策模板id
        var id=0
        //政策编号(政策编码@政策名称)
        var policyNo = ""
        //政策名称(政策编码@政策名称)
        var policyName=""
        //渠道号
        var channelCode = ""
        //费率编码(政策编码@政策名称)
        var templateNo = ""
        //费率比例利润
        var rateRatio = ""
        //限制类型：0 无限制，1代表风控，2代表需要审核，3代表即需要风控，又需要审核
        var limitType = 0;
        //审核状态：0，无需审核；1，未审核；2，审核不通过；3，审核通过，审核通过即结算改为0.58
        var validStatus = 0;
        //0:标准费率，1:承诺费率，2:活动费率
        var rateType = 0;
        //0:个人费率，1:政策费率，2:活动费率
        var templateType = 0;
        //个人费率信息
        var rateInfoDTO = PolicyPersonalFee()
        //是否选中
        var isChecked = false;
    }
}
