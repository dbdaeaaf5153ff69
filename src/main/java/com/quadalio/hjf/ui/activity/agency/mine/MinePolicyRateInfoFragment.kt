/*
 * Loads the user's rate policy and shows it as a horizontal list of channels plus a vertical list
 * of the selected channel's fees. initView wires both RecyclerViews, sets the fee adapter's agency
 * mode and copy callback, and links channel selection to the fee list. It then calls
 * loadRatePolicy, whose callback turns each rateMap entry into a PolicyCheckBean and shows the
 * first channel's fees. Views are looked up through the same id cache, which is cleared in
 * onDestroyView.
 */
package com.quadalio.hjf.ui.activity.agency.mine

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.MinePolicyMapBean
import com.quadalio.hjf.common.bean.PolicyCheckBean
import com.quadalio.hjf.common.bean.PolicyFeeBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.threelib.retrofit.rsa.GsonUtil
import com.quadalio.hjf.ui.adapter.PolicyChannelHorizontalAdapter
import com.quadalio.hjf.ui.adapter.PolicyRecyclerTxtAdapter
import com.quadalio.hjf.util.DialogUtils
import com.google.gson.Gson

class MinePolicyRateInfoFragment : BaseFragment() {
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * The channel adapter is given this very list object, which is cleared and refilled on each
     * successful load.
     */
    val policyChecks: MutableList<PolicyCheckBean> = ArrayList()
    /**
     * activity!! is evaluated on first use in initView, so the fragment must be attached at that
     * point.
     */
    private val channelAdapter by lazy { PolicyChannelHorizontalAdapter(activity!!) }
    private val feeAdapter by lazy { PolicyRecyclerTxtAdapter(ArrayList()) }

    private fun loadRatePolicy() {
        addDisposable(NetWorks.ratePolicyDetail(null, object : CommDataObserver<MinePolicyMapBean>(activity) {
            override fun onSuccess(feeBean: MinePolicyMapBean) {
                // The iteration order of rateMap sets the channel order, and so decides whose fees
                // are shown first.
                val channelMapRow = feeBean.rateMap.entries.iterator()
                val channelCheckData: MutableList<PolicyCheckBean> = ArrayList()
                while (channelMapRow.hasNext()) {
                    val pcBean = PolicyCheckBean()
                    val enTry = channelMapRow.next()
                    val key = enTry.key
                    val value = enTry.value
                    pcBean.channelCode = key
                    // Every channel is marked checked and not enabled.
                    pcBean.isChecked = true
                    pcBean.isEnable = false
                    // The map value is serialised back to JSON with Gson and parsed as a list of
                    // PolicyFeeBean, turning whatever structure it holds into typed fee items.
                    pcBean.feeList = GsonUtil.gsonToObjectList(Gson().toJson(value), PolicyFeeBean::class.java)
                    channelCheckData.add(pcBean)
                }
                // The filter keeps only checked channels, which, given the flags set above, is all
                // of them.
                policyChecks.clear()
                for (pcBean in channelCheckData) {
                    if (pcBean.isChecked) {
                        policyChecks.add(pcBean)
                    }
                }
                channelAdapter.setItems(policyChecks)
                // If rateMap is empty, the channel list becomes empty and the fee list keeps
                // whatever it showed before.
                if (policyChecks.isNotEmpty()) {
                    feeAdapter.setFeeList(policyChecks[0].feeList)
                }
            }
        }))
    }

    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.fragment_minepolicy_rateinfo
    }

    override fun initView() {
        RecyclerViewHelper.setupHorizontalLayout(getCachedView(R.id.channelRecyclerView) as RecyclerView?)
        (getCachedView(R.id.channelRecyclerView) as RecyclerView?)!!.adapter = channelAdapter
        RecyclerViewHelper.setupVerticalLayout(getCachedView(R.id.feeRecyclerView) as RecyclerView?)
        (getCachedView(R.id.feeRecyclerView) as RecyclerView?)!!.adapter = feeAdapter
        // th is true only when the client user type equals "1", "2" or "3".
        val th: Boolean = AppConfig.getClientUserType().equals("1") || AppConfig.getClientUserType().equals("2") || AppConfig.getClientUserType().equals("3")
        feeAdapter.setAgencyMode(th)
        // Messages from the fee adapter's copy callback are shown in a confirm dialog.
        feeAdapter.setCopyListener { msg: String -> showAlert(this@MinePolicyRateInfoFragment, msg) }
        channelAdapter.listener = object : PolicyChannelHorizontalAdapter.PolicyChannelHorizontalListener {
            // Choosing a channel only swaps the fee list to that channel's stored feeList; no new
            // request is made.
            override fun onSelected(t: PolicyCheckBean) {
                feeAdapter.setFeeList(t.feeList)
            }
        }
        loadRatePolicy()
    }

    private fun showAlert(fragment: MinePolicyRateInfoFragment, msg: String) {
        DialogUtils.showSimpleConfirmDialog(fragment.activity, "提示", msg, "确定", null)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    // Finds a view by id, caching it until the fragment's view is destroyed.
    fun getCachedView(id: Int): View? {
        // A miss is looked up under the root view. A missing root view or id returns null without
        // caching, so the next call retries the lookup.
        var cached = viewCache[id]
        if (cached == null) {
            val root = this.view ?: return null
            cached = root.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here prevents Views from the destroyed hierarchy being returned after the view
        // is recreated.
        clearViewCache()
    }
}
