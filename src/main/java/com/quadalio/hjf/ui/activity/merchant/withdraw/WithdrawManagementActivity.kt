/*
 * Merchant withdrawal hub: shows the settle and withdrawable totals and the first page of today's
 * withdrawal records, and links to the withdraw flow, the full record list and the channel rules.
 * onCreate only wires views, and onResume re-issues both requests each time the screen returns to
 * the foreground, so coming back from a withdrawal shows fresh figures. Each request is registered
 * through addDisposable, and its result is written straight into the views or into the shared
 * WithdrawAdapter.
 */
package com.quadalio.hjf.ui.activity.merchant.withdraw

import android.os.Bundle
import android.widget.Button
import android.widget.Checkable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.PageResult
import com.quadalio.hjf.common.bean.WithdrawBalance
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.merchant.home.ChannelRulesAct
import com.quadalio.hjf.ui.adapter.WithdrawAdapter

/**
 * @Description:    提现管理页
 */
class WithdrawManagementActivity : BaseActivity() {
    private val adapterLazy = lazy { WithdrawAdapter(this) }
    /**
     * Built on first access, which happens in initViews when it is attached to the RecyclerView.
     */
    private val adapter by adapterLazy
    /**
     * Formatted once when the activity is constructed, so every reload in onResume sends this same
     * day as both begin and end date.
     */
    private val s = DateUtils.today("yyyy-MM-dd")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_withdraw_manage)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        loadData()
        loadList()
    }

    private fun loadList() {
        val params = HashMap<String, String>()
        // Filters are sent as empty strings, and only page 1 with 10 rows is requested; this
        // screen never asks for later pages.
        params["channelCode"] = ""
        params["searchBeginTime"] = s
        params["searchEndTime"] = s
        params["pageNo"] = "1"
        params["pageSize"] = "10"
        params["handleStatus"] = ""
        params["handleMode"] = ""
        params["receivedStatus"] = ""
        addDisposable(NetWorks.queryWithdrawTransList(params, object : CommDataObserver<PageResult>(this) {
            override fun onSuccess(pageResult: PageResult) {
                // An empty result skips setItems, so rows loaded on an earlier resume stay
                // visible.
                if (pageResult.pageResult.rows.isNotEmpty())
                    adapter.setItems(pageResult.pageResult.rows)
            }
        }))
    }

    private fun initViews() {
        findViewById<Button>(R.id.btnWithdraw).let { view ->
            view.setOnClickListener {
                val now = System.currentTimeMillis()
                // The tag holds the time of the last accepted click. With the last accepted click
                // at 1000 ms, a tap at 1500 is dropped (500 ≤ 800) and one at 1900 passes (900 >
                // 800). Dropped taps do not update the tag, so the 800 ms window always runs from
                // the last accepted click.
                val filter = now - view.getViewTagLong() > 800 || view is Checkable
                if (!filter) {
                    return@setOnClickListener
                    // clicked too fast
                }
                view.setViewTagLong(now)
                view as Button
                openActivity(WithdrawCanOprateListAct::class.java)
            }
        }
        findViewById<TextView>(R.id.tvViewrecords).let { view ->
            view.setOnClickListener {
                val now = System.currentTimeMillis()
                // Same 800 ms guard as the withdraw button, kept on this view's own tag.
                val filter = now - view.getViewTagLong() > 800 || view is Checkable
                if (!filter) {
                    return@setOnClickListener
                    // clicked too fast
                }
                view.setViewTagLong(now)
                view as TextView
                openActivity(WithdrawRecordActivity::class.java)
            }
        }
        findViewById<TextView>(R.id.tvSeerules).let { view ->
            view.setOnClickListener {
                val now = System.currentTimeMillis()
                // Same guard again; each link keeps its own timestamp, so tapping one does not
                // block the others.
                val filter = now - view.getViewTagLong() > 800 || view is Checkable
                if (!filter) {
                    return@setOnClickListener
                    // clicked too fast
                }
                view.setViewTagLong(now)
                view as TextView
                openActivity(ChannelRulesAct::class.java)
            }
        }
        // The adapter is attached once here; loadList later only replaces its items.
        val rv = findViewById<RecyclerView>(R.id.recyclerView)
        RecyclerViewHelper.setupVerticalLayout(rv)
        rv.adapter = adapter
    }

    private fun loadData() {
        // Sends no parameters. The amount strings are shown exactly as the server returns them,
        // with no formatting.
        addDisposable(NetWorks.queryWithdrawBalance(HashMap<String, String>(), object : CommDataObserver<WithdrawBalance>(this) {
            override fun onSuccess(balance: WithdrawBalance) {
                findViewById<TextView>(R.id.tvTobeSettleAmount).text = balance.totalSettleAmt
                findViewById<TextView>(R.id.tvCanWithdrawAmount).text = balance.totalTransAmt
            }
        }))
    }
}
