/*
 * Collects a company's new settlement bank account and sends it to the server. The user either
 * enters their own card, with a bank-card photo read by OCR, or enters a corporate account with an
 * opening-licence photo. Photos go through a token request, then an upload, and are recorded in
 * the process-wide ImageAuthContainer under keys "4" and "11". Province, city and bank choices
 * come back from selector screens through onActivityResult and are kept in fields. The Next button
 * validates the checked account type, requires the agreement box, then merges the fields into one
 * request.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.quadalio.hjf.R
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.ToastUtils
import com.quadalio.hjf.util.TokenRequester
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.Area
import com.quadalio.hjf.common.bean.BankCardInfo
import com.quadalio.hjf.common.bean.BankType
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.EnterPriseNet
import com.quadalio.hjf.common.bean.IdCardInfo
import com.quadalio.hjf.common.bean.ImageAuthContainer
import com.quadalio.hjf.common.bean.ImageLoadNet
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.Token
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerSplitAutoActivity
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedBankActivity
import com.quadalio.hjf.ui.view.TopView
import com.google.gson.Gson

/**
 * 企业结算信息变更
 */
class ChangeEnterPriseSettleAct : BaseActivity() {

    /**
     * Holds 1 (bank card) or 10 (opening licence), set by the image click handlers before
     * capturePhoto; the same value is read again when the camera result arrives, so it must not
     * change in between.
     */
    private var captureType = 0 // 拍照类型
    private lateinit var enterPriseInfo: EnterPriseNet
    /**
     * Set only from a selector result whose type is "1". Both it and selectedCity must be non-null
     * before either bank-name field will open the bank selector, and both are passed into that
     * selector.
     */
    private var selectedProvince: Area? = null
    private var selectedCity: Area? = null
    /**
     * Set together with selectedSubBank from a selector result whose type is "2"; submitSettlement
     * sends the type name and code, or "" if nothing was chosen.
     */
    private var selectedBankType: BankType? = null
    private var selectedSubBank: BankType? = null
    private val imageLoadNet by lazy { ImageLoadNet() }
    private val permissionHelper by lazy { PermissionHelper(this) }

    private var donorName = ""
    private var legalName = ""
    private var openName = ""
    /**
     * Path returned by CameraCaptureUtils.captureImage; read back when the camera result has no
     * Bitmap under "data".
     */
    private var capturedImagePath = ""


    /**
     * Only the block for the checked radio button is checked, and only the first failing rule is
     * shown as a toast. If neither "open" nor "self" is checked, the message is "" and validation
     * passes. Photo rules look up the keys that the upload callbacks store: "11" for the opening
     * licence and "4" for the bank card.
     */
    private fun validateBankInfo(): Boolean {
        val message = when {
            findViewById<RadioButton>(R.id.open).isChecked -> {
                when {
                    findViewById<View>(R.id.blockBankOpen).findViewById<EditText>(R.id.bankno_open).text.isBlank() -> "请输入结算账号"
                    findViewById<View>(R.id.blockBankOpen).findViewById<TextView>(R.id.area_name_open).text.isBlank() -> "请选择开户行所在地"
                    findViewById<View>(R.id.blockBankOpen).findViewById<TextView>(R.id.bank_nameopen).text.isBlank() -> "请选择开户行支行"
                    ImageAuthContainer.exist("11") == false -> "请拍摄开户许可证照片"
                    else -> ""
                }
            }

            findViewById<RadioButton>(R.id.self).isChecked -> {
                when {
                    findViewById<View>(R.id.blockBank).findViewById<EditText>(R.id.jiesuanka).text.isBlank() -> "请输入结算账号"
                    findViewById<View>(R.id.blockBank).findViewById<TextView>(R.id.area_name).text.isBlank() -> "请选择开户行所在地"
                    findViewById<View>(R.id.blockBank).findViewById<TextView>(R.id.bank_name).text.isBlank() -> "请选择开户行支行"
                    findViewById<View>(R.id.blockBank).findViewById<EditText>(R.id.phone_nu).text.isBlank() -> "请输入银行预留手机号"
                    ImageAuthContainer.exist("4") == false -> "请上传银行卡照片"
                    else -> ""
                }
            }

            else -> ""
        }
        // A non-blank message means one rule failed; the caller then skips the agreement check and
        // submission.
        if (!message.isBlank()) {
            ToastUtils.showToast(this, message)
            return false
        }
        return true
    }

    /**
     * Walks the whole tree depth-first, so EditTexts nested in any number of groups lose focus,
     * not only direct children.
     */
    private fun clearFocusRecursive(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            when (child) {
                is ViewGroup -> clearFocusRecursive(child)
                is EditText -> child.clearFocus()
            }
        }
    }

    /**
     * The single submit entry used by the Next button after validation and the agreement check
     * have passed.
     */
    private fun submitForm() {
        submitSettlement()
    }

    /**
     * Any Bitmap returned under the "data" extra wins. Otherwise, and also when there are no
     * extras at all, the image is loaded from the file path saved by capturePhoto.
     */
    private fun handleCaptureResult(data: Intent?, type: Int) {
        if (data != null && data.extras != null) {
            val bitmap = data.extras!!["data"] as? Bitmap ?: BitmapUtils.loadBitmap(capturedImagePath)
            handleCaptureBitmap(type, bitmap)
        } else {
            val bitmap =
                BitmapUtils.loadBitmap(capturedImagePath)
            handleCaptureBitmap(type, bitmap)
        }
    }

    private fun handleCaptureBitmap(type: Int, bitmap: Bitmap) {
        // Newlines are stripped so the Base64 text is sent as one unbroken string.
        val bitmapString = BitmapUtils.compressToBase64(bitmap)
        val cleanedBitmapString =
            bitmapString.replace("\n", "")

        // Only types 1 and 10 lead to an upload; any other value, or an empty encoded string,
        // drops the photo silently.
        when (type) {
            1 -> {
                if (!StringUtils.isEmpty(cleanedBitmapString)) {
                    uploadBankCardImage(cleanedBitmapString)
                }
            }

            10 -> {
                if (!StringUtils.isEmpty(cleanedBitmapString)) {
                    uploadOpenLicense(cleanedBitmapString)
                }
            }
        }
    }

    private fun uploadBankCardImage(bitmapString: String) {
        // The image is uploaded only after a token arrives; the callback hands the token result on
        // to the OCR request.
        TokenRequester.getInstance().requestToken(this@ChangeEnterPriseSettleAct, "65") { data ->
            recognizeBankCard(bitmapString, data)
        }
    }

    private fun recognizeBankCard(bitmapString: String, data: Any?) {
        // The token callback delivers Any?, so it is cast to Token here.
        val token = data as Token
        val paramsMap: MutableMap<String, Any> = HashMap()
        paramsMap["photo"] = bitmapString
        paramsMap["token"] = token.token
        paramsMap["fileExtension"] = "jpg"

        addDisposable(NetWorks.ocrBankCardUpload(paramsMap, object : CommDataObserver<BankCardInfo>(this@ChangeEnterPriseSettleAct) {
            override fun onSuccess(data: BankCardInfo?) {
                // A null result leaves the form and the container unchanged.
                data?.let {
                    // The OCR card number replaces the field only when it is non-empty; otherwise
                    // the number already typed is kept.
                    findViewById<View>(R.id.blockBank).findViewById<EditText>(R.id.jiesuanka).setText(
                        if (StringUtils.isEmpty(it.cardNum))
                            findViewById<View>(R.id.blockBank).findViewById<EditText>(R.id.jiesuanka).text.toString()
                        else it.cardNum)
                    // Focus moves to the reserved-phone field, the next required input in
                    // validateBankInfo.
                    findViewById<View>(R.id.blockBank).findViewById<EditText>(R.id.phone_nu).requestFocus()
                    // Records the photo under key "4" with the server's file id. This entry is
                    // what validateBankInfo checks for and what submitSettlement sends in
                    // imageList.
                    ImageAuthContainer.add(IntoAuthNetImage("4", bitmapString, it.fileId))
                    findViewById<ImageView>(R.id.ivbank).setImageBitmap(
                        BitmapUtils.decodeBase64Safely(bitmapString)
                    )
                }
            }
        }))
    }

    private fun uploadOpenLicense(bitmapString: String) {
        TokenRequester.getInstance().requestToken(this@ChangeEnterPriseSettleAct, "68") { data ->
            onOpenLicenseToken(bitmapString, data)
        }
    }

    /**
     * Same token-then-upload pattern as the bank card, but it uses a plain file upload with no
     * OCR, and the file id comes from IdCardInfo.id.
     */
    private fun onOpenLicenseToken(bitmapString: String, data: Any?) {
        val token = data as Token
        val dataMap = mapOf(
            "fileExtension" to "jpg",
            "token" to token.token,
            "fileData" to bitmapString
        )

        addDisposable(NetWorks.fileUpload(dataMap, object : CommDataObserver<IdCardInfo>(this@ChangeEnterPriseSettleAct) {
            override fun onSuccess(data: IdCardInfo) {
                showToast("上传成功")
                // Key "11" is the entry validateBankInfo requires when the corporate-account
                // option is checked.
                ImageAuthContainer.add(IntoAuthNetImage("11", bitmapString, data.id))
                findViewById<ImageView>(R.id.openLicense).setImageBitmap(
                    BitmapUtils.decodeBase64Safely(bitmapString)
                )
            }
        }))
    }

    /**
     * true is used when switching account type: it empties the whole image container and the
     * corporate-account fields. false is used when switching between donor and legal person: it
     * drops only the bank-card photo ("4"), so an opening-licence photo stays. Both paths clear
     * the own-card fields and its photo.
     */
    fun resetForm(isBankAccount: Boolean) {
        if (isBankAccount) {
            ImageAuthContainer.clear()
            findViewById<View>(R.id.blockBankOpen).findViewById<EditText>(R.id.bankno_open).setText("")
            findViewById<View>(R.id.blockBankOpen).findViewById<TextView>(R.id.bank_nameopen).text = ""
            findViewById<View>(R.id.blockBankOpen).findViewById<TextView>(R.id.area_name_open).text = ""
            findViewById<ImageView>(R.id.openLicense).setImageResource(com.code.haijiefu.R.mipmap.icon_auth_bankcad)
        } else {
            ImageAuthContainer.remove("4")
        }

        findViewById<ImageView>(R.id.ivbank).setImageResource(com.code.haijiefu.R.mipmap.icon_auth_bankcad)
        findViewById<View>(R.id.blockBank).findViewById<EditText>(R.id.jiesuanka).setText("")
        findViewById<View>(R.id.blockBank).findViewById<EditText>(R.id.phone_nu).setText("")
        findViewById<View>(R.id.blockBank).findViewById<TextView>(R.id.bank_name).text = ""
        findViewById<View>(R.id.blockBank).findViewById<TextView>(R.id.area_name).text = ""
    }

    /**
     * Both selectors use request code 101; onActivityResult tells their results apart by the
     * "type" extra, not by the request code. Type 1 sends the chosen province and city to the bank
     * selector. Any other type sends only a "class_name" extra to the area selector.
     */
    private fun startSelectorActivity(targetClass: Class<*>, type: Int) {
        Intent(this@ChangeEnterPriseSettleAct, targetClass).apply {
            if (type == 1) {
                Bundle().apply {
                    putSerializable("merchantCityBank", selectedCity)
                    putSerializable("merchantProvinceBank", selectedProvince)
                    putExtras(this)
                }
            } else {
                putExtra("class_name", "省市选择")
            }
            startActivityForResult(this, 101)
        }
    }


    /**
     * Focus is cleared from every field first, so no EditText keeps focus while the camera runs.
     */
    private fun capturePhoto() {
        val constrain = findViewById<ConstraintLayout>(R.id.constrain)
        clearFocusRecursive(constrain)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Android 6.0 and later, if any camera permission is denied, the user is asked
                // first. Agreeing requests the permissions with code 201, and this call returns
                // without opening the camera. onRequestPermissionsResult then calls capturePhoto
                // again.
                val listPermis = permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)

                // 检查拒绝的权限
                if (listPermis) {
                    DialogUtils.showRightClickDialog(this@ChangeEnterPriseSettleAct, "提示", "允许本应用访问您的照相机用于拍照", "拒绝", "同意") {
                        requestPermissions(permissionHelper.cameraPermissions, 201)
                    }
                    return
                }
            }
            // The returned path is kept for handleCaptureResult, which falls back to it when no
            // Bitmap comes back.
            capturedImagePath = CameraCaptureUtils.captureImage(
                this@ChangeEnterPriseSettleAct,
                captureType
            )
        } catch (e: Exception) {
            // Any exception while checking permission or starting the camera ends in this toast,
            // and no photo is taken.
            showToast("请设置访问相机的权限！")
        }
    }

    /**
     * 提交结算信息
     */
    private fun submitSettlement() {
        //发起提交
        imageLoadNet.imageList = ImageAuthContainer.list

        // enterPriseInfo is converted to JSON and back into a HashMap so that extra keys can be
        // added to its fields. With default Gson, null fields are left out, and numbers come back
        // as Double.
        val gson = Gson()
        val json = gson.toJson(enterPriseInfo)
        val detailHashMap = gson.fromJson(json, HashMap<String, Any>()::class.java)
        // The settlement account of the checked type, with its photos, under the names of the
        // other settlement-card requests.
        val isOpen = findViewById<RadioButton>(R.id.open).isChecked
        // The value depends only on which radio button is checked: "G" when the corporate-account
        // option is checked, "S" otherwise.
        detailHashMap["accountType"] = if (isOpen) "G" else "S"
        detailHashMap["bankAccountNo"] = if (isOpen) findViewById<View>(R.id.blockBankOpen).findViewById<EditText>(R.id.bankno_open).text.toString()
            else findViewById<View>(R.id.blockBank).findViewById<EditText>(R.id.jiesuanka).text.toString()
        // The mobile number is always read from the own-card block, even when the
        // corporate-account option is checked.
        detailHashMap["mobile"] = findViewById<View>(R.id.blockBank).findViewById<EditText>(R.id.phone_nu).text.toString()
        // Area and bank values come from the selector results, not from the TextViews. Any
        // selection never made is sent as "".
        detailHashMap["province"] = selectedProvince?.areaCode ?: ""
        detailHashMap["city"] = selectedCity?.areaCode ?: ""
        detailHashMap["bankName"] = selectedBankType?.typeName ?: ""
        detailHashMap["typeCode"] = selectedBankType?.typeCode ?: ""
        detailHashMap["bankBranch"] = selectedSubBank?.bankName ?: ""
        detailHashMap["bankChannelNo"] = selectedSubBank?.bankChannelNo ?: ""
        // imageList holds whatever ImageAuthContainer contained at submission time.
        detailHashMap["imageList"] = imageLoadNet.imageList

        addDisposable(NetWorks.EditCompanySettlementCard(detailHashMap, object : CommDataObserver<CommonData>(this@ChangeEnterPriseSettleAct) {
            override fun onSuccess(data: CommonData?) {
                // The container is emptied only on success. After a failure the photos stay, so a
                // retry still passes validation.
                ImageAuthContainer.clear()
                finish()
            }
        }))
    }

    // 结果回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled selector or camera leaves every field and selection as it was.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            101 -> {
                // Both selector flows use request code 101; the "type" extra decides which
                // selection came back.
                data!!.extras?.let { extras ->
                    if (extras.getString("type") == "1") {
                        // A new province or city clears both bank-branch fields, because the
                        // chosen branch belonged to the old area. Example: choosing province "A"
                        // and city "B" shows "AB" in both area fields, with no separator.
                        selectedProvince = extras.getSerializable("selectedProvince") as Area?
                        selectedCity = extras.getSerializable("selectedCity") as Area?

                        findViewById<View>(R.id.blockBank).findViewById<TextView>(R.id.area_name).text =
                            selectedProvince?.areaName + selectedCity?.areaName
                        findViewById<View>(R.id.blockBankOpen).findViewById<TextView>(R.id.area_name_open).text =
                            selectedProvince?.areaName + selectedCity?.areaName

                        findViewById<View>(R.id.blockBank).findViewById<TextView>(R.id.bank_name).text = ""
                        findViewById<View>(R.id.blockBankOpen).findViewById<TextView>(R.id.bank_nameopen).text = ""
                    } else if (extras.getString("type") == "2") {

                        // Both values must be present for type "2"; the sub-bank's name is shown
                        // in both blocks, but only the two fields are used when submitting.
                        val selectedSubBank = extras.get("selectedSubBank") as BankType
                        val selectedBankType = extras.get("selectedBankType") as BankType
                        this.selectedSubBank = selectedSubBank
                        this.selectedBankType = selectedBankType

                        findViewById<View>(R.id.blockBank).findViewById<TextView>(R.id.bank_name).text = selectedSubBank.bankName
                        findViewById<View>(R.id.blockBankOpen).findViewById<TextView>(R.id.bank_nameopen).text = selectedSubBank.bankName
                    }
                }
            }

            else -> {
                // 处理相机返回
                handleCaptureResult(data, captureType)
            }
        }
    }

    /**
     * Registers all listeners. The radio groups keep the visible groups and the image container
     * matching the checked account type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_change_enterprise_settle)
        // Starts as a fresh, empty object; submitSettlement only adds keys on top of whatever it
        // serializes to.
        enterPriseInfo = EnterPriseNet()

        findViewById<TopView>(R.id.top_view).setOnclick { finish() }

        // Switching account type always calls resetForm(true), so photos and entries from the
        // other type never carry over.
        findViewById<RadioGroup>(R.id.rgCountType).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                com.code.haijiefu.R.id.self -> {
                    resetForm(true)

                    findViewById<View>(R.id.blockBank).findViewById<EditText>(R.id.name).setText(legalName)

                    // The donor/legal-person choice is shown only when the merchant's settleType
                    // is exactly "0".
                    if (AppConfig.merchantInfo.settleType != "0") {
                        findViewById<Group>(R.id.dornorInfoGroup).visibility = View.GONE
                    } else {
                        findViewById<Group>(R.id.dornorInfoGroup).visibility = View.VISIBLE
                    }

                    findViewById<Group>(R.id.openlicenseGroup).visibility = View.GONE
                    findViewById<Group>(R.id.countInfoGroup).visibility = View.VISIBLE

                    // Checking "legal" also fires the rgCountInfo listener, which clears the
                    // own-card fields again and fills in the legal name.
                    findViewById<RadioButton>(R.id.legal).isChecked = true
                }

                com.code.haijiefu.R.id.open -> {
                    resetForm(true)

                    findViewById<View>(R.id.blockBankOpen).findViewById<TextView>(R.id.name_open).text = openName

                    findViewById<Group>(R.id.openlicenseGroup).visibility = View.VISIBLE
                    findViewById<Group>(R.id.countInfoGroup).visibility = View.GONE
                    findViewById<Group>(R.id.dornorInfoGroup).visibility = View.GONE
                }
            }
        }

        val bankNameTextView = findViewById<View>(R.id.blockBank).findViewById<TextView>(R.id.bank_name)
        bankNameTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTimeMillis = System.currentTimeMillis()
                // Debounce shared by every click handler here: a click within 800 ms of the last
                // accepted one is ignored. Example: last accepted at 10,000 ms, a click at 10,500
                // gives 500, which is ignored; one at 10,900 gives 900, which runs. Checkable
                // views skip this check.
                if (currentTimeMillis - v.getViewTagLong() > 800L || v is android.widget.Checkable) {
                    v.setViewTagLong(currentTimeMillis)
                    // The bank selector needs the chosen province and city, so it stays closed
                    // until both are set.
                    if (selectedProvince == null || selectedCity == null) {
                        showToast("请先选择省市区")
                    } else {
                        startSelectorActivity(SelectedBankActivity::class.java, 1)
                    }
                }
            }
        })

        val bankNameOpenTextView = findViewById<View>(R.id.blockBankOpen).findViewById<TextView>(R.id.bank_nameopen)
        // Opens the same bank selector as the own-card field, with the same province and city
        // rule; the result fills both blocks.
        bankNameOpenTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - v.getViewTagLong() > 800L || v is android.widget.Checkable) {
                    v.setViewTagLong(currentTimeMillis)
                    if (selectedProvince == null || selectedCity == null) {
                        showToast("请先选择省市区")
                    } else {
                        startSelectorActivity(
                            SelectedBankActivity::class.java,
                            1
                        )
                    }
                }
            }
        })

        val areaNameOpenTextView = findViewById<View>(R.id.blockBankOpen).findViewById<TextView>(R.id.area_name_open)
        // Both area fields open the same area selector, and its result fills both blocks.
        areaNameOpenTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - v.getViewTagLong() > 800L || v is android.widget.Checkable) {
                    v.setViewTagLong(currentTimeMillis)
                    startSelectorActivity(RecyclerSplitAutoActivity::class.java, 2)
                }
            }
        })

        val areaNameTextView = findViewById<View>(R.id.blockBank).findViewById<TextView>(R.id.area_name)
        areaNameTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - v.getViewTagLong() > 800L || v is android.widget.Checkable) {
                    v.setViewTagLong(currentTimeMillis)
                    startSelectorActivity(RecyclerSplitAutoActivity::class.java, 2)
                }
            }
        })



        // The account-holder name cannot be edited by hand; it is filled by code from the donor or
        // legal name.
        findViewById<View>(R.id.blockBank).findViewById<EditText>(R.id.name).isEnabled = false


        // Switching between donor and legal person keeps the opening-licence photo and drops only
        // the bank-card photo, through resetForm(false).
        findViewById<RadioGroup>(R.id.rgCountInfo).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                com.code.haijiefu.R.id.donor -> {
                    resetForm(false)

                    findViewById<View>(R.id.blockBank).findViewById<EditText>(R.id.name).setText(donorName)
                }

                com.code.haijiefu.R.id.legal -> {
                    resetForm(false)
                    findViewById<View>(R.id.blockBank).findViewById<EditText>(R.id.name).setText(legalName)
                }
            }
        }

        val ivBankImageView = findViewById<ImageView>(R.id.ivbank)
        ivBankImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - v.getViewTagLong() > 800L || v is android.widget.Checkable) {
                    v.setViewTagLong(currentTimeMillis)
                    // Must be set before capturePhoto so that the result is sent to the bank-card
                    // OCR upload.
                    captureType = 1
                    capturePhoto()
                }
            }
        })

        // 开户许可证拍照
        val openLicenseImageView = findViewById<ImageView>(R.id.openLicense)
        openLicenseImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - v.getViewTagLong() > 800L || v is android.widget.Checkable) {
                    v.setViewTagLong(currentTimeMillis)
                    // Type 10 sends the result to the opening-licence upload instead.
                    captureType = 10
                    capturePhoto()
                }
            }
        })

        // 下一步
        val nextButton = findViewById<Button>(R.id.next)
        nextButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - v.getViewTagLong() > 800L || v is android.widget.Checkable) {
                    v.setViewTagLong(currentTimeMillis)
                    // Validation runs first; its toast is shown before the agreement check is
                    // reached.
                    if (validateBankInfo()) {
                        if (findViewById<CheckBox>(R.id.check_xuan).isChecked) {
                            submitForm()
                        } else {
                            showToast("请先勾选协议！")
                        }
                    }
                }
            }
        })
    }



    /**
     * The container is process-wide, so it is emptied here to keep photos from this screen out of
     * the next one.
     */
    override fun onDestroy() {
        // 清理资源
        ImageAuthContainer.clear()
        super.onDestroy()
    }

    // 权限请求结果处理
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only result 2 from the helper retries the capture. captureType is unchanged, so the
        // retry targets the same image as before.
        when (permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)) {
            2 -> {
                capturePhoto()
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
