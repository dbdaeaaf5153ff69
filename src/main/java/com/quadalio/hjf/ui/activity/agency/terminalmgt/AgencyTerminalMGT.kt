/*
 * Shows an agency's terminal summary counts above a grid of seven menu chips, each of which opens
 * a terminal-management screen. onCreate sets up the pull-to-refresh header, fetches the org user
 * info once to store its userNo in AppConfig, and builds the grid. onResume and every pull both
 * reload the summary, and the result goes into the data binding. Network subscriptions are handed
 * to addDisposable.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgencyInfo
import com.quadalio.hjf.common.bean.TerminalCountMgt
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.databinding.ActivityAgencyTerminalMgtBinding
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.agency.award.AgencyAwardMGTAct
import com.quadalio.hjf.ui.adapter.ChipAdapter
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_agency_terminal_mgt.*

/**
 * 代理商机具
 */
class AgencyTerminalMGT : BaseActivity(), OnRefreshListener {

    lateinit var binding: ActivityAgencyTerminalMgtBinding

    // Titles and icons are parallel arrays, so index i of each describes the same chip and both
    // must keep the same length and order. The titles also serve as keys in onMenuItemClick, so
    // renaming one here means updating its branch there.
    private val menuTitles = arrayOf(
        "机具列表",
        "机具下发",
        "费率设置",
        "活动设置",
        "机具回拨",
        "调拨记录",
        "奖励配置"
    )
    private val menuIcons = intArrayOf(
        R.mipmap.icon_terminal_mgt,
        R.mipmap.icon_terminal_transfer,
        R.mipmap.icon_terminal_servicepolicy,
        R.mipmap.icon_terminal_setactive,
        R.mipmap.icon_terminal_back,
        R.mipmap.icon_terminal_allotrecord,
        R.mipmap.icon_terminal_setaward
    )

    @SuppressLint("MissingInflatedId", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Data binding owns the content view, and the summary is shown by setting its
        // terminalCountMgt variable rather than by touching views directly.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_agency_terminal_mgt)

        RecyclerViewHelper.setupMaterialHeader(smartRefresh)
        smartRefresh.setOnRefreshListener(this)
        loadOrgUserInfo()
        initMenuGrid()
    }

    private fun loadOrgUserInfo() {
        addDisposable(
            NetWorks.getOrgUserInfo(
                null,
                object : CommDataObserver<AgencyInfo>(this, false) {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(agencyInfo: AgencyInfo) {
                        // The value is only stored globally, and nothing on this screen reads it.
                        AppConfig.userNo = agencyInfo.userNo
                    }
                })
        )
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, including the first one after onCreate, so the
        // summary is refetched each time.
        reloadData()
    }

    private fun reloadData() {
        loadTerminalSummary()
        setRefreshEnabled(true)
    }

    fun initMenuGrid() {
        tabGridview.adapter = ChipAdapter(this, menuTitles, menuIcons)
        tabGridview.setOnItemClickListener { parent, view, position, id ->
            onMenuItemClick(parent, view, position, id)
        }
    }

    private fun onMenuItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Dispatch goes by title text, not by position, so the chip order can change freely; a
        // title with no matching branch does nothing.
        when (menuTitles.get(position)) {
            "机具列表" -> {
                openActivity(AgencyTerminalRecordAct::class.java)
            }
            "机具下发" -> {
                openActivity(SelectTermTypeAct::class.java)
            }
            "费率设置" -> {
                openActivity(AgencyTerminalSetPolicyAct::class.java)
            }
            "机具回拨" -> {
                openActivity(AgencyTerminalCallBackAct::class.java)
            }
            "活动设置" -> {
                openActivity(AgencyTerminalSetActiveAct::class.java)
            }
            "调拨记录" -> {
                // Unlike the other entries, this one passes type 0, the same extra the transfer
                // screen's record button sends.
                startActivity(
                    Intent(this, TerminalAllotRecordAct::class.java)
                        .putExtra("type", 0)
                )
            }
            "奖励配置" -> {
                openActivity(AgencyAwardMGTAct::class.java)
            }
        }
    }

    fun setRefreshEnabled(enable: Boolean) {
        // The flag is passed straight to finishRefresh, so the header closes right after the
        // request is issued, not when the response arrives.
        smartRefresh.finishRefresh(enable)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadData()
    }

    private fun loadTerminalSummary() {
        addDisposable(
            NetWorks.terminalSummary(null, object : CommDataObserver<TerminalCountMgt>(
                this,
                false
            ) {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(terminalcount: TerminalCountMgt) {
                    // The whole bound summary object is replaced, and the layout's bindings pick
                    // up the new counts.
                    binding.setTerminalCountMgt(terminalcount)
                }
            })
        )
    }

}
