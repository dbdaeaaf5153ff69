/*
 * Shows a paged list of merchant policies in a pull-to-refresh list and, for some user types,
 * offers a button that opens the screen for adding a merchant policy. onResume and pull-to-refresh
 * both go through refreshData, which resets the page state and calls requestPolicyPage; load-more
 * raises pageNo first and then calls the same method. The response observer replaces the adapter
 * items on page 1 and appends them on later pages, switches the frame layout between content,
 * empty and error views, and stops the refresh indicators. pageNo and totalPages are shared
 * between the request callbacks and the listener methods.
 */
package com.quadalio.hjf.ui.activity.agency.policymgt

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.Checkable
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.PolicyMGTBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyMerchantPolicyAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class AgencyMerchantPolicyFragment : BaseFragment(), OnRefreshLoadMoreListener {

    /**
     * 1-based index of the page most recently requested; rolled back by one when a later page
     * fails.
     */
    private var pageNo = 1
    private lateinit  var policyAdapter: AgencyMerchantPolicyAdapter
    /**
     * Page count from the last successful response; stays 0 until one arrives, so an early
     * load-more just reports no more data.
     */
    private var totalPages = 0

    override fun getLayoutId(): Int = com.code.haijiefu.R.layout.layout_refresh_recycle

    override fun initView() {
        policyAdapter = AgencyMerchantPolicyAdapter(activity!!)
        RecyclerViewHelper.setupVerticalLayout(requireView().findViewById(R.id.recyclerView))
        RecyclerViewHelper.setupMaterialHeader(requireView().findViewById(R.id.smartRefresh))
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = policyAdapter

        // For any user type other than "5" the button is shown and opens AgencyAddNewlyPolicyAct
        // with isMerchant set to true.
        if (AppConfig.clientUserType != "5"){
            requireView().findViewById<Button>(R.id.recycler_btn_next).visibility = View.VISIBLE
            val nextButton = requireView().findViewById<Button>(R.id.recycler_btn_next)
            nextButton.setOnClickListener {
                // 800ms内的重复点击忽略
                val currentTimeMillis = System.currentTimeMillis()
                // The tag holds the time of the last accepted click: a click at 1000 stores 1000,
                // and a second one at 1500 is dropped because 500 is not above 800.
                if (currentTimeMillis - nextButton.getViewTagLong() > 800L || nextButton is Checkable) {
                    nextButton.setViewTagLong(currentTimeMillis)
                    startActivity(Intent(activity,AgencyAddNewlyPolicyAct::class.java).putExtra("isMerchant",true))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading from page 1 on every resume means a policy added in the next screen shows up
        // when the user comes back.
        refreshData()
    }

    /**
     * Load-more stays enabled after a refresh only because setNoMoreData(false) clears the flag
     * set when the last page was reached.
     */
    private fun refreshData(){
        pageNo = 1
        policyAdapter.clearItems()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(false)
        requestPolicyPage()
    }

    private fun requestPolicyPage(){
        val params = mutableMapOf<String,Any>()
        params["pageNo"] = pageNo.toString()
        // Each request asks for 20 rows.
        params["pageSize"] = "20"
        params["policyDesc"] = ""
        params["policyType"] = "2" //2商户政策
        addDisposable(NetWorks.findPolicyPage(params,object : CommDataObserver<PolicyMGTBean>(activity){
            override fun onSuccess(t: PolicyMGTBean) {
                totalPages = t.totalPage
                if (t.rows.size > 0){
                    requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showContent()
                    // Later pages are appended, while page 1 replaces whatever the adapter held.
                    if (pageNo > 1){
                        policyAdapter.addItems(t.rows)
                    }else{
                        policyAdapter.setItems(t.rows)
                    }
                }else{
                    //空布局
                    requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showEmpty()
                }
            }

            override fun onComplete() {
                super.onComplete()
                // The indicators are stopped on both the completion path and the error path, so a
                // spinner is cleared whichever way the request ends.
                disableRefreshAndLoadMore()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Rolling back means the next load-more asks for the same page again: if page 3
                // fails, pageNo goes back to 2 and the next call raises it to 3.
                if (pageNo > 1) pageNo--
                if (policyAdapter.items.size <= 0){
                    requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showError()
                }
                disableRefreshAndLoadMore()
            }
        }))
    }

    private fun disableRefreshAndLoadMore(){
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalPages 5, pages 2 through 5 are requested in turn; at pageNo 5 the list is
        // marked as having no more data.
        if (totalPages > pageNo){
            pageNo ++
            requestPolicyPage()
        }else{
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(true)
        }
    }
}
