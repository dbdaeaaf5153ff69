/*
 * Shows the user's settlement bank cards in a pull-to-refresh list, and decides from the returned
 * account types whether the "新增结算卡" button stays visible. Cards reload on every resume and on
 * every pull. When started with the "isSelected" extra set to true, tapping a card makes it the
 * default and returns it to the caller as the result. Otherwise, item clicks open the edit screen.
 * cardSize and isPublic are filled in by loadCards and forwarded to the add-card screen, so they
 * reflect the last non-empty load.
 */
package com.quadalio.hjf.ui.activity.agency.creditmgt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.QueryBankCard
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyDebitCardMangerAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.quadalio.hjf.ui.view.TopView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 代付 - 银行卡管理
 *  isSelected: 是否选择银行卡
 */
class AgencyDebitCardManageAct : BaseActivity(), OnRefreshListener {
    /**
     * Number of cards from the last non-empty load. An empty response leaves the previous value in
     * place.
     */
    var cardSize = 0
    /**
     * Built lazily so the intent is read after the Activity is attached; the second argument puts
     * the adapter into select mode.
     */
    val adapter: AgencyDebitCardMangerAdapter by lazy {
        AgencyDebitCardMangerAdapter(
            this,
            intent.getBooleanExtra("isSelected", false)
        )
    }
    /**
     * Becomes true when a loaded card has account type "G" and the client user type is not "5". It
     * is reset at the start of every non-empty load.
     */
    var isPublic = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_topview_recycle)
        findViewById<TopView>(R.id.top_view).setTitleText("结算卡管理")
        RecyclerViewHelper.setupVerticalLayout(findViewById(R.id.recyclerView))
        RecyclerViewHelper.setupMaterialHeader(findViewById(R.id.smartRefresh))
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        findViewById<Button>(R.id.recycler_btn_next).apply {
            text = "新增结算卡"
            setOnClickListener { openAddCard(it) }
        }

        val isSelected = intent.getBooleanExtra("isSelected", false)
        // The listener is attached in both modes but only acts when isSelected is true.
        adapter.setBankCardClickListener(SelectCardListener(isSelected, this))
        this.adapter.setCardActionListener(object : AgencyDebitCardMangerAdapter.OnCardActionListener {
        })
        // Item clicks open the edit screen only outside select mode.
        if (!isSelected) {
            adapter.setOnItemClickListener { view, position -> openEditCard(view, position) }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadCards()
    }

    /**
     * Because this reloads on every return, cards added or edited in the screens opened from here
     * appear without a manual pull. It also runs right after onCreate on first display.
     */
    override fun onResume() {
        super.onResume()
        loadCards()
    }

    /**
     * 加载卡
     */
    private fun loadCards() {
        addDisposable(NetWorks.orgUserbankCardFindPage(null, object :
            CommDataObserver<QueryBankCard>(this) {


            override fun onSuccess(datas: List<QueryBankCard>) {
                if (datas.isNotEmpty()) {
                    isPublic = false
                    cardSize = datas.size
                    // 根据卡类型决定是否显示新增按钮
                    var cardSetPassword = true
                    var privateFlag = false

                    datas.forEach {
                        if (AppConfig.clientUserType() == "5") {
                            cardSetPassword = it.accountType != "S"
                        } else {
                            if (it.accountType == "G") {
                                isPublic = true
                            }
                            if (it.accountType == "S") {
                                privateFlag = true
                            }
                        }
                    }
                    if (AppConfig.clientUserType() != "5") {
                        // Other user types hide the button only when both kinds exist. Cards [G,
                        // S] set isPublic and privateFlag, giving false, so the button is gone;
                        // [G] alone keeps it visible.
                        cardSetPassword = !(isPublic && privateFlag)
                    }

                    findViewById<Button>(R.id.recycler_btn_next).visibility =
                        if (cardSetPassword) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showContent()
                    adapter.setItems(datas)
                } else {
                    // On an empty list the button is always shown and the empty state replaces the
                    // list; adapter items, cardSize and isPublic are left untouched.
                    findViewById<Button>(R.id.recycler_btn_next).visibility =
                        View.VISIBLE
                    findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showEmpty()
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                // Stops the refresh animation on failure, since onComplete does not follow an
                // error.
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(
                    false
                )
                findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showError()
            }

            override fun onComplete() {
                super.onComplete()
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(
                    false
                )

            }
        }))
    }

    /**
     * 打开新增卡页面
     */
    private fun openAddCard(v: View) {
        // Forwards the card count and the public-account flag from the last load so the add screen
        // knows which cards already exist.
        startActivity(
            Intent(this, AgencyAddDebitCardActivity::class.java).putExtra(
                "cardSize",
                cardSize
            ).putExtra("isPublic", isPublic)
        )
    }

    /**
     * 打开编辑卡页面
     */
    private fun openEditCard(v: View, position: Int) {
        startActivity(
            Intent(
                this,
                AgencyEditDebitCardActivity::class.java
            ).putExtra("debitCard", adapter.getItem(position))
        )
    }


    /**
     * 设置默认卡
     */
    private fun setDefaultCard(cardId: String, isSwitchChecked: Boolean) {
        addDisposable(NetWorks.defaultSettleCard(mapOf("cardId" to cardId),
            object : CommDataObserver<CommonData>(this) {
                override fun onSuccess(datas: CommonData) {
                    // The select flow passes true, which skips the toast and the reload because
                    // the activity is already finishing.
                    if (!isSwitchChecked){
                        showToast("设置成功")
                        loadCards()
                    }

                }
            }))
    }

    /**
     * Static nested class that holds the activity explicitly; it does nothing unless the screen
     * was opened in select mode.
     */
    class SelectCardListener(
        private val isSelected: Boolean,
        private val act: AgencyDebitCardManageAct
    ) :
        AgencyDebitCardMangerAdapter.OnBankCardClickListener {
        override fun onBankCardClick(bank: QueryBankCard?) {
            if (isSelected) {// 选择结算卡
                // The default-card request is only started here. The result is set and the
                // activity finishes without waiting for the response, and the chosen card goes
                // back as a Serializable under "debitCard".
                act.setDefaultCard(bank!!.id, true)
                val intent = Intent()
                val bundle = Bundle()
                bundle.putSerializable("debitCard", bank)
                intent.putExtras(bundle)
                act.setResult(Activity.RESULT_OK, intent)
                act.finish()
            }
        }
    }

}
