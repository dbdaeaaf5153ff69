/*
 * Builds and sends a merchant-opening report for channel "1007" from one screen that holds a
 * personal form (blockC1) and a company form (blockComp). On start it queries the account status,
 * which picks the form and, for a direct agent, fills it from the stored merchant; otherwise a
 * terminal SN, typed or scanned, must be looked up and accepted first. Child screens, the camera
 * and the album return through onActivityResult by request code, and write their values into view
 * text and tags and their images into imageContainer, keyed by image type. validateSubmitForm
 * checks the visible form, uploadImages sends the images, and only after a successful upload does
 * submitMerchantReport post the report, built from those texts, tags and the returned
 * imageJsonList. Mutable fields such as personalMode, pendingImageType, photoPath,
 * settleAccountPrivate and merchantName carry state between these steps, so the order of calls
 * matters.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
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
import androidx.core.content.ContextCompat

import com.quadalio.hjf.R
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DateRangePicker
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.common.base.App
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
import com.quadalio.hjf.ui.activity.merchant.debitcard.DebitCardManageAct
import com.quadalio.hjf.ui.view.PasteEditText
import com.quadalio.hjf.ui.view.TimeView.DatePickerView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Only one of the two form blocks is visible at a time, and personalMode decides which block every
 * read and write path uses, so the flag and the visible block must stay in step.
 */
class MerchantOpenAct : BaseActivity() {

    /**
     * Lazy, so the helper is created on first use, when the activity already exists.
     */
    private val permissionHelper by lazy { PermissionHelper(this) }
    /**
     * Pending images keyed by type string. Camera and album results add to it, and so do server
     * images loaded with parseB true. validateSubmitForm checks it with exist, uploadImages reads
     * its list, resetFormFields removes some types, and a successful report clears it.
     */
    val imageContainer by lazy { ImageMerchantOpenContainer() }
    /**
     * Carries imageJsonList from the upload response to submitMerchantReport, which sends it as
     * imageJsonList.
     */
    private val merchantOpenNet by lazy { MerchantOpenNet() }
    /**
     * Set only by the request-128 result. submitMerchantReport reads it only when a merchant-name
     * field has a tag, and in this class only that same 128 branch sets those tags.
     */
    lateinit var merchantName: MerchantNameBean
    /**
     * The image type under which the next camera or album result is stored. Each image view's
     * click sets it before the source dialog opens, and onActivityResult reads it for requests 103
     * and 104.
     */
    var pendingImageType = 0// 图片类型
    /**
     * True when the chosen bank card has accountType "S". The report sends it as accountType "S"
     * or "G", and it decides whether coBankCardId is filled.
     */
    var settleAccountPrivate = false //对私对公
    /**
     * Set when the status carries a non-empty directAgentNo. validateSubmitForm then no longer
     * requires a terminal SN.
     */
    var directAgent = false //直代
    /**
     * Replaced by merInfo.grade. The value "C" selects personal mode and changes which fields
     * loadMerchantInfo fills.
     */
    var grade = "1" //级别
    var cityName = ""//城市名称
    /**
     * Output file path returned by CameraCaptureUtils.captureImage. It is used only when the
     * camera result carries no thumbnail.
     */
    private var photoPath = "" //图片地址
    /**
     * Channel of the last terminal that fetchTerminalInfo accepted. A different channel on the
     * next success triggers resetFormFields, and a lookup error sets it back to "".
     */
    var terminalChannelCode = "" //上一次合法终端的渠道号
    /**
     * Set from grade in loadMerchantStatus and by the type radio group. Every read path (MCC,
     * settle card, name, image filter, report body) branches on it.
     */
    var personalMode = true  //个人模式

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before the next two calls, because both look up views by id.
        setContentView(com.code.haijiefu.R.layout.activity_merchant_open)
        // The status request is asynchronous, so its callback may switch blocks and radio buttons
        // after setupViewListeners has attached the listeners.
        loadMerchantStatus()
        setupViewListeners()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped, so pendingImageType keeps its value until the
        // next image click sets it again.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // Result of openCamera, which passes 103 to CameraCaptureUtils.captureImage.
            103 -> handleCameraResult(data, pendingImageType)

            104 -> {
                // Result of pickImageFromAlbum (104): the returned uri is turned into a file path,
                // decoded, and stored under pendingImageType like a camera shot.
                val uri = data?.data
                val imgPath = UriUtils.getPath(this, uri)
                val bitmap = BitmapUtils.loadBitmap(imgPath)
                applyImageBitmap(pendingImageType, bitmap)
            }

            105 -> {
                // ScanActivity returns the code under "barCode". Writing it into termId and
                // looking it up at once makes a scan behave like a typed SN followed by the
                // lookup.
                val barCode = data?.extras?.getString("barCode")
                findViewById<PasteEditText>(R.id.termId).setText(barCode)
                fetchTerminalInfo()
            }

            113 -> {
                // Card chosen in DebitCardManageAct (113). Its id goes into the settle field's
                // tag, which submitMerchantReport later sends as bankCardId.
                val id = data?.extras?.get("debitCard") as QueryBankCard
                settleAccountPrivate = id.accountType == "S"
                val bankName = id.bankName
                val cardNumber = id.bankAccountNo
                // Takes the last four characters of the account number: for example
                // "6222000012345678" gives "5678", and the field then shows "对私" or "对公" followed
                // by "<bankName>-尾号5678".
                val lastFourDigits = cardNumber.substring(cardNumber.length - 4)
                val formattedCard = "$bankName-尾号$lastFourDigits"
                val accountTypeText =
                    if (id.accountType == "S") "对私" else "对公"
                // Only the block of the current mode is written, so the hidden block keeps its
                // earlier settle text and tag.
                when (personalMode) {
                    true -> {
                        val blockC1 = findViewById<View>(R.id.blockC1)
                        blockC1.findViewById<TextView>(R.id.tv_SettleInfo1).text = accountTypeText + formattedCard
                        blockC1.findViewById<TextView>(R.id.tv_SettleInfo1).tag = id.id
                    }

                    false -> {
                        val blockComp = findViewById<View>(R.id.blockComp)
                        blockComp.findViewById<TextView>(R.id.tv_SettleInfo).text = accountTypeText + formattedCard
                        blockComp.findViewById<TextView>(R.id.tv_SettleInfo).tag = id.id
                    }
                }
            }

            122 -> {
                // MCC chosen in the MCC screen (122). The name is shown and the code is kept in
                // the tag, which submitMerchantReport sends as unionMcc.
                val classMcc = data?.extras?.get("ClassMcc") as AliWXClassMcc
                when (personalMode) {
                    true -> {
                        val blockC1 = findViewById<View>(R.id.blockC1)
                        blockC1.findViewById<TextView>(R.id.tvMcc1).text = classMcc.mccName
                        blockC1.findViewById<TextView>(R.id.tvMcc1).tag = classMcc.mcc
                    }

                    false -> {
                        val blockComp = findViewById<View>(R.id.blockComp)
                        blockComp.findViewById<TextView>(R.id.tvMcc).text = classMcc.mccName
                        blockComp.findViewById<TextView>(R.id.tvMcc).tag = classMcc.mcc
                    }
                }
            }

            128 -> {
                // Merchant abbreviation from SelectMerchantActivity (128). The tag holds
                // materialId when enterInMode is 1 and enterMaterialBindId otherwise, the same
                // rule submitMerchantReport uses to pick which key it sends.
                merchantName = data?.extras?.get("MerchantNameBean") as MerchantNameBean
                when (personalMode) {
                    true -> {
                        val blockC1 = findViewById<View>(R.id.blockC1)
                        blockC1.findViewById<EditText>(R.id.et_merchantName1).setText(merchantName.merchantAbbr.trim())
                        blockC1.findViewById<EditText>(R.id.et_merchantName1).tag =
                            if (merchantName.enterInMode == 1) merchantName.materialId
                            else merchantName.enterMaterialBindId
                    }

                    false -> {
                        val blockComp = findViewById<View>(R.id.blockComp)
                        blockComp.findViewById<EditText>(R.id.et_merchantName).setText(merchantName.merchantAbbr.trim())
                        blockComp.findViewById<EditText>(R.id.et_merchantName).tag =
                            if (merchantName.enterInMode == 1) merchantName.materialId
                            else merchantName.enterMaterialBindId
                    }
                }
                // Refetches MCC and images for the chosen abbreviation. They overwrite what the
                // user picked before.
                loadMerchantAbbrDetail(merchantName)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // The blocked action is retried only when handlePermissionResult returns 2. The request
        // codes match those passed by pickImageFromAlbum (202), openCamera (203) and openScanner
        // (206).
        if (permissionHelper.handlePermissionResult(
                this, requestCode, permissions, grantResults
            ) == 2
        ) {
            when (requestCode) {
                202 -> pickImageFromAlbum()
                203 -> openCamera()
                206 -> openScanner()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // ---------------- 网络与数据加载 ----------------
    private fun loadMerchantStatus() {
        // Only the callback's onSuccess is handled here, so on failure the form keeps its default
        // mode and visibility.
        addDisposable(NetWorks.queryStatus(null,
            object : CommDataObserver<MerchanAuth>(this) {
                override fun onSuccess(merInfo: MerchanAuth) {
                    grade = merInfo.grade
                    // Grade "C" shows only the personal block, checks the personal radio button
                    // and disables company account type rb1. Every other grade shows the company
                    // block.
                    if (grade == "C") {
                        personalMode = true
                        findViewById<View>(R.id.blockC1).visibility = View.VISIBLE
                        val blockComp = findViewById<View>(R.id.blockComp)
                        blockComp.visibility = View.GONE
                        findViewById<RadioButton>(R.id.personal).isChecked = true
                        blockComp.findViewById<RadioButton>(R.id.rb1).isEnabled = false
                    } else {
                        personalMode = false
                        findViewById<View>(R.id.blockC1).visibility = View.GONE
                        findViewById<View>(R.id.blockComp).visibility = View.VISIBLE
                        findViewById<RadioButton>(R.id.company).isChecked = true
                    }
                    // A direct-agent account skips the terminal step: the SN row is hidden, the
                    // form is shown, the button reads "提交", and the stored merchant is loaded.
                    if (!StringUtils.isEmpty(merInfo.directAgentNo)) {
                        findViewById<Button>(R.id.next).text = "提交"
                        directAgent = true
                        findViewById<LinearLayout>(R.id.ll_snlayout).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_layout).visibility = View.VISIBLE
                        loadMerchantInfo()
                    }
                }
            })
        )
    }

    private fun loadMerchantInfo() {
        addDisposable(NetWorks.queryMerch(null,
            object : CommDataObserver<MerchantBean>(this, false) {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(merchantBean: MerchantBean) {
                    val blockC1 = findViewById<View>(R.id.blockC1)
                    val blockComp = findViewById<View>(R.id.blockComp)
                    // Both name fields get the 2-10 hint. maxEms limits the field's width in ems,
                    // not how many characters it takes; the length rule itself is checked in
                    // validateSubmitForm.
                    blockC1.findViewById<EditText>(R.id.et_merchantName1).hint = "请输入2-10位汉字,不要出现省市区名称"
                    blockC1.findViewById<EditText>(R.id.et_merchantName1).maxEms = 10
                    blockComp.findViewById<EditText>(R.id.et_merchantName).hint = "请输入2-10位汉字,不要出现省市区名称"
                    blockComp.findViewById<EditText>(R.id.et_merchantName).maxEms = 10
                    cityName = merchantBean.merchant.cityName
                    // For grade "C" only the name is cleared and the city is shown in both blocks.
                    // Otherwise the names and personal MCC are cleared, the company block gets the
                    // stored MCC and the business license details, and the city is hidden.
                    if (grade == "C") {
                        blockC1.findViewById<EditText>(R.id.et_merchantName1).setText("")
                        blockC1.findViewById<TextView>(R.id.tv_city1).text = cityName
                        blockC1.findViewById<TextView>(R.id.tv_city1).visibility = View.VISIBLE

                        blockComp.findViewById<TextView>(R.id.tv_city).text = cityName
                        blockComp.findViewById<TextView>(R.id.tv_city).visibility = View.VISIBLE
                    } else {
                        blockC1.findViewById<EditText>(R.id.et_merchantName1).setText("")
                        blockC1.findViewById<TextView>(R.id.tvMcc1).text = ""
                        blockC1.findViewById<TextView>(R.id.tvMcc1).tag = ""
                        blockC1.findViewById<TextView>(R.id.tv_city1).visibility = View.GONE

                        blockComp.findViewById<EditText>(R.id.et_merchantName).setText("")
                        blockComp.findViewById<TextView>(R.id.tvMcc).text = merchantBean.merchant.mccName
                        blockComp.findViewById<TextView>(R.id.tvMcc).tag = merchantBean.merchant.mcc
                        blockComp.findViewById<TextView>(R.id.tv_city).visibility = View.GONE

                        val details = merchantBean.merchantDetail
                        blockComp.findViewById<EditText>(R.id.enterprise_license_legalname).setText(details.legalName)
                        blockComp.findViewById<EditText>(R.id.enterprise_license_businessName).setText(details.licenseName)
                        blockComp.findViewById<TextView>(R.id.enterprise_license_startTime).text = details.licenseStartDate
                        blockComp.findViewById<TextView>(R.id.enterprise_license_endTime).text = details.licenseEndDate
                        blockComp.findViewById<EditText>(R.id.enterprise_license_registAddress).setText(details.licenseAddr)
                        blockComp.findViewById<EditText>(R.id.enterprise_license_code).setText(details.licenseNo)
                    }
                    // Stored images of types 11, 12, 13 and 7 are shown, and with parseB true they
                    // are also added back to imageContainer, so they count as taken when the form
                    // is checked. Any other type is ignored.
                    merchantBean.imageList.forEach { item ->
                        when (item.imageType) {
                            "11" -> loadImageInto(
                                findViewById<ImageView>(R.id.inDoor), item.imagePath, item.imageType, true
                            )

                            "12" -> loadImageInto(
                                findViewById<ImageView>(R.id.inBuschangsuo), item.imagePath, item.imageType, true
                            )

                            "13" -> loadImageInto(
                                findViewById<ImageView>(R.id.inshouyintai), item.imagePath, item.imageType, true
                            )

                            "7" -> loadImageInto(
                                blockComp.findViewById<ImageView>(R.id.businessLicense),
                                item.imagePath,
                                item.imageType,
                                true
                            )
                        }
                    }
                }
            })
        )
    }

    private fun loadMerchantAbbrDetail(merchantBeanName: MerchantNameBean) {
        // 根据入驻方式重新获取mcc和图片
        val enterInMode = merchantBeanName.enterInMode
        // Mode 1 queries by materialId and every other mode queries by "id" with
        // enterMaterialBindId. For example, mode 1 with materialId "M9" sends
        // {"channelCode":"1007","materialId":"M9"}.
        val queryField = if (enterInMode == 1) "materialId" else "id"
        val querySecondField = if (enterInMode == 1) merchantBeanName.materialId
        else merchantBeanName.enterMaterialBindId
        addDisposable(NetWorks.queryMerchAbbrDetail(
            mapOf(
                "channelCode" to "1007",
                queryField to querySecondField
            ),
            object : CommDataObserver<MerchantEnterBean>(this) {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(merchantBean: MerchantEnterBean) {
                    // 行业类别
                    val blockC1 = findViewById<View>(R.id.blockC1)
                    // Both blocks get the union MCC, so switching between personal and company
                    // keeps it.
                    blockC1.findViewById<TextView>(R.id.tvMcc1).text = merchantBean.unionMccName
                    blockC1.findViewById<TextView>(R.id.tvMcc1).tag = merchantBean.unionMcc
                    val blockComp = findViewById<View>(R.id.blockComp)
                    blockComp.findViewById<TextView>(R.id.tvMcc).text = merchantBean.unionMccName
                    blockComp.findViewById<TextView>(R.id.tvMcc).tag = merchantBean.unionMcc

                    // Only types 11 to 13 are replaced here. A business license image (7) already
                    // shown stays as it is.
                    if (merchantBean.imageList.isNotEmpty()) {
                        merchantBean.imageList.forEach { item ->
                            when (item.imageType) {
                                "11" -> loadImageInto(
                                    findViewById<ImageView>(R.id.inDoor), item.imagePath, item.imageType, true
                                )

                                "12" -> loadImageInto(
                                    findViewById<ImageView>(R.id.inBuschangsuo), item.imagePath, item.imageType, true
                                )

                                "13" -> loadImageInto(
                                    findViewById<ImageView>(R.id.inshouyintai), item.imagePath, item.imageType, true
                                )
                            }
                        }
                    }
                }
            })
        )
    }

    // ---------------- UI 事件 ----------------
    fun fetchTerminalInfo() {
        showProgress()
        val data = HashMap<String, String>()
        // The SN is trimmed before it is sent, and an empty value is sent as it is.
        data["terminalSn"] = findViewById<PasteEditText>(R.id.termId).text.toString().trim()
        addDisposable(NetWorks.fetchInfoByTerminalSn(data,
            object : CommDataObserver<Channel>(true, this) {
                override fun onSuccess(openBean: Channel) {
                    // Only terminals of channel "1007" are accepted. The SN field is locked,
                    // scanning is hidden, the row is greyed, and the form is opened and filled
                    // from the stored merchant.
                    if (openBean.channelCode == "1007") {
                        findViewById<PasteEditText>(R.id.termId).isEnabled = false
                        findViewById<ImageView>(R.id.btn_scan).visibility = View.GONE
                        findViewById<Button>(R.id.next).text = "提交"
                        findViewById<LinearLayout>(R.id.ll_snlayout).setBackgroundColor(
                            ContextCompat.getColor(
                                context, com.code.haijiefu.R.color.c_E6E6E6
                            )
                        )
                        // The comparison runs before the assignment. Because terminalChannelCode
                        // starts as "", the first accepted terminal always resets the form, and a
                        // later lookup on the same channel keeps what was entered.
                        if (terminalChannelCode != openBean.channelCode) resetFormFields()
                        terminalChannelCode = openBean.channelCode
                        findViewById<LinearLayout>(R.id.ll_layout).visibility = View.VISIBLE
                        loadMerchantInfo()
                    } else {
                        findViewById<PasteEditText>(R.id.termId).isEnabled = true
                        findViewById<ImageView>(R.id.btn_scan).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_layout).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_snlayout).setBackgroundColor(
                            ContextCompat.getColor(
                                context, com.code.haijiefu.R.color.c_FFFFFF
                            )
                        )
                        findViewById<Button>(R.id.next).text = "下一步"
                        resetFormFields()
                        showToast("暂不支持该终端报备")
                    }
                }

                // On a request error the SN is cleared, the input is unlocked, the form is hidden
                // and reset, and terminalChannelCode goes back to "", so the next accepted
                // terminal resets the form again. The server message is shown in a dialog.
                override fun onErrorOprate(commonData: CommonData) {
                    super.onErrorOprate(commonData)
                    findViewById<PasteEditText>(R.id.termId).setText("")
                    findViewById<PasteEditText>(R.id.termId).isEnabled = true
                    findViewById<ImageView>(R.id.btn_scan).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_snlayout).setBackgroundColor(
                        ContextCompat.getColor(
                            context, com.code.haijiefu.R.color.c_FFFFFF
                        )
                    )
                    findViewById<Button>(R.id.next).text = "下一步"
                    terminalChannelCode = ""
                    findViewById<LinearLayout>(R.id.ll_layout).visibility = View.GONE
                    resetFormFields()

                    DialogUtils.showDismissConfirmDialog(
                        context,
                        "提示",
                        commonData.message,
                        "确定",
                        ContextCompat.getColor(App.getInstance(), com.code.haijiefu.R.color.c_000000),
                        null
                    ) {}
                }
            })
        )
    }

    private fun setupViewListeners() {
        // One bottom dialog serves every image view. The pendingImageType set just before show
        // tells the later result which slot the picture belongs to.
        val list = arrayListOf(
            "相机拍照", "从手机相册中选择"
        )
        val dialogUtils = BottomRecyclerDialog.newInstance(list)
        dialogUtils.setItemClickListener { item ->
            when (item) {
                "相机拍照" -> openCamera()  // 拍照
                "从手机相册中选择" -> pickImageFromAlbum()  // 从相册中选择
            }
        }

        // [扫一扫] 按钮点击事件
        findViewById<ImageView>(R.id.btn_scan).onThrottledClick(800L) {
            // onThrottledClick (at the end of the file) drops clicks that come within 800 ms of
            // the last accepted one.
            openScanner()
        }

        // [选择类型] 单选按钮组 个人与公司切换
        findViewById<RadioGroup>(R.id.rgAgencyType).setOnCheckedChangeListener { group, checkId ->
            val blockC1 = findViewById<View>(R.id.blockC1)
            val blockComp = findViewById<View>(R.id.blockComp)
            when (checkId) {

                com.code.haijiefu.R.id.company -> {
                    blockComp.findViewById<EditText>(R.id.et_merchantName)
                        .setText(blockC1.findViewById<EditText>(R.id.et_merchantName1).text.toString())
                    personalMode = false
                    blockC1.visibility = View.GONE
                    blockComp.visibility = View.VISIBLE
                    // In company mode the authorization-letter group and the legal ID group follow
                    // the settle type: rb11 hides both and anything else shows them.
                    // validateSubmitForm reads these visibilities.
                    if (blockComp.findViewById<RadioGroup>(R.id.tgSettleType).checkedRadioButtonId == com.code.haijiefu.R.id.rb11) {
                        findViewById<Group>(R.id.agreeGroup).visibility = View.GONE
                        blockComp.findViewById<Group>(R.id.legalidnoGroup).visibility = View.GONE
                    } else {
                        findViewById<Group>(R.id.agreeGroup).visibility = View.VISIBLE
                        blockComp.findViewById<Group>(R.id.legalidnoGroup).visibility = View.VISIBLE
                    }
                }

                com.code.haijiefu.R.id.personal -> {
                    blockC1.findViewById<EditText>(R.id.et_merchantName1)
                        .setText(blockComp.findViewById<EditText>(R.id.et_merchantName).text.toString())
                    personalMode = true
                    blockC1.visibility = View.VISIBLE
                    blockComp.visibility = View.GONE
                    // Personal mode hides the authorization-letter group. legalidnoGroup sits
                    // inside the now hidden company block and keeps its visibility.
                    findViewById<Group>(R.id.agreeGroup).visibility = View.GONE
                }
            }
        }

        val blockC1 = findViewById<View>(R.id.blockC1)

        // [个人]行业类别
        blockC1.findViewById<TextView>(R.id.tvMcc1).onThrottledClick(800L) {
            // Both blocks use codeType "1" and request 122. startMccSelection picks the target
            // screen from personalMode.
            startMccSelection("1", 122)
        }

        // [个人]结算信息
        blockC1.findViewById<TextView>(R.id.tv_SettleInfo1).onThrottledClick(800L) {
            // Opens card selection with channel "1007" and isSelected true. The choice comes back
            // through request 113.
            startActivityForResult(
                Intent(this@MerchantOpenAct, DebitCardManageAct::class.java).putExtra(
                    "channelCode",
                    "1007"
                ).putExtra("isSelected", true), 113
            )
        }

        // [个人]选择商户简称
        blockC1.findViewById<LinearLayout>(R.id.image_merchant1).onThrottledClick(800L) {
            // The chosen abbreviation comes back through request 128, which fills the name field
            // of whichever block is visible at that time.
            startActivityForResult(
                Intent(this@MerchantOpenAct, SelectMerchantActivity::class.java).putExtra(
                    "args",
                    "1007"
                ), 128
            )
        }

        val blockComp = findViewById<View>(R.id.blockComp)

        // [企业]时间弹窗控件关联
        DateRangePicker(
            this,
            findViewById<ImageView>(R.id.back_add),
            findViewById<TextView>(R.id.ok_add),
            findViewById<TextView>(R.id.longterm),
            findViewById<DatePickerView>(R.id.year),
            findViewById<DatePickerView>(R.id.month),
            findViewById<DatePickerView>(R.id.day),
            findViewById<TextView>(R.id.select_title),
            findViewById<FrameLayout>(R.id.select_year),
            blockComp.findViewById<TextView>(R.id.enterprise_license_startTime),
            blockComp.findViewById<TextView>(R.id.enterprise_license_endTime)
        )

        // [企业]选择商户简称
        blockComp.findViewById<LinearLayout>(R.id.image_merchant).onThrottledClick(800L) {
            startActivityForResult(
                Intent(this@MerchantOpenAct, SelectMerchantActivity::class.java).putExtra(
                    "args",
                    "1007"
                ), 128
            )
        }

        // [企业]行业类别
        blockComp.findViewById<TextView>(R.id.tvMcc).onThrottledClick(800L) {
            startMccSelection("1", 122)
        }

        // [企业]账户类型的单选按钮组切换
        blockComp.findViewById<RadioGroup>(R.id.rgAccountType).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // rb1 hides the settle-type row and rb2 shows it. For grade "C", rb1 was disabled
                // in loadMerchantStatus.
                com.code.haijiefu.R.id.rb1 -> findViewById<View>(R.id.blockComp)
                    .findViewById<RelativeLayout>(R.id.ll_settleType).visibility = View.GONE
                com.code.haijiefu.R.id.rb2 -> findViewById<View>(R.id.blockComp)
                    .findViewById<RelativeLayout>(R.id.ll_settleType).visibility = View.VISIBLE
            }
        }

        // [企业]结算类型的单选按钮组切换
        blockComp.findViewById<RadioGroup>(R.id.tgSettleType).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // rb11 hides the letter and legal ID groups and rb12 shows them. uploadImages and
                // submitMerchantReport read rb12 directly rather than these visibilities.
                com.code.haijiefu.R.id.rb11 -> {
                    findViewById<Group>(R.id.agreeGroup).visibility = View.GONE
                    findViewById<View>(R.id.blockComp).findViewById<Group>(R.id.legalidnoGroup).visibility = View.GONE
                }

                com.code.haijiefu.R.id.rb12 -> {
                    findViewById<Group>(R.id.agreeGroup).visibility = View.VISIBLE
                    findViewById<View>(R.id.blockComp).findViewById<Group>(R.id.legalidnoGroup).visibility = View.VISIBLE
                }
            }
        }

        // [企业]结算信息
        blockComp.findViewById<TextView>(R.id.tv_SettleInfo).onThrottledClick(800L) {
            startActivityForResult(
                Intent(this@MerchantOpenAct, DebitCardManageAct::class.java).putExtra(
                    "channelCode",
                    "1007"
                ).putExtra("isSelected", true), 113
            )
        }

        // [企业]拍摄营业执照
        blockComp.findViewById<ImageView>(R.id.businessLicense).onThrottledClick(800L) {
            // Type 7 also starts OCR of the license once the picture is stored in
            // applyImageBitmap.
            pendingImageType = 7
            dialogUtils.show(supportFragmentManager, "dialog")
        }
        // 提交 (下一步 looks the terminal up first)
        findViewById<Button>(R.id.next).let { it.setOnClickListener(SubmitButtonClick(it, 800L, this)) }

        // 拍摄门头照
        findViewById<ImageView>(R.id.inDoor).onThrottledClick(800L) {
            // Types 11, 12 and 13 are required in both modes by validateSubmitForm.
            pendingImageType = 11
            dialogUtils.show(supportFragmentManager, "dialog")
        }

        // 拍摄店内环境
        findViewById<ImageView>(R.id.inBuschangsuo).onThrottledClick(800L) {
            pendingImageType = 12
            dialogUtils.show(supportFragmentManager, "dialog")
        }

        // 拍摄收银台
        findViewById<ImageView>(R.id.inshouyintai).onThrottledClick(800L) {
            pendingImageType = 13
            dialogUtils.show(supportFragmentManager, "dialog")
        }

        // [企业]法人手持授权函
        findViewById<ImageView>(R.id.hand_open).onThrottledClick(800L) {
            // Types 22 and 23 count only in company mode with rb12, both in validation (agreeGroup
            // visible) and in the upload filter.
            pendingImageType = 22
            dialogUtils.show(supportFragmentManager, "dialog")
        }
        // [企业]结算授权函
        findViewById<ImageView>(R.id.settle_book).onThrottledClick(800L) {
            pendingImageType = 23
            dialogUtils.show(supportFragmentManager, "dialog")
        }

        // [企业]查看样例
        findViewById<TextView>(R.id.settleopen_down).onThrottledClick(800L) {
            // Opens the sample in a browser through openUrlInBrowser.
            openUrlInBrowser("https://download.example/settle_authorization_sample")
        }
    }

    // ---------------- 权限与相机 ----------------
    private fun openCamera() {
        // Any exception from the permission check or from starting the camera ends in the toast
        // instead of a crash.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Android M and later, if any camera permission is denied, a dialog asks first.
                // Agreeing requests it with 203, so onRequestPermissionsResult can run openCamera
                // again; the return stops the camera from starting now.
                if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                    DialogUtils.showRightClickDialog(
                        this,
                        "提示",
                        "允许本应用访问您的照相机用于拍照",
                        "拒绝",
                        "同意"
                    ) {
                        requestPermissions(
                            permissionHelper.cameraPermissions, 203
                        )
                    }
                    return
                }
            }
            // 开启相机
            photoPath = CameraCaptureUtils.captureImage(this, 103)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun openScanner() {
        // Same permission flow as openCamera, but with request code 206, so a grant reopens the
        // scanner. The scan result arrives on 105.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                DialogUtils.showRightClickDialog(
                    this,
                    "提示",
                    "允许本应用访问您的照相机进行扫码",
                    "拒绝",
                    "同意"
                ) {
                    requestPermissions(
                        permissionHelper.cameraPermissions, 206
                    )
                }
                return
            }
        }
        startActivityForResult(
            Intent(
                this, ScanActivity::class.java
            ), 105
        )
    }

    private fun handleCameraResult(data: Intent?, imgType: Int) {
        // A bitmap in the "data" extra is used when present. Otherwise the full image is decoded
        // from the file in photoPath.
        val thumbnail = data?.extras?.get("data") as? Bitmap
        if (thumbnail != null) {
            applyImageBitmap(imgType, thumbnail)
        } else {
            val bitmap = BitmapUtils.loadBitmap(photoPath)
            applyImageBitmap(imgType, bitmap)
        }
    }

    private fun applyImageBitmap(imgType: Int, bitmap: Bitmap) {
        // Newlines are removed so the base64 text is one line. An empty encoding shows "请重新拍摄",
        // and the image is neither shown nor stored.
        val base64 = BitmapUtils.smallBitmapToString(bitmap).replace("\n", "")
        if (!StringUtils.isEmpty(base64)) {
            val item = IntoAuthNetImage(
                imgType.toString(), base64
            )
            // The type picks the view that shows the picture, and type 7 also sends it to OCR. A
            // type with no branch is still added to the container without being shown.
            when (imgType) {
                7 -> {
                    findViewById<View>(R.id.blockComp).findViewById<ImageView>(R.id.businessLicense)
                        .setImageBitmap(bitmap)
                    if (!StringUtils.isEmpty(base64)) {
                        recognizeBusinessLicense(base64)
                    }
                }

                22 -> {
                    findViewById<ImageView>(R.id.hand_open).setImageBitmap(bitmap)
                }

                23 -> {
                    findViewById<ImageView>(R.id.settle_book).setImageBitmap(bitmap)
                }

                11 -> findViewById<ImageView>(R.id.inDoor).setImageBitmap(bitmap)
                12 -> findViewById<ImageView>(R.id.inBuschangsuo).setImageBitmap(bitmap)
                13 -> findViewById<ImageView>(R.id.inshouyintai).setImageBitmap(bitmap)
            }

            // Added only after a non-empty encoding. How the container handles a type it already
            // holds depends on ImageMerchantOpenContainer.add.
            imageContainer.add(item)
        } else {
            showToast("请重新拍摄")
        }
    }

    // ---------------- 提交相关 ----------------
    fun validateSubmitForm(): Boolean {
        // This default is the cashier-photo message. Each check chain sets "" only in its last
        // step, when type 13 exists, so if every earlier check passes but image 13 is missing,
        // this message stays.
        var hint = "请拍摄收银台照片"
        val termId = findViewById<PasteEditText>(R.id.termId)
        if (personalMode) {
            // The SN must be non-blank unless the account is a direct agent. Otherwise the SN
            // message is the only hint shown.
            if (directAgent || !termId.text.toString().isBlank()) {
                val blockC1 = findViewById<View>(R.id.blockC1)
                val merchantNameText = blockC1.findViewById<EditText>(R.id.et_merchantName1)
                // The first true branch wins and the later checks are not evaluated. For example,
                // a name "好" fails the "< 2" branch, and the MCC and images are not checked.
                when {
                    merchantNameText.text.toString().trim()
                        .isBlank() -> hint = "请输入商户简称"

                    // The length uses the untrimmed text, so surrounding spaces count: " 商户 " has
                    // length 4. Only the blank check trims.
                    merchantNameText.text.toString().length < 2 -> hint =
                        "商户简称请输入2-10位汉字，不要出现省市区名称"

                    merchantNameText.text.toString().length > 10 -> hint =
                        "商户简称请输入2-10位中文"

                    blockC1.findViewById<TextView>(R.id.tvMcc1).text.toString().trim().isBlank() -> hint =
                        "行业类别不能为空"

                    blockC1.findViewById<TextView>(R.id.tv_SettleInfo1).text.toString().trim().isBlank() -> hint =
                        "结算信息不能为空"

                    // Images are checked in the order 11, then 12, then 13.
                    !imageContainer.exist("11") -> hint =
                        "请拍摄门头照照片"

                    !imageContainer.exist("12") -> hint =
                        "请拍摄店内环境照片"

                    imageContainer.exist("13") -> hint = ""
                }
            } else {
                hint = "终端SN号不能为空"
            }

        } else if (directAgent || !termId.text.toString().isBlank()) {
            val blockComp = findViewById<View>(R.id.blockComp)
            val merchantNameText = blockComp.findViewById<EditText>(R.id.et_merchantName)
            when {
                // The license fields are checked first, in on-screen order, before the name, MCC,
                // legal ID, settle card and images.
                blockComp.findViewById<EditText>(R.id.enterprise_license_businessName).text.toString()
                    .isBlank() -> hint = "请输入企业名称"

                blockComp.findViewById<EditText>(R.id.enterprise_license_code).text.toString()
                    .isBlank() -> hint = "请输入社会信用代码"

                blockComp.findViewById<EditText>(R.id.enterprise_license_registAddress).text.toString()
                    .isBlank() -> hint = "请输入企业注册地址"

                blockComp.findViewById<TextView>(R.id.enterprise_license_startTime).text.toString()
                    .isBlank() || blockComp.findViewById<TextView>(R.id.enterprise_license_endTime).text.toString()
                    .isBlank() -> hint = "请输入营业执照有效期"

                blockComp.findViewById<EditText>(R.id.enterprise_license_legalname).text.toString()
                    .isBlank() -> hint = "请输入法人姓名"

                merchantNameText.text.toString()
                    .trim().isBlank() -> hint = "请输入商户简称"

                // Here the short and long cases share one message, whereas personal mode gives ">
                // 10" its own text.
                merchantNameText.text.toString()
                    .length < 2 || merchantNameText.text.toString().length > 10 -> hint =
                    "商户简称请输入2-10位汉字，不要出现省市区名称"

                blockComp.findViewById<TextView>(R.id.tvMcc).text.toString()
                    .trim().isBlank() -> hint = "行业类别不能为空"

                // The legal ID is required only while legalidnoGroup is visible, which the
                // listeners tie to rb12 in company mode.
                blockComp.findViewById<Group>(R.id.legalidnoGroup).visibility == View.VISIBLE && blockComp.findViewById<EditText>(R.id.enterprise_license_legalIdNo).text.toString()
                    .isBlank() -> hint = "请输入法人身份证号"

                blockComp.findViewById<TextView>(R.id.tv_SettleInfo).text.toString()
                    .trim().isBlank() -> hint = "结算信息不能为空"

                !imageContainer.exist("7") -> hint =
                    "请拍摄营业执照照片"

                !imageContainer.exist("11") -> hint =
                    "请拍摄门头照照片"

                !imageContainer.exist("12") -> hint =
                    "请拍摄店内环境照片"

                // With image 13 present, letters 22 and then 23 are required only while agreeGroup
                // is visible. When it is hidden the form passes.
                imageContainer.exist("13") -> {
                    val agreeGroup = findViewById<Group>(R.id.agreeGroup)
                    hint = if (agreeGroup.visibility == View.VISIBLE && !imageContainer.exist("22")) {
                        "请上传法人手持授权函照片"
                    } else if (agreeGroup.visibility == View.VISIBLE && !imageContainer.exist("23")) {
                        "请上传结算授权函照片"
                    } else {
                        ""
                    }
                }
            }
        } else {
            hint = "终端SN号不能为空"
        }
        // A non-blank hint is shown as a toast and means the form is invalid. "" means every check
        // passed.
        if (!hint.isBlank()) {
            showToast(hint)
            return false
        }
        return true
    }

    fun uploadImages() {
        showProgress()
        // A local flag captured by the observer. It is set in onSuccess and read in onComplete, so
        // submitMerchantReport runs only if onSuccess was called before completion.
        var uploadSuccess = false
        // Letter images 22 and 23 are sent only in company mode with rb12 checked, and every other
        // type is sent. For example, in personal mode holding 11, 12, 13 and 22, the 22 image is
        // dropped.
        val imageList = imageContainer.list.filter { item ->
            when (item.fileType) {
                "22", "23" -> !personalMode && findViewById<View>(R.id.blockComp)
                    .findViewById<RadioButton>(R.id.rb12).isChecked
                else -> true
            }
        }
        val requestBody: MutableMap<String, Any> = mutableMapOf()
        requestBody["imageList"] = imageList
        requestBody["channelCode"] = "1007"

        addDisposable(NetWorks.uploadImages(requestBody,
            object : CommDataNoEncryptObserver<ImageLIstBean>(this) {
                override fun onSuccess(resultListBeanResDo: ImageLIstBean) {
                    // The server's image references replace any earlier ones and are sent by
                    // submitMerchantReport.
                    merchantOpenNet.imageJsonList = resultListBeanResDo.data.imageJsonList
                    uploadSuccess = true
                }

                override fun onComplete() {
                    if (uploadSuccess) {
                        submitMerchantReport()
                    }
                }
            })
        )
    }

    private fun submitMerchantReport() {
        showProgress()
        val blockC1 = findViewById<View>(R.id.blockC1)
        val blockComp = findViewById<View>(R.id.blockComp)
        val requestBody: MutableMap<String, Any> = HashMap()
        requestBody["channelCode"] = "1007"
        // "1" for personal mode and "0" for company.
        requestBody["isMicro"] = if (personalMode) "1"
        else "0"
        requestBody["accountType"] =
            if (settleAccountPrivate) "S"
            else "G"
        // "1" only when rb11 is checked. The button is read even in personal mode, where the
        // company block is hidden.
        requestBody["isLegalSettle"] =
            if (!blockComp.findViewById<RadioButton>(R.id.rb11).isChecked) "0"
            else "1"
        requestBody["shortName"] =
            if (personalMode) blockC1.findViewById<EditText>(R.id.et_merchantName1).text.toString().trim()
            else blockComp.findViewById<EditText>(R.id.et_merchantName).text.toString().trim()
        // The code comes from the tag, not the shown name. If no tag was ever set, Kotlin's
        // toString on null gives the text "null".
        requestBody["unionMcc"] =
            if (personalMode) blockC1.findViewById<TextView>(R.id.tvMcc1).tag.toString()
            else blockComp.findViewById<TextView>(R.id.tvMcc).tag.toString()
        requestBody["termSn"] = findViewById<PasteEditText>(R.id.termId).text.toString().trim()
        // The settle card id stored in the tag by the 113 result of the current mode's block.
        requestBody["bankCardId"] =
            if (personalMode) blockC1.findViewById<TextView>(R.id.tv_SettleInfo1).tag.toString()
            else blockComp.findViewById<TextView>(R.id.tv_SettleInfo).tag.toString()
        // In company mode with a private ("S") settle card, the same card id is also sent as
        // coBankCardId; in every other case it is "".
        requestBody["coBankCardId"] =
            if (!personalMode && settleAccountPrivate) blockComp.findViewById<TextView>(R.id.tv_SettleInfo).tag.toString()
            else ""
        requestBody["imageJsonList"] = merchantOpenNet.imageJsonList

        when (personalMode) {
            true -> {
                // The material key is added only when the name field has a tag, which only the 128
                // result sets. The key is chosen by enterInMode, as in onActivityResult.
                if (blockC1.findViewById<EditText>(R.id.et_merchantName1).tag != null) {
                    //入驻商户简称id
                    if (merchantName.enterInMode == 1) {
                        requestBody["materialId"] = merchantName.materialId
                    } else {
                        requestBody["enterMaterialBindId"] = merchantName.enterMaterialBindId
                    }
                }
            }

            false -> {
                //法人身份证号
                if (blockComp.findViewById<RadioButton>(R.id.rb12).isChecked) {
                    requestBody["legalCertNo"] =
                        blockComp.findViewById<EditText>(R.id.enterprise_license_legalIdNo).text.toString()
                }
                requestBody["licenseName"] =
                    blockComp.findViewById<EditText>(R.id.enterprise_license_businessName).text.toString()
                requestBody["licenseNo"] =
                    blockComp.findViewById<EditText>(R.id.enterprise_license_code).text.toString()
                requestBody["licenseAddr"] =
                    blockComp.findViewById<EditText>(R.id.enterprise_license_registAddress).text.toString()
                requestBody["licenseStartDate"] =
                    blockComp.findViewById<TextView>(R.id.enterprise_license_startTime).text.toString()
                // The end date text goes through DateRangePicker.toDisplayEndDate before it is
                // sent, while the start date is sent as shown.
                requestBody["licenseEndDate"] =
                    DateRangePicker.toDisplayEndDate(
                        blockComp.findViewById<TextView>(R.id.enterprise_license_endTime).text.toString()
                    )
                requestBody["legalName"] =
                    blockComp.findViewById<EditText>(R.id.enterprise_license_legalname).text.toString()

                if (blockComp.findViewById<EditText>(R.id.et_merchantName).tag != null) {
                    //入驻商户简称id
                    if (merchantName.enterInMode == 1) {
                        requestBody["materialId"] = merchantName.materialId
                    } else {
                        requestBody["enterMaterialBindId"] = merchantName.enterMaterialBindId
                    }
                }
            }
        }
        addDisposable(NetWorks.merchReport(requestBody,
            object : CommDataObserver<MerchantOpenBean>(this) {
                // On success the pending images are cleared and the screen closes. On failure the
                // form and images stay for another try.
                override fun onSuccess(openBean: MerchantOpenBean) {
                    showToast("提交成功")
                    imageContainer.clear()
                    finish()
                }
            })
        )
    }

    private fun recognizeBusinessLicense(imgFile: String) {
        val map = HashMap<String, String>()
        map["imgFile"] = imgFile
        // The base64 license image from applyImageBitmap is sent as imgFile.
        addDisposable(NetWorks.OCRbusinessLicense(map,
            object : CommDataObserver<LicenseOCR>(this) {
                override fun onSuccess(licenseOCR: LicenseOCR) {
                    if (licenseOCR.success) {
                        val blockComp = findViewById<View>(R.id.blockComp)
                        // An empty name, or one containing "FailInRecognition", clears the field
                        // instead of showing the failure text. The business name gets the same
                        // rule.
                        blockComp.findViewById<EditText>(R.id.enterprise_license_legalname).setText(
                            if (StringUtils.isEmpty(licenseOCR.person) || licenseOCR.person.contains("FailInRecognition")) "" else licenseOCR.person.toString()
                        )
                        blockComp.findViewById<EditText>(R.id.enterprise_license_businessName).setText(
                            if (StringUtils.isEmpty(licenseOCR.name) || licenseOCR.name.contains("FailInRecognition")) "" else licenseOCR.name
                        )
                        // Converts yyyyMMdd to yyyy-MM-dd, so "20200115" becomes "2020-01-15".
                        blockComp.findViewById<TextView>(R.id.enterprise_license_startTime).text = DateUtils.formatDate(
                            licenseOCR.establishDate,
                            "yyyyMMdd",
                            "yyyy-MM-dd"
                        )
                        blockComp.findViewById<TextView>(R.id.enterprise_license_endTime).text = run {
                            val validPeriod = licenseOCR.validPeriod
                            val shortDate = DateRangePicker.formatLongTerm(validPeriod)
                            // When formatLongTerm returns "永久有效" that text is shown. Any other
                            // period is reformatted from yyyyMMdd to yyyy-MM-dd.
                            if (shortDate == "永久有效") "永久有效" else DateUtils.formatDate(
                                validPeriod,
                                "yyyyMMdd",
                                "yyyy-MM-dd"
                            )
                        }
                        blockComp.findViewById<EditText>(R.id.enterprise_license_registAddress).setText(licenseOCR.address)
                        val creditCode = blockComp.findViewById<EditText>(R.id.enterprise_license_code)
                        // The credit code is replaced only by a non-empty regNum without "-".
                        // Otherwise whatever the field already holds is kept.
                        creditCode.setText(
                            if (!StringUtils.isEmpty(licenseOCR.regNum) && !licenseOCR.regNum.contains(
                                    "-"
                                )
                            ) licenseOCR.regNum
                            else creditCode.getText().toString()
                        )
                    } else {
                        // A response with success false leaves every license field unchanged.
                        showToast("识别失败")
                    }
                }
            })
        )
    }

    fun pickImageFromAlbum() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Same flow as openCamera but for storage permissions and request code 202, so a
                // grant reopens the album.
                if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                    DialogUtils.showRightClickDialog(
                        this,
                        "提示",
                        "允许本应用访问您的相册用于上传图片",
                        "拒绝",
                        "同意"
                    ) {
                        requestPermissions(
                            permissionHelper.storagePermissions,
                            202
                        )
                    }
                    return
                }
            }
            // Picks any image type. The result arrives on request 104.
            val intent = Intent(Intent.ACTION_PICK).apply {
                type = "image/*"
            }
            startActivityForResult(intent, 104)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    /**
     * Clears the names, MCC text and settle text of both blocks. The tags of those fields are not
     * cleared here.
     */
    fun resetFormFields() {
        val blockC1 = findViewById<View>(R.id.blockC1)
        blockC1.findViewById<EditText>(R.id.et_merchantName1).setText("")
        blockC1.findViewById<TextView>(R.id.tvMcc1).text = ""
        blockC1.findViewById<TextView>(R.id.tv_SettleInfo1).text = ""
        val blockComp = findViewById<View>(R.id.blockComp)
        blockComp.findViewById<EditText>(R.id.et_merchantName).setText("")
        blockComp.findViewById<TextView>(R.id.tvMcc).text = ""
        blockComp.findViewById<TextView>(R.id.tv_SettleInfo).text = ""

        // 重置图片
        findViewById<ImageView>(R.id.inDoor).setImageResource(com.code.haijiefu.R.mipmap.icon_auth_door)
        findViewById<ImageView>(R.id.inBuschangsuo).setImageResource(com.code.haijiefu.R.mipmap.icon_auth_changsuo)
        findViewById<ImageView>(R.id.inshouyintai).setImageResource(com.code.haijiefu.R.mipmap.icon_auth_shouyintai)
        findViewById<ImageView>(R.id.hand_open).setImageResource(com.code.haijiefu.R.mipmap.icon_auth_openbank_license)
        findViewById<ImageView>(R.id.settle_book).setImageResource(com.code.haijiefu.R.mipmap.icon_auth_openbank_license)

        // Each type is removed one by one. The business license image (7) and the license text
        // fields are left as they are.
        imageContainer.remove("6")
        imageContainer.remove("11")
        imageContainer.remove("12")
        imageContainer.remove("13")
        imageContainer.remove("22")
        imageContainer.remove("23")
    }


    // ---------------- 辅助函数 ----------------
    fun startMccSelection(codeType: String, requestCode: Int) {
        // Personal mode opens SelectClassMccUnionActivity and company mode opens
        // SelectClassMccActivity, with the same extras. The result comes back on the given request
        // code.
        if (personalMode) {
            startActivityForResult(
                Intent(
                    this, SelectClassMccUnionActivity::class.java
                ).apply {
                    putExtra("channelCode", "1007")
                    putExtra("codeType", codeType)
                }, requestCode
            )
        } else {
            startActivityForResult(
                Intent(this, SelectClassMccActivity::class.java).apply {
                    putExtra("channelCode", "1007")
                    putExtra("codeType", codeType)
                }, requestCode
            )
        }
    }

    fun openUrlInBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // The browsable category restricts the view intent to activities that can be opened
            // from a link.
            addCategory(Intent.CATEGORY_BROWSABLE)
            data = Uri.parse(url)
        }
        startActivity(intent)
    }

    fun loadImageInto(
        iv: ImageView, imgUrl: String, imgType: String, parseB: Boolean
    ) {
        // Loads the URL as a Bitmap into a custom target instead of binding Glide to the view
        // directly, so the bitmap can also be re-encoded. onLoadCleared does nothing, so the view
        // keeps the last bitmap.
        Glide.with(this).asBitmap().load(imgUrl).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                iv.setImageBitmap(resource)
                // 已上传的图片同样计入待提交列表
                if (parseB) {
                    // Re-encodes the downloaded image the same way as camera pictures, so stored
                    // server images are uploaded again like new ones.
                    val base64 = BitmapUtils.smallBitmapToString(resource).replace("\n", "")
                    imageContainer.add(IntoAuthNetImage(imgType, base64))
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }


}

// 防止重复点击：间隔时间内的再次点击被忽略
private inline fun View.onThrottledClick(interval: Long, crossinline action: () -> Unit) {
    // Each view gets its own lastClickTime, captured by its listener. It starts at 0, so the first
    // click always passes.
    var lastClickTime = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        // Ignored clicks do not update the time, so the interval runs from the last accepted
        // click. With 800 ms, clicks at 1000, 1500 and 1900 ms run the action at 1000 and 1900
        // only.
        if (now - lastClickTime >= interval) {
            lastClickTime = now
            action()
        }
    }
}
