/*
 * Shows the merchants for a channel and returns the one the user taps. onCreate reads the channel
 * code from the "args" extra, binds the adapter and calls loadMerchants, which queries merchant
 * abbreviations for that code. A refresh button repeats the query. A tap on a row hands the bean
 * to returnMerchant, which sets it as a serializable result and closes the screen, and
 * MerchantAdapter draws each row with just the abbreviation.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.MerchantNameBean
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import kotlinx.android.synthetic.main.activity_select_merchant.*

class SelectMerchantActivity : BaseActivity() {
    //通道别名Code
    private var channelCode: String = ""

    private val adapterLazy by lazy {
        MerchantAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_select_merchant)
        // The cast throws if "args" is absent, so the caller must always supply it.
        channelCode = intent.getStringExtra("args") as String
        RecyclerViewHelper.setupVerticalLayout(recycler_view)
        recycler_view.adapter = adapterLazy
        loadMerchants()
        // 800ms 内的重复点击忽略
        btnRefresh.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The last accepted click time is kept as a tag on the button itself. A click at 10000
            // after one at 9500 is dropped, but one at 10900 reloads. When the button is
            // Checkable, every click passes.
            if (currentTimeMillis - getViewTagLong(btnRefresh) > 800L || btnRefresh is Checkable) {
                setViewTagLong(btnRefresh, currentTimeMillis)
                loadMerchants()
            }
        }
    }

    fun loadMerchants() {
        NetWorks.queryMerchAbbrList(mapOf("channelCode" to channelCode), object : CommDataObserver<MerchantNameBean>(this@SelectMerchantActivity, false) {
            override fun onSuccess(listBean: List<MerchantNameBean>) {
                if (listBean.isNotEmpty()) {
                    frameEmptyLaout.showContent()
                    adapterLazy.setItems(listBean)
                    adapterLazy.setOnItemClickListener { _, position ->
                        returnMerchant(adapterLazy.getItem(position))
                    }
                } else {
                    // Unlike the non-empty branch, the adapter's items are left as they were here;
                    // only the empty state is switched on.
                    frameEmptyLaout.showEmpty()
                }
            }
        })
    }

    private fun returnMerchant(bean: MerchantNameBean) {
        val intent = Intent().apply {
            val b = Bundle().apply {
                // The caller reads the chosen merchant from the result intent under the
                // "MerchantNameBean" key.
                putSerializable("MerchantNameBean", bean)
            }
            putExtras(b)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Binds MerchantNameBean rows into a shared row layout.
    class MerchantAdapter(context: Context) :
            BaseRecyclerViewAdapter<MerchantNameBean, BaseRecyclerViewAdapter.ViewHolder>(context) {
        override fun getLayoutId(): Int = com.code.haijiefu.R.layout.item_recycler_skip

        /**
         * Fills the row's text view with the abbreviation and hides its image view, so only the
         * name shows.
         */
        override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, t: MerchantNameBean, i: Int) {
            val view = holder.view
            val contentTextView = view.findViewById<TextView>(R.id.content)
            contentTextView.text = t.merchantAbbr
            view.findViewById<ImageView>(R.id.iv).visibility = View.GONE
        }
    }
}
