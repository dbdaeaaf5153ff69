/*
 * Shows the user's saved payment-receiving bank cards in a pull-to-refresh list and reloads them
 * from the server on every resume and every pull. The launch extras choose the mode: "isSelected"
 * switches the adapter into picking mode, and "isPublic" filters the query by account type. The
 * adapter reports each row action as a text label. Deleting asks for confirmation, calls the
 * server and then reloads the list. Editing opens an editor screen. Selecting returns the card to
 * the caller and closes this screen.
 */
package com.quadalio.hjf.ui.activity.merchant.debitcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.QueryBankCard
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.DebitCardMangerAdapter
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_topview_recycle.*

class DebitCardManageAct:BaseActivity(),OnRefreshListener {


    // Lazy, so the launch intent is read on first use in onCreate. The "isSelected" extra defaults
    // to false when absent.
    val adapter by lazy {
        DebitCardMangerAdapter(this, intent.getBooleanExtra("isSelected", false))
    }

    // The list reloads only after the server reports success, so what is shown follows the
    // server's state.
    private fun deleteCard(id: String) {
        addDisposable(NetWorks.deleteBankCard(mapOf("id" to id),
                object : CommDataObserver<CommonData>(this) {
                    override fun onSuccess(commonData: CommonData) {
                        loadBankCards()
                    }
                }))
    }

    private fun loadBankCards() {
        addDisposable(
                NetWorks.QueryBankCard(
                        mapOf("accountType" to if (intent.getBooleanExtra("isPublic", false)) "G" else ""),
                        object : CommDataObserver<QueryBankCard>(this) {
                            override fun onSuccess(list: List<QueryBankCard>) {
                                if (list.isNotEmpty()){
                                    frameEmptyLaout.showContent()
                                    adapter.setItems(list)
                                }else{
                                    frameEmptyLaout.showEmpty()
                                }
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                // Both onError and onComplete stop the refresh header, so it never
                                // stays spinning whichever way the request ends.
                                smartRefresh.finishRefresh(false)
                                frameEmptyLaout.showError()
                            }

                            override fun onComplete() {
                                super.onComplete()
                                smartRefresh.finishRefresh(false)
                            }
                        }))
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadBankCards()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topview_recycle)
        top_view.setTitleText("收款卡管理")
        RecyclerViewHelper.setupVerticalLayout(recyclerView)
        RecyclerViewHelper.setupMaterialHeader(smartRefresh)
        smartRefresh.setOnRefreshListener(this)
        recyclerView.adapter = adapter
        recycler_btn_next.visibility = View.VISIBLE
        recycler_btn_next.text = resources.getString(R.string.add_debit)
        // The new card shows up without extra work because onResume reloads the list on return.
        recycler_btn_next.setOnClickListener {
            openActivity(AddDebitCardActivity::class.java)
        }

        adapter.setOnActionListener(object : DebitCardMangerAdapter.OnActionListener {
            override fun onAction(type: String, bank: QueryBankCard) {
                when (type) {
                    "删除" -> {
                        DialogUtils.showRightClickDialog(this@DebitCardManageAct, "提示", "确定要删除这张银行卡吗？", "取消", "确定") {
                            deleteCard(bank.id)
                        }
                    }
                    "编辑收款卡" -> {
                        // The card is passed under the "debitCard" key.
                        startActivity(Intent(this@DebitCardManageAct, EditDebitCardActivity::class.java).putExtra("debitCard", bank))
                    }
                    "选择" -> {
                        // Picking mode puts the card into a Bundle with putSerializable, which
                        // needs QueryBankCard to be Serializable. The caller then reads it under
                        // "debitCard" with RESULT_OK.
                        var intent = Intent();
                        var bundle = Bundle()
                        bundle.putSerializable("debitCard", bank)
                        intent.putExtras(bundle)
                        setResult(Activity.RESULT_OK, intent);
                        finish()
                    }
                }
            }
        })

    }

    // onResume also runs right after onCreate, so this covers the first load. It also picks up
    // changes made in the add and edit screens.
    override fun onResume() {
        super.onResume()
        loadBankCards()
    }
}
