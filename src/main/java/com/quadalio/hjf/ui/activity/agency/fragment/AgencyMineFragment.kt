/*
 * Runs the agency user's "mine" screen. When the fragment resumes or becomes visible again, it
 * fetches the organisation user info, fills in the name and ID, and decides whether to show the
 * agreement row. Click listeners, attached in onActivityCreated, open the related screens, and
 * each view keeps its last accepted click time in its tag. A phone-dial path checks the phone
 * permissions and asks for them through a dialog when any is denied. It dials again after
 * permission result 2 or after activity request code 101.
 */
package com.quadalio.hjf.ui.activity.agency.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import com.code.haijiefu.R
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.AgencyInfo
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.agency.award.AgencyAwardDetailAct
import com.quadalio.hjf.ui.activity.agency.creditmgt.AgencyDebitCardManageAct
import com.quadalio.hjf.ui.activity.agency.mine.AgencyMineAgreementAct
import com.quadalio.hjf.ui.activity.agency.mine.AgencyMinePolicyAct
import com.quadalio.hjf.ui.activity.agency.mine.AgencyMineTotalDataAct
import com.quadalio.hjf.ui.activity.agency.setting.AgencySettingActivity
import com.quadalio.hjf.ui.activity.merchant.mine.NoticesActivity
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
import kotlinx.android.synthetic.main.fragment_mine_agency.*

class AgencyMineFragment : BaseFragment() {

    // Lazy, so activity is read on first use inside the dial path rather than when the fragment is
    // constructed.
    private val permissionHelper: PermissionHelper by lazy { PermissionHelper(activity) }


    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // Reloads on every resume so the name, ID and agreement row reflect the latest server
        // data.
        loadAgencyInfo()

    }


    private fun loadAgencyInfo() {
        // Shown before the request is made, so this row is visible whatever the request returns.
        rlDebitManage.visibility = View.VISIBLE
        addDisposable(
            NetWorks.getOrgUserInfo(null, object : CommDataObserver<AgencyInfo>(activity, false) {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(agencyInfo: AgencyInfo) {
                    work_name.text = agencyInfo.companyName
                    work_id.text = agencyInfo.userNo

                    // The agreement row's visibility changes only when the status is "2"; for any
                    // other status it keeps whatever visibility it already had. Within that case,
                    // client user type "5" hides it and every other type shows it.
                    if ("2" == agencyInfo.toGReportStatus) {
                        if (AppConfig.getClientUserType() == "5") {
                            rlmineAgreement.visibility = View.GONE
                        } else {
                            rlmineAgreement.visibility = View.VISIBLE
                        }

                    }

                }

            })
        )
    }



    override fun initView() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each click is ignored if it comes within 800 ms of the last accepted one on the same view
        rlAwardDetail.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The stored time is updated only when a click is accepted. With accepted clicks at
            // 1000 ms, a click at 1500 gives 500, which is not above 800, so it is dropped; one at
            // 1900 gives 900 and goes through. Checkable views skip the time check entirely.
            if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                setViewTagLong(it, currentTimeMillis)
                gotoActivity(AgencyAwardDetailAct::class.java)
            }
        }
        rlSetting.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                setViewTagLong(it, currentTimeMillis)
                launchActivity(AgencySettingActivity::class.java)
            }
        }
        rlTotalData.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                setViewTagLong(it, currentTimeMillis)
                launchActivity(AgencyMineTotalDataAct::class.java)
            }
        }
        rlminePolicy.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                setViewTagLong(it, currentTimeMillis)
                launchActivity(AgencyMinePolicyAct::class.java)
            }
        }
        rlmineAgreement.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                setViewTagLong(it, currentTimeMillis)
                launchActivity(AgencyMineAgreementAct::class.java)
            }
        }
        rlDebitManage.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                setViewTagLong(it, currentTimeMillis)
                // Has the same effect as launchActivity, but builds the Intent inline.
                startActivity(Intent(activity, AgencyDebitCardManageAct::class.java))
            }
        }
        logout.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                setViewTagLong(it, currentTimeMillis)
                // The account is written to prefs before logout() runs, so it is saved even if
                // logout clears the current user.
                App.prefs.saveUserAccount(lastLoginUserInfo.userAccount)
                logout()
            }
        }
        rlNotice.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(it) > 800L || it is Checkable) {
                setViewTagLong(it, currentTimeMillis)
                launchActivity(NoticesActivity::class.java)
            }
        }
    }


    private fun requestCallPermission() {
        // Request code 201 comes back through onRequestPermissionsResult, where
        // handlePermissionResult decides whether to dial.
        requestPermissions(permissionHelper.phonePermissions, 201)
    }

    private fun dialPhone(phone: String) {
        // If any phone permission is denied, the dialog's right button, "同意", starts the
        // permission request and nothing is dialled yet. Otherwise the call is placed at once.
        if (permissionHelper.hasDeniedPermission(*permissionHelper.phonePermissions)) {
            DialogUtils.showRightClickDialog(
                activity, "提示", "允许本应用访问您的电话用于拨打电话",
                "拒绝", "同意"
            ) { requestCallPermission() }
        } else {
            // ACTION_CALL dials without the dialer's confirmation step, and the number is inserted
            // into the tel: URI unchanged.
            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:${phone}"))
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored; request code 101 alone triggers a dial to the customer
        // service number from resources.
        if (requestCode == 101) {
            dialPhone(getString(R.string.customer_service))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only a return value of 2 leads to dialling; any other value does nothing here before the
        // super call.
        if (permissionHelper.handlePermissionResult(activity, requestCode, permissions, grantResults) == 2) {
            dialPhone(getString(R.string.customer_service))
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun launchActivity(clazz: Class<*>) {
        startActivity(Intent(activity, clazz))
    }

    // With show/hide fragment switching, onResume does not fire, so data is reloaded here whenever
    // the fragment becomes visible.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtil.log("MineFragment 状态；；；$hidden")
        if(!hidden){
            loadAgencyInfo()
        }
    }


    override fun getLayoutId(): Int = R.layout.fragment_mine_agency


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
