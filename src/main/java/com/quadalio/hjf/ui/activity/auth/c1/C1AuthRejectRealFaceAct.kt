/*
 * Lets the user retake and resubmit three identity photos after a rejected real-name check.
 * Tapping a photo slot stores that slot in captureType and launches the camera, asking for camera
 * permission first when it is denied. onActivityResult then reads captureType back to route the
 * bitmap. The hand-held photo is stored at once, but both ID card sides go through an OCR request
 * and are stored only when it succeeds. All photos collect in ImageAuthContainer, which submit
 * checks for completeness and sends through rejectEdit, and which onDestroy empties.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.quadalio.hjf.R
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.IdCardInfo
import com.quadalio.hjf.common.bean.ImageAuthContainer
import com.quadalio.hjf.common.bean.ImageLoadNet
import com.quadalio.hjf.common.bean.IntoAuthNet
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.TopView
import com.google.gson.Gson

import java.util.HashMap

/**
 * C1实名认证被拒后重新上传资料
 */
class C1AuthRejectRealFaceAct : BaseActivity() {

    /**
     * Pending slot code (6, 7 or 8) that is shared by the click handlers, startCapture2 and
     * onActivityResult. It stays 0 until a slot is tapped, and with 0 dispatchCapturedBitmap
     * matches no branch, so a result is dropped.
     */
    private var captureType = 0
    private val permissionHelper: PermissionHelper by lazy {
        PermissionHelper(this)
    }

    /**
     * 图片上传集合
     */
    private val imageLoader: ImageLoadNet by lazy {
        ImageLoadNet()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_c1_auth_reject_realface)

        IntoAuthNet()

        val reason = intent.getStringExtra("reason")

        // The rejection reason comes from the "reason" extra of the launching intent.
        findViewById<TextView>(R.id.tv_reason).text = "您的实名认证资料未通过，原因如下：\n ${reason}请重新上传。"
        findViewById<TextView>(R.id.tv_name).text = Html.fromHtml("请重新上传 <font color='#000000'>${AppConfig.merchantInfo.legalName}</font> 本人资料")

        findViewById<ImageView>(R.id.inHand).setOnClickListener { onInHandClick(it) }
        findViewById<ImageView>(R.id.idcardz).setOnClickListener { onFaceClick(it) }
        findViewById<ImageView>(R.id.idcardf).setOnClickListener { onBackClick(it) }
        findViewById<TopView>(R.id.top_view).setOnclick { onTopViewClick(it) }
        findViewById<Button>(R.id.finish).setOnClickListener { onSubmitClick(it) }
    }

    /**
     * Checks the keys in the order "3", "1", "2" and toasts only the first missing one. For
     * example, with only "3" stored, the user sees the portrait-side message and submit stops.
     */
    private fun checkRequiredImages(): Boolean {
        val error = when {
            !ImageAuthContainer.exist("3") -> "请上传手持身份证照片"
            !ImageAuthContainer.exist("1") -> "请上传身份证人像面照片"
            !ImageAuthContainer.exist("2") -> "请上传身份证国徽面照片"
            else -> ""
        }
        if (error.isNotBlank()) {
            showToast(error)
            return false
        }
        return true
    }

    private fun newSubmitObserver(): CommDataObserver<CommonData> {
        return object : CommDataObserver<CommonData>(this) {
            /**
             * On a successful resubmit, this opens the result screen with resultType 1 and closes
             * this screen, so back navigation does not return here.
             */
            override fun onSuccess(t: CommonData?) {
                val intent = Intent(this@C1AuthRejectRealFaceAct, C1AuthResultAct::class.java)
                intent.putExtra("resultType", 1)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onDestroy() {
        // ImageAuthContainer is reached statically and outlives this activity. Clearing it here
        // keeps these photos out of the next session.
        ImageAuthContainer.clear()
        super.onDestroy()
    }

    private fun handleCaptureResult(data: Intent?, requestCode: Int) {
        // With no extras, the full image is read from capturePath, which startCapture2 set.
        // Otherwise the "data" extra's bitmap is used, or capturePath when that extra is absent.
        val bitmap = if (data?.extras == null) {
            BitmapUtils.loadBitmap(capturePath)
        } else {
            data.extras!!.get("data") as? Bitmap ?: BitmapUtils.loadBitmap(capturePath)
        }
        dispatchCapturedBitmap(requestCode, bitmap)
    }

    // 6: 手持身份证, 7: 人像面, 8: 国徽面
    private fun dispatchCapturedBitmap(requestCode: Int, bitmap: Bitmap) {
        // Only the hand-held photo is stored without a server check. The two card sides depend on
        // uploadIdCardImage's OCR success to fill keys "1" and "2".
        when (requestCode) {
            7 -> uploadIdCardImage("face", bitmap)
            8 -> uploadIdCardImage("back", bitmap)
            6 -> {
                val imageBase64 = BitmapUtils.compressToBase64(bitmap)
                // Line breaks are stripped so the Base64 payload is a single continuous string.
                val imageBase64Format = imageBase64.replace("\n", "")
                findViewById<ImageView>(R.id.inHand).setImageBitmap(bitmap)
                ImageAuthContainer.add(IntoAuthNetImage("3", imageBase64Format))
            }
        }
    }

    private fun onInHandClick(view: View) {
        captureType = 6
        startCapture2()
    }

    private fun onTopViewClick(view: View) {
        onBackPressed()
    }

    private fun onFaceClick(view: View) {
        captureType = 7
        startCapture2()
    }

    private fun onBackClick(view: View) {
        captureType = 8
        startCapture2()
    }

    private fun onSubmitClick(view: View) {
        if (!checkRequiredImages()) return
        // The stored images are copied onto imageLoader just before serialising, so the request
        // carries whatever the container holds at tap time.
        imageLoader.imageList = ImageAuthContainer.list
        val gson = Gson()
        val json = gson.toJson(imageLoader)
        // A Gson round trip turns the object's fields into a map keyed by field name. Because no
        // type arguments are given, nested objects come back as maps and lists, and numbers come
        // back as doubles.
        val map = gson.fromJson(json, HashMap<String, Any>()::class.java)
        addDisposable(NetWorks.rejectEdit(map, newSubmitObserver()))
    }

    private var capturePath = ""
    private fun startCapture2() {
        try {
            // On API 23 and above, a denied camera permission shows an explanation dialog first.
            // Tapping its confirm button requests the permission with code 201. The early return
            // leaves capturePath unchanged.
            if (Build.VERSION.SDK_INT >= 23 && permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的照相机用于拍照", "拒绝", "同意") {
                    requestCameraPermission()
                }
                return
            }
            // capturePath is kept so handleCaptureResult can load the full image file when the
            // result intent carries no thumbnail. captureType is passed so each slot gets its own
            // capture.
            capturePath = CameraCaptureUtils.captureImage(this, captureType)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    private fun requestCameraPermission() {
        requestPermissions(permissionHelper.cameraPermissions, 201)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // When handlePermissionResult returns 2, capture is retried. captureType still holds the
        // slot that was tapped, so the same photo slot reopens.
        if (permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults) == 2) {
            startCapture2()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun uploadIdCardImage(side: String, bitmap: Bitmap) {
        val imageBase64 = BitmapUtils.compressToBase64(bitmap)
        val imageBase64Format = imageBase64.replace("\n", "")
        val params = mapOf("imgFile" to imageBase64Format, "side" to side)
        addDisposable(
            NetWorks.OCRidcard(
                params,
                object : CommDataObserver<IdCardInfo>(this) {
                    // The image is shown and stored only inside onSuccess. If OCR fails, the slot
                    // stays empty and checkRequiredImages blocks submission.
                    override fun onSuccess(t: IdCardInfo) {
                        if (side == "face") {
                            this@C1AuthRejectRealFaceAct.findViewById<ImageView>(R.id.idcardz).setImageBitmap(bitmap)
                            ImageAuthContainer.add(IntoAuthNetImage("1", imageBase64Format))
                        } else if (side == "back") {
                            this@C1AuthRejectRealFaceAct.findViewById<ImageView>(R.id.idcardf).setImageBitmap(bitmap)
                            ImageAuthContainer.add(IntoAuthNetImage("2", imageBase64Format))
                        }
                    }
                }
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // The routing uses captureType, not the requestCode passed in, and any result other
            // than RESULT_OK is ignored.
            Activity.RESULT_OK -> handleCaptureResult(data, captureType)
            else -> {}
        }
    }

}
