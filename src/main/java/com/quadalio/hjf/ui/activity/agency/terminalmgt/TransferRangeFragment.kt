/*
 * Collects a target agent and a start/end terminal SN range, then fetches the matching terminals
 * and opens the allot confirmation screen. The agent comes back from a picker activity (request
 * 126); its name fills tvAgent and its number is kept as that view's tag for later requests.
 * Either SN field can be filled by the camera scanner (request 105), with scanTarget deciding
 * which one, after a camera permission check (request 203). Next step validates the three inputs
 * and queries the terminals; when the active switch is "1" it also fetches and caches activation
 * rules before navigating.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.ActiveTermRulesBean
import com.quadalio.hjf.common.bean.AgentMGT
import com.quadalio.hjf.common.bean.TerminalInfo
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.scan.ScanActivity
import com.google.gson.Gson
import java.util.ArrayList
import java.util.HashMap

class TransferRangeFragment : BaseFragment() {


    /**
     * Lazy, so it is built on first use from a click handler, when the fragment is attached to its
     * activity.
     */
    private val permissionHelper by lazy {
        PermissionHelper(activity)
    }

    /**
     * 0 start
     * 1  end
     */
    private var scanTarget = 0
    /**
     * Copied from the host activity's isNormal in initView; the value "1" routes the flow through
     * the activation-rules request.
     */
    private var activeSwitch = ""

    override fun getLayoutId(): Int = com.code.haijiefu.R.layout.fragment_transfer_range

    override fun initView() {
        // Assumes the host is AgencyTerminalTransferAct; any other host makes this cast throw.
        val at = activity as AgencyTerminalTransferAct
        activeSwitch = at.isNormal

        // Clicks within 800 ms of the last handled one are ignored; the picked agent returns
        // through onActivityResult under 126.
        view!!.findViewById<TextView>(R.id.tvAgent).addClickListener(800) {
            startActivityForResult(
                Intent(activity, TerminalSelectDirectAgenctAct::class.java),
                126
            )
        }
        // The target is set before scanning so the result is written into the start field rather
        // than the end field.
        view!!.findViewById<ImageView>(R.id.iv_scanstart).addClickListener(800) {
            setScanTarget(0)
            requestScan()
        }
        view!!.findViewById<ImageView>(R.id.iv_endstart).addClickListener(800) {
            setScanTarget(1)
            requestScan()
        }
        // The query runs only when validateInputs finds agent, start SN and end SN all filled.
        view!!.findViewById<Button>(R.id.next_step).addClickListener(800) {
            if (!validateInputs()) {
                return@addClickListener
            }
            queryTerminals()
        }
    }

    /**
     * 0 selects the start SN field; any other value makes a scan result go to the end SN field.
     */
    fun setScanTarget(f: Int) {
        scanTarget = f
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun requestScan() {
        // Runtime camera permission is checked only from Android M on; older versions open the
        // scanner directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                DialogUtils.showRightClickDialog(
                    activity, "提示",
                    "允许本应用访问您的照相机进行扫码", "拒绝", "同意"
                ) {
                    // When the user agrees, the request goes out with code 203, and
                    // onRequestPermissionsResult calls requestScan again.
                    requestPermissions(
                        permissionHelper.cameraPermissions,
                        203
                    )
                }
                // Returns so the scanner is not opened until the permission flow has run.
                return
            }
        }
        startActivityForResult(
            Intent(
                activity,
                ScanActivity::class.java
            ), 105
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Cancelled results are dropped for both the scanner and the agent picker.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            105 -> {
                var barcode: String? = null
                // When data is present, the chosen field is always written, even with null if the
                // extras lack barCode.
                data?.let {
                    val b = it.extras
                    if (b != null) {
                        barcode = b.getString("barCode")
                    }
                    if (scanTarget == 0) {
                        view!!.findViewById<EditText>(R.id.et_startsn).setText(barcode)
                    } else {
                        view!!.findViewById<EditText>(R.id.et_endsn).setText(barcode)
                    }
                }
            }
            126 -> {
                // The agent number is stored as the view tag; requestActiveRules and
                // navigateToAllotConfirm read it back with toString.
                val agentBean = data?.extras?.getSerializable("agent_result") as AgentMGT
                view!!.findViewById<TextView>(R.id.tvAgent).text = agentBean.agentName
                view!!.findViewById<TextView>(R.id.tvAgent).tag = agentBean.agentNo
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The scan is retried only when handlePermissionResult returns 2 for request 203.
        if (permissionHelper.handlePermissionResult(
                activity,
                requestCode,
                permissions, grantResults
            ) == 2
        ) {
            if (requestCode == 203) {
                requestScan()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    fun getActiveSwitchValue(): String {
        return activeSwitch;
    }

    private fun queryTerminals() {

        val params = HashMap<String, String>()
        // useStatus is fixed at "0"; the SN bounds are sent exactly as typed.
        params["useStatus"] = "0"
        params["terminalSnStart"] = view!!.findViewById<EditText>(R.id.et_startsn).text.toString()
        params["terminalSnEnd"] = view!!.findViewById<EditText>(R.id.et_endsn).text.toString()
        params["termActiveSwitch"] = activeSwitch

        addDisposable(
            NetWorks.queryTerminalList(params,
                object : CommDataObserver<TerminalInfo>(activity) {
                    override fun onSuccess(transInfoRecordList: List<TerminalInfo>) {
                        // An empty result ends the flow with a toast and no navigation.
                        if (transInfoRecordList.isEmpty()) {
                            showToast("没有可操作的终端")
                            return
                        } else {
                            val tmpList = mutableListOf<TerminalInfo>()
                            // Every returned terminal is marked selected, so the whole range is
                            // passed on.
                            transInfoRecordList.forEach {
                                it.isSelected = true
                                tmpList.add(it)
                            }
                            // Only "1" triggers the rules lookup; any other value, including
                            // empty, goes straight to confirmation.
                            if (activeSwitch == "1") {
                                requestActiveRules(tmpList as ArrayList<TerminalInfo>)
                            } else {
                                //直接进入二次确认
                                navigateToAllotConfirm(tmpList as ArrayList<TerminalInfo>)
                            }
                        }
                    }
                })
        )
    }

    private fun requestActiveRules(list: ArrayList<TerminalInfo>) {

        //查询所选终端的激活规则并缓存，然后进入确认页
        val snList = mutableListOf<String?>()
        list.forEach {
            snList.add(it.terminalSn)
        }

        val params = HashMap<String, Any>()
        params["targAgentNo"] = view!!.findViewById<TextView>(R.id.tvAgent).tag.toString()
        params["optTerminalType"] = "1"
        // The range bounds go out empty here because the terminals are named one by one in
        // terminalSnList.
        params["terminalSnStart"] = ""
        params["terminalSnEnd"] = ""
        params["terminalSnList"] = snList

        addDisposable(
            NetWorks.fetchTerminalActiveScreenCashRules(params,
                object : CommDataObserver<ActiveTermRulesBean>(activity) {
                    override fun onSuccess(termRulesBean: ActiveTermRulesBean) {
                        // The rules are cached as JSON under active_terminal_rules before
                        // navigating, so they are stored by the time the confirm activity starts.
                        App.getPrefs().putString("active_terminal_rules", Gson().toJson(termRulesBean))
                        navigateToAllotConfirm(list)
                    }
                })
        )
    }

    private fun navigateToAllotConfirm(list: ArrayList<TerminalInfo>) {
        val b = Bundle()
        b.putString("agentno", view!!.findViewById<TextView>(R.id.tvAgent).tag.toString()) //下发代理商编号
        // type is always 0 from this screen.
        b.putInt("type", 0)
        b.putString("isNormal", this.activeSwitch)
        b.putSerializable("sn", list)
        gotoActivityWithBundle(AgencyTerminalAllotConfirmAct::class.java, b)
    }

    private fun validateInputs(): Boolean {
        // The first blank field in the order agent, start SN, end SN picks the message; an empty
        // string means all three are filled.
        val errorMsg = when {
            view!!.findViewById<TextView>(R.id.tvAgent).text.toString().isBlank() -> {
                "请选择要下发的代理商"
            }
            view!!.findViewById<EditText>(R.id.et_startsn).text.toString().isBlank() -> {
                "请输入起始SN号"
            }
            view!!.findViewById<EditText>(R.id.et_endsn).text.toString().isBlank() -> {
                "请输入截止SN号"
            }
            else -> {
                ""
            }
        }
        if (StringUtils.isEmpty(errorMsg)) {
            return true
        }
        showToast(errorMsg)
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

/**
 * 点击监听：距上次点击不足 [delay] 毫秒时忽略（Checkable 控件除外）
 */
private inline fun <T : View> T.addClickListener(delay: Long, crossinline block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // A click counts when more than delay ms have passed since the time saved in the view tag;
        // e.g. last at 1000, delay 800: a click at 1500 (500 ms) is ignored, one at 1900 (900 ms)
        // runs and saves 1900. Checkable views always run.
        if (currentTimeMillis - getViewTagLong(this) > delay || this is Checkable) {
            setViewTagLong(this, currentTimeMillis)
            block(this)
        }
    }
}
