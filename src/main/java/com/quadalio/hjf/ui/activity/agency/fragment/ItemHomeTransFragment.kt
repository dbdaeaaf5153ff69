/*
 * Shows the transaction figures of the home-page statistics pager. HomePageAgencyFragment calls
 * loadTransStats, which requests the same count endpoint as the profit page and writes its four
 * transaction amounts into the texts. An answer that arrives before this page has a view is kept
 * in pending and replayed when initView runs.
 */
package com.quadalio.hjf.ui.activity.agency.fragment

import android.annotation.SuppressLint
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.AgencyDayAndMonthBalance
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.fragment_item_trans.*

/**
 * 首页 - 交易统计Fragment
 */
class ItemHomeTransFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_item_trans
    }

    // An answer that comes before the pager has made this page's view waits here for it.
    private var pending: (() -> Unit)? = null

    // Replays a stored answer; the pending slot is cleared by onSuccess itself once that call
    // finds a view.
    override fun initView() {
        pending?.invoke()
    }

    @SuppressLint("SetTextI18n")
    fun loadTransStats() {
        addDisposable(NetWorks.orgUserselectTransProfitCount(
            null,
            object : CommDataObserver<AgencyDayAndMonthBalance>(
                activity,
                false
            ) {
                override fun onSuccess(data: AgencyDayAndMonthBalance) {
                    // A newer early answer overwrites an older one, so only the latest is
                    // replayed.
                    if (view == null) return run { pending = { onSuccess(data) } }
                    pending = null
                    tvTodayTrans.text = data.todayTotalTransAmount
                    tvMonthTrans.text = data.monthTotalTransAmount
                    tvYesterdayTrans.text = data.lastDayTransAmt
                    tvTotalTrans.text = data.transTotalAmt
                }
            }
        ))
    }
}
