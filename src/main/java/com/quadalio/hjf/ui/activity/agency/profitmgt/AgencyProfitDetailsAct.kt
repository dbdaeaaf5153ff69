/*
 * Shows one profit record, fetched by the order number passed in the intent and bound into a
 * data-binding layout. Once the record arrives, onSuccess wires the terminal serial number and the
 * transaction voucher (rrn) for copying, each through both its text and its copy icon. The
 * listeners are attached only then because they capture the fetched record, so taps before the
 * response do nothing. All four listener classes share one throttle. Each stores its last accepted
 * click time in its view's tag and copies only if more than interval ms have passed, or whenever
 * the view is Checkable.
 */
package com.quadalio.hjf.ui.activity.agency.profitmgt

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.TransTotalPage
import com.quadalio.hjf.util.TextSpanUtils.copyToClipboard
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.databinding.ActivityAgencyProfitDetailsBinding
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_agency_profit_details.*

class AgencyProfitDetailsAct : BaseActivity() {

    // The order number is sent to the server as "id" and stays empty until onCreate reads it.
    private var orderNo = ""
    lateinit var bindUtil: ActivityAgencyProfitDetailsBinding

    private fun loadProfitDetail() {

        addDisposable(NetWorks.queryProfitDetailInfById(mapOf("id" to orderNo), object : CommDataObserver<TransTotalPage.TransListInfo>(this) {
            override fun onSuccess(t: TransTotalPage.TransListInfo) {

                // The record is bound first so the copied fields are already on screen when the
                // listeners become active.
                bindUtil.setProfitDetail(t)

                //终端号
                order_termSN.setOnClickListener(CopyTerminalSnTextListener(order_termSN, 800L, t))

                ivCopy1.setOnClickListener(CopyTerminalSnIconListener(ivCopy1, 800L, t))

                //交易凭证
                jiaoyi_pingzheng.setOnClickListener(CopyRrnTextListener(jiaoyi_pingzheng, 800L, t))

                ivCopy2.setOnClickListener(CopyRrnIconListener(ivCopy2, 800L, t))
            }
        }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindUtil = DataBindingUtil.setContentView(this, R.layout.activity_agency_profit_details)

        // The `as String` cast throws if the "orderNo" extra is missing.
        orderNo = intent.getStringExtra("orderNo") as String

        loadProfitDetail()
    }

    // Copies terminalSn when its text is tapped. Example: with interval 800 and a last copy at
    // 5000, a tap at 5600 does nothing and a tap at 5900 copies.
    class CopyTerminalSnTextListener(private val view: View,
                                     private val interval: Long,
                                     private val info: TransTotalPage.TransListInfo)
        : View.OnClickListener {
        override fun onClick(v: View?) {
            val curClickTime = System.currentTimeMillis()
            val lastClickTime = getViewTagLong(view)
            if (curClickTime - lastClickTime > interval || view is Checkable) {
                setViewTagLong(view, curClickTime)

                val textView = view as TextView
                // The application context is used, so the copy does not depend on this activity's
                // lifetime.
                copyToClipboard(App.instance, info.terminalSn)
            }
        }
    }

    // Copies the same terminalSn as the text listener, triggered from the copy icon. It keeps its
    // own throttle time in the icon's tag.
    class CopyTerminalSnIconListener(private val view: View,
                                     private val interval: Long,
                                     private val info: TransTotalPage.TransListInfo)
        : View.OnClickListener {
        override fun onClick(v: View?) {
            val curClickTime = System.currentTimeMillis()
            val lastClickTime = getViewTagLong(view)
            if (curClickTime - lastClickTime > interval || view is Checkable) {
                setViewTagLong(view, curClickTime)

                val textView = view as ImageView
                copyToClipboard(App.instance, info.terminalSn)
            }
        }
    }

    // Copies the transaction voucher number (rrn) when its text is tapped, with the same throttle.
    class CopyRrnTextListener(private val view: View,
                                     private val interval: Long,
                                     private val info: TransTotalPage.TransListInfo)
        : View.OnClickListener {
        override fun onClick(v: View?) {
            val curClickTime = System.currentTimeMillis()
            val lastClickTime = getViewTagLong(view)
            if (curClickTime - lastClickTime > interval || view is Checkable) {
                setViewTagLong(view, curClickTime)

                val textView = view as TextView
                copyToClipboard(App.instance, info.rrn)
            }
        }
    }

    // Copies rrn from the copy icon. Its throttle is independent of the text listener because the
    // time is stored on a different view.
    class CopyRrnIconListener(private val view: View,
                              private val interval: Long,
                              private val info: TransTotalPage.TransListInfo)
        : View.OnClickListener {
        override fun onClick(v: View?) {
            val curClickTime = System.currentTimeMillis()
            val lastClickTime = getViewTagLong(view)
            if (curClickTime - lastClickTime > interval || view is Checkable) {
                setViewTagLong(view, curClickTime)

                val textView = view as ImageView
                copyToClipboard(App.instance, info.rrn)
            }
        }
    }

}
