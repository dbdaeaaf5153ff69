/*
 * Lists an agency's withdrawable settlement bills for the walletType and settleMode passed in. The
 * user can tick enabled bills one by one or all at once, and a running total of their postAmount
 * is kept. Next sends that total, the ticked bill ids and both wallet extras to the withdraw
 * screen as a bill withdrawal. Every resume reloads the list from scratch and clears the
 * selection, so coming back from the withdraw screen starts over.
 */
package com.quadalio.hjf.ui.activity.agency.withdraw

import android.content.Intent
import android.os.Bundle
import com.code.haijiefu.R
import com.quadalio.hjf.base.util.add
import com.quadalio.hjf.base.util.subtract
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgencyCanWithdraw
import com.quadalio.hjf.common.recycler.setupMaterialHeader
import com.quadalio.hjf.common.recycler.setupVerticalLayout
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.WithdrawCanBillAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_withdraw_canoprate.*

/**
 * 机构可提现账单列表：勾选结算账单后按账单提现
 */
class AgencyCanWithdrawListActivity : BaseActivity(), OnRefreshListener,
    WithdrawCanBillAdapter.ChooseListener {

    // Both extras are read on first use and passed on as they are, null if absent.
    private val walletType by lazy { intent.getStringExtra("walletType") }
    private val settleMode by lazy { intent.getStringExtra("settleMode") }
    // The set ignores a bill ticked twice and keeps tick order, so ids are sent in the order they
    // were ticked.
    private val selectedSet = LinkedHashSet<AgencyCanWithdraw>()
    // selectedTotal must stay equal to the sum over selectedSet. onChoose adjusts it step by step,
    // and updateTotal rebuilds it from scratch.
    private var selectedTotal = 0.0
    private val adapter by lazy { WithdrawCanBillAdapter(this, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_canoprate)
        recycler_view.setupVerticalLayout()
        refresh.setupMaterialHeader()
        refresh.setOnRefreshListener(this)
        refresh.setEnableLoadMore(false)
        recycler_view.adapter = adapter
        select_current.setOnCheckedChangeListener { _, isChecked ->
            adapter.items.filter { it.isEnable }.forEach {
                it.isChecked = isChecked
                if (isChecked) selectedSet.add(it) else selectedSet.remove(it)
            }
            updateTotal()
            adapter.notifyDataSetChanged()
        }
        next.setOnClickListener {
            if (selectedSet.isEmpty()) {
                showToast("请勾选需要提现的账单")
                return@setOnClickListener
            }
            startActivity(Intent(this, AgencyWithdrawActivity::class.java)
                .putExtra("isBill", true)
                .putExtra("amount", selectedTotal)
                .putExtra("ids", selectedSet.map { it.id }.toLongArray())
                .putExtra("walletType", walletType)
                .putExtra("settleMode", settleMode))
        }
    }

    override fun onResume() {
        super.onResume()
        refresh.autoRefresh()
    }

    private fun updateTotal() {
        selectedTotal = 0.0
        // The sum is rebuilt from the whole set each time, so it cannot drift from the ticked
        // bills after a bulk change.
        selectedSet.forEach { selectedTotal = selectedTotal.add(it.postAmount) }
        next.text = "提现(" + selectedSet.size + ")"
        // The Double is printed with toString, so 120.0 shows as ¥120.0.
        total.text = "¥" + selectedTotal
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Old ticks are dropped before the new list arrives. Setting select-all to false runs its
        // listener only if it was ticked.
        selectedSet.clear()
        select_current.isChecked = false
        updateTotal()
        val map = hashMapOf("walletType" to walletType, "settleMode" to settleMode)
        addDisposable(NetWorks.withdrawBySettleBillList(map, object : CommDataObserver<AgencyCanWithdraw>(this) {
            override fun onSuccess(list: MutableList<AgencyCanWithdraw>) {
                if (list.isEmpty()) frame_layout.showEmpty() else frame_layout.showContent()
                // setItems replaces the old rows, which makes the cleared selection match a list
                // with nothing ticked.
                adapter.setItems(list)
            }

            override fun onComplete() {
                super.onComplete()
                refresh.finishRefresh()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Passing false marks the refresh as failed, and the error view replaces the list.
                refresh.finishRefresh(false)
                frame_layout.showError()
            }
        }))
    }

    override fun onChoose(withdraw: AgencyCanWithdraw, isChose: Boolean): Boolean {
        if (isChose) {
            // The set's add and remove results guard the total, so repeating a tick or untick does
            // not count an amount twice.
            if (selectedSet.add(withdraw)) selectedTotal = selectedTotal.add(withdraw.postAmount)
        } else if (selectedSet.remove(withdraw)) {
            selectedTotal = selectedTotal.subtract(withdraw.postAmount)
        }
        next.text = "提现(" + selectedSet.size + ")"
        total.text = "¥" + selectedTotal
        return false
    }
}
