/*
 * Shows one withdrawal record, received through the intent extra "withdraw" as a serialized
 * AgencyWithdrawFlow. onCreate sets the layout and then calls bindFlow. bindFlow has to run after
 * setContentView because it looks up each TextView by id. Coded fields such as business type,
 * account type and received status are mapped to display labels, and the other fields are shown as
 * received.
 */
package com.quadalio.hjf.ui.activity.agency.withdraw

import android.os.Bundle
import android.widget.TextView

import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgencyWithdrawFlow

class AgencyWithdrawAgencyDetailsActivity : BaseActivity() {
    /**
     * Lazy, so the extra is first read inside bindFlow. A missing extra, or one of another type,
     * makes the cast throw at that point.
     */
    private val flow by lazy { intent.getSerializableExtra("withdraw") as AgencyWithdrawFlow }


    /**
     * An unmatched business type or account type code is shown as the raw code itself, while an
     * unknown received status shows a dash instead.
     */
    private fun bindFlow(){
        //提现类型
        findViewById<TextView>(R.id.tv_withdrawtype).setText(
            when (flow.businessType){
                "600"->"交易分润提现"
                "300"->"活动分润提现"
                "800"->"活动奖励提现"
                else-> flow.businessType
            }
        )

        //账户名称
        findViewById<TextView>(R.id.tv_accountname).setText(flow.bankAccountName)


        //所属银行
        findViewById<TextView>(R.id.tv_bankname).setText(flow.bankName)

        //银行账户
        findViewById<TextView>(R.id.tv_bankno).setText(flow.bankAccountNoMask)

        //账户类型
        findViewById<TextView>(R.id.tv_accountType).setText(
            when (flow.bankAccountType) {
                "S" -> "对私"
                "G" -> "对公"
                else -> flow.bankAccountType

            }
        )

        //清算类型
        findViewById<TextView>(R.id.jiesuan_type).setText("清算类型")


        //清算金额
        findViewById<TextView>(R.id.qingsuan_jine).setText(flow.withdrawAmount)
        //到账金额
        findViewById<TextView>(R.id.daozhang_jine).setText(flow.receivedAmount)
        //手续费
        findViewById<TextView>(R.id.shouxufei).setText(flow.feeAmount)


        //交易时间
        findViewById<TextView>(R.id.jiaoyi_time).setText(flow.createTime)

       //交易状态
       findViewById<TextView>(R.id.jiaoyi_statu).setText(
            when(flow.receivedStatus) {
                "0" -> "发起提现"
                "1" -> "处理中"
                "2" -> "已到账"
                "3" -> "到账失败"
                else -> "--"
            }
       )

        //交易状态原因
        findViewById<TextView>(R.id.jiaoyi_status_reason).text=flow.resDesc

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_withdrawdetails)

        bindFlow()


    }
}
