/*
 * Runs face-liveness authentication as one step of a sign-up flow. On creation it configures and
 * starts the face SDK, fills in the labels and hooks up click handlers. Tapping the face image
 * goes through the camera permission prompt, then the storage prompt, then a confirm dialog, and
 * finally opens the liveness screen, but only after the SDK callback has set sdkReady. A good
 * result shows the captured face, queues it in ImageAuthContainer and sets faceVerified, which the
 * next button checks. Every back action, whether the key or the top bar, goes through a dialog
 * that leads to login.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.ImageAuthContainer
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.baiduface.FaceLivenessExpActivity
import com.quadalio.hjf.threelib.baiduface.FaceSdkManager
import com.quadalio.hjf.ui.activity.login.LoginAct
import com.quadalio.hjf.ui.view.AbiUtils
import com.quadalio.hjf.ui.view.TopView
import com.baidu.idl.face.platform.ui.utils.IntentUtils

import com.baidu.idl.face.platform.FaceSDKManager
import com.baidu.idl.face.platform.LivenessTypeEnum
import com.baidu.idl.face.platform.listener.IInitCallback

class C1AuthRealFaceAct : BaseActivity() {

    /**
     * Wrapped in lazy so the helper is built on first access from the permission handlers, not
     * during construction.
     */
    private val permissionHelperLazy = lazy { PermissionHelper(this) }
    private val permissionHelper: PermissionHelper get() = permissionHelperLazy.value
    
    /**
     * Written only by the SDK init callbacks through setSdkReady; startFaceLiveness does nothing
     * while this is false.
     */
    private var sdkReady = false
    /**
     * Cleared in setupViews and set only when the liveness screen returns a usable image; the next
     * button's validation reads it.
     */
    private var faceVerified = false

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_c1_auth_face)

        // The SDK starts initializing before any view is set up, so the ready flag may still be
        // false during the first taps.
        initFaceSdk()
        
        intent.getBooleanExtra("isReject", false)
        
        // On an x86 device, confirming the dialog finishes the activity, but the view setup below
        // still runs in the meantime.
        if (AbiUtils.isX86()){
            DialogUtils.showDismissDialog(this, "提示", "您的手机不支持实名认证，请更换手机继续使用", "", "确定") { finish() }
        }

        setupViews()
        initListeners()
    }

    private fun setupViews() {
        // If the extra is missing, the string template prints "null" inside the title.
        val eName = intent.getStringExtra("eName")
        faceVerified = false
        findViewById<TextView>(R.id.tvauthName).text = "人脸认证(${eName})"
        findViewById<ImageView>(R.id.inImage).setImageResource(com.code.haijiefu.R.mipmap.icon_auth_face)
        findViewById<TextView>(R.id.tvInImage).text = "刷脸认证"
        findViewById<TextView>(R.id.tvtips).visibility = View.VISIBLE
        findViewById<Button>(R.id.next).text = "开始认证"
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun initListeners() {
        val imageView = findViewById<ImageView>(R.id.inImage)
        // Each handler is wrapped so repeated taps on the same view within the debounce window run
        // the action only once.
        imageView.setOnClickListener(OnWithFastClickListener(imageView) {
            requestCameraPermission()
        })

        findViewById<TopView>(R.id.top_view).setOnClickListener(OnWithFastClickListener(findViewById<TopView>(R.id.top_view)) {
            onBackPressed()
        })

        val nextButton = findViewById<Button>(R.id.next)
        nextButton.setOnClickListener(OnWithFastClickListener(nextButton) {
            // The button only shows progress; when the check fails, the user sees a toast instead.
            if (isInputValid()) {
                showProgress()
            }
        })
    }

    /**
     * Returns false and shows a toast unless a liveness capture has succeeded, and returns true
     * otherwise.
     */
    private fun isInputValid(): Boolean {
        var errorMsg = ""
        if (!faceVerified) errorMsg = "请进行刷脸认证"
        else if (!faceVerified) errorMsg = "请上传手持身份证照片"
        
        if (errorMsg.isNotBlank()) {
            showToast(errorMsg)
            return false
        }
        return true
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestCameraPermission() {
        // If the camera is still denied, a rationale dialog asks first and the system request
        // follows only on "同意"; if not, the flow moves straight to the storage step.
        if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
            DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的照相机用于拍照", "拒绝", "同意") {
                this.requestCameraPermissions()
            }
        } else {
            requestStoragePermission()
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestStoragePermission() {
        // Same pattern as the camera step; once nothing is denied, the flow reaches the liveness
        // launch.
        if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
            DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的文件用于存储图片", "拒绝", "同意") {
                this.requestStoragePermissions()
            }
        } else {
            launchFaceLiveness()
        }
    }

    private fun initFaceSdk() {
        // If configuration fails, initialize is never called, so sdkReady stays false and liveness
        // cannot start.
        if (!configureLiveness()) {
            showToast("初始化失败 = json配置文件解析出错")
            return
        }
        val faceSdk = FaceSDKManager.getInstance()
        faceSdk.initialize(this, "your-license-id", "idl-license.face-android", object : IInitCallback {
            override fun initSuccess() {
                // The callbacks switch to the main thread before showing the toast and changing
                // the ready flag.
                runOnUiThread {
                    showToast("初始化成功")
                    setSdkReady(true)
                }
            }

            override fun initFailure(code: Int, msg: String) {
                runOnUiThread {
                    showToast("初始化失败 = $code, $msg")
                    setSdkReady(false)
                }
            }
        })
    }

    fun setSdkReady(ready: Boolean) {
        sdkReady = ready
    }

    private fun configureLiveness(): Boolean {
        // The random flag below lets the SDK vary the order of these four actions.
        val livenessTypeList = mutableListOf<LivenessTypeEnum>().apply {
            add(LivenessTypeEnum.Eye)
            add(LivenessTypeEnum.Mouth)
            add(LivenessTypeEnum.HeadRight)
            add(LivenessTypeEnum.HeadLeft)
        }

        val quality = FaceSDKManager.getInstance().getFaceConfig()
        val sdkManager = FaceSdkManager.getInstance()
        // If the app-level manager yields no config after loading, the method returns false and
        // the SDK is left as it was.
        sdkManager.loadConfig(this, 0)
        val initConfig = sdkManager.getConfig() ?: return false

        // Quality thresholds come from the loaded config, and the fixed values after them are set
        // directly in code.
        quality.setBlurnessValue(initConfig.blurnessValue)
        quality.setBrightnessValue(initConfig.brightnessValue)
        quality.setBrightnessMaxValue(initConfig.brightnessMaxValue)
        quality.setOcclusionLeftEyeValue(initConfig.occlusionLeftEyeValue)
        quality.setOcclusionRightEyeValue(initConfig.occlusionRightEyeValue)
        quality.setOcclusionNoseValue(initConfig.occlusionNoseValue)
        quality.setOcclusionMouthValue(initConfig.occlusionMouthValue)
        quality.setOcclusionLeftContourValue(initConfig.occlusionLeftContourValue)
        quality.setOcclusionRightContourValue(initConfig.occlusionRightContourValue)
        quality.setOcclusionChinValue(initConfig.occlusionChinValue)
        quality.setHeadPitchValue(initConfig.headPitchValue)
        quality.setHeadYawValue(initConfig.headYawValue)
        quality.setHeadRollValue(initConfig.headRollValue)
        quality.setMinFaceSize(200)
        quality.setNotFaceValue(0.6f)
        quality.setEyeClosedValue(0.7f)
        quality.setCacheImageNum(3)
        quality.setLivenessTypeList(livenessTypeList)
        quality.setLivenessRandom(true)
        quality.setSound(true)
        quality.setScale(1.0f)
        // Captured frames are cropped to 480 wide by 640 high.
        quality.setCropHeight(640)
        quality.setCropWidth(480)
        quality.setEnlargeRatio(1.5f)
        quality.setTimeDetectModule(15000L)
        quality.setFaceFarRatio(0.4f)
        quality.setFaceClosedRatio(1.0f)

        // Writing the object back makes the SDK use these settings for the next liveness session.
        FaceSDKManager.getInstance().setFaceConfig(quality)
        return true
    }

    private fun launchFaceLiveness() {
        // The dialog's button is the only path to startFaceLiveness.
        DialogUtils.showSingleButtonDialog(this) { startFaceLiveness() }
    }

    private fun startFaceLiveness() {
        if (sdkReady) {
            val intent = Intent(this, FaceLivenessExpActivity::class.java)
            // Request code 102 is the one onActivityResult checks for the captured image.
            startActivityForResult(intent, 102)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestCameraPermissions() {
        // Both permission requests use code 201, so the result handler treats them the same.
        this.requestPermissions(permissionHelper.cameraPermissions, 201)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestStoragePermissions() {
        this.requestPermissions(permissionHelper.storagePermissions, 201)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val result = permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)
        // When the helper returns 2, the chain starts again from the camera check, and it moves on
        // to storage once the camera is no longer denied.
        if (result == 2) {
            requestCameraPermission()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Both the down and the up events of the back key are consumed, and only the up event
        // acts, so one press opens one dialog.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                this.onBackPressed()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with code 102 is handled; a cancelled session leaves faceVerified
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102) {
                val res = IntentUtils.getInstance()
                if (res != null && res.getBitmap() != null) {
                    // The SDK returns the image as a base64 string through the IntentUtils
                    // singleton, and it is decoded to a bitmap here.
                    val bitmap = BitmapUtils.decodeBase64Bitmap(res.getBitmap())
                    findViewById<ImageView>(R.id.inImage).setImageBitmap(bitmap)
                    // The image is re-encoded with newlines removed before it is queued with tag
                    // "5".
                    ImageAuthContainer.add(IntoAuthNetImage("5", BitmapUtils.smallBitmapToString(bitmap).replace("\n", "")))
                    faceVerified = true
                } else {
                    showToast("获取图片失败请重试。")
                }
            }
        }
    }

    override fun onBackPressed() {
        // Overridden so back never just closes this screen; it always asks first.
        showLoginDialog()
    }

    fun showLoginDialog() {
        // Only the confirm button opens login and finishes this activity; cancel leaves the user
        // here.
        DialogUtils.showRightClickDialog(this, "温馨提示", getString(com.code.haijiefu.R.string.enterprise_tologin), "取消", "确定") {
            openActivity(LoginAct::class.java)
            finish()
        }
    }

    // Ignores clicks that come within intervalTime of the last accepted one; checkable views always pass.
    private class OnWithFastClickListener(private val target : View, private val onFastClicked :   () -> Unit) : View.OnClickListener{
        /**
         * Debounce window in milliseconds.
         */
        private val intervalTime = 800L 
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // The view's tag holds the last accepted time. For example, if the last accepted click
            // was at 1000, a click at 1500 is dropped (500 ≤ 800) and one at 1900 runs (900 > 800)
            // and moves the tag to 1900.
            if (currentTime - target.getViewTagLong() > intervalTime || target is Checkable) {
                target.setViewTagLong(currentTime)
                onFastClicked()
            }
        }
    }
}
