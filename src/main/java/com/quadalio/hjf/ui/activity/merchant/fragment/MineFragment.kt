/*
 * Shows the merchant's own profile page. A status query through NetWorks.queryStatus runs in
 * initView and again whenever the fragment is shown after being hidden; it fills in the merchant
 * name and number and keeps grade and bankCardId in fields for later clicks. onActivityCreated
 * gives each row a click listener that opens a screen, and every listener shares the same 800 ms
 * repeat-click check, which keeps the last accepted click time in the view's tag. The customer
 * service row goes through a confirm dialog to dialPhone, which either asks for the phone
 * permission or places the call. The permission result and activity result 101 both come back into
 * dialPhone.
 */
package com.quadalio.hjf.ui.activity.merchant.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.MerchanAuth
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.TextSpanUtils.copyToClipboard
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.auth.update.SelectMerchantUpdateTypeAct
import com.quadalio.hjf.ui.activity.auth.update.UpdateIdentityAct
import com.quadalio.hjf.ui.activity.merchant.mine.CityInfoUpdateAct
import com.quadalio.hjf.ui.activity.merchant.mine.ChannelPayInfoAct
import com.quadalio.hjf.ui.activity.merchant.mine.MerchantFeePolicyAct
import com.quadalio.hjf.ui.activity.merchant.mine.NoticesActivity
import com.quadalio.hjf.ui.activity.merchant.mine.ThRecordAct
import com.quadalio.hjf.ui.activity.merchant.setting.SettingActivity
import com.quadalio.hjf.ui.activity.merchant.terminal.CheckSelfRecordActivity
import com.quadalio.hjf.ui.view.dialog.InfoDialog

/**
 * 我的
 */
class MineFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return com.code.haijiefu.R.layout.fragment_mine
    }

    private val permissionHelperLazy by lazy { PermissionHelper(activity) }
    /**
     * Read once, when the fragment instance is constructed, and not at logout time; the logout
     * click writes this value back as the last login user.
     */
    val userAccount: String = getLastLoginUserInfo().userAccount
    /**
     * Stays empty until a successful status query brings a grade; while it is empty, the merchant
     * update row opens nothing.
     */
    var grade: String = ""
    var bankCardId = ""
    private fun loadMerchantInfo() {
        // The result arrives through CommDataObserver.onSuccess, and the subscription is handed to
        // addDisposable from the base class.
        addDisposable(NetWorks.queryStatus(null, object : CommDataObserver<MerchanAuth>(activity) {
            override fun onSuccess(merchanAuth: MerchanAuth) {
                requireView().findViewById<TextView>(R.id.work_name).text =
                    merchanAuth.merchantName
                requireView().findViewById<TextView>(R.id.work_id).text =
                    merchanAuth.merchantNo


                // A new click listener is set on every successful load and replaces the one set
                // before, so the copied number is always the one from the latest response.
                var merchantNo = requireView().findViewById<TextView>(R.id.work_id)
                merchantNo.setOnClickListener {
                    // ignore repeated clicks within 800 ms
                    val currentTimeMillis = System.currentTimeMillis()
                    // Debounce example: if the tag holds 1000 ms, a click at 1500 gives 500, which
                    // is not over 800, so it is ignored and the tag is left alone. A click at 1900
                    // gives 900 and is accepted, measured from 1000. Views that implement
                    // Checkable skip the check.
                    if (currentTimeMillis - merchantNo.getViewTagLong() > 800L || merchantNo is Checkable) {
                        merchantNo.setViewTagLong(currentTimeMillis)
                        copyToClipboard(
                            activity,
                            merchanAuth.merchantNo
                        )
                    }
                }

                // A null grade or bankCardId in a later response keeps the value from the earlier
                // one instead of clearing it.
                merchanAuth.grade?.let {
                    grade = it
                }
                merchanAuth.bankCardId?.let {
                    bankCardId = it
                }
            }
        }))

    }

    /**
     * requireView is safe to call here because the fragment's view already exists by this
     * callback; each row is looked up once and gets its own listener.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        var rlTHInfo = requireView().findViewById<RelativeLayout>(R.id.rlTHInfo)
        rlTHInfo.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rlTHInfo.getViewTagLong() > 800L || rlTHInfo is Checkable) {
                rlTHInfo.setViewTagLong(currentTimeMillis)
                gotoActivity(ThRecordAct::class.java)
            }
        }



        var rlCityUpdate = requireView().findViewById<RelativeLayout>(R.id.rlCityUpdate)
        rlCityUpdate.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rlCityUpdate.getViewTagLong() > 800L || rlCityUpdate is Checkable) {
                rlCityUpdate.setViewTagLong(currentTimeMillis)
                gotoActivity(CityInfoUpdateAct::class.java)
            }
        }



        var rlFeeDetail = requireView().findViewById<RelativeLayout>(R.id.rlFeeDetail)
        rlFeeDetail.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rlFeeDetail.getViewTagLong() > 800L || rlFeeDetail is Checkable) {
                rlFeeDetail.setViewTagLong(currentTimeMillis)
                gotoActivity(MerchantFeePolicyAct::class.java)
            }
        }


        var rlmerchantCheckSelf = requireView().findViewById<RelativeLayout>(R.id.rlmerchantCheckSelf)
        rlmerchantCheckSelf.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rlmerchantCheckSelf.getViewTagLong() > 800L || rlmerchantCheckSelf is Checkable) {
                rlmerchantCheckSelf.setViewTagLong(currentTimeMillis)
                gotoActivity(CheckSelfRecordActivity::class.java)
            }
        }


        var rlmerchantUpdate = requireView().findViewById<RelativeLayout>(R.id.rlmerchantUpdate)
        rlmerchantUpdate.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rlmerchantUpdate.getViewTagLong() > 800L || rlmerchantUpdate is Checkable) {
                rlmerchantUpdate.setViewTagLong(currentTimeMillis)
                // Grade "C" leads to the identity update and "A" or "B" to choosing an update
                // type. Any other value, including the initial "", still updates the tag timestamp
                // but opens no screen.
                if (grade == "C") {
                    gotoActivity(UpdateIdentityAct::class.java)
                } else if (grade == "A" || grade == "B") {
                    gotoActivity(SelectMerchantUpdateTypeAct::class.java)
                }
            }
        }





        var rlChannelPayInfo = requireView().findViewById<RelativeLayout>(R.id.rlChannelPayInfo)
        rlChannelPayInfo.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rlChannelPayInfo.getViewTagLong() > 800L || rlChannelPayInfo is Checkable) {
                rlChannelPayInfo.setViewTagLong(currentTimeMillis)
                gotoActivity(ChannelPayInfoAct::class.java)
            }
        }


        var rlSetting = requireView().findViewById<RelativeLayout>(R.id.rlSetting)
        rlSetting.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rlSetting.getViewTagLong() > 800L || rlSetting is Checkable) {
                rlSetting.setViewTagLong(currentTimeMillis)
                gotoActivity(SettingActivity::class.java)
            }
        }


        var rlConnectProxy = requireView().findViewById<RelativeLayout>(R.id.rlConnectProxy)
        rlConnectProxy.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rlConnectProxy.getViewTagLong() > 800L || rlConnectProxy is Checkable) {
                rlConnectProxy.setViewTagLong(currentTimeMillis)
                // The customer service string is used both as the dialog message and, on "call",
                // as the number passed to dialPhone.
                DialogUtils.showRightClickDialog(activity,
                    "",
                    getString(com.code.haijiefu.R.string.customer_service),
                    getString(com.code.haijiefu.R.string.cancel),
                    getString(com.code.haijiefu.R.string.call),
                    object : InfoDialog.InfoClickListener {
                        override fun onClick() {
                            dialPhone(getString(com.code.haijiefu.R.string.customer_service))
                        }
                    })
            }
        }


        var logout = requireView().findViewById<Button>(R.id.logout)
        logout.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - logout.getViewTagLong() > 800L || logout is Checkable) {
                logout.setViewTagLong(currentTimeMillis)
                // Order matters: the alias is cleared and the account is saved as the last login
                // user before the base logout runs.
                App.getInstance().putString("alias_name", "")
                App.getInstance().setLastLoginUser(userAccount)
                this@MineFragment.logout()
            }
        }


        var rlNotice = requireView().findViewById<ImageView>(R.id.rlNotice)
        rlNotice.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rlNotice.getViewTagLong() > 800L || rlNotice is Checkable) {
                rlNotice.setViewTagLong(currentTimeMillis)
                gotoActivity(NoticesActivity::class.java)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request 101 retries the call, whatever resultCode is.
        if (requestCode == 101) {
            dialPhone(getString(com.code.haijiefu.R.string.customer_service))
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads only when the fragment becomes visible again; initView covers the first display,
        // and hiding it triggers nothing.
        if(!hidden){
            LogUtil.log("测试=====我的---onHiddenChanged")
            loadMerchantInfo()
        }

    }


    private fun dialPhone(phoneNo: String) {
        // If any phone permission is denied, the user is asked first, and "同意" requests the
        // permissions with code 201. The answer comes back in onRequestPermissionsResult, which
        // may call this method again.
        if (permissionHelper.hasDeniedPermission(*permissionHelper.phonePermissions)) {
            DialogUtils.showRightClickDialog(activity, "提示", "允许本应用访问您的电话用于拨打电话", "拒绝", "同意"
            ) { requestPermissions(permissionHelper.phonePermissions, 201) }
        } else {
            // ACTION_CALL places the call at once through a tel: URI; it does not just open the
            // dialer.
            startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNo")))
        }
    }

    /**
     * Goes through the lazy delegate so that PermissionHelper, and the activity it is given, is
     * first read on first use rather than at construction, when the fragment is not yet attached.
     */
    private val permissionHelper: PermissionHelper
        private get() = permissionHelperLazy

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val hasAllGranted = permissionHelper.handlePermissionResult(
            activity, requestCode, permissions, grantResults
        )
        // Only a return value of 2 from handlePermissionResult retries the dial; other values
        // leave things as they are. The super call follows in either case.
        if (hasAllGranted == 2) {
            dialPhone(getString(com.code.haijiefu.R.string.customer_service))
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun initView() {
        // First load of the merchant info; later refreshes come from onHiddenChanged.
        loadMerchantInfo()
        LogUtil.log("测试=====数据统计---initView")
    }
}
