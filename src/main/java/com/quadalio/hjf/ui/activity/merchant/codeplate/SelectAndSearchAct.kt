/*
 * Lets the user pick a MerchantMCC item from a list. The list is loaded by NetWorks.mccbigclass
 * into an adapter that AdapterFactory creates lazily. Tapping a row returns that item to the
 * caller under "mcc" with RESULT_OK and closes the screen. The search hint is chosen from the
 * "class_name" extra.
 */
package com.quadalio.hjf.ui.activity.merchant.codeplate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.MerchantMCC
import com.quadalio.hjf.common.recycler.initVer
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.TopView
import com.code.haijiefu.R as AppR
import java.io.Serializable

class SelectAndSearchAct : BaseActivity() {
    /**
     * AdapterFactory itself is the initializer function, so the adapter is built on first use,
     * when it is attached below.
     */
    private val adapter by lazy(AdapterFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_select_and_search)
        findViewById<TopView>(R.id.top_view).setOnTopSearchListener { }
        // A missing or unmatched "class_name" leaves the hint as the layout sets it.
        when(intent.getStringExtra("class_name")){
            "选择门店" ->findViewById<TopView>(R.id.top_view).apply { setTopHint(getString(AppR.string.in_store_name)) }
            "选择省市区" ->findViewById<TopView>(R.id.top_view).apply { setTopHint(getString(AppR.string.in_merchant_name)) }
            "选择员工" ->findViewById<TopView>(R.id.top_view).apply { setTopHint(getString(AppR.string.in_staff_name)) }
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply { initVer() }.adapter = adapter
        adapter.setOnItemClickListener { _, position ->
            val bundle = Bundle()
            // The cast throws if the item is not Serializable.
            bundle.putSerializable("mcc", adapter.getItem(position) as Serializable)
            setResult(Activity.RESULT_OK, Intent().putExtras(bundle)
            )
            finish()
        }
        // The request starts after the adapter is attached, so the list that onSuccess delivers
        // goes straight to the visible rows.
        addDisposable(NetWorks.mccbigclass(null, object : CommDataObserver<MerchantMCC>(this){
            override fun onSuccess(t: MutableList<MerchantMCC>) {
                adapter.setItems(t)
            }
        }))
    }
}
