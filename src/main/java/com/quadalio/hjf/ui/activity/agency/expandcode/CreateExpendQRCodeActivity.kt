/*
 * Shows the QR code for one extension code, whose id and display name arrive in the "expendId" and
 * "expendname" extras. onCreate binds the save button, fills in the name, then fetches the code;
 * the success callback wires the copy button to the returned link and renders that link as a
 * square QR bitmap. Saving snapshots the ll_receive layout to a file. On API 23+ with storage
 * permission denied, it first asks via a dialog. A permission result of 2 from PermissionHelper
 * then retries the save.
 */
package com.quadalio.hjf.ui.activity.agency.expandcode

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import com.quadalio.hjf.R
import com.quadalio.hjf.util.BitmapSaver
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.TextSpanUtils.copyToClipboard
import com.quadalio.hjf.util.StringUtils.getTimestamp as generateFileName
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgencyQrCode
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.scan.QrCodeUtil

class CreateExpendQRCodeActivity : BaseActivity() {

    /**
     * Created on first use, either by a save attempt or by a permission callback.
     */
    private val permissionHelper: PermissionHelper by lazy {
        PermissionHelper(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_expendqrcode)
        bindNextButton()
        // Required extra: the cast throws if "expendId" is missing.
        val expendId = intent.getStringExtra("expendId") as String
        val name = intent.getStringExtra("expendname")
        findViewById<TextView>(R.id.tvPolicyName).text = name
        loadQrCode(expendId)
    }

    private fun bindNextButton() {

        val nextButton = findViewById<Button>(R.id.next)
        nextButton.setOnClickListener {
            // 800ms 内的重复点击不处理
            val currentTimeMillis = System.currentTimeMillis()
            // Debounce: the last accepted click time is stored as a view tag. Clicks at 1000 ms
            // and 1500 ms differ by 500, so the second is ignored; a click at 1900 ms differs by
            // 900 and is accepted. Checkable views skip the check.
            if (currentTimeMillis - getViewTagLong(nextButton) > 800L || nextButton is Checkable) {
                setViewTagLong(nextButton, currentTimeMillis)
                saveQrCodeToFile()
            }
        }
    }

    private fun loadQrCode(expendId: String) {

        addDisposable(
            NetWorks.createQrcodeAgentExtensionCode(
                mapOf("id" to expendId),
                object : CommDataObserver<AgencyQrCode>(this) {
                    override fun onSuccess(datas: AgencyQrCode) {
                        // dp_300 converted to pixels and truncated to Int, used for both sides so
                        // the QR code is square.
                        val width = resources.getDimension(com.code.haijiefu.R.dimen.dp_300)
                        val linkUrl = datas.linkUrl
                        val copyButton = findViewById<Button>(R.id.tvCopyUrl)
                        // The copy button only gets a listener once the code has loaded, so taps
                        // before that do nothing.
                        copyButton.setOnClickListener {
                            // 800ms 内的重复点击不处理
                            val currentTimeMillis = System.currentTimeMillis()
                            if (currentTimeMillis - getViewTagLong(copyButton) > 800L || copyButton is Checkable) {
                                setViewTagLong(copyButton, currentTimeMillis)
                                copyToClipboard(this@CreateExpendQRCodeActivity, linkUrl)
                            }
                        }
                        val bitmap = QrCodeUtil.encodeQrCode(linkUrl, width.toInt(), width.toInt(), null)
                        findViewById<ImageView>(R.id.iv_show_qrcode).setImageBitmap(bitmap)
                    }

                })
        )
    }


    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        val result =
            permissionHelper.handlePermissionResult(
                this,
                requestCode,
                permissions,
                grantResults
            )
        // Only result 2 retries the save; any other value leaves the screen unchanged.
        if (result == 2) {// 保存二维码
            saveQrCodeToFile()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun saveQrCodeToFile() {
        val key = permissionHelper.storagePermissions
        // The dialog is only shown on M and above, where permissions are granted at runtime. Below
        // M the save runs directly.
        if (permissionHelper.hasDeniedPermission(*key) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DialogUtils.showRightClickDialog(this,
                "提示",
                "允许本应用访问您的文件用于保存图片",
                "拒绝",
                "同意"
            ) { requestStoragePermission() }
        } else {
            findViewById<ConstraintLayout>(R.id.ll_receive).apply {
                // The drawing cache is enabled just long enough to read the layout as a bitmap,
                // then disabled again. The file name is "/screen_cut" followed by a timestamp; the
                // toast appears only when saving reports success.
                this.isDrawingCacheEnabled = true
                val bitmap = this.drawingCache
                if (BitmapSaver.saveBitmap(bitmap, "/screen_cut" + generateFileName())) {
                    showToast("保存成功！")
                }
                this.isDrawingCacheEnabled = false
            }
        }
    }

    private fun requestStoragePermission() {
        // Request code 201; the answer arrives in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(
            this, permissionHelper.storagePermissions,
            201
        )
    }
}
