/*
 * Lists limit rules in a ListView and opens AddUndersignCardLimitActivity from a throttled button.
 * onCreate builds the adapter over limitRules and wires up the button. onResume then clears the
 * list and requests the rules again, so they reload each time the screen comes back to the
 * foreground. Each response replaces limitRules and is handed to the adapter.
 */
package com.quadalio.hjf.ui.activity.merchant.mine

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.ListView
import com.quadalio.hjf.R.id
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.LimitRulesBean
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.merchant.creditcard.AddUndersignCardLimitActivity
import com.quadalio.hjf.ui.adapter.LimitRulesAdapter
import com.code.haijiefu.R

class LimitRulesAct : BaseActivity() {
    private var adapter: LimitRulesAdapter? = null

    /**
     * Each successful load replaces this list rather than adding to it, and refreshRules clears
     * whichever list it holds at that moment.
     */
    private var limitRules = mutableListOf<LimitRulesBean>()

    private fun refreshRules() {
        limitRules.clear()
        loadLimitRules()
    }

    private fun setupAdapter() {
        adapter = LimitRulesAdapter(this, limitRules)
       findViewById<ListView>(id.lv_listview).adapter = adapter
    }

    private fun loadLimitRules() {
        addDisposable(NetWorks.D0QuotaRules(null, object : CommDataObserver<LimitRulesBean>(this) {
            override fun onSuccess(cardPackList: MutableList<LimitRulesBean>) {
                limitRules = cardPackList
                // The adapter is built in onCreate, which runs before onResume starts the first
                // load, so it is already set when the response arrives.
                adapter?.setItems(limitRules)
                adapter?.notifyDataSetChanged()
            }
        }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_limit_rules)
        setupAdapter()
        findViewById<Button>(id.next).setOnClickListener(
            ThrottledClickListener(findViewById<Button>(id.next), 800, this@LimitRulesAct))
    }

    override fun onResume() {
        super.onResume()
        refreshRules()
    }

    // Ignores clicks that come within [interval] ms of the last accepted one, unless the view is checkable
    class ThrottledClickListener(private val target: View, private val interval: Long, private val activity: LimitRulesAct) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = target.getViewTagLong()
            // With an interval of 800 and a tag holding 1000, a click at 1500 gives 500 and is
            // dropped, while one at 1900 gives 900 and is accepted; a Checkable target is accepted
            // every time.
            if (currentTime - lastClickTime > interval || target is Checkable) {
                // Only accepted clicks update the tag, so the window is measured from the last
                // accepted click rather than the last tap.
                target.setViewTagLong(currentTime)
                (target as Button).let {activity.openActivity(AddUndersignCardLimitActivity::class.java)}
            }
        }
    }
}
