/*
 * Lists an agency's wallet balances and sends a tap on a wallet to the matching withdrawal screen.
 * Each onResume and each pull-to-refresh runs refreshData, which empties the adapter, re-enables
 * loading on the refresh layout and requests the balances. The success callback picks wallets from
 * the returned map by client user type and settle mode and hands the ordered list to the adapter.
 * The completion callback closes the refresh header. The activity is both the refresh listener and
 * the adapter's wallet action listener, so taps come back through onWalletAction, and settleMode
 * from the launching intent is forwarded to whichever screen opens next.
 */
package com.quadalio.hjf.ui.activity.agency.withdraw

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgencyBalanceBean
import com.quadalio.hjf.common.bean.AgencyWalletBalance
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.WithdrawAccountAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class AgencyWithdrawAccountActivity : BaseActivity(), OnRefreshListener, WithdrawAccountAdapter.WalletActionListener {
    
    /**
     * Read once from the launching intent; null when the extra is absent, in which case none of
     * the "2" or "3" comparisons below match.
     */
    val settleMode: String? by lazy { intent.getStringExtra("settleMode") }
    /**
     * Built lazily with this activity as both context and WalletActionListener; first touched when
     * setupViews attaches it to the RecyclerView.
     */
    private val adapter by lazy { WithdrawAccountAdapter(this, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.fragment_withdraw)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Refetching here reloads balances each time the activity returns to the foreground,
        // including the first start, since onResume follows onCreate.
        refreshData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    override fun onWalletAction(item: AgencyWalletBalance) {
        // A type "5" user in settle mode "2" tapping wallet "600" goes to the list screen, as does
        // any user tapping wallet "500". Every other case opens AgencyWithdrawActivity, for
        // example a type "1" user tapping "600".
        if (AppConfig.getClientUserType() == "5" && settleMode == "2" && item.walletTypeCode == "600") {
            startActivity(Intent(this, AgencyCanWithdrawListActivity::class.java)
                .putExtra("settleMode", settleMode)
                .putExtra("walletType", item.walletTypeCode))
        } else if (item.walletTypeCode == "500") {
            startActivity(Intent(this, AgencyCanWithdrawListActivity::class.java)
                .putExtra("settleMode", settleMode)
                .putExtra("walletType", item.walletTypeCode))
        } else {
            startActivity(Intent(this, AgencyWithdrawActivity::class.java)
                .putExtra("settleMode", settleMode)
                .putExtra("walletType", item.walletTypeCode))
        }
    }

    private fun refreshData() {
        // The old rows are dropped before the request starts, so they are not shown alongside the
        // new result.
        adapter.clearItems()
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(false)
        loadBalances()
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        RecyclerViewHelper.setupVerticalLayout(findViewById(R.id.recyclerView))
        RecyclerViewHelper.addDefaultDecoration(findViewById(R.id.recyclerView))

        RecyclerViewHelper.setupMaterialHeader(findViewById(R.id.smartRefresh))
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(this)

        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
    }

    private fun loadBalances() {
        addDisposable(NetWorks.orgUserprofitRewardBalance(null, object : CommDataObserver<AgencyBalanceBean>(this) {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(balance: AgencyBalanceBean) {
                var wallet300: AgencyWalletBalance? = null
                var wallet500: AgencyWalletBalance? = null
                var wallet600: AgencyWalletBalance? = null
                var wallet800: AgencyWalletBalance? = null
                // Keys other than the four handled codes are ignored; a code missing from the map
                // leaves its variable null.
                balance.walletInfoMap.forEach {
                    val walletTypeCode = it.key
                    val agencyWalletBalance = it.value
                    when (walletTypeCode) {
                        "600" -> wallet600 = agencyWalletBalance
                        "300" -> wallet300 = agencyWalletBalance
                        "500" -> wallet500 = agencyWalletBalance
                        "800" -> wallet800 = agencyWalletBalance
                    }
                }
                // Order comes from the branches below, not from the map. For example, a type "3"
                // user with all four wallets gets 600, 300, 500, 800, and missing wallets are
                // skipped. A user type not listed, such as "4", gets an empty list.
                val list = ArrayList<AgencyWalletBalance>()
                // Wallets shown depend on the client user type
                when (AppConfig.getClientUserType()) {
                    "1" -> {
                        wallet600?.let { list.add(it) }
                        wallet300?.let { list.add(it) }
                    }
                    "2" -> {
                        wallet600?.let { list.add(it) }
                        wallet300?.let { list.add(it) }
                        wallet500?.let { list.add(it) }
                    }
                    "3" -> {
                        wallet600?.let { list.add(it) }
                        wallet300?.let { list.add(it) }
                        wallet500?.let { list.add(it) }
                        wallet800?.let { list.add(it) }
                    }
                    "5" -> {
                        // A type "5" user in settle mode "3" does not see wallet 600. In any other
                        // mode they see 600 then 300, and 500 is appended last in both cases.
                        if (settleMode == "3") {
                            wallet300?.let { list.add(it) }
                        } else {
                            wallet600?.let { list.add(it) }
                            wallet300?.let { list.add(it) }
                        }
                        wallet500?.let { list.add(it) }
                    }
                }

                adapter.setItems(list)
            }

            override fun onComplete() {
                super.onComplete()
                // Closes the refresh header once the request finishes, whether or not any rows
                // were added.
                finishRefreshing()
            }
        }))
    }

    private fun finishRefreshing() {
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
    }
}
