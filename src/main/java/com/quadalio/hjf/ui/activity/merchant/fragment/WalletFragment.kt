/*
 * Shows merchant transaction totals in two linked charts with pull-to-refresh and a payment-type
 * filter. refreshData sends a first request (queryDateType "1"), fills the bar chart and
 * tv_CurAmount from its dayCounts, and passes the last item's date to loadDayCounts. That second
 * request (queryDateType "2") builds the line chart. Selecting a bar runs only the second stage
 * for that bar's date. Both requests read transChannel and transType. transType is set by the
 * filter popup and takes effect when btn_next triggers a refresh.
 */
package com.quadalio.hjf.ui.activity.merchant.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.MerchantTransDay
import com.quadalio.hjf.common.recycler.SimpleCommonRecyclerAdapter
import com.quadalio.hjf.common.recycler.initList
import com.quadalio.hjf.common.recycler.initRefresh
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.ToastUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.DropStringAdapter
import com.quadalio.hjf.ui.view.BarChartView
import com.quadalio.hjf.ui.view.chart.MerchantDaysAmountChartData
import com.pelritra.chart.ChartHelper
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.google.android.flexbox.FlexboxLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.math.BigDecimal
import java.net.UnknownHostException

class WalletFragment : BaseFragment(), OnRefreshListener {

    /**
     * Stays null until initView stores the result of createDropPopup, so the dismiss handlers and
     * the ivScreen toggle do nothing before then.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Must be assigned before createDropPopup runs, because that method attaches it to rgType and
     * fills it; initView keeps this order.
     */
    private var dropAdapter: DropStringAdapter? = null
    /**
     * onChecked maps each label's text back to a transType code, so renaming a label here needs
     * the same change in that when expression.
     */
    private val tabNames = arrayOf("全部", "微信支付", "支付宝支付", "云闪付扫码", "EPOS支付", "POS刷卡")

    /**
     * Dims or undims the whole host window by writing the alpha attribute back. It uses
     * activity!!, so it may only run while the fragment is attached.
     */
    private fun applyWindowAlpha(alpha: Float) {
        val window = activity!!.window
        val lp = window.attributes
        lp.alpha = alpha
        activity!!.window.attributes = lp
    }

    /**
     * Inflated once, on first use inside createDropPopup, and with no parent, so the popup
     * supplies its layout size.
     */
    private val dropAgencyView: View by lazy {
        LayoutInflater.from(activity).inflate(com.code.haijiefu.R.layout.drop_channel_type, null)
    }

    /**
     * The three click handlers refer to the popupWindow field, not the local built at the end.
     * They act only after initView has stored the returned popup.
     */
    private fun createDropPopup(): PopupWindow {
        val flexBoxLayoutManager = FlexboxLayoutManager(activity)
        flexBoxLayoutManager.setFlexWrap(1)
        flexBoxLayoutManager.setFlexDirection(0)
        flexBoxLayoutManager.setJustifyContent(0)
        dropAgencyView.findViewById<RecyclerView>(R.id.rgType).layoutManager = flexBoxLayoutManager
        dropAgencyView.findViewById<RecyclerView>(R.id.rgType).adapter = dropAdapter
        dropAdapter?.items = tabNames.toMutableList()
        dropAdapter?.setOnCheckedListener(object : DropStringAdapter.StringCheckedListener {
            // Only records a code; nothing reloads until btn_next is clicked. For example, tapping
            // tabNames[1] stores "2", while tabNames[0] or any unmatched text stores an empty
            // string, which both requests send unchanged.
            override fun onChecked(position: Int, text: String) {
                val type = when (text) {
                    "全部" -> ""
                    "微信支付" -> "2"
                    "支付宝支付" -> "3"
                    "云闪付扫码" -> "1"
                    "EPOS支付" -> "4"
                    "POS刷卡" -> "5"
                    else -> ""
                }
                transType = type
            }
        })
        // Each click handler ignores repeated clicks within 800 ms
        val dismissView = dropAgencyView.findViewById<View>(R.id.v_dismiss)
        dismissView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The last accepted click time is stored as a long tag on the view itself, so each
            // view throttles on its own. Clicks at 1000 ms and 1500 ms: the second is ignored
            // because 500 is not above 800.
            if (currentTimeMillis - getViewTagLong(dismissView) > 800L || dismissView is Checkable) {
                setViewTagLong(dismissView, currentTimeMillis)
                popupWindow?.dismiss()
            }
        }
        val cancelButton = dropAgencyView.findViewById<Button>(R.id.btnCancel)
        cancelButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(cancelButton) > 800L || cancelButton is Checkable) {
                setViewTagLong(cancelButton, currentTimeMillis)
                popupWindow?.dismiss()
            }
        }
        val nextButton = dropAgencyView.findViewById<Button>(R.id.btn_next)
        nextButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(nextButton) > 800L || nextButton is Checkable) {
                setViewTagLong(nextButton, currentTimeMillis)
                popupWindow?.dismiss()
                // Runs after dismissing, so both requests repeat with the transType just chosen.
                refreshData()
            }
        }
        val popupWindow = PopupWindow(dropAgencyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(90000000))
        popupWindow.isOutsideTouchable = true
        popupWindow.animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
        // Fires however the popup closes: a button, an outside touch or the ivScreen toggle. It
        // always restores full window alpha after the 0.7 dimming.
        popupWindow.setOnDismissListener {
            applyWindowAlpha(1f)
        }
        return popupWindow
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only becoming visible again reloads the charts; hiding triggers nothing.
        if (!hidden) {
            LogUtil.log("测试=====数据统计---onHiddenChanged")
            refreshData()
        }
    }

    /**
     * Created on first access in initView, where it becomes recyclerView's adapter.
     */
    private val transAdapter: SimpleCommonRecyclerAdapter<MerchantTransDay.DaysTrans> by lazy {
        SimpleCommonRecyclerAdapter<MerchantTransDay.DaysTrans>(com.code.haijiefu.R.layout.item_wallet_trans, 11)
    }
    /**
     * Sent as transChn in both requests; no code here reassigns it.
     */
    private var transChannel = "1007"
    var transType = ""

    //数据统计
    val amountList = mutableListOf<Double>()
    val dateList = mutableListOf<String>()

    val convertor by lazy { MerchantDaysAmountChartData() }

    /**
     * These fields hold chart state from the latest second-stage response. unit is empty and
     * scaleValue is 10.0 until one succeeds.
     */
    private var showPoints = false
    private var entries: List<Entry> = ArrayList()
    private var markLabels: List<String> = ArrayList()
    private var dateLabels: List<String> = ArrayList()
    private var scaleValue = 10.0
    private var unit = ""

    private fun loadYearMonthCounts() {
        val maps = hashMapOf<String, String>()
        maps["transChn"] = transChannel
        maps["queryDateType"] = "1"
        // The first stage sends an empty month date. The second stage fills this key with a date
        // from this response.
        maps["queryMonthDate"] = ""
        maps["transType"] = transType
        val disposable =
            NetWorks.yearMonthCountList(maps, object : CommDataObserver<MerchantTransDay>(activity, false) {
                override fun onSuccess(months: MerchantTransDay) {
                    amountList.clear()
                    dateList.clear()
                    months.dayCounts.forEach {
                        amountList.add(it.dayTransAmountTotal.toDouble())
                        dateList.add(it.date)
                    }
                    requireView().findViewById<BarChartView>(R.id.barchartView).setData(amountList, dateList)
                    // If dayCounts has three items, item 2 supplies the amount text and the date
                    // passed on, and the refresh then ends in the second stage's callbacks. With
                    // no items no second request runs, so the refresh is ended here.
                    if (months.dayCounts.size > 0) {
                        requireView().findViewById<TextView>(R.id.tv_CurAmount).text =
                            months.dayCounts[months.dayCounts.size - 1].dayTransAmountTotal
                        val lastMonth = months.dayCounts[months.dayCounts.size - 1].date
                        loadDayCounts(lastMonth)
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                }
            })
        addDisposable(disposable)
    }

    /**
     * Called after a first-stage success and on bar selection. monthDate is always a date string
     * taken from first-stage dayCounts.
     */
    private fun loadDayCounts(monthDate: String) {
        val maps = hashMapOf<String, String>()
        maps["queryMonthDate"] = monthDate
        maps["transChn"] = transChannel
        maps["queryDateType"] = "2"
        maps["transType"] = transType
        val disposable =
            NetWorks.yearMonthCountList(maps, object : CommDataObserver<MerchantTransDay>(activity, false) {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(wallet: MerchantTransDay) {//日列表
                    // Reverses the response list in place before any chart data is built, e.g.
                    // [d3, d2, d1] becomes [d1, d2, d3].
                    wallet.dayCounts.reverse()
                    // A single item is appended again, so the converter and chart receive two
                    // identical entries.
                    if (wallet.dayCounts.size == 1) wallet.dayCounts.add(wallet.dayCounts[0])
                    val maxTrans = wallet.dayCounts.maxByOrNull {
                        it.dayTransAmountTotal.toDouble()
                    }
                    // On an empty list maxByOrNull gives null, so unit and scaleValue keep their
                    // previous values. Otherwise, a maximum of "25000" with unit "万元" gives
                    // scaleValue 2.5. A zero maximum such as "0.00" gives 10.0, because
                    // BigDecimal.compareTo ignores scale.
                    maxTrans?.let {
                        unit =
                            if (it.dayTransAmountTotal.toDouble() / 10000 > 0.0) "万元" else "元"
                        scaleValue = if (BigDecimal(it.dayTransAmountTotal).compareTo(BigDecimal.ZERO) == 0) {
                            10.0
                        } else if (unit == "万元") {
                            it.dayTransAmountTotal.toDouble() / 10000
                        } else {
                            it.dayTransAmountTotal.toDouble()
                        }
                    }
                    // Entries, amount labels and date labels all come from the same reversed list,
                    // so their positions line up.
                    entries =
                        convertor.buildEntries(wallet.dayCounts, unit)
                    markLabels = convertor.buildAmountLabels(wallet.dayCounts)
                    dateLabels = convertor.buildLabels(wallet.dayCounts)
                    showPoints = convertor.isAllPositive()
                    ChartHelper.setupChart(
                        activity,
                        requireView().findViewById<LineChart>(R.id.lineChart),
                        ChartHelper.ChartType.TRADE,
                        entries as ArrayList<Entry>,
                        dateLabels,
                        unit,
                        markLabels as ArrayList<String>,
                        scaleValue.toFloat(),
                        showPoints
                    )
                }

                // Ends the refresh after a successful second stage; onError ends it on failure.
                override fun onComplete() {
                    super.onComplete()
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Only UnknownHostException gets this extra toast; other errors rely on
                    // super.onError alone.
                    if (e is UnknownHostException) {
                        ToastUtils.show(App.getInstance(), "网络异常，请求超时")
                    }
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                }
            })

        addDisposable(disposable)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    /**
     * Both pull-to-refresh and the filter's next button restart from the first stage.
     */
    fun refreshData() {
        loadYearMonthCounts()
    }

    /**
     * Creates dropAdapter before the popup, attaches listeners, then starts the first load. The
     * layout must contain every id looked up here, since each lookup goes through requireView().
     */
    override fun initView() {
        LogUtil.log("测试=====数据统计---initView")
        dropAdapter = DropStringAdapter(activity!!, 0)
        popupWindow = createDropPopup()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).initRefresh()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).initList()

        val screenView = requireView().findViewById<ImageView>(R.id.ivScreen)
        screenView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(screenView) > 800L || screenView is Checkable) {
                setViewTagLong(screenView, currentTimeMillis)
                // Toggles the popup: a click while it shows dismisses it, and the dismiss listener
                // undims. Otherwise it shows the popup below screenView and dims the window to
                // 0.7.
                if (popupWindow?.isShowing == true) {
                    popupWindow?.dismiss()
                } else {
                    popupWindow?.showAsDropDown(screenView, 0, 0, Gravity.BOTTOM)
                    applyWindowAlpha(0.7f)
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            initList()
            adapter = transAdapter
        }
        // Updates the amount and the line chart for the selected date only. The bar chart is not
        // reloaded, and the current transType is used.
        requireView().findViewById<BarChartView>(R.id.barchartView).setOnSelectedListener { amount, date ->
            requireView().findViewById<TextView>(R.id.tv_CurAmount).text = amount
            loadDayCounts(date)
        }
        refreshData()
    }

    override fun getLayoutId(): Int = com.code.haijiefu.R.layout.fragment_wallet

}
