/*
 * Collects an enterprise report for an existing channel merchant: licence fields, an industry
 * code, a settlement type and up to six typed photos, optionally prefilled from an earlier
 * submission. A photo slot click stores its type in pendingImageType and opens a camera/gallery
 * dialog; onActivityResult then decodes the bitmap, shows it and adds a base64 copy to
 * imageContainer, and a type 7 photo also triggers licence OCR that fills the text fields. The
 * next button runs checkInput, then uploadImages, whose result lands in openNet.imageJsonList
 * before submitReport sends the form and closes the screen. Image types double as slot keys across
 * the shown methods.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.Group

import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AliWXClassMcc
import com.quadalio.hjf.common.bean.ImageLIstBean
import com.quadalio.hjf.common.bean.ImageMerchantOpenContainer
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.LicenseOCR
import com.quadalio.hjf.common.bean.MerchEnterPriseUpdateBean
import com.quadalio.hjf.common.bean.MerchantOpenBean
import com.quadalio.hjf.common.bean.MerchantOpenNet
import com.quadalio.hjf.threelib.retrofit.CommDataNoEncryptObserver
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.scan.ScanActivity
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
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import java.util.HashMap

/**
 * Photo types used here are "7", "11", "12", "13", "22" and "23"; "22" and "23" only matter when
 * the non-legal-person settlement option rb12 is checked.
 */
class ReportMerchantEnterpriseAct : BaseActivity() {

    /**
     * Keyed by layout id; filled lazily by findViewCached so repeated lookups skip findViewById.
     */
    val viewCache = mutableMapOf<Int, View?>()
    private val permissionHelper by lazy { PermissionHelper(this) }
    /**
     * Holds every captured or prefilled photo as an IntoAuthNetImage; checkInput queries it per
     * type and uploadImages sends its contents.
     */
    private val imageContainer by lazy { ImageMerchantOpenContainer() }
    /**
     * Only its imageJsonList is used: uploadImages writes it from the upload response and
     * submitReport reads it, so it must be set before submitReport runs.
     */
    private val openNet by lazy { MerchantOpenNet() }
    /**
     * Sent as chnMerchNo in submitReport.
     */
    private var chlMerchantNo=""
    private var chlMerchantName=""
    /**
     * Present only when the caller passes an "oldBean" extra; fillOldData uses it to prefill the
     * form.
     */
    private var oldBean: MerchEnterPriseUpdateBean? = null

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_merchant_enterprise)

        // getStringExtra returns null for a missing extra, and toString on that null yields the
        // text "null", which is what these fields then hold.
        chlMerchantNo=intent.getStringExtra("chlMerchantNo").toString()
        chlMerchantName=intent.getStringExtra("chlMerchantName").toString()

        @Suppress("DEPRECATION")
        oldBean=intent.getSerializableExtra("oldBean") as MerchEnterPriseUpdateBean?

        initViews()
        // Runs after initViews so the settlement RadioGroup listener is already attached when
        // fillOldData checks a radio button.
        fillOldData()

    }


    private fun initViews() {
        // The dialog is shared by all six photo slots; which slot receives the image is decided by
        // pendingImageType, set just before each show call.
        val dialogList = arrayListOf("相机拍照", "从手机相册中选择")
        val dialog = BottomRecyclerDialog.newInstance(dialogList)
        // Matches on the label text, so the labels here and in dialogList must stay identical.
        dialog.setItemClickListener { item ->
            if (item == "相机拍照") {
                openCamera()
            } else if (item == "从手机相册中选择") {
                openGallery()
            }
        }
        //返回事件
        findViewCached<TopView>(R.id.top_view).setOnclick {
            onBackPressed()
        }

        //选择日期
        DateRangePicker(
            this,
            findViewCached<ImageView>(R.id.back_add),
            findViewCached<TextView>(R.id.ok_add),
            findViewCached<TextView>(R.id.longterm),
            findViewCached<DatePickerView>(R.id.year),
            findViewCached<DatePickerView>(R.id.month),
            findViewCached<DatePickerView>(R.id.day),
            findViewCached<TextView>(R.id.select_title),
            findViewCached<FrameLayout>(R.id.select_year),
            findViewCached<TextView>(R.id.enterprise_license_startTime),
            findViewCached<TextView>(R.id.enterprise_license_endTime)
        )

        //选择行业类别
        setDoubleClick(findViewCached<TextView>(R.id.tvMcc)) {
            // Request code 122 is the one onActivityResult handles for the MCC result.
            startMccSelect("UNION", 122)
        }
        //控制结算者变成法人-点击
        findViewCached<RadioGroup>(R.id.tgSettleType).setOnCheckedChangeListener { radioGroup, checkId ->
            when (checkId) {
                R.id.rb11 -> {
                    //法人
                    findViewCached<Group>(R.id.agreeGroup).visibility=View.GONE
                    findViewCached<Group>(R.id.legalidnoGroup).visibility=View.GONE
                }
                R.id.rb12->{
                    //非法人
                    findViewCached<Group>(R.id.agreeGroup).visibility=View.VISIBLE
                    findViewCached<Group>(R.id.legalidnoGroup).visibility=View.VISIBLE
                }
            }
        }

        setDoubleClick(findViewCached<ImageView>(R.id.businessLicense)) {
            // Each slot writes its type before opening the dialog, because the camera and gallery
            // results carry no type of their own and onActivityResult reads this field instead.
            pendingImageType = 7
            dialog.show(supportFragmentManager, "")
        }
        setDoubleClick(findViewCached<ImageView>(R.id.inDoor)) {
            pendingImageType = 11
            dialog.show(supportFragmentManager, "")
        }
        setDoubleClick(findViewCached<ImageView>(R.id.inBuschangsuo)) {
            pendingImageType = 12
            dialog.show(supportFragmentManager, "")

        }
        setDoubleClick(findViewCached<ImageView>(R.id.inshouyintai)) {
            pendingImageType = 13
            dialog.show(supportFragmentManager, "")

        }
        setDoubleClick(findViewCached<ImageView>(R.id.hand_open)) {
            pendingImageType = 22
            dialog.show(supportFragmentManager, "")
        }
        setDoubleClick(findViewCached<ImageView>(R.id.settle_book)) {
            pendingImageType = 23
            dialog.show(supportFragmentManager, "")
        }

        setDoubleClick(findViewCached<TextView>(R.id.settleopen_down)) {
            // Opens a file on the configured server in the browser; the path is appended to
            // AppConfig.getServerUrl() unchanged.
            openInBrowser(AppConfig.getServerUrl() + "/defaultBucket/SETTLE_AUTHORIZE_PHOTO.doc")
        }

        setDoubleClick(findViewCached<Button>(R.id.next)) {
            // Upload only starts after every validation passes; submitReport is reached only from
            // uploadImages' completion.
            if (checkInput()) {
                uploadImages()
            }
        }

    }


    private fun fillOldData() {
        // Set even when there is no oldBean, because the short name comes from the intent extra.
        findViewCached<EditText>(R.id.et_merchantName).setText(chlMerchantName)

        oldBean?.run {
            // Leaves the rest of the form empty when the bean has no report DTO.
            val dto=this.merchReportReqDTO ?: return
            //赋值
            findViewCached<TextView>(R.id.tvMcc).setText(dto.unionMccName)
            // The MCC code goes in the view tag, not the text; submitReport sends tag.toString()
            // as unionMcc.
            findViewCached<TextView>(R.id.tvMcc).tag=dto.unionMcc

            findViewCached<EditText>(R.id.enterprise_license_legalIdNo).setText(dto.legalCertNo)
            findViewCached<EditText>(R.id.enterprise_license_legalname).setText(dto.legalName)
            findViewCached<EditText>(R.id.enterprise_license_businessName).setText(dto.licenseName)
            findViewCached<TextView>(R.id.enterprise_license_startTime).setText(dto.licenseStartDate)
            findViewCached<TextView>(R.id.enterprise_license_endTime).setText(dto.licenseEndDate)
            findViewCached<EditText>(R.id.enterprise_license_code).setText(dto.licenseNo)

            // Any value other than 1 selects rb12 and shows the extra groups, so a missing or
            // unexpected flag is treated as non-legal-person settlement.
            if (dto.isLegalSettle == 1) {
                findViewCached<RadioButton>(R.id.rb11).isChecked = true
                findViewCached<Group>(R.id.agreeGroup).visibility=View.GONE
                findViewCached<Group>(R.id.legalidnoGroup).visibility=View.GONE
            } else {
                findViewCached<RadioButton>(R.id.rb12).isChecked = true
                findViewCached<Group>(R.id.agreeGroup).visibility=View.VISIBLE
                findViewCached<Group>(R.id.legalidnoGroup).visibility=View.VISIBLE
            }

            //图片回显
            for (list in dto.imageJsonList) {
                // Prefilled photos go through loadImage with addToContainer true, so they count
                // for checkInput's exist checks and are uploaded again unless replaced; unknown
                // types are ignored.
                when (list.imageType) {
                    "7"  -> findViewCached<ImageView>(R.id.businessLicense).loadImage(list.imagePath, list.imageType, true)
                    "11" -> findViewCached<ImageView>(R.id.inDoor).loadImage(list.imagePath, list.imageType, true)
                    "12" -> findViewCached<ImageView>(R.id.inBuschangsuo).loadImage(list.imagePath, list.imageType, true)
                    "13" -> findViewCached<ImageView>(R.id.inshouyintai).loadImage(list.imagePath, list.imageType, true)
                    "22" -> findViewCached<ImageView>(R.id.hand_open).loadImage(list.imagePath, list.imageType, true)
                    "23" -> findViewCached<ImageView>(R.id.settle_book).loadImage(list.imagePath, list.imageType, true)
                }
            }
        }



    }

    /**
     * 营业执照识别
     */
    private fun recognizeLicense(imgBase64: String) {
        // The OCR request carries the base64 image under the key "imgFile".
        val map = HashMap<String, String>()
        map["imgFile"] = imgBase64
        addDisposable(NetWorks.OCRbusinessLicense(map, object : CommDataObserver<LicenseOCR>(this) {
            override fun onSuccess(licenseOCR: LicenseOCR) {
                // A response with success false only shows a toast and leaves all fields as they
                // were.
                if (licenseOCR.success) {
                    // Blank results and results containing "FailInRecognition" clear the field
                    // rather than keeping old text.
                    findViewCached<EditText>(R.id.enterprise_license_legalname).setText(if (StringUtils.isEmptyText(
                            licenseOCR.person
                        ) || licenseOCR.person.contains("FailInRecognition")
                    ) "" else licenseOCR.person.toString())
                    findViewCached<EditText>(R.id.enterprise_license_businessName).setText(if (StringUtils.isEmptyText(
                            licenseOCR.name
                        ) || licenseOCR.name.contains("FailInRecognition")
                    ) "" else licenseOCR.name)
                    // Converts between the given patterns, e.g. an establishDate of "20200115"
                    // becomes "2020-01-15".
                    findViewCached<TextView>(R.id.enterprise_license_startTime).setText(
                        DateUtils.formatDate(licenseOCR.establishDate, "yyyyMMdd", "yyyy-MM-dd")
                    )
                    // When formatLongTerm maps the validity period to the long-term label, that
                    // label is shown instead of a formatted date.
                    findViewCached<TextView>(R.id.enterprise_license_endTime).setText(
                     if (DateRangePicker.formatLongTerm(licenseOCR.validPeriod) == "永久有效") "永久有效" else
                        DateUtils.formatDate(licenseOCR.validPeriod, "yyyyMMdd", "yyyy-MM-dd")
                    )

                    // Unlike the name fields, a blank regNum or one containing "-" keeps whatever
                    // the code field already held instead of clearing it.
                    findViewCached<EditText>(R.id.enterprise_license_code).setText(
                        if (StringUtils.isEmptyText(licenseOCR.regNum) || licenseOCR.regNum.contains(
                                "-"
                            )
                        ) findViewCached<EditText>(R.id.enterprise_license_code).text.toString() else licenseOCR.regNum
                    )
                } else {
                    showToast("识别失败")
                }
            }
        }))
    }

    /**
     * 提交报备
     */
    private fun submitReport() {
        showProgress()
        val map = HashMap<String, Any>()

        // The same channel code "1007" is sent by uploadImages and startMccSelect.
        map["channelCode"] = "1007"
        map["chnMerchNo"] = chlMerchantNo

        // Sent as the string "1" or "0", derived from rb11 only.
        map["isLegalSettle"] = if (findViewCached<RadioButton>(R.id.rb11).isChecked) "1" else "0" // 0/1
        map["shortName"] = findViewCached<EditText>(R.id.et_merchantName).text.toString().trim()

        map["unionMcc"] = findViewCached<TextView>(R.id.tvMcc).tag.toString()


        // Must already hold the upload response; uploadImages calls this method only after its
        // onSuccess set the list.
        map["imageJsonList"] = openNet.imageJsonList

        map["licenseName"] = findViewCached<EditText>(R.id.enterprise_license_businessName).text.toString()
        map["licenseNo"] = findViewCached<EditText>(R.id.enterprise_license_code).text.toString()
        map["licenseStartDate"] = findViewCached<TextView>(R.id.enterprise_license_startTime).text.toString()
        // The end date text is passed through toDisplayEndDate before sending, while the start
        // date is sent as shown.
        map["licenseEndDate"] = DateRangePicker.toDisplayEndDate(findViewCached<TextView>(R.id.enterprise_license_endTime).text.toString())
        map["legalName"] = findViewCached<EditText>(R.id.enterprise_license_legalname).text.toString()
        // The legal ID number is included only for rb12; for rb11 the key is absent rather than
        // empty.
        if (findViewCached<RadioButton>(R.id.rb12).isChecked) map["legalCertNo"] = findViewCached<EditText>(R.id.enterprise_license_legalIdNo).text.toString()

        addDisposable(
            NetWorks.microToEnterReport(map, object : CommDataObserver<MerchantOpenBean>(this) {
                override fun onSuccess(openBean: MerchantOpenBean) {
                    showToast("提交成功")
                    // Clearing the container before finish prevents the same photos from being
                    // counted in a later check within this instance.
                    imageContainer.clear()
                    finish()
                }
            })
        )

    }

    private fun checkInput(): Boolean {
        // Rules are checked in order and only the first failing rule's message is shown; an empty
        // msg means all passed.
        var msg = ""
        if (findViewCached<EditText>(R.id.enterprise_license_businessName).text.toString().isBlank()) msg = "请输入企业名称"
        else if (findViewCached<EditText>(R.id.enterprise_license_code).text.toString().isBlank()) msg = "请输入社会信用代码"
        else if (findViewCached<TextView>(R.id.enterprise_license_startTime).text.toString()
                .isBlank() || findViewCached<TextView>(R.id.enterprise_license_endTime).text.toString().isBlank()
        ) msg = "请输入营业执照有效期"
        else if (findViewCached<EditText>(R.id.enterprise_license_legalname).text.toString().isBlank()) msg =
            "请输入法人姓名"
        else if (findViewCached<EditText>(R.id.et_merchantName).text.toString().isBlank()) msg = "请输入商户简称"
        else if (findViewCached<EditText>(R.id.et_merchantName).text.toString().length < 2 || findViewCached<EditText>(R.id.et_merchantName).text.toString().length > 10) msg = "商户简称请输入2-10位中文"
        else if (findViewCached<TextView>(R.id.tvMcc).text.toString().isBlank()) msg = "行业类别不能为空"
        else if (findViewCached<Group>(R.id.legalidnoGroup).visibility==View.VISIBLE&&findViewCached<EditText>(R.id.enterprise_license_legalIdNo).text.toString().isBlank()) msg = "请输入法人身份证号"
        else if (!imageContainer.exist("7")) msg = "请拍摄营业执照照片"
        else if (!imageContainer.exist("11")) msg = "请拍摄门头照照片"
        else if (!imageContainer.exist("12")) msg = "请拍摄店内环境照片"
        else if (!imageContainer.exist("13")) msg = "请拍摄收银台照片"
        else if (findViewCached<Group>(R.id.agreeGroup).visibility==View.VISIBLE &&(!imageContainer.exist("23"))) msg = "请上传结算授权函照片"
        else if (findViewCached<Group>(R.id.agreeGroup).visibility==View.VISIBLE &&(!imageContainer.exist("22"))) msg = "请上传法人手持授权函照片"

        if (!msg.isBlank()) {
            showToast(msg)
            return false
        }
        return true
    }

    /**
     * Set by each photo slot's click handler and read when the camera or gallery result returns;
     * holds one of the photo types listed above.
     */
    private var pendingImageType: Int = 0

    /**
     * Path returned when the camera capture starts, used by handleCameraResult as the fallback
     * source.
     */
    private var cameraImagePath: String = ""

    private fun openCamera() {
        try {
            // Below API 23, or when no camera permission is denied, capture starts immediately;
            // otherwise a consent dialog asks first and the grant is handled under code 203.
            if (Build.VERSION.SDK_INT >= 23 && permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                DialogUtils.showRightClickDialog(this@ReportMerchantEnterpriseAct,
                    "提示",
                    "允许本应用访问您的照相机用于拍照",
                    "拒绝",
                    "同意"
                ) {
                    //同意
                    requestPermissions(permissionHelper.cameraPermissions, 203)
                }
            } else {
                val startCameraIntent =
                    CameraCaptureUtils.captureImage(this@ReportMerchantEnterpriseAct, 103)
                // Kept for handleCameraResult, which reads this file when the camera result has no
                // "data" bitmap.
                cameraImagePath = startCameraIntent
            }
        } catch (e: Exception) {
            // Any exception while starting the capture is reported only as a permission toast.
            showToast("请设置访问相机的权限！")
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun openScanner() {
        // Same permission pattern as openCamera, using request code 206 and launching the scanner
        // with result code 105.
        if (Build.VERSION.SDK_INT >= 23 && permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
            DialogUtils.showRightClickDialog(this, "提示",
                "允许本应用访问您的照相机进行扫码",
                "拒绝",
                "同意") {
                //同意
                requestPermissions(permissionHelper.cameraPermissions, 206)
            }
        } else {
            val intent = Intent(this@ReportMerchantEnterpriseAct, ScanActivity::class.java)
            // Result code 105 has no branch in onActivityResult, so a scan result is not used by
            // this screen.
            startActivityForResult(intent, 105)
        }
    }

    private fun uploadImages() {
        showProgress()
        val list = mutableListOf<IntoAuthNetImage>()
        // Photos 22 and 23 are kept only when rb12 is checked; all other types are always
        // uploaded.
        for (i in imageContainer.list) {
            if (i.fileType == "22" || i.fileType == "23") {
                if (findViewCached<RadioButton>(R.id.rb12).isChecked)
                    list.add(i)
            } else {
                list.add(i)
            }
        }
        // Shared between the two callbacks so onComplete can tell whether onSuccess ran before it.
        var isSuccess = false
        val map = mutableMapOf<String, Any>()
        map["imageList"] = list
        map["channelCode"] = "1007"
        addDisposable(
            NetWorks.uploadImages(
                map,
                object : CommDataNoEncryptObserver<ImageLIstBean>(this@ReportMerchantEnterpriseAct) {
                    override fun onSuccess(data: ImageLIstBean) {
                        // Stores the server's image list for submitReport, which sends it as
                        // imageJsonList.
                        openNet.imageJsonList = data.data.imageJsonList
                        isSuccess = true
                    }

                    // Submission waits for completion rather than running inside onSuccess; if
                    // onSuccess never ran, nothing is submitted.
                    override fun onComplete() {
                        if (isSuccess) {
                            submitReport()
                        }
                    }
                })
        )
    }


    //用浏览器打开链接
    fun openInBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // CATEGORY_BROWSABLE restricts the match to activities that can open links from a browser
        // context.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        var uri: Uri? = null
        uri = Uri.parse(url)

        intent.setData(uri)
        startActivity(intent)
    }


    /**
     * 把图片显示到imageView,并转成base64
     */
    fun ImageView.loadImage(imgUrl: String, imgType: String, addToContainer: Boolean) {
        Glide.with(this@ReportMerchantEnterpriseAct).asBitmap().load(imgUrl).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Only when addToContainer is true does the loaded image become an upload
                // candidate under imgType, with newlines stripped from the base64 text as in
                // showAndStoreImage.
                if (addToContainer) {
                    val bitmapStringBase64 =
                        BitmapUtils.smallBitmapToString(resource).replace("\n", "")
                    imageContainer.add(
                        IntoAuthNetImage(
                            imgType,
                            bitmapStringBase64
                        )
                    )
                }
                setImageBitmap(resource)
            }
        })
    }

    fun openGallery() {
        try {
            // Same consent flow as openCamera, but for storage permissions and request code 202,
            // retried via onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= 23 && permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                DialogUtils.showRightClickDialog(this@ReportMerchantEnterpriseAct,
                    "提示",
                    "允许本应用访问您的相册用于上传图片",
                    "拒绝",
                    "同意"
                ) {
                    //同意
                    requestPermissions(permissionHelper.storagePermissions, 202)
                }
            } else {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                // Result comes back as request code 104, whose Uri onActivityResult turns into a
                // file path and bitmap.
                startActivityForResult(intent, 104)
            }
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        // A cached view is reused; a failed lookup is not cached, so a missing id is looked up
        // again next time.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The cast is unchecked, so asking for the wrong view type fails at the call site that
        // uses the result, not here.
        return view as T
    }

    // 防重复点击：距上次点击超过800毫秒（或为可选中控件）才响应
    private inline fun <T : View> setDoubleClick(view: T, crossinline action: (T) -> Unit) {
        view.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The last accepted click time is kept in the view tag; e.g. accepted clicks at 1000
            // ms then 1500 ms differ by 500, so the second is dropped and the tag stays 1000,
            // letting a click at 1900 run. Checkable views skip the time check.
            if (currentTimeMillis - getViewTagLong(view) > 800 || view is Checkable) {
                setViewTagLong(view, currentTimeMillis)
                action(view)
            }
        }
    }

    private fun startMccSelect(codeType: String, requestCode: Int) {
        // Passes the same channel code and the requested code type; the result returns under
        // requestCode with a "ClassMcc" extra.
        val intent = Intent(this, SelectClassMccActivity::class.java)
            .putExtra("channelCode", "1007")
            .putExtra("codeType", codeType)
        startActivityForResult(intent, requestCode)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so the target slot keeps its previous image.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 103) {
                //拍照完成回调
                handleCameraResult(data, pendingImageType)
            } else if (requestCode == 104) {
                //从相册选择完成回调
                val selectedImage = data?.data
                // The gallery Uri is resolved to a file path before the bitmap is loaded; the
                // image then goes to the slot named by pendingImageType.
                val selectedImagePath = UriUtils.getPath(this@ReportMerchantEnterpriseAct, selectedImage)
                val bitmap = BitmapUtils.loadBitmap(selectedImagePath)
                showAndStoreImage(pendingImageType,bitmap)
            }else if (requestCode == 122) {
                //mcc选择
                val bundle = data?.extras
                // The extra is cast directly to AliWXClassMcc; text shows the name and the tag
                // keeps the code for submitReport.
                val tag = bundle?.get("ClassMcc") as AliWXClassMcc

                findViewCached<TextView>(R.id.tvMcc).text = tag.mccName
                findViewCached<TextView>(R.id.tvMcc).tag = tag.mcc

            }
        }
    }

    /**
     * Reads the bitmap from the "data" extra when the result carries one. Otherwise it loads
     * the file at cameraImagePath, which openCamera set when the capture started.
     */
    private fun handleCameraResult(data: Intent?, requestCode: Int) {
        // The safe cast yields null when there is no "data" extra or it is not a Bitmap, which
        // selects the file fallback.
        val extraBitmap = data?.extras?.get("data") as? Bitmap
        if (extraBitmap != null) {
            // The parameter named requestCode carries the photo type from pendingImageType.
            showAndStoreImage(requestCode,extraBitmap)
        } else {
            val bitmap = BitmapUtils.loadBitmap(cameraImagePath)
            showAndStoreImage(requestCode,bitmap)
        }
    }

    /**
     * requestCode here is the photo type; it becomes the string type of the stored item and picks
     * the target view.
     */
    private fun showAndStoreImage(requestCode: Int,bitmap:Bitmap) {
        val bitmapStringBase64 = BitmapUtils.smallBitmapToString(bitmap).replace("\n", "")
        // An empty encoding stores nothing and asks the user to retake the photo.
        if (!StringUtils.isEmptyText(bitmapStringBase64)) {
            val imgItem = IntoAuthNetImage(
                requestCode.toString(),
                bitmapStringBase64
            )
            when(requestCode){
                7  -> {
                    findViewCached<ImageView>(R.id.businessLicense).setImageBitmap(bitmap)
                    // Only type 7 starts OCR, which may overwrite the licence fields the user
                    // already typed.
                    if (!StringUtils.isEmptyText(bitmapStringBase64)) recognizeLicense(bitmapStringBase64)
                }
                11 -> {
                    findViewCached<ImageView>(R.id.inDoor).setImageBitmap(bitmap)
                }
                12-> {
                    findViewCached<ImageView>(R.id.inBuschangsuo).setImageBitmap(bitmap)
                }
                13-> {
                    findViewCached<ImageView>(R.id.inshouyintai).setImageBitmap(bitmap)
                }
                22 -> {
                    findViewCached<ImageView>(R.id.hand_open).setImageBitmap(bitmap)
                }
                23-> {
                    findViewCached<ImageView>(R.id.settle_book).setImageBitmap(bitmap)
                }
            }

            // Added for every type, including ones with no matching view branch above, so
            // checkInput and uploadImages see it.
            imageContainer.add(imgItem)
        } else {
            showToast("请重新拍摄")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The original action is retried only when handlePermissionResult returns 2; any other
        // result leaves it to that helper.
        if (permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults) == 2) {
            when (requestCode) {
                203 -> {
                    openCamera()
                }
                202 -> {
                    openGallery()
                }
                206 -> {
                    openScanner()
                }
            }
        }
        // The superclass call runs for every request code, after any retry has been started.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
