/*
 * Lets the user edit an existing receiving bank card. onCreate fills the form from the
 * QueryBankCard in the intent, turns the card's stored province and city codes back into Area
 * objects, and wires the area, head-bank, branch, image and save controls. Picker results return
 * through onActivityResult. Request 110 sets provinceArea and cityArea, and request 113 writes a
 * bank name into a text view with its code in that view's tag. A camera (1) or album (104) photo
 * is shown, stored in ImageAuthContainer under "3" and sent for card-number recognition. Saving
 * runs validateInput and then submitEdit, which reads fields, tags and areas into a request map.
 */
package com.quadalio.hjf.ui.activity.agency.creditmgt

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
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat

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
import com.quadalio.hjf.common.bean.QueryBankCard
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerSplitAutoActivity
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedSubBankActivity
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedTypeBankActivity
import com.quadalio.hjf.ui.view.ContentAndSpaceEditText
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 编辑收款卡界面
 */
class AgencyEditDebitCardActivity : BaseActivity() {

    /**
     * Read on first access from the intent extra "debitCard". The cast throws if the extra is
     * missing or of another type, so the activity must be started with a QueryBankCard.
     */
    val debitCard: QueryBankCard by lazy {
        intent.getSerializableExtra("debitCard") as QueryBankCard
    }

    /**
     * Set together by loadProvinces when the card's stored codes match the server lists, or by
     * request 110. Until then both are null, so the branch picker refuses to open and submitEdit's
     * !! would throw.
     */
    private var provinceArea: Area? = null
    private var cityArea: Area? = null
    /**
     * Filled by loadAgencyInfo, which copies one of the two into the account-name field depending
     * on the checked account type.
     */
    var companyName = ""
    var legalName = ""
    private val permissionHelper: PermissionHelper by lazy {
        PermissionHelper(this)
    }
    /**
     * Path returned by CameraCaptureUtils.captureImage. Request 1 reads the photo from it when the
     * result carries no "data" bitmap, so it must be set before the camera result arrives.
     */
    private var capturePath=""

    /**
     * Builds the edit request from the current form. Head-bank and branch codes come from the text
     * views' tags, not their text, so any code that changes a bank name must also update its tag.
     */
    private fun submitEdit() {
        val map = HashMap<String, Any>()
        map["id"] = debitCard.id
        map["bankAccountName"] = findViewById<EditText>(R.id.name).text.toString()
        // Spaces inserted for display are stripped, e.g. "1234 5678 9012" is sent as
        // "123456789012".
        map["bankAccountNo"] = findViewById<ContentAndSpaceEditText>(R.id.card_no).text.toString().replace(" ".toRegex(), "")
        map["mobile"] = findViewById<EditText>(R.id.phone_no).text.toString()
        // The branch channel number lives in the tag set by onCreate or by request 113; request
        // 110 and a new head bank reset it to "".
        map["bankChannelNo"] = findViewById<TextView>(R.id.tv_subbank_name).tag.toString()
        map["accountType"] = debitCard.accountType
        map["bankProvince"] = provinceArea!!.areaCode
        map["bankCity"] = cityArea!!.areaCode
        map["bankSubName"] = findViewById<TextView>(R.id.tv_subbank_name).text.toString()
        map["typeName"] = findViewById<TextView>(R.id.tv_bank_name).text.toString()
        map["typeCode"] = findViewById<TextView>(R.id.tv_bank_name).tag.toString()
        // Only onSuccess is overridden here; on success a toast is shown and the screen closes.
        addDisposable(NetWorks.orgUsereditBankCard(map, object : CommDataObserver<CommonData>(this) {
            override fun onSuccess(t: CommonData) {
                showToast("编辑完成")
                finish()
            }

        }))

    }

    /**
     * Checks run in order and stop at the first failure. Each failure shows its own toast, except
     * the card-number check, for which no toast is shown here. The phone rule applies only when
     * the "self" account type is checked; for the other type the phone is not checked at all.
     */
    private fun validateInput(): Boolean {
        return when {
            !findViewById<ContentAndSpaceEditText>(R.id.card_no).isValid() -> false
            findViewById<TextView>(R.id.tv_area_name).text.toString().isBlank() -> {
                showToast("请选择开户所在地")
                false
            }
            findViewById<TextView>(R.id.tv_bank_name).text.toString().isBlank() -> {
                showToast("请选择总行")
                false
            }
            findViewById<TextView>(R.id.tv_subbank_name).text.toString().isBlank() -> {
                showToast("请选择支行")
                false
            }
            findViewById<RadioGroup>(R.id.rgCountType).checkedRadioButtonId == com.code.haijiefu.R.id.self -> {
                // trim { it <= ' ' } drops spaces and control characters at both ends before
                // counting. Only the length is tested, so a trimmed 10-character entry fails and
                // any 11 characters pass.
                if (findViewById<EditText>(R.id.phone_no).text.toString().trim { it <= ' ' }.length != 11) {
                    showToast("请输入11位手机号码！")
                    false
                } else
                    true
            }
            else -> true
        }
    }

    /**
     * Shared by the camera and album results: displays the bitmap, stores its base64 under image
     * type "3", and sends the same string for card-number recognition.
     */
    private fun showThumbnail(bitmap: Bitmap) {
        findViewById<ImageView>(R.id.idz).setImageBitmap(bitmap)
        val base64 = BitmapUtils.compressToBase64(bitmap)
        // Newline characters are removed so that the container and the OCR request both receive
        // one unbroken string.
        val rbase64 = base64.replace("\n", "")
        ImageAuthContainer.add(IntoAuthNetImage("3", rbase64))
        recognizeBankCard(rbase64)

    }

    /**
     * Fetches the company and legal names, then overwrites the account-name field: companyName
     * when "open" is checked, otherwise legalName. It is called at the end of onCreate, after the
     * radio group is checked, so its reply replaces the bankAccountName taken from debitCard.
     */
    private fun loadAgencyInfo() {
        addDisposable(NetWorks.getOrgUserInfo(null, object : CommDataObserver<AgencyInfo>(this, false) {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(agencyInfo: AgencyInfo) {
                companyName = agencyInfo.companyName
                legalName = agencyInfo.legalName

                if (findViewById<RadioGroup>(R.id.rgCountType).checkedRadioButtonId == com.code.haijiefu.R.id.open) {
                    findViewById<EditText>(R.id.name).setText(companyName)
                } else {
                    findViewById<EditText>(R.id.name).setText(legalName)
                }

            }

        }))
    }

    /**
     * Sends the image for recognition. When cardNum is empty the card field is cleared, so an
     * unrecognised photo also wipes a number already in the field.
     */
    private fun recognizeBankCard(imageBase64: String) {
        val map = HashMap<String, String>()
        map["imgFile"] = imageBase64
        addDisposable(NetWorks.OCRbankcard(map, object : CommDataObserver<BankCardInfo>(this) {
            override fun onSuccess(info: BankCardInfo) {
                if (!StringUtils.isEmpty(info.cardNum)) {
                    findViewById<ContentAndSpaceEditText>(R.id.card_no).setText(info.cardNum)
                } else {
                    findViewById<ContentAndSpaceEditText>(R.id.card_no).setText("")
                }
            }
        }))
    }

    /**
     * 启动相机 拍照
     */
    @SuppressLint("NewApi")
    private fun openCamera() {
        try {
            // On API 23+, if the helper reports a denied camera permission, a dialog asks first
            // and its confirm action requests the permissions with code 203. The method then
            // returns without capturing; onRequestPermissionsResult calls openCamera again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                DialogUtils.showRightClickDialog(this,
                    "提示",
                    "允许本应用访问您的照相机用于拍照",
                    "拒绝","同意") {
                    requestCameraPermission(this)
                }
                return
            }
            // Request code 1 is matched in onActivityResult; the returned path is kept for reading
            // the full photo.
            capturePath= CameraCaptureUtils.captureImage(this, 1)
        } catch (e: Exception) {
            // Any exception in this block, including one from captureImage, ends with this toast.
            showToast("请设置访问相机的权限！")
        }
    }

    //请求相机权限
    private fun requestCameraPermission(activity: Activity) {
        // Code 203 is what onRequestPermissionsResult maps back to openCamera.
        ActivityCompat.requestPermissions(activity, permissionHelper.cameraPermissions, 203)

    }

    /**
     * 从相册 中选择
     */
    fun openAlbum() {
        try {
            // Same flow as openCamera but for storage permissions, requested with code 202, which
            // leads back to openAlbum.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {

                DialogUtils.showRightClickDialog(
                    this,
                    "提示",
                    "允许本应用访问您的相册用于上传图片",
                    "拒绝",
                    "同意"
                ) {
                    requestAlbumPermission(this)
                }
                return
            }
            val getImageByalbum = Intent(Intent.ACTION_PICK)
            getImageByalbum.type = "image/*"
            startActivityForResult(getImageByalbum, 104)

        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    //请求相册权限
    private fun requestAlbumPermission(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity,
            permissionHelper.storagePermissions,
            202
        )

    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled picker or camera leaves the form
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> { //拍照
                    // When the result carries a "data" bitmap, that bitmap is used. Otherwise the
                    // photo is read from the file written to capturePath.
                    if (data != null && data.extras != null) {
                        val extras = data.extras
                        val bitmap = extras?.get("data") as? Bitmap ?: BitmapUtils.loadBitmap(capturePath)
                        showThumbnail(bitmap)
                    } else {
                        val bitmap = BitmapUtils.loadBitmap(capturePath)
                        showThumbnail(bitmap)
                    }
                }
                104 -> { //相册
                    val uri = data?.data
                    // UriUtils.getPath turns the picked uri into a file path for loadBitmap; when
                    // data is null, the null uri is passed on as is.
                    showThumbnail(BitmapUtils.loadBitmap(UriUtils.getPath(this, uri)))
                }
                110 -> {
                    //选择开户地
                    val extras: Bundle = data!!.extras!!
                    // Both keys are read with unchecked casts, so the area picker must return
                    // "selectedProvince" and "selectedCity".
                    provinceArea = extras.getSerializable("selectedProvince") as Area
                    cityArea = extras.getSerializable("selectedCity") as Area
                    // String concatenation on nullable names would show the text "null" for a
                    // missing name.
                    val tvName = provinceArea?.areaName + cityArea?.areaName
                    findViewById<TextView>(R.id.tv_area_name).text = tvName
                    //清除支行
                    findViewById<TextView>(R.id.tv_subbank_name).text = ""
                    // Text and tag are both cleared because a branch belongs to one area;
                    // validateInput then requires a new branch choice before saving.
                    findViewById<TextView>(R.id.tv_subbank_name).tag = ""
                }
                // The head-bank and branch pickers share code 113, and the "type" extra tells them
                // apart: "1" is a head bank, "2" a branch.
                113 -> { //选择总行或支行
                    val extras = data!!.extras
                    if (extras?.getString("type") == "1") {
                        val type = extras.get("selectedBankType") as BankType
                        findViewById<TextView>(R.id.tv_bank_name).text = type.typeName
                        // The type code kept in the tag is what the branch click handler requires
                        // to be non-blank and what submitEdit sends as typeCode.
                        findViewById<TextView>(R.id.tv_bank_name).tag = type.typeCode
                        //清除支行
                        findViewById<TextView>(R.id.tv_subbank_name).text = ""
                        findViewById<TextView>(R.id.tv_subbank_name).tag = ""
                    } else if (extras?.getString("type") == "2") {
                        val type = extras.get("selectedSubBank") as BankType
                        findViewById<TextView>(R.id.tv_subbank_name).text = type.bankName
                        // The branch name is shown as text, and its channel number goes into the
                        // tag that submitEdit sends as bankChannelNo.
                        findViewById<TextView>(R.id.tv_subbank_name).tag = type.bankChannelNo
                    }

                }
            }
        }
    }

    /**
     * Rebuilds provinceArea and cityArea from the card's stored codes. It loads all provinces, and
     * for each province whose code equals bankProvinceCode it loads that province's cities. The
     * city whose code equals bankCityCode then sets both areas and the area text. If nothing
     * matches, both areas stay null until the user picks an area.
     */
    private fun loadProvinces(bankProvinceCode: String, bankCityCode: String) {
        addDisposable(NetWorks.province(null, object : CommDataObserver<Area>(this) {
            override fun onSuccess(list: List<Area>) {
                if (list.isNotEmpty()) {
                    val pcode = bankProvinceCode
                    val ccode = bankCityCode
                    for (a in list) {
                        if (a.areaCode.equals(pcode)) {
                            //加载 市列表
                            val map = HashMap<String, String>()
                            map["parentCode"] = pcode
                            NetWorks.city(map, object : CommDataObserver<Area>(this@AgencyEditDebitCardActivity) {
                                override fun onSuccess(list: List<Area>) {
                                    if (list.isNotEmpty()) {
                                        for (c in list) {
                                            if (c.areaCode.equals(ccode)) {
                                                // New Area objects are built holding only the code
                                                // and name copied from the matched list entries.
                                                provinceArea = Area()
                                                provinceArea?.areaCode = a.areaCode
                                                provinceArea?.areaName = a.areaName
                                                cityArea = Area()
                                                cityArea?.areaCode = c.areaCode
                                                cityArea?.areaName = c.areaName
                                                findViewById<TextView>(R.id.tv_area_name).text = a.areaName + c.areaName

                                            }
                                        }
                                    }
                                }

                            })
                        }
                    }
                }
            }
        }))
    }

    /**
     * Order matters here: the account type is checked before loadAgencyInfo runs at the end,
     * because its reply chooses the name from the checked button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_add_debitcard_agency)
        findViewById<TopView>(R.id.top_view).setTitleText("编辑收款卡")
        //拍照 从相册 中选择
        val titles = arrayListOf("相机拍照", "从手机相册中选择")
        // Built once and shown by the card-image click; the item text chosen selects camera or
        // album.
        val dialog = BottomRecyclerDialog.newInstance(titles)
        dialog.setItemClickListener {
            when (it) {
                "相机拍照" -> openCamera()
                "从手机相册中选择" -> openAlbum()
            }
        }
        // For client user type "5" the "open" account option is hidden.
        if(AppConfig.getClientUserType()=="5"){
            findViewById<RadioButton>(R.id.open).visibility=View.GONE
        }

        // Asynchronous: the areas stay null until both replies arrive, and until then the branch
        // picker shows "请先选择省市区".
        loadProvinces(debitCard.bankProvince, debitCard.bankCity)

        //将单选按钮置为不可用
        findViewById<RadioButton>(R.id.self).isEnabled = false
        // Both buttons are disabled, so the account type always follows debitCard.accountType and
        // is sent unchanged.
        findViewById<RadioButton>(R.id.open).isEnabled = false

        findViewById<EditText>(R.id.name).setText(debitCard.bankAccountName)
        // "G" checks "open" and hides llBank; any other value checks "self" and shows it.
        if (debitCard.accountType == "G") {//对公
            findViewById<ConstraintLayout>(R.id.llBank).visibility = View.GONE
            findViewById<RadioGroup>(R.id.rgCountType).check(com.code.haijiefu.R.id.open)
        } else {//对私
            findViewById<ConstraintLayout>(R.id.llBank).visibility = View.VISIBLE
            findViewById<RadioGroup>(R.id.rgCountType).check(com.code.haijiefu.R.id.self)
        }
        // A stored card image is loaded as a bitmap, shown and stored under "3" like a new photo.
        // Recognition is not run for it, so the stored card number is kept.
        if (!StringUtils.isEmpty(debitCard.imageUrl)) {
            val glideView = Glide.with(this).asBitmap()//设置Bitmap格式
            glideView.load(debitCard.imageUrl)
            glideView.into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    findViewById<ImageView>(R.id.idz).setImageBitmap(resource)
                    //设置 二进制base64
                    val base64 = BitmapUtils.compressToBase64(resource)
                    val rbase64 = base64.replace("\n", "")
                    ImageAuthContainer.add(IntoAuthNetImage("3", rbase64))

                }

            })

        }
        findViewById<ContentAndSpaceEditText>(R.id.card_no).setText(debitCard.bankAccountNo)
        findViewById<TextView>(R.id.tv_bank_name).text = debitCard.bankName
        // Tags are filled here so that submitEdit and the branch picker have codes without the
        // user choosing the banks again.
        findViewById<TextView>(R.id.tv_bank_name).tag = debitCard.typeCode
        findViewById<TextView>(R.id.tv_subbank_name).text = debitCard.bankSubName
        findViewById<TextView>(R.id.tv_subbank_name).tag = debitCard.bankChannelNo
        findViewById<EditText>(R.id.phone_no).setText(debitCard.mobile)

        // 各点击事件 800 毫秒内只响应一次
        val rlArea = findViewById<RelativeLayout>(R.id.rl_area_)
        rlArea.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Click throttle: the view tag keeps the last accepted click time, and a click counts
            // only when more than 800 ms have passed. For example, with clicks at 1000, 1500 and
            // 1900 ms, the first and third are accepted.
            if (currentTimeMillis - rlArea.getViewTagLong() > 800L || rlArea is Checkable) {
                rlArea.setViewTagLong(currentTimeMillis)
                startActivityForResult(
                    Intent(this, RecyclerSplitAutoActivity::class.java)
                        .putExtra("class_name", "省市选择"), 110
                )
            }
        }
        //选择银行类型
        val rlBank = findViewById<RelativeLayout>(R.id.rl_bank)
        rlBank.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rlBank.getViewTagLong() > 800L || rlBank is Checkable) {
                rlBank.setViewTagLong(currentTimeMillis)
                startActivityForResult(
                    Intent(
                        this, SelectedTypeBankActivity::class.java
                    ), 113
                )
            }
        }
        //选择支行
        val rlSubbank = findViewById<RelativeLayout>(R.id.rl_subbank)
        rlSubbank.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rlSubbank.getViewTagLong() > 800L || rlSubbank is Checkable) {
                rlSubbank.setViewTagLong(currentTimeMillis)
                // The branch picker needs both areas and a head-bank code, and receives them in a
                // bundle. Its result is handled by the 113 branch of onActivityResult.
                if (provinceArea == null || cityArea == null) {
                    showToast("请先选择省市区")
                } else if (findViewById<TextView>(R.id.tv_bank_name).tag.toString().isBlank()) {
                    showToast("请输入正确的银行卡号后重试")

                } else {
                    val intent = Intent(this, SelectedSubBankActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("typeCode", findViewById<TextView>(R.id.tv_bank_name).tag.toString())
                    bundle.putSerializable("merchantCityBank", cityArea)
                    bundle.putSerializable("merchantProvinceBank", provinceArea)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 113)
                }
            }

        }
        //保存
        val btnNext = findViewById<Button>(R.id.next)
        btnNext.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - btnNext.getViewTagLong() > 800L || btnNext is Checkable) {
                btnNext.setViewTagLong(currentTimeMillis)
                // The request is sent only when validateInput returns true.
                if (validateInput()) {
                    //发起请求
                    submitEdit()
                }
            }
        }
        //上传图片
        val ivCard = findViewById<ImageView>(R.id.idz)
        ivCard.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivCard.getViewTagLong() > 800L || ivCard is Checkable) {
                ivCard.setViewTagLong(currentTimeMillis)
                dialog.show(supportFragmentManager, "")
            }
        }

        loadAgencyInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the image entry stored under "3" by showThumbnail or by the image load in
        // onCreate.
        ImageAuthContainer.remove("3")
    }

    /**
     * Only a result of 2 from handlePermissionResult retries the action. Codes 203 and 202 rerun
     * openCamera and openAlbum, which check the permissions again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (permissionHelper.handlePermissionResult(
            this,
            requestCode,
            permissions,
            grantResults
        )) {
            2 -> when (requestCode) {
                203 -> //相机权限
                    openCamera()
                202 -> //相册权限
                    openAlbum()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

}
