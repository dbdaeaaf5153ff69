/*
 * Shows the merchant's report entries as a pull-to-refresh list. initView takes the merchant
 * number from the hosting AgencyMerchantDetailAct, sets up the list and refresh header, and loads
 * once; each pull then calls onRefresh, which repeats the same request for the stored number. A
 * response either switches the container to its empty state or shows the list with the new items,
 * and completion closes the refresh indicator.
 */
package com.quadalio.hjf.ui.activity.agency.merchantmgt

import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.AgencyMerchantDetailsBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyMerchantDetailsReportinfoAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 商户信息-报单信息
 */
class MerchantDetailsByReportInfoFragment : BaseFragment(), OnRefreshListener {


    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadReportInfo(merchantNo)
    }

    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.fragment_merchant_detail_reportinfo
    }

    /**
     * Empty until initView runs; onRefresh relies on initView having set it.
     */
    private var merchantNo = ""
    /**
     * Created on first use from the host activity, so the fragment must be attached at that
     * moment.
     */
    private val adapterLazy by lazy { AgencyMerchantDetailsReportinfoAdapter(activity!!) }
    fun getAdapter() = adapterLazy

    override fun initView() {
        // 获取商户号
        merchantNo = (activity as AgencyMerchantDetailAct).getMerchantNo()

        RecyclerViewHelper.setupVerticalLayout(requireView().findViewById(R.id.recyclerView))
        RecyclerViewHelper.setupMaterialHeader(requireView().findViewById(R.id.smartRefresh))
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(this)
        // Only pull-down refresh is enabled; the request carries no page parameter, so there is
        // nothing further to load.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setAdapter(getAdapter())

        loadReportInfo(merchantNo)
    }

    private fun loadReportInfo(merchantNo: String?) {
        addDisposable(NetWorks.orgUserReportInfList(
            mapOf("merchantNo" to merchantNo),
            object :
                CommDataObserver<AgencyMerchantDetailsBean.ChannelMer>(activity, false) {

                override fun onComplete() {
                    super.onComplete()
                    // Ends the pull-down animation once the request completes, passing false as
                    // its success flag.
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
                        .finishRefresh(false)
                }

                override fun onSuccess(channelMerList: List<AgencyMerchantDetailsBean.ChannelMer>) {
                    // An empty result skips setItems, so whatever the adapter held before stays in
                    // it, hidden behind the empty view.
                    if (channelMerList.isEmpty()) {
                        requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout)
                            .showEmpty()
                    } else {
                        requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout)
                            .showContent()
                        channelMerList.let { getAdapter().setItems(it) }
                    }
                }
            }))
    }
}
