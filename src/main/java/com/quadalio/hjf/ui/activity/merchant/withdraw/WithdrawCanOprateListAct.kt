/*
 * Lists the merchant's withdrawable transaction flows for channel 1007, lets the user tick up to
 * 50 of them, and forwards the ticked flow ids to the withdrawal confirm screen. Pages of 20 rows
 * are fetched through NetWorks and merged into the adapter: pull-to-refresh reloads from page 1,
 * and load-more appends the next page. selectedSet, selectedTotal, the next button label and the
 * total label are kept in step by the select-all checkbox, by the adapter's onItemChoose callback
 * and by updateTotal. The list reloads every time the screen resumes.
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
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CanOprateWithdrawFlow
import com.quadalio.hjf.common.bean.QueryCanOprateWithdrawFlow
import com.quadalio.hjf.common.recycler.setupMaterialHeader
import com.quadalio.hjf.common.recycler.setupVerticalLayout
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.WithCanOprateListAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_withdraw_canoprate.*

/**
 * 提现可操作交易流水列表
 */
class WithdrawCanOprateListAct : BaseActivity(), OnRefreshLoadMoreListener,
    WithCanOprateListAdapter.ItemChooseListener {

    // Page count from the last successful response; onLoadMore compares it with pageNo to decide
    // whether another page exists.
    private var totalPage = 0
    // Running sum of merchSettleAmount over selectedSet; a value of 0.0 blocks the next step.
    private var selectedTotal = 0.0
    // Set while the 50-row limit dialog is open, so repeated ticks do not stack dialogs; the
    // dialog's dismiss callback clears it.
    private var limitDialogShown = false
    private var channelCode = "1007"
    // Page currently shown; loadWithdrawPage reads it to choose between replacing and appending
    // rows.
    private var pageNo = 1
    private val adapter by lazy {
        WithCanOprateListAdapter(this, this)
    }

    // Ticked flows in tick order; that order becomes the order of the ids passed to the confirm
    // screen.
    private val selectedSet by lazy {
        LinkedHashSet<CanOprateWithdrawFlow>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_canoprate)

        recycler_view.setupVerticalLayout()
        refresh.setupMaterialHeader()
        refresh.setOnRefreshLoadMoreListener(this)

        recycler_view.adapter = adapter
        // Ticking selects loaded rows until 50 are selected; unticking deselects every loaded row.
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
                    // Recomputes the total from the whole set rather than adding to it, so rows
                    // that were selected earlier are not counted twice.
                    updateTotal(true)
                    adapter.notifyDataSetChanged()
                }
            } else {
                adapter.items.forEach { flow ->
                    flow.isChecked = false
                    selectedSet.remove(flow)
                }
                updateTotal(false)
                adapter.notifyDataSetChanged()
            }
        }

        // 提现(下一步)
        next.setOnClickListener {
            // Blocks the next step when nothing is ticked, or when the ticked amounts add up to
            // zero.
            if (selectedTotal == 0.0) {
                showToast("请勾选需要提现的记录")
                return@setOnClickListener
            }

            // Only shows the limit dialog. Because the add paths stop at 50, this branch needs
            // more than 50 rows in the set.
            if (selectedSet.size > 50 && checkSelectionLimit()) return@setOnClickListener

            val ids = LongArray(selectedSet.size)
            selectedSet.forEachIndexed { i, canOprateWithdrawFlow ->
                ids[i] = canOprateWithdrawFlow.flowId
            }

            startActivity(
                Intent(this, WithdrawConfirmlistAct::class.java)
                    .putExtra("ids", ids)
                    .putExtra("channelCode", channelCode)
            )
        }
    }

    // 回到页面时自动刷新列表
    override fun onResume() {
        super.onResume()
        // autoRefresh triggers onRefresh, so coming back from the confirm screen discards the old
        // selection and reloads page 1.
        refresh.autoRefresh()
    }

    private fun reloadList() {
        pageNo = 1
        adapter.clearItems()
        // Clears a "no more data" state set by an earlier onLoadMore.
        refresh.setNoMoreData(false)
        loadWithdrawPage()
        selectedSet.clear()
        // If the box was ticked, this runs its listener's untick branch on the already emptied
        // adapter.
        select_current.isChecked = false
        updateTotal(false)
    }

    // With false, the set is left as it is, but the total is forced to 0.0 and the label shows the
    // current set size. With true, both are rebuilt from selectedSet.
    private fun updateTotal(selectAll: Boolean) {
        if (!selectAll) {
            selectedTotal = 0.0
            next.text = "提现(" + selectedSet.size + ")"
            total.text = formatAmount(0.0)
            return
        }
        var total = 0.0
        selectedSet.forEach {
            total = total.add(it.merchSettleAmount)
        }

        next.text = "提现(" + selectedSet.size + ")"
        this.total.text = formatAmount(total)
        selectedTotal = total
    }

    private fun formatAmount(total: Double): String {
        return "¥" + total
    }

    // Returns true only when 50 or more rows are selected and no limit dialog is already open.
    // Callers treat true as "refuse this selection".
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

    private fun loadWithdrawPage() {
        val queryString: MutableMap<String, String> = HashMap()
        queryString["channelCode"] = channelCode
        queryString["pageNo"] = "$pageNo"
        // The page size is fixed at 20, so totalPage is counted in pages of 20 rows.
        queryString["pageSize"] = "20"
        addDisposable(
            NetWorks.waitToWithdrawPayList(
                queryString, object : CommDataObserver<QueryCanOprateWithdrawFlow>(this) {
                    override fun onSuccess(remitFlow: QueryCanOprateWithdrawFlow) {
                        totalPage = remitFlow.totalPage
                        // Later pages are appended. Page 1 replaces the rows and chooses the
                        // content or empty view.
                        if (pageNo > 1) {
                            adapter.addItems(remitFlow.rows)
                        } else {
                            if (!remitFlow.rows.isEmpty()) {
                                frame_layout.showContent()
                            } else {
                                frame_layout.showEmpty()
                            }
                            adapter.setItems(remitFlow.rows)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        hideRefreshLayout()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Rolls pageNo back after a failed load-more, so the next load-more asks
                        // for the same page again.
                        if (pageNo > 1) pageNo--
                        hideRefreshLayout()
                        frame_layout.showError()
                    }
                }
            )
        )
    }

    private fun hideRefreshLayout() {
        refresh.finishRefresh(false)
        refresh.finishLoadMore(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalPage 3, pageNo 2 loads page 3. At pageNo 3 the footer is marked as having no
        // more data.
        if (totalPage > pageNo) {
            pageNo++
            loadWithdrawPage()
        } else {
            refreshLayout.finishLoadMore()
            refreshLayout.setNoMoreData(true)
        }
    }

    // Adapter callback for one row. It returns true only when the limit check refused the tick;
    // otherwise it updates the set, the total and the labels, and returns false.
    override fun onItemChoose(item: CanOprateWithdrawFlow, selected: Boolean): Boolean {
        if (selected) {
            if (checkSelectionLimit()) return true
            // add and remove report whether the set changed, so a repeated tick or untick leaves
            // the total unchanged.
            if (selectedSet.add(item)) {
                selectedTotal = selectedTotal.add(item.merchSettleAmount)

                next.text = "提现(" + selectedSet.size + ")"
                this.total.text = formatAmount(selectedTotal)
            }
        } else {
            if (selectedSet.remove(item)) {
                selectedTotal = selectedTotal.subtract(item.merchSettleAmount)

                next.text = "提现(" + selectedSet.size + ")"
                this.total.text = formatAmount(selectedTotal)
            }
        }
        return false
    }
}
