/*
 * Shows a paged, pull-to-refresh list fetched through NetWorks.pageMerchantSignOrder. The list is
 * filtered by four popup status pickers, an optional two-tab type switch and the search text in
 * top_view. Each filter pick, search, tab change or pull-down writes a field and calls reloadData.
 * reloadData resets paging, clears the list, closes the popups and asks loadPageData for page 1.
 * loadPageData reads every filter field at call time, so a field must be set before the reload.
 * Pull-up raises pageNo until totalPage is reached. The popups are lazy, but the first reloadData
 * in onCreate builds all four through dismissAllWindows.
 */
package com.quadalio.hjf.ui.activity.agency.merchantreport

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.PageBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyMerchantReportMgtAdapter
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_agency_transmerchant_mgt.*

@RequiresApi(Build.VERSION_CODES.M)
class AgencyMerchantReportMGTAct : BaseActivity(), OnRefreshLoadMoreListener{

    // These four adapters are lateinit and are assigned only inside the matching create*Window.
    // Each of those first runs when dismissAllWindows touches the lazy window during onCreate's
    // reloadData, so nothing may read an adapter before that.
    private lateinit var reportStateSonAdapter: StringChoiceAdapter
    private lateinit var alireportStateSonAdapter: StringChoiceAdapter
    private lateinit var wecahtreportStateSonAdapter: StringChoiceAdapter
    private lateinit var instateSonAdapter: StringChoiceAdapter
    // Initial checked row for all four choice adapters; nothing in the class changes it, so every
    // list opens with row 0 marked.
    private var selectedPosition = 0

    // Labels for the review-state picker; a clicked row position indexes this array directly, so
    // its order must match the label-to-code mapping in createInstateWindow.
    private val instateStates = arrayOf("全部", "有效", "审核中", "未通过")
    // Labels for the union-pay picker; the extra last label maps to code 4 in createReportWindow.
    private val reportStates = arrayOf("全部", "暂不支持", "未开通", "已开通", "申请中", "开通失败", "待选择结算卡")
    // Shared by the Alipay and WeChat pickers; it equals reportStates without its last entry, so
    // those pickers show six rows.
    private val openStatusNames = arrayOf("全部", "暂不支持", "未开通", "已开通", "申请中", "开通失败")
    // Each drop view is a separate inflation of the same layout, so every popup has its own
    // son_list and vtype_dismiss views.
    private val dropReportStateView by lazy {
        val view = LayoutInflater.from(this@AgencyMerchantReportMGTAct)
            .inflate(com.code.haijiefu.R.layout.drop_type_view, null)
        view

    }

    private val dropAliReportStateView by lazy {
        val view = LayoutInflater.from(this@AgencyMerchantReportMGTAct)
            .inflate(com.code.haijiefu.R.layout.drop_type_view, null)
        view

    }

    private val dropWechatReportStateView by lazy {
        val view = LayoutInflater.from(this@AgencyMerchantReportMGTAct)
            .inflate(com.code.haijiefu.R.layout.drop_type_view, null)
        view

    }

    private val dropinstateView by lazy {
        val view = LayoutInflater.from(this@AgencyMerchantReportMGTAct)
            .inflate(com.code.haijiefu.R.layout.drop_type_view, null)
        view

    }

    // Lazy, so each popup is built on first access, and that first access is dismissAllWindows in
    // onCreate's reloadData rather than the first tap.
    private val reportWindowLazy by lazy { createReportWindow() }
    private val aliWindowLazy by lazy { createAliWindow() }
    private val wechatWindowLazy by lazy { createWechatWindow() }
    private val instateWindowLazy by lazy { createInstateWindow() }
    // Attached to recyclerView in initViews; reloadData clears it and loadPageData fills it.
    val adapterLazy by lazy { AgencyMerchantReportMgtAdapter(this@AgencyMerchantReportMGTAct) }

    // Page count from the last successful response; it stays 0 until one succeeds, so a pull-up
    // before then goes straight to no more data.
    private var totalPage = 0
    // Only the tab listener changes this, so users whose client type hides the tabs always send 1.
    var selType = "1"//1.自营 2.团队

    // Each status field stays empty until a row is picked in the matching popup; loadPageData
    // sends whatever these fields hold when it runs.
    private var unionpayOpenStatus = ""//-1.暂不支持 0.未开通 1.已开通 2.申请中 3.开通失败",
    private var alipayOpenStatus = ""//同上
    private var wechatOpenStatus = ""//同上
    private var reportRespCode = ""//1.审核中 2.有效 3.不通过
    // 1-based page number sent to the server; reloadData resets it, onLoadMore raises it and
    // onError steps it back.
    private var pageNo = 1
    // initViews wires the listeners and attaches the adapter before the first page request goes
    // out.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_transmerchant_mgt)
        initViews()
        reloadData()
    }

    // Starts a fresh query: page 1, an empty list and load-more re-enabled after any earlier
    // setNoMoreData(true). Dismissing the popups here also closes the one whose row was just
    // tapped.
    private fun reloadData() {
        pageNo = 1
        adapterLazy.clearItems()
        smartRefresh.setNoMoreData(false)
        dismissAllWindows()
        loadPageData()
    }

    // Reading isShowing on each lazy property creates any popup not yet built, so the first call
    // builds all four windows and their adapters.
    private fun dismissAllWindows() {
        if (reportWindowLazy.isShowing) {
            reportWindowLazy.dismiss()
        }
        if (instateWindowLazy.isShowing) {
            instateWindowLazy.dismiss()
        }
        if (aliWindowLazy.isShowing) {
            aliWindowLazy.dismiss()
        }
        if (wechatWindowLazy.isShowing) {
            wechatWindowLazy.dismiss()
        }
    }

    // Builds the Alipay popup; a row tap marks the row, bolds and relabels tv_ali_state, stores
    // the matching code and reloads. For example, tapping row 3 shows openStatusNames[3] and sets
    // alipayOpenStatus to 1.
    private fun createAliWindow(): PopupWindow {

        alireportStateSonAdapter =
            StringChoiceAdapter(this@AgencyMerchantReportMGTAct, selectedPosition)
        dropAliReportStateView.findViewById<ListView>(R.id.son_list)
            .setOnItemClickListener { _, _, position, _ ->
                alireportStateSonAdapter.setSelectedIndex(position)
                emboldenView(tv_ali_state)
                tv_ali_state.text = openStatusNames[position]
                alipayOpenStatus = when (openStatusNames[position]) {
                    "全部" -> ""
                    "暂不支持" -> "-1"
                    "未开通" -> "0"
                    "已开通" -> "1"
                    "申请中" -> "2"
                    "开通失败" -> "3"
                    else -> ""
                }
                reloadData()
            }
        // The adapter is attached after the listener; setItems gets selectedPosition, so row 0
        // starts checked.
        dropAliReportStateView.findViewById<ListView>(R.id.son_list).adapter = alireportStateSonAdapter
        alireportStateSonAdapter.setItems(openStatusNames, selectedPosition)
        val dismissView = dropAliReportStateView.findViewById<View>(R.id.vtype_dismiss)
        // clicks within 800 ms of the previous one are ignored
        dismissView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A view that implements Checkable skips the time check, so every click on it passes.
            if (currentTimeMillis - getViewTagLong(dismissView) > 800L || dismissView is Checkable) {
                setViewTagLong(dismissView, currentTimeMillis)
                aliWindowLazy.dismiss()
            }
        }

        // The returned popup wraps the same view whose listeners were set above.
        return createPopupWindow(dropAliReportStateView)
    }

    // Union-pay popup; same flow as createAliWindow but over reportStates, whose last row puts
    // code 4 into unionpayOpenStatus.
    private fun createReportWindow(): PopupWindow {

        reportStateSonAdapter =
            StringChoiceAdapter(this@AgencyMerchantReportMGTAct, selectedPosition)
        dropReportStateView.findViewById<ListView>(R.id.son_list)
            .setOnItemClickListener { _, _, position, _ ->
                reportStateSonAdapter.setSelectedIndex(position)
                emboldenView(tv_report_state)
                tv_report_state.text = reportStates[position]
                unionpayOpenStatus = when (reportStates[position]) {
                    "全部" -> ""
                    "暂不支持" -> "-1"
                    "未开通" -> "0"
                    "已开通" -> "1"
                    "申请中" -> "2"
                    "开通失败" -> "3"
                    "待选择结算卡" -> "4"
                    else -> ""
                }
                reloadData()
            }
        dropReportStateView.findViewById<ListView>(R.id.son_list).adapter = reportStateSonAdapter
        reportStateSonAdapter.setItems(reportStates, selectedPosition)
        val dismissView = dropReportStateView.findViewById<View>(R.id.vtype_dismiss)
        // clicks within 800 ms of the previous one are ignored
        dismissView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(dismissView) > 800L || dismissView is Checkable) {
                setViewTagLong(dismissView, currentTimeMillis)
                reportWindowLazy.dismiss()
            }
        }

        return createPopupWindow(dropReportStateView)
    }

    // WeChat popup over openStatusNames; a tapped row sets wechatOpenStatus through the same
    // label-to-code mapping as the Alipay popup.
    private fun createWechatWindow(): PopupWindow {

        wecahtreportStateSonAdapter =
            StringChoiceAdapter(this@AgencyMerchantReportMGTAct, selectedPosition)
        dropWechatReportStateView.findViewById<ListView>(R.id.son_list)
            .setOnItemClickListener { _, _, position, _ ->
                wecahtreportStateSonAdapter.setSelectedIndex(position)
                emboldenView(tv_wechat_state)
                tv_wechat_state.text = openStatusNames[position]
                wechatOpenStatus = when (openStatusNames[position]) {
                    "全部" -> ""
                    "暂不支持" -> "-1"
                    "未开通" -> "0"
                    "已开通" -> "1"
                    "申请中" -> "2"
                    "开通失败" -> "3"
                    "待选择结算卡" -> "4"
                    else -> ""
                }
                reloadData()
            }
        dropWechatReportStateView.findViewById<ListView>(R.id.son_list).adapter = wecahtreportStateSonAdapter
        wecahtreportStateSonAdapter.setItems(openStatusNames, selectedPosition)
        val dismissView = dropWechatReportStateView.findViewById<View>(R.id.vtype_dismiss)
        // clicks within 800 ms of the previous one are ignored
        dismissView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(dismissView) > 800L || dismissView is Checkable) {
                setViewTagLong(dismissView, currentTimeMillis)
                wechatWindowLazy.dismiss()
            }
        }

        return createPopupWindow(dropWechatReportStateView)
    }

    // Review-state popup; its codes are not in row order. Row 1 sends 2, row 2 sends 1, row 3
    // sends 3 and row 0 sends an empty value.
    private fun createInstateWindow(): PopupWindow {

        instateSonAdapter =
            StringChoiceAdapter(this@AgencyMerchantReportMGTAct, selectedPosition)
        dropinstateView.findViewById<ListView>(R.id.son_list)
            .setOnItemClickListener { _, _, position, _ ->
                instateSonAdapter.setSelectedIndex(position)
                emboldenView(tv_state)
                tv_state.text = instateStates[position]
                reportRespCode = when (instateStates[position]) {
                    "全部" -> ""
                    "有效" -> "2"
                    "审核中" -> "1"
                    "未通过" -> "3"
                    else -> ""
                }
                reloadData()
            }
        dropinstateView.findViewById<ListView>(R.id.son_list).adapter = instateSonAdapter
        instateSonAdapter.setItems(instateStates, selectedPosition)
        val dismissView = dropinstateView.findViewById<View>(R.id.vtype_dismiss)
        // clicks within 800 ms of the previous one are ignored
        dismissView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(dismissView) > 800L || dismissView is Checkable) {
                setViewTagLong(dismissView, currentTimeMillis)
                instateWindowLazy.dismiss()
            }
        }

        return createPopupWindow(dropinstateView)
    }

    // Each status label opens its own popup under llT, with the same 800 ms guard used on the
    // dismiss areas.
    private fun initViews() {
        // clicks within 800 ms of the previous one are ignored
        tv_state.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(tv_state) > 800L || tv_state is Checkable) {
                setViewTagLong(tv_state, currentTimeMillis)
                instateWindowLazy.showAsDropDown(llT, 0, 0, 80)
            }
        }
        tv_report_state.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(tv_report_state) > 800L || tv_report_state is Checkable) {
                setViewTagLong(tv_report_state, currentTimeMillis)
                reportWindowLazy.showAsDropDown(llT, 0, 0, 80)
            }
        }
        tv_wechat_state.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(tv_wechat_state) > 800L || tv_wechat_state is Checkable) {
                setViewTagLong(tv_wechat_state, currentTimeMillis)
                wechatWindowLazy.showAsDropDown(llT, 0, 0, 80)
            }
        }
        tv_ali_state.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(tv_ali_state) > 800L || tv_ali_state is Checkable) {
                setViewTagLong(tv_ali_state, currentTimeMillis)
                aliWindowLazy.showAsDropDown(llT, 0, 0, 80)
            }
        }

        // A search only triggers a reload; loadPageData reads the text itself from top_view.
        top_view.setOnTopSearchListener { reloadData() }

        // Client user types 1 and 2 get no tabs and keep selType at 1; every other type gets two
        // tabs.
        if (AppConfig.getClientUserType() == "1" || AppConfig.getClientUserType() == "2") {
            tablayout.visibility = View.GONE
        } else {
            tablayout.visibility = View.VISIBLE
            // The tabs are added, with the first selected, before the listener is attached, so
            // building them triggers no reload; selType's default of 1 matches tab 0.
            tablayout.addTab(tablayout.newTab().setText("自营商户"),true)
            tablayout.addTab(tablayout.newTab().setText("团队商户"))
            tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab) {

                    // Tab 0 sends selType 1 and tab 1 sends 2; tapping the current tab again does
                    // nothing because onTabReselected is empty.
                    when(tab.position){
                        0->{
                            selType = "1"//1.自营 2.团队
                        }
                        1->{
                            selType = "2"//1.自营 2.团队
                        }


                    }
                    reloadData()
                }
            })
        }
        RecyclerViewHelper.setupVerticalLayout(recyclerView)
        RecyclerViewHelper.setupMaterialHeader(smartRefresh)
        // This listener routes pull-down to onRefresh and pull-up to onLoadMore.
        smartRefresh.setOnRefreshLoadMoreListener(this@AgencyMerchantReportMGTAct)
        RecyclerViewHelper.addDefaultDecoration(recyclerView)
        recyclerView.adapter = adapterLazy

    }

    // Puts every filter field and the paging values into one map; empty strings are sent as they
    // are, and the request is registered through addDisposable.
    private fun loadPageData() {
        val params = HashMap<String, String>()
        params["selType"] = selType
        params["nameOrMobile"] = top_view.getSearchText()
        params["reportRespCode"] = reportRespCode
        params["unionpayOpenStatus"] = unionpayOpenStatus
        params["wechatOpenStatus"] = wechatOpenStatus
        params["alipayOpenStatus"] = alipayOpenStatus

        params["pageNo"] = pageNo.toString()
        // Fixed page size of 20; the totalPage from the response is what limits onLoadMore.
        params["pageSize"] = "20"

        addDisposable(NetWorks.pageMerchantSignOrder(params, object : CommDataObserver<PageBean>(
            this
        ) {
            override fun onSuccess(totalBean: PageBean) {
                totalPage = totalBean.getTotalPage()
                val rows = totalBean.getRows()
                // Page 1 replaces the list and later pages append; an empty page shows the empty
                // state whatever pageNo is.
                if (rows.isNotEmpty()) {
                    frameEmptyLaout.showContent()

                    if (pageNo > 1) {
                        adapterLazy.addItems(totalBean.getRows())
                    } else {
                        adapterLazy.setItems(totalBean.getRows())
                    }

                } else {
                    frameEmptyLaout.showEmpty()
                }
            }

            // Ends both spinners once the request finishes.
            override fun onComplete() {
                super.onComplete()
                stopRefreshAndLoad()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // The error view replaces only an empty list, so rows already loaded stay visible.
                if (adapterLazy.getItems().size <= 0) {
                    frameEmptyLaout.showError()
                }
                // Undoes the increment from onLoadMore so the next pull-up retries the same page;
                // a failed page 3 leaves pageNo at 2.
                if (pageNo > 1) {
                    pageNo = pageNo - 1
                }
                stopRefreshAndLoad()
            }
        }))
    }

    private fun emboldenView(view: TextView){
        setTextBold(view, true)
    }
    // Fakes bold by flagging the view's Paint and posting a redraw; a null view is ignored and any
    // exception is swallowed.
    private fun setTextBold(view: TextView?, bold: Boolean) {
        if(view!=null){
            try {
                view.getPaint()?.setFakeBoldText(bold)
                view.postInvalidate()
            } catch (t: Throwable) { }
        }

    }

    // Called from both onComplete and onError, so neither the header nor the footer keeps
    // spinning.
    private fun stopRefreshAndLoad() {
        smartRefresh.finishRefresh(false)
        smartRefresh.finishLoadMore(false)
    }

    // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT; with focus, a background drawable
    // and outside touch enabled, a tap outside closes the popup.
    fun createPopupWindow(popView: View): PopupWindow {
        val popupWindow = PopupWindow(popView, -1, -2, true)
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(90000000))
        popupWindow.isOutsideTouchable = true
        popupWindow.animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
        return popupWindow
    }

    // Pull-down restarts from page 1 with the current filters.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadData()
    }

    // Fetches the next page only while pages remain. With totalPage 3, pageNo 2 loads page 3; at
    // pageNo 3 the footer shows no more data until reloadData clears that flag.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (totalPage > pageNo) {
            pageNo = pageNo + 1
            loadPageData()
        } else {
            smartRefresh.finishLoadMore()
            smartRefresh.setNoMoreData(true)
        }
    }
}
