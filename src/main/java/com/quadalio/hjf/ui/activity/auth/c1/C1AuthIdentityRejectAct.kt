/*
 * Drives a screen where a merchant re-submits the legal person's identity details. On open it
 * prefills the form and images from the merchant query. The user can capture or pick ID-card
 * photos, which go to OCR to fill fields; run a face liveness check; and set province, city,
 * district and a geocoded address. Images collect in the shared ImageAuthContainer as base64
 * entries typed "1", "2" and "5". The next-step button validates, uploads that container while
 * imageRequired is set, then posts the form and routes on the returned code. Confirmed back
 * navigation clears the container.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.quadalio.hjf.R
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DateRangePicker
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.Area
import com.quadalio.hjf.common.bean.AuthIndentityBean
import com.quadalio.hjf.common.bean.IdCardInfo
import com.quadalio.hjf.common.bean.ImageAuthContainer
import com.quadalio.hjf.common.bean.ImageLIstBean
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.MerchantBean
import com.quadalio.hjf.threelib.baiduface.FaceLivenessExpActivity
import com.quadalio.hjf.threelib.baiduface.FaceSdkManager
import com.quadalio.hjf.threelib.retrofit.CommDataNoEncryptObserver
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedAreaActivity
import com.baidu.idl.face.platform.ui.utils.IntentUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import com.baidu.idl.face.platform.FaceSDKManager
import com.baidu.idl.face.platform.LivenessTypeEnum
import com.baidu.idl.face.platform.listener.IInitCallback

/**
 * 实名认证-个人身份信息认证（C1 OCR版）
 */
class C1AuthIdentityRejectAct : BaseActivity() {

    //region 权限相关
    private val permissionHelper by lazy {
        // Created lazily on first use, so it is never built before the activity exists.
        PermissionHelper(this@C1AuthIdentityRejectAct)
    }

    /**
     * Runtime permissions exist from API 23 (M). Below that, each chain below skips its prompts
     * and goes straight to the next stage.
     */
    private fun needsRuntimePermission(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /**
     * First stage of the liveness chain: camera, then storage, then openFaceLiveness. When camera
     * access is denied, the dialog's agree button requests it with code 201. A grant comes back
     * through onRequestPermissionsResult and re-runs this method, which then passes to the storage
     * check.
     */
    private fun requestCameraPermission() {
        if (needsRuntimePermission()) {
            if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                DialogUtils.showRightClickDialog(
                    this,
                    "提示",
                    "允许本应用访问您的照相机用于拍照",
                    "拒绝",
                    "同意"
                ) { grantCameraPermission() }
            } else {
                requestStoragePermission()
            }
        } else {
            requestStoragePermission()
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun grantCameraPermission() {
        // Code 201 is shared with grantStoragePermission. Both lead back to
        // requestCameraPermission, which re-walks both checks and resumes at whichever permission
        // is still denied.
        requestPermissions(permissionHelper.cameraPermissions, 201)
    }

    /**
     * Opens the gallery for an ID-card image. The side (front or back) comes from captureType, set
     * by the idz/idf click before the chooser appeared.
     */
    fun requestAlbumPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                    DialogUtils.showRightClickDialog(
                        this,
                        "提示",
                        "允许本应用访问您的相册用于上传图片",
                        "拒绝",
                        "同意"
                    ) { grantAlbumPermission() }
                    // Returns without opening the picker. After a grant, request code 202 runs
                    // this method again from onRequestPermissionsResult.
                    return
                }
            }
            val pickIntent = Intent(Intent.ACTION_PICK)
            pickIntent.type = "image/*"
            // Result code 104 is handled in onActivityResult. It loads the picked file and sends
            // it to OCR for the side in captureType.
            startActivityForResult(pickIntent, 104)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    /**
     * Second stage of the liveness chain. It is reached only after the camera check passes or on
     * pre-M devices.
     */
    private fun requestStoragePermission() {
        if (needsRuntimePermission()) {
            if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                DialogUtils.showRightClickDialog(
                    this,
                    "提示",
                    "允许本应用访问您的文件用于存储图片",
                    "拒绝",
                    "同意"
                ) { grantStoragePermission() }
            } else {
                // Both permissions are granted here, so the liveness screen may open if the face
                // SDK is ready.
                openFaceLiveness()
            }
        } else {
            openFaceLiveness()
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun grantStoragePermission() {
        requestPermissions(permissionHelper.storagePermissions, 201)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun grantAlbumPermission() {
        // Uses code 202, which onRequestPermissionsResult maps back to requestAlbumPermission, so
        // the gallery opens right after a grant.
        ActivityCompat.requestPermissions(
            this, permissionHelper.storagePermissions, 202
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // The flow resumes only when the helper returns 2. Each code re-enters the method that
        // asked: 201 the liveness chain, 202 the gallery, 203 the camera. Any other result just
        // falls through to super.
        if (permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults) == 2) {
            when (requestCode) {
                201 -> requestCameraPermission()
                202 -> requestAlbumPermission()
                203 -> captureFromCamera()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    //endregion

    //region 拍照/相机
    private var imagePath = ""
    /**
     * Set to 1 by the idz (portrait side) click and 2 by the idf (emblem side) click before the
     * chooser shows. It is read when the image returns. The initial 0 matches no branch in
     * showImageBitmap, so such an image is neither shown nor sent to OCR.
     */
    private var captureType = 0

    /**
     * Opens the camera for the side in captureType. Focus is dropped from every EditText in the
     * form before the camera activity starts.
     */
    private fun captureFromCamera() {
        try {
            val constrain = findViewById<ConstraintLayout>(R.id.constrain)
            clearFocusRecursive(constrain)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                    DialogUtils.showRightClickDialog(
                        this,
                        "提示",
                        "允许本应用访问您的照相机用于拍照",
                        "拒绝",
                        "同意"
                    ) { requestCameraPermissionAgain() }
                    // Stops here. After a grant, request code 203 re-runs captureFromCamera.
                    return
                }
            }
            // The returned path is kept so showImageBitmap can load the full file when the result
            // intent carries no bitmap.
            imagePath = CameraCaptureUtils.captureImage(this, captureType)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    /**
     * Depth-first walk: nested ViewGroups are searched recursively, EditText children lose focus,
     * and all other views are left alone.
     */
    private fun clearFocusRecursive(viewGroup: ViewGroup) {
        for (i in 0..viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is ViewGroup) {
                clearFocusRecursive(child)
            } else if (child is EditText) {
                child.clearFocus()
            }
        }
    }

    private fun requestCameraPermissionAgain() {
        ActivityCompat.requestPermissions(
            this,
            permissionHelper.cameraPermissions,
            203
        )
    }
    //endregion

    //region 人脸识别
    var faceInitOk = false

    /**
     * Called once from onCreate. If the liveness config cannot be built, the SDK is never
     * initialized and faceInitOk stays false, so tapping the face image does nothing.
     */
    private fun initFaceSdk() {
        if (!initFaceConfig()) {
            showToast("初始化失败 = json配置文件解析出错")
            return
        }
        // faceInitOk becomes true only inside initSuccess. Until that callback runs,
        // openFaceLiveness ignores requests. Both callbacks post the toast and the flag write to
        // the main thread.
        FaceSDKManager.getInstance().initialize(
            this,
            "YOUR_FACE_LICENSE_ID",
            "idl-license.face-android",
            object : IInitCallback {
                override fun initFailure(code: Int, msg: String) {
                    runOnUiThread {
                        showToast("初始化失败 = $code, $msg")
                        faceInitOk = false
                    }
                }

                override fun initSuccess() {
                    runOnUiThread {
                        showToast("初始化成功")
                        faceInitOk = true
                    }
                }
            }
        )
    }

    /**
     * Builds the liveness settings. Four actions are required (eye, mouth, head right, head left),
     * asked in random order. Quality and pose thresholds are copied from the model config loaded
     * by FaceSdkManager. It returns false only when that model config is null.
     */
    private fun initFaceConfig(): Boolean {
        val liveList = ArrayList<LivenessTypeEnum>()
        liveList.add(LivenessTypeEnum.Eye)
        liveList.add(LivenessTypeEnum.Mouth)
        liveList.add(LivenessTypeEnum.HeadRight)
        liveList.add(LivenessTypeEnum.HeadLeft)
        // The SDK's current config object is changed in place and written back with setFaceConfig
        // at the end. Settings take effect only after that last call.
        val config = FaceSDKManager.getInstance().getFaceConfig()
        val faceConfig = FaceSdkManager.getInstance()
        faceConfig.loadConfig(this, 0)
        val modelConfig = faceConfig.getConfig()
        if (modelConfig == null) {
            return false
        }
        config.setBlurnessValue(modelConfig.getBlurnessValue())
        config.setBrightnessValue(modelConfig.getBrightnessValue())
        config.setBrightnessMaxValue(modelConfig.getBrightnessMaxValue())
        config.setOcclusionLeftEyeValue(modelConfig.getOcclusionLeftEyeValue())
        config.setOcclusionRightEyeValue(modelConfig.getOcclusionRightEyeValue())
        config.setOcclusionNoseValue(modelConfig.getOcclusionNoseValue())
        config.setOcclusionMouthValue(modelConfig.getOcclusionMouthValue())
        config.setOcclusionLeftContourValue(modelConfig.getOcclusionLeftContourValue())
        config.setOcclusionRightContourValue(modelConfig.getOcclusionRightContourValue())
        config.setOcclusionChinValue(modelConfig.getOcclusionChinValue())
        config.setHeadPitchValue(modelConfig.getHeadPitchValue())
        config.setHeadYawValue(modelConfig.getHeadYawValue())
        config.setHeadRollValue(modelConfig.getHeadRollValue())
        // From here on, values are fixed in code rather than taken from the model config. For
        // example, the crop is 480 wide by 640 high.
        config.setMinFaceSize(200)
        config.setNotFaceValue(0.6f)
        config.setEyeClosedValue(0.7f)
        config.setCacheImageNum(3)
        config.setLivenessTypeList(liveList)
        config.setLivenessRandom(true)
        config.setSound(true)
        config.setScale(1.0f)
        config.setCropHeight(640)
        config.setCropWidth(480)
        config.setEnlargeRatio(1.5f)
        config.setTimeDetectModule(15000L)
        config.setFaceFarRatio(0.4f)
        config.setFaceClosedRatio(1.0f)
        FaceSDKManager.getInstance().setFaceConfig(config)
        return true
    }

    /**
     * Result code 102 brings the captured face back to onActivityResult. If the SDK is not ready,
     * the tap is silently dropped.
     */
    private fun openFaceLiveness() {
        if (faceInitOk) {
            val faceIntent = Intent(this@C1AuthIdentityRejectAct, FaceLivenessExpActivity::class.java)
            startActivityForResult(faceIntent, 102)
        }
    }
    //endregion

    //region 数据加载
    private var longitude = ""
    private var latitude = ""
    var provinceCode = ""
    var provinceName = ""
    var cityCode = ""
    var countryCode = ""
    var cityName = ""
    var countryName = ""
    var fullAreaName = ""
    var sex = ""
    var imageRequired = true

    /**
     * Prefills the form from the merchant query. It stores the area codes and coordinates that
     * isInputValid and submitIdentityAuth read later. The area text shows province+city+county,
     * while fullAreaName keeps only province+city, so loadCounty and the area picker can append a
     * different county.
     */
    private fun loadMerchantInfo() {
        addDisposable(NetWorks.queryMerch(null, object : CommDataObserver<MerchantBean>(this, false) {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(bean: MerchantBean) {
                val merchant = bean.merchant
                longitude = merchant.longitude
                latitude = merchant.latitude
                provinceCode = merchant.province
                cityCode = merchant.city
                countryCode = merchant.country
                cityName = merchant.cityName
                fullAreaName = merchant.provinceName + merchant.cityName
                countryName = merchant.countryName
                findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.city_area)
                    .text = "$fullAreaName${merchant.countryName}"
                findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.et_address)
                    .setText(merchant.positionAddr)

                val detail = bean.merchantDetail
                sex = detail.legalSex
                findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.name)
                    .setText(detail.legalName)
                findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.account)
                    .setText(detail.legalCertNo)
                findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.addr)
                    .setText(detail.legalAddr)
                findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.startTime)
                    .text = detail.legalCertStartDate
                // The end-date field holds period text computed from the stored start and end
                // dates. submitIdentityAuth turns it back into a date with endDateFromPeriod.
                val endTime = DateRangePicker.calcPeriodText(
                    detail.legalCertStartDate, detail.legalCertEndDate
                )
                findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.endTime)
                    .text = endTime

                // Stored images are matched by type: "1" ID front, "2" ID back, "5" face; any
                // other type is skipped. Passing true re-encodes each one into ImageAuthContainer,
                // so an upload still carries them when nothing new is captured.
                for (image in bean.imageList) {
                    when (image.imageType) {
                        "1" -> {
                            val iv = findViewById<ImageView>(R.id.idz)
                            loadImageInto(iv, image.imagePath, image.imageType, true)
                        }
                        "2" -> {
                            val iv = findViewById<ImageView>(R.id.idf)
                            loadImageInto(iv, image.imagePath, image.imageType, true)
                        }
                        "5" -> {
                            val iv = findViewById<ImageView>(R.id.inImage)
                            loadImageInto(iv, image.imagePath, image.imageType, true)
                        }
                    }
                }
            }
        }))
    }
    //endregion

    //region OCR（C1版）
    private fun ocrIdCard(side: String, base64: String) {
        // side is "face" or "back". The image is added to the container only after OCR succeeds:
        // "back" goes under type "2", any other side under "1". A failed call leaves no new entry,
        // and validation keeps asking for that side.
        val params = mapOf("side" to side, "imgFile" to base64)
        addDisposable(NetWorks.OCRidcard(params, object : CommDataObserver<IdCardInfo>(this) {
            override fun onSuccess(bean: IdCardInfo) {
                if ("back" == side) {
                    ImageAuthContainer.add(IntoAuthNetImage("2", base64))
                } else {
                    ImageAuthContainer.add(IntoAuthNetImage("1", base64))
                }
                // Sex is taken only from the portrait side, and only when OCR returned one.
                if ("face" == side && !StringUtils.isEmpty(bean.sex)) {
                    sex = bean.sex
                }
                // Each field keeps its current text when OCR returns an empty value. A back-side
                // result, which may lack a name, therefore does not wipe what the front side
                // filled in.
                findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.name)
                    .setText(
                        if (StringUtils.isEmpty(bean.name))
                            findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.name).text.toString()
                        else bean.name
                    )
                findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.account)
                    .setText(
                        if (StringUtils.isEmpty(bean.num))
                            findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.account).text.toString()
                        else bean.num
                    )
                findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.addr)
                    .setText(
                        if (StringUtils.isEmpty(bean.address))
                            findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.addr).text.toString()
                        else bean.address
                    )
                // OCR dates come as yyyyMMdd and are shown as yyyy-MM-dd: "20200115" becomes
                // "2020-01-15". An empty start date leaves the field as it was.
                findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.startTime).text =
                    if (StringUtils.isEmpty(bean.startDate))
                        findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.startTime).text.toString()
                    else DateUtils.formatDate(
                        bean.startDate, "yyyyMMdd", "yyyy-MM-dd"
                    )
                // The period text is computed from the raw OCR dates. An empty result keeps the
                // end field's previous text.
                val endDate = DateRangePicker.calcPeriodText(
                    bean.startDate, bean.endDate
                )
                findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.endTime).text =
                    if (StringUtils.isEmpty(endDate))
                        findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.endTime).text.toString()
                    else endDate
            }
        }))
    }

    /**
     * Reads every field at call time, so it must run after validation. Code "00" opens the
     * debit-card step and "02" the result screen, and both close this screen. Any other code shows
     * the server message in a dialog and keeps the user here.
     */
    private fun submitIdentityAuth() {
        showProgress()
        val param = HashMap<String, Any?>().apply {
            put("legalName", findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.name).text.toString())
            put("legalCertNo", findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.account).text.toString())
            put("legalSex", sex)
            put("legalAddr", findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.addr).text.toString())
            put("legalCertStartDate", findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.startTime).text.toString())
            put("legalCertEndDate", DateRangePicker.endDateFromPeriod(
                findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.startTime).text.toString(),
                findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.endTime).text.toString()
            ))
            put("province", provinceCode)
            put("city", cityCode)
            put("country", countryCode)
            put("positionAddr", findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.et_address).text.toString())
            put("longitude", longitude)
            put("latitude", latitude)
        }
        addDisposable(NetWorks.reportauth(param, object : CommDataObserver<AuthIndentityBean>(this) {
            override fun onSuccess(bean: AuthIndentityBean) {
                when (bean.code) {
                    "00" -> {
                        openActivity(C1AuthDebitCardActivity::class.java)
                        finish()
                    }
                    "02" -> {
                        openActivity(C1AuthResultAct::class.java)
                        finish()
                    }
                    else -> {
                        // A blank server message is replaced by a fallback so the dialog never
                        // shows empty text.
                        if (bean.msg.isNullOrBlank()) bean.msg = "认证比对未通过"
                        DialogUtils.showDismissConfirmDialog(
                            context, "提示", bean.msg, "确定",
                            ContextCompat.getColor(App.getInstance(), com.code.haijiefu.R.color.c_000000),
                            null
                        ) {}
                    }
                }
            }
        }))
    }
    //endregion

    //region 图片上传
    private fun uploadImages() {
        // Sends the whole container with an empty channelCode. On success imageRequired is
        // cleared, so a later tap skips the re-upload until a new image arrives. It then submits
        // the form.
        showProgress()
        val param = HashMap<String, Any?>().apply {
            put("imageList", ImageAuthContainer.list)
            put("channelCode", "")
        }
        addDisposable(NetWorks.uploadImages(param, object : CommDataNoEncryptObserver<ImageLIstBean>(this, false) {
            override fun onSuccess(list: ImageLIstBean) {
                imageRequired = false
                submitIdentityAuth()
            }
        }))
    }
    //endregion

    //region 省市区选择
    fun loadCounty(countyName: String) {
        // Looks up the counties under the current cityCode and matches countyName exactly. A match
        // sets countryCode and redraws the area as fullAreaName plus the county. With no match
        // both stay unchanged; if several match, the last one wins.
        val params = mapOf("parentCode" to cityCode)
        addDisposable(NetWorks.country(params, object : CommDataObserver<Area>(this) {
            override fun onSuccess(areas: List<Area>) {
                for (bean in areas) {
                    if (countyName == bean.areaName) {
                        countryCode = bean.areaCode
                        findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.city_area)
                            .text = fullAreaName + bean.areaName
                    }
                }
            }
        }))
    }

    /**
     * Needs a city before a detailed address can be chosen. It passes the current selection, and
     * result code 112 returns the address and coordinates.
     */
    private fun openAreaPicker() {
        if (cityName.isNotBlank()) {
            val options = Bundle().apply {
                putString("pCode", provinceCode)
                putString("pName", provinceName)
                putString("cityName", cityName)
                putString("cityCode", cityCode)
                putString("countryCode", countryCode)
                putString("countryName", countryName)
            }
            openActivityForResult(SelectAreaPoiActivity::class.java, options, 112)
        } else {
            showToast("先选择省市区")
        }
    }
    //endregion

    //region 页面生命周期
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout must exist before the listeners and the merchant prefill look up views. The
        // face SDK starts first so it has time to finish before the user taps.
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_c1_auth_identity)
        initFaceSdk()
        setupClickListeners()
        loadMerchantInfo()
    }

    // 防止重复点击：间隔内的点击被忽略（Checkable 控件除外）
    private inline fun <T : View> T.setThrottledClickListener(time: Long, crossinline block: () -> Unit) {
        // The last accepted click time lives in the view's tag. With 800 ms, a tap at 1000 is
        // accepted, a tap at 1500 is ignored (500 ≤ 800), and a tap at 1900 is accepted (900 >
        // 800).
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(this) > time || this is Checkable) {
                setViewTagLong(this, currentTimeMillis)
                block()
            }
        }
    }

    /**
     * One bottom dialog serves both ID sides. Each image's click sets captureType before showing
     * it, so the chosen camera or gallery result knows its side.
     */
    fun setupClickListeners() {
        val photos = ArrayList<String>()
        photos.add("相机拍照")
        photos.add("从手机相册中选择")

        val bottomDialog = BottomRecyclerDialog.newInstance(photos)
        bottomDialog.setItemClickListener { item ->
            when (item) {
                "相机拍照" -> captureFromCamera()
                "从手机相册中选择" -> requestAlbumPermission()
            }
        }

        // The picker wires the date controls to the start and end fields. No reference is kept; it
        // works through the views it was given.
        DateRangePicker(
            this,
            findViewById(R.id.back_add),
            findViewById(R.id.ok_add),
            findViewById(R.id.year),
            findViewById(R.id.month),
            findViewById(R.id.day),
            findViewById(R.id.select_title),
            findViewById(R.id.select_year),
            findViewById<View>(R.id.blockId).findViewById(R.id.startTime),
            findViewById<View>(R.id.blockId).findViewById(R.id.endTime)
        )

        findViewById<TopView>(R.id.top_view).setThrottledClickListener(800L) { onBackPressed() }

        findViewById<ImageView>(R.id.idz).setThrottledClickListener(800L) {
            captureType = 1
            bottomDialog.show(supportFragmentManager, "")
        }

        findViewById<ImageView>(R.id.idf).setThrottledClickListener(800L) {
            captureType = 2
            bottomDialog.show(supportFragmentManager, "")
        }

        // The face photo first shows a dialog, then starts the camera → storage → liveness
        // permission chain.
        findViewById<ImageView>(R.id.inImage).setThrottledClickListener(800L) {
            DialogUtils.showSingleButtonDialog(this@C1AuthIdentityRejectAct) {
                requestCameraPermission()
            }
        }

        // Uploads images first when imageRequired is set (any new image sets it). Otherwise it
        // posts the form directly.
        findViewById<Button>(R.id.next_step).setThrottledClickListener(800L) {
            if (isInputValid()) {
                if (imageRequired) {
                    uploadImages()
                } else {
                    submitIdentityAuth()
                }
            }
        }

        findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.city_area)
            .setThrottledClickListener(800L) {
                // Result code 110 returns province, city and county objects. It also clears the
                // old coordinates and detailed address.
                startActivityForResult(Intent(this@C1AuthIdentityRejectAct, SelectedAreaActivity::class.java), 110)
            }

        findViewById<View>(R.id.blockId).findViewById<ImageView>(R.id.ivLocation)
            .setThrottledClickListener(800L) { openAreaPicker() }

        findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.et_address)
            .setThrottledClickListener(800L) { openAreaPicker() }
    }

    /**
     * Only the first failing check is toasted. Image checks run only while imageRequired is set,
     * in the order face, front, back. Field checks come next. Coordinates are required and are
     * cleared by a new area choice, so the detailed address must then be chosen again.
     */
    private fun isInputValid(): Boolean {
        var msg = ""
        if (imageRequired && !ImageAuthContainer.exist("5")) {
            msg = "请上传人脸照片"
        } else if (imageRequired && !ImageAuthContainer.exist("1")) {
            msg = "请上传身份证人像面照片"
        } else if (imageRequired && !ImageAuthContainer.exist("2")) {
            msg = "请上传身份证国徽面照片"
        } else {
            val blockView = findViewById<View>(R.id.blockId)
            if (blockView.findViewById<TextView>(R.id.name).text.toString().trim().isBlank()) {
                msg = "请填写姓名"
            } else if (blockView.findViewById<TextView>(R.id.account).text.toString().trim().isBlank()) {
                msg = "请填写身份证号"
            } else if (blockView.findViewById<TextView>(R.id.addr).text.toString().trim().isBlank()) {
                msg = "请填写住所或工作单位地址"
            } else if (blockView.findViewById<TextView>(R.id.city_area).text.toString().trim().isBlank()) {
                msg = "请选择省市区"
            } else if (longitude.isEmpty() || latitude.isEmpty()) {
                msg = "请选择详细地址"
            } else if (blockView.findViewById<TextView>(R.id.startTime).text.toString().trim().isBlank()
                || blockView.findViewById<TextView>(R.id.endTime).text.toString().trim().isBlank()
            ) {
                msg = "请填写身份证有效期"
            }
        }
        return if (msg.isNotBlank()) {
            showToast(msg)
            false
        } else true
    }
    //endregion

    //region 回调处理
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every branch needs RESULT_OK. Cancelled or failed returns change nothing.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                102 -> {
                    // The liveness result is read from the IntentUtils singleton as a base64
                    // string. It is decoded for display, re-encoded without newlines, and stored
                    // as type "5".
                    if (IntentUtils.getInstance() != null && IntentUtils.getInstance().getBitmap() != null) {
                        val bmp = BitmapUtils.decodeBase64Bitmap(IntentUtils.getInstance().getBitmap())
                        findViewById<ImageView>(R.id.inImage).setImageBitmap(bmp)
                        val base64 = BitmapUtils.compressToBase64(bmp)
                            .replace("\n", "")
                        ImageAuthContainer.add(IntoAuthNetImage("5", base64))
                        // Marks that the container changed, so the next step uploads again.
                        imageRequired = true
                    } else {
                        showToast("获取图片失败请重试。")
                    }
                }
                104 -> {
                    val uri = data?.data
                    // The picked URI becomes a file path and then a bitmap. showImageBitmap shows
                    // it for the side in captureType and starts OCR.
                    val clipPath = UriUtils.getPath(this@C1AuthIdentityRejectAct, uri)
                    val bmp = BitmapUtils.loadBitmap(clipPath)
                    showImageBitmap(captureType, bmp)
                    imageRequired = true
                }
                112 -> {
                    val address = data?.getStringExtra("address")
                    longitude = data?.getStringExtra("longitude").toString()
                    latitude = data?.getStringExtra("latitude").toString()
                    findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.et_address)
                        .setText(address)
                    // The county name is taken from adName when present. Otherwise it is cut from
                    // district after the city name: cityName "CityA" and district "CityADistB"
                    // give "DistB". If the city is not found, the whole district is used.
                    val district = data?.getStringExtra("district")
                    var adName = data?.getStringExtra("adName")
                    if (StringUtils.isEmpty(adName)) {
                        adName = ""
                        if (!StringUtils.isEmpty(district) && district != null) {
                            val index = district.indexOf(cityName, 0)
                            adName = district.substring(
                                if (index != -1) cityName.length + index else 0
                            )
                        }
                    }
                    // The county is re-queried only when the derived name differs from the current
                    // countryName.
                    if (adName != countryName) {
                        loadCounty(adName!!)
                    }
                }
                110 -> {
                    data?.let {
                        // The picker returns three Area objects. Coordinates and the detailed
                        // address belong to the old area, so they are cleared, forcing a new pick
                        // through code 112.
                        val pl = it.extras?.getSerializable("selectedProvince") as Area
                        val cl = it.extras?.getSerializable("selectedCity") as Area
                        val cul = it.extras?.getSerializable("selectedCountry") as Area
                        provinceCode = pl.areaCode
                        cityCode = cl.areaCode
                        countryCode = cul.areaCode
                        fullAreaName = pl.areaName + cl.areaName
                        cityName = cl.areaName
                        longitude = ""
                        latitude = ""
                        findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.city_area)
                            .text = fullAreaName + (cul.areaName ?: "")
                        findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.et_address)
                            .setText("")
                    }
                }
                else -> {
                    // Every other code, including the camera capture, is treated as an ID-card
                    // image for the current captureType.
                    showImageBitmap(captureType, data)
                }
            }
        }
    }

    /**
     * Prefers the bitmap in the result's "data" extra and falls back to the file at imagePath from
     * captureFromCamera.
     */
    private fun showImageBitmap(type: Int, data: Intent?) {
        if (null != data && null != data.extras) {
            showImageBitmap(type, data.extras!!["data"] as? Bitmap ?: BitmapUtils.loadBitmap(imagePath))
        } else {
            showImageBitmap(type, BitmapUtils.loadBitmap(imagePath))
        }
        imageRequired = true
    }

    /**
     * The base64 is stripped of newlines. Type 1 fills idz and sends "face" to OCR; type 2 fills
     * idf and sends "back". Any other type updates nothing.
     */
    private fun showImageBitmap(type: Int, bmp: Bitmap) {
        val base64 = BitmapUtils.compressToBase64(bmp).replace("\n", "")
        when (type) {
            1 -> {
                findViewById<ImageView>(R.id.idz).setImageBitmap(bmp)
                if (!StringUtils.isEmpty(base64)) {
                    ocrIdCard("face", base64)
                }
            }
            2 -> {
                findViewById<ImageView>(R.id.idf).setImageBitmap(bmp)
                if (!StringUtils.isEmpty(base64)) {
                    ocrIdCard("back", base64)
                }
            }
        }
    }

    /**
     * Glide loads the bitmap asynchronously. When addToContainer is true, the image is re-encoded
     * and added under imgType before display. The entry thus appears only after loading finishes.
     */
    fun loadImageInto(iv: ImageView, imgUrl: String, imgType: String, addToContainer: Boolean) {
        Glide.with(this).asBitmap().load(imgUrl).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(res: Bitmap, transition: Transition<in Bitmap>?) {
                if (addToContainer) {
                    val base64 = BitmapUtils.compressToBase64(res).replace("\n", "")
                    ImageAuthContainer.add(IntoAuthNetImage(imgType, base64))
                }
                iv.setImageBitmap(res)
            }
        })
    }
    //endregion

    //region 删除/工具
    override fun onBackPressed() {
        // Every back action goes through the confirm dialog instead of closing at once.
        showBackConfirm()
    }

    fun showBackConfirm() {
        DialogUtils.showRightClickDialog(
            this,
            "温馨提示",
            getString(com.code.haijiefu.R.string.auth_back_tips),
            "取消",
            "确定"
        ) { clearImagesAndFinish() }
    }

    /**
     * Empties the shared image container, so images from this visit do not carry into the next
     * one, then closes.
     */
    private fun clearImagesAndFinish() {
        ImageAuthContainer.clear()
        finish()
    }

    /**
     * Consumes both down and up events of the back key and reacts only on up, so the confirm
     * dialog opens once per press.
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
    //endregion
}
