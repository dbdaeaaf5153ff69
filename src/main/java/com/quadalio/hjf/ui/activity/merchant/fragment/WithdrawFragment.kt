/*
 * Shows a merchant's withdrawable wallet amounts in a pull-to-refresh list and opens a withdrawal
 * screen for a chosen entry. initView wires the list and refresh header and starts the first load.
 * loadWalletAmounts runs again on each pull gesture and on each OK result from the withdrawal
 * screen. Each load either fills the adapter or switches the frame to its empty state, and the
 * refresh indicator is stopped once the request completes.
 */
package com.quadalio.hjf.ui.activity.merchant.fragment

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.Withdrawfrga
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.merchant.withdraw.MerchantWithdrawActivity
import com.quadalio.hjf.ui.adapter.WithdrawFragmentAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class WithdrawFragment : BaseFragment(), OnRefreshListener, WithdrawFragmentAdapter.ActionListener {

    /**
     * Built lazily so that activity!! is read only on first use in initView, after the fragment is
     * attached. The fragment itself is passed as the adapter's ActionListener.
     */
    private val adapterLazy = lazy { WithdrawFragmentAdapter(activity!!, this) }
    private val adapter by adapterLazy

    override fun getLayoutId(): Int = com.code.haijiefu.R.layout.fragment_withdraw

    override fun initView() {
        RecyclerViewHelper.setupVerticalLayout(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        RecyclerViewHelper.setupMaterialHeader(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh) .setOnRefreshListener(this)
        loadWalletAmounts()
    }

    private fun finishRefreshing() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
    }

    fun loadWalletAmounts() {
        // The channel code is fixed, so every load queries the same channel.
        val params = mapOf("channelCode" to "1007")
        addDisposable(
            NetWorks.chlMerchQueryWalletAmt(params, object : CommDataObserver<Withdrawfrga>(activity) {
                // Runs once the request stream completes, for the first load as well as for a
                // pull, and ends the refresh indicator.
                override fun onComplete() {
                    super.onComplete()
                    finishRefreshing()
                }

                override fun onSuccess(results: List<Withdrawfrga>) {
                    super.onSuccess(results)
                    // An empty result shows the empty view and does not touch the adapter's items.
                    if (results.size > 0) {
                        requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showContent()
                        adapter.setItems(results)
                    } else {
                        requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showEmpty()
                    }
                }
            })
        )
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadWalletAmounts()
    }

    override fun onWithdrawRequested(item: Withdrawfrga) {
        // The entry's merchant number and withdrawable amount go to the withdrawal screen as
        // extras, and request code 100 is the code its result comes back under.
        startActivityForResult(Intent(activity, MerchantWithdrawActivity::class.java)
            .putExtra("merchanNo", item.chlMerchantNo)
            .putExtra("withdrawAmt", item.withdrawalAmt), 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result triggers a reload, whatever the request code, so the amounts are queried
        // again after the withdrawal screen reports success.
        if (resultCode == Activity.RESULT_OK) {
            loadWalletAmounts()
        }
    }
}
