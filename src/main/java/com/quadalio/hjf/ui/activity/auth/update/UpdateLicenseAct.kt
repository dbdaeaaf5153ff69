/*
 * Lets a merchant replace the business-license details and photo. The screen loads the merchant's
 * existing type "7" images, takes a new license photo from the camera or the album, sends it for
 * OCR to prefill the form, then uploads the photo and submits the form. A photo pick starts at the
 * debounced image click, goes through the source dialog to startCamera or startAlbum, comes back
 * in onActivityResult and ends in handleThumbnail and runOcr. A successful OCR puts the photo in
 * the shared ImageAuthContainer, which validateForm checks and uploadImages sends; submitLicense
 * and onDestroy both clear it.
 */
package com.quadalio.hjf.ui.activity.auth.update

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.ActivityStack
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.ImageAuthContainer
import com.quadalio.hjf.common.bean.ImageLIstBean
import com.quadalio.hjf.common.bean.ImageLoadNet
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.LicenseOCR
import com.quadalio.hjf.common.bean.MerchantBean
import com.quadalio.hjf.common.bean.UploadImageR
import com.quadalio.hjf.threelib.retrofit.CommDataNoEncryptObserver
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.view.TimeView.DatePickerView
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DateRangePicker
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
import com.google.gson.Gson

class UpdateLicenseAct : BaseActivity() {
    /**
     * Stays 0 until the license image is tapped, which sets it to 7. handleThumbnail acts only on
     * 7, so a result that arrives before any tap is dropped.
     */
    private var captureType: Int = 0
    private val permissionHelper: PermissionHelper by lazy { PermissionHelper(this) }
    /**
     * Ids of the merchant's current license images, as returned by queryMerch. submitLicense sends
     * them as originImageList next to the newly uploaded ones.
     */
    val originImageList = mutableListOf<UploadImageR>()
    /**
     * Path returned by CameraCaptureUtils.captureImage. It is empty until the camera has been
     * started once, and handlePickedIntent reads the photo back from it.
     */
    private var captureImagePath: String = ""

    /**
     * Keeps only images whose imageType is "7" and adds each one to originImageList. Each call
     * appends, so the list is filled by the single call in onCreate.
     */
    private fun loadMerchantImages() {
        addDisposable(NetWorks.queryMerch(null, object : CommDataObserver<MerchantBean>(this, false) {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(merchantBean: MerchantBean) {
                val merchantImages = merchantBean.imageList
                for (imgs in merchantImages) {
                    if (imgs.imageType == "7") {
                        originImageList.add(UploadImageR(imgs.id.toString(), imgs.imageType))
                    }
                }
            }
        }))
    }

    /**
     * Builds the request from the form fields plus both image lists. companyName and licenseName
     * both take the businessName field.
     */
    private fun submitLicense(list: List<UploadImageR>) {
        val params = hashMapOf<String, Any>().apply {
            put("companyName", findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_businessName).text.toString())
            put("licenseNo", findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_code).text.toString())
            put("licenseName", findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_businessName).text.toString())
            put("licenseAddr", findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_registAddress).text.toString())
            put("licenseOperateRange", findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_merchantBusinessScope).text.toString())
            put("licenseStartDate", findViewById<View>(R.id.blockLicense).findViewById<TextView>(R.id.enterprise_license_startTime).text.toString())
            val endTime = findViewById<View>(R.id.blockLicense).findViewById<TextView>(R.id.enterprise_license_endTime).text.toString()
            // The end-date text goes through DateRangePicker.toDisplayEndDate before it is sent,
            // not as raw text.
            put("licenseEndDate", DateRangePicker.toDisplayEndDate(endTime))
            put("originImageList", originImageList)
            put("newImageList", list)
        }
        addDisposable(NetWorks.businessLicenseUpdate(params, object : CommDataObserver<CommonData>(this) {
            override fun onSuccess(commonData: CommonData) {
                showToast("提交成功")
                // On success the collected images are cleared. Every activity on the stack except
                // SelectMerchantUpdateTypeAct is finished, and then this one.
                ImageAuthContainer.clear()
                ActivityStack.getInstance().finishAllExcept(SelectMerchantUpdateTypeAct::class.java)
                finish()
            }
        }))
    }

    /**
     * Checks run in order and the first blank field decides the toast. For example, an empty
     * license code hides a missing address. The last check requires a type "7" image in
     * ImageAuthContainer, which exists only after a successful OCR.
     */
    private fun validateForm(): Boolean {
        val errorMessage = when {
            findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_code).text.toString().isBlank() -> "请输入营业执照编号"
            findViewById<View>(R.id.blockLicense).findViewById<TextView>(R.id.enterprise_license_startTime).text.toString().isBlank() ||
                    findViewById<View>(R.id.blockLicense).findViewById<TextView>(R.id.enterprise_license_endTime).text.toString().isBlank() -> "请输入营业执照有效期"
            findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_registAddress).text.toString().isBlank() -> "请输入企业注册地址"
            findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_merchantBusinessScope).text.toString().isBlank() -> "请输入企业经营范围"
            !ImageAuthContainer.exist("7") -> "请上传企业执照照片"
            else -> ""
        }
        if (errorMessage.isNotBlank()) {
            showToast(errorMessage)
            return false
        }
        return true
    }

    /**
     * Any request code other than album 104 comes here, and it is handled as a camera result.
     */
    private fun handlePickedIntent(data: Intent?, type: Int) {
        if (data != null && data.extras != null) {
            val extras = data.extras
            // When the camera returns extras, the "data" entry may hold the photo as a bitmap;
            // otherwise the photo was saved to the path remembered in startCamera.
            val thumbnail = extras?.get("data") as? Bitmap ?: BitmapUtils.loadBitmap(captureImagePath)
            handleThumbnail(type, thumbnail)
        } else {
            val thumbnail = BitmapUtils.loadBitmap(captureImagePath)
            handleThumbnail(type, thumbnail)
        }
    }

    /**
     * The bitmap is encoded to Base64 and its line breaks are removed. The image is shown and sent
     * for OCR only when type is 7 and the string is not empty.
     */
    private fun handleThumbnail(type: Int, thumbnail: Bitmap) {
        val base64 = BitmapUtils.smallBitmapToString(thumbnail)
        val base64Str = base64.replace("\n", "")
        if (type == 7 && !StringUtils.isEmpty(base64Str)) {
            runOcr(base64Str)
            findViewById<ImageView>(R.id.businessLicense).setImageBitmap(thumbnail)
        }
    }

    /**
     * Only a response with success set fills the form. The photo joins ImageAuthContainer only
     * then, so a failed recognition leaves the form without a stored photo.
     */
    private fun runOcr(imgBase64: String) {
        val params = hashMapOf("imgFile" to imgBase64)
        addDisposable(NetWorks.OCRbusinessLicense(params, object : CommDataObserver<LicenseOCR>(this) {
            override fun onSuccess(result: LicenseOCR) {
                if (result.success) {
                    // The recognised name is used unless it is empty or contains
                    // "FailInRecognition"; in those cases the field is set to an empty string.
                    val businessName = if (!StringUtils.isEmpty(result.name) && !result.name.contains("FailInRecognition")) {
                        result.name
                    } else ""
                    findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_businessName).setText(businessName)
                    // The dates are reformatted with input pattern yyyyMMdd and output pattern
                    // yyyy-MM-dd.
                    findViewById<View>(R.id.blockLicense).findViewById<TextView>(R.id.enterprise_license_startTime).text =
                        DateUtils.formatDate(result.establishDate, "yyyyMMdd", "yyyy-MM-dd")
                    findViewById<View>(R.id.blockLicense).findViewById<TextView>(R.id.enterprise_license_endTime).text =
                        DateUtils.formatDate(result.validPeriod, "yyyyMMdd", "yyyy-MM-dd")
                    ImageAuthContainer.add(IntoAuthNetImage("7", imgBase64))
                    findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_registAddress).setText(result.address)
                    findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_merchantBusinessScope).setText(result.business)
                    // The recognised registration number replaces the field only if it is
                    // non-empty and has no "-". For example, "12-34" keeps whatever the field
                    // already holds.
                    findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_code).setText(
                        if (!StringUtils.isEmpty(result.regNum) && !result.regNum.contains("-")) result.regNum
                        else findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_code).text.toString()
                    )
                } else {
                    showToast("识别失败")
                }
            }
        }))
    }

    /**
     * On Android M and above, a denied camera permission shows a prompt whose confirm button
     * requests it with code 203, and the method returns. onRequestPermissionsResult calls
     * startCamera again once the permission is granted.
     */
    private fun startCamera() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                    DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的照相机用于拍照", "拒绝", "同意") {
                        // 203：相机权限请求码
                        ActivityCompat.requestPermissions(this, permissionHelper.cameraPermissions, 203)
                    }
                    return
                }
            }

            // The path is stored so the photo can be loaded when the camera returns.
            captureImagePath = CameraCaptureUtils.captureImage(this, captureType)  //调用相机

        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    /**
     * Follows the same permission pattern as startCamera, using the storage permissions and code
     * 202. The picker is started with request code 104, which onActivityResult treats as the album
     * result.
     */
    fun startAlbum() {  //查看相册
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                    DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的相册用于上传图片", "拒绝", "同意") {
                        // 202：相册权限请求码
                        ActivityCompat.requestPermissions(this, permissionHelper.storagePermissions, 202)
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

    // 处理权限请求结果
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // 兼容权限请求
        val result = permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)
        //成功获得允许权限
        if (result == 2) {
            // The codes must match the ones passed to requestPermissions in startAlbum (202) and
            // startCamera (203).
            when (requestCode) {
                202 -> startAlbum()
                203 -> startCamera()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Sends every image in ImageAuthContainer with an empty channelCode. On success, submitLicense
     * gets the returned imageJsonList as newImageList.
     */
    private fun uploadImages() {
        val imgLoad = ImageLoadNet().apply {
            imageList = ImageAuthContainer.list
            channelCode = ""
        }

        val gson = Gson()
        val json = gson.toJson(imgLoad)
        // Gson serialises the object and parses it back, which turns ImageLoadNet into a map keyed
        // by its serialised field names, as uploadImages expects.
        val hashMap = gson.fromJson(json, HashMap<String, Any>()::class.java)

        addDisposable(NetWorks.uploadImages(hashMap, object : CommDataNoEncryptObserver<ImageLIstBean>(this) {
            override fun onSuccess(data: ImageLIstBean) {
                submitLicense(data.data.imageJsonList)
            }
        }))
    }

    companion object {

        private fun onBackClicked(act: UpdateLicenseAct, view: View) {
            act.onBackPressed()
        }

        /**
         * The strings must match the dialog items built in onCreate exactly. Any other value does
         * nothing.
         */
        private fun onSourcePicked(act: UpdateLicenseAct, selected: Any?) {
            when {
                selected == "相机拍照" -> act.startCamera()
                selected == "从手机相册中选择" -> act.startAlbum()
            }
        }
    }

    // 防止重复点击：间隔小于 delay 毫秒的点击被忽略
    class DebouncedImageClick(
        private val target: View,
        private val delay: Long,
        private val act: UpdateLicenseAct,
        private val dialog: BottomRecyclerDialog
    ) : View.OnClickListener {
        /**
         * Taps are debounced with a time stored in the view's tag. With delay 800 and a last tap
         * at 1000 ms, a tap at 1500 is ignored (500 is not over 800) and a tap at 1900 goes
         * through. Checkable views always pass.
         */
        override fun onClick(v: View) {
            val current = System.currentTimeMillis()
            val last = target.getViewTagLong()
            if (current - last > delay || target is Checkable) {
                target.setViewTagLong(current)
                (target as ImageView)
                // Marks the next picked photo as a license image before the source dialog opens.
                act.captureType = 7
                dialog.show(act.supportFragmentManager, "")
            }
        }
    }

    // 防止重复点击：间隔小于 delay 毫秒的点击被忽略
    class DebouncedNextClick(
        private val target: View,
        private val delay: Long,
        private val act: UpdateLicenseAct
    ) : View.OnClickListener {
        /**
         * Uses the same 800 ms tag debounce as the image click. The upload starts only after
         * validateForm passes, and submitLicense then runs from the upload callback.
         */
        override fun onClick(v: View) {
            val current = System.currentTimeMillis()
            val last = target.getViewTagLong()
            if (current - last > delay || target is Checkable) {
                target.setViewTagLong(current)
                (target as Button)
                if (act.validateForm()) {
                    act.uploadImages()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so the form and stored images stay as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                104 -> {  //查看相册操作结果
                    // The album returns a content Uri. UriUtils.getPath turns it into a file path
                    // before the bitmap is loaded.
                    val thumbnail = BitmapUtils.loadBitmap(UriUtils.getPath(this, data?.data))
                    handleThumbnail(captureType, thumbnail)
                }
                else -> handlePickedIntent(data, captureType)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_update_license)

        val imgBack = findViewById<ImageView>(R.id.back_add)
        val tvConfirm = findViewById<TextView>(R.id.ok_add)
        val longTerm = findViewById<TextView>(R.id.longterm)
        val year = findViewById<DatePickerView>(R.id.year)
        val month = findViewById<DatePickerView>(R.id.month)
        val day = findViewById<DatePickerView>(R.id.day)
        val tv_show = findViewById<TextView>(R.id.select_title)
        val selectYear = findViewById<FrameLayout>(R.id.select_year)
        val bs = findViewById<View>(R.id.blockLicense).findViewById<TextView>(R.id.enterprise_license_startTime)
        val be = findViewById<View>(R.id.blockLicense).findViewById<TextView>(R.id.enterprise_license_endTime)
        // DateRangePicker is given the picker views and the start and end date fields, so the date
        // fields can be filled without OCR.
        DateRangePicker(this, imgBack, tvConfirm, longTerm, year, month, day, tv_show, selectYear, bs, be)
        val act = this

        findViewById<TopView>(R.id.top_view).setOnclick { view -> onBackClicked(act, view) }

        val list = ArrayList<String>().apply {
            add("相机拍照")
            add("从手机相册中选择")
        }

        // The dialog's two items map to the camera and the album in onSourcePicked.
        val dialog = BottomRecyclerDialog.newInstance(list)

        dialog.setItemClickListener { selected -> onSourcePicked(act, selected) }

        val businessLicense = findViewById<ImageView>(R.id.businessLicense)
        businessLicense.setOnClickListener(
            DebouncedImageClick(businessLicense, 800, act, dialog)
        )

        val btnNext = findViewById<Button>(R.id.next)
        btnNext.setOnClickListener(
            DebouncedNextClick(btnNext, 800, act)
        )

        // The current license images are requested once at start, so originImageList is ready
        // before Next is pressed.
        loadMerchantImages()
    }

    override fun onDestroy() {  //清楚已经上传完成的图片
        // ImageAuthContainer is cleared so that images collected on this screen do not carry over
        // to a later screen.
        ImageAuthContainer.clear()
        super.onDestroy()
    }
}
