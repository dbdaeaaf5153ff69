/*
 * Shows the full detail of one agency transaction looked up by the order id passed in the
 * launching intent. onCreate inflates the layout, reads that id and calls loadTransDetail, whose
 * observer fills every field in onSuccess and attaches copy-to-clipboard listeners for the
 * terminal serial, agent number, reference number and channel merchant number. Every view lookup
 * goes through findCachedView, which keeps found views in a map keyed by view id. Each copy
 * listener keeps its last click time in its own view's tag, so the text and its icon are throttled
 * separately.
 */
package com.quadalio.hjf.ui.activity.agency.trans

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.quadalio.hjf.R.id
import com.quadalio.hjf.util.StatusTexts
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgencyTransTotalDetail
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.code.haijiefu.R
import java.util.LinkedHashMap

class AgencyTransRecordTotalDetailsAct : BaseActivity() {


     /**
      * The layout must be set before loadTransDetail runs, because the success callback finds its
      * views in this content view.
      */
     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agency_transtotal_details)
         // The "orderNo" extra is required; its value becomes the request id.
         orderNo = intent.getStringExtra("orderNo") as String
         loadTransDetail()
    }
    /**
     * Empty until onCreate copies the intent extra into it.
     */
    private var orderNo = ""
    /**
     * Sends the order number under the key "id", and hands the resulting subscription to
     * addDisposable; nothing is shown until onSuccess receives an AgencyTransTotalDetail.
     */
    private fun loadTransDetail(){
        addDisposable(NetWorks.queryTransDetailInfById(mapOf("id" to orderNo), object : CommDataObserver<AgencyTransTotalDetail>(this@AgencyTransRecordTotalDetailsAct) {
            override fun onSuccess(singleTransactionInfo: AgencyTransTotalDetail) {
                // The reason row is shown only when transStatus equals "3"; for every other status
                // it is hidden, though its text is still set on the next line.
                findCachedView<TextView>(id.order_transreason).setVisibility(if ("3" == singleTransactionInfo.transStatus) View.VISIBLE else View.GONE)
                findCachedView<TextView>(id.order_transreason).setText(singleTransactionInfo.transDesc)
                // Transaction and settlement amounts pass through StringUtils.formatAmount, while
                // the profit amount below is shown exactly as received.
                findCachedView<TextView>(id.jiaoyi_jine).setText(StringUtils.formatAmount(singleTransactionInfo.transAmount))
                findCachedView<TextView>(id.jiaoyi_amount).setText(StringUtils.formatAmount(singleTransactionInfo.settleAmount))
                findCachedView<TextView>(id.shishou_jine).setText(singleTransactionInfo.profitAmount)
                findCachedView<TextView>(id.jiaoyi_feetype).setText(singleTransactionInfo.feeTypeDesc)
                // An empty rate is shown as "--".
                findCachedView<TextView>(id.jiaoyi_feerate).setText(if (StringUtils.isEmpty(singleTransactionInfo.transRate)) "--" else singleTransactionInfo.transRate)
                // payMethod is a code that StatusTexts turns into a channel name.
                findCachedView<TextView>(id.jiaoyi_t).setText(StatusTexts.getPaymentChannelName(singleTransactionInfo.payMethod))
                findCachedView<TextView>(id.jiaoyi_type).setText(singleTransactionInfo.transCodeName)
                // Card type codes "1" to "4" map to debit, credit, quasi-credit and prepaid
                // labels; any other non-empty code is shown as it is, and an empty one as "--".
                findCachedView<TextView>(id.jiaoyi_cardtype).setText(if ((StringUtils.isEmpty(singleTransactionInfo.payCardType))) "--"
                else when (singleTransactionInfo.payCardType) {
                    "1" -> "借记卡"
                    "2" -> "贷记卡"
                    "3" -> "准贷记卡"
                    "4" -> "预付费卡"
                    else -> singleTransactionInfo.payCardType
                })
                findCachedView<TextView>(id.jiaoyi_time).setText(singleTransactionInfo.finishTime)
                findCachedView<TextView>(id.order_termSN).setText(singleTransactionInfo.terminalSn)
                // Each copy listener ignores repeated clicks within 800 ms
                findCachedView<TextView>(id.order_termSN).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View) {
                        val currentTimeMillis = System.currentTimeMillis()
                        // Example: if this view last copied at 10000 ms, a click at 10500 gives
                        // 500, not above 800, so it is dropped; a click at 10900 gives 900 and
                        // copies. A view that is Checkable copies on every click.
                        if ((currentTimeMillis - v.getViewTagLong()) > 800 || v is Checkable) {
                            // The timestamp is stored only when a copy happens, so dropped clicks
                            // do not extend the wait.
                            v.setViewTagLong(currentTimeMillis)
                            // Copies the terminal serial from this response, captured when the
                            // listener was created.
                            TextSpanUtils.copyToClipboard(App.getInstance(), singleTransactionInfo.terminalSn)
                        }
                    }
                })
                // The icon repeats the copy of the serial number but keeps its own timestamp, so
                // tapping the text and then the icon copies twice.
                findCachedView<ImageView>(id.ivCopyCodeSN).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View) {
                        val currentTimeMillis = System.currentTimeMillis()
                        if ((currentTimeMillis - v.getViewTagLong()) > 800 || v is Checkable) {
                            v.setViewTagLong(currentTimeMillis)
                            TextSpanUtils.copyToClipboard(App.getInstance(), singleTransactionInfo.terminalSn)
                        }
                    }
                })
                // directTeamName fills the agent row, and agentNo below is the value both agent
                // listeners copy.
                findCachedView<TextView>(id.order_up_agent).setText(singleTransactionInfo.directTeamName)
                findCachedView<TextView>(id.order_up_agentno).setText(singleTransactionInfo.agentNo)
                // Text and icon copy the same agent number, each throttled on its own tag.
                findCachedView<TextView>(id.order_up_agentno).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View) {
                        val currentTimeMillis = System.currentTimeMillis()
                        if ((currentTimeMillis - v.getViewTagLong()) > 800 || v is Checkable) {
                            v.setViewTagLong(currentTimeMillis)
                            TextSpanUtils.copyToClipboard(App.getInstance(), singleTransactionInfo.agentNo)
                        }
                    }
                })
                findCachedView<ImageView>(id.ivCopy).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View) {
                        val currentTimeMillis = System.currentTimeMillis()
                        if ((currentTimeMillis - v.getViewTagLong()) > 800 || v is Checkable) {
                            v.setViewTagLong(currentTimeMillis)
                            TextSpanUtils.copyToClipboard(App.getInstance(), singleTransactionInfo.agentNo)
                        }
                    }
                })
                // rrn is both the displayed reference and the value its two listeners copy.
                findCachedView<TextView>(id.jiaoyi_pingzheng).setText(singleTransactionInfo.rrn)
                findCachedView<TextView>(id.jiaoyi_pingzheng).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View) {
                        val currentTimeMillis = System.currentTimeMillis()
                        if ((currentTimeMillis - v.getViewTagLong()) > 800 || v is Checkable) {
                            v.setViewTagLong(currentTimeMillis)
                            TextSpanUtils.copyToClipboard(
                                App.getInstance(),
                                singleTransactionInfo.rrn
                            )
                        }
                    }
                })
                findCachedView<ImageView>(id.ivCopypingzhengNo).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View) {
                        val currentTimeMillis = System.currentTimeMillis()
                        if ((currentTimeMillis - v.getViewTagLong()) > 800 || v is Checkable) {
                            v.setViewTagLong(currentTimeMillis)
                            TextSpanUtils.copyToClipboard(
                                App.getInstance(),
                                singleTransactionInfo.rrn
                            )
                        }
                    }
                })
                // The channel merchant number gets the same pair of copy listeners, one on the
                // text and one on the icon.
                findCachedView<TextView>(id.order_mchno).setText(singleTransactionInfo.chnMerchNo)
                findCachedView<TextView>(id.order_mchno).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View) {
                        val currentTimeMillis = System.currentTimeMillis()
                        if ((currentTimeMillis - v.getViewTagLong()) > 800 || v is Checkable) {
                            v.setViewTagLong(currentTimeMillis)
                            TextSpanUtils.copyToClipboard(
                                App.getInstance(),
                                singleTransactionInfo.chnMerchNo
                            )
                        }
                    }
                })
                findCachedView<ImageView>(id.ivCopyMchno).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val currentTimeMillis = System.currentTimeMillis()
                        if ((currentTimeMillis - v.getViewTagLong()) > 800 || v is Checkable) {
                            v.setViewTagLong(currentTimeMillis)
                            TextSpanUtils.copyToClipboard(
                                App.getInstance(),
                                singleTransactionInfo.chnMerchNo
                            )
                        }
                    }
                })
                // The remaining rows only display text and have no copy action.
                findCachedView<TextView>(id.order_mchname).setText(singleTransactionInfo.chnMerchName)
                // merchantNo and merchantName are separate fields from the channel merchant number
                // and name above.
                findCachedView<TextView>(id.order_accno).setText(singleTransactionInfo.merchantNo)
                findCachedView<TextView>(id.order_accname).setText(singleTransactionInfo.merchantName)

            }

        }))
    }

     // Caches view lookups by id
     private val viewCache: MutableMap<Int, View?> = LinkedHashMap()
     /**
      * Returns the cached view for the id; on a miss it calls findViewById and stores the result
      * only when it is non-null, so an id not in the layout is searched again on every call.
      */
     fun <T : View?> findCachedView(viewId: Int): T {
         var view = viewCache[viewId]
         if (view == null) {
             view = findViewById(viewId)
             if (view != null) {
                 viewCache[viewId] = view
             }
         }
         // Unchecked cast: the type T at the call site must match the view actually inflated for
         // that id, or the failure appears where the result is used.
         return view as T
     }

}
