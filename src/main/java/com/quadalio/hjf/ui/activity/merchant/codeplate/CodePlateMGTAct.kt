/*
 * Shows a merchant's code plates as a paged list with pull-to-refresh, load-more, a search box,
 * three dropdown filters and buttons that open the add and edit screens. Resuming, searching,
 * pulling down and choosing any dropdown option all go through resetAndReload, which returns to
 * page 1, empties the adapter and calls loadCodePlates. That method sends pageNo, statusFilter and
 * the search text to NetWorks.queryMerchantQrCode, then replaces or extends the adapter's items
 * with the response rows. pageNo, totalPages and statusFilter are the state shared between the
 * loader, the paging callbacks and the state popup.
 */
package com.quadalio.hjf.ui.activity.merchant.codeplate

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CodePlateBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.CodePlateAdapter
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_codeplate_mgt.*
import kotlinx.android.synthetic.main.drop_type_view.view.*

import java.util.HashMap

class CodePlateMGTAct : BaseActivity(), OnRefreshLoadMoreListener {

    /**
     * One-based page number. onLoadMore raises it, resetAndReload sets it back to 1, and a failed
     * request above page 1 lowers it again.
     */
    private var pageNo = 1
    // 状态筛选："" 全部 "1" 有效 "2" 无效
    private var statusFilter = "1"
    /**
     * Page count from the last successful response. onLoadMore compares it with pageNo to decide
     * whether another page exists.
     */
    private var totalPages = 0

    /**
     * The name and staff popups both list these options. Their when branches match these exact
     * strings, so changing an option's text means changing the matching branch as well.
     */
    private val tradeResultOptions = arrayOf("全部", "交易成功", "交易失败")
    private val validityOptions = arrayOf("全部", "有效", "无效")
    /**
     * Index that each popup's StringChoiceAdapter highlights first. It is only read, and only when
     * a popup is built.
     */
    private var selectedTypeIndex = 0

    /**
     * Each popup is built on first access. closeAllPopups reads isShowing on all three, so the
     * first resetAndReload from onResume builds every popup before any tap.
     */
    private val namePopup: PopupWindow by lazy { buildNamePopup() }
    private val staffPopup: PopupWindow by lazy { buildStaffPopup() }
    private val statePopup: PopupWindow by lazy { buildStatePopup() }
    /**
     * One adapter instance serves the whole screen. Both the loader and the item click handler
     * reach it through getCodePlateAdapter.
     */
    private val adapter by lazy { CodePlateAdapter(this) }


    /**
     * Called from the network observer with the response's totalPage.
     */
    fun setTotalPages(pages: Int) { totalPages = pages }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_codeplate_mgt)
        initViews()
    }

    /**
     * Runs on every resume, including a return from the add or edit screen, so the list is fetched
     * again from page 1 each time.
     */
    override fun onResume() {
        super.onResume()
        // 页面恢复时刷新一次
        resetAndReload()
    }

    /** 通用重置 + 重新加载（含列表清空与刷新状态复位） */
    private fun resetAndReload() {
        // pageNo must be back to 1 before loadCodePlates runs, or the request would fetch a later
        // page into an emptied list.
        pageNo = 1
        getCodePlateAdapter().clearItems()
        // Re-enables load-more in case an earlier state marked the list as finished.
        smartRefresh.setNoMoreData(false)
        closeAllPopups()
        loadCodePlates()
    }

    /**
     * Dismisses only the popups that are currently shown.
     */
    private fun closeAllPopups() {
        if (namePopup.isShowing) namePopup.dismiss()
        if (staffPopup.isShowing) staffPopup.dismiss()
        if (statePopup.isShowing) statePopup.dismiss()
    }

    private fun buildNamePopup(): PopupWindow {
        val popupView = LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_type_view, null)
        val vtypeDismiss = popupView.findViewById<View>(R.id.vtype_dismiss)
        // Debounced dismiss: a tap counts only when more than 800 ms have passed since the last
        // accepted tap stored in the view's tag. For example, taps at 1000 ms and 1500 ms differ
        // by 500, so the second is ignored. Checkable views skip this check.
        vtypeDismiss.setOnClickListener { v: View ->
            val currentClickTime = System.currentTimeMillis()
            val lastClickTime = getViewTagLong(vtypeDismiss)
            if (currentClickTime - lastClickTime > 800 || v is Checkable) {
                setViewTagLong(vtypeDismiss, currentClickTime)
                namePopup.dismiss()
            }
        }
        val adapter = StringChoiceAdapter(this, selectedTypeIndex)
        popupView.findViewById<ListView>(R.id.son_list).adapter = adapter
        adapter.setItems(tradeResultOptions, selectedTypeIndex)
        // Highlights the chosen row, bolds the header label and sets its text, then reloads from
        // page 1. "全部" puts back the placeholder text "交易状态".
        popupView.son_list.setOnItemClickListener { _, _, position, _ ->
            adapter.setSelectedIndex(position)
            markSelected(tvName)
            when (tradeResultOptions.get(position)) {
                "全部" -> {
                    tvName.text = "交易状态"
                    resetAndReload()
                }
                "交易成功" -> {
                    tvName.text = "交易成功"
                    resetAndReload()
                }
                "交易失败" -> {
                    tvName.text = "交易失败"
                    resetAndReload()
                }
            }
        }
        // Full-width popup with a content-sized height. Being focusable, with a background
        // drawable and outside touches enabled, lets a tap outside close it.
        return PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
        }
    }

    /**
     * Same layout and flow as the name popup, but it drives the tvStaff label and dismisses
     * staffPopup.
     */
    private fun buildStaffPopup(): PopupWindow {
        val popupView = LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_type_view, null)
        val adapter = StringChoiceAdapter(this, selectedTypeIndex)
        popupView.findViewById<ListView>(R.id.son_list).adapter = adapter
        adapter.setItems(tradeResultOptions, selectedTypeIndex)
        val vtypeDismiss = popupView.findViewById<View>(R.id.vtype_dismiss)
        vtypeDismiss.setOnClickListener { v: View ->
            val currentClickTime = System.currentTimeMillis()
            val lastClickTime = getViewTagLong(vtypeDismiss)
            if (currentClickTime - lastClickTime > 800 || v is Checkable) {
                setViewTagLong(vtypeDismiss, currentClickTime)
                staffPopup.dismiss()
            }
        }
        popupView.son_list.setOnItemClickListener { _, _, position, _ ->
            adapter.setSelectedIndex(position)
            markSelected(tvStaff)
            when (tradeResultOptions.get(position)) {
                "全部" -> {
                    tvStaff.text = "交易状态"
                    resetAndReload()
                }
                "交易失败" -> {
                    tvStaff.text = "交易失败"
                    resetAndReload()
                }
                "交易成功" -> {
                    tvStaff.text = "交易成功"
                    resetAndReload()
                }
            }
        }

        return PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
        }
    }

    /**
     * The only popup that changes request parameters. It maps the chosen option to statusFilter
     * before reloading.
     */
    private fun buildStatePopup(): PopupWindow {
        val popupView = LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_type_view, null)
        val adapter = StringChoiceAdapter(this, selectedTypeIndex)
        popupView.findViewById<ListView>(R.id.son_list).adapter = adapter
        adapter.setItems(validityOptions, selectedTypeIndex)
        val vtypeDismiss = popupView.findViewById<View>(R.id.vtype_dismiss)
        vtypeDismiss.setOnClickListener { v: View ->
            val currentClickTime = System.currentTimeMillis()
            val lastClickTime = getViewTagLong(vtypeDismiss)
            if (currentClickTime - lastClickTime > 800 || v is Checkable) {
                setViewTagLong(vtypeDismiss, currentClickTime)
                statePopup.dismiss()
            }
        }
        popupView.son_list.setOnItemClickListener { _, _, position, _ ->
            adapter.setSelectedIndex(position)
            markSelected(tvState)
            // The label takes the option text first. Only the "全部" branch below replaces it, with
            // the placeholder "状态".
            tvState.text = validityOptions[position]
            when (validityOptions[position]) {
                "全部" -> {
                    tvState.text = "状态"
                    statusFilter = ""
                }
                "无效" -> {
                    statusFilter = "2"
                }
                "有效" -> {
                    statusFilter = "1"
                }
            }
            // A single reload after the when, so all three options fetch with the statusFilter
            // just set.
            resetAndReload()
        }
        return PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
        }
    }

    private fun initViews() {
        // RecyclerView配置
        RecyclerViewHelper.addDefaultDecoration(recyclerView)
        RecyclerViewHelper.setupVerticalLayout(recyclerView)

        // 刷新组件配置
        RecyclerViewHelper.setupMaterialHeader(smartRefresh)
        smartRefresh.setOnRefreshLoadMoreListener(this)

        recyclerView.adapter = getCodePlateAdapter()
        // Opens the edit screen with the tapped row's item under the extra key "codePlate".
        getCodePlateAdapter().setOnItemClickListener { _, position ->
            startActivity(Intent(this, EditCodePlateAct::class.java).putExtra("codePlate", getCodePlateAdapter().getItem(position)))
        }
        // The search action only reloads. loadCodePlates reads the current etCodeplate text
        // itself.
        top_view.setOnTopSearchListener { resetAndReload() }

        recycler_btn_next.visibility = View.VISIBLE
        recycler_btn_next.text = "新增码牌"
        recycler_btn_next.setOnClickListener { v: View ->
            val currentClickTime = System.currentTimeMillis()
            val lastClickTime = getViewTagLong(recycler_btn_next)
            if (currentClickTime - lastClickTime > 800 || v is Checkable) {
                setViewTagLong(recycler_btn_next, currentClickTime)
                openActivity(AddCodePlateAct::class.java)
            }
        }

        tvName.setOnClickListener { v: View ->
            val currentClickTime = System.currentTimeMillis()
            val lastClickTime = getViewTagLong(tvName)
            if (currentClickTime - lastClickTime > 800 || v is Checkable) {
                setViewTagLong(tvName, currentClickTime)
                // Drops the popup beneath the tapped label. tvStaff and tvState use the same
                // debounce and placement below.
                namePopup.showAsDropDown(tvName, 0, 0, Gravity.BOTTOM)
            }
        }
        tvStaff.setOnClickListener { v: View ->
            val currentClickTime = System.currentTimeMillis()
            val lastClickTime = getViewTagLong(tvStaff)
            if (currentClickTime - lastClickTime > 800 || v is Checkable) {
                setViewTagLong(tvStaff, currentClickTime)
                staffPopup.showAsDropDown(tvStaff, 0, 0, Gravity.BOTTOM)
            }
        }
        tvState.setOnClickListener { v: View ->
            val currentClickTime = System.currentTimeMillis()
            val lastClickTime = getViewTagLong(tvState)
            if (currentClickTime - lastClickTime > 800 || v is Checkable) {
                setViewTagLong(tvState, currentClickTime)
                statePopup.showAsDropDown(tvState, 0, 0, Gravity.BOTTOM)
            }
        }
    }

    /** 分页加载码牌 */
    private fun loadCodePlates() {
        // Builds a fresh map on every call, with a fixed page size of 20. An empty search box
        // sends an empty qrcodeName.
        val param: MutableMap<String, String> = HashMap()
        param["pageNo"] = pageNo.toString()
        param["pageSize"] = "20"
        param["status"] = statusFilter   // "" 全部 | "1" 有效 | "2" 无效
        param["qrcodeName"] = etCodeplate.text.toString()
        addDisposable(NetWorks.queryMerchantQrCode(param, object : CommDataObserver<CodePlateBean>(this) {
            override fun onSuccess(t: CodePlateBean) {
                setTotalPages(t.totalPage)
                // When rows are returned, page 1 replaces the adapter's items and later pages
                // append to them. An empty rows list switches the frame to its empty view whatever
                // the page number.
                if (t.rows.size > 0) {
                    frameEmptyLaout.showContent()
                    if (pageNo > 1) {
                        getCodePlateAdapter().addItems(t.rows)
                    } else {
                        getCodePlateAdapter().setItems(t.rows)
                    }
                } else {
                    frameEmptyLaout.showEmpty()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again. For example, a failing page 3 leaves pageNo at 2, and the next
                // onLoadMore requests 3.
                if (pageNo > 1) pageNo--
                frameEmptyLaout.showError()
                stopRefreshing()
            }

            // Ends both the refresh and load-more indicators, since the request may have come from
            // either gesture.
            override fun onComplete() {
                super.onComplete()
                stopRefreshing()
            }
        }))
    }

    /**
     * Bolds the label and turns it black. Nothing shown here ever reverses it, so a label stays
     * marked after its first selection.
     */
    private fun markSelected(view: TextView) {
        setTextBold(view, true)
        view.setTextColor(resources.getColor(com.code.haijiefu.R.color.c_000000))
    }

    /**
     * Ignores a null view and swallows any error from the paint change. postInvalidate asks for a
     * redraw so the fake bold shows up.
     */
    private fun setTextBold(view: TextView?, isBold: Boolean) {
        if (view == null) return
        try {
            view.paint?.isFakeBoldText = isBold
            view.postInvalidate()
        } catch (t: Throwable) { /* ignore */ }
    }

    private fun stopRefreshing() {
        smartRefresh.finishRefresh(false)
        smartRefresh.finishLoadMore(false)
    }

    fun getCodePlateAdapter(): CodePlateAdapter { return adapter }

    /**
     * Pull-down refresh goes through the same reset path as the filters.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) { resetAndReload() }

    /**
     * Loads the next page only while totalPages is greater than pageNo. For example, pageNo 1 with
     * totalPages 3 fetches page 2. Otherwise it ends loading without sending a request.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) { if (totalPages > pageNo) { pageNo++; loadCodePlates() } else { smartRefresh.finishLoadMore();smartRefresh.setNoMoreData(false) } }
}
