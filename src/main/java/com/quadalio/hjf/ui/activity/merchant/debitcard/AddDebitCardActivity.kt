/*
 * Collects a settlement bank account for the merchant and submits it. On creation two requests
 * fill the account-holder names and decide whether the account type may be changed. Province and
 * city (request 110) and head bank or sub-branch (request 113) come back through onActivityResult.
 * The chosen codes are kept in view tags and in the two Area fields. Photos come from the camera
 * (103) or gallery (104), are tagged with the imageType set by the tapped image view,
 * Base64-encoded into imageContainer, and for type 3 also sent to OCR to fill the card number. The
 * next-step button runs validateInput and then submitBankCard, which builds the request from view
 * text, tags and the filtered images.
 */
package com.quadalio.hjf.ui.activity.merchant.debitcard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.core.app.ActivityCompat
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AddDebit
import com.quadalio.hjf.common.bean.Area
import com.quadalio.hjf.common.bean.BankCardInfo
import com.quadalio.hjf.common.bean.BankType
import com.quadalio.hjf.common.bean.ImageMerchantOpenContainer
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.MerchanAuth
import com.quadalio.hjf.common.bean.MerchantBean
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerSplitAutoActivity
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedSubBankActivity
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedTypeBankActivity
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_change_debitcard.*

class AddDebitCardActivity : BaseActivity() {
    // Set together from the 110 result. The sub-branch picker refuses to open while either is
    // null, and submitBankCard dereferences both with !!.
    private var merchantProvinceBank: Area? = null
    private var merchantCityBank: Area? = null
    // The file type for the next captured or picked image. The idz tap sets it to 3 and the
    // inopenxuke tap sets it to 16 before the picture dialog opens. onActivityResult reads it for
    // results 103 and 104, so an image is tagged with whichever view was tapped last.
    var imageType: Int = 0
    private val permissionHelper by lazy { PermissionHelper(this@AddDebitCardActivity) }
    // Holds the encoded images keyed by file type. It is cleared on create and destroy, checked
    // with exist() in validateInput and filtered by type in submitBankCard.
    private val imageContainer by lazy { ImageMerchantOpenContainer() }
    // Filled by loadMerchantStatus and shown in the name field when the open option is chosen.
    // legalName is filled by loadMerchantInfo and shown when self is chosen.
    var merchantName:String=""
    var legalName:String=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_debitcard)
        imageContainer.clear()
        // These strings are also the keys matched in the item click listener below. Changing one
        // without the other makes that option do nothing.
        val clickList = arrayListOf<String>().apply {
            add("相机拍照")
            add("从手机相册中选择")
        }
        // One dialog instance serves both image views; only imageType tells their results apart.
        val myDialogImagePhotoHandler = BottomRecyclerDialog.newInstance(clickList)
            .apply {
                setItemClickListener { item ->
                    when (item) {
                        "相机拍照" -> {
                            openCamera()
                        }

                        "从手机相册中选择" -> {
                            openGallery()
                        }
                    }
                }
            }
        // Both replies update fields and views. loadMerchantInfo writes legalName into the name
        // field whatever account type is selected at that moment.
        loadMerchantInfo()
        loadMerchantStatus()
        rl_area_.setOnClickListener {
            // ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            // The time check is skipped for a Checkable view. Example: a click at 1000 ms is
            // stored; a click at 1500 ms gives 500, which is not over 800, so it is ignored; a
            // click at 1900 ms gives 900 and passes.
            if (currentTimeMillis - getViewTagLong(rl_area_) > 800L || rl_area_ is Checkable) {
                setViewTagLong(rl_area_, currentTimeMillis)
                // Result 110 sets both Area fields and clears the sub-branch, because a branch
                // chosen for the old city no longer applies.
                startActivityForResult(
                    Intent(this, RecyclerSplitAutoActivity::class.java)
                        .putExtra("class_name", "省市选择"),
                    110
                )
            }
        }
        rl_bank.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(rl_bank) > 800L || rl_bank is Checkable) {
                setViewTagLong(rl_bank, currentTimeMillis)
                // The sub-branch picker also uses 113. onActivityResult tells them apart by the
                // "type" extra: "1" for head bank, "2" for sub-branch.
                startActivityForResult(Intent(this, SelectedTypeBankActivity::class.java), 113)
            }
        }
        card_no.setEnabled(true)
        // Switching type changes the hint, the shown name and which upload group is visible.
        // Images already captured stay in imageContainer; submitBankCard drops the ones that do
        // not fit the type.
        rgCountType.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.open -> {
                    card_no.setHint("请输入银行卡号")
                    card_no.setEnabled(true)
                    name.text=merchantName
                    publicGroup.visibility=View.VISIBLE
                    selfGroup.visibility=View.GONE
                }
                R.id.self -> {
                    card_no.setEnabled(true)
                    card_no.setHint("可图片自动识别")
                    publicGroup.visibility=View.GONE
                    selfGroup.visibility=View.VISIBLE
                    name.text=legalName
                }
            }
        }
        rl_subbank.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(rl_subbank) > 800L || rl_subbank is Checkable) {
                setViewTagLong(rl_subbank, currentTimeMillis)
                // The sub-branch list depends on the city and the head bank, so both must be
                // chosen first; each missing one shows its own toast.
                if (merchantProvinceBank == null || merchantCityBank == null) {
                    showToast("请先选择省市区")
                    return@setOnClickListener
                }
                if (StringUtils.isEmpty(tv_bank_name.tag?.toString())) {
                    showToast("请先选择开户行总行")
                    return@setOnClickListener
                }
                val intent = Intent(this@AddDebitCardActivity, SelectedSubBankActivity::class.java)
                val bundle = Bundle()
                // The tag holds the head bank typeCode saved from a type "1" result of request
                // 113.
                bundle.putString("typeCode", tv_bank_name.tag.toString())
                bundle.putSerializable("merchantCityBank", merchantCityBank)
                bundle.putSerializable("merchantProvinceBank", merchantProvinceBank)
                intent.putExtras(bundle)
                startActivityForResult(intent, 113)
            }
        }
        next_step.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(next_step) > 800L || next_step is Checkable) {
                setViewTagLong(next_step, currentTimeMillis)
                if (validateInput()) {
                    submitBankCard()
                }
            }
        }
        // Type 3 is the bank card front photo. Its image is also sent to recognizeBankCard.
        idz.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(idz) > 800L || idz is Checkable) {
                setViewTagLong(idz, currentTimeMillis)
                imageType = 3
                myDialogImagePhotoHandler.show(supportFragmentManager, "")
            }
        }
        // Type 16 is the account licence photo required when self is not checked.
        inopenxuke.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(inopenxuke) > 800L || inopenxuke is Checkable) {
                setViewTagLong(inopenxuke, currentTimeMillis)
                imageType = 16
                myDialogImagePhotoHandler.show(supportFragmentManager, "")
            }
        }
    }
    @SuppressLint("SetTextI18n")
    private fun loadMerchantInfo() {
        addDisposable(
            NetWorks.queryMerch(
                null, object :
                    CommDataObserver<MerchantBean>(this@AddDebitCardActivity, false) {
                    // Overwrites the name field even when the open option is active, which
                    // otherwise shows merchantName.
                    override fun onSuccess(merchantBean: MerchantBean) {
                        legalName=merchantBean.merchantDetail.legalName
                        name.text = legalName
                    }
                }
            )
        )
    }

    private fun submitBankCard() {
        // Only images that match the account type are sent. With self checked, types "3" and "4"
        // are kept; otherwise only "16" is kept.
        val netImages = mutableListOf<IntoAuthNetImage>()
        imageContainer.list.forEach {
            if (rgCountType.checkedRadioButtonId == R.id.self) {
                if (it.fileType == "3"
                    ||
                    it.fileType == "4"
                ) {
                    netImages.add(it)
                }
            } else {
                if (it.fileType == "16") {
                    netImages.add(it)
                }
            }
        }
        val queryMap = HashMap<String, Any>()
        queryMap["accountType"] = if (rgCountType.checkedRadioButtonId == R.id.self) "S" else "G"
        // Spaces entered or filled in by OCR are removed, e.g. "6222 0000 1111" becomes
        // "622200001111".
        queryMap["bankAccountNo"] = card_no.text.toString().replace(" ", "")
        queryMap["mobile"] = iphone_no.text.toString().trim()
        queryMap["bankBranch"] = tv_subbank_name.text.toString()
        // The tag holds bankChannelNo from a type "2" result of request 113. It is reset to ""
        // whenever the area or head bank changes.
        queryMap["bankChannelNo"] = tv_subbank_name.tag.toString()
        // Relies on the 110 result having set both Area fields; a null here throws.
        queryMap["province"] = merchantProvinceBank!!.areaCode
        queryMap["city"] = merchantCityBank!!.areaCode
        queryMap["cardType"] = "1"
        queryMap["bankName"] = tv_bank_name.text.toString()
        queryMap["typeCode"] = tv_bank_name.tag.toString()
        queryMap["imageList"] = netImages
        addDisposable(
            NetWorks.addBankCard(
                queryMap,
                object : CommDataObserver<AddDebit>(this@AddDebitCardActivity) {
                    // Only success is handled here: a toast, then the screen closes. Error replies
                    // are left to CommDataObserver.
                    override fun onSuccess(add: AddDebit) {
                        showToast("添加成功！")
                        finish()
                    }
                }
            )
        )
    }

    // Checks run in order and stop at the first failure, which shows its toast and returns false.
    // The required photo depends on the account type. The sub-branch check uses the tag, so a
    // branch cleared by an area or head bank change must be picked again.
    private fun validateInput(): Boolean {
        if (rgCountType.checkedRadioButtonId == R.id.self) {
            if (!imageContainer.exist("3")) {
                showToast("请拍摄银行卡正面照片")
                return false
            }
        } else {
            if (!imageContainer.exist("16")) {
                showToast("请拍摄开户许可证照片")
                return false
            }
        }
        // No toast is shown here when the card number check fails.
        if (!card_no.isValid()) {
            return false
        }
        if (tv_area_name.text.toString().isBlank()) {
            showToast("请选择开户所在地")
            return false
        }
        if (tv_bank_name.tag?.toString().isNullOrBlank()) {
            showToast("请选择总行")
            return false
        }
        if (tv_subbank_name.tag?.toString().isNullOrBlank()) {
            showToast("请选择支行")
            return false
        }

        if (rgCountType.checkedRadioButtonId == R.id.self) {
            // Only the self type needs a phone number, and it must be exactly 11 characters after
            // trimming.
            if (iphone_no.text.toString().trim().length != 11) {
                showToast("请输入11位手机号码！")
                return false
            }
        }
        return true
    }

    private fun openCamera() {
        try {
            // Runtime permissions exist from Android M. If any camera permission is denied, an
            // explanation dialog is shown and the method returns. Agreeing requests code 203, and
            // onRequestPermissionsResult calls openCamera again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val cameraPermissions = permissionHelper.cameraPermissions
                if (permissionHelper.hasDeniedPermission(*cameraPermissions)) {
                    // dialog弹框提示，直接返回授予权限
                    DialogUtils.showRightClickDialog(
                        this@AddDebitCardActivity, "提示",
                        "允许本应用访问您的照相机用于拍照", "拒绝", "同意"
                    ) {
                        ActivityCompat.requestPermissions(
                            this, permissionHelper.cameraPermissions,
                            203
                        )
                    }
                    return
                }
            }
            // The path is kept so that result 103 can load the picture from the file when the
            // camera returns no "data" bitmap.
            this@AddDebitCardActivity.photoPath =
                CameraCaptureUtils.captureImage(this@AddDebitCardActivity, 103)
        } catch (exception: java.lang.Exception) {
            // Any exception while launching the camera shows this permission hint instead of
            // crashing.
            showToast("请设置访问相机的权限！")
        }
    }

    fun openGallery() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val storagePermissions = permissionHelper.storagePermissions
                // Same flow as openCamera, but for storage permissions with request code 202.
                if (permissionHelper.hasDeniedPermission(*storagePermissions)) {
                    // dialog弹框提示，直接返回授予权限
                    DialogUtils.showRightClickDialog(
                        this@AddDebitCardActivity, "提示",
                        "允许本应用访问您的相册用于上传图片", "拒绝", "同意"
                    ) {
                        ActivityCompat.requestPermissions(
                            this@AddDebitCardActivity, permissionHelper.storagePermissions,
                            202
                        )
                    }
                    return
                }
            }
            val intent =
                Intent(Intent.ACTION_PICK)
            // ACTION_PICK limited to images. The chosen Uri comes back as data.data under request
            // 104.
            intent.type = "image/*"
            this@AddDebitCardActivity.startActivityForResult(
                intent,
                104
            )
        } catch (exception: java.lang.Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so earlier selections and images stay
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // camera capture
                103 -> {
                    this@AddDebitCardActivity.handleCaptureResult(
                        data,
                        this@AddDebitCardActivity.imageType
                    )
                }

                // gallery pick
                104 -> {
                    // The picked Uri is turned into a file path and loaded as a bitmap before
                    // being encoded by addImage.
                    this@AddDebitCardActivity.addImage(
                        this@AddDebitCardActivity.imageType,
                        BitmapUtils.loadBitmap(
                            UriUtils.getPath(
                                this@AddDebitCardActivity,
                                data?.data
                            )
                        )
                    )
                }

                // province and city selection
                110 -> {
                    // Both the intent and its extras are assumed present; a missing one throws
                    // here.
                    val bundle = data!!.extras
                    merchantProvinceBank =
                        bundle!!.getSerializable("selectedProvince") as Area?
                    merchantCityBank = bundle.getSerializable("selectedCity") as Area?
                    tv_area_name.text =
                        merchantProvinceBank?.areaName + merchantCityBank?.areaName
                    // The tag is cleared as well as the text, so validateInput reports the missing
                    // branch.
                    tv_subbank_name.text = ""
                    tv_subbank_name.tag = ""
                }

                // head bank or sub-branch selection
                113 -> {
                    val bundle = data!!.extras
                    // "1" comes from SelectedTypeBankActivity (head bank) and "2" from
                    // SelectedSubBankActivity (sub-branch). Any other value changes nothing.
                    if (bundle?.getString("type") == "1") {
                        val selectedAreaCode = bundle.get(
                            "selectedBankType"
                        ) as BankType
                        tv_bank_name.text = selectedAreaCode.typeName
                        tv_bank_name.tag = selectedAreaCode.typeCode
                        // A new head bank makes the chosen sub-branch invalid, so it is cleared.
                        tv_subbank_name.text = ""
                        tv_subbank_name.tag = ""
                    } else if (bundle?.getString("type") == "2") {
                        val selectedAreaCode = bundle.get(
                            "selectedSubBank"
                        ) as BankType
                        tv_subbank_name.text = selectedAreaCode.bankName
                        tv_subbank_name.tag = selectedAreaCode.bankChannelNo
                    }
                }
            }
        }
    }

    // Set by openCamera when the capture is launched. It is read when the camera result has no
    // bitmap in its extras.
    private var photoPath: String = ""
    private fun handleCaptureResult(data: Intent?, type: Int) {
        // With no "data" bitmap extra the picture is read from photoPath, saved when the camera
        // was launched. Otherwise the bitmap comes from the "data" extra.
        if (data == null || data.extras?.get("data") !is Bitmap) {
            this@AddDebitCardActivity.addImage(
                type,
                BitmapUtils.loadBitmap(this@AddDebitCardActivity.photoPath)
            )
            return
        }
        val extras = data.extras
        val bitmap = extras?.get("data") as Bitmap
        this@AddDebitCardActivity.addImage(type, bitmap)
    }

    private fun addImage(type: Int, bitmap: Bitmap) {
        // Line breaks are removed from the Base64 text. If the result is empty, the image is
        // dropped: no container entry, no preview and no OCR.
        val compressToBase64 = BitmapUtils.compressToBase64(bitmap)
        val s = compressToBase64.replace("\n", "")
        if (!StringUtils.isEmpty(s)) {
            imageContainer.add(IntoAuthNetImage(type.toString(), s))
            when (type) {
                3 ->{
                    idz.setImageBitmap(bitmap)
                    // Sends the same encoded string to OCR, which fills card_no when it replies.
                    recognizeBankCard(s)
                }
                16 -> inopenxuke.setImageBitmap(bitmap)
                else -> {}
            }
        }
    }

    private fun loadMerchantStatus() {
        addDisposable(
            NetWorks.queryStatus(
                null,
                object : CommDataObserver<MerchanAuth>(this@AddDebitCardActivity) {
                    override fun onSuccess(merInfo: MerchanAuth) {
                        merchantName=merInfo.merchantName
                        // Grade "C" locks the type to self. Checking self triggers the rgCountType
                        // listener, which shows the self group, the legal name and the
                        // auto-recognize hint.
                        if(merInfo.grade=="C") {
                            open.setEnabled(false)
                            self.setEnabled(false)
                            self.isChecked=true
                        }else{
                            open.setEnabled(true)
                            self.setEnabled(true)
                        }
                    }
                }
            )
        )
    }
    private fun recognizeBankCard(base64Image: String)
    {
        var queryMap = HashMap<String, String>()
        queryMap["imgFile"] = base64Image
        addDisposable(
            NetWorks.OCRbankcard(
                queryMap,
                object : CommDataObserver<BankCardInfo>(this@AddDebitCardActivity) {
                    override fun onSuccess(info: BankCardInfo) {
                        // An empty OCR result clears card_no, so a number typed before taking the
                        // photo is lost.
                        if(!StringUtils.isEmpty(info.cardNum))
                        {
                            val cardno = card_no
                            cardno.setText(info.cardNum)
                        }else{
                            card_no.setText("")
                        }
                    }
                }
            )
        )
    }
    override fun onDestroy() {
        super.onDestroy()
        // Drops the encoded images when the screen is destroyed.
        imageContainer.clear()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The original action runs again only when the helper returns 2. Any other result does
        // nothing here.
        when (permissionHelper.handlePermissionResult(
            this@AddDebitCardActivity,
            requestCode,
            permissions,
            grantResults
        )) {
            2 -> when (requestCode) {
                // camera permission request
                203 -> {
                    this@AddDebitCardActivity.openCamera()
                }

                // storage permission request
                202 -> {
                    this@AddDebitCardActivity.openGallery()
                }
            }

            else -> {}
        }
        // The base handler is called after the retry has been triggered.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
