/*
 * Shows the terminals bound to one merchant in a pull-to-refresh list, and lets the user bind a
 * listed terminal or open the terminal binding screen. onCreate reads the merchant number and name
 * from the intent and wires the views. After that, onResume and pull-to-refresh both call
 * refreshTerminals, which queries the server by chlMerchantNo. A non-empty result goes to the
 * adapter; an empty one shows the empty state. Tapping a row sends a bind request, and on success
 * the list reloads; the debounced bottom button starts OpenJiaoyiAct with the merchant extras.
 */
package com.quadalio.hjf.ui.activity.merchant.terminal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable

import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.MerchantsTerminalQuery
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.auth.OpenJiaoyiAct
import com.quadalio.hjf.ui.adapter.TerminalDetailListAdapter
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_terminal_mgt.*

class TerminalMgtActivity : BaseActivity(), OnRefreshListener {
    // Set only in onCreate from the intent extras; the bind button forwards both to
    // OpenJiaoyiAct.
    var merchantNo: String? = null
        private set
    var merchantName: String? = null
        private set

    // 终端列表集合
    private val terminals = mutableListOf<MerchantsTerminalQuery>()

    // Built on first access in initViews, then reused, so every loaded list replaces the items of
    // this one instance.
    private val adapter: TerminalDetailListAdapter by lazy {
        TerminalDetailListAdapter(this)
    }
    private fun loadTerminals() {
        //商户绑定终端列表查询
        val map = mapOf("chlMerchantNo" to merchantNo)
        // The refresh spinner is stopped only in onError and onComplete, not in onSuccess.
        addDisposable(NetWorks.queryChlMerchTerminalList(map, object : CommDataObserver<MerchantsTerminalQuery>(this){
            override fun onSuccess(list: List<MerchantsTerminalQuery>) {
               // On an empty result the adapter keeps whatever items it already had; only the
               // frame switches to its empty view.
               if(!list.isEmpty()){
                   adapter.setItems(list)
                   frameEmptyLaout.showContent()
               }else{
                   frameEmptyLaout.showEmpty()
               }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                smartRefresh.finishRefresh(false)
            }

            override fun onComplete() {
                super.onComplete()
                smartRefresh.finishRefresh(false)
            }
        }))

    }
    // 调用API接口获取数据
    private fun refreshTerminals() {
        // loadTerminals hands results straight to the adapter, so this list is not refilled by the
        // reload.
        terminals.clear()
        loadTerminals()
    }

    private fun initViews() {
        recycler_btn_next.visibility = View.VISIBLE
        recycler_btn_next.text = "终端绑定"
        // With the 800 ms window, a tap at t=1000 followed by one at t=1500 is dropped (500 is not
        // above 800), while a tap at t=1900 goes through.
        recycler_btn_next.setOnClickListener(DebouncedClickListener(recycler_btn_next, 800, this))
        // 设置垂直布局
        RecyclerViewHelper.setupVerticalLayout(recyclerView)
        RecyclerViewHelper.setupMaterialHeader(smartRefresh)
        smartRefresh.setOnRefreshListener(this)
        smartRefresh.setEnableLoadMore(false)
        recyclerView.adapter = adapter
        adapter.setOnClickListener(object : TerminalDetailListAdapter.OnTerminalClickListener{
            override fun onTerminalClick(terminal: MerchantsTerminalQuery) {
                // Both values come from the tapped row, not from the activity's merchantNo.
                val map = mapOf<String,String>("chlMerchantNo" to terminal.chlMerchantNo,"terminalSn" to terminal.termSn)
                addDisposable(NetWorks.tryBindTermSn(map, TerminalBindObserver(this@TerminalMgtActivity)))
            }
        })
    }

    // Nested, not inner, so it gets the activity explicitly through host.
    private class DebouncedClickListener(
        private val clickedView: View,
        private val debounceMillis: Long,
        private val host: TerminalMgtActivity
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            // Checkable 视图不进行防抖
            if (currentTimeMillis - clickedView.getViewTagLong() > debounceMillis || clickedView is Checkable) {
                clickedView.setViewTagLong(currentTimeMillis)
                val btn = clickedView as Button
                host.startActivity(
                    Intent(
                        host,
                        OpenJiaoyiAct::class.java
                    ).putExtra("merchId",host.merchantNo).putExtra("merchantName",host.merchantName)
                )
            }
        }

    }


    // Holds the activity explicitly; on success it toasts and reloads, so the newly bound terminal
    // appears in the list.
    private class TerminalBindObserver(
        private val activity: TerminalMgtActivity
    ) : CommDataObserver<CommonData>(activity) {
        override fun onSuccess(commonData: CommonData) {
            activity.showToast("绑定成功")
            activity.refreshTerminals()
        }
    }

    // Registered with smartRefresh.setOnRefreshListener(this) in initViews; it reloads the whole list.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshTerminals()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored, whatever the request code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // 接收扫码请求码，获取返回的二维码信息
            101 -> {
                // If data is null, scanResult is null as well.
                val bundle = data?.extras
                val scanResult = bundle?.getString("barCode")
                // 遍历当前终端列表，查找与二维码数据相同的终端号
                terminals?.let {
                    for (i in terminals){
                        if(i.terminalNo==scanResult){
                            break
                        }
                    }
                }

            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terminal_mgt)
        // Read under the key "merchanNo"; a missing extra leaves merchantNo null, and the query is
        // then sent with a null chlMerchantNo.
        this.merchantNo = intent.getStringExtra("merchanNo")
        this.merchantName = intent.getStringExtra("merchantName")
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate, so returning from
        // OpenJiaoyiAct shows new bindings.
        refreshTerminals()
    }

}
