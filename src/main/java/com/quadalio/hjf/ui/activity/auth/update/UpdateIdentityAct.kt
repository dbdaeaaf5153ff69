/*
 * Lets a user resubmit a legal representative's ID card photos, ID details and, unless the "isAB"
 * extra is true, a face liveness image. Each ID side is picked from the camera or the album,
 * shown, sent to OCR, and on success stored in the shared ImageAuthContainer; OCR results also
 * fill the form fields. The liveness image comes back from a separate face activity and is stored
 * under type "5". On submit the form is checked, the container's images are uploaded, and the
 * returned image list is posted together with the merchant's existing image ids and the form
 * values. Permission requests use codes 201–203, and a granted request re-runs the step that asked
 * for it.
 */
package com.quadalio.hjf.ui.activity.auth.update

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat

import com.quadalio.hjf.R
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DateRangePicker
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.ActivityStack
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.IdCardInfo
import com.quadalio.hjf.common.bean.ImageAuthContainer
import com.quadalio.hjf.common.bean.ImageLIstBean
import com.quadalio.hjf.common.bean.ImageLoadNet
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.MerchantBean
import com.quadalio.hjf.common.bean.UploadImageR
import com.quadalio.hjf.threelib.baiduface.FaceLivenessExpActivity
import com.quadalio.hjf.threelib.baiduface.FaceSdkManager
import com.quadalio.hjf.threelib.retrofit.CommDataNoEncryptObserver
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.TimeView.DatePickerView
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.quadalio.hjf.ui.view.dialog.FaceTipsDialog
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.google.gson.Gson

import com.baidu.idl.face.platform.FaceSDKManager
import com.baidu.idl.face.platform.LivenessTypeEnum
import com.baidu.idl.face.platform.listener.IInitCallback

import com.baidu.idl.face.platform.ui.utils.IntentUtils

class UpdateIdentityAct : BaseActivity() {
    /**
     * Becomes true only in the face SDK's initSuccess callback; while false, startFaceLiveness
     * does nothing, which also holds when "isAB" skips SDK setup.
     */
    var faceVerified = false
    private val permissionHelper by lazy { PermissionHelper(this) }  // 初始化权限辅助类
    /**
     * Which ID side the next picked image is for: 1 for the portrait side (idz), 2 for the emblem
     * side (idf). It starts at 0, and showCapturedImage ignores any value other than 1 or 2.
     */
    private var captureType = 0
    /**
     * Filled asynchronously by loadMerchantImages; if submit happens before that reply arrives,
     * the request carries whatever has been added so far.
     */
    val originImageList = mutableListOf<UploadImageR>()

    /**
     * Queries the merchant once from onCreate and keeps only images of types "1", "2" and "5", the
     * same type codes this screen stores for the two ID sides and the liveness image.
     */
    private fun loadMerchantImages() {
        addDisposable(NetWorks.queryMerch(null, object : CommDataObserver<MerchantBean>(this, false) {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(t: MerchantBean) {
                t.imageList.forEach {
                    when (it.imageType) {
                        "1",
                        "2",
                        "5" -> {
                            originImageList.add(UploadImageR(it.id.toString(), it.imageType))
                        }
                    }
                }
            }
        }))
    }

    /**
     * Checks run in a fixed order and only the first failure is toasted: front photo, back photo,
     * name, ID number, address, then validity. For example, with both photos present and an empty
     * name, only the name message shows. Photo presence depends on the container, which is filled
     * only after OCR succeeds.
     */
    private fun validateInput(): Boolean {
        val errorMsg = when {
            !ImageAuthContainer.exist("1") -> "请上传身份证人像面照片"
            !ImageAuthContainer.exist("2") -> "请上传身份证国徽面照片"
            findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.name).text.toString().trim()
                .isBlank() -> "请填写姓名"

            findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.account).text.toString().trim()
                .isBlank() -> "请填写身份证号"

            findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.addr).text.toString().trim()
                .isBlank() -> "请填写住所或工作单位地址"


            // Validity fails if either the start or the end text is blank.
            findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.startTime).text.toString().trim()
                .isBlank() ||
                    findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.endTime).text.toString().trim()
                        .isBlank() -> "请填写身份证有效期"

            else -> ""
        }

        if (errorMsg.isNotBlank()) {
            showToast(errorMsg)
            return false
        }

        return true
    }


    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_update_identity)
        // A missing extra gives null, which is treated like false.
        val isAB = intent.extras?.getBoolean("isAB", false)
        // The container is shared static state, so it is emptied before this screen starts
        // collecting images.
        ImageAuthContainer.clear()
        // With "isAB" true the face section is hidden and the SDK is never initialised, so
        // faceVerified stays false.
        if (isAB == true) {
            findViewById<ConstraintLayout>(R.id.constrain_face).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.constrain_face).visibility = View.VISIBLE
            initFaceSdk()
        }
        // Both date TextViews go to the picker, which writes into them; submitUpdate later reads
        // the same two views.
        DateRangePicker(
            this,
            findViewById<ImageView>(R.id.back_add),
            findViewById<TextView>(R.id.ok_add),
            findViewById<DatePickerView>(R.id.year),
            findViewById<DatePickerView>(R.id.month),
            findViewById<DatePickerView>(R.id.day),
            findViewById<TextView>(R.id.select_title),
            findViewById<FrameLayout>(R.id.select_year),
            findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.startTime),
            findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.endTime)
        )
        val view = findViewById<TopView>(R.id.top_view)
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val time = System.currentTimeMillis()

                // Clicks within 800 ms of the last accepted click on this view are ignored, using
                // a timestamp kept in the view's tag; a Checkable view skips this window.
                if (time - getViewTagLong(view) > 800 || view is Checkable) {
                    setViewTagLong(view, time)
                    onBackPressed()
                }
            }
        })


        val lst = ArrayList<String>()
        lst.add("相机拍照")
        lst.add("从手机相册中选择")
        // One dialog instance serves both ID sides; captureType is set by the tapped image before
        // the dialog is shown, so the choice is routed to the right side.
        val dialog = BottomRecyclerDialog.newInstance(lst)
        dialog.setItemClickListener { selstr ->
            if (selstr == "相机拍照") {
                startCameraCapture()
            } else if (selstr == "从手机相册中选择") {
                openAlbum()
            }
        }
        // 设置点击事件监听器
        val idz = findViewById<ImageView>(R.id.idz)
        idz.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val time = System.currentTimeMillis()

                if (time - getViewTagLong(idz) > 800 || idz is Checkable) {
                    setViewTagLong(idz, time)
                    captureType = 1
                    // Shown under an empty tag through the support fragment manager.
                    dialog.show(supportFragmentManager, "")
                }
            }
        })
        val idf = findViewById<ImageView>(R.id.idf)
        idf.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val time = System.currentTimeMillis()

                if (time - getViewTagLong(idf) > 800 || idf is Checkable) {
                    setViewTagLong(idf, time)
                    captureType = 2
                    dialog.show(supportFragmentManager, "")
                }
            }
        })
        val inImage = findViewById<ImageView>(R.id.inImage)
        inImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val time = System.currentTimeMillis()

                if (time - getViewTagLong(inImage) > 800 || inImage is Checkable) {
                    setViewTagLong(inImage, time)
                    // The tips dialog comes first; only its button starts the camera, storage and
                    // liveness chain.
                    DialogUtils.showSingleButtonDialog(this@UpdateIdentityAct, object : FaceTipsDialog.TipsClickListener {
                        override fun onClick() {
                            requestCameraPermissionIfNeeded()
                        }
                    })
                }
            }
        })


        val next = findViewById<Button>(R.id.next_step)
        next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val time = System.currentTimeMillis()

                if (time - getViewTagLong(next) > 800 || next is Checkable) {
                    setViewTagLong(next, time)
                    // Upload starts only after every form check passes; submitUpdate is reached
                    // only through the upload's success callback.
                    if (validateInput()) {
                        uploadImages()
                    }
                }
            }
        })
        loadMerchantImages()
    }

    /**
     * Returns early with a toast if the detection config cannot be built. Otherwise the SDK
     * reports back on its own callback, and each branch hops to the UI thread before showing a
     * toast or changing faceVerified.
     */
    private fun initFaceSdk() {
        if (!configureFaceDetection()) {
            showToast("初始化失败 = json配置文件解析出错")
            return
        }

        FaceSDKManager.getInstance().initialize(
            this,
            "your-face-license-id",
            "idl-license.face-android",
            object : IInitCallback {
                override fun initFailure(code: Int, message: String) {
                    runOnUiThread {
                        showToast("初始化失败 = $code, $message")
                        faceVerified = false
                    }
                }

                override fun initSuccess() {
                    runOnUiThread {
                        showToast("初始化成功")
                        faceVerified = true
                    }
                }
            }
        )
    }

    /**
     * Builds the SDK face config from thresholds read through FaceSdkManager, then adds fixed
     * values and the four liveness actions. Returns false when no config data is loaded; true
     * means the config was applied.
     */
    private fun configureFaceDetection(): Boolean {
        // 配置活体动作类型
        val livenessTypes = mutableListOf<LivenessTypeEnum>().apply {
            add(LivenessTypeEnum.Eye)
            add(LivenessTypeEnum.Mouth)
            add(LivenessTypeEnum.HeadRight)
            add(LivenessTypeEnum.HeadLeft)
        }

        // 配置SDK参数
        val config = FaceSDKManager.getInstance().getFaceConfig().apply {
            val manager = FaceSdkManager.getInstance()
            manager.loadConfig(this@UpdateIdentityAct, 0)
            // Because apply is inline, this return leaves configureFaceDetection itself with
            // false, and setFaceConfig is never called.
            val configData = manager.config ?: return false

            setBlurnessValue(configData.blurnessValue)
            setBrightnessValue(configData.brightnessValue)
            setBrightnessMaxValue(configData.brightnessMaxValue)
            setOcclusionLeftEyeValue(configData.occlusionLeftEyeValue)
            setOcclusionRightEyeValue(configData.occlusionRightEyeValue)
            setOcclusionNoseValue(configData.occlusionNoseValue)
            setOcclusionMouthValue(configData.occlusionMouthValue)
            setOcclusionLeftContourValue(configData.occlusionLeftContourValue)
            setOcclusionRightContourValue(configData.occlusionRightContourValue)
            setOcclusionChinValue(configData.occlusionChinValue)
            setHeadPitchValue(configData.headPitchValue)
            setHeadYawValue(configData.headYawValue)
            setHeadRollValue(configData.headRollValue)
            minFaceSize = 200
            notFaceValue = 0.6f
            eyeClosedValue = 0.7f
            cacheImageNum = 3
            livenessTypeList = livenessTypes
            // The four actions in the list are requested in random order.
            isLivenessRandom = true
            isSound = true
            scale = 1f
            cropHeight = 640
            cropWidth = 480
            enlargeRatio = 1.5f
            // Evaluates to 15000.
            timeDetectModule = 15 * 1000L
            faceFarRatio = 0.4f
            faceClosedRatio = 1.0f
        }

        FaceSDKManager.getInstance().setFaceConfig(config)
        return true
    }

    /**
     * On M and above, a denied camera permission shows a consent dialog and asks with code 203,
     * then stops. A grant re-enters here through onRequestPermissionsResult. Any exception during
     * the attempt ends in a toast.
     */
    private fun startCameraCapture() {
        try {
            val layout = findViewById<ConstraintLayout>(R.id.constrain)
            // Clears focus from every EditText under the layout so no form field keeps focus while
            // capture starts.
            clearFocusRecursive(layout)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val cameraPermissions = permissionHelper.cameraPermissions
                if (permissionHelper.hasDeniedPermission(*cameraPermissions)) {
                    DialogUtils.showRightClickDialog(this,
                        "提示",
                        "允许本应用访问您的照相机用于拍照",
                        "拒绝",
                        "同意"
                    ) {
                        ActivityCompat.requestPermissions(
                            this@UpdateIdentityAct,
                            cameraPermissions,
                            203
                        )
                    }
                    return
                }
            }

            // The returned value is kept in imageBase64, which handleAlbumResult falls back on
            // when the result intent carries no bitmap.
            val base64 = CameraCaptureUtils.captureImage(this@UpdateIdentityAct, captureType)
            imageBase64 = base64
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    /**
     * First step of the liveness chain: camera permission, then storage permission, then the face
     * activity. A denied camera permission is asked for with code 201, and a grant re-runs this
     * method, which then moves on to storage.
     */
    private fun requestCameraPermissionIfNeeded() {
        if (isRuntimePermissionRequired) {
            val cameraPermissions = permissionHelper.cameraPermissions
            if (permissionHelper.hasDeniedPermission(*cameraPermissions)) {
                DialogUtils.showRightClickDialog(this,
                    "提示",
                    "允许本应用访问您的照相机用于拍照",
                    "拒绝",
                    "同意"
                ) {
                    // Uses the activity's own requestPermissions instead of ActivityCompat; this
                    // is only reached on M and above, where that call exists.
                    requestPermissions(permissionHelper.cameraPermissions, 201)
                }
            } else {
                requestStoragePermission()
            }
        } else {
            requestStoragePermission()
        }
    }

    /**
     * Storage permission is also requested with 201, so its grant re-enters
     * requestCameraPermissionIfNeeded, which passes camera and reaches here again.
     */
    private fun requestStoragePermission() {
        if (isRuntimePermissionRequired) {
            val storagePermissions = permissionHelper.storagePermissions
            if (permissionHelper.hasDeniedPermission(*storagePermissions)) {
                DialogUtils.showRightClickDialog(this,
                    "提示",
                    "允许本应用访问您的文件用于存储图片",
                    "拒绝",
                    "同意"
                ) {
                    requestPermissions(permissionHelper.storagePermissions, 201)
                }
            } else {
                startFaceLiveness()
            }
        } else {
            startFaceLiveness()
        }
    }

    /**
     * Its result returns to onActivityResult under code 102.
     */
    private fun startFaceLiveness() {
        if (faceVerified) {
            startActivityForResult(
                Intent(this, FaceLivenessExpActivity::class.java),
                102
            )
        }
    }

    /**
     * Album picking uses code 202 for its permission request and 104 for the picker itself; the
     * picked image is applied to the current captureType.
     */
    fun openAlbum() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val storagePermissions = permissionHelper.storagePermissions
                if (permissionHelper.hasDeniedPermission(*storagePermissions)) {
                    DialogUtils.showRightClickDialog(this,
                        "提示",
                        "允许本应用访问您的相册用于上传图片",
                        "拒绝",
                        "同意"
                    ) {
                        ActivityCompat.requestPermissions(
                            this@UpdateIdentityAct,
                            permissionHelper.storagePermissions,
                            202
                        )
                    }
                    return
                }
            }

            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            startActivityForResult(intent, 104)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    /**
     * Walks the tree depth first. A nested layout is searched recursively, and only EditText
     * leaves have their focus cleared.
     */
    private fun clearFocusRecursive(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is ViewGroup) {
                clearFocusRecursive(child)
            } else if (child is EditText) {
                child.clearFocus()
            }
        }
    }

    /**
     * Wraps the container's images in an ImageLoadNet and round-trips it through Gson to get a
     * plain string-keyed map for the request. The server's returned image list is passed straight
     * to submitUpdate.
     */
    private fun uploadImages() {
        val map = ImageLoadNet().apply {
            imageList = ImageAuthContainer.list
            channelCode = ""
        }

        val jsonString = Gson().toJson(map)
        val jsonMap =
            Gson().fromJson(jsonString, HashMap::class.java) as HashMap<String, Any>

        addDisposable(
            NetWorks.uploadImages(
                jsonMap,
                object : CommDataNoEncryptObserver<ImageLIstBean>(this@UpdateIdentityAct) {
                    override fun onSuccess(t: ImageLIstBean) {
                        submitUpdate(t.data.imageJsonList)
                    }
                }
            )
        )
    }

    /**
     * Sends the form fields, the merchant's earlier images and the newly uploaded ones in one
     * request. On success it empties the shared container and closes both the type selection
     * screen and this one.
     */
    private fun submitUpdate(newImageList: List<UploadImageR>) {
        val map = HashMap<String, Any>().apply {
            put(
                "legalName",
                findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.name).text.toString()
            )
            put(
                "legalCertNo",
                findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.account).text.toString()
            )
            put(
                "legalAddr",
                findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.addr).text.toString()
            )
            put(
                "legalCertStartDate",
                findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.startTime).text.toString()
            )
            // The end text may be a period label from calcPeriodText, so it is turned back into a
            // date together with the start date.
            put(
                "legalCertEndDate",
                DateRangePicker.endDateFromPeriod(
                    findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.startTime).text.toString(),
                    findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.endTime).text.toString()
                )
            )
            put("originImageList", originImageList)
            put("newImageList", newImageList)

        }

        addDisposable(
            NetWorks.legalCredentialsUpdate(map, object : CommDataObserver<CommonData>(this) {
                override fun onSuccess(t: CommonData) {
                    showToast("提交成功")
                    ImageAuthContainer.clear()
                    ActivityStack.getInstance().finishActivity(SelectMerchantUpdateTypeAct::class.java)
                    finish()
                }
            })
        )
    }

    /**
     * shd is "face" or "back" as sent by showCapturedImage, and the side also decides the stored
     * type: "back" becomes "2", anything else "1". The image is stored only if OCR succeeds, so a
     * failed recognition leaves that side missing for validateInput.
     */
    private fun recognizeIdCard(shd: String, imageData: String) {
        val map = mapOf("side" to shd, "imgFile" to imageData)
        addDisposable(NetWorks.OCRidcard(map, object : CommDataObserver<IdCardInfo>(this) {
            override fun onSuccess(t: IdCardInfo) {
                ImageAuthContainer.add(
                    IntoAuthNetImage(
                        if ("back" == shd) "2" else "1",
                        imageData
                    )
                )
                // Each field is replaced only when OCR returns a non-empty value; otherwise it is
                // set back to its own current text, so a back-side scan with no name keeps the
                // name from the front side.
                findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.name).setText(
                    if (StringUtils.isEmpty(t.name)) findViewById<View>(R.id.blockId).findViewById<EditText>(
                        R.id.name
                    ).text.toString() else t.name
                )
                findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.account).setText(
                    if (StringUtils.isEmpty(t.num)) findViewById<View>(R.id.blockId).findViewById<EditText>(
                        R.id.account
                    ).text.toString() else t.num
                )
                findViewById<View>(R.id.blockId).findViewById<EditText>(R.id.addr).setText(
                    if (StringUtils.isEmpty(t.address)) findViewById<View>(R.id.blockId).findViewById<EditText>(
                        R.id.addr
                    ).text.toString() else t.address
                )

                // The OCR start date is converted from yyyyMMdd to yyyy-MM-dd, for example
                // 20200115 becomes 2020-01-15.
                findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.startTime).setText(
                    if (StringUtils.isEmpty(t.startDate)) findViewById<View>(R.id.blockId).findViewById<TextView>(
                        R.id.startTime
                    ).text.toString() else DateUtils.formatDate(
                        t.startDate,
                        "yyyyMMdd",
                        "yyyy-MM-dd"
                    )
                )
                // The end field shows the period label computed from the start and end dates; an
                // empty label keeps the field's current text.
                val d = DateRangePicker.calcPeriodText(t.startDate, t.endDate)
                findViewById<View>(R.id.blockId).findViewById<TextView>(R.id.endTime).setText(
                    if (StringUtils.isEmpty(d)) findViewById<View>(R.id.blockId).findViewById<TextView>(
                        R.id.endTime
                    ).text.toString() else d
                )
            }
        }))
    }

    /**
     * Holds what CameraCaptureUtils.captureImage returned for the latest camera attempt.
     */
    private var imageBase64 = ""


    /**
     * Only RESULT_OK is handled, so a cancelled camera, album or liveness screen changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                102 -> {
                    // The liveness image comes from IntentUtils, not from data. A null at either level
                    // shows the retry toast.
                    val livenessResult = IntentUtils.getInstance()
                    if (livenessResult == null || livenessResult.getBitmap() == null) {
                        showToast("获取图片失败请重试。")
                    } else {
                        // getBitmap returns a Base64 string. The decoded bitmap is shown, then
                        // re-encoded through smallBitmapToString with newlines removed and stored
                        // as type "5".
                        val bitmap = BitmapUtils.decodeBase64Bitmap(livenessResult.getBitmap())
                        findViewById<ImageView>(R.id.inImage).setImageBitmap(bitmap)
                        ImageAuthContainer.add(
                            IntoAuthNetImage(
                                "5",
                                BitmapUtils.smallBitmapToString(bitmap).replace("\n", "")
                            )
                        )
                    }
                }

                104 -> {
                    // The album's content Uri is resolved to a path and loaded as a bitmap for the
                    // side chosen in captureType.
                    val path = UriUtils.getPath(this, data?.data)
                    val bitmap = BitmapUtils.loadBitmap(path)
                    showCapturedImage(captureType, bitmap)
                }

                else -> handleAlbumResult(data, captureType)
            }
        }
    }

    /**
     * Reached for every OK result code other than 102 and 104. It uses the "data" bitmap extra
     * when present, otherwise it loads from imageBase64.
     */
    private fun handleAlbumResult(data: Intent?, type: Int) {
        val imageBitmap = data?.extras?.get("data") as? Bitmap
        if (imageBitmap != null) {
            showCapturedImage(type, imageBitmap)
        } else {
            val bitmap = BitmapUtils.loadBitmap(imageBase64)
            showCapturedImage(type, bitmap)
        }
    }

    /**
     * Type 1 shows the image on idz and runs OCR as "face"; type 2 uses idf and "back". The image
     * is compressed to a string with newlines removed, and OCR is skipped when that string is
     * empty.
     */
    private fun showCapturedImage(type: Int, bitmap: Bitmap) {
        when (type) {
            1 -> {
                findViewById<ImageView>(R.id.idz).setImageBitmap(bitmap)
                BitmapUtils.smallBitmapToString(bitmap).replace("\n", "").also {
                    if (!StringUtils.isEmpty(it)) {
                        recognizeIdCard("face", it)
                    }
                }
            }

            2 -> {
                findViewById<ImageView>(R.id.idf).setImageBitmap(bitmap)
                BitmapUtils.smallBitmapToString(bitmap).replace("\n", "").also {
                    if (!StringUtils.isEmpty(it)) {
                        recognizeIdCard("back", it)
                    }
                }
            }
        }
    }

    /**
     * 是否是运行时权限管理
     */
    private val isRuntimePermissionRequired: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M


    /**
     * The container is static, so it is cleared here too, so leftover images do not carry over to
     * the next screen that uses it.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImageAuthContainer.clear()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Retries happen only when the helper returns 2; any other status leaves the flow stopped
        // where it was.
        val permissionStatus =
            permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)
        if (permissionStatus == 2) {
            when (requestCode) {
                // Camera and storage grants in the liveness chain both use 201, so either one
                // restarts the chain from the camera check.
                201 -> requestCameraPermissionIfNeeded()
                202 -> openAlbum()
                203 -> startCameraCapture()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
