/*
 * Lets the user photograph both sides of an ID card, runs OCR on each photo to pre-fill the card
 * number and validity fields, and submits the updated validity period. Tapping a photo view sets
 * captureType to 1 or 2 and starts the camera. captureType also serves as the activity request
 * code, so onActivityResult only accepts a result whose code matches the latest tap;
 * handleCaptureResult then stores the Base64 image and calls recognizeIdCard. Submitting needs
 * both images and both date fields, and first fetches a token through TokenRequester; handleToken
 * hands that token to submitCertReplace, which finishes the activity on success.
 */
package com.quadalio.hjf.ui.activity.merchant.mine

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.IdCardInfo
import com.quadalio.hjf.common.bean.Token
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DateRangePicker
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.TokenRequester
import com.quadalio.hjf.util.ToastUtils
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.TimeView.DatePickerView

/**
 * 更新身份证有效期页面
 */
class UpdateExpirseInfoAct : BaseActivity() {

    // 拍照类型：1-正面，2-背面
    private var captureType = 0
    
    // Base64编码的图片
    private var frontImageBase64: String? = null
    /**
     * Both images stay null until a capture for that side yields a bitmap, and validateForm
     * rejects the form while either one is empty.
     */
    private var backImageBase64: String? = null
    
    /**
     * Lazy, so the helper is created on first use, after the activity instance exists.
     */
    private val permissionHelper: PermissionHelper by lazy {
        PermissionHelper(this)
    }
    
    /**
     * 拍照文件路径
     */
    private var captureFilePath = ""
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_exprise_info)
        
        // 初始化日期选择器
        DateRangePicker(this,
            findViewById<ImageView>(R.id.back_add),
            findViewById<TextView>(R.id.ok_add),
            findViewById<DatePickerView>(R.id.year),
            findViewById<DatePickerView>(R.id.month),
            findViewById<DatePickerView>(R.id.day),
            findViewById<TextView>(R.id.select_title),
            findViewById<FrameLayout>(R.id.select_year),
            findViewById<TextView>(R.id.startTime),findViewById<TextView>(R.id.endTime))
        
        // 设置点击事件
        findViewById<ImageView>(R.id.idz).setOnClickListener { 
            // captureType must be set before capture starts because it is passed to captureImage
            // and later compared with the request code in onActivityResult.
            captureType = 1
            startCameraCapture()
        }
        
        findViewById<ImageView>(R.id.idf).setOnClickListener { 
            captureType = 2
            startCameraCapture()
        }
        
        findViewById<Button>(R.id.finish).setOnClickListener {
         if(validateForm())
        // Only a valid form triggers the token request; the actual submission happens in the token
        // callback.
        requestToken()
        }
    }
    
    /**
     * 拍摄照片
     */
    private fun startCameraCapture() {
        try {
            // Clears focus from edit fields inside the ID section before the camera is opened.
            clearAllFocus(findViewById<ConstraintLayout>(R.id.llIdz))
            //Android 6.0及以上版本需要动态获取权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If a camera permission is denied, a dialog is shown whose callback requests the
                // permissions with code 201, and onRequestPermissionsResult restarts capture.
                if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                    DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的照相机用于拍照", "拒绝", "同意") {
                        requestPermissions(permissionHelper.cameraPermissions, 201)
                    }
                } else {
                    //启动系统相机
                    captureFilePath = CameraCaptureUtils.captureImage(this, captureType)
                }
            } else {
                // Below Android 6.0 no runtime check is made and the camera starts directly.
                captureFilePath = CameraCaptureUtils.captureImage(this, captureType)
            }
        } catch (e: Exception) {
            // Any exception while starting capture only shows a toast asking the user to allow
            // camera access.
            showToast("请设置访问相机的权限！")
        }
    }
    
    /**
     * 清除所有EditText的焦点
     */
    private fun clearAllFocus(viewGroup: ViewGroup) {
        // Recurses into nested groups so EditTexts at any depth lose focus.
        for (i in 0..viewGroup.childCount) {
            val childView = viewGroup.getChildAt(i)
            if (childView is ViewGroup) {
                clearAllFocus(childView)
            } else if (childView is EditText) {
                childView.clearFocus()
            }
        }
    }
    
    /**
     * 验证表单
     */
    private fun validateForm(): Boolean {
        var errorTip = ""
        // Photos are checked before dates, so with a missing photo the date fields are not looked
        // at and the photo tip is shown.
        if (StringUtils.isEmpty(backImageBase64)|| StringUtils.isEmpty(frontImageBase64)) {
            errorTip = "请上传身份证照片"
        } else if (findViewById<TextView>(R.id.startTime).text.toString().isBlank() ||
                   findViewById<TextView>(R.id.endTime).text.toString().isBlank()
            ) {
            errorTip = "请上传身份证照片或填写身份证有效期"
        }
        
        // A non-blank tip means a check failed, so the toast is shown and submission is blocked.
        if (errorTip.isNotBlank()) {
            ToastUtils.show(this, errorTip)
            return false
        }
        return true
    }
    
    /**
     * Requests a token with the type "75"; the callback forwards the response to handleToken.
     */
    private fun requestToken() {
        TokenRequester.instance.request(
            this,
            "75"
        ) { response ->
            handleToken(this, response)
        }
    }

    fun handleToken(activity: UpdateExpirseInfoAct, response: Any?) {
        // The response is cast to Token, and only its token string is passed on.
        val token = (response as Token).token
        activity.submitCertReplace(token)
    }
    
    /**
     * 处理拍照结果
     */
    private fun handleCaptureResult(data: Intent?, requestCode: Int) {
        val bitmap: Bitmap? = if (data != null && data.extras != null) {
            // If the returned intent carries a bitmap under "data", it is used. Otherwise
            // the file written to captureFilePath is loaded instead.
            data.extras!!["data"] as? Bitmap ?: BitmapUtils.loadBitmap(captureFilePath)
        } else {
            BitmapUtils.loadBitmap(captureFilePath)
        }
        
        // When no bitmap could be loaded nothing changes, so that side stays empty and validation
        // keeps blocking submission.
        bitmap?.let {
            when (requestCode) {
                1 -> {
                    // 正面
                    findViewById<ImageView>(R.id.idz).setImageBitmap(it)
                    findViewById<TextView>(R.id.tvidz).visibility = View.GONE
                    // Newlines are removed from the Base64 text before it is stored and sent for
                    // OCR.
                    frontImageBase64 = BitmapUtils.compressToBase64(it).replace("\n", "")
                    // 识别身份证信息
                    if (!StringUtils.isEmpty(frontImageBase64)) {
                        // The front photo is recognized with side "face", the back photo with
                        // "back".
                        recognizeIdCard("face", frontImageBase64!!)
                    }
                }
                2 -> {
                    // 反面
                    findViewById<ImageView>(R.id.idf).setImageBitmap(it)
                    findViewById<TextView>(R.id.tvidf).visibility = View.GONE
                    backImageBase64 = BitmapUtils.compressToBase64(it).replace("\n", "")
                  // 识别身份证信息
                    if (!StringUtils.isEmpty(backImageBase64)) {
                        recognizeIdCard("back", backImageBase64!!)
                    }
                }
            }
        }
    }
    
    /**
     * OCR识别身份证信息
     */
    private fun recognizeIdCard(side: String, imgFile: String) {
        // The OCR request is registered through addDisposable, with the image text and side as
        // parameters.
        addDisposable(NetWorks.OCRidcard(
            mapOf(
                "imgFile" to imgFile,
                "side" to side
            ), object : CommDataObserver<IdCardInfo>(this@UpdateExpirseInfoAct) {
                override fun onSuccess(data: IdCardInfo) {
                    // Each field keeps its current text when OCR returns an empty value, so
                    // recognizing the second side does not wipe values filled from the first.
                    data.let {
                        // 自动填充身份证信息
                        findViewById<TextView>(R.id.account).setText(
                            if (StringUtils.isEmpty(it.num)) {
                               findViewById<TextView>(R.id.account).text.toString()
                            } else {
                               it.num
                            }
                        )
                        // 自动填充身份证信息
                        findViewById<TextView>(R.id.startTime).setText(
                            if (StringUtils.isEmpty(it.startDate)) {
                                findViewById<TextView>(R.id.startTime).text.toString()
                            }else{
                                it.startDate
                            }
                        )
                        // endTime shows a period text computed from the OCR start and end dates
                        // rather than the raw end date; submitCertReplace turns it back into an
                        // end date with endDateFromPeriodAlt.
                        val rang = DateRangePicker.calcPeriodText(it.startDate, it.endDate)
                        findViewById<TextView>(R.id.endTime).setText(
                            if (StringUtils.isEmpty(rang)) {
                                findViewById<TextView>(R.id.endTime).text.toString()
                            }else{
                                rang
                            }
                        )
                    }
                }
            }
        ))
    }

    private fun submitCertReplace(token: String) {
        // Dashes are removed from both dates before sending, so they go out as digits only.
        val params = mapOf(
            "token" to token,
            "accountIdCard" to findViewById<TextView>(R.id.account).text.toString(),
            "idcardStartTime" to findViewById<TextView>(R.id.startTime).text.toString().replace("-",""),
            "idcardEndTime" to DateRangePicker.endDateFromPeriodAlt(findViewById<TextView>(R.id.startTime).text.toString(),
                findViewById<TextView>(R.id.endTime).text.toString()).replace("-","")
        )
        //发送网络请求
        addDisposable(NetWorks.certReplace(params, object : CommDataObserver<CommonData?>(this) {
            // On success the user sees a toast and the activity closes.
            override fun onSuccess(data: CommonData?) {
                showToast("提交成功")
                finish()
            }
        }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are ignored unless they succeed and their request code equals the current
        // captureType.
        if (resultCode == RESULT_OK && requestCode == captureType) {
            handleCaptureResult(data, captureType)
        }
    }
    
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only a helper result of 2 restarts capture; any other value does nothing here.
        val result = permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)
        if (result == 2) {
            startCameraCapture()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
