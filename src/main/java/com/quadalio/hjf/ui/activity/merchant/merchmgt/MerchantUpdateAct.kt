/*
 * Lets the user edit an existing merchant's channel registration: short name, union quick-pay
 * short name, industry, Alipay and WeChat categories, plus two photos. onCreate reads the merchant
 * id, channel code and channel merchant number from the intent, then loads the image list and
 * merchant info to learn the merchant grade and city. The picker screens for industry and
 * category, the camera and the gallery all return through onActivityResult, which fills the views'
 * text and tags or adds a Base64 photo to imageContainer. Submitting validates the form, uploads
 * the collected photos, and only after a successful upload sends the base-info update, which
 * finishes the screen with RESULT_OK.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.core.app.ActivityCompat
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.DisplayHelper
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AliWXClassMcc
import com.quadalio.hjf.common.bean.ImageLIstBean
import com.quadalio.hjf.common.bean.ImageLoadNet
import com.quadalio.hjf.common.bean.ImageMerchantOpen
import com.quadalio.hjf.common.bean.ImageMerchantOpenContainer
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.MerchantBean
import com.quadalio.hjf.common.bean.MerchantOpenBean
import com.quadalio.hjf.common.bean.UploadImageR
import com.quadalio.hjf.threelib.retrofit.CommDataNoEncryptObserver
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.code.haijiefu.R
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_transmerchant_update.*

/**
 * 商户信息修改界面
 */
class MerchantUpdateAct : BaseActivity() {

    private val permissionHelper by lazy { PermissionHelper(this) }
    // Holds the photos taken or picked on this screen until they are uploaded; it is cleared only
    // after a successful update.
    private val imageContainer: ImageMerchantOpenContainer by lazy { ImageMerchantOpenContainer() }

    // Starts as "1" and is replaced by the merchant grade from loadImageList; "C" switches on the
    // city prefix, the city label and the union-specific industry picker.
    private var merchantType: String = "1"
    private var cityName: String = ""
    private var merchantId: String = ""
    private var chlMerchantNo: String = ""
    private var channelCode: String = ""
    // File path handed out by CameraCaptureUtils.captureImage, read back when the camera result
    // carries no thumbnail bitmap.
    private var capturePath: String = ""

    // Which photo slot the current camera or gallery pick is for: 11 for the door photo, 12 for
    // the business-premises photo; it also becomes the type string of the uploaded image.
    private var imageRequestCode: Int = 0

    // Runs only after loadImageList completes, so merchantType already holds the fetched grade
    // when it is compared with "C" here.
    private fun loadMerchantInfo() {
        addDisposable(NetWorks.queryMerch(null, object : CommDataObserver<MerchantBean>(this, false) {

            @SuppressLint("SetTextI18n")
            override fun onSuccess(t: MerchantBean) {
                cityName = t.merchant.cityName
                if (merchantType == "C") {
                    tv_city.visibility = View.VISIBLE
                    tv_city.text = getCityName()
                } else {
                    tv_city.visibility = View.GONE
                }
            }
        }))
    }

    // 校验输入
    private fun validateInput(): Boolean {
        var validation = when {
            tv_Pay_Channel.text.toString().isBlank() -> "请选择支付通道"
            et_merchantName.text.toString().isBlank() -> "请输入商户简称"
            // The first failing rule wins. For non-C merchants the typed name alone must be at
            // least 6 characters; for C merchants the city prefix counts too, e.g. a 3-character
            // city plus a 2-character name gives 5 and fails, plus 4 gives 7 and passes.
            merchantType != "C" && et_merchantName.text.toString().length < 6 -> "商户简称请输入6-20位中文"
            merchantType == "C" && et_merchantName.text.toString().length + cityName.length < 6 -> "商户简称请输入6-20位中文"
            merchantType == "C" && et_merchantName.text.toString().length + cityName.length > 20 -> "商户简称请输入6-20位中文"
            tvMcc.text.toString().isBlank() -> "行业类别不能为空"
            StringUtils.isInvalid(et_unionShortName.text.toString()) -> "银联快捷简称请输入4-8个汉字"
            else -> ""
        }
        // An empty string means every rule passed; otherwise the message is shown and submission
        // stops.
        if (validation.isNotBlank()) {
            showToast(validation)
            return false
        } else {
            return true
        }
    }

    // Second step of submission, called by uploadImages with the image references the server
    // returned for the uploaded photos.
    private fun submitImages(imageJsonList: List<UploadImageR>) {
        val map = HashMap<String, Any?>().apply {
            put("channelCode", channelCode)
            put("chlMerchantNo", chlMerchantNo)
            put("unionShortName", et_unionShortName.text.toString())
            // C 类商户的简称前加城市名
            put("shortName", if (merchantType == "C") cityName + et_merchantName.text.toString() else et_merchantName.text.toString())
            // The industry code is read from the tag set by request 122, not from the visible
            // name; an unset tag sends an empty string.
            put("merchantMcc", tvMcc.tag?.toString() ?: "")
            // The Alipay and WeChat codes are kept in the tags set from requests 124 and 125.
            put("alipayMcc", tv_AliClass.tag?.toString() ?: "")
            put("wechatMcc", tv_WechatClass.tag?.toString() ?: "")
            put("imageJsonList", imageJsonList)
        }

        addDisposable(NetWorks.chlMerchBaseInfUpdate(map, object : CommDataObserver<MerchantOpenBean>(this) {

            override fun onSuccess(t: MerchantOpenBean) {
                // The server reports success as the string "true" in code; any other value leaves
                // the screen open and shows the server's message.
                if ("true" == t.code) {
                    showToast("提交成功")
                    imageContainer.clear()
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    DialogUtils.showSimpleConfirmDialog(this@MerchantUpdateAct, "提示", t.message, "确定"
                    ) { }
                }
            }
        }))
    }

    @JvmName("obtainPermissionHelper")
    private fun getPermissionHelper(): PermissionHelper = permissionHelper

    @JvmName("obtainImageContainer")
    private fun getImageContainer(): ImageMerchantOpenContainer = imageContainer

    // Prefers the bitmap in the result's "data" extra; if it is absent, the full image is loaded
    // from capturePath saved when the camera was launched.
    private fun handleCameraResult(data: Intent?, requestCode: Int) {
        var bitmap: Bitmap
        if (data != null && data.extras?.get("data") is Bitmap) {
            var extras = data.extras
            var obj = extras?.get("data")
            bitmap = obj as Bitmap
            addImageBitmap(requestCode, bitmap)
        } else {
            bitmap = BitmapUtils.loadBitmap(capturePath)
            addImageBitmap(requestCode, bitmap)
        }
    }

    private fun addImageBitmap(requestCode: Int, bitmap: Bitmap) {
        // Newlines are stripped so the Base64 text travels as one unbroken string in the JSON
        // request.
        val base64Str = BitmapUtils.compressToBase64(bitmap).replace("\n", "")
        if (!StringUtils.isInvalid(base64Str)) {
            // The slot code becomes the image type, e.g. request code 11 gives type "11".
            val netImage = IntoAuthNetImage(requestCode.toString(), base64Str)
            when (requestCode) {
                11 -> inDoor.setImageBitmap(bitmap)
                12 -> inBuschangsuo.setImageBitmap(bitmap)
            }
            // Only photos that encoded successfully are queued; a retake of the same slot adds
            // another entry rather than replacing the first.
            getImageContainer().add(netImage)
        } else {
            showToast("请重新拍摄")
        }
    }

    // Each click handler uses the same debounce: a click is accepted when more than 800 ms have
    // passed since the last accepted click time stored in the view's tag, or when the view is
    // Checkable.
    private fun setupClickListeners() {
        val menus = ArrayList<String>().apply {
            add("相机拍照")
            add("从手机相册中选择")
        }

        // One shared bottom dialog serves both photo slots; the slot is recorded in
        // imageRequestCode before the dialog is shown, so the later result knows which view to
        // update.
        val bd = BottomRecyclerDialog.newInstance(menus)
        bd.setItemClickListener { data -> handlePickerChoice(data) }

        tvMcc.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(tvMcc) > 800L || tvMcc is Checkable) {
                setViewTagLong(tvMcc, currentTimeMillis)
                // Request codes 122, 124 and 125 route the picked category back to tvMcc,
                // tv_AliClass and tv_WechatClass respectively in onActivityResult.
                startClassSelect("UNION", 122)
            }
        }

        tv_AliClass.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(tv_AliClass) > 800L || tv_AliClass is Checkable) {
                setViewTagLong(tv_AliClass, currentTimeMillis)
                startClassSelect("ALIPAY", 124)
            }
        }

        tv_WechatClass.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(tv_WechatClass) > 800L || tv_WechatClass is Checkable) {
                setViewTagLong(tv_WechatClass, currentTimeMillis)
                startClassSelect("WECHAT", 125)
            }
        }

        submit.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(submit) > 800L || submit is Checkable) {
                setViewTagLong(submit, currentTimeMillis)
                if (validateInput()) {
                    uploadImages()
                }
            }
        }

        inDoor.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(inDoor) > 800L || inDoor is Checkable) {
                setViewTagLong(inDoor, currentTimeMillis)
                imageRequestCode = 11
                bd.show(supportFragmentManager, "")
            }
        }

        inBuschangsuo.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(inBuschangsuo) > 800L || inBuschangsuo is Checkable) {
                setViewTagLong(inBuschangsuo, currentTimeMillis)
                imageRequestCode = 12
                bd.show(supportFragmentManager, "")
            }
        }
    }

    // Matches the chosen menu text against the two strings added in setupClickListeners, so the
    // labels in both places must stay identical.
    private fun handlePickerChoice(data: Any?) {
        when (data) {
            "相机拍照" -> openCamera()
            "从手机相册中选择" -> openGallery()
        }
    }

    private fun requestGalleryPermission() {
        ActivityCompat.requestPermissions(this, getPermissionHelper().storagePermissions, 202)
    }

    // Shows progress until the request completes; the progress indicator is hidden in onComplete.
    private fun loadImageList(id: String) {
        showProgress()
        addDisposable(NetWorks.queryImageList(mapOf("id" to id), object : CommDataObserver<ImageMerchantOpen>(this, false) {

            @SuppressLint("SetTextI18n")
            override fun onSuccess(t: ImageMerchantOpen) {
                merchantType = t.merchantGrade
            }

            // Chains loadMerchantInfo after the grade is known, so the city label's visibility is
            // decided with the fetched merchantType.
            override fun onComplete() {
                super.onComplete()
                loadMerchantInfo()
                hideProgress()
            }
        }))
    }

    // Needs the channel code in tv_Pay_Channel's tag, which onCreate sets; without it only a toast
    // is shown.
    private fun startClassSelect(codeType: String, reqCode: Int) {
        if (tv_Pay_Channel.tag == null || tv_Pay_Channel.tag.toString().isBlank()) {
            showToast("请选择支付通道")
        } else {
            // Only the union industry code of a C merchant uses the union-specific picker; Alipay,
            // WeChat and non-C industry codes use the general picker.
            if (merchantType == "C" && codeType == "UNION") {
                startActivityForResult(
                    Intent(this, SelectClassMccUnionActivity::class.java)
                        .putExtra("channelCode", tv_Pay_Channel.tag.toString())
                        .putExtra("codeType", codeType),
                    reqCode)
            } else {
                startActivityForResult(
                    Intent(this, SelectClassMccActivity::class.java)
                        .putExtra("channelCode", tv_Pay_Channel.tag.toString())
                        .putExtra("codeType", codeType),
                    reqCode)
            }
        }
    }

    @SuppressLint("NewApi")
    private fun openCamera() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // When camera permission is denied, an explanation dialog is shown, and accepting
                // it asks for permission with code 203. The capture is retried from
                // onRequestPermissionsResult instead of continuing here.
                if (getPermissionHelper().hasDeniedPermission(*getPermissionHelper().cameraPermissions)) {
                    DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的照相机用于拍照", "拒绝", "同意"
                    ) { requestCameraPermission() }
                    return
                }
            }
            // Launches capture with request code 103 and keeps the returned path for
            // handleCameraResult.
            val params = CameraCaptureUtils.captureImage(this, 103)
            capturePath = params
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    private fun requestCameraPermission() {
        requestPermissions(getPermissionHelper().cameraPermissions, 203)
    }

    // First step of submission: posts every queued photo with the channel code, then hands the
    // returned image list to submitImages.
    private fun uploadImages() {
        var imageList: List<UploadImageR> = ArrayList()
        var upOk = false
        val imgRequest = ImageLoadNet().apply {
            this.imageList = getImageContainer().list
            this.channelCode = getChannelCode()
        }

        val bodyOrigin = HashMap<String, Any>()
        val bodytemp = Gson().toJson(imgRequest)
        // A Gson round trip turns the ImageLoadNet object into a map with the same JSON field
        // names, because the network call takes a map body.
        val bodyRequest = Gson().fromJson(bodytemp, bodyOrigin.javaClass)

        addDisposable(NetWorks.uploadImages(bodyRequest, object : CommDataNoEncryptObserver<ImageLIstBean>(this) {
            // onComplete also runs when onSuccess was not reached, so upOk ensures submitImages is
            // called only after a successful upload.
            override fun onComplete() {
                if (upOk) {
                    submitImages(imageList)
                }
            }

            override fun onSuccess(t: ImageLIstBean) {
                imageList = t.data.imageJsonList
                upOk = true
            }
        }))
    }

    fun getCityName(): String = cityName

    fun getChannelCode(): String = channelCode

    fun getMerchantType(): String = merchantType

    // Follows the same permission flow as openCamera: a denied storage permission leads to request
    // 202 and a retry after the permission result; otherwise the system picker returns with code
    // 104.
    fun openGallery() {
        val intent: Intent
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (getPermissionHelper().hasDeniedPermission(*getPermissionHelper().storagePermissions)) {
                    DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的相册用于上传图片", "拒绝", "同意"
                    ) { requestGalleryPermission() }
                    return
                }
            }
            intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            startActivityForResult(intent, 104)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    fun setCityName(cityName: String) {
        this.cityName = cityName
    }

    fun setMerchantType(merchantType: String) {
        this.merchantType = merchantType
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so nothing changes and no photo is queued.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            103 -> handleCameraResult(data, imageRequestCode)
            104 -> {
                var bitmap: Bitmap
                val selectedImageUri: Uri? = data?.data
                // The content Uri is resolved to a file path before decoding, because
                // BitmapUtils.loadBitmap takes a path, as it does for camera captures.
                val picturePath = UriUtils.getPath(this, selectedImageUri)
                bitmap = BitmapUtils.loadBitmap(picturePath)
                addImageBitmap(imageRequestCode, bitmap)
            }
            122 -> {
                val bundle = data?.extras
                // The picker returns an AliWXClassMcc in the "ClassMcc" extra; its name is
                // displayed and its code is stored in the tag that submitImages sends.
                val mcc = bundle?.get("ClassMcc") as AliWXClassMcc
                tvMcc.text = mcc.mccName
                tvMcc.tag = mcc.mcc
            }
            124 -> {
                val bundle = data?.extras
                val aliClassMcc = bundle?.get("ClassMcc") as AliWXClassMcc
                tv_AliClass.text = aliClassMcc.mccName
                tv_AliClass.tag = aliClassMcc.mcc
            }
            125 -> {
                val bundle = data?.extras
                val wxClassMcc = bundle?.get("ClassMcc") as AliWXClassMcc
                tv_WechatClass.text = wxClassMcc.mccName
                tv_WechatClass.tag = wxClassMcc.mcc
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transmerchant_update)

        // All three extras are cast to String, so each must be supplied by the launching screen; a
        // missing one fails the cast during onCreate.
        merchantId = intent.getStringExtra("args") as String
        channelCode = intent.getStringExtra("second_args") as String
        chlMerchantNo = intent.getStringExtra("third_args") as String
        tv_Pay_Channel.text = DisplayHelper.getChannelName(channelCode)
        // The channel code is also kept in the tag, which startClassSelect checks and passes to
        // the category pickers.
        tv_Pay_Channel.tag = channelCode

        // Loads the grade first; the merchant info and city follow from loadImageList's
        // onComplete.
        loadImageList(merchantId)
        setupClickListeners()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // When the helper returns 2 for request 202 or 203, the gallery or camera action that
        // asked for the permission is started again; other results do nothing here.
        when (getPermissionHelper().handlePermissionResult(this@MerchantUpdateAct, requestCode, permissions, grantResults)) {
            2 -> when (requestCode) {
                202 -> openGallery()
                203 -> openCamera()
                else -> {
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
