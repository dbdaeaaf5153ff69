/*
 * Runs a three-tab onboarding form for an enterprise merchant: the business licence with the legal
 * person's ID, the settlement account, and the qualification photos. A photo tap ends in
 * onActivityResult, which passes the bitmap through dispatchResult to dispatchBitmap.
 * dispatchBitmap picks an OCR or a plain upload by captureType; every upload first gets a token
 * from TokenRequester, and its success callback fills the form and records the file in
 * ImageAuthContainer. Picker screens send their region, MCC and bank choices back by request code
 * into intoNet or the selected* fields. submitEnterprise copies the form into intoNet, adds the
 * settlement entries and the collected images, posts the result, then clears the image store and
 * opens C1AuthAgreeAct.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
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
import com.quadalio.hjf.common.bean.Area
import com.quadalio.hjf.common.bean.BankCardInfo
import com.quadalio.hjf.common.bean.BankType
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.EnterPriseNet
import com.quadalio.hjf.common.bean.IdCardInfo
import com.quadalio.hjf.common.bean.ImageAuthContainer
import com.quadalio.hjf.common.bean.ImageLoadNet
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.LicenseOCR
import com.quadalio.hjf.common.bean.MerchantMCC
import com.quadalio.hjf.common.bean.Token
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DateRangePicker
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.TokenRequester
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.auth.c1.C1AuthAgreeAct
import com.quadalio.hjf.ui.view.TimeView.DatePickerView
import com.quadalio.hjf.ui.view.TopView
import com.google.gson.Gson

/**
 * All form state lives here between round trips to the camera and picker screens. Views are looked
 * up again on every use, not cached, so each method reads the current text at the moment it runs.
 * Uploaded images are kept in the static ImageAuthContainer, keyed by the string form of the
 * capture type, and not in a field of this class.
 */
class EnterPriseRejectAct : BaseActivity() {
    /**
     * Created in onCreate before any listener is attached; the MCC and area results write into it
     * and submitEnterprise fills in the form's fields and serialises it as the request body.
     */
    private lateinit var intoNet: EnterPriseNet

    /**
     * 需要拍照上传的类别
     */
    var captureType = 0


    /**
     * 为 true 时切换结算类型或结算人才会重置结算信息
     */
    private var merchantFlag = false

    /**
     * 选择开户行省
     */
    var selectedProvince: Area? = null
    /**
     * 选择开户行市
     */
    var selectedCity: Area? = null
    /**
     * 选择开户行及支行
     */
    private var selectedBankType: BankType? = null
    /**
     * selectedBankType and selectedSubBank are set together only by the type "2" bank result and
     * read only in submitEnterprise. If either is still null there, bankName, typeCode, bankBranch
     * and bankChannelNo go out as empty strings. Picking a new region clears the bank name views
     * but leaves these two fields as they were.
     */
    private var selectedSubBank: BankType? = null

    /**
     * 图片上传集合
     */
    private val imageLoadNet: ImageLoadNet by lazy { ImageLoadNet() }

    /**
     * 选择省市区
     */
    val areaRequestCode = 201
    /**
     * mcc 类别
     */
    val mccRequestCode = 202


    /**
     * 账户
     */
    val bankRequestCode = 204

    /**
     * android 权限请求
     */
    private val permissionHelper by lazy {
        // Created on first use. startCapture and onRequestPermissionsResult share this one
        // instance, so the permissions checked before the dialog are the ones whose result it
        // handles.
        PermissionHelper(this)
    }


    /**
     * 法人姓名 -ocr识别到的法人姓名
     */
    var legalName = ""


    /**
     * 营业名称--ocr识别到的营业名称
     */
    var businessName = ""

    /**
     * 当前图片地址
     */
    private var capturePath = ""

    /**
     * 营业执照上识别到的法人姓名
     */
    var personName: String = ""


    /**
     * Starts the camera for whatever slot captureType names at this moment. The result comes back
     * through onActivityResult under a request code other than 201, 202 and 204, and there
     * captureType is read again to route the picture. captureType must therefore not change
     * between this call and the result.
     */
    fun startCapture() {
        try {
            // Runtime permission checks exist only from Android M, so older devices go straight to
            // the capture call below.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                val permission: Array<String> = permissionHelper.cameraPermissions
                // If any camera permission is denied, this call shows a rationale dialog instead
                // of capturing. Only the positive button ("同意") fires the request; the negative
                // one just dismisses the dialog.
                if (permissionHelper.hasDeniedPermission(*permission)) {
                    DialogUtils.showRightClickDialog(
                        this,
                        "提示",
                        "允许本应用访问您的照相机用于拍照", "拒绝",
                        "同意"
                    ) {
                        // This code equals areaRequestCode, but the two never meet: permission
                        // results arrive in onRequestPermissionsResult and picker results in
                        // onActivityResult.
                        requestPermissions(
                            permissionHelper.cameraPermissions,
                            201
                        )
                    }
                    // Returning here means no picture is taken in this call, even if the user
                    // later grants the permission. Capturing needs a new call to startCapture.
                    return
                }
            }
            // The path is kept because dispatchResult falls back to loading the bitmap from it
            // when the returned Intent has no "data" bitmap.
            capturePath = CameraCaptureUtils.captureImage(this, captureType)

        } catch (e: Exception) {
            // Any exception while checking permissions or starting the camera ends up as this one
            // toast. capturePath then keeps its earlier value.
            showToast("请设置访问相机的权限！")
        }
    }


    /**
     * 图片上传
     */
    private fun uploadImage(type: Int, image: String, bitmap: Bitmap) {
        // The same pattern holds for all four upload helpers. A token is requested with a fixed
        // string code, and the lambda receives the result as `it`, typed Any?. The *Token methods
        // then cast it to Token, so a result of another type throws in the callback.
        TokenRequester.getInstance().request(
            this,
            "68"
        ) { uploadIdCardToken(this, image, type, bitmap, it) }
    }

    /**
     * 身份证 OCR
     */
    private fun uploadOcrIdCard(isFront: Boolean, type: Int, image: String, bitmap: Bitmap) {
        // isFront becomes cardType "1" or "2" in ocrIdCardToken. type decides which views the OCR
        // result fills.
        TokenRequester.getInstance().request(
            this,
            "64"
        ) { ocrIdCardToken(this, isFront, image, type, bitmap, it) }
    }

    /**
     * 银行卡 OCR
     */
    private fun uploadBankCard(image: String, bitmap: Bitmap) {
        // The bank card result fills only the itemblockBank account field, not the corporate one
        // in itemblockBankOpen.
        TokenRequester.getInstance().request(
            this,
            "65"
        ) { ocrBankCardToken(image, this, bitmap, it) }
    }

    /**
     * 营业执照 OCR
     */
    private fun uploadBusinessLicense(image: String, bitmap: Bitmap) {
        // The licence OCR fills the licence fields and sets personName, which validateInfo later
        // checks against the typed legal name.
        TokenRequester.getInstance().request(
            this,
            "66"
        ) { ocrLicenseToken(image, this, bitmap, it) }
    }




    /**
     * 验证用户数据
     */
    fun validateInfo(): Boolean {
        // Checks run in a fixed order and only the first failure is reported, because every later
        // branch is an else. Example: with a blank licence code and a blank ID name, only
        // "请输入营业执照编号" is shown. The settlement checks are reached only when every basic-info field
        // passes.
        var hitMessage = ""
        // 1.基本信息检验
        if (findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.itemblockLicense)
                .findViewById<EditText>(R.id.enterprise_license_code).text.toString().isBlank()
        ) {
            hitMessage = "请输入营业执照编号"
        } else if (findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.itemblockLicense)
                .findViewById<TextView>(R.id.enterprise_license_startTime).text.toString()
                .isBlank() ||
            findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.itemblockLicense)
                .findViewById<TextView>(R.id.enterprise_license_endTime).text.toString()
                .isBlank()
        ) {
            hitMessage = "请输入营业执照有效期"
        } else if (findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.itemblockLicense)
                .findViewById<TextView>(R.id.enterprise_license_businessClass).text.toString()
                .isBlank()
        ) {
            hitMessage = "请选择MCC"
        } else if (findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.itemblockLicense)
                .findViewById<TextView>(R.id.enterprise_license_businessarea).text.toString()
                .isBlank()
        ) {
            hitMessage = "请选择省市区"
        } else if (findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.itemblockLicense)
                .findViewById<EditText>(R.id.enterprise_license_merchantBusinessAddress).text.toString()
                .isBlank()
        ) {
            hitMessage = "请输入详细地址"
        } else if (findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.iteminfoBlockId)
                .findViewById<EditText>(R.id.enterprise_idcard_name).text.toString().isBlank()
        ) {
            hitMessage = "请填写姓名"
        } else if (personName.isNotEmpty() && findViewById<View>(R.id.blockInfo).findViewById<View>(
                R.id.iteminfoBlockId
            )
                .findViewById<EditText>(R.id.enterprise_idcard_name).text.toString() != personName
        ) {
            // Reached only when the licence OCR has set a non-empty personName that differs from
            // the typed ID name. The comparison is exact, so different spacing or characters count
            // as a mismatch. Before any licence OCR, personName is "" and this check is skipped.
            hitMessage = "营业执照法人姓名与身份证法人姓名不符"
        } else if (findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.iteminfoBlockId)
                .findViewById<EditText>(R.id.enterprise_idcard_account).text.toString().isBlank()
        ) {
            hitMessage = "请填写身份证号"
        } else if (findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.iteminfoBlockId)
                .findViewById<EditText>(R.id.enterprise_idcard_mobile).text.toString().isBlank()
        ) {
            hitMessage = "请输入手机号码"
        } else if (findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.iteminfoBlockId)
                .findViewById<EditText>(R.id.enterprise_idcard_address).text.toString().isBlank()
        ) {
            hitMessage = "请输入基本信息住所或工作单位地址"
        } else if (findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.iteminfoBlockId)
                .findViewById<TextView>(R.id.enterprise_idcard_startTime).text.toString()
                .isBlank() ||
            findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.iteminfoBlockId)
                .findViewById<TextView>(R.id.enterprise_idcard_endTime).text.toString().isBlank()
        ) {
            // Both ID dates must be filled. OCR of the ID card or the date picker is what fills
            // these TextViews.
            hitMessage = "请上传身份证照片或填写身份证有效期"
        } else {
            // 2. 结算卡信息检验
            if (findViewById<View>(R.id.blockSettle).findViewById<RadioButton>(R.id.open).isChecked) {
                // Corporate account (open): the account number, region and branch are required. No
                // reserved phone is checked in this branch.
                if (findViewById<View>(R.id.blockSettle)
                        .findViewById<View>(R.id.itemblockBankOpen)
                        .findViewById<EditText>(R.id.bankno_open).text.toString()
                        .isBlank()
                ) {
                    hitMessage = "请输入结算账号"
                } else if (findViewById<View>(R.id.blockSettle)
                        .findViewById<View>(R.id.itemblockBankOpen)
                        .findViewById<TextView>(R.id.area_name_open).text.toString()
                        .isBlank()
                ) {
                    hitMessage = "请选择开户行所在地"
                } else if (findViewById<View>(R.id.blockSettle)
                        .findViewById<View>(R.id.itemblockBankOpen)
                        .findViewById<TextView>(R.id.bank_nameopen).text.toString()
                        .isBlank()
                ) {
                    hitMessage = "请选择开户行支行"
                }
            } else {
                // Private account (self). If neither open nor self is checked, no settlement field
                // is validated at all.
                if (findViewById<View>(R.id.blockSettle).findViewById<RadioButton>(R.id.self).isChecked) {
                    if (findViewById<View>(R.id.blockSettle)
                            .findViewById<View>(R.id.itemblockBank)
                            .findViewById<EditText>(R.id.jiesuanka).text.toString()
                            .isBlank()
                    ) {
                        hitMessage = "请输入结算账号"
                    } else if (findViewById<View>(R.id.blockSettle)
                            .findViewById<View>(R.id.itemblockBank)
                            .findViewById<TextView>(R.id.area_name).text.toString()
                            .isBlank()
                    ) {
                        hitMessage = "请选择开户行所在地"
                    } else if (findViewById<View>(R.id.blockSettle)
                            .findViewById<View>(R.id.itemblockBank)
                            .findViewById<TextView>(R.id.bank_name).text.toString()
                            .isBlank()
                    ) {
                        hitMessage = "请选择开户行支行"
                    } else if (findViewById<View>(R.id.blockSettle)
                            .findViewById<View>(R.id.itemblockBank)
                            .findViewById<EditText>(R.id.phone_nu).text.toString()
                            .isBlank()
                    ) {
                        hitMessage = "请输入银行预留手机号"
                    } else if (findViewById<View>(R.id.blockSettle).findViewById<RadioButton>(R.id.donor).isChecked) {

                        // The authorised-person fields are checked only when donor is chosen and
                        // every self field above is already filled. They cover the ID number,
                        // address and both validity dates.
                        if (findViewById<View>(R.id.blockSettle)
                                .findViewById<View>(R.id.itemsettleBlockId)
                                .findViewById<EditText>(R.id.enterprise_empower_account).text.toString()
                                .isBlank()
                        ) {
                            hitMessage = "请上传被授权人身份证照片或输入被授权人证件号"
                        } else if (findViewById<View>(R.id.blockSettle)
                                .findViewById<View>(R.id.itemsettleBlockId)
                                .findViewById<EditText>(R.id.enterprise_empower_address).text.toString()
                                .isBlank()
                        ) {
                            hitMessage = "请输入结算信息住所或工作单位地址"
                        } else if (findViewById<View>(R.id.blockSettle)
                                .findViewById<View>(R.id.itemsettleBlockId)
                                .findViewById<TextView>(R.id.enterprise_empower_startTime).text.toString()
                                .isBlank() ||
                            findViewById<View>(R.id.blockSettle)
                                .findViewById<View>(R.id.itemsettleBlockId)
                                .findViewById<TextView>(R.id.enterprise_empower_endTime).text.toString()
                                .isBlank()
                        ) {
                            hitMessage = "请上传被授权人身份证照片或填写被授权人身份证有效期"
                        }
                    }
                }
            }
        }
        // Blank means every reached check passed. Otherwise the single message is shown and false
        // is returned.
        if (hitMessage.isBlank().not()) {
            showToast(hitMessage)
            return false
        }
        return true
    }

    /**
     * The order of steps matters. intoNet must exist before any result can reach onActivityResult.
     * The blocks wire their listeners before initRejectData runs. merchantFlag is set last so that
     * radio changes made during setup do not wipe settlement fields.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_enterprise_reject)
        // onActivityResult writes province, city, country and mcc into this object.
        // submitEnterprise adds the rest, so it must be created before either can run.
        intoNet = EnterPriseNet()

        val context = this
        findViewById<TopView>(R.id.top_view).setOnclick {
            context.onBackPressed()
        }

        initTabs()

        setupInfoBlock()
        setupSettleBlock()
        setupQualificationBlock()
        initRejectData()
        // From here on, a user change to either settlement RadioGroup resets the settlement
        // fields. Earlier programmatic checks only switch the buttons, without the visibility
        // changes or resets in those listeners.
        merchantFlag = true
    }

    /**
     * 选项卡初始化
     */
    private fun initTabs() {
        // Each tab listener gets its tab view, the value 800L and this activity. The three tabs
        // are set up the same way.
        findViewById<TextView>(R.id.tvInfo).setOnClickListener(
            InfoTabClickListener(findViewById(R.id.tvInfo), 800L, act = this)
        )


        findViewById<TextView>(R.id.tvSettle).setOnClickListener(
            SettleTabClickListener(findViewById(R.id.tvSettle), 800L, act = this)
        )
        findViewById<TextView>(R.id.tvQualification).setOnClickListener(
            ShowQualificationTabClickListener(findViewById(R.id.tvQualification), 800L, act = this)
        )
    }



    /**
     * 初始化“基本信息”区域: 营业执照、法人身份证、营业信息
     */
    private fun setupInfoBlock() {
        // 日期选择区域
        val mBackView = findViewById<View>(R.id.blockInfo).findViewById<ImageView>(R.id.back_add)
        val mOkView = findViewById<View>(R.id.blockInfo).findViewById<TextView>(R.id.ok_add)

        val mLongTermView = findViewById<View>(R.id.blockInfo).findViewById<TextView>(R.id.longterm)
        val mYearView = findViewById<View>(R.id.blockInfo).findViewById<DatePickerView>(R.id.year)
        val mMonthView = findViewById<View>(R.id.blockInfo).findViewById<DatePickerView>(R.id.month)
        val mDayView = findViewById<View>(R.id.blockInfo).findViewById<DatePickerView>(R.id.day)
        val mTitleView =
            findViewById<View>(R.id.blockInfo).findViewById<TextView>(R.id.select_title)
        val mLayout =
            findViewById<View>(R.id.blockInfo).findViewById<FrameLayout>(R.id.select_year)
        val mStartTimeIdTextView =
            findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.iteminfoBlockId)
                .findViewById<TextView>(R.id.enterprise_idcard_startTime)
        val mEndTimeIdTextView =
            findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.iteminfoBlockId)
                .findViewById<TextView>(R.id.enterprise_idcard_endTime)
        val mStartTimeTextView =
            findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.itemblockLicense)
                .findViewById<TextView>(R.id.enterprise_license_startTime)
        val mEndTimeTextView =
            findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.itemblockLicense)
                .findViewById<TextView>(R.id.enterprise_license_endTime)
        // The instance is not stored. It receives the shared picker views plus the ID start/end
        // and licence start/end TextViews, which validateInfo and submitEnterprise later read as
        // text.
        DateRangePicker(
            this, mBackView, mOkView,
            mLongTermView, mYearView, mMonthView, mDayView, mTitleView, mLayout,
            mStartTimeIdTextView, mEndTimeIdTextView, mStartTimeTextView, mEndTimeTextView
        )

        // 上传法人身份证正面
        val mLegalZView = findViewById<View>(R.id.blockInfo).findViewById<ImageView>(R.id.legalZ)
        // Each photo slot gets its own listener class, built with the slot view, 800L and this
        // activity. The slot image is replaced with the picture only after its upload succeeds, in
        // ocrIdCardToken, ocrBankCardToken, ocrLicenseToken or uploadIdCardToken.
        mLegalZView.setOnClickListener(
            PhotoSlot20ClickListener(
                mLegalZView,
                800L,
                act = this
            )
        )

        // 上传法人身份证反面
        val mLegalFView = findViewById<View>(R.id.blockInfo).findViewById<ImageView>(R.id.legalF)
        mLegalFView.setOnClickListener(
            PhotoSlot21ClickListener(
                mLegalFView,
                800L,
                act = this
            )
        )

        //上传营业执照
        val mBusinessLicenseView =
            findViewById<View>(R.id.blockInfo).findViewById<ImageView>(R.id.businessLicense)
        mBusinessLicenseView.setOnClickListener(
            PhotoSlot7ClickListener(
                mBusinessLicenseView,
                800L,
                act = this
            )
        )

        // 选择MCC
        val mMccView =
            findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.itemblockLicense)
                .findViewById<TextView>(R.id.enterprise_license_businessClass)
        // Results returned under mccRequestCode set this view's text to mccName and put the code
        // into intoNet.mcc. validateInfo only checks that this text is not blank.
        mMccView.setOnClickListener(
            IndustryPickClickListener(
                mMccView,
                800L,
                act = this
            )
        )

        // 选择省市区
        val mAreaView =
            findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.itemblockLicense)
                .findViewById<TextView>(R.id.enterprise_license_businessarea)
        // Results returned under areaRequestCode set this view to the joined area names and store
        // the three area codes in intoNet.
        mAreaView.setOnClickListener(
            RegionPickClickListener(
                mAreaView,
                800L,
                act = this
            )
        )
    }

    /**
     * 初始化“结算信息”区域
     */
    private fun setupSettleBlock() {
        // 结算卡类型 (法人卡、自有卡)
        val view = findViewById<View>(R.id.blockSettle)
        val settleBackView = view.findViewById<ImageView>(R.id.settle_back_add)
        val settleOkView = view.findViewById<TextView>(R.id.settle_ok_add)

        val settleYearView = view.findViewById<DatePickerView>(R.id.settle_year)
        val settleMonthView = view.findViewById<DatePickerView>(R.id.settle_month)
        val settleDayView = view.findViewById<DatePickerView>(R.id.settle_day)
        val settleTitleView = view.findViewById<TextView>(R.id.settle_select_title)
        val settleSelectLayout = view.findViewById<FrameLayout>(R.id.settle_select_year)
        val settleStartTimeEditText = view.findViewById<View>(R.id.itemsettleBlockId)
            .findViewById<TextView>(R.id.enterprise_empower_startTime)
        val settleEndTimeTextiew = view.findViewById<View>(R.id.itemsettleBlockId)
            .findViewById<TextView>(R.id.enterprise_empower_endTime)
        // This overload gets no long-term view and only the authorised person's start/end fields.
        // Its shared picker views are separate from the info block's.
        DateRangePicker(
            this, settleBackView, settleOkView,
            settleYearView, settleMonthView, settleDayView,
            settleTitleView, settleSelectLayout, settleStartTimeEditText, settleEndTimeTextiew
        )
        // Switching the account type clears all settlement input through resetSettleInfo(true),
        // then shows one of the two bank sections. open shows itemblockBankOpen and hides the
        // private-account and donor groups.
        view.findViewById<RadioGroup>(R.id.rgCountType)
            .setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
                when (checkedId) {
                    com.code.haijiefu.R.id.open -> {
                        // Guarded so that checks made while onCreate is still running do not clear
                        // fields or change visibility.
                        if (merchantFlag) {
                            resetSettleInfo(true)
                            view.findViewById<View>(R.id.itemblockBankOpen).visibility =
                                View.VISIBLE
                            view.findViewById<Group>(R.id.countInfoGroup).visibility =
                                View.GONE
                            view.findViewById<Group>(R.id.donorGroup).visibility = View.GONE
                        }

                    }
                    com.code.haijiefu.R.id.self -> {
                        if (merchantFlag) {
                            resetSettleInfo(true)
                            view.findViewById<Group>(R.id.donorGroup).visibility = View.GONE
                            view.findViewById<View>(R.id.itemblockBankOpen).visibility = View.GONE
                            view.findViewById<Group>(R.id.countInfoGroup).visibility =
                                View.VISIBLE
                            view.findViewById<Group>(R.id.donorGroup).visibility = View.GONE
                            // Checking legal here fires the rgCountInfo listener below only if
                            // legal was not already checked. In that case resetSettleInfo(false)
                            // runs a second time and the name field is locked to legalName.
                            view.findViewById<RadioButton>(R.id.legal).isChecked = true
                        }
                    }
                }
            }

        // 选择银行
        val mAreaView =
            view.findViewById<View>(R.id.itemblockBank)
                .findViewById<TextView>(R.id.bank_name)
        // The bank pick is handled under bankRequestCode. A type "2" result writes the chosen
        // branch name into both bank_name and bank_nameopen, whichever section is visible.
        mAreaView.setOnClickListener(
            BankPickClickListener(
                mAreaView,
                800L,
                act = this
            )
        )

        // 选择银行
        val mAreaOpenView =
            view.findViewById<View>(R.id.itemblockBankOpen)
                .findViewById<TextView>(R.id.bank_nameopen)
        // Same result path as the picker above. Only the section that is visible when submitting
        // decides which account number is sent.
        mAreaOpenView.setOnClickListener(
            OpenBankPickClickListener(
                mAreaOpenView,
                800L,
                act = this
            )
        )

        // 选择地区
        val mRegionOpenView =
            view.findViewById<View>(R.id.itemblockBankOpen)
                .findViewById<TextView>(R.id.area_name_open)
        // A type "1" result under bankRequestCode writes the same region text into area_name_open
        // and area_name, and clears both bank names. Changing the region therefore always forces a
        // new branch choice.
        mRegionOpenView.setOnClickListener(
            OpenRegionPickClickListener(
                mRegionOpenView,
                800L,
                act = this
            )
        )


        // 选择地区
        val mRegionView =
            view.findViewById<View>(R.id.itemblockBank)
                .findViewById<TextView>(R.id.area_name)
        // Shares its result path with the corporate region picker above.
        mRegionView.setOnClickListener(SettleRegionPickClickListener(mRegionView, 800L, act = this))


        // Switching between the legal person and an authorised person as payee clears the
        // settlement inputs but keeps the corporate-section fields, because resetSettleInfo gets
        // false.
        view.findViewById<RadioGroup>(R.id.rgCountInfo)
            .setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
                when (checkedId) {
                    com.code.haijiefu.R.id.legal -> {
                        if (merchantFlag) {
                            resetSettleInfo(false)
                            // The payee name comes from legalName, not from the ID name field
                            // directly. It is only as current as the last OCR or saveNames call.
                            // The field is locked so the payee stays the legal person.
                            view.findViewById<View>(R.id.itemblockBank).findViewById<EditText>(R.id.name).setText(legalName)
                            view.findViewById<Group>(R.id.donorGroup).visibility = View.GONE
                            view.findViewById<View>(R.id.itemblockBank).findViewById<EditText>(R.id.name).isEnabled = false
                        }
                    }
                    com.code.haijiefu.R.id.donor -> {
                        if (merchantFlag) {
                            resetSettleInfo(false)
                            // An authorised payee starts with an empty, editable name, and the
                            // donor ID fields become visible.
                            view.findViewById<View>(R.id.itemblockBank).findViewById<EditText>(R.id.name).setText("")
                            view.findViewById<View>(R.id.itemblockBank).findViewById<EditText>(R.id.name).isEnabled = true
                            view.findViewById<Group>(R.id.donorGroup).visibility = View.VISIBLE
                        }
                    }
                }
            }



        // A successful bank OCR stores the picture under key "4" and shows it here.
        // resetSettleInfo removes that key and restores the placeholder icon.
        val ivBankView = view.findViewById<ImageView>(R.id.ivbank)
        // 上传银行卡正面
        ivBankView.setOnClickListener(
            PhotoSlot4ClickListener(
                ivBankView,
                800L,
                act = this
            )
        )
        // 上传被授权人身份证正面
        val mDonorIDzView = view.findViewById<ImageView>(R.id.donorIDz)
        // The authorised person's ID photos map to OCR types 23 and 24 in dispatchBitmap and
        // ocrIdCardToken. Those fill the empower address, ID number and dates, not the name.
        mDonorIDzView.setOnClickListener(
            PhotoSlot23ClickListener(
                mDonorIDzView,
                800L,
                act = this
            )
        )

        // 上传被授权人身份证反面
        val mDonorIDfView = view.findViewById<ImageView>(R.id.donorIDf)
        // Same purpose as the front-side slot above, but for the back of the card. Its picture and
        // key "24" are removed again by resetSettleInfo.
        mDonorIDfView.setOnClickListener(
            ImageTabClickListener(
                mDonorIDfView,
                800L,
                act = this
            )
        )
    }

    /**
     * 初始化“资质”区域（资质图片 + 提交按钮）
     */
    private fun setupQualificationBlock() {
        // 上传《手持身份证》
        val mHandView =
            findViewById<View>(R.id.blockQualification).findViewById<ImageView>(R.id.inHand)
        // These qualification photos go through the plain upload. uploadIdCardToken shows a
        // preview only for types 5, 11, 101, 27, 16 and 26; other types are stored without a
        // preview.
        mHandView.setOnClickListener(
            PhotoSlot5ClickListener(
                mHandView,
                800L,
                act = this
            )
        )


        // 上传开户许可证照片
        val mOpenxukeView =
            findViewById<View>(R.id.blockQualification).findViewById<ImageView>(R.id.inopenxuke)
        mOpenxukeView.setOnClickListener(
            PhotoSlot11ClickListener(
                mOpenxukeView,
                800L,
                act = this
            )
        )

        // 上传《门头照》
        val mDoorView =
            findViewById<View>(R.id.blockQualification).findViewById<ImageView>(R.id.inDoor)
        mDoorView.setOnClickListener(
            PhotoSlot101ClickListener(
                mDoorView,
                800L,
                act = this
            )
        )

        // 上传《收银台照》
        val mShouyintaiView =
            findViewById<View>(R.id.blockQualification).findViewById<ImageView>(R.id.inshouyintai)
        mShouyintaiView.setOnClickListener(
            PhotoSlot27ClickListener(
                mShouyintaiView,
                800L,
                act = this
            )
        )

        // 上传《非法人证明》
        val mFeifarenView =
            findViewById<View>(R.id.blockQualification).findViewById<ImageView>(R.id.inFeifaren)
        mFeifarenView.setOnClickListener(
            PhotoSlot16ClickListener(
                mFeifarenView,
                800L,
                act = this
            )
        )

        //上传《经营场所》
        val mBuschangsuoView =
            findViewById<View>(R.id.blockQualification).findViewById<ImageView>(R.id.inBuschangsuo)
        mBuschangsuoView.setOnClickListener(
            PhotoSlot26ClickListener(
                mBuschangsuoView,
                800L,
                act = this
            )
        )

        // 提交入网资料
        val mSubmbtnButton =
            findViewById<View>(R.id.blockQualification).findViewById<Button>(R.id.btn_next)
        // Submitting goes through this listener, which gets the activity as `activity` rather than
        // `act`. submit() is the public entry that reaches submitEnterprise.
        mSubmbtnButton.setOnClickListener(
            SubmitButtonClickListener(
                mSubmbtnButton,
                800L,
                activity = this
            )
        )
    }

    /**
     * Results are routed by request code: 201 area, 202 MCC, 204 bank or region. Any other code is
     * treated as a camera return. Results other than RESULT_OK, such as a cancelled camera or
     * picker, change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == areaRequestCode) { // 选择地区
                if (data != null) {
                    // Province, city and country come from the result extras as Serializable Area
                    // objects. Only the country is treated as optional in the displayed text, and
                    // a missing one appends "".
                    val provinceArea: Area? = data.extras
                        ?.getSerializable("selectedProvince") as Area?
                    val cityArea: Area? = data.extras
                        ?.getSerializable("selectedCity") as Area?
                    val countryArea: Area? =
                        data.extras?.getSerializable("selectedCountry") as Area?
                    findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.itemblockLicense)
                        .findViewById<TextView>(R.id.enterprise_license_businessarea)
                        .setText("${provinceArea?.areaName}${cityArea?.areaName}${countryArea?.areaName ?: ""}")
                    // A missing area is stored as an empty code, not null, so the JSON posted by
                    // submitEnterprise keeps these keys as strings.
                    intoNet.province = provinceArea?.areaCode ?: ""
                    intoNet.city = cityArea?.areaCode ?: ""
                    intoNet.country = countryArea?.areaCode ?: ""
                }
            } else if (requestCode == mccRequestCode) {
                if (data != null) {
                    // The extra is cast without a null check, so this branch expects every OK
                    // result under mccRequestCode to carry "merchantMCC".
                    val merchantMcc =
                        data.extras?.getSerializable("merchantMCC") as MerchantMCC
                    findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.itemblockLicense)
                        .findViewById<TextView>(R.id.enterprise_license_businessClass)
                        .setText(merchantMcc.mccName)
                    intoNet.mcc = merchantMcc.mcc
                }
            } else if (requestCode == bankRequestCode) {//银行选择账户信息
                val bundle = data?.extras
                if (bundle != null) {
                    // The bank picker reports two kinds of result in one request code. "1" is a
                    // region choice and "2" is a bank plus branch choice; any other value is
                    // ignored.
                    if (bundle.getString("type") == "1") {
                        selectedProvince = bundle.getSerializable("selectedProvince") as Area?
                        selectedCity = bundle.getSerializable("selectedCity") as Area?
                        val selectedCountry: Area? =
                            data.extras?.getSerializable("selectedCountry") as Area?
                        findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemblockBank)
                            .findViewById<TextView>(R.id.area_name)
                            .setText("${selectedProvince?.areaName}${selectedCity?.areaName}${selectedCountry?.areaName}")
                        // Both sections show the same region, so switching between the corporate
                        // and private account keeps it, until resetSettleInfo clears the views.
                        findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemblockBankOpen)
                            .findViewById<TextView>(R.id.area_name_open)
                            .setText("${selectedProvince?.areaName}${selectedCity?.areaName}${selectedCountry?.areaName}")
                        // The branch shown belonged to the old region, so both bank name views are
                        // cleared. validateInfo then asks for a branch again.
                        findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemblockBank)
                            .findViewById<TextView>(R.id.bank_name)
                            .setText("")
                        findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemblockBankOpen)
                            .findViewById<TextView>(R.id.bank_nameopen)
                            .setText("")

                    } else if (bundle.getString("type") == "2") {
                        // Both extras are cast as non-null BankType, so a type "2" result without
                        // them throws here. The branch's bankName is what the UI shows, while the
                        // head-office type feeds bankName and typeCode in submitEnterprise.
                        val selectedSubBank = bundle.get("selectedSubBank") as BankType
                        val selectedBankType = bundle.get("selectedBankType") as BankType
                        this.selectedSubBank = selectedSubBank
                        this.selectedBankType = selectedBankType
                        findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemblockBank)
                            .findViewById<TextView>(R.id.bank_name).setText(selectedSubBank.bankName)
                        findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemblockBankOpen)
                            .findViewById<TextView>(R.id.bank_nameopen).setText(selectedSubBank.bankName)
                    }
                }
            } else {
                // captureType at this moment, not at capture time, decides how the picture is
                // handled.
                dispatchResult(data, captureType)
            }


        }
    }

    /**
     * Prefers the bitmap in the Intent's "data" extra. It falls back to the file at capturePath
     * when there is no Intent, no extras, or "data" is not a Bitmap.
     */
    private fun dispatchResult(result: Intent?, type: Int) {

        val returnBitmap: Bitmap = if (result == null ||
            result.extras == null
        ) {
            BitmapUtils.loadBitmap(capturePath)
        } else {
            result.extras?.get("data") as? Bitmap ?: BitmapUtils.loadBitmap(capturePath)
        }
        dispatchBitmap(type, returnBitmap)
    }

    /**
     * Turns the bitmap into a string with smallBitmapToString and routes it by type. The original
     * bitmap goes along only to be shown once the server accepts it.
     */
    private fun dispatchBitmap(type: Int, bitmap: Bitmap) {
        var image = BitmapUtils.smallBitmapToString(bitmap)
        // Line breaks are removed from the string before it is sent as a form value.
        image = image.replace("\n", "")
        // Types 4, 7, 20, 21, 23 and 24 go to an OCR endpoint, and only these skip the call when
        // the string is empty. Every other type falls to the plain upload; for example 5 goes to
        // uploadImage.
        when (type) {
            4 -> // 银行卡 OCR
                if (!StringUtils.isEmpty(image)) {
                    uploadBankCard(image, bitmap)
                }

            7 -> // 营业执照 OCR
                if (!StringUtils.isEmpty(image)) {
                    uploadBusinessLicense(image, bitmap)
                }

            20, 23 -> // 法人身份证,结算信息法人身份证 OCR（正面）
                if (!StringUtils.isEmpty(image)) {
                    uploadOcrIdCard(true, type, image, bitmap)
                }

            21, 24 -> // 法人身份证,结算信息法人身份证 OCR（反面）
                if (!StringUtils.isEmpty(image)) {
                    uploadOcrIdCard(false, type, image, bitmap)
                }

            else -> // 其余图片走普通上传接口
                uploadImage(type, image, bitmap)
        }
    }

    /**
     * ImageAuthContainer is static and outlives this activity. Clearing it here keeps a later form
     * from picking up these uploads.
     */
    override fun onDestroy() {
        // 清除上传图片
        ImageAuthContainer.clear()
        super.onDestroy()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // 交由权限工具处理权限结果
        permissionHelper.handlePermissionResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
        // The helper sees the result before the platform's own handling runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    /**
     * Clears settlement input after a radio change. true also resets the corporate section: the
     * name becomes businessName and the number, region, bank and photo are cleared. In both cases
     * images "23", "24" and "4" leave the upload list, so the settlement photos no longer appear
     * in imageList.
     */
    fun resetSettleInfo(isCountTypeChanged: Boolean) {
        Log.i("Ravel", "初始化结算信息内容")
        if (isCountTypeChanged) {
            // 更改结算信息对公对私，先清除结算信息中的图片信息
            ImageAuthContainer.remove("23")
            ImageAuthContainer.remove("24")
            ImageAuthContainer.remove("4")

            // businessName is filled only by saveNames, so the corporate account name matches the
            // licence name as of the last saveNames call.
            findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemblockBankOpen)
                .findViewById<TextView>(R.id.name_open).text = businessName
            findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemblockBankOpen)
                .findViewById<EditText>(R.id.bankno_open).setText("")
            findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemblockBankOpen)
                .findViewById<TextView>(R.id.bank_nameopen).setText("")
            findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemblockBankOpen)
                .findViewById<TextView>(R.id.area_name_open).setText("")
            findViewById<View>(R.id.blockSettle).findViewById<ImageView>(R.id.ivbank)
                .setImageResource(com.code.haijiefu.R.mipmap.icon_auth_bankcad)
        } else {
            // 更改结算信息中的结算人，先清除结算信息中的图片信息
            ImageAuthContainer.remove("23")
            ImageAuthContainer.remove("24")
            ImageAuthContainer.remove("4")

        }

        // The private-section name is reset to legalName even for an authorised payee. The donor
        // branch of the rgCountInfo listener blanks it again right after this call.
        findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemblockBank)
            .findViewById<EditText>(R.id.name).setText(legalName)
        findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemblockBank)
            .findViewById<EditText>(R.id.jiesuanka).setText("")
        findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemblockBank)
            .findViewById<EditText>(R.id.phone_nu).setText("")
        findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemblockBank)
            .findViewById<TextView>(R.id.bank_name).setText("")
        findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemblockBank)
            .findViewById<TextView>(R.id.area_name).setText("")
        findViewById<View>(R.id.blockSettle).findViewById<ImageView>(R.id.ivbank)
            .setImageResource(com.code.haijiefu.R.mipmap.icon_auth_bankcad)
        findViewById<View>(R.id.blockSettle).findViewById<ImageView>(R.id.donorIDz)
            .setImageResource(com.code.haijiefu.R.mipmap.icon_auth_idcad_z)
        findViewById<View>(R.id.blockSettle).findViewById<ImageView>(R.id.donorIDf)
            .setImageResource(com.code.haijiefu.R.mipmap.icon_auth_idcad_f)
        findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemsettleBlockId)
            .findViewById<EditText>(R.id.enterprise_empower_account).setText("")
        findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemsettleBlockId)
            .findViewById<TextView>(R.id.enterprise_empower_startTime).setText("")
        findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemsettleBlockId)
            .findViewById<TextView>(R.id.enterprise_empower_endTime).setText("")
    }



    /**
     * Copies the typed legal name and business name into fields that resetSettleInfo and the
     * rgCountInfo listener read. Without a call, those places use the values from the last ID OCR,
     * or "" for businessName.
     */
    fun saveNames() {
        legalName = findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.iteminfoBlockId)
            .findViewById<EditText>(R.id.enterprise_idcard_name).text.toString()
        businessName = findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.itemblockLicense)
            .findViewById<EditText>(R.id.enterprise_license_businessName).text.toString()
    }


    fun resetState() {
    }

    fun initRejectData() {
    }


    /**
     * Plain upload for non-OCR photos. On success the picture is recorded under the string of its
     * type with the server's id, which becomes part of imageList in submitEnterprise.
     */
    private fun uploadIdCardToken(
        act: EnterPriseRejectAct,
        image: String,
        type: Int,
        bitmap: Bitmap,
        token: Any?
    ) {
        // Throws ClassCastException if the token request returned something other than a Token.
        val tokens = token as Token
        act.addDisposable(
            NetWorks.fileUpload(
                mapOf(
                    "fileExtension"
                            to "jpg",
                    "token"
                            to tokens.token,
                    "fileData"
                            to (image)
                ),
                object : CommDataObserver<IdCardInfo>(act) {
                    override fun onSuccess(data: IdCardInfo?) {
                        if (data != null) {
                            act.showToast("上传成功")
                            // An entry is recorded for every accepted upload, even for types
                            // without a preview below.
                            ImageAuthContainer.add(IntoAuthNetImage(type.toString(), image, data.id))
                            // Only the preview slot of the matching qualification photo changes.
                            // Other types show no change in the UI.
                            when (type) {
                                5 -> { // 手持身份证
                                    act.findViewById<View>(R.id.blockQualification)
                                        .findViewById<ImageView>(R.id.inHand)
                                        .setImageBitmap(bitmap)
                                }
                                11 -> { // 开户许可证
                                    act.findViewById<View>(R.id.blockQualification)
                                        .findViewById<ImageView>(R.id.inopenxuke)
                                        .setImageBitmap(bitmap)
                                }
                                101 -> { // 门头照
                                    act.findViewById<View>(R.id.blockQualification)
                                        .findViewById<ImageView>(R.id.inDoor)
                                        .setImageBitmap(bitmap)
                                }
                                27 -> { // 收银台照
                                    act.findViewById<View>(R.id.blockQualification)
                                        .findViewById<ImageView>(R.id.inshouyintai)
                                        .setImageBitmap(bitmap)
                                }
                                16 -> { // 非法人证明
                                    act.findViewById<View>(R.id.blockQualification)
                                        .findViewById<ImageView>(R.id.inFeifaren)
                                        .setImageBitmap(bitmap)

                                }
                                26 -> { // 经营场所
                                    act.findViewById<View>(R.id.blockQualification)
                                        .findViewById<ImageView>(R.id.inBuschangsuo)
                                        .setImageBitmap(bitmap)
                                }
                            }
                        }
                    }
                }
            )
        )
    }


    private fun ocrIdCardToken(
        act: EnterPriseRejectAct,
        isFront: Boolean,
        image: String,
        type: Int,
        bitmap: Bitmap, token: Any?
    ) {
        val tokens = token as Token
        // cardType is "1" for the front and "2" for the back. The picture is recorded with
        // data.fileId, while uploadIdCardToken records data.id.
        act.addDisposable(
            NetWorks.ocrIdCardUpload(
                mapOf(
                    "cardType" to (if (isFront) "1" else "2"),
                    "photo" to image,
                    "token" to tokens.token,
                    "fileExtension" to "jpg"
                ),
                object : CommDataObserver<IdCardInfo>(act) {
                    override fun onSuccess(data: IdCardInfo?) {
                        if (data != null) {
                            // Recorded before the views are updated, so the image counts for
                            // submission even if the OCR returned no readable fields.
                            ImageAuthContainer.add(IntoAuthNetImage(type.toString(), image, data.fileId))
                            when (type) {
                                20, 21 -> { // 法人身份证
                                    if (type == 20) {
                                        act.findViewById<View>(R.id.blockInfo)
                                            .findViewById<ImageView>(R.id.legalZ)
                                            .setImageBitmap(bitmap)
                                    } else if (type == 21) {
                                        act.findViewById<View>(R.id.blockInfo)
                                            .findViewById<ImageView>(R.id.legalF)
                                            .setImageBitmap(bitmap)
                                    }
                                    // Each field follows the same rule: an empty OCR value keeps
                                    // what is already typed, so a back-side scan without a name
                                    // does not wipe the name from the front.
                                    act.findViewById<View>(R.id.blockInfo)
                                        .findViewById<View>(R.id.iteminfoBlockId)
                                        .findViewById<EditText>(R.id.enterprise_idcard_name)
                                        .setText(
                                            if (StringUtils.isEmpty(data.name)) act.findViewById<View>(
                                                R.id.blockInfo
                                            )
                                                .findViewById<View>(R.id.iteminfoBlockId)
                                                .findViewById<EditText>(R.id.enterprise_idcard_name).text.toString() else data.name
                                        )
                                    act.findViewById<View>(R.id.blockInfo)
                                        .findViewById<View>(R.id.iteminfoBlockId)
                                        .findViewById<EditText>(R.id.enterprise_idcard_account)
                                        .setText(
                                            if (StringUtils.isEmpty(data.num)) act.findViewById<View>(
                                                R.id.blockInfo
                                            )
                                                .findViewById<View>(R.id.iteminfoBlockId)
                                                .findViewById<EditText>(R.id.enterprise_idcard_account).text.toString() else data.num
                                        )

                                    act.findViewById<View>(R.id.blockInfo)
                                        .findViewById<View>(R.id.iteminfoBlockId)
                                        .findViewById<TextView>(R.id.enterprise_idcard_startTime)
                                        .text = (if (StringUtils.isEmpty(data.startDate)) act.findViewById<View>(
                                        R.id.blockInfo
                                    )
                                        .findViewById<View>(R.id.iteminfoBlockId)
                                        .findViewById<TextView>(R.id.enterprise_idcard_startTime).text.toString() else data.startDate)

                                    // The end view shows a period from calcPeriodText on both OCR
                                    // dates. If that comes back empty, the earlier text stays.
                                    // submitEnterprise turns it back into a date with
                                    // endDateFromPeriod.
                                    act.findViewById<View>(R.id.blockInfo)
                                        .findViewById<View>(R.id.iteminfoBlockId)
                                        .findViewById<TextView>(R.id.enterprise_idcard_endTime).text =
                                        DateRangePicker.calcPeriodText(
                                            data.startDate,
                                            data.endDate
                                        ).let {
                                            if (StringUtils.isEmpty(it)) (act.findViewById<View>(
                                                R.id.blockInfo
                                            )
                                                .findViewById<View>(R.id.iteminfoBlockId)
                                                .findViewById<TextView>(R.id.enterprise_idcard_endTime).text.toString()) else it
                                        }
                                    act.findViewById<View>(R.id.blockInfo)
                                        .findViewById<View>(R.id.iteminfoBlockId)
                                        .findViewById<EditText>(R.id.enterprise_idcard_address)
                                        .setText(
                                            if (StringUtils.isEmpty(data.address)) act.findViewById<View>(
                                                R.id.blockInfo
                                            )
                                                .findViewById<View>(R.id.iteminfoBlockId)
                                                .findViewById<EditText>(R.id.enterprise_idcard_address).text.toString() else data.address
                                        )
                                    // Focus moves to the mobile field, because the card scan
                                    // cannot fill it.
                                    act.findViewById<View>(R.id.blockInfo)
                                        .findViewById<View>(R.id.iteminfoBlockId)
                                        .findViewById<EditText>(R.id.enterprise_idcard_mobile)
                                        .requestFocus()
                                    // legalName is read back from the field after the update, so
                                    // it holds the OCR name or the one typed before. The
                                    // private-section payee name is then set to match it.
                                    act.legalName = act.findViewById<View>(R.id.blockInfo)
                                        .findViewById<View>(R.id.iteminfoBlockId)
                                        .findViewById<EditText>(R.id.enterprise_idcard_name)
                                        .text.toString()

                                    act.findViewById<View>(R.id.blockSettle).findViewById<View>(R.id.itemblockBank)
                                        .findViewById<EditText>(R.id.name)
                                        .setText(act.legalName)
                                }
                                //结算信息
                                23, 24 -> {

                                    // The authorised person's card fills the address, ID number
                                    // and dates with the same keep-if-empty rule, but not a name
                                    // field.
                                    if (type == 23) {
                                        act.findViewById<View>(R.id.blockSettle)
                                            .findViewById<ImageView>(R.id.donorIDz)
                                            .setImageBitmap(bitmap)
                                    } else if (type == 24) {
                                        act.findViewById<View>(R.id.blockSettle)
                                            .findViewById<ImageView>(R.id.donorIDf)
                                            .setImageBitmap(bitmap)
                                    }
                                    act.findViewById<View>(R.id.blockSettle)
                                        .findViewById<View>(R.id.itemsettleBlockId)
                                        .findViewById<EditText>(R.id.enterprise_empower_address)
                                        .setText(
                                            if (StringUtils.isEmpty(data.address)) act.findViewById<View>(
                                                R.id.blockSettle
                                            )
                                                .findViewById<View>(R.id.itemsettleBlockId)
                                                .findViewById<EditText>(R.id.enterprise_empower_address).text.toString() else data.address
                                        )
                                    act.findViewById<View>(R.id.blockSettle)
                                        .findViewById<View>(R.id.itemsettleBlockId)
                                        .findViewById<EditText>(R.id.enterprise_empower_account)
                                        .setText(
                                            if (StringUtils.isEmpty(data.num)) act.findViewById<View>(
                                                R.id.blockSettle
                                            )
                                                .findViewById<View>(R.id.itemsettleBlockId)
                                                .findViewById<EditText>(R.id.enterprise_empower_account).text.toString() else data.num
                                        )
                                    act.findViewById<View>(R.id.blockSettle)
                                        .findViewById<View>(R.id.itemsettleBlockId)
                                        .findViewById<TextView>(R.id.enterprise_empower_startTime)
                                        .text = (if (StringUtils.isEmpty(data.startDate)) act.findViewById<View>(
                                        R.id.blockSettle
                                    )
                                        .findViewById<View>(R.id.itemsettleBlockId)
                                        .findViewById<TextView>(R.id.enterprise_empower_startTime).text.toString() else data.startDate)

                                    act.findViewById<View>(R.id.blockSettle)
                                        .findViewById<View>(R.id.itemsettleBlockId)
                                        .findViewById<TextView>(R.id.enterprise_empower_endTime).text =
                                        DateRangePicker.calcPeriodText(
                                            data.startDate,
                                            data.endDate
                                        ).let {
                                            if (StringUtils.isEmpty(it)) (act.findViewById<View>(
                                                R.id.blockSettle
                                            )
                                                .findViewById<View>(R.id.itemsettleBlockId)
                                                .findViewById<TextView>(R.id.enterprise_empower_endTime).text.toString()) else it
                                        }
                                }

                            }
                        }
                    }
                }
            )
        )
    }



    private fun ocrBankCardToken(
        image: String,
        act: EnterPriseRejectAct,
        bitmap: Bitmap, token: Any?
    ) {
        val tokens = token as Token
        act.addDisposable(
            NetWorks.ocrBankCardUpload(
                hashMapOf<String, Any>(
                    "photo" to image,
                    "token" to tokens.token,
                    "fileExtension" to "jpg"
                ),
                object : CommDataObserver<BankCardInfo>(act) {
                    override fun onSuccess(data: BankCardInfo?) {
                        if (data != null) {
                            // Only the private-section card number is filled, and an empty OCR
                            // number leaves the typed one. Focus moves to the reserved phone
                            // field.
                            act.findViewById<View>(R.id.blockSettle)
                                .findViewById<View>(R.id.itemblockBank)
                                .findViewById<EditText>(R.id.jiesuanka)
                                .setText(
                                    if (StringUtils.isEmpty(data.cardNum)) act.findViewById<View>(
                                        R.id.blockSettle
                                    )
                                        .findViewById<View>(R.id.itemblockBank)
                                        .findViewById<EditText>(R.id.jiesuanka).text.toString() else data.cardNum
                                )

                            act.findViewById<View>(R.id.blockSettle)
                                .findViewById<View>(R.id.itemblockBank)
                                .findViewById<EditText>(R.id.phone_nu).requestFocus()
                            // Key "4" is fixed here, matching the key that resetSettleInfo
                            // removes.
                            ImageAuthContainer.add(IntoAuthNetImage("4", image, data.fileId))
                            act.findViewById<View>(R.id.blockSettle)
                                .findViewById<ImageView>(R.id.ivbank)
                                .setImageBitmap(bitmap)
                        }
                    }
                }
            )
        )
    }

    /**
     * 营业执照OCR识别以及确认接口
     */

    private fun ocrLicenseToken(image: String, act: EnterPriseRejectAct, bitmap: Bitmap, token: Any?) {
        val tokens = token as Token
        // Only the image string is sent to the licence OCR endpoint.
        act.addDisposable(NetWorks.OCRbusinessLicense(
            mapOf<String, String>(
                "imgFile" to image
            ),
            object : CommDataObserver<LicenseOCR>(act) {
                override fun onSuccess(data: LicenseOCR) {
                    // The picture is shown whether or not recognition succeeded, but it is
                    // recorded as an upload only when it succeeds and a fileId is returned.
                    act.findViewById<View>(R.id.blockInfo)
                        .findViewById<ImageView>(R.id.businessLicense)
                        .setImageBitmap(bitmap)
                    if (data.success) {
                        //法人姓名保存在内存中
                        val personNameretrieve: String =
                            if (StringUtils.isEmpty(data.person)) {
                                ""
                            } else {
                                // A person containing "无" is treated as absent. personName then
                                // becomes "", and validateInfo skips the name match.
                                if (data.person.contains("无")) "" else data.person.toString()
                            }
                        act.personName = personNameretrieve
                        val businessNameretrieve: String =
                            if (StringUtils.isEmpty(data.name)) {
                                "个体户$personNameretrieve"
                            } else {
                                // A missing or "无" business name becomes "个体户" followed by the
                                // person. With no person either, the result is just "个体户".
                                if (data.name.contains("无")) "个体户$personNameretrieve" else data.name
                            }

                        act.findViewById<View>(R.id.blockInfo)
                            .findViewById<TextView>(R.id.tvCountInfow)
                            .text =
                            "法人(${personNameretrieve})信息（营业执照上的经营者就是公司法人）"


                        act.findViewById<View>(R.id.blockInfo)
                            .findViewById<View>(R.id.itemblockLicense)
                            .findViewById<EditText>(R.id.enterprise_license_businessName)
                            .setText(businessNameretrieve)

                        // Dashes are removed, so a yyyy-MM-dd date shows as yyyyMMdd. A null
                        // establishDate sets the text to null.
                        act.findViewById<View>(R.id.blockInfo)
                            .findViewById<View>(R.id.itemblockLicense)
                            .findViewById<TextView>(R.id.enterprise_license_startTime)
                            .text = data.establishDate?.replace("-", "")

                        // The validity period loses its dashes and goes through formatLongTerm
                        // before it is shown. submitEnterprise passes this text to
                        // toDisplayEndDate.
                        act.findViewById<View>(R.id.blockInfo)
                            .findViewById<View>(R.id.itemblockLicense)
                            .findViewById<TextView>(R.id.enterprise_license_endTime)
                            .text = DateRangePicker.formatLongTerm(
                            data.validPeriod?.replace(
                                "-",
                                ""
                            )
                        )
                        // Without a fileId no image "7" is recorded, even though the preview is
                        // already shown.
                        if (data.fileId != null) {
                            ImageAuthContainer.add(
                                IntoAuthNetImage(
                                    "7",
                                    image,
                                    data.fileId
                                )
                            )
                        }

                        // The address is written as returned, even if empty, unlike the licence
                        // code below.
                        act.findViewById<View>(R.id.blockInfo)
                            .findViewById<View>(R.id.itemblockLicense)
                            .findViewById<EditText>(R.id.enterprise_license_merchantBusinessAddress)
                            .setText(data.address)

                        // A registration number that is empty or contains "-" keeps the typed
                        // code.
                        act.findViewById<View>(R.id.blockInfo)
                            .findViewById<View>(R.id.itemblockLicense)
                            .findViewById<EditText>(R.id.enterprise_license_code)
                            .setText(
                                if (StringUtils.isEmpty(data.regNum) || data.regNum.contains("-")) act.findViewById<View>(
                                    R.id.blockInfo
                                )
                                    .findViewById<View>(R.id.itemblockLicense)
                                    .findViewById<EditText>(R.id.enterprise_license_code).text.toString() else data.regNum
                            )
                    } else {

                        act.showToast("识别失败")
                    }
                }
            }
        ))
    }


    /**
     * Public entry for the submit listener. It does not call validateInfo itself.
     */
    fun submit() {
        submitEnterprise()
    }

    /**
     * 入网信息提交
     */
    private fun submitEnterprise() {
        // The form's values go into intoNet as on the enterprise info screen.
        val license = findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.itemblockLicense)
        // Both blocks are looked up once and reused for every field read below.
        val legal = findViewById<View>(R.id.blockInfo).findViewById<View>(R.id.iteminfoBlockId)
        intoNet.companyName = license.findViewById<EditText>(R.id.enterprise_license_businessName).text.toString()
        // The licence name is always sent equal to the company name.
        intoNet.licenseName = intoNet.companyName
        intoNet.licenseNo = license.findViewById<EditText>(R.id.enterprise_license_code).text.toString()
        intoNet.licenseStartDate = license.findViewById<TextView>(R.id.enterprise_license_startTime).text.toString()
        // The licence end is read as shown, possibly in long-term form from formatLongTerm, and
        // converted by toDisplayEndDate.
        intoNet.licenseEndDate = DateRangePicker.toDisplayEndDate(license.findViewById<TextView>(R.id.enterprise_license_endTime).text.toString())
        intoNet.positionAddr = license.findViewById<EditText>(R.id.enterprise_license_merchantBusinessAddress).text.toString()
        intoNet.legalName = legal.findViewById<EditText>(R.id.enterprise_idcard_name).text.toString()
        intoNet.legalCertNo = legal.findViewById<EditText>(R.id.enterprise_idcard_account).text.toString()
        intoNet.legalAddr = legal.findViewById<EditText>(R.id.enterprise_idcard_address).text.toString()
        intoNet.legalCertTel = legal.findViewById<EditText>(R.id.enterprise_idcard_mobile).text.toString()
        // The start shows as picked (yyyy-MM-dd) or as read by OCR (yyyyMMdd); the end shows a period.
        intoNet.legalCertStartDate = DateUtils.formatDate(legal.findViewById<TextView>(R.id.enterprise_idcard_startTime).text.toString(), "yyyyMMdd", "yyyy-MM-dd")
        // The end date is worked out from the start date just converted and the period text, so
        // the start must be converted first.
        intoNet.legalCertEndDate = DateRangePicker.endDateFromPeriod(intoNet.legalCertStartDate, legal.findViewById<TextView>(R.id.enterprise_idcard_endTime).text.toString())

        Log.i("Ravel", "上传参数；；" + intoNet)

        // The static list is attached as it is at submit time, so only uploads still registered
        // are sent. Entries removed by resetSettleInfo are not among them.
        imageLoadNet.imageList = ImageAuthContainer.list

        this.addDisposable(
            NetWorks.kdbCompanyReject(
                Gson().fromJson(Gson().toJson(intoNet), HashMap<String, Any>()::class.java).apply {
                    // The settlement account of the checked type and the photos, under the names of
                    // the settlement-card requests; province and city stay the business's.
                    val settle = findViewById<View>(R.id.blockSettle)
                    val isOpen = settle.findViewById<RadioButton>(R.id.open).isChecked
                    // "G" when open is checked, otherwise "S", even if self is not checked either.
                    // The account number is taken from the section that matches.
                    this["accountType"] = if (isOpen) "G" else "S"
                    this["bankAccountNo"] = if (isOpen) settle.findViewById<View>(R.id.itemblockBankOpen).findViewById<EditText>(R.id.bankno_open).text.toString()
                        else settle.findViewById<View>(R.id.itemblockBank).findViewById<EditText>(R.id.jiesuanka).text.toString()
                    // The mobile always comes from the private section's reserved phone field,
                    // whichever account type is sent.
                    this["mobile"] = settle.findViewById<View>(R.id.itemblockBank).findViewById<EditText>(R.id.phone_nu).text.toString()
                    this["bankName"] = selectedBankType?.typeName ?: ""
                    this["typeCode"] = selectedBankType?.typeCode ?: ""
                    this["bankBranch"] = selectedSubBank?.bankName ?: ""
                    this["bankChannelNo"] = selectedSubBank?.bankChannelNo ?: ""
                    this["imageList"] = imageLoadNet.imageList
                },
                object : CommDataObserver<CommonData>(this) {
                    override fun onSuccess(data: CommonData) {
                        // Cleared before leaving, so the uploads of this submission are not sent
                        // again by a later form.
                        ImageAuthContainer.clear()
                        val intent = Intent(
                            this@EnterPriseRejectAct,
                            C1AuthAgreeAct::class.java
                        )
                        // The next screen gets its level and mobile from the global
                        // AppConfig.merchantInfo, not from this form.
                        intent.putExtra("level", AppConfig.merchantInfo.gradeMerchLevel)
                        intent.putExtra("mobile", AppConfig.merchantInfo.mobile)
                        startActivity(intent)
                        // Finishing removes this form from the back stack. onDestroy then clears
                        // ImageAuthContainer, which is already empty at this point.
                        finish()
                    }

                }
            ))
    }
}
