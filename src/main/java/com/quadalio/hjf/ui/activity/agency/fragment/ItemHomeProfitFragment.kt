/*
 * Shows the profit figures of the home-page statistics pager. HomePageAgencyFragment calls
 * loadProfitStats, which requests the counts and writes the today, month, yesterday and total
 * profit amounts into the texts. The request can start before the pager has built this page, so an
 * early answer is stored in pending and replayed from initView.
 */
package com.quadalio.hjf.ui.activity.agency.fragment

import android.annotation.SuppressLint
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.AgencyDayAndMonthBalance
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.fragment_item_profit.*

/**
 * 首页 - 收益统计Fragment
 */
class ItemHomeProfitFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_item_profit
    }

    // An answer that comes before the pager has made this page's view waits here for it.
    private var pending: (() -> Unit)? = null

    // Replays a stored answer if there is one, then drops it so that a later initView does not
    // apply the same figures again.
    override fun initView() {
        pending?.invoke()
        pending = null
    }

    @SuppressLint("SetTextI18n")
    fun loadProfitStats() {
        addDisposable(NetWorks.orgUserselectTransProfitCount(
            null,
            object : CommDataObserver<AgencyDayAndMonthBalance>(
                activity,
                false
            ) {
                override fun onSuccess(data: AgencyDayAndMonthBalance) {
                    // With no view the text lookups have nothing to write to, so the whole call is
                    // deferred; a newer early answer replaces an older one.
                    if (view == null) return run { pending = { onSuccess(data) } }
                    tvTodayProfit.text = data.todayTotalProfitAmount
                    tvMonthProfit.text = data.monthTotalProfitAmount
                    tvYesterdayProfit.text = data.lastDayProfitAmt
                    tvTotalProfit.text = data.profitTotalAmt
                }
            }
        ))
    }
}
