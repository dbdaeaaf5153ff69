/*
 * Lists the merchant's settlement records in a pull-to-refresh RecyclerView. onCreate wires the
 * layout, header, listener and adapter once. loadSettleInfo runs on every resume and on every
 * pull, and its observer switches the FrameEmptyLayout between content, empty and error states.
 */
package com.quadalio.hjf.ui.activity.merchant.settlecard

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.TransMerchantSettle
import com.quadalio.hjf.common.recycler.setupMaterialHeader
import com.quadalio.hjf.common.recycler.setupVerticalLayout
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.SettleCardMangerAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.quadalio.hjf.ui.view.TopView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class SettleCardManageAct : BaseActivity() ,OnRefreshListener {
    /**
     * Created lazily on first access in onCreate, then reused by every reload, which hands it a
     * new list through setItems.
     */
    val adapter by lazy { SettleCardMangerAdapter(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_topview_recycle)
        findViewById<TopView>(R.id.top_view).setTitleText("结算信息")
        findViewById<RecyclerView>(R.id.recyclerView).setupVerticalLayout()
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setupMaterialHeader()
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter=adapter

    }

    override fun onResume() {
        super.onResume()
        loadSettleInfo()
    }
    private fun loadSettleInfo() {
        addDisposable(NetWorks.queryChnMerchSettleInfo(emptyMap(), object : CommDataObserver<TransMerchantSettle>(this) {
                override fun onSuccess(list: List<TransMerchantSettle>) {
                    // An empty response switches to the empty view without calling setItems.
                    if (list.size>0)    {
                        findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showContent()
                        adapter.setItems(list)}
                    else{
                        findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showEmpty()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The refresh header is stopped here as well as in onComplete, so a failed
                    // request does not leave the pull spinner running.
                    findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
                    findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showError()
                }

                override fun onComplete() {
                    super.onComplete()
                    findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
                }
            }))
    }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A pull runs the same request as onResume, and the observer ends the refresh animation.
        loadSettleInfo()
    }

}
