/*
 * Shows an agency's transaction totals as a bar chart filled from one query and a line chart
 * filled from a second query keyed by a bar's date, with a bottom popup that filters both by
 * channel and payment type. onCreate reads orgCode and queryType from the intent, wires the views,
 * builds the popup and fetches the channel list. loadDayData fills the bar chart and then calls
 * loadMonthChart for its last bar, and tapping a bar calls loadMonthChart for that bar's date.
 * Both queries read the shared filter fields, so a popup choice only changes the charts on the
 * next load.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Checkable
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgentDaysTrans
import com.quadalio.hjf.common.bean.Channel
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.DropChannelAdapter
import com.quadalio.hjf.ui.adapter.DropStringAdapter
import com.quadalio.hjf.ui.view.BarChartView
import com.quadalio.hjf.ui.view.chart.AgentDaysChartData
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.pelritra.chart.ChartHelper
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.google.android.flexbox.FlexboxLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activty_angecy_agent_trans.*
import java.math.BigDecimal

/**
 * Implements OnRefreshListener so that pulling down the smartRefresh layout calls onRefresh.
 */
class AgencyAgentTransTotalAct : BaseActivity(),OnRefreshListener{
    private var popupWindow: PopupWindow? = null
    /**
     * Set after each line-chart build from the converter and passed to ChartHelper.setupChart as
     * its last argument.
     */
    private var chartReady: Boolean = false
    /**
     * The texts here must match the branches of the type listener in createPopupWindow exactly,
     * because any text without a branch falls to else and gives an empty transType.
     */
    private val typeOptions = arrayOf("全部", "微信支付", "支付宝支付", "云闪付扫码", "EPOS支付", "POS刷卡")

    /**
     * Inflated once on first use and then shared by every view lookup in createPopupWindow and by
     * the PopupWindow itself.
     */
    private val dropAgencyView: View by lazy {
        LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_channel_type, null)
    }

    private val typeAdapter by lazy {
        DropStringAdapter(this, 0)
    }

    private val channelAdapter by lazy {
        DropChannelAdapter(this, 0)
    }

    /**
     * Replaced whole by each loadChannels answer, with the extra all-channels entry put in front.
     */
    private var channelList = mutableListOf<Channel>()
    /**
     * queryType and orgCode come from intent extras in onCreate and are sent unchanged with both
     * queries.
     */
    private  var queryType = ""
    private  var orgCode = ""
    private var channelCode = ""
    /**
     * Reused for each bar-chart load, and cleared first, so the chart only gets the latest
     * answer's values.
     */
    val amounts: MutableList<Double> = mutableListOf()
    val dayNums: MutableList<String> = mutableListOf()
    val convertor by lazy {
        AgentDaysChartData()
    }
    private var entries: List<Entry> = mutableListOf()
    private var marks: List<String> = mutableListOf()
    private var dateLabels: List<String> = mutableListOf()
    /**
     * Keep their previous values when an answer has no day counts, because they are only
     * reassigned when a maximum exists.
     */
    private var maxAmount: Double = 10.0
    private var unit: String = ""
    /**
     * Payment-type code chosen in the popup; it stays empty until a type other than the first
     * option is picked.
     */
    var transType:String=""

    /**
     * The channel and type lists only store the choice in channelCode and transType. Cancelling or
     * tapping outside keeps those values, and only the next button reloads at once; any later load
     * also picks them up.
     */
    private fun createPopupWindow(): PopupWindow {
       val layoutManager = FlexboxLayoutManager(this)
        layoutManager.setFlexWrap(1)
        layoutManager.setFlexDirection(0)
        layoutManager.setJustifyContent(0)
        dropAgencyView.findViewById<RecyclerView>(R.id.rgChannel).layoutManager =layoutManager

        dropAgencyView.findViewById<RecyclerView>(R.id.rgChannel).adapter = channelAdapter
        channelAdapter.setOnCheckedListener(
            object  :  DropChannelAdapter.ChannelCheckedListener{
                override fun onChecked(position: Int, item: Channel) {
                    // Only the field is updated here, and the query waits for the next button, a
                    // refresh or a bar tap.
                    channelCode = item.channelCode

                }

            }
        )

        val layoutManager1 = FlexboxLayoutManager(this)
        layoutManager1.setFlexWrap(1)
        layoutManager1.setFlexDirection(0)
        layoutManager1.setJustifyContent(0)
        dropAgencyView.findViewById<RecyclerView>(R.id.rgType).layoutManager =layoutManager1
        dropAgencyView.findViewById<RecyclerView>(R.id.rgType).adapter = typeAdapter
        typeAdapter.setItems(typeOptions.toList())
        typeAdapter.setOnCheckedListener(object : DropStringAdapter.StringCheckedListener{
            override fun onChecked(position: Int, item: String) {
                // map the selected payment type to its query code
                transType = when (item) {
                    "全部" -> ""
                    "微信支付" -> "2"
                    "支付宝支付" -> "3"
                    "云闪付扫码" -> "1"
                    "EPOS支付" -> "4"
                    "POS刷卡" -> "5"
                    else -> ""
                }
            }

        })


        val dismissView = dropAgencyView.findViewById<View>(R.id.v_dismiss)
        dismissView.setOnClickListener {
            // ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            // The last accepted click time is kept in the view's tag, so clicks at 1000 ms and
            // 1500 ms accept only the first, since 500 is not above 800. Checkable views skip this
            // check.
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
                // Dismissing before loading means the popup is already gone when the new results
                // arrive.
                loadDayData()
            }
        }

        // Focusable together with outside touch lets a tap outside the content close the popup.
        return PopupWindow(dropAgencyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
        }
    }

    private fun initViews() {
        RecyclerViewHelper.setupMaterialHeader(findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.smartRefresh))
        findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(this)
        // Each bar tap shows that bar's amount and reloads the line chart for its date.
        findViewById<BarChartView>(R.id.barchartView).setOnSelectedListener(::onBarSelected)
        back.setOnClickListener {
            // ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(back) > 800L || back is Checkable) {
                setViewTagLong(back, currentTimeMillis)
                onBackPressed()
            }
        }
        ivScreen.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(ivScreen) > 800L || ivScreen is Checkable) {
                setViewTagLong(ivScreen, currentTimeMillis)
                // The same icon toggles the popup. The safe call covers the time before onCreate
                // assigns popupWindow after initViews.
                if (popupWindow?.isShowing == true) {
                    popupWindow?.dismiss()
                } else {
                    popupWindow?.showAsDropDown(back, 0, 0, Gravity.BOTTOM)
                }
            }
        }
        // The first load runs with empty channel and type filters, because the popup has not been
        // used yet.
        loadDayData()

    }

    private fun onBarSelected(amount: String, date: String) {
        tv_CurAmount.text = amount
        loadMonthChart(date)
    }

    private fun loadMonthChart(dayNum: String) {

        val paramsMap: MutableMap<String, Any> = HashMap()
        paramsMap["orgCode"] = orgCode
        paramsMap["orgQueryType"] = queryType
        // Date type 2 plus a bar's date asks for the line-chart series, while loadDayData sends
        // type 1 with an empty date for the bars.
        paramsMap["orgQueryDateType"] = 2
        paramsMap["queryMonthDate"] = dayNum
        paramsMap["transChn"] = channelCode
        paramsMap["transType"] = this@AgencyAgentTransTotalAct.transType

        addDisposable(NetWorks.orgUsermonthDayCountList(paramsMap, object : CommDataObserver<AgentDaysTrans>(this) {
            override fun onSuccess(t: AgentDaysTrans) {
                // The answer's order is reversed before the maximum, entries and labels are built.
                t.dayCounts.reverse()
                if (t.dayCounts.size == 1) {
                    // A single point is duplicated, so the line chart gets two entries instead of
                    // one.
                    t.dayCounts.add(t.dayCounts[0])
                }
                val maxTrans = t.dayCounts.maxByOrNull { it.transAmountTotal.toDouble() }
                if (maxTrans !== null) {
                    // For example, a maximum of 25000 gives 2.5 in the larger unit, while 800
                    // keeps the smaller unit with 800 as maxAmount.
                    unit = if (maxTrans.transAmountTotal.toDouble() / 10000f >= 1f) "万元" else "元"
                    // The amount string is compared as a BigDecimal, so a zero total such as
                    // "0.00" gives an axis maximum of 10.0 instead of 0.
                    maxAmount = if (BigDecimal(maxTrans.transAmountTotal).compareTo(BigDecimal.ZERO) == 0) {
                        10.0
                    } else {
                        if (unit == "万元") {
                            maxTrans.transAmountTotal.toDouble() / 10000f
                        } else {
                            maxTrans.transAmountTotal.toDouble()
                        }
                    }
                }
                // The unit is passed so the converter can scale entries the same way as maxAmount.
                entries = convertor.buildEntries(t.dayCounts, unit)
                marks = convertor.buildAmountLabels(t.dayCounts)
                dateLabels = convertor.buildLabels(t.dayCounts)
                chartReady = convertor.isAllPositive()
                // The lists are cast to ArrayList because setupChart takes that type.
                ChartHelper.setupChart(
                    this@AgencyAgentTransTotalAct,
                    findViewById<LineChart>(R.id.lineChart),
                    ChartHelper.ChartType.TRADE, entries as ArrayList<Entry>, dateLabels, unit, marks as ArrayList<String>, maxAmount.toFloat(), chartReady
                )
            }
        }))
    }

    private fun loadDayData() {

        val paramsMap: MutableMap<String, Any> = HashMap()
        paramsMap["orgCode"] = orgCode
        paramsMap["orgQueryType"] = queryType
        paramsMap["orgQueryDateType"] = 1
        paramsMap["queryMonthDate"] = ""
        paramsMap["transChn"] = channelCode
        paramsMap["transType"] = transType

        addDisposable(NetWorks.orgUsermonthDayCountList(paramsMap, object : CommDataObserver<AgentDaysTrans>(this) {
            override fun onSuccess(t: AgentDaysTrans) {
                // The lists are cleared before refilling, so a new filter never adds to the old
                // bars.
                amounts.clear()
                dayNums.clear()
                t.dayCounts.forEach {
                    amounts.add(it.transAmountTotal.toDouble())
                    dayNums.add(it.dayNum)
                }
                findViewById<BarChartView>(R.id.barchartView).setData(amounts, dayNums)
                // Finishes the pull-to-refresh as soon as data arrives, before the line chart is
                // requested.
                findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                // An empty answer leaves the amount text and the line chart as they were.
                // Otherwise the last bar drives both.
                if (t.dayCounts.size > 0) {
                    tv_CurAmount.text = t.dayCounts[t.dayCounts.size - 1].transAmountTotal
                    loadMonthChart(t.dayCounts[t.dayCounts.size - 1].dayNum)
                }
            }

            // onComplete follows every answer, one with an error code too, and onError a failed
            // request, so the refresh is finished on either path.
            override fun onComplete() {
                super.onComplete()
                findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            }
        }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activty_angecy_agent_trans)
        // A missing extra is turned into text by toString rather than stopping the screen.
        orgCode = intent.getStringExtra("orgCode").toString()
        queryType = intent.getStringExtra("queryType").toString()
        initViews()
        // The popup is built after initViews, so the filter icon works once onCreate finishes.
        popupWindow = createPopupWindow()
        loadChannels()
    }
    private fun loadChannels() {
        addDisposable(NetWorks.channelList(null, object : CommDataObserver<Channel>(this) {
            override fun onSuccess(t: MutableList<Channel>) {
                channelList = t
                // The added entry carries an empty code, the same as channelCode's starting value,
                // so choosing it sends the same filter as having chosen no channel.
                channelList.add(0, Channel().apply {
                    this.channelCode = ""
                    this.channelName = "全部"
                })
                channelAdapter.setItems(channelList)
            }
        }))
    }

    /**
     * A pull-down repeats the bar query with the current filters, and that load then finishes the
     * refresh.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadDayData()
    }

}
