/*
 * Shows summary rows for the flow ids chosen on the list screen, lets the user adjust which rows
 * to include (at most 50), and submits the chosen rows' transaction ids as one withdrawal.
 * onResume calls reloadList, which fetches the summaries by channelCode and ids and preselects up
 * to 50 of them. selectedSet and selectedTotal are kept in step by the select-all box, by
 * onItemChoose and by setSelectAll. A submit whose result code is B6091 opens the result screen
 * and closes this one; any other code shows the server message in a dialog.
 */
package com.quadalio.hjf.ui.activity.merchant.withdraw

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.code.haijiefu.R
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.base.util.add
import com.quadalio.hjf.base.util.subtract
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.WithdrawConfirm
import com.quadalio.hjf.common.bean.WithdrawResult
import com.quadalio.hjf.common.recycler.setupMaterialHeader
import com.quadalio.hjf.common.recycler.setupVerticalLayout
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.WithConfirmListAdapter
import kotlinx.android.synthetic.main.activity_withdraw_canfirm.*

/**
 * 提现确认交易流水列表
 */
class WithdrawConfirmlistAct : BaseActivity(), WithConfirmListAdapter.ConfirmChooseListener {

    // Sum of settleAmount over selectedSet; a value of 0.0 blocks submission.
    private var selectedTotal = 0.0
    private var limitDialogShown = false
    private val adapter by lazy {
        WithConfirmListAdapter(this, this)
    }
    private val selectedSet by lazy {
        LinkedHashSet<WithdrawConfirm>()
    }
    // Taken from the starting intent in onCreate and sent with both the load and the submit
    // requests.
    private var channelCode = ""
    private var ids: LongArray = longArrayOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_canfirm)

        // Both extras are required: a missing channelCode fails the cast and a missing ids fails
        // the !! check. The list screen always supplies both.
        channelCode = intent.getStringExtra("channelCode") as String
        ids = intent.getLongArrayExtra("ids")!!

        recycler_view.setupVerticalLayout()
        refresh.setupMaterialHeader()
        // Paging and pull-to-refresh are turned off because one request returns every summary row
        // for the given ids.
        refresh.setEnableLoadMore(false)
        refresh.setEnableRefresh(false)

        recycler_view.adapter = adapter

        select_current.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (50 - selectedSet.size > 0) {
                    adapter.items.forEachIndexed { _, canOprateWithdrawFlow ->
                        if (selectedSet.size >= 50) return@forEachIndexed
                        if (!canOprateWithdrawFlow.isChecked) {
                            canOprateWithdrawFlow.isChecked = true
                            selectedSet.add(canOprateWithdrawFlow)
                        }
                    }
                    setSelectAll(true)
                    adapter.notifyDataSetChanged()
                }
            } else {
                adapter.items.forEach { flow ->
                    flow.isChecked = false
                    selectedSet.remove(flow)
                }
                // Unticking clears every row and resets the total to 0.0.
                setSelectAll(false)
                adapter.notifyDataSetChanged()
            }
        }

        // 提现(下一步)
        next.setOnClickListener {
            if (selectedTotal == 0.0) {
                showToast("请勾选需要提现的数据")
                return@setOnClickListener
            }
            // Shows the limit dialog only, and only when more than 50 rows are selected.
            if (selectedSet.size > 50 && checkSelectionLimit()) return@setOnClickListener
            submitWithdraw()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume refetches the summaries and resets the selection to the default of the first
        // 50 rows.
        reloadList()
    }

    private fun reloadList() {
        adapter.clearItems()
        loadSummary()
        selectedSet.clear()
        select_current.isChecked = false
        setSelectAll(false)
    }

    // false resets the total to 0.0 without touching the set; true rebuilds the total from every
    // selected row's settleAmount.
    private fun setSelectAll(selectAll: Boolean) {
        if (!selectAll) {
            selectedTotal = 0.0
            total.text = formatAmount(0.0)
            return
        }
        var total = 0.0
        selectedSet.forEach {
            total = total.add(it.settleAmount)
        }
        this.total.text = formatAmount(total)
        selectedTotal = total
    }

    private fun formatAmount(total: Double): String {
        return "¥" + total
    }

    private fun checkSelectionLimit(): Boolean {
        if (selectedSet.size >= 50 && !limitDialogShown) {
            limitDialogShown = true
            DialogUtils.showDismissConfirmDialog(
                this,
                "提示",
                "您当前勾选的交易笔数已达上限，最多50条",
                "确定",
                ContextCompat.getColor(this, R.color.c_000000),
                { dialog: DialogInterface -> limitDialogShown = false },
                {}
            )
            return true
        }
        return false
    }

    private fun loadSummary() {
        val params: MutableMap<String, Any> = HashMap()
        params["channelCode"] = channelCode
        // The ids received from the list screen are sent unchanged, as a LongArray.
        params["ids"] = ids
        addDisposable(NetWorks.waitToWithdrawTransSummaryList(
            params,
            object : CommDataObserver<WithdrawConfirm>(this) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    frame_layout.showError()
                }

                override fun onSuccess(listData: List<WithdrawConfirm>) {
                    adapter.setItems(listData)
                    // Up to the first 50 returned rows start selected. Checking select_current runs its
                    // listener, which also marks rows as checked while fewer than 50 are selected.
                    listData.take(50).forEach {
                        it.isChecked = true
                        selectedSet.add(it)
                    }
                    adapter.notifyDataSetChanged()
                    // Runs the select-all listener; with the first 50 rows already checked, it
                    // finds nothing left to add.
                    select_current.isChecked = true
                    // Recomputes the total from the rows preselected above.
                    setSelectAll(true)
                }
            }
        ))
    }

    private fun submitWithdraw() {
        // Each summary row can cover several transactions, so the request carries the flattened
        // transIds of every selected row, not the summary ids.
        val ids: MutableList<Long> = ArrayList()
        for (withdrawConfirm in selectedSet) {
            for (transId in withdrawConfirm.transIds) {
                ids.add(transId)
            }
        }
        val params: MutableMap<String, Any> = HashMap()
        params["channelCode"] = channelCode
        params["ids"] = ids.toLongArray()
        addDisposable(NetWorks.withdrawTransSummaryList(
            params,
            object : CommDataObserver<WithdrawResult>(this) {
                override fun onSuccess(result: WithdrawResult) {
                    // Exact match on the result code; any other code leaves this screen and its
                    // selection as they are.
                    if ("B6091" == result.resCode) {
                        startActivity(
                            Intent(
                                this@WithdrawConfirmlistAct,
                                WithdrawalsResultActivity::class.java
                            ).putExtra("timeout", false)
                        )
                        finish()
                    } else {
                        DialogUtils.showDismissConfirmDialog(
                            context,
                            "提示",
                            result.resMsg,
                            "确定",
                            ContextCompat.getColor(App.instance, R.color.c_000000),
                            null,
                            {}
                        )
                    }
                }
            }
        ))
    }

    // Row tick callback. It returns true only when the 50-row limit refused the tick; otherwise it
    // updates the set and total and returns false.
    override fun onItemChoose(item: WithdrawConfirm, selected: Boolean): Boolean {
        if (selected) {
            if (checkSelectionLimit()) return true
            // A repeated add or remove leaves the set unchanged and returns false, which keeps the
            // total from drifting.
            if (selectedSet.add(item)) {
                selectedTotal = selectedTotal.add(item.settleAmount)
                total.text = formatAmount(selectedTotal)
            }
        } else {
            if (selectedSet.remove(item)) {
                selectedTotal = selectedTotal.subtract(item.settleAmount)
                total.text = formatAmount(selectedTotal)
            }
        }
        return false
    }
}
