/*
 * Shows the QR code for a policy passed in the "policy" intent extra and lets the user copy its
 * link or save the displayed block as an image. onCreate wires the save button, shows the policy
 * description and fetches the link for the policy id; the success callback encodes the link into a
 * square bitmap, sets the tip text and attaches the copy handler. Saving checks storage permission
 * first; when that is missing on Android M or later, a dialog leads to a permission request, and
 * onRequestPermissionsResult runs the save again when the helper reports result 2.
 */
package com.quadalio.hjf.ui.activity.agency.policymgt

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.widget.Checkable
import androidx.core.app.ActivityCompat
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgencyQrCode
import com.quadalio.hjf.common.bean.PolicyMGT
import com.quadalio.hjf.util.BitmapSaver
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.TextSpanUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.scan.QrCodeUtil
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_agency_qrcode.*

class AgencyQRCodeActivity : BaseActivity() {

    // Created lazily, so the helper is built only on first use, after the activity exists.
    private val permissionHelper by lazy { PermissionHelper(this) }

    private fun fetchQrCode(id : String){
        addDisposable(NetWorks.getExtendCodeLink(mapOf("id" to id),object : CommDataObserver<AgencyQrCode>(this){
            override fun onSuccess(t: AgencyQrCode) {
                // 二维码尺寸
                val point = resources.getDimension(R.dimen.dp_180)
                // 二维码字符串
                val targetUrl = t.linkUrl

                // The copy handler is attached only after the link arrives, so taps made earlier
                // do nothing.
                val copyView = tvCopyUrl
                copyView.setOnClickListener {
                    // 800ms内的重复点击忽略
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - copyView.getViewTagLong() > 800L || copyView is Checkable) {
                        copyView.setViewTagLong(currentTimeMillis)
                        TextSpanUtils.copyToClipboard(this@AgencyQRCodeActivity,targetUrl)
                    }
                }

                // 生成二维码
                val mBitmap = QrCodeUtil.encodeQrCode(targetUrl, point.toInt(), point.toInt(), null)
                // The bitmap is square, with both sides set to the dp_180 dimension truncated to
                // whole pixels.
                iv_show_qrcode.setImageBitmap(mBitmap)
                // The label appended to the tip depends on isOrg.
                tvTips.text = "扫一扫，注册成为"+ (if (t.isOrg) "代理" else "商户")
            }

        }))
    }

    private fun setupNextButton() {
        val nextView = next
        nextView.setOnClickListener({
            // 800ms内的重复点击忽略
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - nextView.getViewTagLong() > 800L || nextView is Checkable) {
                nextView.setViewTagLong(currentTimeMillis)
                saveQrCodeToAlbum()
            }
        })
    }

    private fun saveQrCodeToAlbum(){
        val perm = permissionHelper.storagePermissions
        // Both conditions must hold; below Android M the code goes straight to saving.
        if (permissionHelper.hasDeniedPermission(*perm) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the confirm button of the dialog requests the permissions, using request code
            // 201.
            DialogUtils.showRightClickDialog(this@AgencyQRCodeActivity,
                    "提示",
                    "允许本应用访问您的文件用于保存图片",
                    "拒绝",
                    "同意"
            ) {
                // sure
                ActivityCompat.requestPermissions(this@AgencyQRCodeActivity, permissionHelper.storagePermissions,
                        201)
            }
        } else {
            // The drawing cache is turned on so drawingCache returns a snapshot of the view, and
            // it is turned off again after the save.
            ll_receive.isDrawingCacheEnabled = true
            // The current time string is added to the file name so saves made at different times
            // get different names; a toast appears only when saving reports success.
            if(BitmapSaver.saveBitmap(ll_receive.drawingCache,"/screen_cut"+ StringUtils.getCurrentTimeString())){
                showToast("保存成功！")
            }
            ll_receive.isDrawingCacheEnabled = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agency_qrcode)

        setupNextButton()

        // The caller must pass a PolicyMGT under "policy", because the cast throws when the extra
        // is missing.
        var policy = intent.getSerializableExtra("policy") as PolicyMGT
        tvPolicyName.text = policy.policyDesc

        fetchQrCode(policy.id)
    }

    /**
     * 权限请求响应结果
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        // 结果为2时重新保存
        if (permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults) == 2) {
            // The save is retried here, so once permission is granted the image is saved without
            // another tap.
            saveQrCodeToAlbum()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
