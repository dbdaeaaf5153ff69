/*
 * Lists the agency's own award policies in pages of 20 from cashbackRulePolicyselfPage, with
 * pull-to-refresh and load-more. reloadData resets to page 1 and calls loadAwardList. Page 1
 * results replace the list and later pages are appended, while totalPage guards further load-more
 * requests. Tapping a row passes that row as a Serializable extra named editAward to
 * AgencyAwardDetailInfoAct, which reads it back under the same key.
 */
package com.quadalio.hjf.ui.activity.agency.award

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R.id
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AwardListBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.common.recycler.SimpleCommonRecyclerAdapter
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.quadalio.hjf.ui.view.TopView
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.io.Serializable

class AgencyAwardDetailAct : BaseActivity(), OnRefreshLoadMoreListener {


    private var totalPage = 0
    /**
     * Created on first use, which is in initViews after setContentView.
     */
    val adapter by lazy { SimpleCommonRecyclerAdapter<AwardListBean.InnerAward>(R.layout.item_agency_award_detail, 3) }

    private var pageNo = 1

    /**
     * Clearing the items and the no-more-data flag before the request keeps a fresh page 1 from
     * being mixed with earlier pages.
     */
    private fun reloadData() {
        pageNo = 1
        adapter.clearItems()
        findViewById<SmartRefreshLayout>(id.smartRefresh).setNoMoreData(false)
        loadAwardList()
    }

    private fun initViews() {
        findViewById<TopView>(id.top_view).setTitleText("奖励政策信息")
        RecyclerViewHelper.setupVerticalLayout(findViewById<RecyclerView>(id.recyclerView))
        RecyclerViewHelper.setupMaterialHeader(findViewById<SmartRefreshLayout>(id.smartRefresh))
        findViewById<SmartRefreshLayout>(id.smartRefresh).setOnRefreshLoadMoreListener(this)
        RecyclerViewHelper.addDefaultDecoration(findViewById<RecyclerView>(id.recyclerView))
        findViewById<RecyclerView>(id.recyclerView).adapter = adapter
        // The item must be Serializable or the cast throws; the receiving activity casts it back
        // to InnerAward.
        adapter.setOnItemClickListener { _, position ->
            startActivity(Intent(this,AgencyAwardDetailInfoAct::class.java)
                    .putExtra("editAward", adapter.getItem(position) as Serializable)
            )
        }
    }

    private fun loadAwardList() {
        val map = hashMapOf<String, String>()

        map["pageNo"] = "$pageNo"
        map["pageSize"] = 20.toString()
        addDisposable(NetWorks.cashbackRulePolicyselfPage(map, object : CommDataObserver<AwardListBean>(this) {

            override fun onSuccess(totalBean: AwardListBean) {
                totalPage = totalBean.totalPage
                // An empty page switches to the empty view without touching the existing items.
                if (!totalBean.rows.isEmpty()) {
                    findViewById<FrameEmptyLayout>(id.frameEmptyLaout).showContent()
                    if (pageNo > 1) {
                        adapter.addItems(totalBean.rows)
                    } else {
                        adapter.setItems(totalBean.rows)
                    }
                } else
                    findViewById<FrameEmptyLayout>(id.frameEmptyLaout).showEmpty()
            }

            // Rolling pageNo back means the next load-more requests the failed page again; the
            // list and the empty layout keep their current state.
            override fun onError(e: Throwable) {
                super.onError(e)
                if (pageNo > 1) {
                    pageNo--
                }
                stopRefreshing()
            }

            // The loading indicators are stopped here and in onError, never in onSuccess.
            override fun onComplete() {
                super.onComplete()
                stopRefreshing()
            }
        }))
    }

    private fun stopRefreshing() {
        findViewById<SmartRefreshLayout>(id.smartRefresh).finishRefresh(false)
        findViewById<SmartRefreshLayout>(id.smartRefresh).finishLoadMore(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadData()
    }

    /**
     * Example: after page 2 of 2, totalPage equals pageNo, so no request is sent and the footer
     * shows that there is no more data.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (totalPage > pageNo) {
            pageNo++
            loadAwardList()
        } else {
            findViewById<SmartRefreshLayout>(id.smartRefresh).finishLoadMore()
            findViewById<SmartRefreshLayout>(id.smartRefresh).setNoMoreData(true)
        }
    }


    /**
     * setContentView must run before initViews because every view is looked up by id on each use;
     * reloadData comes last so the adapter and listeners are attached before the first response.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topview_recycle)
        initViews()
        reloadData()
    }
}
