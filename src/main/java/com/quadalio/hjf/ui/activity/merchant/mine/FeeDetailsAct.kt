/*
 * Shows the merchant's fee details. onCreate inflates the data-binding layout and then fires two
 * independent requests. One binds the returned fee bean into the layout, and the other toggles a
 * notice view by a flag. The binding is created before the requests so that their callbacks can
 * use it.
 */
package com.quadalio.hjf.ui.activity.merchant.mine

import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil

import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.MerchantFeeBean
import com.quadalio.hjf.common.bean.MerchantICfreeBean
import com.quadalio.hjf.databinding.ActivityFeeDetailsBinding
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_fee_details.*

/**
 * @Package:        com.quadalio.hjf.ui.activity.merchant.mine
 * @ClassName:      FeeDetailsAct
 * @Description:     费用明细
 */
class FeeDetailsAct : BaseActivity() {
    // Readable from outside but set only here; it stays null until onCreate sets the content view.
    var binding: ActivityFeeDetailsBinding? = null
        private set
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fee_details)
        loadAccountFee()
        loadTwoFeeTime()
    }

    /**
     * 加载商户费用明细
     */
    private fun loadAccountFee() {
        addDisposable(NetWorks.accfee(null, object : CommDataObserver<MerchantFeeBean>(this) {
            override fun onSuccess(data: MerchantFeeBean?) {
                binding?.setMerchantFeeBean(data) //展示商户费率
            }
        }))
    }

    /**
     * 查询二清时间
     */
    private fun loadTwoFeeTime() {
        addDisposable(NetWorks.queryIsArriveTwoFeeTime(null, object : CommDataObserver<MerchantICfreeBean>(this) {
            override fun onSuccess(data: MerchantICfreeBean?) {
                // Hidden only when the response is present and isArriveTwoFeeTime equals 1; a null
                // response or any other value, such as 0, leaves it visible.
                textView13.visibility = if (data!=null && data.isArriveTwoFeeTime == 1) View.GONE else View.VISIBLE
            }
        }))
    }
}
