/*
 * Shows one cashback record. It reads the "orderNo" extra, sends it to the server as "id", and
 * binds the returned record into the data-binding layout.
 */
package com.quadalio.hjf.ui.activity.agency.profitmgt

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.TransTotalPage
import com.quadalio.hjf.databinding.ActivityAgencyCashbackDetailsBinding
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.code.haijiefu.R

class AgencyBackBenefitDetailsAct : BaseActivity() {

    lateinit var bindUtil: ActivityAgencyCashbackDetailsBinding

    /**
     * The field is empty until onCreate fills it from the intent, so loadCashbackDetail must run
     * after that.
     */
    private var orderNo = ""

    private fun loadCashbackDetail() {

        addDisposable(NetWorks.queryCashbackDetailInfById(mapOf("id" to orderNo), object : CommDataObserver<TransTotalPage.TransListInfo>(this) {
            override fun onSuccess(t: TransTotalPage.TransListInfo) {
                bindUtil.setBenefitDetail(t)
            }
        }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindUtil = DataBindingUtil.setContentView(this, R.layout.activity_agency_cashback_details)

        // The `as String` cast throws if the caller omits the "orderNo" extra.
        orderNo = intent.getStringExtra("orderNo") as String

        loadCashbackDetail()
    }
}
