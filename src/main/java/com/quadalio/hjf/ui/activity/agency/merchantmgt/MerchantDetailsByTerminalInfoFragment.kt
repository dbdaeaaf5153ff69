/*
 * Shows a merchant's terminal reports in a pull-to-refresh list and lets the user copy terminal
 * and merchant numbers from each row. initView takes the merchant number from the host activity,
 * sets up the list and refresh header, then fetches once; every pull reruns the same fetch.
 * Results replace the adapter items and switch the empty layout, and completion ends the refresh
 * animation. Tapping a row opens terminal details only for bound terminals, while four nested
 * listeners copy row text to the clipboard, throttled per view by a timestamp kept in the view's
 * tag.
 */
package com.quadalio.hjf.ui.activity.agency.merchantmgt

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.AgencyMerchantDetailsBean.TerminalReport
import com.quadalio.hjf.common.recycler.CommonRecyclerAdapter
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.common.recycler.SimpleCommonRecyclerAdapter
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MerchantDetailsByTerminalInfoFragment : BaseFragment(), OnRefreshListener {

    // 商户
    private var merchantNo = ""

    // 适配器
    private val adapterLazy: CannelAdapter by lazy { CannelAdapter(com.code.haijiefu.R.layout.item_merchant_details_terminalinfo, 23) }

    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.fragment_merchant_detail_reportinfo
    }

    override fun initView() {
        // The cast requires the host to be AgencyMerchantDetailAct, and merchantNo must be set
        // here before loadTerminalReports reads it at the end of initView.
        merchantNo = (activity as AgencyMerchantDetailAct).getMerchantNo()

        val recyclerView : RecyclerView = requireView().findViewById(R.id.recyclerView)
        RecyclerViewHelper.setupVerticalLayout(recyclerView)
        val smartRefresh : SmartRefreshLayout = requireView().findViewById(R.id.smartRefresh)
        // The header result is unused; the block registers this fragment as the refresh listener
        // and turns off load-more, so the list is only ever replaced as a whole, never paged.
        RecyclerViewHelper.setupMaterialHeader(smartRefresh).let {
            smartRefresh.setOnRefreshListener(this)
            smartRefresh.setEnableLoadMore(false)
        }

        recyclerView.adapter = adapterLazy
        adapterLazy.setOnItemClickListener { _, position ->
            onTerminalItemClick(position)
        }
        loadTerminalReports()
    }

    /**
     * Sends merchantNo as the only request parameter and hands the subscription to addDisposable
     * from BaseFragment.
     */
    private fun loadTerminalReports() {
        val map = mapOf<String,String>(
            "merchantNo" to merchantNo
            )
        addDisposable(NetWorks.orgUserReportTermList(
            map, object : CommDataObserver<TerminalReport>(activity,false) {
                override fun onSuccess(list: List<TerminalReport>) {
                    // On an empty response setItems is not called, so the adapter keeps whatever
                    // items it had and only the empty state is shown.
                    if (list.isNotEmpty()) {
                        getAdapter().setItems(list)
                        requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showContent()
                    } else {
                        requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showEmpty()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // Ends the refresh animation when the observer completes, for the first load
                    // and for each pull alike.
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
                }
            }))
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadTerminalReports()
    }

    private fun onTerminalItemClick(position: Int) {
        // Only rows whose bindStatus is the string "1" open the detail screen; taps on other rows
        // do nothing.
        if (getAdapter().getItem(position).bindStatus == "1")
            startActivity(
                Intent(activity, MerchantDTerminalDetailsAct::class.java)
                    .putExtra("terminalSn", getAdapter().getItem(position).terminalSn)
            )
    }

    fun getAdapter(): CannelAdapter {
        return adapterLazy
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Inner so the listeners can be given the enclosing fragment; they are attached once per
     * created view holder, before super builds it, and a null view gets no listeners.
     */
    inner class CannelAdapter constructor(layoutId: Int, brId: Int) :
            SimpleCommonRecyclerAdapter<TerminalReport>(layoutId, brId) {
        override fun createViewHolder(view: View?): CommonRecyclerAdapter.ViewHolder<ViewDataBinding> {
            if (view != null) {
                val payReports =
                    view.findViewById<TextView>(R.id.termSn)
                // The row's root view is passed so onClick looks up the text at click time, which
                // stays correct after the holder is rebound to another item.
                payReports.setOnClickListener(TermSnClickListener(payReports, 800, this@MerchantDetailsByTerminalInfoFragment, view))

                val ivCopy =
                    view.findViewById<ImageView>(R.id.ivCopy1)
                ivCopy.setOnClickListener(TermSnIconClickListener(ivCopy, 800, this@MerchantDetailsByTerminalInfoFragment, view))

                val merNo =
                    view.findViewById<TextView>(R.id.channalMerNo)
                merNo.setOnClickListener(MerNoClickListener(merNo, 800, this@MerchantDetailsByTerminalInfoFragment, view))

                val ivCopy3 =
                    view.findViewById<ImageView>(R.id.ivCopy)
                ivCopy3.setOnClickListener(MerNoIconClickListener(ivCopy3, 800, this@MerchantDetailsByTerminalInfoFragment, view))
            }
            return super.createViewHolder(view)
        }

    }

    /**
     * Copies the row's terminal serial text when it is tapped, accepting a click only if more than
     * interval milliseconds have passed since the last accepted click on the same view.
     */
    class TermSnClickListener : View.OnClickListener {

        private var interval: Long
        private var target: View
        private var fragment: MerchantDetailsByTerminalInfoFragment

        constructor(target: View, interval: Long, fragment: MerchantDetailsByTerminalInfoFragment, binding: View) {
            this.target = target
            this.interval = interval
            this.fragment = fragment
            this.binding = binding
        }

        private var binding: View

        override fun onClick(v: View?) {
            val nowTime = System.currentTimeMillis()
            // With interval 800 and a stored time of 10000, a click at 10500 is dropped (500 is
            // not above 800) and one at 10801 copies; a Checkable target is never throttled.
            if (nowTime - getViewTagLong(target) > interval || target is Checkable) {
                // The time is stored before copying, so the next window starts from this accepted
                // click.
                setViewTagLong(target, nowTime)

                TextSpanUtils.copyToClipboard(
                    fragment.activity,
                    binding.findViewById<TextView>(R.id.termSn).text.toString()
                )
            }
        }
    }

    /**
     * Same throttled copy for the copy icon; it copies the termSn text from the row, not anything
     * from the icon itself.
     */
    class TermSnIconClickListener : View.OnClickListener {

        private var interval: Long
        private var target: View
        private var fragment: MerchantDetailsByTerminalInfoFragment

        constructor(target: View, interval: Long, fragment: MerchantDetailsByTerminalInfoFragment, binding: View) {
            this.target = target
            this.interval = interval
            this.fragment = fragment
            this.binding = binding
        }

        private var binding: View

        override fun onClick(v: View?) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - getViewTagLong(target) > interval || target is Checkable) {
                setViewTagLong(target, nowTime)

                TextSpanUtils.copyToClipboard(
                    fragment.activity,
                    binding.findViewById<TextView>(R.id.termSn).text.toString()
                )
            }

        }
    }

    /**
     * Same throttled copy as TermSnClickListener, but reads the channalMerNo text of the row.
     */
    class MerNoClickListener : View.OnClickListener {

        private var interval: Long
        private var target: View
        private var fragment: MerchantDetailsByTerminalInfoFragment

        constructor(target: View, interval: Long, fragment: MerchantDetailsByTerminalInfoFragment, binding: View) {
            this.target = target
            this.interval = interval
            this.fragment = fragment
            this.binding = binding
        }

        private var binding: View

        override fun onClick(v: View?) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - getViewTagLong(target) > interval || target is Checkable) {
                setViewTagLong(target, nowTime)

                TextSpanUtils.copyToClipboard(
                    fragment.activity,
                    binding.findViewById<TextView>(R.id.channalMerNo).text.toString()
                )
            }
        }
    }

    /**
     * Same throttled copy for the icon beside the merchant number, again reading channalMerNo from
     * the row.
     */
    class MerNoIconClickListener : View.OnClickListener {

        private var interval: Long
        private var target: View
        private var fragment: MerchantDetailsByTerminalInfoFragment

        constructor(target: View, interval: Long, fragment: MerchantDetailsByTerminalInfoFragment, binding: View) {
            this.target = target
            this.interval = interval
            this.fragment = fragment
            this.binding = binding
        }

        private var binding: View

        override fun onClick(v: View?) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - getViewTagLong(target) > interval || target is Checkable) {
                setViewTagLong(target, nowTime)

                TextSpanUtils.copyToClipboard(
                    fragment.activity,
                    binding.findViewById<TextView>(R.id.channalMerNo).text.toString()
                )
            }

        }
    }

}
