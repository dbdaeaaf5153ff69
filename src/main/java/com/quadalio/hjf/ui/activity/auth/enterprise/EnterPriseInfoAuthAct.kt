/*
 * Collects the details for an enterprise merchant application (business licence, legal person's ID
 * card and business location) and sends them as two server calls made one after the other. Tapping
 * one of the three photo slots records a slot number in imageType and opens a camera/album
 * chooser. The returned bitmap is encoded to a string and sent to OCR, which fills the form
 * fields. Accepted images collect in the shared ImageAuthContainer, and the form's non-field data
 * collects in enterPriseNet. "Next" checks the form, uploads the container's images, and only
 * after that succeeds submits the enterprise data and moves on to the debit-card step.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.app.ActivityCompat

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
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.Area
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.EnterPriseNet
import com.quadalio.hjf.common.bean.IdCardInfo
import com.quadalio.hjf.common.bean.ImageAuthContainer
import com.quadalio.hjf.common.bean.ImageLIstBean
import com.quadalio.hjf.common.bean.ImageLoadNet
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.LicenseOCR
import com.quadalio.hjf.common.bean.MerchantBean
import com.quadalio.hjf.common.bean.MerchantMCC
import com.quadalio.hjf.threelib.retrofit.CommDataNoEncryptObserver
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.auth.SelectMerTypeAct
import com.quadalio.hjf.ui.activity.auth.c1.SelectAreaPoiActivity
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedAreaActivity
import com.quadalio.hjf.ui.view.TimeView.DatePickerView
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson

/**
 * In edit mode the form is prefilled from the server first; otherwise it starts empty.
 * ImageAuthContainer is emptied when the screen is left, after a successful submit and in
 * onDestroy.
 */
class EnterPriseInfoAuthAct : BaseActivity() {
    /**
     * Holds the photo slot the user last tapped: 1 is the ID front, 2 is the ID back, 7 is the
     * business licence. It is read later, when the camera or album result arrives, and the same
     * numbers are used as image type keys in ImageAuthContainer.
     */
    private var imageType = 0
    /**
     * Comes from the "isEdit" intent extra. It decides whether existing merchant data is loaded at
     * start and which exit dialog confirmConfirm shows.
     */
    private var isEdit = false //是否可编辑修改
    /**
     * The order matters: a list position in the drop-down maps to these names, and the name then
     * picks merchantGrade "A" or "B".
     */
    private val typeNames = arrayOf("企业", "个体工商户")

    /**
     * The drop-down layout is inflated without a parent, because it becomes the content of a
     * PopupWindow and not of the activity layout.
     */
    private val droptypeView by lazy {
        LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_type_view, null)
    }
    /**
     * Built on first use by createDropPopupWindow. That first use is the merchant-type click, so
     * the list adapter is also created at that point.
     */
    private val dropPopup by lazy { createDropPopupWindow() }
    /**
     * Created inside createDropPopupWindow and null before then. It tracks which merchant type is
     * highlighted.
     */
    private var sonTypeAdapter: StringChoiceAdapter? = null
    /**
     * The request body for the final submit. Area selection, address selection, MCC selection,
     * OCR, the type drop-down and loadMerchantInfo all write into it, and submitEnterpriseAuth
     * adds the text fields just before sending.
     */
    private val enterPriseNet by lazy {
        EnterPriseNet()
    }
    /**
     * Request body for the image upload step. It is filled from ImageAuthContainer in
     * uploadImageList.
     */
    private val imageLoadNet by lazy {
        ImageLoadNet()
    }

    private val permissionHelper by lazy {
        PermissionHelper(this)
    }

    /**
     * These hold the strings taken from the address picker result and are copied into
     * enterPriseNet at the same time.
     */
    private var longitude: String = ""
    private var latitude: String = ""
    /**
     * Set by startCameraCapture to the file the camera writes to. handlePickedImage falls back to
     * it when the result intent carries no thumbnail bitmap.
     */
    private var photoPath = ""

    /**
     * Starts the server load in edit mode before any views are looked up. Its results arrive later
     * on success and fill the same views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_enterprise_infoauth)
        // Defaults to false, so a caller that passes no extra gets an empty form.
        isEdit = intent.getBooleanExtra("isEdit", false)
        if (isEdit) {
            loadMerchantInfo()
        }
        val backView = findViewById<ImageView>(R.id.back_add)
        val okView = findViewById<TextView>(R.id.ok_add)
        val longView = findViewById<TextView>(R.id.longterm)
        val yearView = findViewById<DatePickerView>(R.id.year)
        val monthView = findViewById<DatePickerView>(R.id.month)
        val dayView = findViewById<DatePickerView>(R.id.day)
        val titleView = findViewById<TextView>(R.id.select_title)
        val datePicker = findViewById<FrameLayout>(R.id.select_year)
        val blockId = findViewById<View>(R.id.blockId)
        val merTime1 = blockId.findViewById<TextView>(R.id.enterprise_idcard_startTime)
        val merTime2 = blockId.findViewById<TextView>(R.id.enterprise_idcard_endTime)
        val blockLicense = findViewById<View>(R.id.blockLicense)
        val merTime3 = blockLicense.findViewById<TextView>(R.id.enterprise_license_startTime)
        val merTime4 = blockLicense.findViewById<TextView>(R.id.enterprise_license_endTime)

        // Receives the picker overlay (back, OK, long-term, year/month/day wheels, title,
        // container) and the four date fields: ID start/end and licence start/end. The instance is
        // not stored in a field.
        DateRangePicker(
            this,
            backView,
            okView,
            longView,
            yearView,
            monthView,
            dayView,
            titleView,
            datePicker,
            merTime1,
            merTime2,
            merTime3,
            merTime4
        )
        findViewById<TopView>(R.id.top_view).setOnclick { onBackPressed() }

        // One bottom chooser is shared by all three photo slots. Each slot's click sets imageType
        // before showing it, so the result handlers know which slot to fill.
        val typeList = ArrayList<String>()
        typeList.add("相机拍照")
        typeList.add("从手机相册中选择")
        val clazz = BottomRecyclerDialog.newInstance(typeList)
        // The chosen item is matched by its label text, so the labels here must stay identical to
        // the ones added to typeList above.
        clazz.setItemClickListener {
            if (it == "相机拍照") {
                startCameraCapture()
            } else if (it == "从手机相册中选择") {
                openGalleryPicker()
            }
        }
        val legalPositive = findViewById<ImageView>(R.id.legalZ)
        // The photo-slot clicks are throttled by clickWithTrigger, so a quick double tap does not
        // open the chooser twice.
        legalPositive.clickWithTrigger {
            imageType = 1
            clazz.show(supportFragmentManager, "")
        }
        val legalOpposite = findViewById<ImageView>(R.id.legalF)
        legalOpposite.clickWithTrigger {
            imageType = 2
            clazz.show(supportFragmentManager, "")
        }
        val businessLicense = findViewById<ImageView>(R.id.businessLicense)
        businessLicense.clickWithTrigger {
            imageType = 7
            clazz.show(supportFragmentManager, "")
        }

        // The MCC picker returns under request code 122. onActivityResult then shows the MCC name
        // and stores mcc and mccName in enterPriseNet.
        val businessClass = blockLicense.findViewById<TextView>(R.id.enterprise_license_businessClass)
        businessClass.clickWithTrigger {
            startActivityForResult(Intent(this, SelectMccActivity::class.java), 122)
        }

        // The province/city/district picker returns under request code 110, which also clears the
        // detailed address.
        val arealic = blockLicense.findViewById<TextView>(R.id.enterprise_license_businessarea)
        arealic.clickWithTrigger {
            startActivityForResult(Intent(this, SelectedAreaActivity::class.java), 110)
        }

        // The location icon and the address field both open the same POI picker, which needs a
        // city to be chosen first.
        val ivLocation = blockLicense.findViewById<ImageView>(R.id.ivLocation)
        ivLocation.clickWithTrigger {
            openAreaPickerPage()
        }
        val merAddrView = blockLicense.findViewById<EditText>(R.id.enterprise_license_merchantBusinessAddress)
        merAddrView.clickWithTrigger {
            openAreaPickerPage()
        }

        // A second tap while the drop-down is showing closes it instead of opening it again.
        val merType = blockLicense.findViewById<TextView>(R.id.enterprise_merchant_type)
        merType.clickWithTrigger {
            if (dropPopup.isShowing) dropPopup.dismiss()
            else dropPopup.showAsDropDown(findViewById<TextView>(R.id.enterprise_merchant_type), 0, 0, Gravity.BOTTOM)
        }
        val nextActionButton = findViewById<Button>(R.id.next)
        // Images are uploaded only when every required field and image is present. The submit
        // itself runs only after the upload succeeds.
        nextActionButton.clickWithTrigger {
            if (validateInput()) {
                uploadImageList()
            }
        }
    }

    /**
     * 防止重复点击：距上次点击超过 [delay] 毫秒才执行 [action]
     */
    private fun <T : View> T.clickWithTrigger(delay: Long = 800L, action: (T) -> Unit) {
        // The time of the last accepted click is kept in the view's tag, so each view is throttled
        // on its own.
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The stored time is updated only when the action runs. With the 800 ms default,
            // clicks at 1000 and 1500 run only once (the gap is 500), but a third click at 1900
            // runs (the gap is 900 from 1000). Checkable views skip the check so every toggle is
            // handled.
            if (currentTimeMillis - getViewTagLong(this) > delay || this is Checkable) {
                setViewTagLong(this, currentTimeMillis)
                action(this)
            }
        }
    }

    /**
     * Filled from licence OCR, with an empty string when recognition failed, and shown in the
     * legal-person heading above the ID block.
     */
    var legalPersonName = ""

    /**
     * Checks run in a fixed order and stop at the first problem, which is then shown as a toast.
     * The licence block comes first, then the ID block, then the images. For example, if the type
     * and licence number are filled but the licence dates are empty, only the validity-period
     * message appears, whatever else is missing.
     */
    private fun validateInput(): Boolean {
        var errorMsg = ""
            val blockLicense = findViewById<View>(R.id.blockLicense)
            if (blockLicense.findViewById<TextView>(R.id.enterprise_merchant_type).text.toString()
                    .isBlank()
            ) {
                errorMsg = "请选择商户类型"
            } else if (blockLicense.findViewById<EditText>(R.id.enterprise_license_code).text.toString()
                    .isBlank()
            ) {
                errorMsg = "请输入营业执照编号"
            } else if (blockLicense.findViewById<TextView>(R.id.enterprise_license_startTime).text.toString()
                    .isBlank() || blockLicense.findViewById<TextView>(R.id.enterprise_license_endTime).text.toString()
                    .isBlank()
            ) {
                errorMsg = "请输入营业执照有效期"
            } else if (blockLicense.findViewById<TextView>(R.id.enterprise_license_businessClass).text.toString()
                    .isBlank()
            ) {
                errorMsg = "请选择MCC"
            } else if (blockLicense.findViewById<TextView>(R.id.enterprise_license_businessarea).text.toString()
                    .isBlank()
            ) {
                errorMsg = "请选择省市区"
            } else if (blockLicense.findViewById<EditText>(R.id.enterprise_license_registAddress).text.toString()
                    .isBlank()
            ) {
                errorMsg = "请输入企业注册地址"
            } else if (blockLicense.findViewById<EditText>(R.id.enterprise_license_merchantBusinessScope).text.toString()
                    .isBlank()
            ) {
                errorMsg = "请输入企业经营范围"
            } else if (blockLicense.findViewById<EditText>(R.id.enterprise_license_merchantBusinessAddress).text.toString()
                    .isBlank()
            ) {
                errorMsg = "请输入详细地址"
            } else {
                val blockId = findViewById<View>(R.id.blockId)
                if (blockId.findViewById<EditText>(R.id.enterprise_idcard_name).text.toString()
                        .isBlank()
                ) {
                    errorMsg = "请填写姓名"
                } else if (blockId.findViewById<EditText>(R.id.enterprise_idcard_account).text.toString()
                        .isBlank()
                ) {
                    errorMsg = "请填写身份证号"
                } else if (blockId.findViewById<EditText>(R.id.enterprise_idcard_mobile).text.toString()
                        .isBlank()
                ) {
                    errorMsg = "请输入手机号码"
                } else if (blockId.findViewById<EditText>(R.id.enterprise_idcard_address).text.toString()
                        .isBlank()
                ) {
                    errorMsg = "请输入住所或工作单位地址"
                } else if (blockId.findViewById<TextView>(R.id.enterprise_idcard_startTime).text.toString()
                        .isBlank() || blockId.findViewById<TextView>(R.id.enterprise_idcard_endTime).text.toString()
                        .isBlank()
                ) {
                    errorMsg = "请上传身份证照片或填写身份证有效期"
                }
                else {
                    // Image presence is checked by type key in the shared container. The licence
                    // (7) is added as soon as its picture is taken. The ID sides (1, 2) are added
                    // only when ID OCR succeeds, or when an existing image has finished loading in
                    // edit mode.
                    if (!ImageAuthContainer.exist("7")) {
                        errorMsg = "请上传企业执照照片"
                    } else if (!ImageAuthContainer.exist("1") || !ImageAuthContainer.exist("2")) {
                        errorMsg = "请上传身份证照片"
                    }
                }
            }

        // Each branch sets a non-blank message, so an empty message means every check passed.
        if (errorMsg.isNotBlank()) {
            showToast(errorMsg)
            return false
        }
        return true
    }

    /**
     * The POI picker opens inside the chosen city. That is why a non-null cityName is required; it
     * is set by the area picker or by loadMerchantInfo.
     */
    private fun openAreaPickerPage() {
        // Before any area has been chosen the user gets a toast instead, and no picker opens.
        if (enterPriseNet.cityName != null) {
            val bundle = Bundle()
            bundle.putString("pCode", enterPriseNet.province)
            bundle.putString("pName", enterPriseNet.provinceName)
            bundle.putString("cityCode", enterPriseNet.city)
            bundle.putString("cityName", enterPriseNet.cityName)
            bundle.putString("countryCode", enterPriseNet.country)
            bundle.putString("countryName", enterPriseNet.countryName)
            openActivityForResult(SelectAreaPoiActivity::class.java, bundle, 112)
        } else {
            showToast("先选择省市区")
        }
    }

    /**
     * Handles camera results, which reach onActivityResult's fallback branch.
     */
    private fun handlePickedImage(data: Intent?, imageType: Int) {
        // With no extras, or no "data" bitmap in them, the capture was written to photoPath.
        if (data == null || data.extras == null) {
            applyImageBitmap(imageType, BitmapUtils.loadBitmap(photoPath))
        } else {
            // A "data" bitmap that is missing or of another type also falls back to loading the
            // file at photoPath.
            applyImageBitmap(imageType, data.extras?.get("data") as? Bitmap ?: BitmapUtils.loadBitmap(photoPath))
        }
    }

    /**
     * Turns the chosen bitmap into a string without line breaks and sends it to the slot's OCR
     * call. The slot's ImageView shows the bitmap only when that string is non-empty, and an
     * unknown imageType does nothing.
     */
    private fun applyImageBitmap(imageType: Int, bitmap: Bitmap) {
        // Line breaks are removed so the string can go in a single request field.
        var imagePath = BitmapUtils.smallBitmapToString(bitmap).replace("\n", "")
        when (imageType) {
            1 -> { //身份证正面
                if (!StringUtils.isEmpty(imagePath)) {
                    recognizeIdCard("face", imagePath)
                    findViewById<ImageView>(R.id.legalZ).setImageBitmap(bitmap)
                }
            }
            2 -> {
                if (!StringUtils.isEmpty(imagePath)) {
                    recognizeIdCard("back", imagePath)
                    findViewById<ImageView>(R.id.legalF).setImageBitmap(bitmap)
                }
            }
            7 -> {
                if (!StringUtils.isEmpty(imagePath)) {
                    // The licence image is registered straight away, before OCR. ID images are
                    // registered only in recognizeIdCard's success callback.
                    ImageAuthContainer.add(IntoAuthNetImage("7", imagePath))
                    recognizeLicense(imagePath)
                    findViewById<ImageView>(R.id.businessLicense).setImageBitmap(bitmap)
                }
            }
        }
    }

    /**
     * Runs once, through the lazy dropPopup. It wires the list, fills it with typeNames with
     * position 0 preselected, and builds a focusable popup as wide as the screen that closes on an
     * outside touch.
     */
    private fun createDropPopupWindow(): PopupWindow {
        sonTypeAdapter = StringChoiceAdapter(this, 0)
        // A selection updates the highlighted row, the type text and merchantGrade, then closes
        // the popup. Position 0 gives "A" and position 1 gives "B".
        droptypeView.findViewById<ListView>(R.id.son_list).setOnItemClickListener { _, _, position, _ ->
            sonTypeAdapter?.setSelectedIndex(position)
            val merTypeTxt =
                findViewById<View>(R.id.blockLicense).findViewById<TextView>(R.id.enterprise_merchant_type)
            // Referring to dropPopup inside its own initializer is safe here, because this
            // listener runs only on a later click, after the lazy value exists.
            merTypeTxt.text = typeNames[position]
            when (typeNames[position]) {
                "企业" -> {
                    enterPriseNet.merchantGrade = "A"
                }
                "个体工商户" -> {
                    enterPriseNet.merchantGrade = "B"
                }
            }
            dropPopup.dismiss()
        }
        droptypeView.findViewById<ListView>(R.id.son_list).adapter = sonTypeAdapter
        sonTypeAdapter!!.setItems(typeNames, 0)

        droptypeView.findViewById<View>(R.id.vtype_dismiss).clickWithTrigger {
            dropPopup.dismiss()
        }
        // The final true argument makes the window focusable, and the line below sets the same
        // thing explicitly.
        val popupWindow = PopupWindow(droptypeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(90000000))
        popupWindow.isOutsideTouchable = true
        popupWindow.animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
        return popupWindow
    }

    /**
     * 识别身份证
     * side：face表示正面、back表示后面（国徽面）
     */
    private fun recognizeIdCard(side: String, imgFile: String) {
        // The side tells the server which face of the card the image shows, and the same value
        // decides the container key below.
        addDisposable(NetWorks.OCRidcard(
            mapOf("side" to side, "imgFile" to imgFile),
            object : CommDataObserver<IdCardInfo>(this) {
                // Each text field is overwritten only when OCR returned a value, so fields the
                // user already typed are kept when recognition leaves them empty.
                override fun onSuccess(info: IdCardInfo) {
                    val blockId = findViewById<View>(R.id.blockId)
                    // Sex is read only from the front face. Both faces are then stored in the
                    // shared container, with "back" under key "2" and any other side under "1".
                    if (side == "face") enterPriseNet.legalSex = info.sex
                    //关联影像
                    ImageAuthContainer.add(IntoAuthNetImage(if (side == "back") "2" else "1", imgFile))

                    //身份证姓名
                    blockId.findViewById<EditText>(R.id.enterprise_idcard_name).setText(
                        if (StringUtils.isEmpty(info.name)) blockId.findViewById<EditText>(R.id.enterprise_idcard_name).text.toString() else info.name
                    )
                    //身份证号
                    blockId.findViewById<EditText>(R.id.enterprise_idcard_account).setText(
                        if (StringUtils.isEmpty(
                                info.num
                            )
                        ) blockId.findViewById<EditText>(R.id.enterprise_idcard_account).text.toString() else info.num
                    )
                    //身份证有效期开始
                    blockId.findViewById<TextView>(R.id.enterprise_idcard_startTime).text =
                        if (StringUtils.isEmpty(info.startDate)) blockId.findViewById<TextView>(
                            R.id.enterprise_idcard_startTime
                        ).text.toString() else DateUtils.formatDate(
                            info.startDate, "yyyyMMdd", "yyyy-MM-dd"
                        )
                    //有效期结束
                    val periodEnd = DateRangePicker.calcPeriodText(info.startDate, info.endDate)
                    // The end field shows text worked out from both OCR dates by DateRangePicker,
                    // and keeps its current text when that result is empty.
                    blockId.findViewById<TextView>(R.id.enterprise_idcard_endTime).text =
                        if (StringUtils.isEmpty(
                                periodEnd
                            )
                        ) blockId.findViewById<TextView>(R.id.enterprise_idcard_endTime).text.toString() else periodEnd
                    //住址
                    blockId.findViewById<EditText>(R.id.enterprise_idcard_address).setText(
                        if (StringUtils.isEmpty(
                                info.address
                            )
                        ) blockId.findViewById<EditText>(R.id.enterprise_idcard_address).text.toString() else info.address
                    )
                    //个人手机号设置焦点
                    blockId.findViewById<EditText>(R.id.enterprise_idcard_mobile).requestFocus()
                }
            }
        ))
    }

    /**
     * Sends the encoded licence image for OCR and, on success, fills the licence block and the
     * legal-person heading. Address and business scope are always overwritten, even with empty
     * values.
     */
    private fun recognizeLicense(imgFile: String) {
        val params = HashMap<String, String>()
        params["imgFile"] = imgFile
        addDisposable(NetWorks.OCRbusinessLicense(
            params,
            object : CommDataObserver<LicenseOCR>(this@EnterPriseInfoAuthAct) {
                override fun onSuccess(licenseOCR: LicenseOCR) {
                    // A name or person containing the marker "FailInRecognition" counts as
                    // unrecognised and gives an empty value. A registration number that is empty
                    // or contains "-" keeps the current field text.
                    if (licenseOCR.success) {
                        //法人代表姓名
                        legalPersonName =
                            if (StringUtils.isEmpty(licenseOCR.person) || licenseOCR.person.contains("FailInRecognition")) "" else licenseOCR.person.toString()

                        //页面提示信息
                        findViewById<TextView>(R.id.tvCountInfow).text =
                            "法人($legalPersonName)信息（营业执照上的经营者就是公司法人）"

                        //营业执照名称
                        findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_businessName).setText(
                            if (StringUtils.isEmpty(licenseOCR.name) || licenseOCR.name.contains("FailInRecognition")) "" else licenseOCR.name
                        )
                        //营业期限开始时间
                        findViewById<View>(R.id.blockLicense).findViewById<TextView>(R.id.enterprise_license_startTime).text =
                            DateUtils.formatDate(
                                licenseOCR.establishDate, "yyyyMMdd", "yyyy-MM-dd"
                            )
                        //营业期限结束时间
                        findViewById<View>(R.id.blockLicense).findViewById<TextView>(R.id.enterprise_license_endTime).text =
                            DateUtils.formatDate(
                                licenseOCR.validPeriod, "yyyyMMdd", "yyyy-MM-dd"
                            )
                        //注册地址
                        findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_registAddress).setText(
                            licenseOCR.address
                        )
                        //经营范围
                        findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_merchantBusinessScope).setText(
                            licenseOCR.business
                        )
                        //营业执照号码
                        findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_code).setText(
                            if (StringUtils.isEmpty(
                                    licenseOCR.regNum
                                ) || licenseOCR.regNum.contains("-")
                            ) findViewById<View>(R.id.blockLicense).findViewById<EditText>(
                                R.id.enterprise_license_code
                            ).text.toString() else licenseOCR.regNum
                        )
                    } else {
                        // The dates are reformatted from yyyyMMdd to yyyy-MM-dd only on the
                        // success path above. For example, 20200115 becomes 2020-01-15.
                        showToast("识别失败")
                    }
                }
            }
        ))
    }

    /**
     * 修改商户 注册信息
     */
    private fun submitEnterpriseAuth() {
        // Reached only after uploadImageList has succeeded.
        showProgress()
        val licView = findViewById<View>(R.id.blockLicense)
        // The company name and the licence name both take the value of the business-name field.
        enterPriseNet.companyName = licView.findViewById<EditText>(R.id.enterprise_license_businessName).text.toString() //企业名称
        enterPriseNet.licenseNo = licView.findViewById<EditText>(R.id.enterprise_license_code).text.toString() //工商注册号
        enterPriseNet.licenseName = licView.findViewById<EditText>(R.id.enterprise_license_businessName).text.toString() //工商注册名称
        enterPriseNet.licenseAddr = licView.findViewById<EditText>(R.id.enterprise_license_registAddress).text.toString() //营业执照地址
        enterPriseNet.licenseOperateRange = licView.findViewById<EditText>(R.id.enterprise_license_merchantBusinessScope).text.toString() //营业执照经营范围
        enterPriseNet.licenseStartDate = licView.findViewById<TextView>(R.id.enterprise_license_startTime).text.toString() //营业执照起始时间
        // The licence end date is passed through DateRangePicker before sending, while the start
        // date is sent exactly as shown.
        enterPriseNet.licenseEndDate = DateRangePicker.toDisplayEndDate(licView.findViewById<TextView>(R.id.enterprise_license_endTime).text.toString()) //营业执照结束时间

        val idView = findViewById<View>(R.id.blockId)
        enterPriseNet.legalName = idView.findViewById<EditText>(R.id.enterprise_idcard_name).text.toString()
        enterPriseNet.legalCertNo = idView.findViewById<EditText>(R.id.enterprise_idcard_account).text.toString()
        enterPriseNet.legalAddr = idView.findViewById<EditText>(R.id.enterprise_idcard_address).text.toString()
        enterPriseNet.legalCertStartDate = idView.findViewById<TextView>(R.id.enterprise_idcard_startTime).text.toString()
        // The ID end date is worked out from both the shown start date and the end field's text,
        // which may hold period text from calcPeriodText instead of a plain date.
        enterPriseNet.legalCertEndDate = DateRangePicker.endDateFromPeriod(
            idView.findViewById<TextView>(R.id.enterprise_idcard_startTime).text.toString(),
            idView.findViewById<TextView>(R.id.enterprise_idcard_endTime).text.toString()
        )
        enterPriseNet.legalCertTel = idView.findViewById<EditText>(R.id.enterprise_idcard_mobile).text.toString()

        // The Gson round trip turns the bean into a map of its serialized fields. Nested or
        // numeric values become Gson's generic types, for example numbers become Double.
        val submitData = Gson().fromJson(Gson().toJson(enterPriseNet), HashMap<String, Any>()::class.java)
        // The container is emptied only after a successful submit, so after a failure the form and
        // the images stay available to try again.
        addDisposable(NetWorks.enterpriseAuth(submitData, object : CommDataObserver<CommonData>(this@EnterPriseInfoAuthAct) {
            override fun onSuccess(commonData: CommonData) {
                ImageAuthContainer.clear()
                openActivity(EnterPriseAuthDebitCardAct::class.java)
                finish()
            }
        }))
    }

    /**
     * On Android M and later, a denied camera permission shows an explanation dialog. Its confirm
     * button requests the permission with code 203, and onRequestPermissionsResult then calls this
     * method again.
     */
    private fun startCameraCapture() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                    DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的照相机用于拍照", "拒绝", "同意") {
                        ActivityCompat.requestPermissions(this@EnterPriseInfoAuthAct, permissionHelper.cameraPermissions, 203)
                    }
                    return
                }
            }
            // The capture path is kept for handlePickedImage. The current imageType is passed
            // along to the capture helper.
            photoPath = CameraCaptureUtils.captureImage(this, imageType)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    /**
     * 商户入驻
     */
    private fun uploadImageList() {
        // Sends every image gathered so far in one call. That includes the images set by OCR
        // callbacks and by edit-mode loading.
        imageLoadNet.imageList = ImageAuthContainer.list
        // An empty channelCode is always sent with this call.
        imageLoadNet.channelCode = ""
        val loadData = Gson().fromJson(Gson().toJson(imageLoadNet), HashMap<String, Any>()::class.java)
        // The enterprise submit is chained here, so its request never starts unless the image
        // upload reports success.
        addDisposable(NetWorks.uploadImages(loadData, object : CommDataNoEncryptObserver<ImageLIstBean>(this) {
            override fun onSuccess(imageType: ImageLIstBean) {
                submitEnterpriseAuth()
            }
        }))
    }

    /**
     * 退出确认
     */
    fun confirmExit() {
        // Both branches ask for confirmation and clear the shared images. Only a new application
        // (not edit mode) returns to the merchant-type selection screen.
        if (isEdit) {
            DialogUtils.showRightClickDialog(this, "温馨提示", getString(com.code.haijiefu.R.string.auth_back_tips), "取消", "确定") {
                ImageAuthContainer.clear()
                finish()
            }
        } else {
            DialogUtils.showRightClickDialog(this, "温馨提示", getString(com.code.haijiefu.R.string.enterprise_back_cleardata), "取消", "确定") {
                openActivity(SelectMerTypeAct::class.java)
                ImageAuthContainer.clear()
                finish()
            }
        }
    }

    /**
     * 加载商户信息
     */
    fun loadMerchantInfo() {
        // Fills the form and enterPriseNet from the server record. The images arrive later than
        // the text, because each is downloaded separately.
        addDisposable(NetWorks.queryMerch(null, object : CommDataObserver<MerchantBean>(this) {
            override fun onSuccess(enterpriseInfo: MerchantBean) {
                // Only image types 1, 2 and 7 are used, and other types are ignored. Each image is
                // added to the container only once its download finishes, so "Next" can report a
                // missing image until then.
                enterpriseInfo.imageList.forEach { item ->
                    when (item.imageType) {
                        "1" -> {
                            // The downloaded bitmap is re-encoded in the same way as a new photo
                            // before it is stored, so upload treats loaded and newly taken images
                            // alike.
                            Glide.with(this@EnterPriseInfoAuthAct).asBitmap().load(item.imagePath).into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    findViewById<ImageView>(R.id.legalZ).setImageBitmap(resource)
                                    ImageAuthContainer.add(IntoAuthNetImage(item.imageType, BitmapUtils.smallBitmapToString(resource).replace("\n", "")))
                                }
                            })
                        }
                        "2" -> {
                            Glide.with(this@EnterPriseInfoAuthAct).asBitmap().load(item.imagePath).into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    findViewById<ImageView>(R.id.legalF).setImageBitmap(resource)
                                    ImageAuthContainer.add(IntoAuthNetImage(item.imageType, BitmapUtils.smallBitmapToString(resource).replace("\n", "")))
                                }
                            })
                        }
                        "7" -> {
                            Glide.with(this@EnterPriseInfoAuthAct).asBitmap().load(item.imagePath).into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    findViewById<ImageView>(R.id.businessLicense).setImageBitmap(resource)
                                    ImageAuthContainer.add(IntoAuthNetImage(item.imageType, BitmapUtils.smallBitmapToString(resource).replace("\n", "")))
                                }
                            })
                        }
                    }
                }

                //商户信息
                val merchant = enterpriseInfo.merchant
                // Restoring the area names here makes the location picker usable straight away,
                // because openAreaPickerPage checks cityName.
                enterPriseNet.positionAddr = merchant.positionAddr
                findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_merchantBusinessAddress).setText(
                    merchant.positionAddr
                )
                findViewById<View>(R.id.blockLicense).findViewById<TextView>(R.id.enterprise_license_businessClass).setText(
                    merchant.mccName
                )
                findViewById<View>(R.id.blockLicense).findViewById<TextView>(R.id.enterprise_license_businessarea).setText(
                    merchant.provinceName + merchant.cityName + merchant.countryName
                )
                // Only grades "A" and "B" fill the type text. Any other grade leaves it blank, and
                // validation will then ask for a type.
                if (merchant.grade == "A") {
                    findViewById<View>(R.id.blockLicense).findViewById<TextView>(R.id.enterprise_merchant_type).setText(
                        "企业"
                    )
                }
                if (merchant.grade == "B") {
                    findViewById<View>(R.id.blockLicense).findViewById<TextView>(R.id.enterprise_merchant_type).setText(
                            "个体工商户"
                        )
                }

                //merchant
                enterPriseNet.apply {
                    // Copies the codes and names so the next submit resends them unchanged unless
                    // the user picks new ones.
                    province = merchant.province
                    provinceName = merchant.provinceName
                    city = merchant.city
                    cityName = merchant.cityName
                    country = merchant.country
                    countryName = merchant.countryName
                    longitude = merchant.longitude
                    latitude = merchant.latitude
                    mcc = merchant.mcc
                    mccName = merchant.mccName
                    merchantGrade = merchant.grade
                }

                //merchantDetail
                val merchantDetail = enterpriseInfo.merchantDetail
                // Sex is not shown on screen and only travels through enterPriseNet, as it does
                // with ID OCR.
                enterPriseNet.legalSex = merchantDetail.legalSex

                val blockId = findViewById<View>(R.id.blockId)
                blockId.findViewById<EditText>(R.id.enterprise_idcard_name).setText(if (StringUtils.isEmpty(merchantDetail.legalName)) "" else merchantDetail.legalName)
                blockId.findViewById<EditText>(R.id.enterprise_idcard_account).setText(if (StringUtils.isEmpty(merchantDetail.legalCertNo)) "" else merchantDetail.legalCertNo)
                blockId.findViewById<TextView>(R.id.enterprise_idcard_startTime).setText(if (StringUtils.isEmpty(merchantDetail.legalCertStartDate)) "" else merchantDetail.legalCertStartDate)
                //更新身份证有效期结束时间
                val periodEnd = DateRangePicker.calcPeriodText(merchantDetail.legalCertStartDate, merchantDetail.legalCertEndDate)
                // The stored start and end dates are converted back into the end-field text the
                // picker uses.
                blockId.findViewById<TextView>(R.id.enterprise_idcard_endTime).setText(if (StringUtils.isEmpty(periodEnd)) "" else periodEnd)
                blockId.findViewById<EditText>(R.id.enterprise_idcard_address).setText(if (StringUtils.isEmpty(merchantDetail.legalAddr)) "" else merchantDetail.legalAddr)
                blockId.findViewById<EditText>(R.id.enterprise_idcard_mobile).setText(if (StringUtils.isEmpty(merchantDetail.legalTel)) "" else merchantDetail.legalTel)

                //法人代表姓名
                val legalName = if (StringUtils.isEmpty(merchantDetail.legalName)) "" else merchantDetail.legalName
                //页面提示信息
                findViewById<TextView>(R.id.tvCountInfow).text = "法人($legalName)信息（营业执照上的经营者就是公司法人）"

                //营业执照
                findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_businessName).setText(
                    if (StringUtils.isEmpty(
                            merchantDetail.licenseName
                        )
                    ) "" else merchantDetail.licenseName
                )
                findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_code).setText(
                    if (StringUtils.isEmpty(
                            merchantDetail.licenseNo
                        )
                    ) "" else merchantDetail.licenseNo
                )
                // The licence end date goes through formatLongTerm before display. This is the
                // reverse direction of toDisplayEndDate used on submit.
                findViewById<View>(R.id.blockLicense).findViewById<TextView>(R.id.enterprise_license_startTime).setText(merchantDetail.licenseStartDate)
                findViewById<View>(R.id.blockLicense).findViewById<TextView>(R.id.enterprise_license_endTime).setText(DateRangePicker.formatLongTerm(merchantDetail.licenseEndDate))
                findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_registAddress).setText(merchantDetail.licenseAddr)
                findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_merchantBusinessScope).setText(merchantDetail.licenseOperateRange)
            }
        }))
    }

    /**
     * 1.加载县级城市区域，并自动匹配
     */
    fun loadCountyArea(countyname: String) {
        // Lists the districts of the currently chosen city and picks the one whose name matches
        // exactly.
        val params: MutableMap<String, String> = HashMap()
        params["parentCode"] = enterPriseNet.city
        addDisposable(NetWorks.country(params, object : CommDataObserver<Area>(this) {
            override fun onSuccess(list: List<Area>) {
                // When no name matches, the district stays as it was. When one matches, its code
                // and name replace the stored district and the area text is rebuilt.
                list.forEach { area ->
                    if (countyname == area.areaName) {
                        enterPriseNet.country = area.areaCode
                        enterPriseNet.countryName = area.areaName

                        //更新页面商户信息展示区域信息
                        val licView = findViewById<View>(R.id.blockLicense)
                        val merTypeTxt = licView.findViewById<TextView>(R.id.enterprise_license_businessarea)
                        merTypeTxt.text = enterPriseNet.provinceName + enterPriseNet.cityName + enterPriseNet.countryName
                    }
                }
            }
        }))
    }

    /**
     * Only RESULT_OK results are handled. Codes 104, 110, 112 and 122 come from the pickers
     * started in this screen, and every other code is treated as a camera capture for the current
     * imageType.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // The album result is resolved to a file path and decoded from there, so it takes
                // the same applyImageBitmap path as a camera photo.
                104 -> { //从相册中选择图片
                    var imgUri: Uri? = null
                    if (null != data) imgUri = data.data
                    val bitmap = BitmapUtils.loadBitmap(UriUtils.getPath(this, imgUri))
                    applyImageBitmap(imageType, bitmap)
                }
                // The three Area extras are required once the result is OK. The district name may
                // be null and is then shown as nothing.
                110 -> { //选择省市区
                    if (data != null) {
                        val merchantProvince = data.extras?.getSerializable("selectedProvince") as Area
                        val merchantCity = data.extras?.getSerializable("selectedCity") as Area
                        val merchantArea = data.extras?.getSerializable("selectedCountry") as Area
                        findViewById<View>(R.id.blockLicense).findViewById<TextView>(R.id.enterprise_license_businessarea).setText(
                            merchantProvince.areaName + merchantCity.areaName + (merchantArea.areaName ?: "")
                        )
                        // A new province, city or district makes the old detailed address and
                        // coordinates stale. The address field is cleared just below.
                        enterPriseNet.apply {
                            this.province = merchantProvince.areaCode
                            this.provinceName = merchantProvince.areaName
                            this.city = merchantCity.areaCode
                            this.cityName = merchantCity.areaName
                            this.country = merchantArea.areaCode
                            this.countryName = merchantArea.areaName
                        }
                        //省市区信息设置成功后，情况商户地址
                        findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_merchantBusinessAddress).setText("")
                    }
                }
                // Stores the picked address and coordinates, then works out the district name from
                // the result so the stored area can follow the map choice.
                112 -> { //选择地址
                    val address = data?.getStringExtra("address")
                    // The coordinates are copied to both the activity fields and enterPriseNet.
                    longitude = data?.getStringExtra("longitude").toString()
                    latitude = data?.getStringExtra("latitude").toString()
                    enterPriseNet.latitude = latitude
                    enterPriseNet.longitude = longitude
                    findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_merchantBusinessAddress).setText(
                        address
                    )
                    //设置address
                    enterPriseNet.positionAddr =
                        findViewById<View>(R.id.blockLicense).findViewById<EditText>(R.id.enterprise_license_merchantBusinessAddress).text.toString()

                    //获取选择的县级区域的名称，方便联动
                    val countyAddr = data?.getStringExtra("district")
                    // The "adName" extra is preferred. The "district" text is used only when
                    // adName is empty.
                    val adName = data?.getStringExtra("adName")
                    var countyName = ""
                    if (StringUtils.isEmpty(adName)) {
                        if (!StringUtils.isEmpty(countyAddr) && countyAddr != null) {
                            // The city name is removed from the front of the district text, and
                            // the match is case sensitive. For example, with cityName "Hangzhou"
                            // and district "HangzhouXihu", the index is 0 and the result is
                            // "Xihu". When the city is not found, the whole text is kept.
                            val index = countyAddr.indexOf(enterPriseNet.cityName, 0, false)
                            countyName = countyAddr.substring(if (index != -1) enterPriseNet.cityName.length + index else 0)
                        }
                    } else {
                        countyName = adName!!
                    }
                    // A lookup is made only when the name differs from the stored district. That
                    // avoids a request when the user stays in the same district.
                    if (countyName != enterPriseNet.countryName) {
                        loadCountyArea(countyName)
                    }
                }
                // The MCC picker must return a serializable "merchantMCC" extra. Its name is shown
                // and its code and name go into enterPriseNet.
                122 -> {
                    data?.let {
                        val merMcc = it.extras?.getSerializable("merchantMCC") as MerchantMCC
                        findViewById<View>(R.id.blockLicense).findViewById<TextView>(R.id.enterprise_license_businessClass).setText(merMcc.mccName)
                        enterPriseNet.apply {
                            mcc = merMcc.mcc
                            mccName = merMcc.mccName
                        }
                    }
                }
                else -> handlePickedImage(data, imageType)
            }
        }
    }

    /**
     * Every back action, including the top bar's back button, goes through the exit confirmation,
     * which is the only place that finishes the screen.
     */
    override fun onBackPressed() {
        confirmExit()
    }

    /**
     * The back key is consumed on both key down and key up, but the dialog is shown only on key
     * up, so one press gives one dialog.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) onBackPressed()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Clears the shared image container, so images are not carried over to the next time the
     * screen opens.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImageAuthContainer.clear()
    }

    /**
     * A result of 2 from the helper means granted. The matching action is then retried: 202 for
     * the album and 203 for the camera.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        val retResult = permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)
        if (retResult == 2) { //成功
            when (requestCode) {
                202 -> {
                    openGalleryPicker()
                }
                203 -> {
                    startCameraCapture()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Like the camera flow, it checks storage permission on M and later, explains and requests
     * with code 202, and returns. The onRequestPermissionsResult callback calls it again once the
     * permission is granted.
     */
    fun openGalleryPicker() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                    DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的相册用于上传图片", "拒绝", "同意") {
                        ActivityCompat.requestPermissions(this@EnterPriseInfoAuthAct, permissionHelper.storagePermissions, 202)
                    }
                    return
                }
            }
            // Opens a picker limited to images. Its result comes back under request code 104 in
            // onActivityResult.
            val getAlbum = Intent(Intent.ACTION_PICK)
            getAlbum.type = "image/*"
            startActivityForResult(getAlbum, 104)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }
}
