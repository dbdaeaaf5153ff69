/*
 * Shows the merchant's fee rate rows in a pull-to-refresh RecyclerView with an empty-state frame.
 * onCreate sets up the list and the refresh header, then loads once, and each pull calls the same
 * loader. A load sends a fixed single-page query and shows either the empty view or the returned
 * rows. It then stops the refresh header whether the request completes or fails.
 */
package com.quadalio.hjf.ui.activity.merchant.mine

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R.id
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.MineFeeRateBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.MerchantPolicyRecyclerTxtAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.quadalio.hjf.ui.view.TopView
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MerchantFeePolicyAct: BaseActivity(), OnRefreshListener {
    /**
     * Created on first access, which happens when setupViews attaches it to the RecyclerView;
     * later loads reuse this instance through setData.
     */
    private val adapter by lazy { MerchantPolicyRecyclerTxtAdapter(mutableListOf()) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topview_recycle)
        setupViews();
        loadFeeRates()
    }
    private fun setupViews() {
        findViewById<TopView>(id.top_view).setTitleText("我的费率信息")
        RecyclerViewHelper.setupVerticalLayout(findViewById(id.recyclerView))
        RecyclerViewHelper.setupMaterialHeader(findViewById(id.smartRefresh))
        findViewById<SmartRefreshLayout>(id.smartRefresh).setOnRefreshListener(this)
        // Load-more is turned off because each request fetches a single page.
        findViewById<SmartRefreshLayout>(id.smartRefresh).setEnableLoadMore(false)
        findViewById<RecyclerView>(id.recyclerView).adapter = adapter
    }

    private fun loadFeeRates() {
        // Page 1 with a pageSize of 100 is always requested, so at most one page of rows is ever
        // shown.
        addDisposable(NetWorks.queryChlMerchRateInfoPage(mapOf(
            "channelCode" to "1007",
            "chnMerchantNo" to "",
            "policyNo" to "",
            "pageNo" to "1",
            "pageSize" to "100"), object : CommDataObserver<MineFeeRateBean>(this) {
            override fun onSuccess(policyFeeBean: MineFeeRateBean) {
                if (policyFeeBean.rows.isNullOrEmpty()) {
                    // The adapter is left untouched here, so rows from an earlier load stay in it
                    // behind the empty view.
                    findViewById<FrameEmptyLayout>(id.frameEmptyLaout).showEmpty()
                } else {
                    findViewById<FrameEmptyLayout>(id.frameEmptyLaout).showContent()
                    adapter.setData(policyFeeBean.rows)
                }
            }

            // RxJava ends a stream with either onComplete or onError, so overriding both stops the
            // refresh header on success and on failure; each override calls the parent first.
            override fun onComplete() {
                super.onComplete()
                findViewById<SmartRefreshLayout>(id.smartRefresh).finishRefresh(false)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                findViewById<SmartRefreshLayout>(id.smartRefresh).finishRefresh(false)
            }
        }))
    }

    /**
     * A pull re-runs the full request, and the header keeps spinning until one of the terminal
     * callbacks calls finishRefresh.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadFeeRates()
    }
}
