/*
 * Runs a liveness face capture for an enterprise authorization and uploads the result. onCreate
 * starts the face SDK, reads the realname, donorName and faceType extras and sets the texts.
 * Tapping the portrait or the finish button checks camera and then storage permission before
 * startLiveness opens FaceLivenessExpActivity. onActivityResult shows the captured image, requests
 * a token and uploads through one of two endpoints chosen by faceType. livenessPassed, set by the
 * SDK init callback, gates the capture. A successful upload for a type other than "1" or "2"
 * switches to "1" and repeats the flow; otherwise it moves on to opening an account.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.Token
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.TokenRequester
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.threelib.baiduface.FaceLivenessExpActivity
import com.quadalio.hjf.threelib.baiduface.FaceQualityConfig
import com.quadalio.hjf.threelib.baiduface.FaceQualityManager
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.threelib.retrofit.rsa.Base64
import com.quadalio.hjf.ui.activity.login.LoginAct
import com.quadalio.hjf.ui.view.AbiUtils
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.ui.view.dialog.FaceDialog
import com.quadalio.hjf.ui.view.dialog.OnFaceMultiClickListener
import com.baidu.idl.face.platform.ui.utils.IntentUtils
import com.baidu.idl.face.platform.LivenessTypeEnum
import com.baidu.idl.face.platform.FaceSDKManager
import com.baidu.idl.face.platform.listener.IInitCallback

class EnterPriseRealFaceAct : BaseActivity() {
    /**
     * Set true only in onActivityResult after an image arrives, and reset by updateUiByFaceType,
     * so every change of faceType needs a new capture.
     */
    private var faceVerified = false
    private var faceToken: String? = null
    private var photoPath: String? = null
    /**
     * Written on the UI thread by the SDK init callbacks; until initSuccess runs, confirming the
     * startLiveness dialog does nothing.
     */
    var livenessPassed = false
    private val permissionHelper: PermissionHelper by lazy {
        PermissionHelper(this)
    }

    private var realName: String = ""
    private var donorName: String = ""
    /**
     * "1" and "2" select the legal-person path in submitFaceAuth, uploadFace and the upload
     * success handler. Any other value, such as "0", takes the other path.
     */
    var faceType: String = ""

    private fun checkFaceCaptured(): Boolean {
        // A blank error means the check passed; the toast shows only when no capture has been
        // recorded.
        val error = if (faceVerified) "" else "请进行人脸识别"
        return if (error.isNotBlank()) {
            showToast(error)
            false
        } else {
            true
        }
    }

    private fun submitFaceAuth() {
        // Token type "69" goes with faceType "1" or "2" and "70" with every other value. The
        // callback result is cast to Token before uploading.
        TokenRequester.getInstance().requestToken(this, if (faceType == "1" || faceType == "2") "69" else "70") {
            uploadFace(it as Token)
        }
    }

    private fun initFaceSdk() {
        // The quality config has to load before initialize; if it fails, the SDK is never
        // initialized and livenessPassed stays false.
        if (!initLivenessConfig()) {
            showToast("初始化失败 = json配置文件解析出错")
            return
        }

        // Initialization finishes asynchronously, so both callbacks switch to the UI thread before
        // touching the toast or the flag.
        FaceSDKManager.getInstance().initialize(this, "YOUR_FACE_LICENSE_ID", "idl-license.face-android", object : IInitCallback {
            override fun initFailure(i: Int, errMsg: String) {
                runOnUiThread {
                    showToast("初始化失败 = $i, $errMsg")
                    livenessPassed = false
                }
            }

            override fun initSuccess() {
                runOnUiThread {
                    showToast("初始化成功")
                    livenessPassed = true
                }
            }

        })
    }

    /**
     * Android 6.0 开始需要动态申请权限
     */
    private fun isMarshmallowOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    /**
     * 权限申请
     */
    private fun requestCameraPermission() {
        // Runs as a chain: camera, then storage, then startLiveness. If a permission is denied,
        // this path ends at requestPermissions with code 201. Capture starts from here only when
        // nothing is denied or the SDK is below 23.
        if (isMarshmallowOrLater()) {
            if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的照相机用于拍照", "拒绝", "同意") {
                    requestPermissions(permissionHelper.cameraPermissions, 201)
                }
            } else {
                requestStoragePermission()
            }
        } else {
            requestStoragePermission()
        }
    }

    private fun requestStoragePermission() {
        if (isMarshmallowOrLater()) {
            if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的文件用于存储图片", "拒绝", "同意") {
                    requestPermissions(permissionHelper.storagePermissions, 201)
                }
            } else {
                startLiveness()
            }
        } else {
            startLiveness()
        }
    }

    /**
     * 启动识别界面
     */
    private fun startLiveness() {
        // The request code 0x66 has to match the check in onActivityResult, or the result is
        // ignored.
        DialogUtils.showSingleButtonDialog(this) {
            if (livenessPassed) {
                val intent = Intent(this, FaceLivenessExpActivity::class.java)
                startActivityForResult(intent, 0x66)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(com.code.haijiefu.R.layout.activity_enterprise_face)

        // The dialog does not stop onCreate, so SDK init and view wiring still run while it is
        // showing.
        if (AbiUtils.isX86()) {
            DialogUtils.showDismissDialog(this, "提示", "您的手机不支持实名认证，请更换手机继续使用", "", "确定") {
                finish()
            }
        }

        initFaceSdk()

        // toString on a missing extra produces the text "null". A faceType of "null" then matches
        // no branch in updateUiByFaceType.
        realName = intent.getStringExtra("realname").toString()
        donorName = intent.getStringExtra("donorName").toString()
        faceType = intent.getStringExtra("faceType").toString()
        updateUiByFaceType()

        findViewById<TopView>(R.id.top_view).setOnclick {
            onBackPressed()
        }

        findViewById<ImageView>(R.id.inHand).setOnClickListener {
            requestCameraPermission()
        }
        findViewById<Button>(R.id.finish).setOnClickListener {
            requestCameraPermission()
        }

        findViewById<TextView>(R.id.edit_enterprise_info).setOnClickListener {

            val intent = Intent(this, EnterPriseSettleInfoAct::class.java)
            intent.putExtra("isEdit", true)
            startActivity(intent)
        }

    }

    private fun initLivenessConfig(): Boolean {
        // These four actions are shuffled because setLivenessRandom(true) is set below.
        val livenessList: MutableList<LivenessTypeEnum> = ArrayList()
        livenessList.add(LivenessTypeEnum.Eye)
        livenessList.add(LivenessTypeEnum.Mouth)
        livenessList.add(LivenessTypeEnum.HeadRight)
        livenessList.add(LivenessTypeEnum.HeadLeft)

        // Reads the SDK's current config, copies the quality thresholds from the loaded
        // FaceQualityConfig into it and writes it back with setFaceConfig.
        val config = FaceSDKManager.getInstance().getFaceConfig()
        val faceParamsMgr: FaceQualityManager = FaceQualityManager.getInstance()
        // A null config from index 0 makes this method return false, which aborts SDK
        // initialization.
        faceParamsMgr.loadConfig(this, 0)
        val params: FaceQualityConfig = faceParamsMgr.getConfig() ?: return false

        config.setBlurnessValue(params.getBlurnessValue())
        config.setBrightnessValue(params.getBrightnessValue())
        config.setBrightnessMaxValue(params.getBrightnessMaxValue())
        config.setOcclusionLeftEyeValue(params.getOcclusionLeftEyeValue())
        config.setOcclusionRightEyeValue(params.getOcclusionRightEyeValue())
        config.setOcclusionNoseValue(params.getOcclusionNoseValue())
        config.setOcclusionMouthValue(params.getOcclusionMouthValue())
        config.setOcclusionLeftContourValue(params.getOcclusionLeftContourValue())
        config.setOcclusionRightContourValue(params.getOcclusionRightContourValue())
        config.setOcclusionChinValue(params.getOcclusionChinValue())
        config.setHeadPitchValue(params.getHeadPitchValue())
        config.setHeadYawValue(params.getHeadYawValue())
        config.setHeadRollValue(params.getHeadRollValue())
        config.setMinFaceSize(200)
        config.setNotFaceValue(0.6f)
        config.setEyeClosedValue(0.7f)
        config.setCacheImageNum(3)
        config.setLivenessTypeList(livenessList)
        config.setLivenessRandom(true)
        config.setSound(true)
        config.setScale(1.0f)
        // Crop output is 480 wide by 640 tall.
        config.setCropHeight(640)
        config.setCropWidth(480)
        config.setEnlargeRatio(1.5f)
        config.setTimeDetectModule(15000)
        config.setFaceFarRatio(0.4f)
        config.setFaceClosedRatio(1f)

        FaceSDKManager.getInstance().setFaceConfig(config)
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 0x66 is handled; cancelled or other results leave
        // the screen unchanged.
        if (resultCode == RESULT_OK) {
            // 识别成功
            if (requestCode == 0x66) {
                if (IntentUtils.getInstance() == null || IntentUtils.getInstance().getBitmap() == null) {
                    showToast("获取图片失败请重试。")
                    return
                }
                // The value from getBitmap is passed to decodeBase64Bitmap, so it is treated as
                // Base64 image text.
                val imagePath =
                    IntentUtils.getInstance().getBitmap()
                findViewById<ImageView>(R.id.inHand).setImageBitmap(
                    BitmapUtils.decodeBase64Bitmap(
                        imagePath
                    )
                )

                // The flag has to be set before checkFaceCaptured, which then always passes here
                // and goes on to the token request.
                faceVerified = true
                if (checkFaceCaptured()) {
                    submitFaceAuth()
                }
            }
        }
    }

    /**
     * super is never called, so back only opens the exit dialog. The screen is left only by
     * confirming it.
     */
    override fun onBackPressed() {
        showExitWarning()
    }

    fun showExitWarning() {
        DialogUtils.showRightClickDialog(
            this,
            "温馨提示",
            "“返回”将退出到登录页面，若您需要修改结算信息请点击<font color='#F5AA0F'>“修改结算信息””</font>按钮，您确定要退出当前操作吗？",
            "取消",
            "确定",
            {
                // Confirming opens LoginAct and finishes this screen. Cancelling keeps the user
                // here.
                openActivity(LoginAct::class.java)
                finish()
            })
    }

    /**
     * Consumes both down and up events for the back key but acts only on ACTION_UP, so one press
     * opens one dialog.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                onBackPressed()             //回调自己需要的函数
            }
            return true
        }
        return super.dispatchKeyEvent(event);
    }

    fun updateUiByFaceType() {
        // Clears the previous capture image and flag before the texts change, so a new capture is
        // needed.
        findViewById<ImageView>(R.id.inHand).setImageResource(com.code.haijiefu.R.mipmap.bg_image)
        faceVerified = false
        when (faceType) {
            "1" -> {
                // Types "1" and "2" show realName in the heading; type "0" shows donorName.
                findViewById<TopView>(R.id.top_view).setTitleText("法人人脸认证")
                findViewById<TextView>(R.id.shenfenzhengxinxi).text = "人脸识别($realName)"
                val tv = findViewById<TextView>(R.id.tvInhand)
                tv.text = "对私账户“$donorName”与法人姓名不一致，为了您的财产安全请法人本人进行人脸认证完成授权。"
                findViewById<TextView>(R.id.edit_enterprise_info).text = "修改结算信息"
            }
            "2" -> {
                findViewById<TopView>(R.id.top_view).setTitleText("法人人脸认证")
                findViewById<TextView>(R.id.shenfenzhengxinxi).text = "人脸识别($realName)"
                val tv = findViewById<TextView>(R.id.tvInhand)
                tv.text = "为了您的财产安全请法人本人进行人脸识别"
                findViewById<TextView>(R.id.edit_enterprise_info).text = "修改结算信息"
            }
            "0" -> {
                findViewById<TopView>(R.id.top_view).setTitleText("被授权人人脸认证")
                findViewById<TextView>(R.id.shenfenzhengxinxi).text = "人脸识别($donorName)"
                val tv = findViewById<TextView>(R.id.tvInhand)
                tv.text = "申请账户与法人不一致，为了您的财产安全需要被授权人完成人脸识别"
                findViewById<TextView>(R.id.edit_enterprise_info).text = "修改结算信息"
            }
        }
    }

    /**
     * A new observer is built for each upload.
     */
    private fun createPortraitObserver() = object : CommDataObserver<CommonData>(true, this) {
        override fun onSuccess(data: CommonData) {
            // After the "0" capture succeeds, faceType becomes "1" and the UI resets, so a second,
            // legal-person capture follows. A success on "1" or "2" opens EnterPriseOpenAccAct and
            // finishes.
            if (faceType != "1" && faceType != "2") {
                faceType = "1"
                updateUiByFaceType()
            } else {
                startActivity(Intent(this@EnterPriseRealFaceAct, EnterPriseOpenAccAct::class.java))
                finish()
            }
        }

        // data has to be non-null, because the !! throws NullPointerException on null.
        override fun onErrorOprate(data: CommonData?) {
            data?.code
            FaceDialog.newInstance(data!!.message, true, object : OnFaceMultiClickListener {
                override fun onContinue() {
                    // Continue calls startLiveness directly, skipping the permission checks, and
                    // still depends on livenessPassed.
                    startLiveness()
                }

                override fun onPerson() {
                    // do nothing
                }

            }).show(supportFragmentManager, "")
        }
    }

    private fun uploadFace(token: Token) {
        // Both endpoints get the same fields. The photo is the Base64 of photoPath's bytes, with
        // fileExtension "jpg" and faceAuthType "facePlus"; only the endpoint differs by faceType.
        if (faceType == "1" || faceType == "2") {
            addDisposable(
                NetWorks.portraitLegal(mapOf(
                    "photo" to Base64.encode(photoPath?.toByteArray()),
                    "token" to token.token,
                    "fileExtension" to "jpg",
                    "faceToken" to faceToken,
                    "faceAuthType" to "facePlus"
                ), createPortraitObserver()))
        } else {
            addDisposable(
                NetWorks.portraitAuthentication(mapOf(
                    "photo" to Base64.encode(photoPath?.toByteArray()),
                    "token" to token.token,
                    "fileExtension" to "jpg",
                    "faceToken" to faceToken,
                    "faceAuthType" to "facePlus"
                ), createPortraitObserver())
            )
        }
    }
}
