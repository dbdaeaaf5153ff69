/*
 * Shows one region's monthly transaction total and lets the user open a transaction list or phone
 * the region's contact. onCreate reads branchNo from the launching intent, wires two click
 * listeners and requests the month count, whose success fills the total and stores mobile. Tapping
 * the total starts AgencyAgentTransTotalAct with the same branch and query type. Tapping next_step
 * shows a confirm dialog whose confirm calls dial. dial asks for phone permissions first when any
 * is denied, and the permission result re-enters dial with the current mobile.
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
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgentMonthTrans
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.dialog.InfoDialog
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
import java.util.HashMap

class AgencyRegionDetailAct : BaseActivity() {

    /**
     * Written only in onCreate; TransTotalClickListener reads it at click time and passes it on as
     * orgCode.
     */
    var branchNo = ""
        private set
    /**
     * Empty until the month-count request succeeds, so a call dialog opened before then shows an
     * empty number and dials an empty number.
     */
    var mobile = ""
    private val permissionHelper: PermissionHelper by lazy {
        PermissionHelper(this)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        // The request code 201 sent from dial arrives here. Only a helper result of 2 leads to a
        // call; every other value falls straight through to super.
        when (permissionHelper.handlePermissionResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
        ) {

            2 -> {
                dial(mobile)
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun dial(tel: String) {

        // If any phone permission is denied, confirming the prompt requests them with code 201,
        // and the call waits for onRequestPermissionsResult; otherwise ACTION_CALL starts at once
        // with tel: prefixed to the number.
        if (permissionHelper.hasDeniedPermission(*permissionHelper.phonePermissions)) {
            DialogUtils.showRightClickDialog(
                this,
                "提示",
                "允许本应用访问您的电话用于拨打电话",
                "拒绝",
                "同意",
            ) {
                requestPermissions(permissionHelper.phonePermissions, 201)
            }
        } else {
            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$tel"))
            startActivity(intent)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_region_details)
        // Set before loadMonthTrans runs, because that request sends it as orgCode.
        branchNo = intent.getStringExtra("branchNo").toString()
        bindClickListeners()
        initLayout()
        loadMonthTrans()
    }

    private fun initLayout() {
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tvTotalTrans).setOnClickListener(TransTotalClickListener(findViewById<TextView>(R.id.tvTotalTrans),800,this))
        findViewById<Button>(R.id.next_step).setOnClickListener(CallClickListener(findViewById<Button>(R.id.next_step),800,this))
    }

    private fun loadMonthTrans() {
        val map = HashMap<String, String?>()
        map["orgCode"] = branchNo
        // Query type 2 matches the queryType extra that TransTotalClickListener sends with the
        // same orgCode.
        map["orgQueryType"] = "2"
        addDisposable(NetWorks.monthCount(
            map,
            object : CommDataObserver<AgentMonthTrans>(this) {
                public override fun onSuccess(monthTrans: AgentMonthTrans) {
                    findViewById<TextView>(R.id.tvTotalTrans).text = monthTrans.monthTransAmountTotal
                    mobile=monthTrans.mobile
                }
            })
        )
    }

    /**
     * Ignores taps that come within windowMs of the last accepted tap, using a time kept on the
     * target view's tag. With 800 ms, taps at 1000 and 1900 pass, but a tap at 1500 does not,
     * since 500 is not above 800. Checkable targets pass every time.
     */
    class CallClickListener(
        private val target: View,
        private val windowMs: Long,
        private val act: AgencyRegionDetailAct
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            val last = getViewTagLong(target)
            if (now - last > windowMs || target is Checkable) {
                setViewTagLong(target, now)
                DialogUtils.showRightClickDialog(
                    act,
                    "",
                    act.mobile,
                    act.getString(com.code.haijiefu.R.string.cancel),
                    act.getString(com.code.haijiefu.R.string.call)
                    ,CallConfirmListener(act))
            }
        }
    }

    /**
     * Nested, not inner, so it holds the activity explicitly; it reads mobile when the user
     * confirms, not when the dialog opened.
     */
    class CallConfirmListener(private val act: AgencyRegionDetailAct) : InfoDialog.InfoClickListener {

        override fun onClick() {
            act.dial(act.mobile)

        }
    }

    class TransTotalClickListener(
        private val target: View,
        private val windowMs: Long,
        private val act: AgencyRegionDetailAct
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            val last = getViewTagLong(target)
            // Uses the same 800 ms tag-based guard as CallClickListener, so a double tap starts
            // only one activity.
            if (now - last > windowMs || target is Checkable) {
                setViewTagLong(target, now)
                val intent=Intent(act,AgencyAgentTransTotalAct::class.java)
                    .putExtra("queryType","2")
                    .putExtra("orgCode",act.branchNo)
                act.startActivity(intent)
            }
        }
    }
}
