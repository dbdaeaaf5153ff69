/*
 * Fills the merchant base-info tab: on view setup it takes the merchant number from the hosting
 * AgencyMerchantDetailAct, requests that merchant's details, and on success writes the name,
 * number, registered phone and direct team name into four text views.
 */
package com.quadalio.hjf.ui.activity.agency.merchantmgt

import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.AgencyMerchantDetailsBean
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks

/**
 * 商户信息-基础信息
 */
class MerchantDetailsByBaseInfoFragment : BaseFragment() {

    override fun initView() {
        // 获取商户号
        loadMerchantDetail((activity as AgencyMerchantDetailAct).getMerchantNo())
    }

    private fun loadMerchantDetail(merchantNo: String?) {
        addDisposable(
            NetWorks.orgUserDetail(
                mapOf("merchantNo" to merchantNo),
                object : CommDataObserver<AgencyMerchantDetailsBean>(activity) {
                    override fun onSuccess(merchantMGTBean: AgencyMerchantDetailsBean) {
                        // Each view is looked up through requireView when the response arrives, so
                        // the fragment's view must still exist at that point.
                        requireView().findViewById<TextView>(R.id.tvmerchantName).text =
                            merchantMGTBean.merchantName
                        requireView().findViewById<TextView>(R.id.tvmerchantId).text =
                            merchantMGTBean.merchantNo
                        requireView().findViewById<TextView>(R.id.tvmerchantPhone).text =
                            merchantMGTBean.registerPhoneNo
                        requireView().findViewById<TextView>(R.id.tvupAgentName).text =
                            merchantMGTBean.directTeamName

                    }
                }
            ))
    }

    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.fragment_merchant_detail_baseinfo
    }
}
