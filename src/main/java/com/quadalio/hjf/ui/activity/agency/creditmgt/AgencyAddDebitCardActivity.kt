/*
 * Collects and submits a settlement debit card for an agency user, choosing between a personal
 * ("self") and a business ("open") account type. onCreate wires the form: the account-type radio
 * switches which name (legal or company) fills the name field, while area, head-bank and sub-bank
 * pickers return through onActivityResult and store their codes in view tags and fields. A card
 * photo from the camera or gallery is shown, registered in ImageAuthContainer and sent for OCR to
 * fill the card number. The next button runs validateForm and then addBankCard, which reads
 * everything back from the views and posts it. The sub-bank picker needs a province, a city and a
 * head bank chosen first, and picking a new area or head bank clears the sub-bank.
 */
package com.quadalio.hjf.ui.activity.agency.creditmgt

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible

import com.quadalio.hjf.R
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgencyInfo
import com.quadalio.hjf.common.bean.Area
import com.quadalio.hjf.common.bean.BankCardInfo
import com.quadalio.hjf.common.bean.BankType
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.ImageAuthContainer
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerSplitAutoActivity
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedSubBankActivity
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedTypeBankActivity
import com.quadalio.hjf.ui.view.ContentAndSpaceEditText
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog

class AgencyAddDebitCardActivity : BaseActivity() {

    /**
     * Province and city come only from the area picker result (request code 110); the sub-bank
     * picker and addBankCard both read them.
     */
    private var selectedProvince: Area? = null
    private var selectedCity: Area? = null
    /**
     * Lazy, so the helper is first built when a camera, gallery or permission-result path uses it.
     */
    private val permissionHelper by lazy { PermissionHelper(this) }


    /**
     * Both names stay empty until loadAgencyInfo succeeds, so any name shown before then is an
     * empty string.
     */
    private var companyName = ""
    private var legalName = ""

    /**
     * Path returned by CameraCaptureUtils.captureImage; used as the fallback source when the
     * camera result carries no bitmap in its extras.
     */
    private var cameraImagePath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_add_debitcard_agency)


        val isPublic: Boolean = intent.getBooleanExtra("isPublic", false)
        val cardSize: Int = intent.getIntExtra("cardSize", 0)

        // 图片添加时的菜单列表
        val menuItems = ArrayList<String>()
        menuItems.add("相机拍照")
        menuItems.add("从手机相册中选择")
        val dialog = BottomRecyclerDialog.newInstance(menuItems)
        // The click listener matches on the item text, so the labels here must stay identical to
        // the strings added to menuItems.
        dialog.setItemClickListener {
            when (it) {
                "相机拍照" -> openCamera()

                "从手机相册中选择" -> openGallery()

                else -> {
                }
            }
        }

        // Client user type "5" cannot pick the "open" account type, so its radio button is hidden.
        if (AppConfig.getClientUserType() == "5") {
            findViewById<RadioButton>(R.id.open).visibility = View.GONE
        }

        // With no existing cards both account types stay selectable; otherwise the type is fixed
        // by isPublic and both radios are disabled.
        if (cardSize == 0) {
            findViewById<EditText>(R.id.name).setText(legalName)
        } else {
            findViewById<RadioButton>(R.id.self).isEnabled = false
            findViewById<RadioButton>(R.id.open).isEnabled = false
            // The checked-change listener is attached further down, so these check() calls do not
            // fire it; the bank block, hint and name are set by hand to match the chosen button.
            if (isPublic) {
                findViewById<ConstraintLayout>(R.id.llBank).isVisible = true
                findViewById<ContentAndSpaceEditText>(R.id.card_no).hint = "可图片自动识别"
                findViewById<EditText>(R.id.name).setText(legalName)
                findViewById<RadioGroup>(R.id.rgCountType).check(com.code.haijiefu.R.id.self)
            } else {
                findViewById<ConstraintLayout>(R.id.llBank).isVisible = false
                findViewById<ContentAndSpaceEditText>(R.id.card_no).hint = "请输入银行卡号"
                findViewById<EditText>(R.id.name).setText(companyName)
                findViewById<RadioGroup>(R.id.rgCountType).check(com.code.haijiefu.R.id.open)
            }
        }

        // Runs asynchronously; its success callback overwrites the name field with the name
        // matching the radio button checked at that moment.
        loadAgencyInfo()
        // 选择开户所在地
        findViewById<RelativeLayout>(R.id.rl_area_).onClick {
            // Request code 110 is the one onActivityResult reads the province and city under.
            startActivityForResult(
                Intent(
                    this,
                    RecyclerSplitAutoActivity::class.java
                ).putExtra("class_name", "省市选择"), 110
            )
        }

        // 选择总行
        findViewById<RelativeLayout>(R.id.rl_bank).onClick {
            val intent = Intent(this, SelectedTypeBankActivity::class.java)
            // The head-bank picker and the sub-bank picker share request code 113;
            // onActivityResult tells them apart by the "type" extra ("1" or "2").
            startActivityForResult(intent, 113)
        }
        findViewById<RadioGroup>(R.id.rgCountType).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                com.code.haijiefu.R.id.self -> {
                    findViewById<ConstraintLayout>(R.id.llBank).isVisible = true
                    findViewById<ContentAndSpaceEditText>(R.id.card_no).hint = "可图片自动识别"
                    findViewById<EditText>(R.id.name).setText(legalName)
                }

                com.code.haijiefu.R.id.open -> {
                    findViewById<ConstraintLayout>(R.id.llBank).isVisible = false
                    findViewById<ContentAndSpaceEditText>(R.id.card_no).hint = "请输入银行卡号"
                    findViewById<EditText>(R.id.name).setText(companyName)
                }
            }
        }
        // 关联支行
        findViewById<RelativeLayout>(R.id.rl_subbank).onClick {
            when {
                selectedProvince == null || selectedCity == null -> showToast("请先选择省市区")
                else -> {
                    // The head-bank TextView's tag holds the bank's typeCode, set when a head bank
                    // is picked, and it is passed on to the sub-bank picker as "typeCode".
                    if (findViewById<TextView>(R.id.tv_bank_name).tag?.toString().isNullOrBlank()) {
                        showToast("请输入正确的银行卡号后重试")
                    } else {
                        val intent = Intent(this, SelectedSubBankActivity::class.java)
                        val b = Bundle()
                        b.putString(
                            "typeCode",
                            findViewById<TextView>(R.id.tv_bank_name).tag.toString()
                        )
                        b.putSerializable("merchantCityBank", selectedCity)
                        b.putSerializable("merchantProvinceBank", selectedProvince)
                        intent.putExtras(b)
                        startActivityForResult(intent, 113)
                    }
                }
            }
        }
        findViewById<Button>(R.id.next).onClick {
            if (validateForm()) {
                addBankCard()
            }
        }
        // 选择图片来源
        findViewById<ImageView>(R.id.idz).onClick {
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * 点击防抖：距上次处理的点击超过 800 毫秒（或为 Checkable 控件）时才执行 [block]
     */
    private inline fun <T : View> T.onClick(crossinline block: (T) -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: with a stored time of 10,000 ms, a click at 10,500 ms is dropped and one at
            // 10,900 ms runs block and stores 10,900; Checkable views skip the time window
            // entirely.
            if (currentTimeMillis - getViewTagLong(this) > 800L || this is Checkable) {
                setViewTagLong(this, currentTimeMillis)
                block(this)
            }
        }
    }

    /**
     * Every value is read back from the views, and bank codes come from view tags rather than
     * text; the !! on province and city needs the area picker to have returned first.
     */
    private fun addBankCard() {
        val param: HashMap<String, String> = hashMapOf(
            "accountType" to (if (findViewById<RadioGroup>(R.id.rgCountType).checkedRadioButtonId == com.code.haijiefu.R.id.self) "S" else "G"),
            "bankAccountName" to findViewById<EditText>(R.id.name).text.toString(),
            "bankAccountNo" to findViewById<ContentAndSpaceEditText>(R.id.card_no).text.toString()
                .replace(" ", ""),
            "mobile" to findViewById<EditText>(R.id.phone_no).text.toString(),
            "bankChannelNo" to findViewById<TextView>(R.id.tv_subbank_name).tag.toString(),
            "typeCode" to findViewById<TextView>(R.id.tv_bank_name).tag.toString(),
            "typeName" to findViewById<TextView>(R.id.tv_bank_name).text.toString(),
            "bankProvince" to selectedProvince!!.areaCode,
            "bankCity" to selectedCity!!.areaCode,
            "bankSubName" to findViewById<TextView>(R.id.tv_subbank_name).text.toString(),
        )
        addDisposable(NetWorks.orgUseraddBankCard(
            param,
            object : CommDataObserver<CommonData>(this) {
                override fun onSuccess(add: CommonData) {
                    showToast("添加成功！")
                    // RESULT_OK tells the calling screen that a card was added before this screen
                    // closes.
                    setResult(RESULT_OK)
                    finish()
                }
            })
        )
    }

    /**
     * Checks run in order and only the first failure is shown as a toast; an empty message means
     * the form passed.
     */
    private fun validateForm(): Boolean {
        val msg = when {
            findViewById<EditText>(R.id.name).text.toString().isBlank() -> {
                "账户名不能为空"
            }

            findViewById<ContentAndSpaceEditText>(R.id.card_no).text.isNullOrBlank() -> {
                "请输入结算卡卡号"
            }

            findViewById<TextView>(R.id.tv_area_name).text.isNullOrBlank() -> {
                "请选择开户所在地"
            }

            findViewById<TextView>(R.id.tv_bank_name).text.isNullOrBlank() -> {
                "请选择总行"
            }

            findViewById<TextView>(R.id.tv_subbank_name).text.isNullOrBlank() -> {
                "请选择支行"
            }

            // The phone number is required only for the self account type; for any other type this
            // branch is skipped and the form passes.
            findViewById<RadioGroup>(R.id.rgCountType).checkedRadioButtonId == com.code.haijiefu.R.id.self -> {
                // Characters up to and including space are trimmed from both ends before counting,
                // so an entry of 11 digits plus a trailing space still passes.
                if (findViewById<EditText>(R.id.phone_no).text.toString().trim { it <= ' ' }.length != 11)
                    "请输入11位手机号码" else ""
            }

            else -> {
                ""
            }
        }
        if (!msg.isNullOrBlank()) {
            showToast(msg)
            return false
        }
        return true
    }

    fun getCompanyName(): String {
        return companyName
    }

    fun getLegalName(): String {
        return legalName
    }


    /**
     * The same bitmap is shown in the card image view, encoded to a string with newlines removed,
     * stored under "3" in ImageAuthContainer and sent to OCR.
     */
    private fun processThumbnail(srcThumbBitmap: Bitmap?) {
        findViewById<ImageView>(R.id.idz).setImageBitmap(srcThumbBitmap)
        val bytes: String = BitmapUtils.smallBitmapToString(srcThumbBitmap)
        val imgFile = bytes.replace("\n", "")
        ImageAuthContainer.add(IntoAuthNetImage("3", imgFile))
        recognizeBankCard(imgFile)
    }

    /**
     * The name shown follows the radio button checked when the response arrives: company name for
     * "open", legal name otherwise.
     */
    private fun loadAgencyInfo() {
        addDisposable(NetWorks.getOrgUserInfo(null, object : CommDataObserver<AgencyInfo>(this, false) {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(agencyInfo: AgencyInfo) {
                setCompanyName(agencyInfo.companyName)
                setLegalName(agencyInfo.legalName)
                if (findViewById<RadioGroup>(R.id.rgCountType).checkedRadioButtonId == com.code.haijiefu.R.id.open)
                    findViewById<EditText>(R.id.name).setText(companyName)
                else findViewById<EditText>(R.id.name).setText(legalName)
            }
        }))
    }

    /**
     * OCR only ever fills the card number; an empty recognition result clears the field rather
     * than keeping what was there.
     */
    private fun recognizeBankCard(imgFile: String) {
        val param: HashMap<String, String> = hashMapOf(
            "imgFile" to imgFile
        )

        addDisposable(NetWorks.OCRbankcard(param, object : CommDataObserver<BankCardInfo>(this) {
            override fun onSuccess(bankCardInfo: BankCardInfo) {
                if (!StringUtils.isEmpty(bankCardInfo.cardNum))
                    findViewById<ContentAndSpaceEditText>(R.id.card_no).setText(bankCardInfo.cardNum)
                else
                    findViewById<ContentAndSpaceEditText>(R.id.card_no).setText("")
            }
        }))
    }




    /**
     * 设置公司名称
     * @param companyName 公司名称
     */
    fun setCompanyName(companyName: String) {
        this.companyName = companyName
    }

    /**
     * 设置法人名称
     * @param legalName 法人名称
     */
    fun setLegalName(legalName: String) {
        this.legalName = legalName
    }




    /**
     * On API 23 and above, a denied storage permission shows an explanation dialog; agreeing
     * requests permissions with code 202, and onRequestPermissionsResult then calls openGallery
     * again.
     */
    fun openGallery() {
        try {
            // 检查相册权限（仅Android 6.0+需要运行时权限）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                    // 显示权限请求对话框
                    DialogUtils.showRightClickDialog(
                        this,
                        "提示",
                        "允许本应用访问您的相册用于上传图片",
                        "拒绝",
                        "同意"
                    ) {
                        requestGalleryPermission() // 用户确认后请求权限
                    }
                    return // 权限未授予时中止
                }
            }

            // 创建获取图片的Intent
            val intent = Intent(Intent.ACTION_PICK)
            // The picked image comes back under request code 104.
            intent.type = "image/*" // 设置MIME类型为图片

            // 启动相册应用选择图片
            startActivityForResult(intent, 104)
        } catch (e: Exception) {
            // 异常处理
            showToast("请设置访问相机的权限！")
        }
    }

    /**
     * 请求相册权限
     */
    private fun requestGalleryPermission() {
        // Request code 202 must match the branch in onRequestPermissionsResult that reopens the
        // gallery.
        ActivityCompat.requestPermissions(
            this,
            permissionHelper.storagePermissions,
            202
        )
    }

    @SuppressLint("NewApi")
    private fun openCamera() {
        // Same flow as openGallery, using the camera permissions and request code 203.
        try {
            // 检查相机权限（API 23+需要运行时权限）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                    // 显示权限说明对话框
                    DialogUtils.showRightClickDialog(
                        this,
                        "提示",
                        "允许本应用访问您的照相机用于拍照",
                        "拒绝",
                        "同意"
                    ) {
                        requestCameraPermission() // 用户确认后请求权限
                    }
                    return // 权限未授予时中止操作
                }
            }

            // 权限已授予，调用相机拍照
            cameraImagePath = CameraCaptureUtils.captureImage(this, 1)
        } catch (e: Exception) {
            // 异常处理
            showToast("请设置访问相机的权限！")
        }
    }


    private fun requestCameraPermission() {
        ActivityCompat.requestPermissions(
            this,
            permissionHelper.cameraPermissions,
            203
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code, so earlier selections
        // stay as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 104) { // 相册读取返回
                var uri: Uri? = null
                if (data != null) {
                    uri = data.data // 获取图片Uri
                }

                // 处理相册图片显示与项目赋值
                processThumbnail(BitmapUtils.loadBitmap(UriUtils.getPath(this, uri)))
            }
            if (requestCode == 1) { // 拍照返回
                // The bitmap in the "data" extra is used when present; otherwise the image is
                // loaded from cameraImagePath.
                val bitmap: Bitmap? = if (data == null || data.extras == null) {
                    // 没有附加数据时读取本地图片
                    BitmapUtils.loadBitmap(cameraImagePath)
                } else {
                    // 读取附加数据中的bitmap
                    data.extras?.get("data") as? Bitmap ?: BitmapUtils.loadBitmap(cameraImagePath)
                }

                // 处理拍照图片显示与项目赋值
                processThumbnail(bitmap)
            }
            // Sub-bank lists depend on the city, so a new area clears both the sub-bank text and
            // its channel-number tag.
            if (requestCode == 110) {
                // 省市选择结果处理
                selectedProvince = data!!.extras!!.getSerializable("selectedProvince") as Area?
                selectedCity = data.extras?.getSerializable("selectedCity") as Area?
                findViewById<TextView>(R.id.tv_area_name).text =
                    "${selectedProvince?.areaName}${selectedCity?.areaName}"
                // 清除支行选择
                findViewById<TextView>(R.id.tv_subbank_name).text = ""
                findViewById<TextView>(R.id.tv_subbank_name).tag = ""
            }
            if (requestCode == 113) {
                val b = data!!.extras

                // Type "1" is a head-bank pick: it stores typeName and typeCode and clears the
                // sub-bank, which belongs to the old head bank.
                if (b?.getString("type") == "1") {
                    val bankType = b.get("selectedBankType") as BankType
                    findViewById<TextView>(R.id.tv_bank_name).text = bankType.typeName
                    findViewById<TextView>(R.id.tv_bank_name).tag = bankType.typeCode
                    findViewById<TextView>(R.id.tv_subbank_name).text = ""
                    findViewById<TextView>(R.id.tv_subbank_name).tag = ""
                } else if (b?.getString("type") == "2") {
                    // Type "2" is a sub-bank pick; its bankChannelNo tag becomes "bankChannelNo"
                    // in addBankCard.
                    val selectedSubBank = b.get("selectedSubBank") as BankType
                    findViewById<TextView>(R.id.tv_subbank_name).text = selectedSubBank.bankName
                    findViewById<TextView>(R.id.tv_subbank_name).tag =
                        selectedSubBank.bankChannelNo
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the card image this screen stored under "3" in processThumbnail.
        ImageAuthContainer.remove("3")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val result = permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)
        // Only a result of 2 from the helper retries the action, chosen by request code: 202
        // reopens the gallery and 203 the camera.
        if (result == 2) {
            when (requestCode) {
                202 -> {
                    openGallery()
                }
                203 -> {
                    openCamera()
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
