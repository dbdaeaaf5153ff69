/*
 * Fills the basic-information page of an agent or region from an AgentAndRegionDetail passed in
 * through the secondary constructor. initView copies the contact number and shows the name, number
 * and team. The host AgencyAgenctDetailByRegion's isDirect flag decides whether the number is
 * shown in full and can be tapped, or is shown masked with no tap handler. A tap opens a confirm
 * dialog, and its confirm calls dial. dial either places the call or asks for phone permissions,
 * whose result comes back to onRequestPermissionsResult and dials again.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.AgentAndRegionDetail
import com.quadalio.hjf.ui.view.dialog.InfoDialog
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong

class AgentDetailByRegionBaseInfoFragment() : BaseFragment() {
    /**
     * Must be set through the secondary constructor before initView runs. A fragment that the
     * system re-creates through the empty constructor leaves it unset, and initView then fills nothing.
     */
    lateinit var regionDetail: AgentAndRegionDetail

    /**
     * Lazy, so activity is read at first use rather than at construction, when the fragment is not
     * yet attached.
     */
    private val permissionHelper: PermissionHelper by lazy {
        PermissionHelper(activity)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        // The fragment's own requestPermissions call with code 201 delivers its result here; only
        // a helper result of 2 dials contactMobile.
        when (permissionHelper.handlePermissionResult(
            activity,
            requestCode,
            permissions,
            grantResults
        )
        ) {

            2 -> {
                dial(contactMobile)
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun dial(tel: String) {

        // Any denied phone permission shows a prompt whose confirm requests them; otherwise
        // ACTION_CALL starts at once with the given number.
        if (permissionHelper.hasDeniedPermission(*permissionHelper.phonePermissions)) {
            DialogUtils.showRightClickDialog(
                activity,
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
    constructor(re: AgentAndRegionDetail) : this() {
        regionDetail=re
    }
    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.fragment_agent_detail_baseinfo
    }

    /**
     * Copied from regionDetail in initView; stays empty when regionDetail was never set.
     */
    var contactMobile:String=""

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initView() {
        if (!::regionDetail.isInitialized) return
        contactMobile=regionDetail.contactMobile
        requireView().findViewById<TextView>(R.id.tvAgentName).text=regionDetail.orgName
        requireView().findViewById<TextView>(R.id.tvupAgentNo).text=regionDetail.orgNo
        requireView().findViewById<TextView>(R.id.tvupAgentName).text=regionDetail.teamName
        // The host must be AgencyAgenctDetailByRegion, or the cast throws. In direct mode the
        // whole number is shown; otherwise the text is StringUtils.maskPhone's form of it.
        requireView().findViewById<TextView>(R.id.tvAgentlegalMobile).text = when ((activity as AgencyAgenctDetailByRegion).isDirect) {
            true ->regionDetail.contactMobile
            false ->StringUtils.maskPhone(regionDetail.contactMobile)
        }

        // Only direct mode gets a tap handler, so a masked number cannot start a call.
        if ((activity as AgencyAgenctDetailByRegion).isDirect) {
            requireView().findViewById<TextView>(R.id.tvAgentlegalMobile).setOnClickListener(
                PhoneClickListener(
                    requireView().findViewById<TextView>(R.id.tvAgentlegalMobile),
                    800,
                    this
                )
            )
        }

    }

    /**
     * A tap counts only when more than windowMs (800 here) has passed since the last counted tap
     * on the same view, or when the target is Checkable.
     */
    class PhoneClickListener(
        private val target: View,
        private val windowMs: Long,
        private val fragment: AgentDetailByRegionBaseInfoFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            val last = getViewTagLong(target)
            if (now - last > windowMs || target is Checkable) {
                setViewTagLong(target, now)

                DialogUtils.showRightClickDialog(
                    fragment.activity,
                    "",
                    fragment.contactMobile,
                    fragment.getString(com.code.haijiefu.R.string.cancel),
                    fragment.getString(com.code.haijiefu.R.string.call)
                    ,CallConfirmListener(fragment))



            }
        }
    }
    /**
     * Reads contactMobile when the user confirms, then hands it to the fragment's dial.
     */
    class CallConfirmListener(private val fragment: AgentDetailByRegionBaseInfoFragment) : InfoDialog.InfoClickListener {
        override fun onClick() {
            fragment.dial(fragment.contactMobile)
        }
    }

}
