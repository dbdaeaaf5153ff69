/*
 * Runs a merchant onboarding form that gathers a short name, an industry MCC, a settlement card,
 * business licence details and shop photos, then reports them to the server under channel code
 * "1007". On start, queryStatus decides whether the personal block (blockC1) or the company block
 * (blockComp) is shown. When a direct agent number exists, queryMerch prefills the form; otherwise
 * a terminal SN must be scanned or typed, and fetchChannelInfo unlocks the form. Photos go from a
 * click listener that records pendingImageType, through camera or gallery results, into
 * imageContainer as base64 entries; licence photos are also sent to OCR. Submitting runs
 * validateInput, then uploadImages, whose imageJsonList is kept in merchantOpenNet for
 * submitMerchantInfo, and the isPersonalMerchant flag picks the block that validation, picker
 * results and submission use.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import com.quadalio.hjf.R
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DateRangePicker
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AliWXClassMcc
import com.quadalio.hjf.common.bean.Channel
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.ImageLIstBean
import com.quadalio.hjf.common.bean.ImageMerchantOpenContainer
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.LicenseOCR
import com.quadalio.hjf.common.bean.MerchanAuth
import com.quadalio.hjf.common.bean.MerchantBean
import com.quadalio.hjf.common.bean.MerchantEnterBean
import com.quadalio.hjf.common.bean.MerchantNameBean
import com.quadalio.hjf.common.bean.MerchantOpenBean
import com.quadalio.hjf.common.bean.MerchantOpenNet
import com.quadalio.hjf.common.bean.QueryBankCard
import com.quadalio.hjf.threelib.retrofit.CommDataNoEncryptObserver
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.scan.ScanActivity
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.activity.merchant.merchmgt.SelectClassMccActivity
import com.quadalio.hjf.ui.activity.merchant.merchmgt.SelectClassMccUnionActivity
import com.quadalio.hjf.ui.activity.merchant.merchmgt.SelectMerchantActivity
import com.quadalio.hjf.ui.activity.merchant.debitcard.DebitCardManageAct
import com.quadalio.hjf.ui.activity.merchant.merchmgt.TransMerchantMGTAct
import com.quadalio.hjf.ui.view.PasteEditText
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.bumptech.glide.Glide

/**
 * Holds form state partly in fields and partly in views: chosen codes and ids, such as the MCC
 * code and bank card id, live in view tags, while validation looks only at the visible text.
 */
class EnterPriseMerchantBaseInfoAct : BaseActivity() {

    /**
     * Set only by the merchant-picker result (request 128). submitMerchantInfo reads it when a
     * short-name field carries a tag, and only that same result sets the tag.
     */
    lateinit var merchantName: MerchantNameBean
    /**
     * Collects photos as IntoAuthNetImage entries keyed by type strings such as "11".
     * validateInput checks it with exist, resetForm removes entries, uploadImages sends its list
     * and a successful report clears it.
     */
    val imageContainer by lazy { ImageMerchantOpenContainer() }
    private val permissionHelper by lazy { PermissionHelper(this) }
    /**
     * Carries imageJsonList from the upload response into the report request that is built right
     * after it.
     */
    private val merchantOpenNet by lazy { MerchantOpenNet() }

    /**
     * Starts as "1" and is overwritten by the status response's grade; only the value "C" selects
     * the personal branch in loadMerchantStatus and loadMerchantInfo.
     */
    var merchantType = "1"
    /**
     * True when the chosen settlement card has accountType "S". It decides the accountType sent
     * ("S" or "G") and whether coBankCardId is filled for a company.
     */
    var isPrivateAccount = false

    /**
     * Chooses which block is validated, filled from picker results and submitted. The status
     * response and the agency-type radio group both flip it.
     */
    private var isPersonalMerchant = true

    /**
     * File path returned by CameraCaptureUtils.captureImage. It is read back when the camera
     * result carries no bitmap extra.
     */
    private var cameraImagePath = ""
    /**
     * Photo type waiting for a result. Request codes 103 and 104 do not say which slot the picture
     * belongs to, so the click listener stores the type here before the picker dialog opens.
     */
    var pendingImageType = 0
    /**
     * Taken from the queryMerch response and shown beside the name only in the "C" branch.
     */
    var cityName = ""

    /**
     * Set when the status response has a direct agent number. It lets validateInput skip the
     * terminal SN requirement.
     */
    var hasDirectAgentNo = false

    /**
     * Channel code of the last successful SN lookup. fetchChannelInfo resets the form only when
     * the new code differs, so a repeat scan on the same channel keeps typed data. It starts
     * empty, so the first accepted lookup resets the form.
     */
    var lastChannelCode = ""

    /**
     * Looked up again on every access rather than cached, so it only works after setContentView in
     * onCreate.
     */
    private val blockC1: View
        get() = findViewById(R.id.blockC1)

    /**
     * Same lookup-on-access pattern as blockC1, for the company form container.
     */
    private val blockComp: View
        get() = findViewById(R.id.blockComp)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be in place before setupViews and the network callbacks look up blockC1,
        // blockComp and the other views.
        setContentView(com.code.haijiefu.R.layout.activity_merchant_open)
        // Only starts the status request; block visibility and any prefill are applied when its
        // callback runs.
        loadMerchantStatus()
        setupViews()
    }

    override fun onBackPressed() {
        // Back opens the merchant list and finishes this screen instead of returning to the
        // previous one; dispatchKeyEvent routes the hardware back key here too.
        openMerchantList()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // When the helper returns 2, the action tied to the request code is retried: 203 reopens
        // the camera, 202 the gallery and 206 the scanner. Other return values trigger nothing
        // here.
        if (permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults) == 2) when (requestCode) {
            203 -> takePhoto() // 相机
            202 -> openAlbum() // 相册
            206 -> startScan() // 扫码
        }
        // The base implementation still runs after any retry has started.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // 加载商户信息
    private fun loadMerchantInfo() {
        // From the queryMerch result, the name hints in both blocks are set first. Then, depending
        // on merchantType, name and city are copied into both blocks, or the personal fields are
        // cleared and the company MCC and licence fields are filled.
        addDisposable(NetWorks.queryMerch(null, object : CommDataObserver<MerchantBean>(this, false) {
            @SuppressLint("SetTextI18n") override fun onSuccess(merchantBean: MerchantBean) {

                blockC1.findViewById<EditText>(R.id.et_merchantName1).setHint("请输入2-10位汉字,不要出现省市区名称")
                // maxEms limits the field's width in ems, not its character count; the 2-10 length
                // rule is checked in validateInput.
                blockC1.findViewById<EditText>(R.id.et_merchantName1).maxEms = 10
                // 对公
                blockComp.findViewById<EditText>(R.id.et_merchantName).setHint("请输入2-10位汉字,不要出现省市区名称")
                blockComp.findViewById<EditText>(R.id.et_merchantName).maxEms = 10
                // Stored before the branch because the "C" branch shows the city in both blocks.
                cityName = merchantBean.merchant.cityName

                // 个体  -->  对私
                if (merchantType == "C") {
                    blockC1.findViewById<EditText>(R.id.et_merchantName1).setText(merchantBean.merchant.merchantName.trim())
                    blockC1.findViewById<TextView>(R.id.tv_city1).text = cityName
                    blockC1.findViewById<TextView>(R.id.tv_city1).visibility = View.VISIBLE
                    blockComp.findViewById<EditText>(R.id.et_merchantName).setText(merchantBean.merchant.merchantName.trim())
                    blockComp.findViewById<TextView>(R.id.tv_city).text = cityName
                    blockComp.findViewById<TextView>(R.id.tv_city).visibility = View.VISIBLE
                } else {
                    // For grades other than "C" the personal fields are cleared, including the MCC
                    // tag that submitMerchantInfo reads for a personal merchant.
                    blockC1.findViewById<EditText>(R.id.et_merchantName1).setText("")
                    blockC1.findViewById<TextView>(R.id.tvMcc1).text = ""
                    blockC1.findViewById<TextView>(R.id.tvMcc1).tag = ""
                    blockC1.findViewById<TextView>(R.id.tv_city1).visibility = View.GONE
                    blockComp.findViewById<EditText>(R.id.et_merchantName).setText("")
                    // The company MCC is prefilled as a pair: the name as text for validation and
                    // the code as tag for the report's unionMcc.
                    blockComp.findViewById<TextView>(R.id.tvMcc).text = merchantBean.merchant.mccName
                    blockComp.findViewById<TextView>(R.id.tvMcc).tag = merchantBean.merchant.mcc
                    blockComp.findViewById<TextView>(R.id.tv_city).visibility = View.GONE

                    val merchantDetail = merchantBean.merchantDetail

                    // Licence details from merchantDetail go into the same fields that
                    // recognizeLicense fills from OCR.
                    blockComp.findViewById<EditText>(R.id.enterprise_license_legalname).setText(merchantDetail.legalName)
                    blockComp.findViewById<EditText>(R.id.enterprise_license_businessName).setText(merchantDetail.licenseName)
                    blockComp.findViewById<TextView>(R.id.enterprise_license_startTime).text = merchantDetail.licenseStartDate
                    blockComp.findViewById<TextView>(R.id.enterprise_license_endTime).text = merchantDetail.licenseEndDate
                    blockComp.findViewById<EditText>(R.id.enterprise_license_registAddress).setText(merchantDetail.licenseAddr)
                    blockComp.findViewById<EditText>(R.id.enterprise_license_code).setText(merchantDetail.licenseNo)
                }

                val imageList = merchantBean.imageList

                // Only types 7, 11, 12 and 13 are loaded, each through loadImage with the upload
                // flag set; other types in the list are ignored.
                for (image in imageList) {
                    when (image.imageType) {
                        "7" -> { // 营业执照
                            loadImage(blockComp.findViewById(R.id.businessLicense), image.imagePath, image.imageType, true)
                        }
                        "11" -> { // 门头
                            loadImage(findViewById(R.id.inDoor), image.imagePath, image.imageType, true)
                        }
                        "12" -> { // 店内
                            loadImage(findViewById(R.id.inBuschangsuo), image.imagePath, image.imageType, true)
                        }
                        "13" -> { // 收银台
                            loadImage(findViewById(R.id.inshouyintai), image.imagePath, image.imageType, true)
                        }
                    }
                }
            }
        }))
    }

    // 加载商户进件状态
    private fun loadMerchantStatus() {
        addDisposable(NetWorks.queryStatus(null, object : CommDataObserver<MerchanAuth>(this) {
            override fun onSuccess(merInfo: MerchanAuth) {
                // grade decides the form type: "C" shows the personal block and anything else
                // shows the company block.
                merchantType = merInfo.grade

                if (merchantType == "C") { // --> 个人  .  对私
                    isPersonalMerchant = true
                    blockC1.visibility = View.VISIBLE
                    blockComp.visibility = View.GONE
                    // Checking the matching radio button keeps the agency-type group in step with
                    // the block that is shown.
                    findViewById<RadioButton>(R.id.personal).isChecked = true
                } else {
                    isPersonalMerchant = false
                    blockC1.visibility = View.GONE
                    blockComp.visibility = View.VISIBLE
                    findViewById<RadioButton>(R.id.company).isChecked = true
                }

                // A direct agent number lets the user skip the terminal SN. The button switches to
                // the submit label, the SN row hides, the form appears and current merchant data
                // is loaded.
                if (!StringUtils.isEmpty(merInfo.directAgentNo)) {
                    findViewById<Button>(R.id.next).text = "提交"
                    hasDirectAgentNo = true
                    findViewById<LinearLayout>(R.id.ll_snlayout).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_layout).visibility = View.VISIBLE
                    loadMerchantInfo()
                }
            }
        }))
    }

    private fun setupViews() {
        // The same label strings are matched by text in the item click handler below, so both
        // places must use identical text.
        val items = ArrayList<String>().apply {
            add("相机拍照")
            add("从手机相册中选择")
        }

        val pickDialog = BottomRecyclerDialog.newInstance(items)

        // The chosen source only decides camera or gallery; which slot the picture fills comes
        // from pendingImageType, set by PhotoTypeClickListener before the dialog is shown.
        pickDialog.setItemClickListener {
            when (it) {
                "相机拍照" -> takePhoto()
                "从手机相册中选择" -> openAlbum()
            }
        }

        // The scan button goes through the 800 ms debounce; the lambda becomes the wrapped
        // delegate listener.
        findViewById<ImageView>(R.id.btn_scan).setOnClickListener(ImageViewClickListener {
            startScan()
        })

        // Switching agency type first copies the short name into the other block so typed text
        // survives the switch. It then flips isPersonalMerchant and which block is visible.
        findViewById<RadioGroup>(R.id.rgAgencyType).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                com.code.haijiefu.R.id.company -> {
                    blockComp.findViewById<EditText>(R.id.et_merchantName).setText(blockC1.findViewById<EditText>(R.id.et_merchantName1).text.toString())
                    isPersonalMerchant = false
                    blockC1.visibility = View.GONE
                    blockComp.visibility = View.VISIBLE

                    // The authorization and legal ID groups follow the settlement-type choice:
                    // hidden for rb11 and shown otherwise. This is the same rule the tgSettleType
                    // listener applies.
                    if (blockComp.findViewById<RadioGroup>(R.id.tgSettleType).checkedRadioButtonId == com.code.haijiefu.R.id.rb11) {
                        findViewById<Group>(R.id.agreeGroup).visibility = View.GONE
                        blockComp.findViewById<Group>(R.id.legalidnoGroup).visibility = View.GONE
                    } else {
                        findViewById<Group>(R.id.agreeGroup).visibility = View.VISIBLE
                        blockComp.findViewById<Group>(R.id.legalidnoGroup).visibility = View.VISIBLE
                    }
                }
                com.code.haijiefu.R.id.personal -> {
                    blockC1.findViewById<EditText>(R.id.et_merchantName1).setText(blockComp.findViewById<EditText>(R.id.et_merchantName).text.toString())
                    isPersonalMerchant = true
                    blockC1.visibility = View.VISIBLE
                    blockComp.visibility = View.GONE
                    // Only the company form asks for authorization photos, so agreeGroup is hidden
                    // here whatever settlement type is checked.
                    findViewById<Group>(R.id.agreeGroup).visibility = View.GONE
                }
            }
        }

        // Both MCC fields pass codeType "3" and request 122; startMccSelect picks the picker
        // activity from isPersonalMerchant.
        blockC1.findViewById<TextView>(R.id.tvMcc1).setOnClickListener(UnionTypeClickListener { startMccSelect("3", 122) })
        // Both settlement fields open the card picker with request 113, and its result is written
        // into the active block.
        blockC1.findViewById<TextView>(R.id.tv_SettleInfo1).setOnClickListener(DebitCardClickListener { startDebitSelect(113) })
        blockC1.findViewById<LinearLayout>(R.id.image_merchant1).setOnClickListener(MerchantSelectClickListener())

        // 选择有效期
        DateRangePicker(
            this@EnterPriseMerchantBaseInfoAct,
            findViewById(R.id.back_add),
            findViewById(R.id.ok_add),
            findViewById(R.id.longterm),
            findViewById(R.id.year),
            findViewById(R.id.month),
            findViewById(R.id.day),
            findViewById(R.id.select_title),
            findViewById(R.id.select_year),
            blockComp.findViewById(R.id.enterprise_license_startTime),
            blockComp.findViewById(R.id.enterprise_license_endTime)
        )

        // Both short-name blocks open the same merchant picker, and its result arrives under
        // request 128.
        blockComp.findViewById<LinearLayout>(R.id.image_merchant).setOnClickListener(MerchantSelectLayoutClickListener())

        blockComp.findViewById<TextView>(R.id.tvMcc).setOnClickListener(UnionTypeTextClickListener { startMccSelect( "3", 122) })

        // rb1 hides the settlement-type row and rb2 shows it. Only visibility changes here; the
        // submitted accountType comes from the chosen card.
        blockComp.findViewById<RadioGroup>(R.id.rgAccountType).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                com.code.haijiefu.R.id.rb1 -> blockComp.findViewById<RelativeLayout>(R.id.ll_settleType).visibility = View.GONE
                com.code.haijiefu.R.id.rb2 -> blockComp.findViewById<RelativeLayout>(R.id.ll_settleType).visibility = View.VISIBLE
            }
        }

        // rb12 shows the authorization photos and the legal ID field, which validateInput then
        // requires and submitMerchantInfo sends as legalCertNo. rb11 hides them again.
        blockComp.findViewById<RadioGroup>(R.id.tgSettleType).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                com.code.haijiefu.R.id.rb11 -> {
                    findViewById<Group>(R.id.agreeGroup).visibility = View.GONE
                    blockComp.findViewById<Group>(R.id.legalidnoGroup).visibility = View.GONE
                }
                com.code.haijiefu.R.id.rb12 -> {
                    findViewById<Group>(R.id.agreeGroup).visibility = View.VISIBLE
                    blockComp.findViewById<Group>(R.id.legalidnoGroup).visibility = View.VISIBLE
                }
            }
        }

        blockComp.findViewById<TextView>(R.id.tv_SettleInfo).setOnClickListener(DebitCardTextClickListener { startDebitSelect(113) })

        // Each photo view passes its own type code, and that code becomes the image key. For
        // example, tapping inDoor stores the chosen picture under "11".
        blockComp.findViewById<ImageView>(R.id.businessLicense).setOnClickListener(PhotoTypeClickListener(7, pickDialog))
        findViewById<Button>(R.id.next).setOnClickListener(SubmitButtonClickListener())
        findViewById<ImageView>(R.id.inDoor).setOnClickListener(PhotoTypeClickListener(11, pickDialog))
        findViewById<ImageView>(R.id.inBuschangsuo).setOnClickListener(PhotoTypeClickListener(12, pickDialog))
        findViewById<ImageView>(R.id.inshouyintai).setOnClickListener(PhotoTypeClickListener(13, pickDialog))
        findViewById<ImageView>(R.id.hand_open).setOnClickListener(PhotoTypeClickListener(22, pickDialog))
        findViewById<ImageView>(R.id.settle_book).setOnClickListener(PhotoTypeClickListener(23, pickDialog))

        // Opens the authorization document on the server through openUrl.
        findViewById<TextView>(R.id.settleopen_down).setOnClickListener(AuthorizeDocClickListener())
    }

    @TargetApi(23)
    fun startScan() {
        // Below API 23, or when camera permission is already granted, the scanner opens at once.
        // Otherwise a dialog asks first, and a grant is retried through request 206.
        if (Build.VERSION.SDK_INT >= 23 && permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
            DialogUtils.showRightClickDialog(this@EnterPriseMerchantBaseInfoAct, "提示", "允许本应用访问您的照相机进行扫码", "拒绝", "同意") {
                requestPermissions(permissionHelper.cameraPermissions, 206)
            }
        } else {
            // The scan result comes back as request 105, with the code in the "barCode" extra.
            startActivityForResult(Intent(this@EnterPriseMerchantBaseInfoAct, ScanActivity::class.java), 105)
        }
    }

    @SuppressLint("SetTextI18n") override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are dropped and pendingImageType keeps its value.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            // Camera result: the target slot comes from pendingImageType.
            103 -> handleCameraResult(data, pendingImageType)
            // Gallery pick: the content URI is resolved to a file path, decoded, and then handled
            // exactly like a camera photo.
            104 -> {
                val uri = data?.data
                val bitmap = BitmapUtils.loadBitmap(UriUtils.getPath(this, uri))
                handleImageBitmap(pendingImageType, bitmap)
            }
            // The scanned SN goes into the terminal field and is looked up right away.
            105 -> {
                val snCode = data?.extras?.getString("barCode")
                findViewById<PasteEditText>(R.id.termId).setText(snCode)
                fetchChannelInfo()
            }
            122 -> {
                // The MCC goes to whichever block is active, with the name as text and the code as
                // tag.
                val classMcc = data?.extras?.get("ClassMcc") as AliWXClassMcc
                if (isPersonalMerchant) {
                    blockC1.findViewById<TextView>(R.id.tvMcc1).text = classMcc.mccName
                    blockC1.findViewById<TextView>(R.id.tvMcc1).tag = classMcc.mcc
                } else {
                    blockComp.findViewById<TextView>(R.id.tvMcc).text = classMcc.mccName
                    blockComp.findViewById<TextView>(R.id.tvMcc).tag = classMcc.mcc
                }
            }
            113 -> {
                val debitCard = data?.extras?.get("debitCard") as QueryBankCard
                isPrivateAccount = debitCard.accountType == "S"
                // Combines the bank name with the last four characters of the account number; an
                // account ending in 5678 gives "...-尾号5678". That text is then prefixed 对私 for
                // type "S" and 对公 otherwise.
                val text = "${debitCard.bankName}-尾号${debitCard.bankAccountNo.substring(debitCard.bankAccountNo.length - 4)}"
                if (isPersonalMerchant) {
                    blockC1.findViewById<TextView>(R.id.tv_SettleInfo1).text = if (debitCard.accountType == "S") "对私$text" else "对公$text"
                    // The card id kept in the tag is what submitMerchantInfo sends as bankCardId.
                    blockC1.findViewById<TextView>(R.id.tv_SettleInfo1).tag = debitCard.id
                } else {
                    blockComp.findViewById<TextView>(R.id.tv_SettleInfo).text = if (debitCard.accountType == "S") "对私$text" else "对公$text"
                    blockComp.findViewById<TextView>(R.id.tv_SettleInfo).tag = debitCard.id
                }
            }
            128 -> {
                // The picked merchant name is kept so that submitMerchantInfo can choose between
                // the same two ids by enterInMode.
                merchantName = data?.extras?.get("MerchantNameBean") as MerchantNameBean
                if (isPersonalMerchant) {
                    blockC1.findViewById<EditText>(R.id.et_merchantName1).setText(merchantName.merchantAbbr.trim())
                    // The tag holds materialId when enterInMode is 1, otherwise
                    // enterMaterialBindId. A non-null tag is what later makes the report include
                    // one of those ids.
                    blockC1.findViewById<EditText>(R.id.et_merchantName1).tag = if (merchantName.enterInMode == 1) merchantName.materialId else merchantName.enterMaterialBindId
                } else {
                    blockComp.findViewById<EditText>(R.id.et_merchantName).setText(merchantName.merchantAbbr.trim())
                    blockComp.findViewById<EditText>(R.id.et_merchantName).tag = if (merchantName.enterInMode == 1) merchantName.materialId else merchantName.enterMaterialBindId
                }
                // Then fetches that merchant's MCC and shop photos.
                loadMerchantAbbrDetail(merchantName)
            }
        }
    }

    fun fetchChannelInfo() {
        showProgress()
        val map = HashMap<String, String>()
        // Only the trimmed SN is sent.
        map["terminalSn"] = findViewById<PasteEditText>(R.id.termId).text.toString().trim()
        addDisposable(
            NetWorks.fetchInfoByTerminalSn(map, object : CommDataObserver<Channel>(true, this) {
                override fun onSuccess(openBean: Channel) {
                    // Only channel "1007" is accepted. The SN field is locked, the scan button
                    // hidden and the row greyed out, and then the form is shown and prefilled.
                    if (openBean.channelCode == "1007") {
                        findViewById<PasteEditText>(R.id.termId).isEnabled = false
                        findViewById<ImageView>(R.id.btn_scan).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_snlayout).setBackgroundColor(ContextCompat.getColor(context, com.code.haijiefu.R.color.c_E6E6E6))
                        findViewById<Button>(R.id.next).text = "提交"
                        // The reset happens before the code is recorded, so moving to a new
                        // channel clears the form while a repeat lookup on the same channel keeps
                        // it.
                        if (lastChannelCode != openBean.channelCode) resetForm()
                        lastChannelCode = openBean.channelCode
                        findViewById<LinearLayout>(R.id.ll_layout).visibility = View.VISIBLE
                        loadMerchantInfo()
                    } else {
                        // Any other channel unlocks SN entry, hides the form and clears it, so the
                        // user can try another terminal.
                        findViewById<PasteEditText>(R.id.termId).isEnabled = true
                        findViewById<ImageView>(R.id.btn_scan).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_snlayout).setBackgroundColor(ContextCompat.getColor(context, com.code.haijiefu.R.color.c_FFFFFF))
                        findViewById<Button>(R.id.next).text = "下一步"
                        findViewById<LinearLayout>(R.id.ll_layout).visibility = View.GONE
                        resetForm()
                        showToast("暂不支持该终端报备")
                    }
                }

                // On a failed lookup the SN is cleared and unlocked, and lastChannelCode is
                // forgotten so the next accepted lookup resets the form. The server's message is
                // then shown in a dialog.
                override fun onErrorOprate(commonData: CommonData) {
                    super.onErrorOprate(commonData)
                    findViewById<PasteEditText>(R.id.termId).setText("")
                    findViewById<PasteEditText>(R.id.termId).isEnabled = true
                    findViewById<ImageView>(R.id.btn_scan).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_snlayout).setBackgroundColor(ContextCompat.getColor(context, com.code.haijiefu.R.color.c_FFFFFF))
                    findViewById<Button>(R.id.next).text = "下一步"
                    lastChannelCode = ""
                    findViewById<LinearLayout>(R.id.ll_layout).visibility = View.GONE
                    resetForm()
                    DialogUtils.showDismissConfirmDialog(
                        context,
                        "提示",
                        commonData.message,
                        "确定",
                        ContextCompat.getColor(App.instance, com.code.haijiefu.R.color.c_000000),
                        null
                    ) {}
                }
            })
        )
    }

    /**
     * Returns true only if no check sets a tip. Each when stops at its first failing branch, so
     * the branch order is the order in which problems are reported, one per tap.
     */
    fun validateInput(): Boolean {
        var tip = ""

        if (isPersonalMerchant) {
            // The form checks run only when there is a direct agent number or a non-blank SN;
            // otherwise the SN message is the only tip.
            if (hasDirectAgentNo || !findViewById<PasteEditText>(R.id.termId).text.toString().isBlank()) {
                when {
                    blockC1.findViewById<EditText>(R.id.et_merchantName1).text.toString().isBlank() -> {
                        tip = "请输入商户简称"
                    }
                    // Length counts characters: a one-character name hits the length < 2 branch,
                    // and an eleven-character name hits the > 10 branch.
                    blockC1.findViewById<EditText>(R.id.et_merchantName1).text.toString().length < 2 -> {
                        tip = "商户简称请输入2-10位汉字，不要出现省市区名称"
                    }
                    blockC1.findViewById<EditText>(R.id.et_merchantName1).text.toString().length > 10 -> {
                        tip = "商户简称请输入2-10位中文"
                    }
                    // Only the visible text is checked, not the tag that holds the code.
                    blockC1.findViewById<TextView>(R.id.tvMcc1).text.toString().isBlank() -> {
                        tip = "行业类别不能为空"
                    }
                    blockC1.findViewById<TextView>(R.id.tv_SettleInfo1).text.toString().isBlank() -> {
                        tip = "结算信息不能为空"
                    }
                    // Personal merchants need the three shop photos 11, 12 and 13 but no licence
                    // photo.
                    !imageContainer.exist("11") -> {
                        tip = "请拍摄门头照照片"
                    }
                    !imageContainer.exist("12") -> {
                        tip = "请拍摄店内环境照片"
                    }
                    !imageContainer.exist("13") -> {
                        tip = "请拍摄收银台照片"
                    }
                }
            } else {
                tip = "终端SN号不能为空"
            }
        } else {
            if (hasDirectAgentNo || !findViewById<PasteEditText>(R.id.termId).text.toString().isBlank()) {
                when {
                    // Company checks run the licence fields first, then the short name, MCC, legal
                    // ID, settlement card and photos.
                    blockComp.findViewById<EditText>(R.id.enterprise_license_businessName).text.toString().isBlank() -> {
                        tip = "请输入企业名称"
                    }
                    blockComp.findViewById<EditText>(R.id.enterprise_license_code).text.toString().isBlank() -> {
                        tip = "请输入社会信用代码"
                    }
                    blockComp.findViewById<EditText>(R.id.enterprise_license_registAddress).text.toString().isBlank() -> {
                        tip = "请输入企业注册地址"
                    }
                    blockComp.findViewById<TextView>(R.id.enterprise_license_startTime).text.toString().isBlank() || blockComp.findViewById<TextView>(R.id.enterprise_license_endTime).text.toString().isBlank() -> {
                        tip = "请输入营业执照有效期"
                    }
                    blockComp.findViewById<EditText>(R.id.enterprise_license_legalname).text.toString().isBlank() -> {
                        tip = "请输入法人姓名"
                    }

                    blockComp.findViewById<EditText>(R.id.et_merchantName).text.toString().isBlank() -> {
                        tip = "请输入商户简称"
                    }
                    blockComp.findViewById<EditText>(R.id.et_merchantName).text.toString().length < 2 -> {
                        tip = "商户简称请输入2-10位汉字，不要出现省市区名称"
                    }
                    blockComp.findViewById<EditText>(R.id.et_merchantName).text.toString().length > 10 -> {
                        tip = "商户简称请输入2-10位中文"
                    }
                    blockComp.findViewById<TextView>(R.id.tvMcc).text.toString().isBlank() -> {
                        tip = "行业类别不能为空"
                    }
                    // The legal ID number is required only while its group is visible, which is
                    // when rb11 is not checked.
                    blockComp.findViewById<Group>(R.id.legalidnoGroup).visibility == View.VISIBLE && blockComp.findViewById<EditText>(R.id.enterprise_license_legalIdNo).text.toString().isBlank() -> {
                        tip = "请输入法人身份证号"
                    }
                    blockComp.findViewById<TextView>(R.id.tv_SettleInfo).text.toString().isBlank() -> {
                        tip = "结算信息不能为空"
                    }
                    !imageContainer.exist("11") -> {
                        tip = "请拍摄门头照照片"
                    }
                    !imageContainer.exist("12") -> {
                        tip = "请拍摄店内环境照片"
                    }
                    !imageContainer.exist("13") -> {
                        tip = "请拍摄收银台照片"
                    }
                    // Authorization photos 22 and 23 are required only while agreeGroup is
                    // visible.
                    findViewById<Group>(R.id.agreeGroup).visibility == View.VISIBLE && !imageContainer.exist("22") -> {
                        tip = "请上传法人手持授权函照片"
                    }
                    findViewById<Group>(R.id.agreeGroup).visibility == View.VISIBLE && !imageContainer.exist("23") -> {
                        tip = "请上传结算授权函照片"
                    }
                }
            } else {
                tip = "终端SN号不能为空"
            }
        }

        // The first failure is shown as a toast, and submission stops there.
        if (tip.isNotBlank()) {
            showToast(tip)
            return false
        }

        return true
    }

    /**
     * Uploads the collected photos; on success the server's imageJsonList is stored and the report
     * follows.
     */
    fun uploadImages() {
        showProgress()

        // Set only in onSuccess, so onComplete sends the report only after a successful upload.
        var uploadFinished = false

        val imageList = arrayListOf<IntoAuthNetImage>()

        val iterator = imageContainer.list.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()

            // Authorization photos 22 and 23 are sent only for a company with rb12 checked. For
            // example, a personal merchant who added a 22 photo earlier uploads only the other
            // types.
            if (next.fileType == "22" || next.fileType == "23") {
                if (!isPersonalMerchant && blockComp.findViewById<RadioButton>(R.id.rb12).isChecked) {
                    imageList.add(next)
                }
            } else {
                imageList.add(next)
            }
        }
        val map = LinkedHashMap<String, Any>()
        map["imageList"] = imageList
        // Uses the same channel code that fetchChannelInfo accepts.
        map["channelCode"] = "1007"
        addDisposable(
            NetWorks.uploadImages(map,
                object : CommDataNoEncryptObserver<ImageLIstBean>(this) {
                    override fun onSuccess(imageType: ImageLIstBean) {
                        merchantOpenNet.imageJsonList = imageType.data.imageJsonList
                        uploadFinished = true
                    }

                    override fun onComplete() {
                        // The report goes out only when onSuccess set the flag.
                        if (uploadFinished) {
                            submitMerchantInfo()
                        }
                    }
                }
            ))
    }

    private fun submitMerchantInfo() {
        showProgress()
        // Builds the report from the active block: codes and ids come from view tags, names and
        // licence data from text.
        val map = HashMap<String, Any?>()
        map["channelCode"] = "1007"
        // isMicro is "1" for a personal merchant and "0" for a company.
        map["isMicro"] = if (isPersonalMerchant) "1" else "0"
        map["accountType"] = if (isPrivateAccount) "S" else "G"
        // Read from the company block's rb11 whatever the merchant type.
        map["isLegalSettle"] = if (blockComp.findViewById<RadioButton>(R.id.rb11).isChecked) "1" else "0"
        map["shortName"] = if (isPersonalMerchant) blockC1.findViewById<EditText>(R.id.et_merchantName1).text.toString().trim() else blockComp.findViewById<EditText>(R.id.et_merchantName).text.toString().trim()
        map["unionMcc"] = if (isPersonalMerchant) blockC1.findViewById<TextView>(R.id.tvMcc1).tag.toString() else blockComp.findViewById<TextView>(R.id.tvMcc).tag.toString()
        map["termSn"] = findViewById<PasteEditText>(R.id.termId).text.toString().trim()
        map["bankCardId"] = if (isPersonalMerchant) blockC1.findViewById<TextView>(R.id.tv_SettleInfo1).tag.toString() else blockComp.findViewById<TextView>(R.id.tv_SettleInfo).tag.toString()
        // coBankCardId repeats the company card id only for a company with an "S" card; otherwise
        // it is an empty string.
        map["coBankCardId"] = if (!isPersonalMerchant && isPrivateAccount) blockComp.findViewById<TextView>(R.id.tv_SettleInfo).tag.toString() else ""
        // Set by uploadImages just before this method is called.
        map["imageJsonList"] = merchantOpenNet.imageJsonList

        if (isPersonalMerchant) {
            // A tag exists only after the merchant picker has returned, and that same result sets
            // merchantName. enterInMode 1 sends materialId; any other mode sends
            // enterMaterialBindId.
            if (blockC1.findViewById<EditText>(R.id.et_merchantName1).getTag() != null) {
                if (merchantName.enterInMode == 1) {
                    map["materialId"] = merchantName.materialId
                } else {
                    map["enterMaterialBindId"] = merchantName.enterMaterialBindId
                }
            }
        } else {
            // The legal ID is sent only with rb12, which matches when its field is shown and
            // required.
            if (blockComp.findViewById<RadioButton>(R.id.rb12).isChecked) {
                map["legalCertNo"] = blockComp.findViewById<EditText>(R.id.enterprise_license_legalIdNo).text.toString()
            }
            map["licenseName"] = blockComp.findViewById<EditText>(R.id.enterprise_license_businessName).text.toString()
            map["licenseNo"] = blockComp.findViewById<EditText>(R.id.enterprise_license_code).text.toString()
            map["licenseAddr"] = blockComp.findViewById<EditText>(R.id.enterprise_license_registAddress).text.toString()
            map["licenseStartDate"] = blockComp.findViewById<TextView>(R.id.enterprise_license_startTime).text.toString()
            // The end date passes through DateRangePicker.toDisplayEndDate before it is sent.
            map["licenseEndDate"] = DateRangePicker.toDisplayEndDate(blockComp.findViewById<TextView>(R.id.enterprise_license_endTime).text.toString())
            map["legalName"] = blockComp.findViewById<EditText>(R.id.enterprise_license_legalname).text.toString()
            if (blockComp.findViewById<EditText>(R.id.et_merchantName).getTag() != null) {
                if (merchantName.enterInMode == 1) {
                    map["materialId"] = merchantName.materialId
                } else {
                    map["enterMaterialBindId"] = merchantName.enterMaterialBindId
                }
            }
        }

        addDisposable(
            NetWorks.merchReport(map,
                object : CommDataObserver<MerchantOpenBean>(this) {
                    // On success the stored photos are cleared and the screen is replaced by the
                    // merchant list.
                    override fun onSuccess(openBean: MerchantOpenBean) {
                        showToast("提交成功")
                        imageContainer.clear()
                        openMerchantList()
                    }
                }
            ))
    }

    /**
     * Clears name, MCC and settlement text in both blocks and puts the five shop and authorization
     * photo views back to their icon resources. It also removes those types, plus "6", from
     * imageContainer; the licence photo and licence fields are left as they are.
     */
    fun resetForm() {
        blockC1.findViewById<EditText>(R.id.et_merchantName1).setText("")
        blockC1.findViewById<TextView>(R.id.tvMcc1).text = ""
        blockC1.findViewById<TextView>(R.id.tv_SettleInfo1).text = ""
        blockComp.findViewById<EditText>(R.id.et_merchantName).setText("")
        blockComp.findViewById<TextView>(R.id.tvMcc).text = ""
        blockComp.findViewById<TextView>(R.id.tv_SettleInfo).text = ""
        findViewById<ImageView>(R.id.inDoor).setImageResource(com.code.haijiefu.R.mipmap.icon_auth_door)
        findViewById<ImageView>(R.id.inBuschangsuo).setImageResource(com.code.haijiefu.R.mipmap.icon_auth_changsuo)
        findViewById<ImageView>(R.id.inshouyintai).setImageResource(com.code.haijiefu.R.mipmap.icon_auth_shouyintai)
        findViewById<ImageView>(R.id.hand_open).setImageResource(com.code.haijiefu.R.mipmap.icon_auth_openbank_license)
        findViewById<ImageView>(R.id.settle_book).setImageResource(com.code.haijiefu.R.mipmap.icon_auth_openbank_license)
        imageContainer.run {
            remove("6")
            remove("11")
            remove("12")
            remove("13")
            remove("22")
            remove("23")
        }
    }

    fun openMerchantList() {
        // Starts the list screen and finishes this one, so back from the list does not come here.
        openActivity(TransMerchantMGTAct::class.java)
        finish()
    }

    // 识别营业执照并回填企业信息
    private fun recognizeLicense(imgFile: String) {
        val map = HashMap<String, String>()
        // The base64 image string is sent as imgFile.
        map["imgFile"] = imgFile

        addDisposable(NetWorks.OCRbusinessLicense(map, object : CommDataObserver<LicenseOCR>(this) {
            override fun onSuccess(licenseOCR: LicenseOCR) {
                if (licenseOCR.success) {
                    // A result that is empty or contains "FailInRecognition" is written as an
                    // empty field, so the user has to type it.
                    blockComp.findViewById<EditText>(R.id.enterprise_license_legalname).setText(if (StringUtils.isEmpty(licenseOCR.person) || licenseOCR.person.contains("FailInRecognition")) "" else licenseOCR.person.toString())
                    blockComp.findViewById<EditText>(R.id.enterprise_license_businessName).setText(if (StringUtils.isEmpty(licenseOCR.name) || licenseOCR.name.contains("FailInRecognition")) "" else licenseOCR.name)
                    // The establish date is passed to DateUtils.formatDate with source pattern
                    // yyyyMMdd and target pattern yyyy-MM-dd.
                    blockComp.findViewById<TextView>(R.id.enterprise_license_startTime).text = DateUtils.formatDate(licenseOCR.establishDate, "yyyyMMdd", "yyyy-MM-dd")
                    // When formatLongTerm returns the long-term text, the end field gets that
                    // literal text instead of a date.
                    blockComp.findViewById<TextView>(R.id.enterprise_license_endTime).text = if (DateRangePicker.formatLongTerm(licenseOCR.validPeriod) == "永久有效") "永久有效" else DateUtils.formatDate(licenseOCR.validPeriod, "yyyyMMdd", "yyyy-MM-dd")
                    blockComp.findViewById<EditText>(R.id.enterprise_license_registAddress).setText(licenseOCR.address)
                    // The credit code keeps its current text when OCR returns nothing or a value
                    // containing "-"; otherwise the OCR value overwrites it.
                    blockComp.findViewById<EditText>(R.id.enterprise_license_code).setText(if (StringUtils.isEmpty(licenseOCR.regNum) || licenseOCR.regNum.contains("-")) blockComp.findViewById<EditText>(R.id.enterprise_license_code).text.toString() else licenseOCR.regNum)
                } else {
                    // A response with success false changes no fields.
                    showToast("识别失败")
                }
            }
        }))
    }

    //设图片到图片存储器，并展示。
    private fun handleImageBitmap(imageType: Int, bitmap: Bitmap) {
        val base64 = BitmapUtils.smallBitmapToString(bitmap)
        // Newlines are stripped from the encoded string before it is stored or sent to OCR.
        val replace = base64.replace("\n", "")

        // An empty encoding asks the user to retake the photo and stores nothing.
        if (!StringUtils.isEmpty(replace)) {
            // The int type becomes the string key, so 11 becomes "11", which is what validateInput
            // and resetForm look up.
            val image = IntoAuthNetImage(imageType.toString(), replace)
            when (imageType) {
                // Licence photos (type 7) are also sent to OCR so the company fields can be
                // filled.
                7 -> {
                    blockComp.findViewById<ImageView>(R.id.businessLicense).setImageBitmap(bitmap)
                    if (!StringUtils.isEmpty(replace)) {
                        recognizeLicense(replace)
                    }
                }
                11 -> findViewById<ImageView>(R.id.inDoor).setImageBitmap(bitmap)
                12 -> findViewById<ImageView>(R.id.inBuschangsuo).setImageBitmap(bitmap)
                13 -> findViewById<ImageView>(R.id.inshouyintai).setImageBitmap(bitmap)
                22 -> findViewById<ImageView>(R.id.hand_open).setImageBitmap(bitmap)
                23 -> findViewById<ImageView>(R.id.settle_book).setImageBitmap(bitmap)
            }
            // The entry is added after the preview is set.
            imageContainer.add(image)
        } else {
            showToast("请重新拍摄")
        }
    }

    //打开相机拍照并存储到图片存储器
    private fun takePhoto() {
        try {
            // Same permission gate as startScan; a grant is retried through request 203.
            if (Build.VERSION.SDK_INT >= 23 && permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                DialogUtils.showRightClickDialog(this@EnterPriseMerchantBaseInfoAct, "提示", "允许本应用访问您的照相机用于拍照", "拒绝", "同意") {
                    requestPermissions(permissionHelper.cameraPermissions, 203)
                }
            } else {
                // captureImage returns the path of the file the camera writes to, and the result
                // arrives as request 103.
                cameraImagePath = CameraCaptureUtils.captureImage(this@EnterPriseMerchantBaseInfoAct, 103)
            }
        } catch (e: Exception) {
            // Any exception while checking permission or launching the camera ends in this toast.
            showToast("请设置访问相机的权限！")
        }
    }

    private fun handleCameraResult(intent: Intent?, imageType: Int) {
        // Uses the "data" bitmap extra when the result has one; otherwise it decodes the file at
        // cameraImagePath.
        val bitmap = if (intent != null && intent.extras != null) {
            val extras = intent.extras
            extras?.get("data") as? Bitmap ?: BitmapUtils.loadBitmap(cameraImagePath)
        } else {
            BitmapUtils.loadBitmap(cameraImagePath)
        }
        handleImageBitmap(imageType, bitmap)
    }

    fun openAlbum() {
        try {
            // Storage permission is needed on API 23 and above; a grant is retried through request
            // 202.
            if (Build.VERSION.SDK_INT >= 23 && permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                DialogUtils.showRightClickDialog(this@EnterPriseMerchantBaseInfoAct, "提示", "允许本应用访问您的相册用于上传图片", "拒绝", "同意") {
                    requestPermissions(permissionHelper.storagePermissions, 202)
                }
            } else {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                startActivityForResult(intent, 104)
            }
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }

    }

    fun startMccSelect(codeType: String, requestCode: Int) {
        // Personal merchants use SelectClassMccUnionActivity and companies SelectClassMccActivity;
        // both receive channelCode "1007" and the given codeType.
        val intent = if (isPersonalMerchant) {
            Intent(this, SelectClassMccUnionActivity::class.java).putExtra("channelCode", "1007").putExtra("codeType", codeType)
        } else {
            Intent(this, SelectClassMccActivity::class.java).putExtra("channelCode", "1007").putExtra("codeType", codeType)
        }
        if (isPersonalMerchant) LogUtil.log("选择MCC---UNION")
        else LogUtil.log("选择MCC---$codeType")
        // The picked MCC returns under the given requestCode, which is 122 for both callers.
        startActivityForResult(intent, requestCode)
    }

    private fun startDebitSelect(requestCode: Int) {
        // isSelected is set to true, and the picked card returns as request 113 in
        // onActivityResult.
        startActivityForResult(Intent(this, DebitCardManageAct::class.java).putExtra("isSelected", true), requestCode)
    }

    /**
     * Debounced click: a click counts only if more than 800 ms have passed since the last counted
     * one. time_INTERVAL starts at 0, so the first click passes; with clicks at 1000 ms and 1500
     * ms, the second is dropped.
     */
    private inner class MerchantSelectClickListener : View.OnClickListener {
        private var time_INTERVAL = 0L
        private val timeCur: Long = 800
        override fun onClick(v: View) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - time_INTERVAL > timeCur) {
                time_INTERVAL = nowTime
                startActivityForResult(Intent(this@EnterPriseMerchantBaseInfoAct, SelectMerchantActivity::class.java).putExtra("args", "1007"), 128)
            }
        }
    }

    /**
     * Same 800 ms gate as MerchantSelectClickListener, used for the company block's merchant
     * picker.
     */
    private inner class MerchantSelectLayoutClickListener : View.OnClickListener {
        private var time_INTERVAL = 0L
        private val timeCur: Long = 800
        override fun onClick(v: View) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - time_INTERVAL > timeCur) {
                time_INTERVAL = nowTime
                startActivityForResult(Intent(this@EnterPriseMerchantBaseInfoAct, SelectMerchantActivity::class.java).putExtra("args", "1007"), 128)
            }
        }
    }

    /**
     * Debounced submit: only a passing validateInput starts the upload, and the report itself is
     * sent when the upload completes.
     */
    private inner class SubmitButtonClickListener : View.OnClickListener {
        private var time_INTERVAL = 0L
        private val timeCur: Long = 800
        override fun onClick(v: View) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - time_INTERVAL > timeCur) {
                time_INTERVAL = nowTime
                if (validateInput()) {
                    uploadImages()
                }
            }
        }
    }

    /**
     * Debounced opening of the authorization document URL built from AppConfig's server address.
     */
    private inner class AuthorizeDocClickListener : View.OnClickListener {
        private var time_INTERVAL = 0L
        private val timeCur: Long = 800
        override fun onClick(v: View) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - time_INTERVAL > timeCur) {
                time_INTERVAL = nowTime
                openUrl(AppConfig.getSERVER_URL() + "/defaultBucket/SETTLE_AUTHORIZE_PHOTO.doc")
            }
        }
    }

    /**
     * General 800 ms debounce around a delegate listener. Each instance keeps its own timer, so
     * the two settlement fields are gated separately.
     */
    private inner class DebitCardClickListener(private var listener: View.OnClickListener) : View.OnClickListener {
        private var time_INTERVAL = 0L
        private val timeCur: Long = 800
        override fun onClick(v: View) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - time_INTERVAL > timeCur) {
                time_INTERVAL = nowTime
                listener.onClick(v)
            }
        }
    }

    /**
     * Same debounce wrapper as DebitCardClickListener, attached to the company settlement field.
     */
    private inner class DebitCardTextClickListener(private var listener: View.OnClickListener) : View.OnClickListener {
        private var time_INTERVAL = 0L
        private val timeCur: Long = 800
        override fun onClick(v: View) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - time_INTERVAL > timeCur) {
                time_INTERVAL = nowTime
                listener.onClick(v)
            }
        }
    }

    /**
     * Same debounce wrapper, attached to the personal MCC field.
     */
    private inner class UnionTypeClickListener(private var listener: View.OnClickListener) : View.OnClickListener {
        private var time_INTERVAL = 0L
        private val timeCur: Long = 800
        override fun onClick(v: View) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - time_INTERVAL > timeCur) {
                time_INTERVAL = nowTime
                listener.onClick(v)
            }
        }
    }

    /**
     * Same debounce wrapper, attached to the company MCC field.
     */
    private inner class UnionTypeTextClickListener(private var listener: View.OnClickListener) : View.OnClickListener {
        private var time_INTERVAL = 0L
        private val timeCur: Long = 800
        override fun onClick(v: View) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - time_INTERVAL > timeCur) {
                time_INTERVAL = nowTime
                listener.onClick(v)
            }
        }
    }

    /**
     * Same debounce wrapper, attached to the scan button.
     */
    private inner class ImageViewClickListener(private var listener: View.OnClickListener) : View.OnClickListener {
        private var time_INTERVAL = 0L
        private val timeCur: Long = 800
        override fun onClick(v: View) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - time_INTERVAL > timeCur) {
                time_INTERVAL = nowTime
                listener.onClick(v)
            }
        }
    }

    // 记下待拍摄的图片类型，再弹出拍照/相册选择框
    private inner class PhotoTypeClickListener(private val imageType: Int, private val pickDialog: BottomRecyclerDialog) : View.OnClickListener {
        private var time_INTERVAL = 0L
        private val timeCur: Long = 800
        override fun onClick(v: View) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - time_INTERVAL > timeCur) {
                time_INTERVAL = nowTime
                // Stored before the dialog opens so the result handler knows which slot to fill; a
                // later tap on another slot overwrites it.
                pendingImageType = imageType
                pickDialog.show(supportFragmentManager, "photoPicker")
            }
        }
    }

    /**
     * The request key depends on enterInMode: "materialId" with materialId when it is 1, otherwise
     * "id" with enterMaterialBindId.
     */
    private fun loadMerchantAbbrDetail(bean: MerchantNameBean) {
        val staticName: String
        val staticId: String

        if (bean.enterInMode == 1) {
            staticId = bean.materialId
            staticName = "materialId"
        } else {
            staticId = bean.enterMaterialBindId
            staticName = "id"
        }

        addDisposable(NetWorks.queryMerchAbbrDetail(mapOf("channelCode" to "1007", staticName to staticId), object : CommDataObserver<MerchantEnterBean>(this) {
            @SuppressLint("SetTextI18n") override fun onSuccess(merchantBean: MerchantEnterBean) {
                // The MCC is written into both blocks, so switching agency type afterwards keeps
                // it.
                blockC1.findViewById<TextView>(R.id.tvMcc1).text = merchantBean.unionMccName
                blockC1.findViewById<TextView>(R.id.tvMcc1).tag = merchantBean.unionMcc

                blockComp.findViewById<TextView>(R.id.tvMcc).text = merchantBean.unionMccName
                blockComp.findViewById<TextView>(R.id.tvMcc).tag = merchantBean.unionMcc

                // Only types 11, 12 and 13 are loaded into the shop photo views; an empty list
                // leaves the photos as they are.
                if (!merchantBean.imageList.isEmpty()) {

                    val imageList = merchantBean.imageList

                    for (image in imageList) {
                        when (image.imageType) {
                            "11" -> { // 门头
                                loadImage(findViewById(R.id.inDoor), image.imagePath, image.imageType, true)
                            }
                            "12" -> { // 店内
                                loadImage(findViewById(R.id.inBuschangsuo), image.imagePath, image.imageType, true)
                            }
                            "13" -> { // 收银台
                                loadImage(findViewById(R.id.inshouyintai), image.imagePath, image.imageType, true)
                            }
                        }
                    }
                }
            }
        }))
    }

    fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // CATEGORY_BROWSABLE together with ACTION_VIEW asks for an app that can open the link,
        // such as a browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }
    //监听物理键
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Both the down and up events of the back key are consumed here. Only the up event (action
        // 1, KeyEvent.ACTION_UP) calls onBackPressed, so one press navigates once.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == 1) {
                onBackPressed()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Loads the remote image as a Bitmap into ImageBitmapTarget, passing the image type and the
     * upload flag along.
     */
    fun loadImage(iv: ImageView, imgUrl: String, imgType: String, isUpload: Boolean) {
        val requestBuilder = Glide.with(this@EnterPriseMerchantBaseInfoAct).asBitmap()
        requestBuilder.load(imgUrl)
        // Glide loads the image asynchronously; the target receives the bitmap together with the
        // type, the flag and the view.
        requestBuilder.into(ImageBitmapTarget(isUpload, this, imgType, iv))
    }
}
