/*
 * Shows an agent's monthly transaction total and lets the user open the transaction summary or
 * phone the agent. onCreate reads agentNo, wires the click listeners and starts two requests; the
 * monthCount result fills the total and stores mobile, which the call dialog and permission flow
 * read later. Both click listeners throttle taps with a timestamp kept in the view's tag. Calling
 * runs from button to confirmation dialog to makeCall, which either explains and requests phone
 * permission with code 201 or starts the call; onRequestPermissionsResult then retries makeCall.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgentAndRegionDetail
import com.quadalio.hjf.common.bean.AgentMonthTrans
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.dialog.InfoDialog
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong

class AgencyAgentDetailAct : BaseActivity() {


    private val permissionHelper by lazy {
        PermissionHelper(this)
    }

    /**
     * Set only in onCreate; the listeners and both requests read it afterwards.
     */
    var agentNo: String = ""
        private set
    /**
     * Stays empty until monthCount succeeds, so a call tapped earlier shows and dials an empty
     * number.
     */
    var mobile: String = ""

    @RequiresApi(Build.VERSION_CODES.M)
    private fun makeCall(phone: String) {
        // If any phone permission is denied, an explanation dialog is shown instead, and agreeing
        // there starts the system permission request.
        if (permissionHelper.hasDeniedPermission(*permissionHelper.phonePermissions)) {
            DialogUtils.showRightClickDialog(
                this,
                "提示",
                "允许本应用访问您的电话用于拨打电话",
                "拒绝",
                "同意",
                InfoDialog.InfoClickListener { requestCallPermission(this) }
            )
        } else {
            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone))
            startActivity(intent)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun setupClickListeners() {
        // Only the values "1" and "2" change the policy view; any other value leaves the layout's
        // own visibility.
        if(AppConfig.clientUserType=="1"){
            findViewById<TextView>(R.id.tvPolicy).visibility=View.GONE
        }else if(AppConfig.clientUserType=="2"){
            findViewById<TextView>(R.id.tvPolicy).visibility=View.VISIBLE
        }
        // 点击交易汇总
        val totalTrans = findViewById<TextView>(R.id.tvTotalTrans)
        totalTrans.setOnClickListener(
            TransTotalClickListener(
                totalTrans,
                800L,
                this
            )
        )
        // 拨打电话按钮
        val customerService = findViewById<Button>(R.id.next_step)
        customerService.setOnClickListener(
            NextStepClickListener(
                customerService,
                800L,
                this
            )
        )
    }

    /**
     * Worked example with minInterval 800: a stored tap at 1000 and a new tap at 1500 differ by
     * 500, so the tap is ignored; a tap at 1900 differs by 900 and passes. A Checkable target
     * skips the throttle.
     */
    private class TransTotalClickListener(
        private val target: View,
        private val minInterval: Long = 800L,
        private val owner: AgencyAgentDetailAct
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            val last = target.getViewTagLong()
            val isCheckable = target is Checkable
            if (now - last > minInterval || isCheckable) {
                // The stamp is stored before acting, so a second tap inside the interval is
                // rejected even while the new screen is still opening.
                target.setViewTagLong(now)
                val tv = target as TextView
                // 交易汇总
                owner.startActivity(Intent(owner, AgencyAgentTransTotalAct::class.java).putExtra("queryType", "3").putExtra("orgCode", owner.agentNo))
            }
        }
    }

    private class NextStepClickListener(
        private val target: View,
        private val minInterval: Long = 800L,
        private val owner: AgencyAgentDetailAct
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            val last = target.getViewTagLong()
            val isCheckable = target is Checkable
            if (now - last > minInterval || isCheckable) {
                target.setViewTagLong(now)
                val btn = target as Button
                // The dialog shows the stored mobile as its message; confirming it runs
                // CallConfirmListener.
                DialogUtils.showRightClickDialog(
                    owner,
                    "",
                    owner.mobile,
                    owner.getString(com.code.haijiefu.R.string.cancel),
                    owner.getString(com.code.haijiefu.R.string.call),
                    CallConfirmListener(owner)
                )
            }
        }
    }

    /**
     * As a nested rather than inner class it holds the activity explicitly, yet can still reach
     * the private makeCall.
     */
    private class CallConfirmListener(private val owner: AgencyAgentDetailAct) : InfoDialog.InfoClickListener {
        override fun onClick() {
            owner.makeCall(owner.mobile)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestCallPermission(activity: AgencyAgentDetailAct) {
        val permissionHelper = activity.permissionHelper
        // The result comes back to onRequestPermissionsResult with code 201, which hands it to the
        // same helper.
        activity.requestPermissions(
            permissionHelper.phonePermissions,
            201
        )
    }

    // 代理相关详情
    private fun loadAgentDetail() {
        val requestValue = HashMap<String, String>()
        requestValue["orgCode"] = agentNo
        addDisposable(NetWorks.agentDetail(requestValue,object :CommDataObserver<AgentAndRegionDetail>(this){
            override fun onSuccess(agentDetail: AgentAndRegionDetail) {

            }
        }))
    }

    // 获取月交易汇总
    private fun loadMonthTrans() {
        val requestValue = HashMap<String, String>()
        requestValue["orgCode"] = agentNo
        requestValue["orgQueryType"] = "3"
        addDisposable(NetWorks.monthCount(requestValue,object :CommDataObserver<AgentMonthTrans>(this){
            override fun onSuccess(monthTrans: AgentMonthTrans) {
                // Both the shown total and the mobile used for calls come from this single
                // response.
                findViewById<TextView>(R.id.tvTotalTrans).text = monthTrans.monthTransAmountTotal
                this@AgencyAgentDetailAct.mobile=monthTrans.mobile
            }
        }))
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_agent_details)
        // A missing extra becomes the text "null" here, which is then sent as orgCode.
        agentNo = intent.getStringExtra("agentNo").toString()
        setupClickListeners()
        loadAgentDetail()
        loadMonthTrans()
    }

    @RequiresApi(value = Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // After the permission result, the agent's mobile is dialed.
        if (permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults) == 2) {
            // mobile is read at result time, so the call uses whatever monthCount last stored.
            val phoneNum = mobile
            makeCall(phoneNum)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
