/*
 * Lets a user edit and resubmit a merchant record as either a personal or an enterprise merchant,
 * using two form blocks, blockC1 and blockComp, that are shown one at a time. onCreate reads the
 * record id and channel code from the intent, fetches the grade and the stored record, and wires
 * up the form. Loaded and picked values put display text on the views and store IDs in the view
 * tags, and the tags are what get submitted. Camera or album photos are compressed to Base64,
 * previewed, and kept in imageContainer under an image-type key, and a type-7 photo also fills the
 * enterprise licence fields through OCR. uploadImagesThenSubmit uploads the images first and posts
 * the form only after the upload response has stored imageJsonList.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat

import com.quadalio.hjf.R
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DateRangePicker
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AliWXClassMcc
import com.quadalio.hjf.common.bean.Image
import com.quadalio.hjf.common.bean.ImageLIstBean
import com.quadalio.hjf.common.bean.ImageLoadNet
import com.quadalio.hjf.common.bean.ImageMerchantOpen
import com.quadalio.hjf.common.bean.ImageMerchantOpenContainer
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.LicenseOCR
import com.quadalio.hjf.common.bean.MerchanAuth
import com.quadalio.hjf.common.bean.MerchantNameBean
import com.quadalio.hjf.common.bean.MerchantOpenBean
import com.quadalio.hjf.common.bean.MerchantOpenNet
import com.quadalio.hjf.common.bean.QueryBankCard
import com.quadalio.hjf.threelib.retrofit.CommDataNoEncryptObserver
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.scan.ScanActivity
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.view.PasteEditText
import com.quadalio.hjf.ui.view.TimeView.DatePickerView
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.bumptech.glide.Glide

class MerchantOpenEditAct : BaseActivity() {

    /**
     * Record id taken from the "args" extra; it loads the record and is sent back as "id" when
     * resubmitting.
     */
    private var merchantId: String = ""
    /**
     * Taken from "second_args" and passed to both MCC pickers and to imageLoadNet; the upload and
     * the resubmission send the literal "1007" instead.
     */
    private var channelCode: String = ""
    /**
     * Chooses the block that validation, submission and picker results use; within this class it
     * changes only in the rgAgencyType listener set up in initViews.
     */
    var isPersonal: Boolean = true
    /**
     * Starts as "1" and is replaced by the grade from queryStatus and from queryImageList; both
     * responses write it, so whichever arrives last decides the final value.
     */
    var merchantGrade: String = "1"
    /**
     * Path returned by CameraCaptureUtils.captureImage; handleCaptureResult loads this file when
     * the camera result carries no bitmap.
     */
    private var capturePhotoPath: String = ""
    /**
     * Read in onActivityResult as the image type of a camera or album result, and used as both the
     * imageContainer key and the preview selector; this class never assigns it.
     */
    var pendingRequestCode: Int = 0
    /**
     * True when the chosen settlement card has accountType "S"; it becomes accountType "S" or "G"
     * on submit and decides whether an enterprise sends coBankCardId.
     */
    var isSAccount: Boolean = false
    /**
     * Assigned only by the 128 picker result; submitMerchantReport reads it only when the
     * short-name field has a tag, and in this class that tag is set in the same branch, so it is
     * initialised by then.
     */
    lateinit var merchantName: MerchantNameBean
    private val permissionHelper by lazy { PermissionHelper(this) }
    /**
     * Holds imageJsonList from the upload response until submitMerchantReport copies it into the
     * request.
     */
    private val merchantOpenNet by lazy { MerchantOpenNet() }
    private val imageLoadNet by lazy { ImageLoadNet() }
    /**
     * Filled by showCapturedImage, checked by validateInput through exist, read as a list by
     * uploadImagesThenSubmit, and cleared after a successful resubmission.
     */
    val imageContainer by lazy { ImageMerchantOpenContainer() }

    // Looks up a view inside one of the layout blocks
    private fun <V : View> find(blockId: Int, viewId: Int): V {
        // The block must be in the current layout; V is inferred from the call site, as in
        // find<EditText>(R.id.blockC1, R.id.et_merchantName1).
        return findViewById<View>(blockId).findViewById(viewId)
    }

    /**
     * Public entry to the private submission, called from the upload callback.
     */
    fun submitReport() = submitMerchantReport()

    /** Opens the barcode scanner, asking for camera permission first if needed. */
    @TargetApi(Build.VERSION_CODES.M)
    fun startScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only on API 23 and later: while the camera permission is denied, agreeing in the
            // dialog requests it with code 206, and onRequestPermissionsResult then calls
            // startScan again.
            if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的照相机进行扫码", "拒绝", "同意") {
                    requestPermissions(permissionHelper.cameraPermissions, 206)
                }
                return
            }
        }
        val intent = Intent(this, ScanActivity::class.java)
        // The 0x69 result is handled in onActivityResult, which writes the "barCode" extra into
        // termId.
        startActivityForResult(intent, 0x69)
    }

    /**
     * Uploads the collected images, then submits the merchant report.
     */
    fun uploadImagesThenSubmit() {
        // Entries of type 22 and 23 are uploaded only for an enterprise with rb12 checked; every
        // other entry is always uploaded. Example: a personal merchant holding types 11, 12, 13
        // and 22 uploads only 11, 12 and 13.
        val uploadRequiredTypes = listOf("22", "23")
        val uploadList = ArrayList<IntoAuthNetImage>()
        for (imageEntry in imageContainer.list) {
            if (imageEntry.fileType in uploadRequiredTypes) {
                if (!isPersonal) {
                    val isEnterpriseBinding = find<RadioButton>(R.id.blockComp, R.id.rb12)
                    if (isEnterpriseBinding.isChecked) {
                        uploadList.add(imageEntry)
                    }
                }
            } else {
                uploadList.add(imageEntry)
            }
        }
        // With nothing to upload, submission runs at once using whatever imageJsonList
        // merchantOpenNet already holds.
        if (uploadList.size > 0) {
            val uploadParams = LinkedHashMap<String, Any>()
            uploadParams["imageList"] = uploadList
            uploadParams["channelCode"] = "1007"
            // Set in onSuccess and checked in onComplete, so the report is submitted only after
            // the upload response has stored imageJsonList; if onSuccess never runs, onComplete
            // submits nothing.
            var uploadSucceeded = false
            addDisposable(NetWorks.uploadImages(uploadParams, object :
                CommDataNoEncryptObserver<ImageLIstBean>(this) {
                override fun onSuccess(bean: ImageLIstBean) {
                    merchantOpenNet.imageJsonList = bean.data.imageJsonList
                    uploadSucceeded = true
                }

                override fun onComplete() {
                    if (uploadSucceeded) {
                        submitReport()
                    }
                }
            }))
        } else {
            submitReport()
        }
    }

    /**
     * Checks the form and shows the first problem found.
     *
     * @return true when everything needed is filled in
     */
    fun validateInput(): Boolean {
        // The conditions are tried in order and the first message found is shown, so the user sees
        // one problem at a time; an empty string means the form passed.
        val error: String
        if (isPersonal) {
            // Personal checks cover short name, MCC, settlement and photos 11, 12 and 13. Length
            // counts the characters of the untrimmed text: "AB" passes, while "A" or an
            // 11-character name fails with the 2–10 message.
            error = if (find<EditText>(R.id.blockC1, R.id.et_merchantName1).text.toString().isBlank()) {
                "请输入商户简称"
            } else if (find<EditText>(R.id.blockC1, R.id.et_merchantName1).text.toString().length < 2 ||
                find<EditText>(R.id.blockC1, R.id.et_merchantName1).text.toString().length > 10) {
                "商户简称请输入2-10位汉字，不要出现省市区名称"
            } else if (find<TextView>(R.id.blockC1, R.id.tvMcc1).text.toString().isBlank()) {
                "行业类别不能为空"
            } else if (find<TextView>(R.id.blockC1, R.id.tv_SettleInfo1).text.toString().isBlank()) {
                "结算信息不能为空"
            } else if (!imageContainer.exist("11")) {
                "请拍摄门头照照片"
            } else if (!imageContainer.exist("12")) {
                "请拍摄店内环境照片"
            } else if (!imageContainer.exist("13")) {
                "请拍摄收银台照片"
            } else {
                ""
            }
        } else {
            // Enterprise checks cover the licence fields, short name, MCC, legal ID, settlement
            // and photos 7, 11, 12 and 13, in that order. A name under 2 characters and one over
            // 10 get different messages. The legal ID is required only while legalidnoGroup is
            // visible, and photos 22 and 23 only while agreeGroup is visible; both groups follow
            // tgSettleType.
            error = if (find<EditText>(R.id.blockComp, R.id.enterprise_license_businessName).text.toString().isBlank()) {
                "请输入企业名称"
            } else if (find<EditText>(R.id.blockComp, R.id.enterprise_license_code).text.toString().isBlank()) {
                "请输入社会信用代码"
            } else if (find<EditText>(R.id.blockComp, R.id.enterprise_license_registAddress).text.toString().isBlank()) {
                "请输入企业注册地址"
            } else if (find<TextView>(R.id.blockComp, R.id.enterprise_license_startTime).text.toString().isBlank() ||
                find<TextView>(R.id.blockComp, R.id.enterprise_license_endTime).text.toString().isBlank()) {
                "请输入营业执照有效期"
            } else if (find<EditText>(R.id.blockComp, R.id.enterprise_license_legalname).text.toString().isBlank()) {
                "请输入法人姓名"
            } else if (find<EditText>(R.id.blockComp, R.id.et_merchantName).text.toString().isBlank()) {
                "请输入商户简称"
            } else if (find<EditText>(R.id.blockComp, R.id.et_merchantName).text.toString().length < 2) {
                "商户简称请输入2-10位汉字，不要出现省市区名称"
            } else if (find<EditText>(R.id.blockComp, R.id.et_merchantName).text.toString().length > 10) {
                "商户简称请输入2-20位中文"
            } else if (find<TextView>(R.id.blockComp, R.id.tvMcc).text.toString().isBlank()) {
                "行业类别不能为空"
            } else if (find<Group>(R.id.blockComp, R.id.legalidnoGroup).visibility == View.VISIBLE &&
                find<EditText>(R.id.blockComp, R.id.enterprise_license_legalIdNo).text.toString().isBlank()) {
                "请输入法人身份证号"
            } else if (find<TextView>(R.id.blockComp, R.id.tv_SettleInfo).text.toString().isBlank()) {
                "结算信息不能为空"
            } else if (!imageContainer.exist("7")) {
                "请拍摄营业执照照片"
            } else if (!imageContainer.exist("11")) {
                "请拍摄门头照照片"
            } else if (!imageContainer.exist("12")) {
                "请拍摄店内环境照片"
            } else if (!imageContainer.exist("13")) {
                "请拍摄收银台照片"
            } else if (findViewById<Group>(R.id.agreeGroup).visibility == View.VISIBLE && !imageContainer.exist("22")) {
                "请上传法人手持授权函照片"
            } else if (findViewById<Group>(R.id.agreeGroup).visibility == View.VISIBLE && !imageContainer.exist("23")) {
                "请上传结算授权函照片"
            } else {
                ""
            }
        }
        // A non-blank message is shown as a toast and the form counts as invalid.
        if (!error.isBlank()) {
            showToast(error)
            return false
        }
        return true
    }

    private fun submitMerchantReport() {
        showProgress()
        val params = HashMap<String, Any>()
        params["id"] = merchantId
        params["channelCode"] = "1007"
        // isMicro is "1" for personal and "0" for enterprise, the same coding loadMerchantDetail
        // reads from bean.isMicro.
        params["isMicro"] = if (isPersonal) "1" else "0"
        params["accountType"] = if (isSAccount) "S" else "G"
        // rb11 is read from the enterprise block whatever the mode.
        params["isLegalSettle"] = if (find<RadioButton>(R.id.blockComp, R.id.rb11).isChecked) "1" else "0"
        /* 商户名称 */
        val etMerchantName1: EditText
        val et_SettleInfo1: TextView
        val tv_CodeType: TextView
        // Picks the short-name, settlement and MCC views of the current block so that the shared
        // keys below read the right mode.
        if (isPersonal) {
            etMerchantName1 = find(R.id.blockC1, R.id.et_merchantName1)
            et_SettleInfo1 = find(R.id.blockC1, R.id.tv_SettleInfo1)
            tv_CodeType = find(R.id.blockC1, R.id.tvMcc1)
        } else {
            etMerchantName1 = find(R.id.blockComp, R.id.et_merchantName)
            et_SettleInfo1 = find(R.id.blockComp, R.id.tv_SettleInfo)
            tv_CodeType = find(R.id.blockComp, R.id.tvMcc)
        }
        params["shortName"] = etMerchantName1.text.toString().trim()
        /* 行业类型 */
        params["unionMcc"] = tv_CodeType.tag.toString()
        // The tags hold IDs rather than the labels shown; the tags are set together with the text
        // by loadMerchantDetail and by the 113 and 122 picker results.
        params["bankCardId"] = et_SettleInfo1.tag.toString()
        // Filled only for an enterprise with an "S" account, and then with the same card ID as
        // bankCardId; otherwise it is an empty string.
        params["coBankCardId"] =
            if (isPersonal || !isSAccount) "" else find<TextView>(R.id.blockComp, R.id.tv_SettleInfo).tag.toString()

        // Filled by the upload in uploadImagesThenSubmit before this runs.
        params["imageJsonList"] = merchantOpenNet.imageJsonList
        if (isPersonal) {
            // A non-null tag means a name came from the 128 picker: enterInMode 1 sends
            // materialId, any other mode sends enterMaterialBindId.
            if (find<EditText>(R.id.blockC1, R.id.et_merchantName1).tag != null) {
                if (merchantName.enterInMode == 1) {
                    params["materialId"] = merchantName.materialId
                } else {
                    params["enterMaterialBindId"] = merchantName.enterMaterialBindId
                }
            }
        } else {
            // The legal ID is sent only when rb12 is checked, the same state in which its input
            // group is shown.
            if (find<RadioButton>(R.id.blockComp, R.id.rb12).isChecked) {
                params["legalCertNo"] =
                    find<EditText>(R.id.blockComp, R.id.enterprise_license_legalIdNo).text.toString()
            }
            params["licenseName"] =
                find<EditText>(R.id.blockComp, R.id.enterprise_license_businessName).text.toString()
            params["licenseNo"] =
                find<EditText>(R.id.blockComp, R.id.enterprise_license_code).text.toString()
            params["licenseAddr"] =
                find<EditText>(R.id.blockComp, R.id.enterprise_license_registAddress).text.toString()
            params["licenseStartDate"] =
                find<TextView>(R.id.blockComp, R.id.enterprise_license_startTime).text.toString()
            // The end date passes through DateRangePicker.toDisplayEndDate, while the start date
            // is sent as displayed.
            params["licenseEndDate"] =
                DateRangePicker.toDisplayEndDate(find<TextView>(R.id.blockComp, R.id.enterprise_license_endTime).text.toString())
            params["legalName"] =
                find<EditText>(R.id.blockComp, R.id.enterprise_license_legalname).text.toString()
            if (find<EditText>(R.id.blockComp, R.id.et_merchantName).tag != null) {
                if (merchantName.enterInMode == 1) {
                    params["materialId"] = merchantName.materialId
                } else {
                    params["enterMaterialBindId"] = merchantName.enterMaterialBindId
                }
            }
        }
        addDisposable(
            NetWorks.merchReportResubmit(params,
                object : CommDataObserver<MerchantOpenBean>(
                    this
                ) {
                    // After success the stored images are dropped and the activity closes, so a
                    // later visit starts with an empty imageContainer.
                    override fun onSuccess(bean: MerchantOpenBean) {
                        showToast("提交成功")
                        imageContainer.clear()
                        this@MerchantOpenEditAct.finish()
                    }
                })
        )
    }

    /** Process captured photo result: compress, OCR for business license, store, and preview */
    private fun handleCaptureResult(data: Intent?, requestCode: Int) {
        val bitmap: Bitmap
        // Uses a Bitmap from the "data" extra when there is one, and otherwise loads the full file
        // saved at capturePhotoPath.
        if (data?.extras?.get("data") is Bitmap) {
            bitmap = data.extras?.get("data") as Bitmap
        } else {
            bitmap = BitmapUtils.loadBitmap(capturePhotoPath)
        }
        showCapturedImage(requestCode, bitmap)
    }

    /** Compress bitmap to Base64, store in imageContainer, and display on the matching ImageView */
    private fun showCapturedImage(requestCode: Int, bitmap: Bitmap) {
        // Newlines are stripped from the Base64 text; an empty result adds no entry and asks for a
        // new photo.
        var img64 = BitmapUtils.compressToBase64(bitmap)
        img64 = img64.replace("\n", "")
        if (!StringUtils.isEmpty(img64)) {
            // The request code becomes the type string, so 11 becomes "11", the key that
            // validateInput and the upload filter look for.
            val imageEntry = IntoAuthNetImage(requestCode.toString(), img64)
            when (requestCode) {
                // Type 7 goes to the enterprise licence preview and also runs OCR, which fills the
                // licence fields.
                7 -> {
                    val looseWrap = find<ImageView>(R.id.blockComp, R.id.businessLicense)
                    looseWrap.setImageBitmap(bitmap)
                    // OCR for business license
                    if (!StringUtils.isEmpty(img64)) {
                        recognizeBusinessLicense(img64)
                    }
                }
                11 -> findViewById<ImageView>(R.id.inDoor).setImageBitmap(bitmap)
                12 -> findViewById<ImageView>(R.id.inBuschangsuo).setImageBitmap(bitmap)
                13 -> findViewById<ImageView>(R.id.inshouyintai).setImageBitmap(bitmap)
                22 -> findViewById<ImageView>(R.id.hand_open).setImageBitmap(bitmap)
                23 -> findViewById<ImageView>(R.id.settle_book).setImageBitmap(bitmap)
            }
            // The entry is stored even when the code matches none of the preview views above.
            imageContainer.add(imageEntry)
        } else {
            showToast("请重新拍摄")
        }
    }

    private fun initViews() {
        // The submit button is labelled for resubmission, and ll_snlayout is hidden further down.
        findViewById<Button>(R.id.next).text = "提交"
        findViewById<LinearLayout>(R.id.ll_layout).visibility = View.VISIBLE
        val options = ArrayList<String>()
        options.add("相机拍照")
        options.add("从手机相册中选择")
        // One bottom dialog is shared by every image listener below: the camera option calls
        // startCamera and the album option calls openAlbum, and both results come back under
        // pendingRequestCode.
        val dialog = BottomRecyclerDialog.newInstance(options)
        dialog.setItemClickListener { item ->
            if (item == "相机拍照") {
                startCamera()
            } else if (item == "从手机相册中选择") {
                openAlbum()
            }
        }
        findViewById<LinearLayout>(R.id.ll_snlayout).visibility = View.GONE
        val v = findViewById<ImageView>(R.id.btn_scan)
        v.setOnClickListener(LayoutActionClickListener(v, 800, this))
        val rgMerchantType = findViewById<RadioGroup>(R.id.rgAgencyType)
        // Switching mode copies the short name into the other block's field, flips isPersonal and
        // swaps which block is visible. For enterprise, agreeGroup and legalidnoGroup are hidden
        // when rb11 is checked and shown otherwise; switching to personal hides agreeGroup.
        rgMerchantType.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.company) {
                // 个人转企业简称自动带入
                find<EditText>(R.id.blockComp, R.id.et_merchantName)
                    .setText(find<EditText>(R.id.blockC1, R.id.et_merchantName1).text.toString())
                isPersonal = false
                // 显示企业信息模块，隐藏个人信息模块
                findViewById<View>(R.id.blockC1).visibility = View.GONE
                findViewById<View>(R.id.blockComp).visibility = View.VISIBLE
                // 法人身份
                if (find<RadioGroup>(R.id.blockComp, R.id.tgSettleType).checkedRadioButtonId == R.id.rb11) {
                    findViewById<Group>(R.id.agreeGroup).visibility = View.GONE
                    find<Group>(R.id.blockComp, R.id.legalidnoGroup).visibility = View.GONE
                } else {
                    findViewById<Group>(R.id.agreeGroup).visibility = View.VISIBLE
                    find<Group>(R.id.blockComp, R.id.legalidnoGroup).visibility = View.VISIBLE
                }
            } else if (checkedId == R.id.personal) {
                // 企业转个人简称自动带入
                find<EditText>(R.id.blockC1, R.id.et_merchantName1)
                    .setText(find<EditText>(R.id.blockComp, R.id.et_merchantName).text.toString())
                isPersonal = true
                // 显示个人信息模块，隐藏企业信息模块
                findViewById<View>(R.id.blockC1).visibility = View.VISIBLE
                findViewById<View>(R.id.blockComp).visibility = View.GONE
                findViewById<Group>(R.id.agreeGroup).visibility = View.GONE
            }
        }
        // 行业类别
        val tvMcc1 = find<TextView>(R.id.blockC1, R.id.tvMcc1)
        // Personal-block MCC, settlement card and name selection each get their own click
        // listener.
        tvMcc1.setOnClickListener(UnionTypeClickListener(tvMcc1, 800, this))
        // 结算卡
        val tvSettleInfo1 = find<TextView>(R.id.blockC1, R.id.tv_SettleInfo1)
        tvSettleInfo1.setOnClickListener(DebitCardPickClickListener(tvSettleInfo1, 800, this))
        val llMerchant = find<LinearLayout>(R.id.blockC1, R.id.image_merchant1)
        llMerchant.setOnClickListener(MerchantSelectClickListener(llMerchant, 800, this))
        // 选择有效期
        val backAdd = findViewById<ImageView>(R.id.back_add)
        val okAdd = findViewById<TextView>(R.id.ok_add)
        val selectLongTerm = findViewById<TextView>(R.id.longterm)
        val selectYear = findViewById<DatePickerView>(R.id.year)
        val selectMonth = findViewById<DatePickerView>(R.id.month)
        val selectDay = findViewById<DatePickerView>(R.id.day)
        val selectTitle = findViewById<TextView>(R.id.select_title)
        val selectYearLayout = findViewById<FrameLayout>(R.id.select_year)
        val startTime = find<TextView>(R.id.blockComp, R.id.enterprise_license_startTime)
        val endTime = find<TextView>(R.id.blockComp, R.id.enterprise_license_endTime)
        // Given the date-picker views and the two licence date fields; the instance is not kept in
        // a field.
        DateRangePicker(
            this, backAdd, okAdd, selectLongTerm,
            selectYear, selectMonth, selectDay,
            selectTitle, selectYearLayout, startTime, endTime
        )
        val businessLicense =
            find<LinearLayout>(R.id.blockComp, R.id.image_merchant)
        // The enterprise name-selection layout gets its own listener.
        businessLicense.setOnClickListener(
            MerchantSelectLayoutClickListener(
                businessLicense,
                800,
                this
            )
        )
        // 行业类别
        val tvMccClickable = find<TextView>(R.id.blockComp, R.id.tvMcc)
        // The enterprise MCC click listener is separate from the personal one above.
        tvMccClickable.setOnClickListener(UnionTypeTextClickListener(tvMccClickable, 800, this))
        // 结算类型选择（对公/对私）
        val rgAccountType =
            find<RadioGroup>(R.id.blockComp, R.id.rgAccountType)
        // rb1 hides ll_settleType and rb2 shows it; loadMerchantDetail sets the same state when it
        // restores accountType.
        rgAccountType.setOnCheckedChangeListener { _, isChekeck ->
            if (isChekeck == R.id.rb1) {
                val layoutC2 = find<RelativeLayout>(R.id.blockComp, R.id.ll_settleType)
                layoutC2.visibility = View.GONE
            } else if (isChekeck == R.id.rb2) {
                val layoutC3 = find<RelativeLayout>(R.id.blockComp, R.id.ll_settleType)
                layoutC3.visibility = View.VISIBLE
            }
        }
        // 法人结算类型
        val tgSettleType =
            find<RadioGroup>(R.id.blockComp, R.id.tgSettleType)
        // The same visibility rule the mode switch applies; validateInput uses these groups to
        // decide whether the legal ID and photos 22 and 23 are required.
        tgSettleType.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { _, isChekeck ->
            if (isChekeck == R.id.rb11) {
                findViewById<Group>(R.id.agreeGroup).visibility = View.GONE
                find<Group>(R.id.blockComp, R.id.legalidnoGroup).visibility = View.GONE
            } else if (isChekeck == R.id.rb12) {
                findViewById<Group>(R.id.agreeGroup).visibility = View.VISIBLE
                find<Group>(R.id.blockComp, R.id.legalidnoGroup).visibility = View.VISIBLE
            }
        })
        // 结算信息
        val tvSettleInfo = find<TextView>(R.id.blockComp, R.id.tv_SettleInfo)
        // The enterprise settlement card has its own listener; its result still comes back under
        // 113.
        tvSettleInfo.setOnClickListener(DebitCardPublicClickListener(tvSettleInfo, 800, this))
        // 营业执照照片
        val ivBusinessLicense = find<ImageView>(R.id.blockComp, R.id.businessLicense)
        // Each preview ImageView gets its own listener together with the shared dialog, and each
        // preview matches the image type that showCapturedImage and loadMerchantDetail use for it.
        ivBusinessLicense.setOnClickListener(
            ImagePickCode7Listener(
                ivBusinessLicense,
                800,
                this,
                dialog
            )
        )
        // 立即提交
        val btnNext = findViewById<Button>(R.id.next)
        btnNext.setOnClickListener(SubmitButtonClickListener(btnNext, 800, this))
        val imageView11 = findViewById<ImageView>(R.id.inDoor)
        imageView11.setOnClickListener(
            ImagePickCode11Listener(
                imageView11,
                800,
                this,
                dialog
            )
        )
        val imageView12 = findViewById<ImageView>(R.id.inBuschangsuo)
        imageView12.setOnClickListener(
            ImagePickCode12Listener(
                imageView12,
                800,
                this,
                dialog
            )
        )
        val imageView13 = findViewById<ImageView>(R.id.inshouyintai)
        imageView13.setOnClickListener(
            ImagePickCode13Listener(
                imageView13,
                800,
                this,
                dialog
            )
        )
        val handOpen = findViewById<ImageView>(R.id.hand_open)
        // Previews for types 22 and 23, which are shown and required only while agreeGroup is
        // visible.
        handOpen.setOnClickListener(ImagePickCode22Listener(handOpen, 800, this, dialog))
        val settleBook = findViewById<ImageView>(R.id.settle_book)
        settleBook.setOnClickListener(ImagePickCode23Listener(settleBook, 800, this, dialog))
        val tgSettleText = findViewById<TextView>(R.id.settleopen_down)
        // settleopen_down gets its own click listener.
        tgSettleText.setOnClickListener(
            SettleAuthorizePhotoClickListener(
                tgSettleText,
                800,
                this
            )
        )
    }

    private fun loadMerchantGrade() {
        // Runs at the same time as loadMerchantDetail and writes merchantGrade too.
        addDisposable(
            NetWorks.queryStatus(null, object : CommDataObserver<MerchanAuth>(this) {
                override fun onSuccess(merInfo: MerchanAuth) {
                    merchantGrade = merInfo.grade
                    // Grade "C" makes rb1 unselectable; rb1 is the choice that hides
                    // ll_settleType.
                    if (merchantGrade == "C") {
                        find<RadioButton>(R.id.blockComp, R.id.rb1).isEnabled = false
                    }
                }
            })
        )
    }

    /** Call OCR to recognize business license and auto-fill enterprise fields */
    private fun recognizeBusinessLicense(base64Image: String) {
        val ocrParams = HashMap<String, String>()
        // The OCR request carries the Base64 text that showCapturedImage produced, under
        // "imgFile".
        ocrParams["imgFile"] = base64Image
        addDisposable(
            NetWorks.OCRbusinessLicense(ocrParams, object :
                CommDataObserver<LicenseOCR>(this) {
                override fun onSuccess(licenseOCR: LicenseOCR) {
                    if (licenseOCR.success) {
                        // A name field gets an empty string when the value is empty or contains
                        // "FailInRecognition"; otherwise it gets the value.
                        find<EditText>(R.id.blockComp, R.id.enterprise_license_legalname).setText(
                            if (StringUtils.isEmpty(licenseOCR.person) || licenseOCR.person
                                    .contains("FailInRecognition")
                            ) ""
                            else licenseOCR.person.toString()
                        )
                        find<EditText>(R.id.blockComp, R.id.enterprise_license_businessName).setText(
                            if (StringUtils.isEmpty(licenseOCR.name) || licenseOCR.name
                                    .contains("FailInRecognition")
                            ) ""
                            else licenseOCR.name
                        )
                        val startTimeView = find<TextView>(
                            R.id.blockComp, R.id.enterprise_license_startTime
                        )
                        // Reformats yyyyMMdd as yyyy-MM-dd, so "20180105" becomes "2018-01-05".
                        startTimeView.text =
                            DateUtils.formatDate(licenseOCR.establishDate, "yyyyMMdd", "yyyy-MM-dd")
                        val endTimeView = find<TextView>(
                            R.id.blockComp, R.id.enterprise_license_endTime
                        )
                        val validPeriod = licenseOCR.validPeriod
                        // When formatLongTerm of validPeriod returns "永久有效", that label is shown
                        // as it is; otherwise validPeriod is reformatted like the start date.
                        endTimeView.text = if (DateRangePicker.formatLongTerm(validPeriod) == "永久有效") "永久有效" else DateUtils.formatDate(
                            validPeriod, "yyyyMMdd", "yyyy-MM-dd"
                        )
                        // The address is written unfiltered, unlike the name fields.
                        find<EditText>(
                            R.id.blockComp, R.id.enterprise_license_registAddress
                        ).setText(licenseOCR.address)
                        // An empty regNum, or one containing "-", leaves the code field unchanged;
                        // otherwise the field gets regNum.
                        find<EditText>(
                            R.id.blockComp, R.id.enterprise_license_code
                        ).setText(
                            if (StringUtils.isEmpty(licenseOCR.regNum) || licenseOCR.regNum
                                    .contains("-")
                            ) find<EditText>(
                                R.id.blockComp, R.id.enterprise_license_code
                            ).text.toString()
                            else licenseOCR.regNum
                        )
                    } else {
                        showToast("识别失败")
                    }
                }
            })
        )
    }

    private fun loadMerchantDetail(merchantId: String) {
        // Progress shown here is hidden in onComplete below.
        imageLoadNet.channelCode = channelCode
        showProgress()
        addDisposable(
            NetWorks.queryImageList(
                mapOf("id" to merchantId),
                object : CommDataObserver<ImageMerchantOpen>(
                    this, false
                ) {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(bean: ImageMerchantOpen) {
                        // Checking personal or company below fires the rgAgencyType listener,
                        // which is the only place isPersonal changes and which copies the short
                        // name across blocks; the setText that follows then overwrites that copy.
                        // This relies on initViews having installed the listener, and onCreate
                        // calls it right after starting this request.
                        merchantGrade = bean.merchantGrade
                        if (bean.isMicro == "1") {
                            findViewById<RadioButton>(R.id.personal).isChecked = true
                            findViewById<View>(R.id.blockC1).visibility = View.VISIBLE
                            findViewById<View>(R.id.blockComp).visibility = View.GONE
                            find<EditText>(R.id.blockC1, R.id.et_merchantName1).hint =
                                "请输入2-10位汉字,不要出现省市区名称"
                            // The short name gets a hint and a maxEms of 10.
                            find<EditText>(
                                R.id.blockC1, R.id.et_merchantName1
                            ).maxEms = 10
                            find<EditText>(
                                R.id.blockC1, R.id.et_merchantName1
                            ).setText(
                                bean.merchantAbbr.trim())
                            find<TextView>(R.id.blockC1, R.id.tvMcc1).text = bean.unionMccName
                            find<TextView>(R.id.blockC1, R.id.tvMcc1).tag = bean.unionMcc
                            find<TextView>(R.id.blockC1, R.id.tv_city1).visibility = View.GONE
                            if (bean.merchantBankCard != null) {
                                // The label is the prefix, the bank name, "-尾号" and the last four
                                // characters of the mask: a mask ending in "1234" gives
                                // "…-尾号1234". The tag keeps the card ID that becomes bankCardId.
                                isSAccount = bean.merchantBankCard.accountType == "S"
                                find<TextView>(
                                    R.id.blockC1, R.id.tv_SettleInfo1
                                ).text =
                                    (if (bean.merchantBankCard.accountType == "S") "对私-" else "对公-") +
                                            bean.merchantBankCard.bankName + "-尾号" + bean.merchantBankCard.bankAccountNoMask
                                        .substring(bean.merchantBankCard.bankAccountNoMask.length - 4)
                                find<TextView>(
                                    R.id.blockC1, R.id.tv_SettleInfo1
                                ).tag = bean.merchantBankCard.id
                            }
                        } else {
                            // For enterprise, isSAccount comes from the record's accountType
                            // rather than from the card.
                            isSAccount = bean.accountType == "S"
                            findViewById<RadioButton>(R.id.company).isChecked = true
                            findViewById<View>(R.id.blockC1).visibility = View.GONE
                            findViewById<View>(R.id.blockComp).visibility =
                                View.VISIBLE
                            find<EditText>(
                                R.id.blockComp, R.id.et_merchantName
                            ).hint = "请输入2-10位汉字,不要出现省市区名称"
                            find<EditText>(
                                R.id.blockComp, R.id.et_merchantName
                            ).maxEms = 10
                            find<EditText>(
                                R.id.blockComp, R.id.et_merchantName
                            ).setText(
                                bean.merchantAbbr.trim())
                            find<TextView>(R.id.blockComp, R.id.tvMcc).text = bean.unionMccName
                            find<TextView>(R.id.blockComp, R.id.tvMcc).tag = bean.unionMcc
                            find<TextView>(R.id.blockComp, R.id.tv_city).visibility = View.GONE
                            // "S" checks rb2, shows ll_settleType and restores rb11 or rb12 from
                            // isLegalSettle with the matching group visibility; any other value
                            // checks rb1 and hides the settlement type.
                            if (bean.accountType == "S") {
                                find<RadioButton>(R.id.blockComp, R.id.rb2).isChecked = true
                                find<RelativeLayout>(R.id.blockComp, R.id.ll_settleType).visibility =
                                    View.VISIBLE
                                if (bean.isLegalSettle == "1") {
                                    find<RadioButton>(R.id.blockComp, R.id.rb11).isChecked = true
                                    findViewById<Group>(R.id.agreeGroup).visibility = View.GONE
                                    find<Group>(R.id.blockComp, R.id.legalidnoGroup).visibility =
                                        View.GONE
                                } else {
                                    find<RadioButton>(R.id.blockComp, R.id.rb12).isChecked = true
                                    findViewById<Group>(R.id.agreeGroup).visibility = View.VISIBLE
                                    find<Group>(R.id.blockComp, R.id.legalidnoGroup).visibility =
                                        View.VISIBLE
                                }
                                find<TextView>(
                                    R.id.blockComp, R.id.tv_SettleInfo
                                ).text =
                                    (if (bean.merchantBankCard.accountType == "S") "对私-" else "对公-") +
                                            bean.merchantBankCard.bankName + "-尾号" + bean.merchantBankCard.bankAccountNoMask
                                        .substring(bean.merchantBankCard.bankAccountNoMask.length - 4)
                                find<TextView>(R.id.blockComp, R.id.tv_SettleInfo).tag =
                                    bean.merchantBankCard.id
                            } else {
                                find<RadioButton>(R.id.blockComp, R.id.rb1).isChecked = true
                                find<RelativeLayout>(R.id.blockComp, R.id.ll_settleType).visibility =
                                    View.GONE
                                find<TextView>(
                                    R.id.blockComp, R.id.tv_SettleInfo
                                ).text =
                                    (if (bean.merchantBankCard.accountType == "S") "对私-" else "对公-") +
                                            bean.merchantBankCard.bankName + "-尾号" + bean.merchantBankCard.bankAccountNoMask
                                        .substring(bean.merchantBankCard.bankAccountNoMask.length - 4)
                                find<TextView>(R.id.blockComp, R.id.tv_SettleInfo).tag =
                                    bean.merchantBankCard.id
                            }
                            // Licence and legal-person fields are restored as they were stored;
                            // the end date is not passed through DateRangePicker here.
                            find<EditText>(
                                R.id.blockComp, R.id.enterprise_license_legalIdNo
                            ).setText(bean.legalCertNo)
                            find<EditText>(
                                R.id.blockComp, R.id.enterprise_license_legalname
                            ).setText(bean.legalName)
                            find<EditText>(
                                R.id.blockComp, R.id.enterprise_license_businessName
                            ).setText(bean.licenseName)
                            find<TextView>(
                                R.id.blockComp, R.id.enterprise_license_startTime
                            ).text = bean.licenseStartDate
                            find<TextView>(
                                R.id.blockComp, R.id.enterprise_license_endTime
                            ).text = bean.licenseEndDate
                            find<EditText>(
                                R.id.blockComp, R.id.enterprise_license_registAddress
                            ).setText(bean.licenseAddr)
                            find<EditText>(
                                R.id.blockComp, R.id.enterprise_license_code
                            ).setText(bean.licenseNo)
                        }
                        // termId is shared by both modes and is filled from terminalSn.
                        findViewById<PasteEditText>(R.id.termId).setText(bean.terminalSn)
                        // Each stored image is loaded into the same preview that showCapturedImage
                        // uses for its type; any other type is skipped.
                        for (image in bean.imageList) {
                            when (image.getImageType()) {
                                "7" -> loadImageInto(
                                    find<ImageView>(
                                        R.id.blockComp, R.id.businessLicense
                                    ), image, true
                                )

                                "11" -> loadImageInto(
                                    findViewById<ImageView>(R.id.inDoor), image, true
                                )

                                "12" -> loadImageInto(
                                    findViewById<ImageView>(R.id.inBuschangsuo), image, true
                                )

                                "13" -> loadImageInto(
                                    findViewById<ImageView>(R.id.inshouyintai), image, true
                                )

                                "22" -> loadImageInto(
                                    findViewById<ImageView>(R.id.hand_open), image, true
                                )

                                "23" -> loadImageInto(
                                    findViewById<ImageView>(R.id.settle_book), image, true
                                )
                            }
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // Runs after the superclass completion handling, ending the progress shown
                        // at the start.
                        hideProgress()
                    }
                })
        )
    }

    /**
     * Personal mode opens SelectClassMccUnionActivity and enterprise opens SelectClassMccActivity;
     * onActivityResult reads the choice under 122 for whichever block is current.
     */
    fun openMccPicker(codeType: String, requestCode: Int) {
        if (isPersonal) {
            startActivityForResult(
                Intent(this, SelectClassMccUnionActivity::class.java)
                    .putExtra("channelCode", channelCode)
                    .putExtra("codeType", codeType), requestCode
            )
        } else {
            startActivityForResult(
                Intent(this, SelectClassMccActivity::class.java)
                    .putExtra("channelCode", channelCode)
                    .putExtra("codeType", codeType), requestCode
            )
        }
    }

    @SuppressLint("NewApi")
    private fun startCamera() {
        try {
            // On API levels above LOLLIPOP_MR1, a denied camera permission shows the dialog;
            // agreeing requests it with 203, and onRequestPermissionsResult calls startCamera
            // again.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && (permissionHelper.hasDeniedPermission(
                    *permissionHelper.cameraPermissions
                ))
            ) {
                DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的照相机用于拍照", "拒绝", "同意") {
                    requestPermissions(permissionHelper.cameraPermissions, 203)
                }
                return
            }
            // Starts the capture with 0x67 and keeps the returned path for handleCaptureResult.
            val photoPath: String = CameraCaptureUtils.captureImage(this@MerchantOpenEditAct, 0x67)
            capturePhotoPath = photoPath
        } catch (e: Exception) {
            // Any exception from the permission check or the capture ends in this toast.
            showToast("请设置访问相机的权限！")
        }
    }

    fun openAlbum() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                val permissionList = permissionHelper.storagePermissions
                // A denied storage permission is requested with 202 after the user agrees, and
                // openAlbum then runs again from onRequestPermissionsResult.
                if (permissionHelper.hasDeniedPermission(*permissionList)) {
                    DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的相册用于上传图片", "拒绝", "同意") {
                        ActivityCompat.requestPermissions(
                            this,
                            permissionHelper.storagePermissions,
                            202
                        )
                    }
                    return
                }
            }
            val intent = Intent("android.intent.action.PICK")
            intent.setType("image/*")
            // The picked image comes back under 0x68 and is decoded from its file path.
            startActivityForResult(intent, 0x68)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    fun openUrl(url: String) {
        // Passes the URL to whichever app handles a browsable VIEW intent.
        val intent = Intent("android.intent.action.VIEW")
        intent.addCategory("android.intent.category.BROWSABLE")
        intent.setData(Uri.parse(url))
        startActivity(intent)
    }

    fun loadImageInto(iv: ImageView, image: Image, recycle: Boolean) {
        // Glide decodes the image path as a Bitmap and delivers it to BitmapLoadTarget, which
        // receives the recycle flag, the activity, the image and the view.
        val redo = Glide.with(this).asBitmap()
        redo.load(image.getImagePath())
        redo.into(BitmapLoadTarget(recycle, this, image, iv))
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            // Camera and album results are both stored under pendingRequestCode, not under their
            // own request code.
            0x67 -> handleCaptureResult(data, pendingRequestCode)
            0x68 -> {
                val selectedImage = if (data != null) data.getData() else null
                // The URI is turned into a file path with UriUtils before decoding.
                val bitmap = BitmapUtils.loadBitmap(UriUtils.getPath(this, selectedImage))
                showCapturedImage(pendingRequestCode, bitmap!!)
            }

            0x69 ->
                findViewById<PasteEditText>(R.id.termId).setText(if (data != null && data.getExtras() != null) data.getExtras()!!
                    .getString(
                        "barCode"
                    ) else null)

            113 -> {
                // 结算信息选择
                val bankCard = (if (data == null) null else data.getExtras()?.get("debitCard")) as QueryBankCard
                isSAccount = bankCard.accountType == "S"
                val cardInfo = bankCard.bankName + "-尾号" + bankCard.bankAccountNo
                    .substring(bankCard.bankAccountNo.length - 4)
                if (isPersonal) {    //  个人
                    find<TextView>(
                        R.id.blockC1, R.id.tv_SettleInfo1
                    ).text = (if (bankCard.accountType == "S") "对私" else "对公") + cardInfo
                    find<TextView>(R.id.blockC1, R.id.tv_SettleInfo1).tag = bankCard.id
                } else {   // 企业
                    find<TextView>(
                        R.id.blockComp, R.id.tv_SettleInfo
                    ).text = (if (bankCard.accountType == "S") "对私" else "对公") + cardInfo
                    find<TextView>(R.id.blockComp, R.id.tv_SettleInfo).tag = bankCard.id
                }
            }

            122 -> {
                // 行业信息选择（个人/企业）
                val mcc = (if (data == null) null else data.getExtras()?.get("ClassMcc")) as AliWXClassMcc
                if (isPersonal) {    //  个人
                    find<TextView>(R.id.blockC1, R.id.tvMcc1).text = mcc.getMccName()
                    find<TextView>(R.id.blockC1, R.id.tvMcc1).tag = mcc.getMcc()
                } else {   // 企业
                    find<TextView>(R.id.blockComp, R.id.tvMcc).text = mcc.getMccName()
                    find<TextView>(R.id.blockComp, R.id.tvMcc).tag = mcc.getMcc()
                }
            }

            128 -> {
                // 商户名称选择
                merchantName =
                    (if (data == null) null else data.getExtras()?.get("MerchantNameBean")) as MerchantNameBean
                if (isPersonal) {    // 个人
                    find<EditText>(
                        R.id.blockC1, R.id.et_merchantName1
                    ).setText(merchantName.getMerchantAbbr().trim())
                    find<EditText>(R.id.blockC1, R.id.et_merchantName1).tag =
                        if (merchantName.getEnterInMode() == 1) merchantName.getMaterialId() else merchantName.getEnterMaterialBindId()
                } else { // 企业
                    find<EditText>(
                        R.id.blockComp, R.id.et_merchantName
                    ).setText(merchantName.getMerchantAbbr().trim())
                    find<EditText>(R.id.blockComp, R.id.et_merchantName).tag =
                        if (merchantName.getEnterInMode() == 1) merchantName.getMaterialId() else merchantName.getEnterMaterialBindId()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merchant_open)
        findViewById<TopView>(R.id.top_view).setTitleText("驳回编辑")
        // Both extras are cast to String, so a missing "args" or "second_args" ends onCreate with
        // an exception.
        merchantId = getIntent().getStringExtra("args") as String
        channelCode = getIntent().getStringExtra("second_args") as String
        getIntent().getBooleanExtra("third_args", false)
        // The grade and record requests start before initViews installs the listeners that the
        // record response triggers when it checks radio buttons.
        loadMerchantGrade()
        loadMerchantDetail(merchantId)
        initViews()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only a result of 2 from handlePermissionResult repeats the action that asked, matched by
        // the code it used: 203 camera, 202 album, 206 scan.
        val result = permissionHelper.handlePermissionResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
        if (result == 2) {
            when (requestCode) {
                203 -> startCamera()
                202 -> openAlbum()
                206 -> startScan()
            }
        }
        // The superclass handler runs after the retry decision.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
