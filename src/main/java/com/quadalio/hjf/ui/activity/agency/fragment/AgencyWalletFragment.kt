/*
 * Displays transaction statistics in two charts: a bar chart of totals from one request, and a
 * line chart of the daily breakdown for one bar's date from a second request. Both requests send
 * the channel code in merchantFlag and the type code in merchantOrAgent, which the dropdown popup
 * sets and its confirm button applies by refreshing. refreshData is triggered by resume, becoming
 * visible, pull-to-refresh or confirm. It loads the bars and then the days for the last bar, and
 * the spinner is finished when that chain ends, fails or finds no bars. initView must create both
 * adapters before building the popup, because the popup wires them up.
 */
package com.quadalio.hjf.ui.activity.agency.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.PopupWindow
import com.quadalio.hjf.util.ToastUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.Channel
import com.quadalio.hjf.common.bean.MerchantTransDay
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.DropChannelAdapter
import com.quadalio.hjf.ui.adapter.DropStringAdapter
import com.quadalio.hjf.ui.view.chart.ChartHomeHolder
import com.quadalio.hjf.ui.view.chart.MerchantDaysTooltipData
import com.pelritra.chart.ChartHelper
import com.code.haijiefu.R
import com.github.mikephil.charting.data.Entry
import com.google.android.flexbox.FlexboxLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.drop_channel_type.view.*
import kotlinx.android.synthetic.main.fragment_wallet_agency.*
import java.math.BigDecimal
import java.net.UnknownHostException

/**
 * Implements OnRefreshListener so initView can pass the fragment itself to smartRefresh.
 */
class AgencyWalletFragment : BaseFragment(), OnRefreshListener {

    /**
     * Null until initView; createPopupWindow reaches it through ?., so building the popup earlier
     * would leave the type list with no items and no listener.
     */
    private var typeAdapter: DropStringAdapter? = null

    private var dropdownWindow: PopupWindow? = null
    /**
     * Filled by loadChannels; a selection in it writes merchantFlag.
     */
    private var channelAdapter: DropChannelAdapter? = null
    private var allPositive = false

    /**
     * Inflated once with no parent and reused as the popup content; both lists and all three
     * buttons are looked up inside it.
     */
    private val dropAgencyView: View by lazy {
        LayoutInflater.from(activity).inflate(R.layout.drop_channel_type, null)
    }


    /**
     * Labels for the type list; onChecked in createPopupWindow maps each label except "全部" to a
     * code, so a label added here without a matching branch sends an empty code.
     */
    private val typeOptions = arrayOf("全部", "微信支付", "支付宝支付", "云闪付扫码", "EPOS支付", "POS刷卡")
    private var channels = mutableListOf<Channel>()

    /**
     * Sent as transChn; stays empty until a channel is picked, and the prepended "全部" entry sets
     * it back to empty.
     */
    private var merchantFlag = ""
    /**
     * Sent as transType and set only through the label map in createPopupWindow.
     */
    var merchantOrAgent = ""


    /**
     * Dims or restores the whole activity window; activity!! throws if the fragment is detached.
     */
    private fun setWindowAlpha(alpha: Float) {
        val windowParams = activity!!.window.attributes
        windowParams.alpha = alpha
        activity!!.window.attributes = windowParams
    }

    /**
     * Builds the filter popup once from dropAgencyView, wiring both lists, their selection
     * listeners and three buttons. Picking an item only changes a filter field; nothing is fetched
     * until confirm calls refreshData.
     */
    private fun createPopupWindow(): PopupWindow {
        val flexboxLayoutManager = FlexboxLayoutManager(activity)
        flexboxLayoutManager.setFlexWrap(1)
        flexboxLayoutManager.setFlexDirection(0)
        flexboxLayoutManager.setJustifyContent(0)

        dropAgencyView.rgChannel.layoutManager = flexboxLayoutManager
        dropAgencyView.rgChannel.adapter = channelAdapter


        channelAdapter?.apply {
            setOnCheckedListener(object : DropChannelAdapter.ChannelCheckedListener{
                override fun onChecked(position: Int, t: Channel) {
                    merchantFlag = t.channelCode
                }
            })

        }




        // A second manager with the same settings, because a RecyclerView layout manager can be
        // attached to only one RecyclerView.
        val flexboxLayoutManager1 = FlexboxLayoutManager(activity)
        flexboxLayoutManager1.setFlexWrap(1)
        flexboxLayoutManager1.setFlexDirection(0)
        flexboxLayoutManager1.setJustifyContent(0)

        dropAgencyView.rgType.layoutManager = flexboxLayoutManager1
        dropAgencyView.rgType.adapter = typeAdapter

        typeAdapter?.setItems(typeOptions.toList())

        typeAdapter?.setOnCheckedListener(object :DropStringAdapter.StringCheckedListener{

            override fun onChecked(position: Int, t: String) {
                // Example: tapping "POS刷卡" stores "5", while "全部" falls to else and stores "",
                // sent as an empty transType.
                merchantOrAgent = when (t) {
                    "微信支付" -> "2"
                    "支付宝支付" -> "3"
                    "云闪付扫码" -> "1"
                    "EPOS支付" -> "4"
                    "POS刷卡" -> "5"
                    else -> ""
                }
            }

        })



        // 设置关闭按钮点击事件（800ms 内的重复点击被忽略，可选中控件除外）
        val dismissView = dropAgencyView.v_dismiss
        dismissView.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v:View){
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(dismissView) > 800L || dismissView is Checkable) {
                    setViewTagLong(dismissView, currentTimeMillis)
                    dropdownWindow?.dismiss()
                }
            }
        })

        // Cancel only closes the popup, so values already picked stay in the fields and still
        // apply at the next refresh.
        val cancelButton = dropAgencyView.btnCancel
        cancelButton.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v:View){
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(cancelButton) > 800L || cancelButton is Checkable) {
                    setViewTagLong(cancelButton, currentTimeMillis)
                    dropdownWindow?.dismiss()
                }
            }
        })
        // 设置确定按钮点击事件
        val nextButton = dropAgencyView.btn_next
        nextButton.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v:View){
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(nextButton) > 800L || nextButton is Checkable) {
                    setViewTagLong(nextButton, currentTimeMillis)
                    dropdownWindow?.dismiss()
                    // Fetches with whatever the two lists last stored.
                    refreshData()
                }
            }
        })

        // The last argument makes the popup focusable, so it takes input ahead of the window below
        // it.
        val popupWindow = PopupWindow(
            dropAgencyView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true

        )
        popupWindow.apply {
            isFocusable = true
            isTouchable = true
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true
            animationStyle = R.style.Animation_Design_BottomSheetDialog
            // Runs on every dismissal, including outside taps and the toggle, so the 0.7 dim set
            // when showing is always undone.
            setOnDismissListener { 
                setWindowAlpha(1f)
            }
        }
        return popupWindow

    }

    /**
     * Requests the bar totals with the current filters. On success it rebuilds amounts and profits
     * in response order, feeds the bar chart, shows the last entry's figures and loads that
     * entry's days, leaving the spinner to loadDayCounts.
     */
    private fun loadMonthCounts() {
        val params = HashMap<String, String>().apply {
            put("transChn",merchantFlag)
            put("transType",merchantOrAgent)
        }
        val observer =
            object : CommDataObserver<MerchantTransDay>(activity, false) {
                override fun onSuccess(months: MerchantTransDay) {

                    val items = ArrayList<Double>()
                    val datas = ArrayList<String>()
                    amounts.clear()
                    profits.clear()
                    datas.clear()
                    months.dayCounts.forEach {
                        items.add(it.dayTransAmountTotal.toDouble())
                        amounts.add(it.dayTransAmountTotal)
                        profits.add(it.dayProfitAmountTotal)
                        datas.add(it.date)
                    }

                    barchartView.setData(items, datas)
                    // With no entries no day request follows and nothing else in this observer
                    // finishes the spinner, so it is finished here.
                    if (months.dayCounts.size > 0) {
                        val days = months.dayCounts[months.dayCounts.size - 1]
                        tv_CurAmount.text = days.dayTransAmountTotal
                        tv_ProfitAmount.text = days.dayProfitAmountTotal
                        loadDayCounts(days.date)

                    } else {
                        smartRefresh.finishRefresh()
                    }

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    smartRefresh.finishRefresh()
                }
            }
        addDisposable(NetWorks.monthCountTransList(params, observer))
    }

    /**
     * Fetches channels once, from initView, and prepends a "全部" entry with an empty code so
     * choosing it sends an empty transChn.
     */
    private fun loadChannels() {
        val params = mapOf<String, String>()
        val observer =object : CommDataObserver<Channel>(activity) {

            override fun onSuccess(list: MutableList<Channel>) {
                // The returned list is kept and changed in place by the add below.
                channels = list
                channels.add(0, Channel().apply {
                    channelCode = ""
                    channelName = "全部"
                })
                channelAdapter?.setItems(channels)
            }
        }
        addDisposable(NetWorks.channelList(params, observer))
    }

    private var entries: List<Entry> = ArrayList()
    private var marks: List<String> = ArrayList()

    private var dateLabels: List<String> = ArrayList()

    /**
     * lable and axisBase keep the previous response's values when a day response is empty, because
     * maxByOrNull then returns null; they start as "" and 10.0.
     */
    private var axisBase = 10.0

    // 单位
    private var lable = ""

    val convertor: MerchantDaysTooltipData by lazy { MerchantDaysTooltipData() }

    // 金额列表
    val amounts: MutableList<String> = mutableListOf()


    // 利润
    val profits: MutableList<String> = mutableListOf()

    /**
     * Loads day figures for monthDate with the current filters and redraws the line chart. It is
     * called after every bar load for the last bar and whenever a bar is selected.
     */
    private fun loadDayCounts(monthDate: String) {
        val params = HashMap<String, String>().apply {
            put("queryMonthDate",monthDate)
            put("transChn",merchantFlag)
            put("transType",merchantOrAgent)
        }
        val observer =
            object : CommDataObserver<MerchantTransDay>(activity, false) {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(wallet: MerchantTransDay) {

                    // A single day is duplicated in the response list itself, so [d1] becomes [d1,
                    // d1] and the chart receives two points.
                    if (wallet.dayCounts.size == 1){
                        wallet.dayCounts.add(wallet.dayCounts[0])
                    }

                    // 1) 找到最大值（字符串按数值比较）
                    val maxItem: MerchantTransDay.DaysTrans? = wallet.dayCounts.maxByOrNull { it.dayTransAmountTotal.toDouble() }

                    // 2) 仅当找到最大值时再设置单位
                    maxItem?.let { maxTrans ->
                        // 单位规则：最大值除以 10000 后大于 0 用万元；否则用元
                        lable = if (maxTrans!!.dayTransAmountTotal.toDouble() / 10000f > 0) "万元" else "元"

                        // 3) 根据单位设置轴基数：
                        //    - 最大是 0 -> 用 10 兜底
                        //    - 单位是万元 -> 用“最大的 万元 值”做基数
                        //    - 单位是元 -> 用“最大的 元 值”做基数
                        axisBase = when {
                            // compareTo ignores scale, so "0.00" counts as zero where equals would
                            // not. Examples: max "0" gives 0/10000 = 0, so "元" and axisBase 10.0;
                            // max "2500" gives 0.25 > 0, so "万元" and axisBase 0.25; max "300000"
                            // gives "万元" and 30.0. Any positive maximum therefore selects "万元".
                            BigDecimal(maxTrans!!.dayTransAmountTotal).compareTo(BigDecimal.ZERO) == 0 -> 10.0
                            lable == "万元" ->  maxTrans.dayTransAmountTotal.toDouble().div(10000f).toDouble()
                            else ->  maxTrans.dayTransAmountTotal.toDouble()
                        }

                    }


                    // 复用方法（统一单位后的金额）
                    entries = convertor.buildEntries(wallet.dayCounts, lable)
                    marks = convertor.buildTooltips(wallet.dayCounts)
                    dateLabels = convertor.buildLabels(wallet.dayCounts)
                    allPositive = convertor.isAllPositive()
                    // The casts to ArrayList throw ClassCastException if the convertor returns
                    // another List type.
                    ChartHelper.setupChart(
                        activity,
                        lineChart,
                        ChartHelper.ChartType.TRADE,
                        entries as ArrayList<Entry>,
                        dateLabels,
                        lable,
                        marks as ArrayList<String>,
                        axisBase.toFloat(),
                        allPositive
                    )

                }

                // Finishes the spinner once the whole bar-then-day chain has completed.
                override fun onComplete() {
                    super.onComplete()
                    smartRefresh.finishRefresh()
                }

                // Only UnknownHostException shows a toast. Every other error is left to the base
                // observer. smartRefresh.finishRefresh() runs here as well as in onComplete.
                override fun onError(e: Throwable) {
                    super.onError(e)

                    if (e is UnknownHostException) {
                        ToastUtils.show(App.getInstance(),"网络异常，请求超时")
                    }
                    smartRefresh.finishRefresh()
                }
            }
        addDisposable(NetWorks.monthDayCountTransList(params, observer))
    }
    /**
     * Pull-to-refresh runs the same chain as resume and confirm.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }


    fun refreshData() {
        loadMonthCounts()
    }



    private val chartHolder: ChartHomeHolder by lazy { ChartHomeHolder(context) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallet_agency

    }

    /**
     * Fragments switched by show and hide do not get onResume, so becoming visible again also
     * refreshes.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) refreshData()
    }

    /**
     * Order matters here: adapters first, then the popup that wires them, then the listeners.
     * loadChannels runs only here, while bars and days load from onResume.
     */
    override fun initView() {
        typeAdapter = DropStringAdapter(activity!!, 0)
        channelAdapter = DropChannelAdapter(activity!!, 0)
        dropdownWindow = createPopupWindow()
        smartRefresh.setOnRefreshListener(this)

        RecyclerViewHelper.setupMaterialHeader(smartRefresh)



        val screenView = ivScreen
        screenView.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v:View){
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(screenView) > 800L || screenView is Checkable) {
                    setViewTagLong(screenView, currentTimeMillis)
                    // The filter icon toggles the popup: a tap while it is open closes it,
                    // otherwise it opens below the icon and dims the window.
                    if (dropdownWindow?.isShowing == true) {
                        dropdownWindow?.dismiss()
                    } else {
                        dropdownWindow?.showAsDropDown(screenView, 0, 0,80)
                        setWindowAlpha(0.7f)
                    }
                }
            }
        })

        // 柱子选中后刷新当前金额并加载该月的日统计
        barchartView.setOnSelectedListener { _, date ->
            tv_CurAmount.text=amounts[barchartView.showValuePos]
            tv_ProfitAmount.text=profits[barchartView.showValuePos]

            // A selected bar shows its stored figures through showValuePos, which lines up with
            // amounts and profits. The line chart then reloads for that bar's date without
            // refetching the bars.
            loadDayCounts(date)
        }
        loadChannels()
    }


    /**
     * Refreshes on every resume, so returning to the screen runs both requests again.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
