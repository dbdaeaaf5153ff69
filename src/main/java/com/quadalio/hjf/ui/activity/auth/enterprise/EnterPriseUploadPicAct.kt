/*
 * This screen collects shop photos in four horizontal slots, uploads each photo as it is taken,
 * and then submits the whole set for merchant review. Tapping an empty slot sets uploadType, asks
 * for camera permission if needed and starts a capture. The result comes back in onActivityResult,
 * is Base64-encoded and sent with a token from TokenRequester. On success the image is put into
 * the slot's list and registered in the shared ImageAuthContainer. The next button checks that
 * container for the required codes, then requests a second token and submits the container's list;
 * ImageAuthContainer is cleared on back, on destroy and after a successful submit.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.EnterPriseNet
import com.quadalio.hjf.common.bean.ExpiredData
import com.quadalio.hjf.common.bean.IdCardInfo
import com.quadalio.hjf.common.bean.ImageAuthContainer
import com.quadalio.hjf.common.bean.ImageLoadNet
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.MerchantInformation
import com.quadalio.hjf.common.bean.Token
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.TokenRequester
import com.quadalio.hjf.util.ToastUtils
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.UploadImageAdapter
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_enterprise_uploadpic.*

class EnterPriseUploadPicAct : BaseActivity() {


    // Slot of the photo being taken: 1 door, 2 inner, 3 casher, 4 owner, 0 before any tap. It is
    // read again when the asynchronous upload succeeds, so it decides which list and code the
    // returned image goes to.
    private var uploadType = 0
    // Each adapter must be assigned before the first addImage or removeImage for its slot, because
    // both call replaceData on it.
    lateinit var doorAdapter: UploadImageAdapter
    lateinit var innerAdapter: UploadImageAdapter
    lateinit var casherAdapter: UploadImageAdapter
    lateinit var ownerAdapter: UploadImageAdapter
    // Taken from the "isEdit" intent extra; it chooses the title and the "submittype" extra passed
    // to the result screen.
    private var isEdit = false

    // Only activity results carrying this request code are treated as camera captures.
    private val captureRequestCode = 99

    private lateinit var intoNet: EnterPriseNet

    // Lazily created and reused as the body of the final submit, with its imageList overwritten
    // each time.
    private val imageLoadNet: ImageLoadNet by lazy { ImageLoadNet() }
    private val permissionHelper: PermissionHelper by lazy { PermissionHelper(this) }

    // Checks the codes in the order 101, 26, 27 and reports only the first one missing; code 28,
    // used by the owner slot, is not checked here.
    private fun validateRequiredPhotos(): Boolean {
        val message = when {
            !ImageAuthContainer.exist("101") -> "请拍摄门头照照片"
            !ImageAuthContainer.exist("26") -> "请拍摄内景照片"
            !ImageAuthContainer.exist("27") -> "请拍摄收银台照片"
            else -> ""
        }
        // An empty message means all three codes were found.
        if (message.isNotBlank()) {
            ToastUtils.show(this, message)
            return false
        }
        return true
    }

    // Fills the header views from whatever AppConfig.merchantInfo holds when it is called.
    private fun bindMerchantInfo() {
        door_name.text=AppConfig.merchantInfo.merchName
        businessScope.text=AppConfig.merchantInfo.mccName
        merchantBusinessAddress.text=AppConfig.merchantInfo.merchAddr
    }

    // Prefers a Bitmap passed back under the "data" extra and otherwise reads the file at
    // capturePath that was recorded when the capture started.
    private fun handleCaptureResult(data: Intent?) {
        if (data?.extras != null) {
            val extras: Bundle? = data.extras
            // A safe cast, so a missing or non-Bitmap extra falls back to loading from
            // capturePath.
            val bitmap = extras?.get("data") as? Bitmap
            submitBitmap(bitmap ?: BitmapUtils.loadBitmap(capturePath))
        } else {
            submitBitmap(BitmapUtils.loadBitmap(capturePath))
        }
    }

    // Encodes the photo and uploads it only for slots 1 to 4; with uploadType 0 or an empty
    // encoding nothing is sent.
    private fun submitBitmap(bmp: Bitmap) {
        val s = BitmapUtils.compressToBase64(bmp)
        // Line breaks that the Base64 encoder may insert are removed, so the string goes into the
        // upload map as one piece.
        val b = s.replace("\n", "")

        // All four branches do the same thing; the slot is resolved later, in uploadImageFile,
        // from uploadType.
        when (uploadType) {
            1 -> if (!StringUtils.isEmpty(b)) uploadImage(b)
            2 -> if (!StringUtils.isEmpty(b)) uploadImage(b)
            3 -> if (!StringUtils.isEmpty(b)) uploadImage(b)
            4 -> if (!StringUtils.isEmpty(b)) uploadImage(b)
        }
    }

    // File path returned by CameraCaptureUtils for the capture in progress; it is empty until the
    // first capture starts.
    private var capturePath = ""
    // Backing lists for the four adapters. Each holds at most three entries, where an entry with
    // empty fileData is the placeholder that offers adding a photo.
    private val doorImages = mutableListOf<IntoAuthNetImage>()
    private val innerImages = mutableListOf<IntoAuthNetImage>()
    private val casherImages = mutableListOf<IntoAuthNetImage>()
    private val ownerImages = mutableListOf<IntoAuthNetImage>()

    // Starts a capture for the current uploadType, or asks for permission first. In that case it
    // returns without capturing, so the user has to tap the slot again after granting.
    private fun checkPermissionAndCapture() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Runtime permission checks only apply from Android 6.0 (API 23) on; older
                // versions go straight to capture.
                if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                    DialogUtils.showRightClickDialog(
                        this,
                        "提示",
                        "允许本应用访问您的照相机用于拍照",
                        "拒绝",
                        "同意"
                    ) {
                        // Request code 201 is what permissionHelper.handlePermissionResult
                        // receives in onRequestPermissionsResult.
                        requestPermissions(permissionHelper.cameraPermissions, 201)
                    }
                    return
                }
            }
            // The path is stored so handleCaptureResult can load the full image when the result
            // Intent carries no Bitmap.
            val path = CameraCaptureUtils.captureImage(this, uploadType)
            capturePath = path
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    // Requests a token under "67" and then submits the whole image set; the response is passed to
    // submitEnterPriseInfo without being inspected here.
    private fun requestUploadToken() {
        TokenRequester.getInstance().requestToken(this, "67") { response -> submitEnterPriseInfo(this, response) }
    }

    // Requests a token under "68" for a single photo upload; the Base64 string b is carried into
    // the callback.
    private fun uploadImage(b: String) {
        TokenRequester.getInstance().requestToken(this, "68") { response -> uploadImageFile(this, b, response) }
    }

    // Fetches the deadline for the merchant ID currently in AppConfig.merchantInfo and shows it in
    // tv_deadtime; onCreate calls it only when not editing.
    fun showExpiredDate() {
        addDisposable(
            NetWorks.ocrBankCardUploadexpiredDate(
                mapOf("merchId" to AppConfig.merchantInfo.merchId),
                object : CommDataObserver<ExpiredData>(this, false) {
                    // A null data object yields the literal text "null" inside the message through
                    // string interpolation.
                    override fun onSuccess(data: ExpiredData?) {
                        tv_deadtime.text =
                            "温馨提示：根据相关规定，请在 ${data?.imgExpiredDate}前补齐门店照片等资质，否则将暂停店面收银服务，感谢配合～"
                    }
                })
        )
    }

    // Inserts at index and caps the list at three entries by removing the last one. For example,
    // [p2, p1, blank] plus p3 at 0 becomes four entries, so the trailing blank is removed and [p3,
    // p2, p1] remains, which hides the add slot.
    fun addImage(index: Int, image: IntoAuthNetImage?, type: String) {
        when (type) {
            "door" -> {
                // image!! throws NullPointerException on null; index must be within 0..size or add
                // throws IndexOutOfBoundsException.
                doorImages.add(index, image!!)
                if (doorImages.size > 3) {
                    removeImage(doorImages[doorImages.size - 1], type)
                }
                // The adapter is refreshed even after removeImage already refreshed it for the
                // trimmed list.
                doorAdapter.replaceData(doorImages)
            }
            "inner" -> {
                innerImages.add(index, image!!)
                if (innerImages.size > 3) {
                    removeImage(innerImages[innerImages.size - 1], type)
                }
                innerAdapter.replaceData(innerImages)
            }
            "casher" -> {
                casherImages.add(index, image!!)
                if (casherImages.size > 3) {
                    removeImage(casherImages[casherImages.size - 1], type)
                }
                casherAdapter.replaceData(casherImages)

            }
            "owner" -> {
                ownerImages.add(index, image!!)
                if (ownerImages.size > 3) {
                    removeImage(ownerImages[ownerImages.size - 1], type)
                }
                ownerAdapter.replaceData(ownerImages)

            }
        }

    }

    fun isEdit() = isEdit

    // The back key is consumed on both its down and up events, and onBackPressed runs only on up,
    // so one press triggers it once. Every other key goes to the default dispatch.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        when (event.keyCode) {
            KeyEvent.KEYCODE_BACK -> if (event.action == KeyEvent.ACTION_UP) {
                onBackPressed()
            }
            else -> return super.dispatchKeyEvent(event)
        }
        return true
    }

    // Loads the merchant status with no request parameters, stores it globally in AppConfig and
    // then refreshes the header views.
    fun queryMerchantStatus() {
        addDisposable(NetWorks.queryStatus(null,object :
            CommDataObserver<MerchantInformation>(this, false) {
            override fun onSuccess(merchantInfo: MerchantInformation) {
                AppConfig.merchantInfo=merchantInfo
                bindMerchantInfo()
            }
        }))
    }

    // Drops the image from ImageAuthContainer and from the slot's list. With no other change, the
    // same list shape would be kept when a photo is deleted from a full slot.
    fun removeImage(image: IntoAuthNetImage?, type: String) {
        // image!! throws on null, before any list is changed.
        ImageAuthContainer.remove(image!!)
        // When both remaining slots hold photos, an empty slot is appended again for adding a new one
        when (type) {
            "door" -> {
                doorImages.remove(image)
                // From [p3, p2, p1], deleting p2 leaves [p3, p1], both with data, so a blank is
                // added at index 2, giving [p3, p1, blank]. Deleting from [p1, blank] leaves size
                // 1, so nothing is added back.
                if (doorImages.size == 2) {
                    if (doorImages.all { !it.fileData.isNullOrEmpty() }) {
                        addImage(2, IntoAuthNetImage("", "", ""), type)
                    }
                }
                doorAdapter.replaceData(doorImages)
            }
            "inner" -> {
                innerImages.remove(image)
                if (innerImages.size == 2) {
                    if (innerImages.all { !it.fileData.isNullOrEmpty() }) {
                        addImage(2, IntoAuthNetImage("", "", ""), type)
                    }
                }

                innerAdapter.replaceData(innerImages)

            }
            "casher" -> {
                casherImages.remove(image)
                if (casherImages.size == 2) {
                    if (casherImages.all { !it.fileData.isNullOrEmpty() }) {
                        addImage(2, IntoAuthNetImage("", "", ""), type)
                    }
                }
                casherAdapter.replaceData(casherImages)

            }
            "owner" -> {
                ownerImages.remove(image)
                if (ownerImages.size == 2) {
                    if (ownerImages.all { !it.fileData.isNullOrEmpty() }) {
                        addImage(2, IntoAuthNetImage("", "", ""), type)
                    }
                }
                ownerAdapter.replaceData(ownerImages)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are cancelled, or that carry another request code such as a permission
        // flow's, are ignored.
        if (Activity.RESULT_OK == resultCode && captureRequestCode == requestCode) {
            handleCaptureResult(data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_enterprise_uploadpic)
        intoNet = EnterPriseNet()
        // Read before the lists are seeded, because the seeding calls addImage and removeImage,
        // which also consult the adapters.
        isEdit = intent.getBooleanExtra("isEdit", false);
        // The request is asynchronous, so the header views stay unfilled until it succeeds.
        queryMerchantStatus()
        top_view.setOnclick { onBackPressed() }
        // Submission starts only when every required code is already in ImageAuthContainer, which
        // means each such photo has finished uploading.
        btn_next.setOnClickListener {
            if (validateRequiredPhotos()) {
                requestUploadToken()
            }
        }
        recycleView_door.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        // The adapter is created before addImage so that replaceData has a target; the same order
        // is repeated for the other three slots.
        doorAdapter = UploadImageAdapter()
        // Seeds the slot with one blank placeholder, so the list starts as the single add entry.
        addImage(0, IntoAuthNetImage("", "", ""), "door");

        recycleView_door.adapter = doorAdapter
        // Add and delete taps from the adapter route here; the add handler only records the slot
        // and starts capture.
        doorAdapter.onPicOprateListener = object : UploadImageAdapter.OnPicOprateListener {
            override fun onAddPic(image: IntoAuthNetImage?) {
                // Set before capture because uploadImageFile reads it in the success callback to
                // pick the list and code.
                uploadType = 1;
                checkPermissionAndCapture()
            }

            override fun onDeletePic(image: IntoAuthNetImage?) {
                removeImage(image, "door")
            }

        }
        recycleView_inner.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        innerAdapter = UploadImageAdapter()
        addImage(0, IntoAuthNetImage("", "", ""), "inner");

        recycleView_inner.adapter = innerAdapter
        innerAdapter.onPicOprateListener = object : UploadImageAdapter.OnPicOprateListener {
            override fun onAddPic(image: IntoAuthNetImage?) {
                uploadType = 2;
                checkPermissionAndCapture()
            }

            override fun onDeletePic(image: IntoAuthNetImage?) {
                removeImage(image, "inner")
            }

        }
        recycleView_casher.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        casherAdapter = UploadImageAdapter()
        addImage(0, IntoAuthNetImage("", "", ""), "casher");

        recycleView_casher.adapter = casherAdapter
        casherAdapter.onPicOprateListener = object : UploadImageAdapter.OnPicOprateListener {
            override fun onAddPic(image: IntoAuthNetImage?) {
                uploadType = 3
                checkPermissionAndCapture();
            }

            override fun onDeletePic(image: IntoAuthNetImage?) {
                removeImage(image, "casher")
            }

        }

        recycleView_owner.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        ownerAdapter = UploadImageAdapter()
        addImage(0, IntoAuthNetImage("", "", ""), "owner");

        recycleView_owner.adapter = ownerAdapter
        ownerAdapter.onPicOprateListener = object : UploadImageAdapter.OnPicOprateListener {
            override fun onAddPic(image: IntoAuthNetImage?) {
                uploadType = 4
                checkPermissionAndCapture()
            }

            override fun onDeletePic(image: IntoAuthNetImage?) {
                removeImage(image, "owner")
            }

        }

        // In edit mode the title changes and loadEditData runs; otherwise the expiry notice is
        // fetched.
        if (this.isEdit) {
            top_view.setTitleText("修改门店照片");
            loadEditData();
        } else {
            showExpiredDate();
        }

    }

    // ImageAuthContainer outlives the activity, so it is cleared here so that photos from this
    // session are not counted by a later screen.
    override fun onDestroy() {
        ImageAuthContainer.clear()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // Skips the default back handling and simply clears the shared container and closes the
    // screen.
    override fun onBackPressed() {
        ImageAuthContainer.clear()
        finish()
    }

    // The callbacks take the activity as a parameter; being in its companion object they can still
    // reach its private members such as imageLoadNet and uploadType.
    companion object {

        /**
         * response is cast to Token and throws ClassCastException if it is anything else. The
         * ImageLoadNet object is turned into a field map by a Gson round trip to JSON.
         */
        private fun submitEnterPriseInfo(act: EnterPriseUploadPicAct, response: Any?) {
            response as Token
            // Whatever ImageAuthContainer holds at this moment, in the codes 101, 26, 27 and 28,
            // is what gets submitted.
            act.imageLoadNet.imageList = ImageAuthContainer.list
            val map = Gson().fromJson(Gson().toJson(act.imageLoadNet), HashMap<String, Any>()::class.java)
            // The observer is built with the activity, so the call's progress and errors are
            // handled by CommDataObserver in its own way.
            act.addDisposable(NetWorks.completeImageInfo(map, object : CommDataObserver<CommonData>(act) {
                // The container is cleared before the result screen is started and this one
                // finishes.
                override fun onSuccess(data: CommonData?) {
                    ImageAuthContainer.clear()
                    // "submittype" is 1 in edit mode and 2 otherwise, and the result screen is
                    // always told "isLogin" is true.
                    act.startActivity(
                        Intent(act, EnterPriseResultStaticAct::class.java)
                            .putExtra("submittype", if (act.isEdit()) 1 else 2)
                            .putExtra("isLogin", true)
                    )
                    act.finish()
                }
            }))

        }

        /**
         * Uploads one Base64 JPEG under the token and, on success, adds it to the slot named by
         * uploadType at the moment of the response.
         */
        private fun uploadImageFile(act: EnterPriseUploadPicAct, b: String, response: Any?) {
            // A response that is not a Token throws ClassCastException here, before any network
            // call.
            val token = response as Token
            act.addDisposable(
                NetWorks.fileUpload(
                    mapOf(
                        "fileExtension" to "jpg",
                        "token" to token.token,
                        "fileData" to b
                    ),

                    object : CommDataObserver<IdCardInfo>(act) {
                        // A null result adds nothing and shows no toast, so the slot stays as it
                        // was.
                        override fun onSuccess(data: IdCardInfo?) {
                            if (data != null) {
                                act.showToast("上传成功")
                                // The fixed pairs are slot 1 "door" with code 101, 2 "inner" with
                                // 26, 3 "casher" with 27 and 4 "owner" with 28; any other
                                // uploadType only shows the toast.
                                when (act.uploadType) {
                                    1 -> {
                                        act.addImage(
                                            0,
                                            IntoAuthNetImage(
                                                "101",
                                                b,
                                                data.id
                                            ), "door"
                                        );
                                        // A second object with the same values is built for the
                                        // container, separate from the one placed in the slot's
                                        // list.
                                        ImageAuthContainer.adds(
                                            IntoAuthNetImage(
                                                "101",
                                                b,
                                                data.id
                                            )
                                        )

                                    }
                                    2 -> {
                                        act.addImage(
                                            0,
                                            IntoAuthNetImage(
                                                "26",
                                                b,
                                                data.id
                                            ), "inner"
                                        );
                                        ImageAuthContainer.adds(
                                            IntoAuthNetImage(
                                                "26",
                                                b,
                                                data.id
                                            )
                                        )
                                    }
                                    3 -> {
                                        act.addImage(
                                            0,
                                            IntoAuthNetImage(
                                                "27",
                                                b,
                                                data.id
                                            ), "casher"
                                        );
                                        ImageAuthContainer.adds(
                                            IntoAuthNetImage(
                                                "27",
                                                b,
                                                data.id
                                            )
                                        )
                                    }
                                    4 -> {
                                        act.addImage(
                                            0,
                                            IntoAuthNetImage(
                                                "28",
                                                b,
                                                data.id
                                            ), "owner"
                                        );
                                        ImageAuthContainer.adds(
                                            IntoAuthNetImage(
                                                "28",
                                                b,
                                                data.id
                                            )
                                        )
                                    }
                                }

                            }
                        }
                    }))
        }
    }

    fun loadEditData() {
    }

}
