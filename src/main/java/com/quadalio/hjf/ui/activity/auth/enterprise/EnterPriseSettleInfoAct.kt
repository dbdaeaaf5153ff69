/*
 * Collects an enterprise merchant's settlement bank account and submits it, with OCR-read photos
 * of a bank card and of an authorised person's ID. onCreate starts the merchant-info request and,
 * in edit mode, the audit-info request, then wires two radio groups. The first switches between
 * the "open" form (account type G) and the "self" form (account type S), and the second switches
 * the self form between legal person and donor. A photo starts with a click that sets imageType,
 * goes through the source dialog, an optional permission round trip and onActivityResult, and
 * reaches sendBitmap. sendBitmap OCR-uploads the photo and records it in the statically shared
 * ImageAuthContainer under "4", "23" or "24". isOpenAccountValid checks those keys and
 * submitSettlement sends the container's list; bank and branch can be picked only after province
 * and city.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DateRangePicker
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
import com.quadalio.hjf.common.bean.MerchantInformation
import com.quadalio.hjf.common.bean.Token
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerAutoActivity
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.activity.login.LoginAct
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedBankActivity
import com.quadalio.hjf.ui.view.TimeView.DatePickerView
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.code.haijiefu.R
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_enterprise_settleinfo.*
import java.util.HashMap

class EnterPriseSettleInfoAct : BaseActivity() {

    /**
     * Which photo is being taken: 1 for ivbank, 7 for donorIDz, 8 for donorIDf. It is set before
     * the source dialog opens and read after the camera or gallery returns, so it must survive the
     * whole round trip.
     */
    private var imageType = 0
    /**
     * Starts as an empty EnterPriseNet, is replaced by loadMerchantAuth's result in edit mode, and
     * is serialised as the base of the submission body.
     */
    private lateinit var intoNet: EnterPriseNet
    /**
     * Set together with merchantCityBank from a picker result of type "1"; the bank pickers refuse
     * to open until both are non-null.
     */
    private var merchantProvinceBank: Area? = null
    private var merchantCityBank: Area? = null
    /**
     * Set with selectedSubBank from a picker result of type "2"; submitSettlement sends empty
     * strings for their fields while they are null.
     */
    private var selectedBankType: BankType? = null
    private var selectedSubBank: BankType? = null
    /**
     * Read from the launching intent. When true, validation skips the photo-presence checks, since
     * images may already exist on the server record.
     */
    private var isEdit = false

    private val imageLoadNet by lazy { ImageLoadNet() }

    /**
     * Shared by the area picker and the bank picker; onActivityResult tells their results apart by
     * the returned "type" extra, not by this code.
     */
    private val COUNTRY_REQUEST_CODE = 101
    private val permissionHelper by lazy { PermissionHelper(this@EnterPriseSettleInfoAct) }

    /**
     * accountName and legalPersonName are filled asynchronously by loadMerchantInfo and
     * loadMerchantAuth, and resetFormFields writes them back into the name fields.
     */
    private var accountName = ""
    private var legalPersonName = ""
    /**
     * Nothing in this class reassigns faceType, so getFaceType returns "0" to the next screen.
     */
    private var faceType = "0"
    /**
     * Path returned by CameraCaptureUtils.captureImage; handleCapturedBitmap loads the photo from
     * it when the result intent carries no bitmap.
     */
    private var photoPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enterprise_settleinfo)

        intoNet = EnterPriseNet()
        // The request is asynchronous, so the names used in the else branch below may still be
        // empty; the callback writes both name fields again when it returns.
        loadMerchantInfo()
        isEdit = intent.getBooleanExtra("isEdit", false)
        if (isEdit) {
            loadMerchantAuth()
        } else {
            blockBank.findViewById<EditText>(R.id.name).setText(legalPersonName)
            blockBankOpen.findViewById<TextView>(R.id.name_open).text = accountName
        }

        //标题
        val topView = findViewById<TopView>(R.id.top_view)
        // The back icon and the hardware back key both end in confirmBack's dialog, while the
        // submit button opens the enterprise-info screen for editing.
        topView.setOnclick { onBackIconClickValue() }
        topView.setOkSubmitOnclick { openAreaSubmit() }

        //时间
        val mBack = findViewById<ImageView>(R.id.back_add)
        val mConfirm = findViewById<TextView>(R.id.ok_add)
        val mDatePickerView = findViewById<DatePickerView>(R.id.year)
        val mDatePickerViewMonth = findViewById<DatePickerView>(R.id.month)
        val mDatePickerViewDay = findViewById<DatePickerView>(R.id.day)
        val mYearTitle = findViewById<TextView>(R.id.select_title)
        val mSelectYear = findViewById<FrameLayout>(R.id.select_year)
        val mStartTime = blockId.findViewById<TextView>(R.id.enterprise_empower_startTime)
        val mEndTime = blockId.findViewById<TextView>(R.id.enterprise_empower_endTime)

        // Binds the year/month/day pickers to blockId's start and end time fields; the instance is
        // not stored here.
        DateRangePicker(
            this,
            mBack,
            mConfirm,
            mDatePickerView,
            mDatePickerViewMonth,
            mDatePickerViewDay,
            mYearTitle,
            mSelectYear,
            mStartTime,
            mEndTime
        )

        findViewById<RadioGroup>(R.id.rgCountType).setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->  onCountTypeChanged(group, checkedId)})

        // Debounce shared by every click listener: the last accepted time is kept in the view's
        // tag. For example, a tap at 1000 ms followed by one at 1500 ms gives a difference of 500,
        // which is not over 800, so the second tap is ignored unless the view is Checkable.
        blockBank.findViewById<TextView>(R.id.bank_name).setOnClickListener(View.OnClickListener { v ->
            val now = System.currentTimeMillis()
            if (now - v.getViewTagLong() > 800 || v is Checkable) {
                v.setViewTagLong(now)
                // The bank picker needs the chosen province and city, because startPicker with
                // type 1 hands them to SelectedBankActivity.
                if (merchantCityBank != null && merchantProvinceBank != null)
                    startPicker(SelectedBankActivity::class.java, 1)
                else
                    showToast("请先选择省市区")
            }
        })
        blockBankOpen.findViewById<TextView>(R.id.bank_nameopen).setOnClickListener(View.OnClickListener { v ->
            val now = System.currentTimeMillis()
            if (now - v.getViewTagLong() > 800 || v is Checkable) {
                v.setViewTagLong(now)
                if (merchantCityBank != null && merchantProvinceBank != null)
                    startPicker(SelectedBankActivity::class.java, 1)
                else {
                    showToast("请先选择省市区")
                }
            }
        })
        // The area picker opens with the same request code, and its result updates both forms'
        // area fields at once.
        blockBankOpen.findViewById<TextView>(R.id.area_name_open).setOnClickListener(View.OnClickListener { v ->
            val now = System.currentTimeMillis()
            if (now - v.getViewTagLong() > 800 || v is Checkable) {
                v.setViewTagLong(now)
                startPicker(RecyclerAutoActivity::class.java, 2)
            }
        })
        blockBank.findViewById<TextView>(R.id.area_name).setOnClickListener(View.OnClickListener { v ->
            val now = System.currentTimeMillis()
            if (now - v.getViewTagLong() > 800 || v is Checkable) {
                v.setViewTagLong(now)
                startPicker(RecyclerAutoActivity::class.java, 2)
            }
        })

        findViewById<RadioGroup>(R.id.rgCountInfo).setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId -> onCountInfoChanged(group, checkedId) })

        /**
         * 照片来源类型选择
         */
        val strings = arrayListOf<String>()
        // onPhotoSourceChosen matches these exact texts, so the two lists must stay identical.
        strings.apply {
            add("相机拍照")
            add("从手机相册中选择")
        }
        val bottomRecyclerDialog = BottomRecyclerDialog.newInstance(strings)
        bottomRecyclerDialog.setItemClickListener { onPhotoSourceChosen(it) }
        findViewById<ImageView>(R.id.ivbank).setOnClickListener(View.OnClickListener { v ->
            val now = System.currentTimeMillis()
            if (now - v.getViewTagLong() > 800 || v is Checkable) {
                v.setViewTagLong(now)
                // Set before the dialog shows; sendBitmap later routes type 1 to the bank-card
                // OCR.
                imageType = 1
                bottomRecyclerDialog.show(supportFragmentManager, "")
            }
        })
        findViewById<ImageView>(R.id.donorIDz).setOnClickListener(View.OnClickListener { v ->
            val now = System.currentTimeMillis()
            if (now - v.getViewTagLong() > 800 || v is Checkable) {
                v.setViewTagLong(now)
                // Type 7 is routed to uploadIdCard with card type 1, which stores key "23".
                imageType = 7
                bottomRecyclerDialog.show(supportFragmentManager, "")
            }
        })
        findViewById<ImageView>(R.id.donorIDf).setOnClickListener(View.OnClickListener { v ->
            val now = System.currentTimeMillis()
            if (now - v.getViewTagLong() > 800 || v is Checkable) {
                v.setViewTagLong(now)
                // Type 8 is routed to uploadIdCard with card type 2, which stores key "24".
                imageType = 8
                bottomRecyclerDialog.show(supportFragmentManager, "")
            }
        })

        findViewById<Button>(R.id.next).setOnClickListener(View.OnClickListener { v ->
            val now = System.currentTimeMillis()
            if (now - v.getViewTagLong() > 800 || v is Checkable) {
                v.setViewTagLong(now)
                // 提交
                if (!isOpenAccountValid()) return@OnClickListener
                submitSettlement()
            }
        })
    }

    /**
     * Either branch wipes all images and both forms through resetFormFields(true). The self branch
     * then checks legal, which fires onCountInfoChanged and locks the name field; if legal was
     * already checked, CompoundButton fires no change, so only the reset applies.
     */
    private fun onCountTypeChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.open -> {
                resetFormFields(true)
                blockBankOpen.visibility = View.VISIBLE
                countInfoGroup.visibility = View.GONE
                donorGroup.visibility = View.GONE
            }

            R.id.self -> {
                resetFormFields(true)
                donorGroup.visibility = View.GONE
                blockBankOpen.visibility = View.GONE
                countInfoGroup.visibility = View.VISIBLE
                donorGroup.visibility = View.GONE

                findViewById<RadioButton>(R.id.legal).isChecked = true
            }
        }
    }

    /**
     * With isOpen true, the whole image container and the open form are cleared. With false, only
     * the three keys owned by the self form are removed, so an account-type switch always discards
     * photos while a legal/donor switch discards only these. Both paths then reset the self form,
     * the three photo previews and the ID fields.
     */
    fun resetFormFields(isOpen: Boolean) {
        if (isOpen) {
            ImageAuthContainer.clear()
            blockBankOpen.findViewById<TextView>(R.id.name_open).text = accountName
            blockBankOpen.findViewById<EditText>(R.id.bankno_open).setText("")
            blockBankOpen.findViewById<TextView>(R.id.bank_nameopen).setText("")
            blockBankOpen.findViewById<TextView>(R.id.area_name_open).setText("")
            findViewById<ImageView>(R.id.ivbank).setImageResource(R.mipmap.icon_auth_bankcad)
        }else{
            ImageAuthContainer.remove("23")
            ImageAuthContainer.remove("24")
            ImageAuthContainer.remove("4")
        }
        blockBank.findViewById<EditText>(R.id.name).setText(legalPersonName)
        blockBank.findViewById<EditText>(R.id.jiesuanka).setText("")
        blockBank.findViewById<EditText>(R.id.phone_nu).setText("")
        blockBank.findViewById<TextView>(R.id.bank_name).setText("")
        blockBank.findViewById<TextView>(R.id.area_name).setText("")
        findViewById<ImageView>(R.id.ivbank).setImageResource(R.mipmap.icon_auth_bankcad)
        findViewById<ImageView>(R.id.donorIDz).setImageResource(R.mipmap.icon_auth_idcad_z)
        findViewById<ImageView>(R.id.donorIDf).setImageResource(R.mipmap.icon_auth_idcad_f)
        blockId.findViewById<EditText>(R.id.enterprise_empower_account).setText("")
        blockId.findViewById<TextView>(R.id.enterprise_empower_startTime).setText("")
        blockId.findViewById<TextView>(R.id.enterprise_empower_endTime).setText("")
    }

    /**
     * Legal fills the name with legalPersonName, makes it read-only and hides the donor block.
     * Donor empties the name, makes it editable and shows the donor block so the ID photos and ID
     * fields can be filled.
     */
    private fun onCountInfoChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.legal -> {
                resetFormFields(false)
                blockBank.findViewById<EditText>(R.id.name).setText(legalPersonName)
                donorGroup.visibility = View.GONE
                blockBank.findViewById<EditText>(R.id.name).isEnabled = false
            }

            R.id.donor -> {
                resetFormFields(false)
                blockBank.findViewById<EditText>(R.id.name).setText("")
                blockBank.findViewById<EditText>(R.id.name).isEnabled = true
                donorGroup.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Type 1 opens the bank picker with the stored province and city; any other type opens the
     * area picker with a class_name title. Both use COUNTRY_REQUEST_CODE, so the result handler
     * depends on the "type" value returned in the bundle.
     */
    private fun startPicker(cls: Class<*>, type: Int) {
        var intent = Intent(this, cls)
        intent.putExtra("isCountry", true)
        if (type == 1) {
            var bundle = Bundle()
            bundle.putSerializable("merchantCityBank", merchantCityBank)
            bundle.putSerializable("merchantProvinceBank", merchantProvinceBank)
            intent.putExtras(bundle)
        } else
            intent.putExtra("class_name", "地区选择")
        startActivityForResult(intent, COUNTRY_REQUEST_CODE)
    }

    /**
     * Any value other than the two dialog texts does nothing.
     */
    private fun onPhotoSourceChosen(type: Any?) {
        if (type == "相机拍照") {
            openCameraCapture()
        } else if (type == "从手机相册中选择") {
            openGalleryPicker()
        }
    }

    /**
     * 打开相机拍照
     */
    private fun openCameraCapture() {
        // Clears focus from every EditText inside constrain, recursing into nested groups, before
        // the camera opens.
        clearGroupFocus(constrain)
        try {
            // On API 23 and above, a denied camera permission shows an explanation dialog that
            // requests it with code 203 and then returns. onRequestPermissionsResult calls this
            // method again when the helper reports 2 for that code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                /**判断权限*/
                if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                    DialogUtils.showRightClickDialog(this@EnterPriseSettleInfoAct, "提示", "允许本应用访问您的照相机用于拍照", "拒绝", "同意") {
                        ActivityCompat.requestPermissions(this@EnterPriseSettleInfoAct, permissionHelper.cameraPermissions, 203)
                    }
                    return
                }
            }
            // The returned path is kept for handleCapturedBitmap, which runs when the capture
            // result arrives.
            photoPath = CameraCaptureUtils.captureImage(this, imageType)
        } catch (e: Exception) {
            // Any exception from the permission check or from the capture start ends in this
            // toast.
            showToast("请设置访问相机的权限！")
        }
    }

    fun confirmBack(){
        // On confirm, the shared image container is emptied before LoginAct opens and this
        // activity finishes; cancelling leaves the screen as it is.
        DialogUtils.showRightClickDialog(this@EnterPriseSettleInfoAct, "温馨提示", "“返回”将退出到登录页面，若您需要修改营业信息请点击<font color='#F5AA0F'>“修改企业信息”</font>按钮，您确定要结束当前操作吗？", "取消", "确定") {
            ImageAuthContainer.clear()
            openActivity(LoginAct::class.java)
            finish()
        }
    }

    /**
     * 图库选择
     */
    fun openGalleryPicker() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Same flow as the camera: a denied storage permission leads to a request with
                // code 202, and onRequestPermissionsResult retries this method.
                if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                    DialogUtils.showRightClickDialog(this@EnterPriseSettleInfoAct, "提示", "允许本应用访问您的相册用于上传图片", "拒绝", "同意") {
                        ActivityCompat.requestPermissions(this@EnterPriseSettleInfoAct, permissionHelper.storagePermissions, 202)
                    }
                    return
                }
            }
            // The picked image comes back under request code 104 in onActivityResult.
            var intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            startActivityForResult(intent, 104)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    /**
     * 清除布局内所有输入框的焦点
     */
    private fun clearGroupFocus(group: ViewGroup) {
        for (index in 0..group.childCount) {
            val v = group.getChildAt(index)
            if (v is ViewGroup) {
                clearGroupFocus(v)
            } else if (v is EditText) {
                v.clearFocus()
            }
        }
    }

    fun getFaceType(): String = faceType

    /**
     * Prefers the "data" Bitmap in the result extras and falls back to loading photoPath. For
     * example, a null intent or one without extras goes straight to the file.
     */
    private fun handleCapturedBitmap(data: Intent?, type: Int) {
        if (data == null || data.extras == null) {
            sendBitmap(type, BitmapUtils.loadBitmap(photoPath))
            return
        }
        sendBitmap(type, data.extras?.get("data") as? Bitmap ?: BitmapUtils.loadBitmap(photoPath))
    }

    /**
     * The bitmap is compressed to Base64 with line breaks removed and routed by type. An empty
     * string skips the upload, and types other than 1, 7 and 8 are ignored.
     */
    private fun sendBitmap(type: Int, bm: Bitmap?) {

        val real = BitmapUtils.compressToBase64(bm).replace("\n", "")
        when (type) {
            1 -> if (!StringUtils.isEmptyString(real)) uploadBankCard(real)
            7 -> if (!StringUtils.isEmptyString(real)) uploadIdCard(1, real)
            8 -> if (!StringUtils.isEmptyString(real)) uploadIdCard(2, real)
        }
    }

    /**
     * 授权人证件上传并识别
     */
    private fun uploadIdCard(type: Int, base64: String) {
        // A token is fetched first, and the upload runs inside its callback with the token cast
        // from the result.
        TokenRequester.getInstance().request(this, "64") {
            addDisposable(NetWorks.ocrIdCardUpload(mapOf("cardType" to type.toString(), "photo" to base64, "token" to (it as Token).token, "fileExtension" to "jpg"), object : CommDataObserver<IdCardInfo>(this) {
                override fun onSuccess(data: IdCardInfo?) {
                    if (data != null) {
                        blockId.apply {
                            // Each ID field keeps its current text when OCR returns an empty
                            // value, so typed input is not overwritten by a blank.
                            findViewById<EditText>(R.id.enterprise_empower_account).setText(if (StringUtils.isEmptyString(data.num)) findViewById<EditText>(R.id.enterprise_empower_account).text.toString() else data.num)
                            findViewById<TextView>(R.id.enterprise_empower_startTime).setText(if (StringUtils.isEmptyString(data.startDate)) findViewById<TextView>(R.id.enterprise_empower_startTime).text.toString() else data.startDate)
                            // The end field shows the text calcPeriodText derives from the OCR
                            // start and end dates, or keeps its old text if that result is empty.
                            var dt = DateRangePicker.calcPeriodText(data.startDate, data.endDate)
                            findViewById<TextView>(R.id.enterprise_empower_endTime).setText(if (StringUtils.isEmptyString(dt)) findViewById<TextView>(R.id.enterprise_empower_endTime).text.toString() else dt)
                        }

                        // Card type 1 records key "23" and previews on donorIDz; card type 2
                        // records "24" and previews on donorIDf. Validation needs both keys for a
                        // donor outside edit mode.
                        if (type == 1) {
                            ImageAuthContainer.add(IntoAuthNetImage("23", base64, data.fileId))
                            findViewById<ImageView>(R.id.donorIDz).setImageBitmap(BitmapUtils.decodeBase64Safely(base64))
                        } else if (type == 2) {
                            ImageAuthContainer.add(IntoAuthNetImage("24", base64, data.fileId))
                            findViewById<ImageView>(R.id.donorIDf).setImageBitmap(BitmapUtils.decodeBase64Safely(base64))
                        }

                        blockId.findViewById<EditText>(R.id.enterprise_empower_address).setText(if (StringUtils.isEmptyString(data.address)) blockId.findViewById<EditText>(R.id.enterprise_empower_address).text.toString() else data.address)
                    }
                }
            }))
        }
    }

    private fun uploadBankCard(base64: String) {
        // The flow matches uploadIdCard with a different token request, and the request body is
        // built as a mutable map.
        TokenRequester.getInstance().request(this, "65") {
            val map = HashMap<String, Any>()
            map["photo"] = base64
            map["token"] = (it as Token).token
            map["fileExtension"] = "jpg"
            addDisposable(NetWorks.ocrBankCardUpload(map, object : CommDataObserver<BankCardInfo>(this) {
                override fun onSuccess(data: BankCardInfo?) {
                    if (data != null) {
                        blockBank.findViewById<EditText>(R.id.jiesuanka).setText(if (StringUtils.isEmptyString(data.cardNum)) blockBank.findViewById<EditText>(R.id.jiesuanka).text.toString() else data.cardNum)
                        blockBank.findViewById<EditText>(R.id.phone_nu).requestFocus()

                        // Key "4" is the one validation requires for the legal-person self form
                        // outside edit mode.
                        ImageAuthContainer.add(IntoAuthNetImage("4", base64, data.fileId))

                        findViewById<ImageView>(R.id.ivbank).setImageBitmap(BitmapUtils.decodeBase64Safely(base64))
                    }
                }
            }))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, so a cancelled picker or camera changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == COUNTRY_REQUEST_CODE) {
                val bundle = data?.extras
                if (bundle != null) {
                    // An area result stores province and city and writes the concatenated
                    // province, city and county names into both forms. It also blanks both
                    // bank-name fields, so validation demands a bank again after any area change.
                    if (bundle.getString("type") == "1") {
                        merchantProvinceBank = bundle.getSerializable("selectedProvince") as Area?
                        merchantCityBank = bundle.getSerializable("selectedCity") as Area?
                        var merchantCountryBank = data?.extras?.getSerializable("selectedCountry") as Area?

                        blockBank.findViewById<TextView>(R.id.area_name).text = merchantProvinceBank?.areaName + merchantCityBank?.areaName + merchantCountryBank?.areaName
                        blockBankOpen.findViewById<TextView>(R.id.area_name_open).text = (merchantProvinceBank?.areaName + merchantCityBank?.areaName + merchantCountryBank?.areaName)
                        blockBank.findViewById<TextView>(R.id.bank_name).text = ""
                        blockBankOpen.findViewById<TextView>(R.id.bank_nameopen).text = ""
                    } else if (bundle.getString("type") == "2") {
                        // A bank result stores the bank type and the sub-bank. The sub-bank's name
                        // is what both forms display and what is sent as bankBranch.
                        var subBankType = bundle.get("selectedSubBank") as BankType
                        var bankType = bundle.get("selectedBankType") as BankType
                        selectedSubBank = subBankType
                        selectedBankType = bankType
                        blockBank.findViewById<TextView>(R.id.bank_name).text = subBankType.bankName
                        blockBankOpen.findViewById<TextView>(R.id.bank_nameopen).text = subBankType.bankName
                    }
                }
            } else if (requestCode == 104) {    //相册图片回调
                // The gallery URI is resolved to a file path, loaded, and routed by the imageType
                // set before the picker opened.
                val uri: Uri? = if (data != null) data.data else null
                sendBitmap(imageType, BitmapUtils.loadBitmap(UriUtils.getPath(this, uri)))
            } else handleCapturedBitmap(data, imageType)
        }
    }

    private fun onBackIconClickValue() {
        onBackPressed()
    }

    /**
     * The back key is consumed on both DOWN and UP, but onBackPressed runs only on UP, so one
     * press shows one dialog.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                onBackPressed()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Back never leaves directly; it always goes through the confirmation that returns to login.
     */
    override fun onBackPressed() {
        confirmBack()
    }

    private fun openAreaSubmit() {
        // Opens the enterprise-info screen in edit mode. isAllowComparison is passed as true only
        // when the stored flag equals "1".
        startActivity(Intent(this, EnterPriseInfoAuthAct::class.java).putExtra("isEdit", true).putExtra("mobile", AppConfig.merchantInfo.mobile).putExtra("isAllowComparison", AppConfig.merchantInfo.isAllowComparison == "1"))
    }

    override fun onDestroy() {
        // ImageAuthContainer is used statically, so its images outlive this activity unless
        // cleared here.
        ImageAuthContainer.clear()
        super.onDestroy()
    }

    /**
     * 回调
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only a helper result of 2 retries the action, chosen by request code: 202 reopens the
        // gallery and 203 reopens the camera. Other results fall through to the superclass call.
        when (permissionHelper.handlePermissionResult(this@EnterPriseSettleInfoAct, requestCode, permissions, grantResults)) {
            2 -> when (requestCode) {
                202 -> openGalleryPicker()
                203 -> openCameraCapture()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Runs only in edit mode. The names are copied from AppConfig.merchantInfo, which
     * loadMerchantInfo's callback also overwrites; both requests run at once, so the values depend
     * on which returns first.
     */
    fun loadMerchantAuth() {
        addDisposable(NetWorks.getMerchAudInfo(mapOf("merchAudSearchType" to "2"), object : CommDataObserver<EnterPriseNet>(this) {
            override fun onSuccess(data: EnterPriseNet?) {
                if (data != null) {
                    intoNet = data
                    accountName = AppConfig.merchantInfo.merchName
                    legalPersonName = AppConfig.merchantInfo.legalName
                    // The account type is read from the accountType view's text. "G" selects open
                    // and "S" selects self, and each check fires onCountTypeChanged, which resets
                    // the forms; any other text leaves the radios as they are.
                    if (findViewById<TextView>(R.id.accountType).text.toString() == "G") {
                        findViewById<RadioButton>(R.id.open).isChecked = true
                        findViewById<RadioButton>(R.id.self).isChecked = false
                        blockBankOpen.visibility = View.VISIBLE
                        countInfoGroup.visibility = View.GONE
                        donorGroup.visibility = View.GONE
                    } else if (findViewById<TextView>(R.id.accountType).text.toString() == "S") {
                        findViewById<RadioButton>(R.id.open).isChecked = false
                        findViewById<RadioButton>(R.id.self).isChecked = true
                        blockBankOpen.visibility = View.GONE
                        countInfoGroup.visibility = View.VISIBLE
                    }
                }
            }
        }))
    }

    fun loadMerchantInfo() {
        // The result is stored globally in AppConfig.merchantInfo so other screens and
        // loadMerchantAuth can read it.
        addDisposable(NetWorks.queryStatus(null, object : CommDataObserver<MerchantInformation>(this, false) {
            override fun onSuccess(data: MerchantInformation) {
                AppConfig.merchantInfo = data
                accountName = data.merchName
                legalPersonName = AppConfig.merchantInfo.legalName

                blockBank.findViewById<EditText>(R.id.name).setText(legalPersonName)
                blockBankOpen.findViewById<TextView>(R.id.name_open).text = accountName
            }
        }))
    }

    /**
     * Only the first failing check sets msg, and the later ones are skipped. For example, a self
     * form with the donor checked, all text filled, isEdit false and only "23" stored fails with
     * the ID-photo message. If neither account type is checked, nothing is checked and the method
     * returns true.
     */
    private fun isOpenAccountValid(): Boolean {
        var msg = ""
        if (findViewById<RadioButton>(R.id.open).isChecked) {
            if (blockBankOpen.findViewById<EditText>(R.id.bankno_open).text.toString().isBlank()) msg = "请输入结算账号"
            else if (blockBankOpen.findViewById<TextView>(R.id.area_name_open).text.toString().isBlank()) msg = "请选择开户行所在地"
            else if (blockBankOpen.findViewById<TextView>(R.id.bank_nameopen).text.toString().isBlank()) msg = "请选择开户行支行"
        } else if (findViewById<RadioButton>(R.id.self).isChecked) {
            if (blockBank.findViewById<EditText>(R.id.jiesuanka).text.toString().isBlank()) msg = "请输入结算账号"
            else if (blockBank.findViewById<TextView>(R.id.area_name).text.toString().isBlank()) msg = "请选择开户行所在地"
            else if (blockBank.findViewById<TextView>(R.id.bank_name).text.toString().isBlank()) msg = "请选择开户行支行"
            else if (blockBank.findViewById<EditText>(R.id.phone_nu).text.toString().isBlank()) msg = "请输入银行预留手机号"
            else if (findViewById<RadioButton>(R.id.donor).isChecked) {
                if (blockId.findViewById<EditText>(R.id.enterprise_empower_account).text.toString().isBlank()) msg = "请上传被授权人身份证照片或输入被授权人证件号"
                else if (blockId.findViewById<EditText>(R.id.enterprise_empower_address).text.toString().isBlank()) msg = "请输入住所或工作单位地址"
                else if (blockId.findViewById<TextView>(R.id.enterprise_empower_startTime).text.toString().isBlank() || blockId.findViewById<TextView>(R.id.enterprise_empower_endTime).text.toString().isBlank()) msg = "请上传被授权人身份证照片或填写被授权人身份证有效期"
                else if (!isEdit && (!ImageAuthContainer.exist("23") || !ImageAuthContainer.exist("24"))) msg = "请上传被授权人身份证照片"
            } else if (!isEdit && !ImageAuthContainer.exist("4")) msg = "请上传银行卡照片"
        }

        // A non-blank msg is shown as a toast and blocks submission.
        if (!msg.isBlank()) {
            ToastUtils.show(this, msg)
            return false
        }
        return true
    }

    /**
     * intoNet is turned into a map by a Gson round trip and the settlement account is added to it.
     * On success the image container is emptied before the next screen opens with the names and
     * faceType.
     */
    private fun submitSettlement() {
        imageLoadNet.imageList = ImageAuthContainer.list
        // Keys set below overwrite any same-named fields from intoNet. Gson reads numbers into an
        // untyped map as Double.
        addDisposable(NetWorks.settlementInfoAuth(Gson().fromJson(Gson().toJson(intoNet), HashMap<String, Any>()::class.java).apply {
            // The settlement account of the checked type, with its photos, under the names of the
            // other settlement-card requests; province and city stay the business's.
            val isOpen = findViewById<RadioButton>(R.id.open).isChecked
            this["accountType"] = if (isOpen) "G" else "S"
            this["bankAccountNo"] = if (isOpen) blockBankOpen.findViewById<EditText>(R.id.bankno_open).text.toString() else blockBank.findViewById<EditText>(R.id.jiesuanka).text.toString()
            // The phone number always comes from blockBank, whatever the account type.
            this["mobile"] = blockBank.findViewById<EditText>(R.id.phone_nu).text.toString()
            this["bankName"] = selectedBankType?.typeName ?: ""
            this["typeCode"] = selectedBankType?.typeCode ?: ""
            this["bankBranch"] = selectedSubBank?.bankName ?: ""
            this["bankChannelNo"] = selectedSubBank?.bankChannelNo ?: ""
            this["imageList"] = imageLoadNet.imageList
        }, object : CommDataObserver<CommonData>(this) {
            override fun onSuccess(data: CommonData) {
                // Cleared before navigating, so the submitted images are not carried into later
                // uploads. donorName is whatever the name field holds: the legal person's name or
                // the typed donor's name.
                ImageAuthContainer.clear()
                var bd = Bundle()
                bd.putString("realname", legalPersonName)
                bd.putString("donorName", blockBank.findViewById<EditText>(R.id.name).text.toString())
                bd.putString("faceType", getFaceType())
                startActivity(Intent(this@EnterPriseSettleInfoAct, EnterPriseOpenAccAct::class.java).putExtras(bd))
            }
        }))
    }
}
