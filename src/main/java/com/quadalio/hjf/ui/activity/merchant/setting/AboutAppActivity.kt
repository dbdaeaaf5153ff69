/*
 * Shows the app's version screen with three throttled actions: a manual update check, opening the
 * privacy policy in HtmlViewActivity, and copying a contact address to the clipboard. A version
 * check posts the installed version name to NetWorks.FindNewestVersion. On success, a public,
 * approved record with a download URL fills apkDownloader and opens the update dialog through
 * DialogUtils. apkDownloader is the state shared between that callback and
 * onRequestPermissionsResult, which can reopen the dialog after PermissionHelper handles a result.
 * All three listener classes use one rule: a click runs only when more than durationMs has passed
 * since the time stored in the view's tag.
 */
package com.quadalio.hjf.ui.activity.merchant.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.AppConstants
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.FindNewestVersion
import com.quadalio.hjf.download.ApkDownloadInfo
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.html.HtmlViewActivity
import com.quadalio.hjf.util.AppInfoUtil
import com.quadalio.hjf.util.TextSpanUtils as ClipboardUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper

class AboutAppActivity : BaseActivity() {

    /**
     * Filled only on checkVersion's success path and read whenever the update dialog is shown,
     * including the reopen after a permission result; it stays null until a qualifying record
     * arrives.
     */
    private var apkDownloader: ApkDownloadInfo? = null

    /**
     * The installed version name is sent under the key versionCode, and the returned disposable is
     * registered through addDisposable.
     */
    private fun checkVersion() {
        val params = hashMapOf<String, String>()
        val versionName = AppInfoUtil.getAppVersionName(App.getInstance())
        params["versionCode"] = versionName
        params["deviceType"] = "1"
        params["marketSource"] = "public"

        val commDataDisposableObserver =
            object : CommDataObserver<FindNewestVersion>(this) {
                override fun onSuccess(t: FindNewestVersion) {
                    // A null record ends the check with the up-to-date toast and leaves
                    // apkDownloader untouched.
                    if (t.latestAppVersionRecord == null) {
                        showToast("当前是最新版本")
                        return
                    }
                    val versionParamsDTOList = t.latestAppVersionRecord.versionParamsDTOList
                    // Every entry either opens the update dialog or shows the "latest version" toast
                    for (versionParamsDTO in versionParamsDTOList) {
                        // An entry qualifies only when its channel is public, matching the
                        // marketSource sent, and isCheckPass is the string 1. A qualifying entry
                        // whose record has a null or empty downloadUrl falls through to the toast.
                        if (versionParamsDTO.pubChn == "public" && "1" == versionParamsDTO.isCheckPass) {
                            if (!t.latestAppVersionRecord.downloadUrl.isNullOrEmpty()) {
                                apkDownloader = ApkDownloadInfo(t.latestAppVersionRecord.downloadUrl)
                                // The APK goes under the app-specific external files directory, so
                                // versionCode 2.1.0 gives a path ending in apk/2.1.0.apk.
                                apkDownloader?.savePath =
                                    "${getExternalFilesDir("")?.absolutePath}/apk/${t.latestAppVersionRecord.versionCode}.apk"
                                apkDownloader?.version_desc =
                                    t.latestAppVersionRecord.versionDesc
                                apkDownloader?.version =
                                    t.latestAppVersionRecord.versionCode

                                // The dialog flag is true only when isForcedUpgrade equals the
                                // string 1.
                                showUpdateDialog("1" == t.latestAppVersionRecord.isForcedUpgrade)

                                // continue skips the toast below, so a qualifying entry produces
                                // only the dialog.
                                continue
                            }
                        }
                        showToast("当前是最新版本")
                    }
                }
            }
        addDisposable(NetWorks.FindNewestVersion(params, commDataDisposableObserver))
    }

    /**
     * The last argument is true when no network is available, so DialogUtils gets connectivity as
     * it is when the dialog opens.
     */
    private fun showUpdateDialog(isCheckPass: Boolean) {
        DialogUtils.showNotifyDialog(
            this,
            apkDownloader,
            isCheckPass,
            !AppInfoUtil.isNetworkAvailable(this)
        )
    }

    private fun initViews() {
        // 版本号文本
        findViewById<TextView>(R.id.about_version).text =
            "版本号：${AppInfoUtil.getAppVersionName(this)}"
        // Each clickable view gets a listener holding that same view, with an 800 ms throttle
        // window.
        findViewById<TextView>(R.id.version_check).setOnClickListener(
            VersionCheckClickListener(
                findViewById<TextView>(R.id.version_check),
                800,
                this
            )
        )
        // 隐私政策
        findViewById<TextView>(R.id.tvYinsi).setOnClickListener(
            PrivacyPolicyClickListener(
                findViewById<TextView>(R.id.tvYinsi),
                800,
                this
            )
        )
        // 商务联系
        findViewById<ConstraintLayout>(R.id.ll_ContactUs).setOnClickListener(
            ContactUsClickListener(
                findViewById(R.id.ll_ContactUs),
                800
            )
        )
    }

    /**
     * Created on first use, which here is the first permission result.
     */
    val permissionHelper by lazy { PermissionHelper(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_about_app)
        initViews()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only a helper result of 2 leads to a follow-up: it reopens the update dialog as
        // non-forced, using whatever apkDownloader the last successful check left.
        val result = permissionHelper.handlePermissionResult(
            this,
            requestCode,
            permissions,
            grantResults
        )

        if (result == 2) {
            showUpdateDialog(false)
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Throttle example: with a stored time of 1000 and a click at 1700, 700 is not above 800 and
     * the click is dropped; a click at 1900 passes and stores 1900. A Checkable target bypasses
     * the window.
     */
    class VersionCheckClickListener(
        private val target: View,
        private val durationMs: Long,
        private val activity: AboutAppActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - target.getViewTagLong() > durationMs || target is Checkable) {
                target.setViewTagLong(now)
                val tv = target as TextView
                // checkVersion is private to the outer class but reachable because this class is
                // nested inside it.
                activity.checkVersion()
            }
        }
    }

    class PrivacyPolicyClickListener(
        private val target: View,
        private val durationMs: Long,
        private val activity: AboutAppActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - target.getViewTagLong() > durationMs || target is Checkable) {
                target.setViewTagLong(now)
                val tv = target as TextView
                // The page title and the address from AppConstants.PRIVACY_URL travel as the
                // extras title and url.
                activity.startActivity(
                    Intent(activity, HtmlViewActivity::class.java)
                        .putExtra("title", "用户隐私政策")
                        .putExtra("url", AppConstants.PRIVACY_URL)
                )
            }
        }
    }

    /**
     * Unlike the other two listeners it holds no activity, because copying goes through the
     * application instance.
     */
    class ContactUsClickListener(
        private val target: View,
        private val durationMs: Long
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - target.getViewTagLong() > durationMs || target is Checkable) {
                target.setViewTagLong(now)
                val cslContactUs = target as ConstraintLayout
                // copyToClipboard is reached through ClipboardUtils, the import alias for
                // TextSpanUtils.
                ClipboardUtils.copyToClipboard(App.getInstance(), "service@merchant.example")
            }
        }
    }

}
