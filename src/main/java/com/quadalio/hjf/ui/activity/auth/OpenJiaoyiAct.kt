/*
 * Collects a terminal barcode and a placement address and submits them, with the merchant id, the
 * merchant's mobile and an optional replaced SN, to bind a terminal. The barcode can be typed or
 * filled by a scanner screen. The scan button goes through launchScan, which either asks for
 * camera and storage permission or opens the scanner, and onActivityResult writes the returned
 * code into the SN field. The bind button validates both fields before calling tryBindTermSn. The
 * toolbar, the back key and onBackPressed all end in showLoginPrompt, which reads intent extras to
 * decide whether to simply close.
 */
package com.quadalio.hjf.ui.activity.auth

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Checkable
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.MainActivity
import com.quadalio.hjf.ui.activity.common.scan.ScanActivity
import com.quadalio.hjf.ui.activity.login.LoginAct
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_open_jiaoyi.*

class OpenJiaoyiAct : BaseActivity() {

    // Created on first use, so the permission helper is only built once scanning or a permission
    // result needs it.
    private val helper: PermissionHelper by lazy { PermissionHelper(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_jiaoyi)

        // each click handler ignores repeated taps within 800 ms
        val scanButton = btn_scan
        scanButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The view tag holds the last accepted click time, and a Checkable view passes the
            // check no matter what the tag holds.
            if (currentTimeMillis - getViewTagLong(scanButton) > 800L || scanButton is Checkable) {
                setViewTagLong(scanButton, currentTimeMillis)
                launchScan()
            }
        }
        val bluetoothButton = btn_bluetooth
        bluetoothButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(bluetoothButton) > 800L || bluetoothButton is Checkable) {
                setViewTagLong(bluetoothButton, currentTimeMillis)
            }
        }
        top_view.setOnclick {
            onBackPressed()
        }
        val locationButton = ivLocation
        locationButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(locationButton) > 800L || locationButton is Checkable) {
                setViewTagLong(locationButton, currentTimeMillis)
            }
        }
        val bindButton = bind
        bindButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(bindButton) > 800L || bindButton is Checkable) {
                setViewTagLong(bindButton, currentTimeMillis)
                // Nothing is sent unless both fields are filled; isInputValid shows its own toast
                // when it fails.
                if (isInputValid()) {
                    val merchInfo = AppConfig.merchantInfo
                    // The merchant id and the SN being replaced come from the launching intent,
                    // and oldSn is null unless a replacement was requested; mobile is null when
                    // AppConfig holds no merchant info.
                    val params = mapOf(
                        "merchId" to intent.getStringExtra("merchId"),
                        "mobile" to merchInfo?.mobile,
                        "terminalAddr" to bufang.text.toString(),
                        "terminalSn" to sms_nu.text.toString(),
                        "oldSn" to intent.getStringExtra("oldSn"),
                    )
                    addDisposable(NetWorks.tryBindTermSn(params, object : CommDataObserver<CommonData>(this) {
                        override fun onSuccess(t: CommonData?) {
                            showToast("绑定成功")
                            // The main screen opens only on a successful bind from onboarding; from
                            // terminal management this screen closes back to the terminal list.
                            if (fromTerminalMgt()) finish() else openMain()
                        }
                    }))
                }
            }
        }
    }

    // Checks the barcode before the address and reports only the first blank one, so with both
    // empty the user sees only the barcode prompt; an empty message means the input is valid.
    private fun isInputValid(): Boolean {
        val msg = when {
            sms_nu.text.toString().isBlank() -> "请输入终端条形码"
            bufang.text.toString().isBlank() -> "请输入布放地址"
            else -> ""
        }
        if (msg.isBlank()) return true
        showToast(msg)
        return false
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun launchScan() {
        // If any camera or storage permission is denied, the user is asked first, and agreeing
        // requests them under code 203, which onRequestPermissionsResult answers by calling this
        // method again.
        if (helper.hasDeniedPermission(*helper.cameraStoragePermissions)) {
            DialogUtils.showRightClickDialog(
                this,
                "提示",
                "允许本应用访问您的照相机、相册用于扫码",
                "拒绝",
                "同意"
            ) {
                requestPermissions(helper.cameraStoragePermissions, 203)
            }
        } else {
            // Request code 105 is what onActivityResult matches to copy the scanned barcode into
            // the terminal SN field.
            val intent = Intent(this, ScanActivity::class.java)
            startActivityForResult(intent, 105)
        }
    }

    // Terminal management passes the channel merchant's name, or the SN being replaced.
    private fun fromTerminalMgt() = intent.hasExtra("merchantName") || intent.hasExtra("oldSn")

    private fun openMain() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    // Callers flagged as enterprise or coming from terminal management just close the screen;
    // others get a dialog whose confirm opens login and closes this screen, while cancel keeps the
    // user here.
    fun showLoginPrompt() {
        if (intent.getBooleanExtra("isEnterprise",false) || fromTerminalMgt()) {
            finish()
        } else
        DialogUtils.showRightClickDialog(
            this,
            "温馨提示",
            getString(R.string.enterprise_tologin),
            "取消",
            "确定"
        ) {
            openActivity(LoginAct::class.java)
            finish()
        }
    }
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // 1 is KeyEvent.ACTION_UP; returning true for both down and up consumes the back key
            // so the default handling never runs, and the prompt fires once per press, on release.
            if (event.action == 1) {
                onBackPressed()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed scan returns early and leaves the SN field unchanged.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            105 -> {
                if(data!=null) {
                    val bundle = data.extras
                    // The scanner returns the code in its extras under the key barCode.
                    val barCode = bundle?.getString("barCode")
                    sms_nu.setText(barCode)
                }
            }
        }
    }

    override fun onBackPressed() {
        showLoginPrompt()
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only a helper result of 2 retries the action tied to the request code; 203 goes back
        // through launchScan, which checks permissions again before opening the scanner.
        when (helper.handlePermissionResult(this, requestCode, permissions, grantResults)) {
            2 -> {
                when (requestCode) {
                    203 -> launchScan()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
