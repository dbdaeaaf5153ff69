/*
 * Lets the user search for an MCC classification for a channel and returns the chosen one to the
 * caller. onCreate reads the channel code from the intent, binds the adapter to the first list and
 * runs a first query. Each search from the top bar calls loadMccList again, which reuses the
 * shared queryParams map with the current search text. Tapping a row ends the screen with that
 * item as its result.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AliWXClassMcc
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_select_classmcc.*

class SelectClassMccUnionActivity : BaseActivity() {
    //通道别名Code
    private var channelCode: String = ""
    private var queryParams: HashMap<String, String> = HashMap()

    private val adapterLazy by lazy {
        SelectClassMccActivity.ClassMccAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_classmcc)
        // A missing "channelCode" extra makes this cast throw, so callers must always pass it.
        channelCode = intent.getStringExtra("channelCode") as String
        // codeType 只做非空校验
        intent.getStringExtra("codeType") as String
        RecyclerViewHelper.setupVerticalLayout(recycler_view1)
        RecyclerViewHelper.setupVerticalLayout(recycler_view2)
        RecyclerViewHelper.setupVerticalLayout(recycler_view3)
        recycler_view1.adapter = adapterLazy
        queryParams["channelCode"] = channelCode
        top_view.setOnTopSearchListener {
            loadMccList()
        }
        loadMccList()
    }

    fun loadMccList() {
        // This is overwritten on every call while channelCode stays as set in onCreate, so each
        // request carries the latest search text.
        queryParams["mccName"] = top_view.getSearchText()
        NetWorks.unionMccByMicro(queryParams, object : CommDataObserver<AliWXClassMcc>(this, false) {
            override fun onSuccess(listBean: List<AliWXClassMcc>) {
                if (listBean.isNotEmpty()) {
                    frameEmptyLaout.showContent()
                    adapterLazy.setItems(listBean)
                    // The listener is attached again on each non-empty result and reads the row
                    // from the adapter at click time, so it always matches the list now shown.
                    adapterLazy.setOnItemClickListener { view, i ->
                        val item = adapterLazy.getItem(i) as AliWXClassMcc
                        val intent = Intent()
                        val bundle = Bundle()
                        // The caller reads the chosen item back from the result intent under the
                        // "ClassMcc" key.
                        bundle.putSerializable("ClassMcc", item)
                        intent.putExtras(bundle)
                        this@SelectClassMccUnionActivity.setResult(Activity.RESULT_OK, intent)
                        this@SelectClassMccUnionActivity.finish()
                    }
                } else {
                    // Setting the empty list clears rows left from an earlier search before the
                    // empty view is shown.
                    adapterLazy.setItems(listBean)
                    frameEmptyLaout.showEmpty()
                }
            }
        })
    }
}
