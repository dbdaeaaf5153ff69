/*
 * Shows one withdrawal's details. onCreate inflates the data-bound layout, reads the withdrawal id
 * from the launching intent, then calls initData, which requests the record and fills the binding
 * when the response arrives. The binding gets the whole WithdrawFlow for its layout expressions,
 * while the account-type label and the status text and colour are set by hand in the success
 * callback.
 */
package com.quadalio.hjf.ui.activity.merchant.withdraw

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.WithdrawFlow
import com.quadalio.hjf.databinding.ActivityWithdrawdetailsBinding
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.code.haijiefu.R

/**
 * 提现详情页
 * */
class WithdrawDetailsActivity : BaseActivity() {
    private var binding: ActivityWithdrawdetailsBinding? = null
    private var withdrawId: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_withdrawdetails)
        // The caller must supply a "withdrawId" string extra. If it is absent, the cast of null to
        // String throws and the screen never loads.
        withdrawId = intent.getStringExtra("withdrawId") as String
        initData()
    }

    private fun initData() {
        addDisposable(NetWorks.queryWithdrawTransDetail(mapOf("id" to withdrawId), object : CommDataObserver<WithdrawFlow>(this, false) {
            override fun onSuccess(withdraw: WithdrawFlow) {
                binding?.withdrawFlow = withdraw
                // Only "S" maps to the private-account label; any other value, including null,
                // shows the corporate label.
                binding?.tvAccountType?.text = if (withdraw.accountType == "S") "对私" else "对公"
                binding?.jiaoyiStatu?.text = when (withdraw.withdrawStatus) {
                    0 -> "请求接收"
                    1 -> "出款中"
                    2 -> "已到账"
                    3 -> "到账失败"
                    4 -> "处理中"
                    5 -> "人工审核"
                    else -> "--"
                }
                // Colour has its own mapping: statuses 0, 4 and any unlisted value get c_FC0000,
                // and 6 shares c_2A82E4 with 5 while its label falls to "--".
                binding?.jiaoyiStatu?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        when (withdraw.withdrawStatus) {
                            1 -> R.color.C_FF8D1A
                            2 -> R.color.c_43CF7C
                            3 -> R.color.c_C30D23
                            5 -> R.color.c_2A82E4
                            6 -> R.color.c_2A82E4
                            else -> R.color.c_FC0000
                        }
                    )
                )
            }
        }))
    }
}
