/*
 * Confirms either allotting terminals to an agent (type 0) or calling them back (type 1). initView
 * reads the extras, sets the title and count, and fills a selectable list from the passed
 * TerminalInfo items. The next button rebuilds selectedSns from the selected items and calls
 * submit. submit branches on type, AppConfig.clientUserType and isNormal. It either opens a
 * follow-up configuration screen with the serials or calls the transfer or callback API. A
 * successful API call goes to finishWithResult, which closes the earlier flow screens and opens
 * the allot record list.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.common.base.ActivityStack
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.TerminalInfo
import com.quadalio.hjf.common.recycler.setupMaterialHeader
import com.quadalio.hjf.common.recycler.setupVerticalLayout
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.TerminalSnSelectAdapter
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_agency_terminal_transfer_confirm.*

/**
 * 分配和回拨终端的确认页面
 */
class AgencyTerminalAllotConfirmAct : BaseActivity() {
    // initView treats 0 as allot and any other value as callback for the title. submit acts only
    // on 0 and 1, so any other value does nothing on submit.
    var type = 0
    var agentNo = ""
    var isNormal = ""
    var terminals = ArrayList<TerminalInfo>()
    // This list is rebuilt on every button press. Both submit and transferTerminals read it as the
    // request's serial list.
    val selectedSns = ArrayList<String>() //已选择的终端列表

    private val adapter by lazy {
        TerminalSnSelectAdapter(this)
    }

    private fun submit() {
        when (type) {
            0 -> {
                when {
                    // For user type "2", only an isNormal of "1" leads anywhere. Any other value
                    // makes the button press do nothing.
                    AppConfig.clientUserType == "2" -> {
                        if (isNormal == "1") {
                            val b = Bundle()
                            // agentno is read again from the intent extras under the same key that
                            // initView uses for agentNo.
                            b.putString("agentno", intent.extras?.getString("agentno"))
                            // The list passed on holds plain serial strings, not the TerminalInfo
                            // objects.
                            b.putSerializable("sn", selectedSns)
                            openActivityWithBundle(SetTermActiveAct::class.java, b)
                        }
                    }
                    // For user type "3", the flow always goes to the rate info screen and forwards
                    // isNormal so that screen receives it.
                    AppConfig.clientUserType == "3" -> {
                        val b = Bundle()
                        b.putString("agentno", intent.extras?.getString("agentno"))
                        b.putSerializable("sn", selectedSns)
                        b.putString("isNormal", isNormal)
                        openActivityWithBundle(AllotTermRateInfoAct::class.java, b)
                    }
                    else -> {

                        // For all other user types, an isNormal of "1" goes to activity
                        // configuration, while anything else transfers right away.
                        if (isNormal == "1") {
                            val b = Bundle()
                            b.putString("agentno", intent.extras?.getString("agentno"))
                            b.putSerializable("sn", selectedSns)
                            openActivityWithBundle(SetTermActiveAct::class.java, b)
                        } else {
                            transferTerminals()
                        }

                    }
                }

            }
            1 -> {
                // The callback request sends the agent number and the selected serials. Its
                // success goes to the same finishWithResult as a transfer.
                val map = HashMap<String, Any>()
                map["agentNo"] = agentNo
                map["terminalSnList"] = selectedSns
                val disposable = NetWorks.callbackTerminalBySn(
                    map,
                    object : CommDataObserver<CommonData>(this) {
                        override fun onSuccess(commonData: CommonData) {
                            finishWithResult()
                        }
                    })
                addDisposable(disposable)
            }
        }
    }

    fun transferTerminals() {
        val map = HashMap<String, Any>()
        map["targAgentNo"] = agentNo
        map["terminalSnList"] = selectedSns
        // This direct transfer is reached only when isNormal is not "1". termActiveSwitch is
        // always sent as "0" here.
        map["termActiveSwitch"] = "0"
        val disposable = NetWorks.transferTerminal(
            map,
            object : CommDataObserver<CommonData>(this) {
                override fun onSuccess(commonData: CommonData) {
                    finishWithResult()
                }
            })
        addDisposable(disposable)
    }

    fun initView() {
        intent.extras?.apply {
            type = getInt("type", 0)
            agentNo = getString("agentno", "")
            isNormal = getString("isNormal", "")
            // The "sn" extra must hold an ArrayList of TerminalInfo, because a missing value fails
            // this non-null cast.
            terminals = getSerializable("sn") as ArrayList<TerminalInfo>
        }

        when (type) {
            0 -> {
                top_view.setTitleText("下发确认")
                // The count shows every terminal passed in, not just the selected ones. For
                // example, five passed terminals give 5 even if only two are later chosen.
                count.text = "预计可下发机具${terminals.size}台！"
            }
            else -> {
                top_view.setTitleText("回拨确认")
                count.text = "预计可回拨机具${terminals.size}台！"
            }
        }

        recycler_btn_next.visibility = View.VISIBLE
        // The button label follows the same isNormal test that submit uses to decide whether a
        // configuration screen comes next.
        if (isNormal == "1") {
            recycler_btn_next.text = "配置活动"
        } else {
            recycler_btn_next.text = "确认"
        }

        recyclerView.setupVerticalLayout()
        smartRefresh.setupMaterialHeader()
        recyclerView.adapter = adapter
        // Selection state is kept on each TerminalInfo's isSelected flag, which the click handler
        // reads back.
        adapter.items = terminals

        //800毫秒内忽略重复点击
        recycler_btn_next.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                setViewTagLong(it, currentTimeMillis)
                // The list is cleared before refilling, so repeated presses do not pile up
                // duplicate serials.
                selectedSns.clear()
                adapter.items.filter { it.isSelected }.forEach {
                    selectedSns.add(it.terminalSn)
                }
                // Example: with three listed terminals and two selected, selectedSns holds two
                // serials and submit runs. With none selected, only the toast appears.
                if (selectedSns.size > 0) {
                    submit()
                } else {
                    showToast("请选择要操作的终端")
                }
            }
        }
    }

    fun finishWithResult() {
        showToast("操作成功")
        //流程中关闭所有页面
        ActivityStack.getInstance().finishActivity(SelectTermTypeAct::class.java)
        ActivityStack.getInstance().finishActivity(AgencyTerminalCallBackAct::class.java)
        ActivityStack.getInstance().finishActivity(AgencyTerminalTransferAct::class.java)
        //调转到机具回拨/下发记录
        startActivity(
            Intent(this, TerminalAllotRecordAct::class.java)
                .putExtra("type", type)
        )
        // This screen closes itself too, which leaves the record list in place of the whole flow.
        finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agency_terminal_transfer_confirm)
        initView()

    }
}
