/*
 * Collects identity data for authentication: a liveness face photo, both sides of an ID card, the
 * holder's details, validity dates and a located address, then uploads the images and submits the
 * form. Listener classes attached in initView call back into its internal methods, and every
 * capture or picker returns through onActivityResult. The face image is stored in the shared
 * ImageAuthContainer as type "5" at once, while card images are shown, sent to OCR and stored as
 * "1" or "2" only when OCR succeeds. The type field records which card side is being captured and
 * must be set before a capture starts. photoReady decides whether the next submit uploads images
 * first, and the area codes, names and coordinates gathered from the pickers feed submitAuthInfo.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.Area
import com.quadalio.hjf.common.bean.AuthIndentityBean
import com.quadalio.hjf.common.bean.IdCardInfo
import com.quadalio.hjf.common.bean.ImageAuthContainer
import com.quadalio.hjf.common.bean.ImageLIstBean
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DateRangePicker
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.threelib.baiduface.FaceLivenessExpActivity
import com.quadalio.hjf.threelib.baiduface.FaceSdkManager
import com.quadalio.hjf.threelib.retrofit.CommDataNoEncryptObserver
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.activity.login.LoginAct
import com.quadalio.hjf.ui.view.TimeView.DatePickerView
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.baidu.idl.face.platform.ui.utils.IntentUtils
import com.baidu.idl.face.platform.FaceSDKManager
import com.baidu.idl.face.platform.LivenessTypeEnum
import com.baidu.idl.face.platform.listener.IInitCallback
import java.util.ArrayList
import java.util.HashMap

/**
 * C1 实名认证页面
 */
class C1AuthIdentityAct : BaseActivity() {

    /**
     * Card side of the capture in progress: 1 for the portrait side, 2 for the emblem side, as set
     * by IdzImageClickListener and IdfImageClickListener. openCamera, the album result and
     * handleCaptureResult all read it, so it must be set before the source dialog is shown.
     */
    internal var type: Int = 0
    /**
     * Written by the face SDK init callbacks on the UI thread; while it is false, openFaceLiveness
     * does nothing, so a failed or unfinished init makes the face photo tap silent.
     */
    var faceInitialized: Boolean = false
    /**
     * Starts true, becomes true after each new face, camera or album image, and false once
     * uploadImages succeeds. validateInput checks images, and NextStepClickListener uploads them,
     * only while it is true.
     */
    var photoReady = true
    /**
     * Taken from OCR of the portrait side when the result carries a sex, and sent as legalSex; it
     * stays empty if OCR never provides one.
     */
    var legalSex = ""
    /**
     * Coordinates from the POI picker result (request 112); both are cleared when a new area is
     * chosen (request 110), so validateInput then demands a fresh address pick.
     */
    private var longitude = ""
    private var latitude = ""
    /**
     * Area codes and names sent to the POI picker and the submit request; codes and cityName come
     * from the area picker result, and countryCode may be corrected later by fetchCountries.
     */
    var provinceCode = ""
    var provinceName = ""
    var cityCode = ""
    var cityName = ""
    var countryCode = ""
    var countryName = ""
    /**
     * Province name followed by city name, e.g. "ProvA" and "CityB" give "ProvACityB"; a country
     * area name is appended to it only for display in city_area.
     */
    var areaFullName = ""
    /**
     * Path returned by CameraCaptureUtils.captureImage, read back by handleCaptureResult when the
     * camera result has no bitmap in its extras.
     */
    private var capturePath = ""

    /**
     * Built on first use, once the activity exists, because the helper is constructed with this
     * activity.
     */
    private val permissionHelper by lazy { PermissionHelper(this) }

    /**
     * Order matters: the shared image container is cleared first so images from an earlier visit
     * are not uploaded, then the face SDK is configured, then views and listeners are bound.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_c1_auth_identity)
        ImageAuthContainer.clear()
        initFaceSdk()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared container again so the next instance of this page starts with no
        // images.
        ImageAuthContainer.clear()
    }

    /**
     * Binds each view to its listener with an 800 ms repeat-click guard and builds one
     * photo-source dialog that both card sides share.
     */
    fun initView() {
        val listDialog = BottomRecyclerDialog.newInstance(arrayListOf("相机拍照", "从手机相册中选择"))
        // The handler matches on the label text, so renaming an entry in the list above needs the
        // same change here or that choice does nothing.
        listDialog.setItemClickListener { text ->
            when (text) {
                "相机拍照" -> openCamera()
                "从手机相册中选择" -> openAlbum()
            }
        }

        val backAdd = findViewById<ImageView>(R.id.back_add)
        val okAdd = findViewById<TextView>(R.id.ok_add)
        val year = findViewById<DatePickerView>(R.id.year)
        val month = findViewById<DatePickerView>(R.id.month)
        val day = findViewById<DatePickerView>(R.id.day)
        val selectTitle = findViewById<TextView>(R.id.select_title)
        val selectYear = findViewById<FrameLayout>(R.id.select_year)
        // startTime and endTime sit inside the blockId container; endTime holds period text, which
        // submitAuthInfo converts back into an end date.
        val startTime = findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.startTime)
        val endTime = findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.endTime)

        // The picker is not kept in a field; it receives the date wheels, the title, the confirm
        // and back controls, and both date fields.
        DateRangePicker(
            activity = this,
            back_add = backAdd,
            ok_add = okAdd,
            year = year,
            month = month,
            day = day,
            select_title = selectTitle,
            select_year = selectYear,
            startTime = startTime,
            endTime = endTime
        )

        val topView = findViewById<TopView>(R.id.top_view)
        topView.setOnClickListener(TopViewClickListener(topView, 800L, this))

        val idz = findViewById<ImageView>(R.id.idz)
        idz.setOnClickListener(IdzImageClickListener(idz, 800L, this, listDialog))

        val idf = findViewById<ImageView>(R.id.idf)
        idf.setOnClickListener(IdfImageClickListener(idf, 800L, this, listDialog))

        val inImage = findViewById<ImageView>(R.id.inImage)
        inImage.setOnClickListener(InImageClickListener(inImage, 800L, this))

        val nextStep = findViewById<Button>(R.id.next_step)
        nextStep.setOnClickListener(NextStepClickListener(nextStep, 800L, this))

        val cityArea = findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.city_area)
        cityArea.setOnClickListener(CityAreaClickListener(cityArea, 800L, this))

        val ivLocation = findViewById<View>(R.id.blockId).findViewById<ImageView>(R.id.ivLocation)
        ivLocation.setOnClickListener(LocationClickListener(ivLocation, 800L, this))

        val etAddress = findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.et_address)
        etAddress.setOnClickListener(AddressClickListener(etAddress, 800L, this))
    }

    /**
     * Configures liveness detection and then starts the face SDK; if the configuration cannot be
     * loaded, initialize is never called and faceInitialized stays false.
     */
    private fun initFaceSdk() {
        if (!initLivenessConfig()) {
            showToast("初始化失败 = json配置文件解析出错")
            return
        }

        // Both callbacks post to the UI thread with runOnUiThread before showing a toast or
        // writing faceInitialized.
        FaceSDKManager.getInstance().initialize(
            this,
            "your-face-license-id",
            "idl-license.face-android",
            object : IInitCallback {
                override fun initFailure(errorCode: Int, errMsg: String) {
                    runOnUiThread {
                        showToast("初始化失败 = $errorCode, $errMsg")
                        faceInitialized = false
                    }
                }

                override fun initSuccess() {
                    runOnUiThread {
                        showToast("初始化成功")
                        faceInitialized = true
                    }
                }
            }
        )
    }

    /** 读取质量配置并设置活体检测参数，配置缺失时返回 false。 */
    private fun initLivenessConfig(): Boolean {
        // Actions the user is asked to perform: blink, open the mouth, turn the head right, turn
        // the head left.
        val livenessList = ArrayList<LivenessTypeEnum>()
        livenessList.add(LivenessTypeEnum.Eye)
        livenessList.add(LivenessTypeEnum.Mouth)
        livenessList.add(LivenessTypeEnum.HeadRight)
        livenessList.add(LivenessTypeEnum.HeadLeft)
        val config = FaceSDKManager.getInstance().getFaceConfig()
        val manager = FaceSdkManager.getInstance()
        // Loads quality config index 0 into the project's FaceSdkManager; if its config is still
        // null afterwards the method returns false and initFaceSdk stops with a toast.
        manager.loadConfig(this, 0)
        val qualityConfig = manager.config ?: return false
        // Quality thresholds for blur, brightness, occlusion per face region and head pose are
        // copied from the loaded config; the values from setMinFaceSize on are fixed in code.
        config.setBlurnessValue(qualityConfig.blurnessValue)
        config.setBrightnessValue(qualityConfig.brightnessValue)
        config.setBrightnessMaxValue(qualityConfig.brightnessMaxValue)
        config.setOcclusionLeftEyeValue(qualityConfig.occlusionLeftEyeValue)
        config.setOcclusionRightEyeValue(qualityConfig.occlusionRightEyeValue)
        config.setOcclusionNoseValue(qualityConfig.occlusionNoseValue)
        config.setOcclusionMouthValue(qualityConfig.occlusionMouthValue)
        config.setOcclusionLeftContourValue(qualityConfig.occlusionLeftContourValue)
        config.setOcclusionRightContourValue(qualityConfig.occlusionRightContourValue)
        config.setOcclusionChinValue(qualityConfig.occlusionChinValue)
        config.setHeadPitchValue(qualityConfig.headPitchValue)
        config.setHeadYawValue(qualityConfig.headYawValue)
        config.setHeadRollValue(qualityConfig.headRollValue)
        // Fixed values include a minimum face size of 200, a 480 x 640 crop, 3 cached images, a
        // 15000 ms detection time and an enlarge ratio of 1.5.
        config.setMinFaceSize(200)
        config.setNotFaceValue(0.6f)
        config.setEyeClosedValue(0.7f)
        config.setCacheImageNum(3)
        config.setLivenessTypeList(livenessList)
        config.setLivenessRandom(true)
        config.setSound(true)
        config.setScale(1.0f)
        config.setCropHeight(640)
        config.setCropWidth(480)
        config.setEnlargeRatio(1.5f)
        config.setTimeDetectModule(15000L)
        config.setFaceFarRatio(0.4f)
        config.setFaceClosedRatio(1.0f)
        // Installs the edited config on the SDK manager; initFaceSdk calls initialize only after
        // this returns true.
        FaceSDKManager.getInstance().setFaceConfig(config)
        return true
    }

    /**
     * First link of a chain: camera permission, then storage permission in checkAlbumPermission,
     * then openFaceLiveness. A denied permission shows a consent dialog and stops; agreeing
     * requests it with code 201, and onRequestPermissionsResult restarts the chain from here.
     */
    internal fun checkCameraOrAlbum() {
        if (needsRuntimePermission()) {
            if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                DialogUtils.showRightClickDialog(
                    this,
                    "提示",
                    "允许本应用访问您的照相机用于拍照",
                    "拒绝",
                    "同意"
                ) { requestPermissions(permissionHelper.cameraPermissions, 201) }
                return
            }
        }
        checkAlbumPermission()
    }

    /**
     * Same pattern for storage, also with code 201, so after a grant the chain re-enters at the
     * camera check, passes it and reaches here again.
     */
    private fun checkAlbumPermission() {
        if (needsRuntimePermission()) {
            if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                DialogUtils.showRightClickDialog(
                    this,
                    "提示",
                    "允许本应用访问您的文件用于存储图片",
                    "拒绝",
                    "同意"
                ) { requestPermissions(permissionHelper.storagePermissions, 201) }
                return
            }
        }
        openFaceLiveness()
    }

    /**
     * Checks storage permission (request 202, re-run by onRequestPermissionsResult) and opens the
     * image picker; the chosen image returns as request 104 and is treated as the card side held
     * in type.
     */
    fun openAlbum() {
        try {
            if (needsRuntimePermission()) {
                if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                    DialogUtils.showRightClickDialog(
                        this,
                        "提示",
                        "允许本应用访问您的相册用于上传图片",
                        "拒绝",
                        "同意"
                    ) { ActivityCompat.requestPermissions(this, permissionHelper.storagePermissions, 202) }
                    return
                }
            }
            val intent = Intent(Intent.ACTION_PICK).apply {
                type = "image/*"
            }
            startActivityForResult(intent, 104)
        } catch (ignored: Exception) {
            // Any exception while checking or starting the picker ends in this toast instead of a
            // crash.
            showToast("请设置访问相机的权限！")
        }
    }

    /**
     * Clears input focus first, even when a permission dialog follows, then checks camera
     * permission (request 203) and starts a capture for the current type.
     */
    private fun openCamera() {
        try {
            clearFocus(findViewById<ConstraintLayout>(R.id.constrain))
            if (needsRuntimePermission()) {
                if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                    DialogUtils.showRightClickDialog(
                        this,
                        "提示",
                        "允许本应用访问您的照相机用于拍照",
                        "拒绝",
                        "同意"
                    ) { ActivityCompat.requestPermissions(this, permissionHelper.cameraPermissions, 203) }
                    return
                }
            }
            // The capture result comes back through onActivityResult and, unless its request code
            // is 102, 104, 110 or 112, is handled by handleCaptureResult using this path.
            capturePath = CameraCaptureUtils.captureImage(this, type)
        } catch (ignored: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    /** 递归清除布局内输入框的焦点。 */
    private fun clearFocus(group: ViewGroup) {
        // Nested containers are searched recursively, and only EditText leaves lose focus.
        for (i in 0..group.childCount) {
            val child = group.getChildAt(i)
            if (child is ViewGroup) {
                clearFocus(child)
            } else if (child is EditText) {
                child.clearFocus()
            }
        }
    }

    /**
     * Starts liveness capture (request 102) only after the SDK reported success.
     */
    private fun openFaceLiveness() {
        if (faceInitialized) {
            startActivityForResult(Intent(this, FaceLivenessExpActivity::class.java), 102)
        }
    }

    /**
     * Sends one card image to OCR, with side "face" for the portrait side and "back" for the
     * emblem side. The image enters ImageAuthContainer only on success, so after a failed OCR
     * validateInput still reports that side as missing.
     */
    private fun requestOcr(side: String, imageBase64: String) {
        addDisposable(
            NetWorks.OCRidcard(
                mapOf("side" to side, "imgFile" to imageBase64),
                object : CommDataObserver<IdCardInfo>(this) {
                    override fun onSuccess(info: IdCardInfo) {
                        // "back" maps to container type "2" and anything else to "1", matching the
                        // checks in validateInput.
                        val imageType = if ("back" == side) "2" else "1"
                        ImageAuthContainer.add(IntoAuthNetImage(imageType, imageBase64))
                        if ("face" == side && !StringUtils.isEmpty(info.sex)) {
                            legalSex = info.sex
                        }
                        val local = findViewById<View>(R.id.blockId)
                        // Each field takes the OCR value when it is non-empty and otherwise keeps
                        // its current text, so OCR of one side does not wipe what the other side
                        // filled in.
                        local.findViewById<EditText>(R.id.name).setText(
                            if (StringUtils.isEmpty(info.name)) local.findViewById<EditText>(R.id.name).text.toString() else info.name
                        )
                        local.findViewById<EditText>(R.id.account).setText(
                            if (StringUtils.isEmpty(info.num)) local.findViewById<EditText>(R.id.account).text.toString() else info.num
                        )
                        local.findViewById<EditText>(R.id.addr).setText(
                            if (StringUtils.isEmpty(info.address)) local.findViewById<EditText>(R.id.addr).text.toString() else info.address
                        )
                        // OCR start dates arrive as yyyyMMdd and are shown as yyyy-MM-dd, e.g.
                        // 20200115 becomes 2020-01-15.
                        local.findViewById<TextView>(R.id.startTime).setText(
                            if (StringUtils.isEmpty(info.startDate)) local.findViewById<TextView>(R.id.startTime).text.toString()
                            else DateUtils.formatDate(info.startDate, "yyyyMMdd", "yyyy-MM-dd")
                        )
                        // endTime gets the text calcPeriodText derives from both OCR dates rather
                        // than the raw end date; an empty result keeps the current text.
                        val endDate = DateRangePicker.calcPeriodText(info.startDate, info.endDate)
                        local.findViewById<TextView>(R.id.endTime).setText(
                            if (StringUtils.isEmpty(endDate)) local.findViewById<TextView>(R.id.endTime).text.toString() else endDate
                        )
                    }
                }
            )
        )
    }

    /**
     * Uploads every image in ImageAuthContainer; on success it sets photoReady false and continues
     * with submitAuthInfo, so the form is sent only after an upload succeeded.
     */
    internal fun uploadImages() {
        showProgress()
        val map = HashMap<String, Any>().apply {
            put("imageList", ImageAuthContainer.list)
            put("channelCode", "")
        }
        addDisposable(
            NetWorks.uploadImages(
                map,
                object : CommDataNoEncryptObserver<ImageLIstBean>(this, false) {
                    override fun onSuccess(imageType: ImageLIstBean) {
                        photoReady = false
                        submitAuthInfo()
                    }
                }
            )
        )
    }

    /**
     * Builds the request from the visible form fields plus the stored sex, area codes and
     * coordinates, then routes on the response code.
     */
    internal fun submitAuthInfo() {
        showProgress()
        val map = HashMap<String, Any>().apply {
            put("legalName", findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.name).text.toString())
            put("legalCertNo", findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.account).text.toString())
            put("legalSex", legalSex)
            put("legalAddr", findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.addr).text.toString())
            put("legalCertStartDate", findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.startTime).text.toString())
            // The end date is rebuilt from the start date and the period text in endTime, since
            // endTime does not hold the end date itself.
            put(
                "legalCertEndDate",
                DateRangePicker.endDateFromPeriod(
                    findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.startTime).text.toString(),
                    findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.endTime).text.toString()
                )
            )
            put("province", provinceCode)
            put("city", cityCode)
            put("country", countryCode)
            put("positionAddr", findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.et_address).text.toString())
            put("longitude", longitude)
            put("latitude", latitude)
        }

        addDisposable(
            NetWorks.reportauth(
                map,
                object : CommDataObserver<AuthIndentityBean>(this) {
                    override fun onSuccess(auth: AuthIndentityBean) {
                        // "00" opens the debit card step and "02" the result page, both finishing
                        // this page; any other code keeps the user here with a dialog showing msg,
                        // or a default message when msg is blank.
                        when (auth.code) {
                            "00" -> {
                                openActivity(C1AuthDebitCardActivity::class.java)
                                finish()
                            }
                            "02" -> {
                                openActivity(C1AuthResultAct::class.java)
                                finish()
                            }
                            else -> {
                                if (auth.msg.isNullOrBlank()) {
                                    auth.msg = "认证比对未通过"
                                }
                                DialogUtils.showDismissConfirmDialog(
                                    context,
                                    "提示",
                                    auth.msg,
                                    "确定",
                                    ContextCompat.getColor(context, com.code.haijiefu.R.color.c_000000),
                                    null
                                ) { }
                            }
                        }
                    }
                }
            )
        )
    }

    /**
     * Opens the POI picker (request 112) scoped to the chosen area; it needs cityName, which the
     * area picker result fills, so an area must be chosen first.
     */
    internal fun openAreaPicker() {
        if (cityName.isNotBlank()) {
            openActivityForResult(
                clz = SelectAreaPoiActivity::class.java,
                bundle = Bundle().apply {
                    putString("pCode", provinceCode)
                    putString("pName", provinceName)
                    putString("cityName", cityName)
                    putString("cityCode", cityCode)
                    putString("countryCode", countryCode)
                    putString("countryName", countryName)
                },
                flag = 112
            )
        } else {
            showToast("先选择省市区")
        }
    }

    /**
     * Checks run in order and the first failure is shown as a toast and returns false, e.g. a
     * missing face photo is reported before a blank name. Image checks apply only while photoReady
     * is true, so after a successful upload with no new image they are skipped.
     */
    internal fun validateInput(): Boolean {
        val message = when {
            photoReady && !ImageAuthContainer.exist("5") -> "请上传人脸照片"
            photoReady && !ImageAuthContainer.exist("1") -> "请上传身份证人像面照片"
            photoReady && !ImageAuthContainer.exist("2") -> "请上传身份证国徽面照片"
            findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.name).text.toString().trim().isBlank() -> "请填写姓名"
            findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.account).text.toString().trim().isBlank() -> "请填写身份证号"
            findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.addr).text.toString().trim().isBlank() -> "请填写住所或工作单位地址"
            findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.city_area).text.toString().trim().isBlank() -> "请选择省市区"
            // The coordinates are filled from the POI picker result, so these checks need an
            // address chosen there; typed text alone does not pass.
            longitude.isEmpty() -> "请选择详细地址"
            latitude.isEmpty() -> "请选择详细地址"
            findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.startTime).text.toString().trim().isBlank() ||
                findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.endTime).text.toString().trim().isBlank() -> "请填写身份证有效期"
            else -> ""
        }
        if (message.isNotBlank()) {
            showToast(message)
            return false
        }
        return true
    }

    /**
     * Confirming opens LoginAct; this page is not finished here.
     */
    fun showBackTips() {
        DialogUtils.showRightClickDialog(
            this,
            "温馨提示",
            getString(com.code.haijiefu.R.string.auth_back_tips),
            "取消",
            "确定"
        ) { openActivity(LoginAct::class.java) }
    }

    /**
     * Both the down and up events of the back key are consumed and only the up event calls
     * onBackPressed, so one press shows one dialog.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                onBackPressed()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * super is not called, so back never closes the page directly; it shows the confirmation
     * instead.
     */
    override fun onBackPressed() {
        showBackTips()
    }

    /**
     * Results other than RESULT_OK are ignored and leave all state unchanged. 102 is liveness, 110
     * the area picker, 112 the POI picker, 104 the album, and any other code is treated as a
     * camera capture.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            102 -> {
                // The liveness image is read from IntentUtils, not from data. It is stored as type "5"
                // with newlines stripped from its Base64.
                val result = IntentUtils.getInstance()
                if (result != null && result.getBitmap() != null) {
                    val bitmap = BitmapUtils.decodeBase64Bitmap(result.getBitmap())
                    findViewById<ImageView>(R.id.inImage).setImageBitmap(bitmap)
                    ImageAuthContainer.add(
                        IntoAuthNetImage("5", BitmapUtils.compressToBase64(bitmap).replace("\n", ""))
                    )
                    photoReady = true
                } else {
                    showToast("获取图片失败请重试。")
                }
            }

            // The three Area extras are cast without a null check, so the area picker must return
            // all of them.
            110 -> if (data != null) {
                val province = data.extras?.getSerializable("selectedProvince") as Area
                val city = data.extras?.getSerializable("selectedCity") as Area
                val country = data.extras?.getSerializable("selectedCountry") as Area
                provinceCode = province.areaCode
                cityCode = city.areaCode
                countryCode = country.areaCode
                cityName = city.areaName
                areaFullName = "${province.areaName}${city.areaName}"
                // Coordinates and the detailed address belong to the previous area, so they are
                // cleared here and must be picked again.
                longitude = ""
                latitude = ""
                findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.city_area).text =
                    areaFullName + (country.areaName ?: "")
                findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.et_address).setText("")
            }

            // Stores the address and coordinates, then works out the country area name: adName if
            // present, otherwise the district text after the first case-sensitive match of
            // cityName.
            112 -> {
                val address = data?.getStringExtra("address")
                longitude = data?.getStringExtra("longitude").toString()
                latitude = data?.getStringExtra("latitude").toString()
                findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.et_address).setText(address)
                val adName = data?.getStringExtra("adName")
                val districtInfo = data?.getStringExtra("district")
                val locatedCountry = when {
                    !StringUtils.isEmpty(adName) -> adName!!
                    !StringUtils.isEmpty(districtInfo) && districtInfo != null -> {
                        // E.g. cityName "CityB" and district "ProvACityBAreaC": cityIndex 5,
                        // startIndex 10, result "AreaC"; if cityName is not found the whole
                        // district text is used.
                        val cityIndex = districtInfo.indexOf(cityName, 0, false)
                        val startIndex = if (cityIndex != -1) cityName.length + cityIndex else 0
                        districtInfo.substring(startIndex)
                    }
                    else -> ""
                }
                // A name that differs from countryName triggers a lookup to refresh countryCode
                // and the displayed area.
                if (locatedCountry != countryName) {
                    fetchCountries(locatedCountry)
                }
            }

            // The picked URI is turned into a file path, loaded, and handled like a camera image
            // for the current type.
            104 -> {
                val uri = data?.data
                val photoPath = UriUtils.getPath(this, uri)
                showCapturedImage(type, BitmapUtils.loadBitmap(photoPath))
                photoReady = true
            }

            else -> handleCaptureResult(data, type)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only a helper result of 2 re-runs the flow that asked, chosen by request code; any other
        // result does nothing further here.
        when (permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)) {
            2 -> when (requestCode) {
                201 -> checkCameraOrAlbum()
                202 -> openAlbum()
                203 -> openCamera()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Prefers a Bitmap in the "data" extra and falls back to the file at capturePath when there is
     * no intent, no extras or no such bitmap.
     */
    private fun handleCaptureResult(data: Intent?, imageType: Int) {
        val bitmap = if (data == null || data.extras == null) {
            BitmapUtils.loadBitmap(capturePath)
        } else {
            val extras = data.extras
            extras?.get("data") as? Bitmap ?: BitmapUtils.loadBitmap(capturePath)
        }
        showCapturedImage(imageType, bitmap)
        photoReady = true
    }

    /**
     * Permission checks apply from API 23 (M); below that every flow goes straight to its action.
     */
    private fun needsRuntimePermission(): Boolean =
        android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M

    /**
     * Shows the image in the matching preview and sends it to OCR; types other than 1 and 2 do
     * nothing. Newlines are stripped from the Base64, and an empty string skips OCR.
     */
    private fun showCapturedImage(imageType: Int, bitmap: Bitmap?) {
        when (imageType) {
            1 -> {
                findViewById<ImageView>(R.id.idz).setImageBitmap(bitmap)
                val base64 = BitmapUtils.compressToBase64(bitmap).replace("\n", "")
                if (!StringUtils.isEmpty(base64)) {
                    requestOcr("face", base64)
                }
            }

            2 -> {
                findViewById<ImageView>(R.id.idf).setImageBitmap(bitmap)
                val base64 = BitmapUtils.compressToBase64(bitmap).replace("\n", "")
                if (!StringUtils.isEmpty(base64)) {
                    requestOcr("back", base64)
                }
            }
        }
    }

    /**
     * Loads the areas under cityCode and, for each one whose name equals countyName exactly,
     * updates countryCode and the city_area text. With no match nothing changes, so the code from
     * the area picker stays.
     */
    fun fetchCountries(countyName: String) {
        val map = HashMap<String, String>().apply {
            put("parentCode", cityCode)
        }
        addDisposable(
            NetWorks.country(
                map,
                object : CommDataObserver<Area>(this) {
                    override fun onSuccess(list: List<Area>) {
                        list.forEach { area ->
                            if (countyName == area.areaName) {
                                countryCode = area.areaCode
                                findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.city_area).text =
                                    areaFullName + area.areaName
                            }
                        }
                    }
                }
            )
        )
    }
}
