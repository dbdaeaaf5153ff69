/*
 * Lets a user edit a payment channel's merchant record: short name, industry category (MCC) and up
 * to four photos, then submits the changes. On creation it queries the merchant's grade and city
 * and loads the existing record into the form. Grade "C" changes the flow: a city prefix, a
 * merchant picker and a union-specific category selector. Photos come from the camera, the gallery
 * or a picked merchant's stored images. They collect in imageContainer, keyed by a slot code (6,
 * 11, 12, 13). On submit, any collected images are uploaded first, and the returned references go
 * with the form data into the update call.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.quadalio.hjf.R
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AliWXClassMcc
import com.quadalio.hjf.common.bean.Image
import com.quadalio.hjf.common.bean.ImageLIstBean
import com.quadalio.hjf.common.bean.ImageLoadNet
import com.quadalio.hjf.common.bean.ImageMerchantOpenContainer
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.MerchantBean
import com.quadalio.hjf.common.bean.MerchantDetailsMGT
import com.quadalio.hjf.common.bean.MerchantEnterBean
import com.quadalio.hjf.common.bean.MerchantNameBean
import com.quadalio.hjf.common.bean.MerchantOpenBean
import com.quadalio.hjf.common.bean.UploadImageR
import com.quadalio.hjf.threelib.retrofit.CommDataNoEncryptObserver
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson

@Suppress("DEPRECATION")
class MerchantEditFuyouAct : BaseActivity() {
    /**
     * Record id passed to the detail query in loadMerchantDetail.
     */
    val args: String? by lazy { intent.getStringExtra("args") }
    /**
     * Channel code sent with almost every request here and passed on to the selector screens.
     */
    val secondArgs: String? by lazy { intent.getStringExtra("second_args") }
    /**
     * Sent unchanged as chlMerchantNo in the update request.
     */
    val thirdArgs: String? by lazy { intent.getStringExtra("third_args") }

    /**
     * Assigned only when a merchant is picked (result 128). submitMerchantInfo reads it only when
     * the name field's tag is non-null, and only that same branch sets the tag, so the read never
     * meets an uninitialised property.
     */
    lateinit var merchantName: MerchantNameBean

    /**
     * Slot code of the image view last tapped. It is set before the source dialog opens and read
     * when the camera or gallery returns, which tells addImageBitmap where the bitmap belongs.
     */
    private var requestCode = 0
    /**
     * Collects the images to upload on submit. It is cleared only after a successful update.
     */
    private val imageContainer: ImageMerchantOpenContainer by lazy { ImageMerchantOpenContainer() }
    private val permissionHelper: PermissionHelper by lazy { PermissionHelper(this) }
    /**
     * Reused request body for uploadMerchantImages; its image list is replaced on every upload.
     */
    private val imageLoader: ImageLoadNet by lazy { ImageLoadNet() }

    /**
     * Replaced by the server grade in loadMerchant. Until that reply arrives, the non-"C" rules
     * apply in validation, submission and selection.
     */
    var merchantType = "1"
    /**
     * Prefixed to the short name for grade "C" merchants and counted in that grade's length check.
     */
    var cityName = ""
    /**
     * File path the camera writes its full-size photo to; handleCameraResult reads it back.
     */
    private var photoPath = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values survive recreation because the camera or gallery can outlive this activity.
        // Without them, the returning photo would lose its slot or its file.
        requestCode = savedInstanceState?.getInt("requestCode", requestCode) ?: requestCode
        photoPath = savedInstanceState?.getString("photoPath") ?: photoPath
        setContentView(com.code.haijiefu.R.layout.activity_merchant_edit_fuyou)
        loadMerchant()
        loadMerchantDetail()
        setupListeners()
    }

    /**
     * Saves the pending slot code and camera file path so onActivityResult still works if the
     * activity is destroyed while another app is in front.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("requestCode", requestCode)
        outState.putString("photoPath", photoPath)
    }

    /**
     * Fetches the merchant's city and grade. For grade "C" it shows the city label and the
     * merchant-picker row; for any other grade it hides both.
     */
    private fun loadMerchant() {
        addDisposable(
            NetWorks.queryMerch(
                null, object : CommDataObserver<MerchantBean>(this, false) {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(merchantBean: MerchantBean) {
                        cityName = merchantBean.merchant.cityName
                        merchantType = merchantBean.merchant.grade
                        // The picker row shown here is what leads to result 128 and, through it,
                        // to loadMerchantAbbr.
                        if (merchantType == "C") {
                            findViewById<TextView>(R.id.tv_city).text = cityName
                            findViewById<TextView>(R.id.tv_city).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.image_merchant).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.tv_city).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.image_merchant).visibility = View.GONE
                        }

                    }
                })
        )
    }

    // 输入参数校验
    private fun validateInput(): Boolean {
        // Checks the form in order and stops at the first failure, which is shown as a toast. An
        // empty message means every check passed.
        val merchantShortName = findViewById<EditText>(R.id.et_merchantName).text.toString()

        val errorMessage = when {
            // The name length is counted in characters. For a non-"C" merchant only a minimum of 6
            // applies: "abcde" (5) fails. For "C" the city is counted too and the total must be 6
            // to 20: a 3-character name with a 2-character city gives 5 and fails, while 4 + 2 = 6
            // passes.
            merchantShortName.isBlank() -> "请输入商户简称"
            (merchantType != "C" && merchantShortName.length < 6)
                    || (merchantType == "C" && (merchantShortName.length + cityName.length < 6
                    || merchantShortName.length + cityName.length > 20)) -> "商户简称请输入6-20位中文"
            // The MCC text must be set, either from the loaded record or from the selector.
            findViewById<TextView>(R.id.tvMcc).text.toString().isBlank() -> "行业类别不能为空"
            // The union short name is required only while its row is visible; only its emptiness
            // is checked here, not its length.
            findViewById<RelativeLayout>(R.id.ll_unionName).visibility == View.VISIBLE
                    && StringUtils.isEmpty(findViewById<EditText>(R.id.et_unionShortName).text.toString()) -> "银联快捷简称请输入4-8个汉字"
            else -> ""
        }

        if (errorMessage.isNotBlank()) {
            showToast(errorMessage)
            return false
        }
        return true
    }

    // 准备提交数据
    private fun submitMerchantInfo(imageJsonList: List<UploadImageR>) {
        // Builds the update request and sends it. imageJsonList is the upload result, or an empty
        // list when there were no new images.
        showProgress()
        val params = HashMap<String, Any?>()
        params["channelCode"] = "$secondArgs"
        params["chlMerchantNo"] = "$thirdArgs"
        // For grade "C" the stored short name is the city followed by the typed text, matching the
        // combined length rule in validateInput.
        if (merchantType == "C"){
            params["shortName"] = cityName+findViewById<EditText>(R.id.et_merchantName).text
        }else{
            params["shortName"] = findViewById<EditText>(R.id.et_merchantName).text.toString()
        }
        // The MCC code travels in the view's tag, and the label in its text. An empty string is
        // sent when no tag is set.
        params["merchantMcc"] = findViewById<TextView>(R.id.tvMcc).tag?.toString() ?: ""
        params["imageJsonList"] = imageJsonList
        // A non-null tag means a merchant was picked through result 128, so the record is linked
        // by materialId (enterInMode 1) or by enterMaterialBindId (any other mode).
        if (findViewById<EditText>(R.id.et_merchantName).tag != null) {
            if (merchantName.enterInMode == 1) {
                params["materialId"] = merchantName.materialId
            } else {
                params["enterMaterialBindId"] = merchantName.enterMaterialBindId
            }
        }
        addDisposable(
            NetWorks.chlMerchBaseInfUpdate(
                params,
                object : CommDataObserver<MerchantOpenBean>(this) {
                    override fun onSuccess(openBean: MerchantOpenBean) {
                        // The server reports success as the string "true" in code. On success the
                        // collected images are dropped and the screen closes with RESULT_OK.
                        // Otherwise the server message is shown and the screen stays open.
                        if ("true" == openBean.code) {
                            imageContainer.clear()
                            showToast("提交成功")
                            setResult(RESULT_OK)
                            finish()
                        } else {
                            DialogUtils.showSimpleConfirmDialog(
                                this@MerchantEditFuyouAct,
                                "提示", openBean.message, "确定"
                            ) {}
                        }
                    }
                })
        )
    }

    /**
     * Encodes a captured or picked bitmap for upload and shows it in the view for its slot. The
     * slot code becomes the image's fileType as a string, so slot 11 gives fileType "11".
     */
    private fun addImageBitmap(requestCode: Int, bitmap: Bitmap) {
        // Line breaks are removed from the encoded string before it is stored.
        var compressed: String = BitmapUtils.smallBitmapToString(bitmap)
        compressed = compressed.replace("\n", "", false)
        // If encoding produces an empty string, the image is neither shown nor queued, and the
        // user is asked to take it again.
        if (StringUtils.isEmpty(compressed)) {
            showToast("请重新拍摄")
            return
        }

        val imageData = IntoAuthNetImage(requestCode.toString(), compressed)
        // Only codes 6, 11, 12 and 13 have views. Any other code is still queued, but nothing is
        // displayed.
        when (requestCode) {
            6 -> findViewById<ImageView>(R.id.inhand).setImageBitmap(bitmap)
            11 -> findViewById<ImageView>(R.id.inDoor).setImageBitmap(bitmap)
            12 -> findViewById<ImageView>(R.id.inBuschangsuo).setImageBitmap(bitmap)
            13 -> findViewById<ImageView>(R.id.inshouyintai).setImageBitmap(bitmap)
        }
        imageContainer.add(imageData)
    }

    private fun handleCameraResult(intent: Intent?, requestCode: Int) {
        // A camera result carrying a bitmap under "data" supplies it. Otherwise the full
        // image is read from photoPath, which captureImage set before launching the camera.
        val bitmap = if (intent?.extras?.get("data") is Bitmap) {
            intent.extras?.get("data") as Bitmap
        } else {
            BitmapUtils.loadBitmap(photoPath)
        }
        addImageBitmap(requestCode, bitmap)
    }

    // 防止重复点击：同一控件 800 毫秒内只响应一次（Checkable 控件除外）
    private inline fun <T : View> T.setThrottledClickListener(crossinline block: (T) -> Unit) {
        // The last accepted click time is kept in the view's tag. A click within 800 ms of the
        // previous accepted one is ignored. Example: clicks at 1000 ms and 1500 ms run once, and a
        // click at 1900 ms runs again. Checkable views run on every click.
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(this) > 800L || this is Checkable) {
                setViewTagLong(this, currentTimeMillis)
                block(this)
            }
        }
    }

    /**
     * Wires the form. One camera-or-gallery dialog is shared by all four image views. Each view
     * first records its slot code in requestCode, and the dialog's choice then launches the camera
     * (103) or the gallery (104).
     */
    private fun setupListeners() {
        val dialog = BottomRecyclerDialog.newInstance(
            arrayListOf("相机拍照", "从手机相册中选择")
        )
        dialog.setItemClickListener {
            when (it) {
                "相机拍照" -> openCamera()
                "从手机相册中选择" -> openGallery()
            }
        }

        // Opens the merchant picker; its answer comes back as result 128.
        findViewById<LinearLayout>(R.id.image_merchant).setThrottledClickListener {
            startActivityForResult(
                Intent(this, SelectMerchantActivity::class.java).putExtra(
                    "args",
                    secondArgs
                ),
                128
            )
        }

        // Always asks for the union category list; the answer comes back as result 122.
        findViewById<TextView>(R.id.tvMcc).setThrottledClickListener {
            openSelector("UNION", 122)
        }

        // Images are uploaded only when some are queued. With none, the update goes straight out
        // with an empty list.
        findViewById<Button>(R.id.submit).setThrottledClickListener {
            if (validateInput()) {
                if (imageContainer.list.isEmpty()) {
                    submitMerchantInfo(ArrayList())
                } else {
                    uploadMerchantImages()
                }
            }
        }

        findViewById<ImageView>(R.id.inDoor).setThrottledClickListener {
            requestCode = 11
            dialog.show(supportFragmentManager, "")
        }
        findViewById<ImageView>(R.id.inBuschangsuo).setThrottledClickListener {
            requestCode = 12
            dialog.show(supportFragmentManager, "")
        }
        findViewById<ImageView>(R.id.inshouyintai).setThrottledClickListener {
            requestCode = 13
            dialog.show(supportFragmentManager, "")
        }
        findViewById<ImageView>(R.id.inhand).setThrottledClickListener {
            requestCode = 6
            dialog.show(supportFragmentManager, "")
        }
    }


    /**
     * Fills the form from the stored record: name, MCC label and code, and any stored photos.
     */
    private fun loadMerchantDetail() {
        // args may be null, in which case the id is sent as null.
        val params = mapOf("id" to args)
        addDisposable(
            NetWorks.queryMerchantDetail(
                params,
                object : CommDataObserver<MerchantDetailsMGT>(this) {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(merchantbasebean: MerchantDetailsMGT) {
                        findViewById<EditText>(R.id.et_merchantName).setText(merchantbasebean.merchantSignOrder.merchantAbbr.trim().toString())
                        findViewById<TextView>(R.id.tvMcc).text =
                            merchantbasebean.merchantSignOrder.unionMccName
                        // Stores the MCC code in the tag so submitMerchantInfo can send it without
                        // a new selection.
                        findViewById<TextView>(R.id.tvMcc).tag =
                            merchantbasebean.merchantSignOrder.unionMcc

                        // Stored photos are only drawn into their views. They are not added to
                        // imageContainer, so they are not uploaded again unless the merchant
                        // picker reloads them.
                        if (merchantbasebean.merchantSignOrder.imageList != null) {
                            if (merchantbasebean.merchantSignOrder.imageList.size > 0) {
                                merchantbasebean.merchantSignOrder.imageList.forEach {
                                    displayImage(it)
                                }
                            }
                        }

                    }
                })
        )
    }

    /**
     * Asks for storage access under code 202; onRequestPermissionsResult reopens the gallery on
     * that code.
     */
    private fun requestStoragePermission() {
        // 1 请求先关的权限
        requestPermissions(permissionHelper.storagePermissions, 202)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any cancelled or failed result is ignored, whatever its request code.
        if (resultCode != RESULT_OK) return

        // Camera (103) and gallery (104) results use the stored slot in this.requestCode, not the
        // parameter, because that parameter holds the launch code.
        when (requestCode) {
            // 拍照返回
            103 -> handleCameraResult(data, this.requestCode)
            // 相册返回
            104 -> {
                // Turns the picked content URI into a file path and loads the bitmap from it.
                val uri = data?.data
                val bitmap = BitmapUtils.loadBitmap(UriUtils.getPath(this, uri))
                addImageBitmap(this.requestCode, bitmap)
            }
            122 -> {
                val bundle = data?.extras
                // The selector returns the chosen category under "ClassMcc".
                val mccBean: AliWXClassMcc = (bundle?.get("ClassMcc") as AliWXClassMcc)
                findViewById<TextView>(R.id.tvMcc).text = mccBean.mccName
                findViewById<TextView>(R.id.tvMcc).tag = mccBean.mcc
            }
            // A merchant picked through the row shown for grade "C".
            128 -> {
                val bundle = data?.extras
                merchantName = (bundle?.get("MerchantNameBean") as MerchantNameBean)
                findViewById<EditText>(R.id.et_merchantName).setText(merchantName.merchantAbbr.trim().toString())
                // The tag holds the same id that submitMerchantInfo later sends, and setting it is
                // what turns on that branch.
                findViewById<EditText>(R.id.et_merchantName).tag =
                    if (merchantName.enterInMode == 1) merchantName.materialId else merchantName.enterMaterialBindId
                // Pulls the picked merchant's MCC, union short name and photos into the form.
                loadMerchantAbbr(merchantName)
            }
        }
    }

    /**
     * Loads the stored details of a picked merchant and copies them into the form. With
     * enterInMode 1 the query is {channelCode, materialId: bean.materialId}; for any other mode it
     * is {channelCode, id: bean.enterMaterialBindId}.
     */
    private fun loadMerchantAbbr(bean: MerchantNameBean) {
        val value: Any?
        val key: String
        if (bean.enterInMode == 1) {
            value = bean.materialId
            key = "materialId"
        } else {
            value = bean.enterMaterialBindId
            key = "id"
        }
        val params = mapOf(
            "channelCode" to secondArgs,
            key to value
        )
        addDisposable(
            NetWorks.queryMerchAbbrDetail(
                params,
                object : CommDataObserver<MerchantEnterBean>(this) {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(merchantBean: MerchantEnterBean) {
                        findViewById<TextView>(R.id.tvMcc).text = merchantBean.unionMccName
                        findViewById<TextView>(R.id.tvMcc).tag = merchantBean.unionMcc

                        findViewById<EditText>(R.id.et_unionShortName).setText(merchantBean.unionShortName)
                        // Each stored photo of type 6, 11, 12 or 13 is downloaded as a bitmap,
                        // encoded like a new capture, queued under its own type and shown in its
                        // slot. Other types are skipped.
                        if (!merchantBean.imageList.isEmpty()) {
                            merchantBean.imageList.forEach {
                                when (it.imageType) {
                                    "6" -> {
                                        // Glide delivers the bitmap later, so a photo joins
                                        // imageContainer only once its download finishes.
                                        Glide.with(this@MerchantEditFuyouAct).asBitmap().load(it.imagePath).into(
                                            object : SimpleTarget<Bitmap>() {
                                                override fun onResourceReady(
                                                    resource: Bitmap,
                                                    transition: Transition<in Bitmap?>?
                                                ) {
                                                    imageContainer.add(
                                                        IntoAuthNetImage(
                                                            it.imageType,
                                                            BitmapUtils.smallBitmapToString(
                                                                resource
                                                            ).replace("\n", "", false)
                                                        )
                                                    )
                                                    findViewById<ImageView>(R.id.inhand).setImageBitmap(
                                                        resource
                                                    )
                                                }
                                            }
                                        )
                                    }
                                    "11" -> {
                                        Glide.with(this@MerchantEditFuyouAct).asBitmap().load(it.imagePath).into(
                                            object : SimpleTarget<Bitmap>() {
                                                override fun onResourceReady(
                                                    resource: Bitmap,
                                                    transition: Transition<in Bitmap?>?
                                                ) {
                                                    imageContainer.add(
                                                        IntoAuthNetImage(
                                                            it.imageType,
                                                            BitmapUtils.smallBitmapToString(
                                                                resource
                                                            ).replace("\n", "", false)
                                                        )
                                                    )
                                                    findViewById<ImageView>(R.id.inDoor).setImageBitmap(
                                                        resource
                                                    )
                                                }
                                            }
                                        )
                                    }
                                    "12" -> {
                                        Glide.with(this@MerchantEditFuyouAct).asBitmap().load(it.imagePath).into(
                                            object : SimpleTarget<Bitmap>() {
                                                override fun onResourceReady(
                                                    resource: Bitmap,
                                                    transition: Transition<in Bitmap?>?
                                                ) {
                                                    imageContainer.add(
                                                        IntoAuthNetImage(
                                                            it.imageType,
                                                            BitmapUtils.smallBitmapToString(
                                                                resource
                                                            ).replace("\n", "", false)
                                                        )
                                                    )
                                                    findViewById<ImageView>(R.id.inBuschangsuo).setImageBitmap(
                                                        resource
                                                    )
                                                }
                                            }
                                        )
                                    }
                                    "13" -> {
                                        Glide.with(this@MerchantEditFuyouAct).asBitmap().load(it.imagePath).into(
                                            object : SimpleTarget<Bitmap>() {
                                                override fun onResourceReady(
                                                    resource: Bitmap,
                                                    transition: Transition<in Bitmap?>?
                                                ) {
                                                    imageContainer.add(
                                                        IntoAuthNetImage(
                                                            it.imageType,
                                                            BitmapUtils.smallBitmapToString(
                                                                resource
                                                            ).replace("\n", "", false)
                                                        )
                                                    )
                                                    findViewById<ImageView>(R.id.inshouyintai).setImageBitmap(
                                                        resource
                                                    )
                                                }
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }
                })
        )
    }

    /**
     * The union-specific selector opens only for grade "C" with code type "UNION". Every other
     * case uses the general selector. Both receive the channel and code type, and both answer with
     * the given request code.
     */
    private fun openSelector(codeType: String, requestCode: Int) {
        if (merchantType == "C" && codeType == "UNION") {
            startActivityForResult(
                Intent(this, SelectClassMccUnionActivity::class.java)
                    .putExtra("channelCode", this.secondArgs)
                    .putExtra("codeType", codeType),
                requestCode
            )
        } else {
            startActivityForResult(
                Intent(this, SelectClassMccActivity::class.java)
                    .putExtra("channelCode", this.secondArgs)
                    .putExtra("codeType", codeType),
                requestCode
            )
        }
    }

    /**
     * Opens the camera under code 103 once camera access is held. If access is denied on Android
     * 6.0 or later, it explains the need and, on agreement, asks for it under code 203 instead of
     * opening the camera.
     */
    private fun openCamera() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                    DialogUtils.showRightClickDialog(
                        this,
                        "提示",
                        "允许本应用访问您的照相机用于拍照",
                        "拒绝",
                        "同意"
                    ) {
                        requestCameraPermission()
                    }
                    return
                }
            }
            // The returned path is where the full-size photo will be written; handleCameraResult
            // falls back to it.
            photoPath = CameraCaptureUtils.captureImage(this, 103)
        } catch (e: Exception) {
            // Any exception while opening the camera is turned into a toast.
            showToast("请设置访问相机的权限！")
        }
    }

    private fun requestCameraPermission() {
        // 1 请求相关的权限
        requestPermissions(permissionHelper.cameraPermissions, 203)
    }

    /**
     * Uploads the queued images and, only after the upload succeeds, sends the merchant update
     * with the returned image references.
     */
    private fun uploadMerchantImages() {
        showProgress()
        var isLastLevelRequest = false
        var imageJsonList: List<UploadImageR> = ArrayList()
        // A fresh list on every call, so repeated submits do not resend images from an earlier
        // attempt.
        imageLoader.imageList = ArrayList()
        imageLoader.channelCode = "$secondArgs"
        // Only images whose fileType is in this set are sent. Others stay in the container but are
        // not uploaded.
        imageContainer.list.forEach {
            when (it.fileType) {
                "6",
                "11", "12", "13",
                "17", "18", "19"
                -> {
                    imageLoader.imageList.add(it)
                }
            }
        }
        // Converts the request object into a map by going through JSON, so the map has the same
        // field names as its JSON form.
        val params = Gson().fromJson(Gson().toJson(imageLoader), HashMap<String, Any>()::class.java)
        addDisposable(
            NetWorks.uploadImages(
                params,
                object : CommDataNoEncryptObserver<ImageLIstBean>(this@MerchantEditFuyouAct) {
                    // Records the upload result; the submission itself waits for onComplete.
                    override fun onSuccess(imageType: ImageLIstBean) {
                        imageJsonList = imageType.data.imageJsonList
                        isLastLevelRequest = true
                    }

                    // onComplete sends the update only when onSuccess ran before it; otherwise no
                    // update is sent.
                    override fun onComplete() {
                        if (isLastLevelRequest) {
                            submitMerchantInfo(imageJsonList)
                        }
                    }
                })
        )
    }


    /**
     * Draws a stored photo straight from its path into the view for its type. Types other than 6,
     * 11, 12 and 13 are ignored, and nothing is queued for upload.
     */
    fun displayImage(image: Image) {
        when (image.imageType) {
            "6" -> {
                Glide.with(this).load(image.imagePath).into(findViewById<ImageView>(R.id.inhand))
            }
            "11" -> {
                Glide.with(this).load(image.imagePath).into(findViewById<ImageView>(R.id.inDoor))
            }
            "12" -> {
                Glide.with(this).load(image.imagePath).into(findViewById<ImageView>(R.id.inBuschangsuo))
            }
            "13" -> {
                Glide.with(this).load(image.imagePath).into(findViewById<ImageView>(R.id.inshouyintai))
            }
        }
    }

    /**
     * Opens the system image picker under code 104 once storage access is held. Otherwise it first
     * asks for that access through the same explain-then-request flow as openCamera.
     */
    fun openGallery() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                    DialogUtils.showRightClickDialog(
                        this,
                        "提示",
                        "允许本应用访问您的相册用于上传图片",
                        "拒绝",
                        "同意"
                    ) {
                        // 请求存储权限
                        requestStoragePermission()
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
     * Hands the result to PermissionHelper. When the helper returns 2, the action that asked for
     * the permission runs again: the gallery for 202, the camera for 203.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)) {
            2 -> when(requestCode) {
                202 -> // 存储权限
                    openGallery()
                203 -> {
                    openCamera()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
