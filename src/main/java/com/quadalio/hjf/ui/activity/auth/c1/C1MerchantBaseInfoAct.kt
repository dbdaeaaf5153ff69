/*
 * Runs a merchant onboarding form for one payment channel. The user looks up a terminal serial
 * number, fills either the personal block (blockC1) or the company block (blockComp), attaches
 * photos, and submits a report. On create, an auth-status request and a bank-card request both
 * start; they can preset the merchant type, the channel code and the settlement text. A successful
 * channel lookup, or a non-empty directAgentNo, reveals ll_layout and loads the stored merchant
 * data. Photos from the camera, the album or remote URLs become Base64 entries in one shared image
 * container, keyed by type code; validateForm checks that container and uploadImages reads it.
 * Submission is two calls in order: uploadImages posts the filtered images, and only after it
 * succeeds does submitMerchantReport send the form with the returned image JSON list.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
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

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import com.quadalio.hjf.R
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
import com.quadalio.hjf.common.bean.MerchantOpenBean
import com.quadalio.hjf.common.bean.MerchantOpenNet
import com.quadalio.hjf.common.bean.QueryBankCard
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DateRangePicker
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.threelib.retrofit.CommDataNoEncryptObserver
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.scan.ScanActivity
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.activity.merchant.merchmgt.SelectClassMccActivity
import com.quadalio.hjf.ui.activity.merchant.merchmgt.SelectClassMccUnionActivity
import com.quadalio.hjf.ui.activity.merchant.merchmgt.TransMerchantMGTAct
import com.quadalio.hjf.ui.view.PasteEditText
import com.quadalio.hjf.ui.view.TimeView.DatePickerView
import com.quadalio.hjf.ui.activity.merchant.debitcard.DebitCardManageAct
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Screen state lives in the private fields below and in the views themselves. Results from
 * pickers, the scanner, the camera and the album all come back through onActivityResult, routed by
 * request code: 103 camera, 104 album, 105 scanner, 113 bank card, 122 industry code.
 */
class C1MerchantBaseInfoAct : BaseActivity() {

    /**
     * Created on first use. It decides whether the camera or storage permissions are still denied,
     * and it interprets permission results for the retry logic in onRequestPermissionsResult.
     */
    private val permissionHelper: PermissionHelper by lazy { PermissionHelper(this) }
    /**
     * Pending images keyed by type code ("7", "11", "12", "13", "22", "23"). handleBitmap and
     * loadImageInto add to it, resetFormFields removes entries, validateForm tests it with exist,
     * uploadImages reads its list, and a successful report clears it.
     */
    private val merchantContainer: ImageMerchantOpenContainer by lazy { ImageMerchantOpenContainer() }
    /**
     * Carries the imageJsonList returned by the image upload into submitMerchantReport, which
     * sends it as a request field.
     */
    private val openNet: MerchantOpenNet by lazy { MerchantOpenNet() }

    /**
     * Merchant grade reported by queryAuthStatus. In queryAuthStatus and queryMerchantInfo, "C"
     * selects the personal branch and any other value selects the company branch. It stays "C"
     * until the status request returns.
     */
    private var merchantType: String = "C"

    /**
     * City taken from the merchant record, and only while this value is still empty. It is shown
     * in both tv_city fields when the merchant type is "C".
     */
    private var cityName: String = ""

    /**
     * Stays empty until a channel lookup or the auth status sets it. validateForm rejects a blank
     * value, and queryChannelBySn compares against it to decide whether to clear the form.
     */
    private var channelCode: String = ""
    /**
     * True shows blockC1. It also routes bank-card and industry picker results, validation and the
     * report fields to the personal views; false routes them to blockComp.
     */
    var isPersonal: Boolean = true

    /**
     * File path returned by CameraCaptureUtils.captureImage. handleCameraResult decodes it when
     * the camera result carries no "data" bitmap extra.
     */
    private var photoPath: String = ""
    /**
     * When true, validateForm skips the terminal SN check. Only queryAuthStatus sets it, in the
     * directAgentNo case, which also hides the SN row.
     */
    private var isTerminalNoRequired: Boolean = false
    /**
     * True when the chosen card's accountType is "S". It becomes "S" or "G" in the report, and for
     * company merchants a true value also fills coBankCardId.
     */
    private var accountType: Boolean = false
    //当前选择的影像类型
    var imageRequestCode: Int = 0
    /**
     * Cache of top-level views by resource id, filled lazily by findViewCached so repeated lookups
     * skip findViewById.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    @RequiresApi(23)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before queryAuthStatus or initViews touch any view through
        // findViewCached.
        setContentView(com.code.haijiefu.R.layout.activity_c1_merchantbaseinfo)

        //查询该商户的认证类型和是否做过认证
        queryAuthStatus()
        // queryAuthStatus only starts a request. Once this call sets the radio listeners, a later
        // isChecked from the status callback fires the rgAgencyType listener, which also swaps the
        // blocks.
        initViews()

        //银行卡信息
        queryBankCards()

    }

    //防止重复点击，interval毫秒内只响应一次
    private fun View.setThrottledClickListener(interval: Long, action: (View) -> Unit) {
        setOnClickListener(object : View.OnClickListener {
            // Each listener instance holds its own timestamp, so every view throttles on its own.
            // Starting at zero lets the first click through.
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                val now = System.currentTimeMillis()
                // The comparison is strictly greater. With interval 800, a click at 1000 is
                // accepted, one at 1800 is dropped (800 is not > 800), and one at 1801 is
                // accepted. Dropped clicks do not move lastClickTime.
                if (now - lastClickTime > interval) {
                    lastClickTime = now
                    // Passes the view the listener was installed on, not the nullable v argument.
                    action(this@setThrottledClickListener)
                }
            }
        })
    }

    /**
     * Wires every listener on the form. It also builds the single photo-source dialog, which all
     * photo slots share.
     */
    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // 构建底部图片选择弹窗
        val CameraOrAlbumDialog = BottomRecyclerDialog.newInstance(
            arrayListOf(
                "相机拍照",
                "从手机相册中选择"
            )
        )
        // Dispatch matches on the exact label text, so these strings must stay identical to the
        // dialog items above. Each photo slot sets imageRequestCode before showing the dialog, so
        // the camera or album result knows its target.
        CameraOrAlbumDialog.setItemClickListener {
            if (it == "相机拍照") {
                requestCameraAndTakePhoto()
            } else if (it == "从手机相册中选择") {
                openAlbum()
            }
        }

        // The title-bar back action goes through onBackPressed, which leaves for
        // TransMerchantMGTAct instead of simply closing.
        val topview: TopView = findViewCached(R.id.top_view) as TopView
        topview.setOnclick {
            onBackPressed()
        }


        //扫描二维码
        findViewCached(R.id.btn_scan).setThrottledClickListener(800L) {
            // The scanner result returns with request code 105. onActivityResult then fills the SN
            // field and runs the channel lookup.
            startScanner()
        }

        // Both image_merchant sections are hidden from the start; nothing on this screen shows
        // them again.
        findViewCached(R.id.blockC1).findViewById<LinearLayout>(R.id.image_merchant1).visibility =
            View.GONE
        findViewCached(R.id.blockComp).findViewById<LinearLayout>(R.id.image_merchant).visibility =
            View.GONE

        //选择商户类别（个人/企业）
        (findViewCached(R.id.rgAgencyType) as RadioGroup).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // Switching to personal copies the company short name into the personal field, so
                // the text survives the toggle. agreeGroup is hidden because the authorization
                // photos apply only to companies.
                com.code.haijiefu.R.id.personal -> {
                    findViewCached(R.id.blockC1).findViewById<EditText>(R.id.et_merchantName1).setText(
                        findViewCached(R.id.blockComp).findViewById<EditText>(R.id.et_merchantName)
                            .text.toString()
                    )
                    // Set before the visibility changes, so picker results and validation use the
                    // personal views from now on.
                    isPersonal = true
                    findViewCached(R.id.blockC1).visibility = View.VISIBLE
                    findViewCached(R.id.blockComp).visibility = View.GONE
                    (findViewCached(R.id.agreeGroup) as Group).visibility =
                        View.GONE
                }
                // Switching to company copies the personal short name back into the company field,
                // then shows blockComp.
                com.code.haijiefu.R.id.company -> {
                    findViewCached(R.id.blockComp).findViewById<EditText>(R.id.et_merchantName).setText(
                        findViewCached(R.id.blockC1).findViewById<EditText>(R.id.et_merchantName1)
                            .text.toString()
                    )
                    // From here on, picker results, validation and the report read the blockComp
                    // views.
                    isPersonal = false
                    findViewCached(R.id.blockC1).visibility = View.GONE
                    findViewCached(R.id.blockComp).visibility = View.VISIBLE
                    // Repeats the tgSettleType listener's rule, so the groups match the current
                    // settle choice when the block reappears. rb11 hides agreeGroup and
                    // legalidnoGroup; any other choice shows them.
                    if (findViewCached(R.id.blockComp).findViewById<RadioGroup>(R.id.tgSettleType).checkedRadioButtonId == com.code.haijiefu.R.id.rb11) {
                        (findViewCached(R.id.agreeGroup) as Group).visibility =
                            View.GONE
                        findViewCached(R.id.blockComp).findViewById<Group>(R.id.legalidnoGroup)
                            .visibility = View.GONE
                    } else {
                        (findViewCached(R.id.agreeGroup) as Group).visibility =
                            View.VISIBLE
                        findViewCached(R.id.blockComp).findViewById<Group>(R.id.legalidnoGroup)
                            .visibility = View.VISIBLE
                    }
                }
            }

        }
        //个人所属行业
        findViewCached(R.id.blockC1).findViewById<TextView>(R.id.tvMcc1).setThrottledClickListener(800L) {
            // Passes code type "100" and request code 122. openMccSelector picks the target
            // activity from isPersonal, not from the code type.
            openMccSelector("100", 122)
        }
        //个人选择结算信息
        findViewCached(R.id.blockC1).findViewById<TextView>(R.id.tv_SettleInfo1).setThrottledClickListener(800L) {
            // Request 113 returns a "debitCard" extra. onActivityResult writes it into whichever
            // block isPersonal selects at that moment.
            startActivityForResult(
                Intent(this@C1MerchantBaseInfoAct, DebitCardManageAct::class.java)
                    .putExtra("channelCode", channelCode).putExtra("isSelected", true),
                113
            )
        }
        // These overlay controls and the two licence date fields are handed to DateRangePicker
        // below.
        val backAdd = findViewCached(R.id.back_add) as ImageView
        val okAdd = findViewCached(R.id.ok_add) as TextView
        val longterm = findViewCached(R.id.longterm) as TextView
        val year = findViewCached(R.id.year) as DatePickerView
        val month = findViewCached(R.id.month) as DatePickerView
        val day = findViewCached(R.id.day) as DatePickerView
        val selectTitle = findViewCached(R.id.select_title) as TextView
        val selectYear = findViewCached(R.id.select_year) as FrameLayout
        val licenseStart = findViewCached(R.id.blockComp).findViewById<TextView>(R.id.enterprise_license_startTime)
        val licenseEnd = findViewCached(R.id.blockComp).findViewById<TextView>(R.id.enterprise_license_endTime)
        // The picker instance is not kept in a field; it is given the overlay views plus
        // licenseStart and licenseEnd to work with.
        DateRangePicker(
            this,
            backAdd,
            okAdd,
            longterm,
            year,
            month,
            day,
            selectTitle,
            selectYear,
            licenseStart,
            licenseEnd
        )
        //所属行业
        findViewCached(R.id.blockComp).findViewById<TextView>(R.id.tvMcc).setThrottledClickListener(800L) {
            // The company variant passes code type "200" with the same request code 122 as the
            // personal one.
            openMccSelector("200", 122)
        }
        //账户类型
        (findViewCached(R.id.blockComp).findViewById<RadioGroup>(R.id.rgAccountType)).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // rb1 hides ll_settleType. queryAuthStatus disables rb1 for "C" merchants, so they
                // cannot pick it.
                com.code.haijiefu.R.id.rb1 -> {
                    findViewCached(R.id.blockComp).findViewById<RelativeLayout>(R.id.ll_settleType).visibility = View.GONE
                }
                // rb2 shows the ll_settleType row that holds the tgSettleType choice.
                com.code.haijiefu.R.id.rb2 -> {
                    findViewCached(R.id.blockComp).findViewById<RelativeLayout>(R.id.ll_settleType).visibility = View.VISIBLE
                }
            }
        }
        //是否结算人本人
        (findViewCached(R.id.blockComp).findViewById<RadioGroup>(R.id.tgSettleType)).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // rb11 hides both the authorization photo group and the legal ID group.
                // validateForm then skips those checks, and uploadImages drops types "22" and
                // "23".
                com.code.haijiefu.R.id.rb11 -> {
                    (findViewCached(R.id.agreeGroup) as Group).visibility =
                        View.GONE
                    findViewCached(
                        R.id.blockComp
                    ).findViewById<Group>(R.id.legalidnoGroup).visibility = View.GONE
                }
                // rb12 shows both groups. validateForm then requires photos "22" and "23" and the
                // legal ID number, and submitMerchantReport sends legalCertNo.
                com.code.haijiefu.R.id.rb12 -> {
                    (findViewCached(R.id.agreeGroup) as Group).visibility =
                        View.VISIBLE
                    findViewCached(
                        R.id.blockComp
                    ).findViewById<Group>(R.id.legalidnoGroup).visibility = View.VISIBLE
                }
            }
        }
        //企业选择结算信息
        findViewCached(
            R.id.blockComp
        ).findViewById<TextView>(R.id.tv_SettleInfo).setThrottledClickListener(800L) {
            // Same bank-card picker and request code as the personal block, so one result handler
            // serves both.
            startActivityForResult(
                Intent(this@C1MerchantBaseInfoAct, DebitCardManageAct::class.java)
                    .putExtra("channelCode", channelCode).putExtra("isSelected", true),
                113
            )
        }

        //营业执照

        findViewCached(
            R.id.blockComp
        ).findViewById<ImageView>(R.id.businessLicense).setThrottledClickListener(800L) {
            // Slot 7 is the business licence. Besides showing the photo, handleBitmap sends it to
            // OCR to prefill the licence fields.
            imageRequestCode = 7
            CameraOrAlbumDialog.show(supportFragmentManager, null)
        }

        findViewCached(R.id.inDoor).setThrottledClickListener(800L) {
            // Slot 11 matches the "11" key that validateForm requires and resetFormFields removes.
            imageRequestCode = 11
            CameraOrAlbumDialog.show(supportFragmentManager, null)
        }
        findViewCached(R.id.inBuschangsuo).setThrottledClickListener(800L) {
            // Slot 12 matches the "12" key checked in validateForm and cleared by resetFormFields.
            imageRequestCode = 12
            CameraOrAlbumDialog.show(supportFragmentManager, null)
        }
        findViewCached(R.id.inshouyintai).setThrottledClickListener(800L) {
            // Slot 13 matches the "13" key, the last photo required for both merchant types.
            imageRequestCode = 13
            CameraOrAlbumDialog.show(supportFragmentManager, null)
        }
        findViewCached(R.id.hand_open).setThrottledClickListener(800L) {
            // Slot 22 is needed only while agreeGroup is visible, and uploadImages keeps it only
            // for companies with rb12 checked.
            imageRequestCode = 22
            CameraOrAlbumDialog.show(supportFragmentManager, null)
        }
        findViewCached(R.id.settle_book).setThrottledClickListener(800L) {
            // Slot 23 follows the same rule as slot 22.
            imageRequestCode = 23
            CameraOrAlbumDialog.show(supportFragmentManager, null)
        }
        //结算授权书
        findViewCached(R.id.settleopen_down).setThrottledClickListener(800L) {
            // Opens the authorization document in an external browser through openUrl.
            openUrl("https://files.example/settle_authorization.doc")
        }

        // The button has two roles. While ll_layout is hidden it runs the SN lookup; once the form
        // is visible it validates and then starts the upload chain.
        findViewCached(R.id.next).setThrottledClickListener(800L) {
            if ((findViewCached(R.id.ll_layout) as LinearLayout).visibility != View.VISIBLE) {
                queryChannelBySn()
            } else if (validateForm()) {
                uploadImages()
            }
        }
    }

    //查询银行卡
    private fun queryBankCards() {
        // The request sends an empty accountType, so the filter depends on the server side.
        val bankCardList: Map<String, String> =
            mapOf("accountType" to "")
        addDisposable(NetWorks.QueryBankCard(bankCardList, object : CommDataObserver<QueryBankCard>(this) {
            override fun onSuccess(partBankCards: List<QueryBankCard>) {
                // Only the first returned card is used, and it prefills the settlement text of
                // both blocks, whichever type is active.
                if (partBankCards.size > 0) {
                    val partBankCard = partBankCards[0]
                    // This sets the account flag that decides the report's accountType and
                    // coBankCardId.
                    setPrivateAccount(partBankCard.accountType == "S")
                    // The text is a prefix, the bank name, "-尾号" and the last four digits. For
                    // example, account 12345678 gives the tail 5678.
                    findViewCached(R.id.blockC1).findViewById<TextView>(R.id.tv_SettleInfo1).text =
                        (if (partBankCard.accountType == "S") {
                            "对私-"
                        } else {
                            "对公-"
                        }) + partBankCard.bankName + "-尾号" + partBankCard.bankAccountNo
                            .substring(partBankCard.bankAccountNo.length - 4)
                    // The tag holds the card id, which submitMerchantReport sends as bankCardId;
                    // the visible text is only for display.
                    findViewCached(R.id.blockC1).findViewById<TextView>(R.id.tv_SettleInfo1).tag =
                        partBankCard.id
                    findViewCached(R.id.blockComp).findViewById<TextView>(R.id.tv_SettleInfo).text =
                        (if (partBankCard.accountType == "S") {
                            "对私-"
                        } else {
                            "对公-"
                        }) + partBankCard.bankName + "-尾号" + partBankCard.bankAccountNo
                            .substring(partBankCard.bankAccountNo.length - 4)
                    // The company field gets the same id, so switching merchant type keeps a
                    // selected card.
                    findViewCached(R.id.blockComp).findViewById<TextView>(R.id.tv_SettleInfo).tag =
                        partBankCard.id

                }
            }
        }))

    }

    //==========================================================================================商户进件流程
    //支付通道扫码查询
    @SuppressLint("SetTextI18n")
    fun queryChannelBySn() {
        // The progress indicator appears before the lookup request starts.
        showProgress()

        val map = hashMapOf<String, String>()
        // The SN is trimmed, so pasted text with surrounding spaces still matches.
        val terminalSn = (findViewCached(R.id.termId) as PasteEditText).text.toString().trim()
        map["terminalSn"] = terminalSn
        addDisposable(NetWorks.fetchInfoByTerminalSn(map, object :
            CommDataObserver<Channel>(true, this) {
            override fun onSuccess(openBean: Channel) {
                // Only channel "1007" is accepted. The SN field and scan button are locked, the
                // button becomes "提交", and the SN row is greyed.
                if (openBean.getChannelCode() == "1007") {
                    (findViewCached(R.id.termId) as PasteEditText).isEnabled = false
                    (findViewCached(R.id.btn_scan) as ImageView).visibility = View.GONE
                    (findViewCached(R.id.next) as Button).text = "提交"
                    (findViewCached(R.id.ll_snlayout) as LinearLayout).setBackgroundColor(
                        ContextCompat.getColor(
                            this@C1MerchantBaseInfoAct,
                            com.code.haijiefu.R.color.c_E6E6E6
                        )
                    )
                    // The form is cleared only when the channel differs from the current one.
                    // Repeated lookups on the same channel keep what was entered.
                    if (channelCode != openBean.getChannelCode()) {
                        //切换支付通道，清空表单
                        resetFormFields()
                    }
                    // The channel code is set before queryMerchantInfo, so validateForm passes its
                    // first check from now on.
                    setChannelCode(openBean.getChannelCode())
                    (findViewCached(R.id.ll_layout) as LinearLayout).setVisibility(View.VISIBLE)
                    //查询商户相关信息
                    queryMerchantInfo()
                } else {
                    (findViewCached(R.id.next) as Button).text = "下一步"
                    (findViewCached(R.id.ll_snlayout) as LinearLayout).setBackgroundColor(
                        ContextCompat.getColor(
                            this@C1MerchantBaseInfoAct,
                            com.code.haijiefu.R.color.c_FFFFFF
                        )
                    )
                    (findViewCached(R.id.ll_layout) as LinearLayout).visibility = View.GONE
                    (findViewCached(R.id.btn_scan) as ImageView).visibility = View.VISIBLE
                    (findViewCached(R.id.termId) as PasteEditText).isEnabled = true

                    // Any other channel returns the screen to SN entry and clears the form before
                    // the toast.
                    resetFormFields()
                    showToast("暂不支持该终端报备")
                }
            }

            // On error, the SN, channel code and form are all cleared. validateForm keeps failing
            // on the channel check until a lookup succeeds. The server message is then shown with
            // an empty confirm action.
            override fun onErrorOprate(commonData: CommonData) {
                super.onErrorOprate(commonData)
                (findViewCached(R.id.termId) as PasteEditText).setText("")
                (findViewCached(R.id.ll_snlayout) as LinearLayout).setBackgroundColor(
                    ContextCompat.getColor(
                        this@C1MerchantBaseInfoAct,
                        com.code.haijiefu.R.color.c_FFFFFF
                    )
                )
                (findViewCached(R.id.termId) as PasteEditText).isEnabled = true
                (findViewCached(R.id.btn_scan) as ImageView).visibility = View.VISIBLE
                (findViewCached(R.id.next) as Button).text = "下一步"
                // Clearing the channel code makes the next submission attempt stop at "请选择支付通道".
                setChannelCode("")
                (findViewCached(R.id.ll_layout) as LinearLayout).setVisibility(View.GONE)
                resetFormFields()

                DialogUtils.showDismissConfirmDialog(
                    this@C1MerchantBaseInfoAct, "提示", commonData.getMessage(), "确定",
                    ContextCompat.getColor(App.getInstance(), com.code.haijiefu.R.color.c_000000), null
                ) {
                }
            }
        }))
    }

    //重置表单的文本内容
    @SuppressLint("SetTextI18n")
    fun resetFormFields() {
        // Only visible texts and the five photo slots are reset. View tags, the licence photo "7"
        // and the licence text fields keep their values.
        findViewCached(R.id.blockC1).findViewById<EditText>(R.id.et_merchantName1).setText("")
        findViewCached(R.id.blockC1).findViewById<TextView>(R.id.tvMcc1).setText("")
        findViewCached(R.id.blockC1).findViewById<TextView>(R.id.tv_SettleInfo1).setText("")

        findViewCached(R.id.blockComp).findViewById<EditText>(R.id.et_merchantName).setText("")
        findViewCached(R.id.blockComp).findViewById<TextView>(R.id.tvMcc).setText("")
        findViewCached(R.id.blockComp).findViewById<TextView>(R.id.tv_SettleInfo).setText("")
        (findViewCached(R.id.inDoor) as ImageView).setImageResource(com.code.haijiefu.R.mipmap.icon_auth_door)
        (findViewCached(R.id.inBuschangsuo) as ImageView).setImageResource(com.code.haijiefu.R.mipmap.icon_auth_changsuo)
        (findViewCached(R.id.inshouyintai) as ImageView).setImageResource(com.code.haijiefu.R.mipmap.icon_auth_shouyintai)
        (findViewCached(R.id.hand_open) as ImageView).setImageResource(com.code.haijiefu.R.mipmap.icon_auth_openbank_license)
        (findViewCached(R.id.settle_book) as ImageView).setImageResource(com.code.haijiefu.R.mipmap.icon_auth_openbank_license)

        // Removing these keys keeps the container consistent with the placeholder images just
        // restored, so validateForm asks for the photos again.
        getImageContainer().remove("11")
        getImageContainer().remove("12")
        getImageContainer().remove("13")
        getImageContainer().remove("22")
        getImageContainer().remove("23")
    }

    //查询商户的基本信息
    @SuppressLint("SetTextI18n")
    private fun queryMerchantInfo() {
        // Loads the stored merchant record. It prefills the block that matches merchantType and
        // queues the existing photos for upload.
        addDisposable(NetWorks.queryMerch(null, object :
            CommDataObserver<MerchantBean>(this, false) {
            override fun onSuccess(merchantBean: MerchantBean) {
                // Both short-name fields get the same hint and maxEms of 10, matching the 2 to 10
                // character rule in validateForm.
                findViewCached(R.id.blockC1).findViewById<EditText>(R.id.et_merchantName1)
                    .hint = "请输入2-10位汉字,不要出现省市区名称"
                findViewCached(R.id.blockC1).findViewById<EditText>(R.id.et_merchantName1).maxEms =
                    10
                findViewCached(R.id.blockComp).findViewById<EditText>(R.id.et_merchantName).hint =
                    "请输入2-10位汉字,不要出现省市区名称"
                findViewCached(R.id.blockComp).findViewById<EditText>(R.id.et_merchantName).maxEms =
                    10
                // The city is filled only while it is still empty and the record has both a
                // merchant and a city name.
                if (StringUtils.isEmpty(this@C1MerchantBaseInfoAct.getCityName2()) && merchantBean.getMerchant() != null && merchantBean.getMerchant().cityName != null) {
                    this@C1MerchantBaseInfoAct.setCityName(merchantBean.getMerchant().cityName)
                }
                // For "C" merchants, short names in both blocks are cleared and the city is shown
                // in both. Industry and settlement texts are left as they are.
                if (this@C1MerchantBaseInfoAct.getMerchantType() == "C") {      //个人商户
                    //默认清空之前的基本信息
                    findViewCached(R.id.blockC1).findViewById<EditText>(R.id.et_merchantName1)
                        .setText("")
                    //需要填写+显示商户所在市
                    findViewCached(R.id.blockC1).findViewById<TextView>(R.id.tv_city1).text =
                        this@C1MerchantBaseInfoAct.getCityName2()
                    // The city row appears only for "C" merchants; the company branch hides it.
                    findViewCached(R.id.blockC1).findViewById<TextView>(R.id.tv_city1).visibility =
                        View.VISIBLE

                    findViewCached(R.id.blockComp).findViewById<EditText>(R.id.et_merchantName)
                        .setText("")
                    //需要填写+显示商户所在市
                    findViewCached(R.id.blockComp).findViewById<TextView>(R.id.tv_city).text =
                        this@C1MerchantBaseInfoAct.getCityName2()
                    findViewCached(R.id.blockComp).findViewById<TextView>(R.id.tv_city).visibility =
                        View.VISIBLE
                } else {     //企业商户
                    // For company merchants, the personal fields and industry tag are cleared, and
                    // the company industry name and code come from the record.
                    findViewCached(R.id.blockC1).findViewById<EditText>(R.id.et_merchantName1)
                        .setText("")
                    findViewCached(R.id.blockC1).findViewById<TextView>(R.id.tvMcc1)
                        .setText("")
                    findViewCached(R.id.blockC1).findViewById<TextView>(R.id.tvMcc1).tag =
                        ""
                    //无需填写商户所在市名称
                    findViewCached(R.id.blockC1).findViewById<TextView>(R.id.tv_city1).visibility =
                        View.GONE

                    //企业营业执照信息
                    findViewCached(R.id.blockComp).findViewById<EditText>(R.id.et_merchantName)
                        .setText("")
                    // Name and code are stored separately: the text shows mccName, and the tag
                    // holds mcc, which submitMerchantReport sends as unionMcc.
                    findViewCached(R.id.blockComp).findViewById<TextView>(R.id.tvMcc).text =
                        merchantBean.getMerchant().mccName
                    findViewCached(R.id.blockComp).findViewById<TextView>(R.id.tvMcc).tag =
                        merchantBean.getMerchant().mcc
                    findViewCached(R.id.blockComp).findViewById<TextView>(R.id.tv_city).visibility =
                        View.GONE

                    // The licence fields below are filled straight from the merchant detail.
                    val merchantDetail = merchantBean.getMerchantDetail()

                    findViewCached(R.id.blockComp).findViewById<EditText>(R.id.enterprise_license_legalname).setText(
                        merchantDetail.legalName)

                    findViewCached(R.id.blockComp).findViewById<EditText>(R.id.enterprise_license_businessName).setText(
                        merchantDetail.licenseName)

                    // Start and end dates are shown as returned. submitMerchantReport converts
                    // only the end date before sending.
                    findViewCached(R.id.blockComp).findViewById<TextView>(R.id.enterprise_license_startTime).text =
                        (merchantDetail.licenseStartDate)

                    findViewCached(R.id.blockComp).findViewById<TextView>(R.id.enterprise_license_endTime).text =
                        (merchantDetail.licenseEndDate)

                    findViewCached(R.id.blockComp).findViewById<EditText>(R.id.enterprise_license_registAddress).setText(
                        merchantDetail.licenseAddr)

                    findViewCached(R.id.blockComp).findViewById<EditText>(R.id.enterprise_license_code).setText(
                        merchantDetail.licenseNo)
                }

                //影像
                for (image in merchantBean.getImageList()) {
                    // Only types 7, 11, 12 and 13 are shown; other stored images are skipped.
                    // Passing true also queues each one, so a returning merchant can pass the
                    // photo checks without shooting again.
                    when (image.getImageType()) {
                        "7" -> {
                            // The licence photo is loaded without running OCR; only a newly
                            // captured slot-7 image triggers recognition.
                            loadImageInto(
                                findViewCached(R.id.blockComp).findViewById<ImageView>(R.id.businessLicense),
                                image.getImagePath(), image.getImageType(), true
                            )
                        }
                        "11" -> {
                            loadImageInto(
                                findViewCached(R.id.inDoor) as ImageView,
                                image.getImagePath(), image.getImageType(), true
                            )
                        }
                        "12" -> {
                            loadImageInto(
                                findViewCached(R.id.inBuschangsuo) as ImageView,
                                image.getImagePath(), image.getImageType(), true
                            )
                        }
                        "13" -> {
                            loadImageInto(
                                findViewCached(R.id.inshouyintai) as ImageView,
                                image.getImagePath(), image.getImageType(), true
                            )
                        }
                        else -> {

                        }
                    }
                }
            }
        }))
    }

    //对ImageView加载图片，flag为true时同时存入待上传影像
    fun loadImageInto(iv: ImageView, imgUrl: String, imgType: String, flag: Boolean) {
        // Loads a URL as a bitmap and shows it. When flag is true it also adds a Base64 copy under
        // imgType to the image container. This happens asynchronously, so the container changes
        // only after the download finishes.
        Glide.with(this).asBitmap()
            .load(imgUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The bitmap is set directly because the custom target, not Glide's view
                    // binding, receives the result.
                    iv.setImageBitmap(resource)
                    if (flag) {
                        // Newlines are stripped so the Base64 string is one line, the same form
                        // handleBitmap produces.
                        val base64 = BitmapUtils.compressToBase64(resource).replace("\n", "")
                        getImageContainer().add(IntoAuthNetImage(imgType, base64))
                    }
                }

                // Nothing is cleared here; the ImageView keeps the bitmap set in onResourceReady.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    //查询商户认证状态
    private fun queryAuthStatus() {
        // Reads the merchant grade and agent link. These decide the visible block and whether the
        // SN lookup step is skipped.
        addDisposable(NetWorks.queryStatus(null, object :
            CommDataObserver<MerchanAuth>(this) {

            override fun onSuccess(merInfo: MerchanAuth) {
                // Stored before branching, so queryMerchantInfo later reads the same type.
                setMerchantType(merInfo.grade)
                // "C" shows the personal block and checks the personal radio button; any other
                // grade is handled as a company.
                if (getMerchantType() == "C") {      //个人商户
                    isPersonal = true
                    findViewCached(R.id.blockC1).visibility = View.VISIBLE
                    findViewCached(R.id.blockComp).visibility = View.GONE
                    (findViewCached(R.id.personal) as RadioButton).isChecked = true

                    // Personal merchants cannot pick rb1 in the company account-type group.
                    findViewCached(R.id.blockComp).findViewById<RadioButton>(R.id.rb1)
                        .isEnabled = false
                } else {        //企业商户
                    // For company grades, blockComp is shown and the company radio button is
                    // checked.
                    isPersonal = false
                    findViewCached(R.id.blockC1).visibility = View.GONE
                    findViewCached(R.id.blockComp).visibility = View.VISIBLE
                    (findViewCached(R.id.company) as RadioButton).isChecked = true
                }

                // A non-empty directAgentNo skips the SN lookup. The channel is fixed to "1007",
                // the SN row is hidden, the form is shown, and merchant data loads at once.
                if (!StringUtils.isEmpty(merInfo.directAgentNo)) {
                    (findViewCached(R.id.next) as Button).text = "提交"
                    // validateForm no longer requires an SN, since the SN row is hidden in this
                    // path.
                    setTerminalNoRequired(true)
                    setChannelCode("1007")
                    (findViewCached(R.id.ll_snlayout) as LinearLayout).visibility =
                        View.GONE
                    (findViewCached(R.id.ll_layout) as LinearLayout).visibility =
                        View.VISIBLE

                    //查询商户的基本信息
                    queryMerchantInfo()
                }

            }
        }))
    }


    /**
     * If any camera permission is still denied on API 23 or later, an explanation dialog appears
     * first. Its confirm button requests the permissions with code 203, and
     * onRequestPermissionsResult calls this method again once they are granted.
     */
    private fun requestCameraAndTakePhoto() {
        try {
            if (Build.VERSION.SDK_INT >= 23 &&
                permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)
            ) {
                DialogUtils.showRightClickDialog(
                    this, "提示", "允许本应用访问您的照相机用于拍照", "拒绝", "同意"
                ) {
                    requestPermissions(permissionHelper.cameraPermissions, 203)
                }
                // Returning here stops the capture until the permission result arrives.
                return
            }
            // Starts the capture with request code 103 and keeps the returned path for
            // handleCameraResult.
            photoPath =
                CameraCaptureUtils.captureImage(
                    this@C1MerchantBaseInfoAct,
                    103
                )
        } catch (e: Exception) {
            // Any exception during the check or the capture ends as a toast instead of a crash.
            showToast("请设置访问相机的权限！")
        }
    }


    /**
     * Applies the same permission gate as the camera, using the storage permissions and code 202.
     * It then opens the system picker for images with result code 104.
     */
    fun openAlbum() {
        try {
            if (Build.VERSION.SDK_INT >= 23 &&
                permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)
            ) {
                DialogUtils.showRightClickDialog(
                    this, "提示", "允许本应用访问您的相册用于上传图片", "拒绝", "同意"
                ) {
                    requestPermissions(permissionHelper.storagePermissions, 202)
                }
                return
            }
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            startActivityForResult(intent, 104)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    // Handle the result of the permission request
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only a result of 2 reruns the action. The request code maps back to its caller: 203
        // camera, 206 scanner, 202 album.
        if (permissionHelper.handlePermissionResult(
                this,
                requestCode,
                permissions,
                grantResults
            ) == 2
        ) {
            // Permissions are granted
            when (requestCode) {
                203 -> requestCameraAndTakePhoto() // Take photo
                206 -> startScanner()
                202 -> openAlbum()

            }
        }
        // super runs whatever the result, after the retry.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Uses the "data" bitmap extra when the camera supplies one. Otherwise it decodes the file
     * saved at photoPath.
     */
    private fun handleCameraResult(photoData: Intent?, requestCode: Int) {
        val bitmap = if (photoData != null && photoData.extras?.get("data") is Bitmap) {
            photoData.extras?.get("data") as Bitmap
        } else {
            BitmapUtils.loadBitmap(photoPath)
        }
        // The slot code given by onActivityResult is imageRequestCode, set when the slot was
        // tapped.
        handleBitmap(requestCode, bitmap)
    }

    /**
     * Turns a captured bitmap into a single-line Base64 string, shows it in the slot's view, and
     * queues it under its type code. An empty result asks the user to retake the photo.
     */
    private fun handleBitmap(requestCode: Int, bitmap: Bitmap) {
        val base64 = BitmapUtils.compressToBase64(bitmap).replace("\n", "")

        if (!StringUtils.isEmpty(base64)) {
            // The type key is the slot code as text, so slot 11 becomes "11", the key that
            // validateForm checks.
            val merchantImage =
                IntoAuthNetImage(requestCode.toString(), base64)

            // Each code maps to one view. Any other code still queues the image but shows nothing.
            when (requestCode) {
                11 -> {
                    (findViewCached(R.id.inDoor) as ImageView).setImageBitmap(bitmap)
                }
                12 -> {
                    (findViewCached(R.id.inBuschangsuo) as ImageView).setImageBitmap(bitmap)
                }
                13 -> {
                    (findViewCached(R.id.inshouyintai) as ImageView).setImageBitmap(bitmap)
                }
                // The licence image also goes to OCR, which can overwrite the licence text fields
                // when the response arrives.
                7 -> {

                    findViewCached(R.id.blockComp).findViewById<ImageView>(R.id.businessLicense)
                        .setImageBitmap(bitmap)
                    if (!StringUtils.isEmpty(base64)) {
                        recognizeBusinessLicense(base64)
                    }
                }
                22 -> {
                    (findViewCached(R.id.hand_open) as ImageView).setImageBitmap(bitmap)
                }
                23 -> {
                    (findViewCached(R.id.settle_book) as ImageView).setImageBitmap(bitmap)
                }
            }
            // The image is queued after display; the container is the only place uploadImages
            // reads from.
            val container = getImageContainer()
            container.add(merchantImage)
        } else {
            showToast("请重新拍摄")
        }
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled camera, picker or scanner leaves
     * the form unchanged.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, imageData: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageData)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The camera result is tied to the slot chosen before the dialog opened.
                103 -> handleCameraResult(
                    imageData,
                    imageRequestCode
                )
                // Album result: the content URI is resolved to a file path through UriUtils, then
                // decoded and handled like a camera photo.
                104 -> {
                    val selectedImage = imageData?.data
                    val selectedImagePath: String? =
                        UriUtils.getPath(
                            this@C1MerchantBaseInfoAct, selectedImage
                        )
                    val bitmap = BitmapUtils.loadBitmap(selectedImagePath)
                    handleBitmap(imageRequestCode, bitmap)
                }

                // The scanned code from the "barCode" extra fills the SN field, and the channel
                // lookup runs at once.
                105 -> {
                    val barCode = imageData?.extras?.getString("barCode")
                    (findViewCached(R.id.termId) as PasteEditText).setText(barCode)
                    queryChannelBySn()
                }

                // Bank-card result; the "debitCard" extra is cast directly to QueryBankCard.
                113 -> {
                    val partBankCard = imageData?.extras?.get("debitCard") as QueryBankCard
                    // The account flag follows the card just picked and replaces the one set by
                    // queryBankCards.
                    setPrivateAccount(partBankCard.accountType == "S")
                    // Builds bank name + "-尾号" + last four digits. For account 87654321 the tail
                    // is 4321. The prefix here has no hyphen, unlike queryBankCards.
                    val bankCardMsg =
                        "${(partBankCard.bankName)}-尾号${
                            partBankCard.bankAccountNo
                                .substring(partBankCard.bankAccountNo.length - 4)
                        }"
                    // Only the active block gets the card; its tag holds the id used as
                    // bankCardId.
                    if (isPersonal) {
                        findViewCached(R.id.blockC1).findViewById<TextView>(R.id.tv_SettleInfo1).text =
                            (if (partBankCard.accountType == "S") "对私" else "对公") + bankCardMsg
                        findViewCached(R.id.blockC1).findViewById<TextView>(R.id.tv_SettleInfo1).tag =
                            partBankCard.id
                    } else {
                        findViewCached(R.id.blockComp).findViewById<TextView>(R.id.tv_SettleInfo).text =
                            (if (partBankCard.accountType == "S") "对私" else "对公") + bankCardMsg
                        findViewCached(R.id.blockComp).findViewById<TextView>(R.id.tv_SettleInfo).tag =
                            partBankCard.id
                    }
                }

                // Industry result from the "ClassMcc" extra. The name goes into the text and the
                // code into the tag, which the report reads.
                122 -> {
                    val unionMcc =
                        (imageData?.extras?.get("ClassMcc") as AliWXClassMcc)

                    if (isPersonal) {
                        findViewCached(R.id.blockC1).findViewById<TextView>(R.id.tvMcc1).text =
                            unionMcc.getMccName()
                        findViewCached(R.id.blockC1).findViewById<TextView>(R.id.tvMcc1).tag =
                            unionMcc.getMcc()
                    } else {
                        findViewCached(R.id.blockComp).findViewById<TextView>(R.id.tvMcc).text =
                            unionMcc.getMccName()
                        findViewCached(R.id.blockComp).findViewById<TextView>(R.id.tvMcc).tag =
                            unionMcc.getMcc()
                    }
                }
                else -> {}
            }
        }
    }

    // Launch the code scanner
    @TargetApi(23)
    fun startScanner() {
        // Same permission gate as the camera, with request code 206, so onRequestPermissionsResult
        // can retry the scan.
        if (Build.VERSION.SDK_INT >= 23 &&
            permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)
        ) {
            DialogUtils.showRightClickDialog(
                this, "提示", "允许本应用访问您的照相机进行扫码", "拒绝", "同意"
            ) {
                requestPermissions(permissionHelper.cameraPermissions, 206)
            }
            return
        }
        val intent1 = Intent(this@C1MerchantBaseInfoAct, ScanActivity::class.java)
        // The scanner result comes back with code 105, which fills the SN field and runs the
        // lookup.
        startActivityForResult(intent1, 105)
    }

    /**
     * Single access point to the container that collects pending images.
     */
    fun getImageContainer(): ImageMerchantOpenContainer {
        return merchantContainer
    }

    //===========================================门头照、经营场所照、收银台、营业执照
    fun uploadImages() {
        // Shown before the image list is built and uploaded.
        showProgress()
        // Set only in onSuccess. onComplete reads it, so submitMerchantReport runs only after the
        // upload succeeded.
        var canReportBank = false
        val nonEmptyImageList = mutableListOf<IntoAuthNetImage>()

        for (imageItem in getImageContainer().list) {
            // Types "22" and "23" are kept only for a company with rb12 checked; otherwise they
            // are dropped even if captured. Every other type is always sent.
            if (imageItem.fileType == "22" || imageItem.fileType == "23") {
                //只有企业，并且选择非法人结算时才需要上传法人手持授权函和结算授权函
                if (!isPersonal && (findViewCached(R.id.blockComp).findViewById<RadioButton>(R.id.rb12).isChecked)){
                    nonEmptyImageList.add(imageItem)
                }
            } else {
                nonEmptyImageList.add(imageItem)
            }
        }

        val paramsMap = mutableMapOf<String, Any>()
        // The filtered list is the only image data sent; the container itself is left unchanged.
        paramsMap["imageList"] = nonEmptyImageList

        // 传通道编码
        paramsMap["channelCode"] = "1007"


        // Uploads without encryption and expects an ImageLIstBean whose data holds the image JSON
        // list.
        addDisposable(NetWorks.uploadImages(paramsMap, object :
            CommDataNoEncryptObserver<ImageLIstBean>(this) {
            override fun onSuccess(imageType: ImageLIstBean) {
                // Stored on openNet so submitMerchantReport can include it in the report.
                openNet.imageJsonList = imageType.getData().getImageJsonList()
                canReportBank = true
            }

            override fun onComplete() {
                if (canReportBank) {
                    // Starts the second call of the chain only when the upload succeeded.
                    submitMerchantReport()
                }
            }
        }))
    }

    //================================================================================商户基本信息
    fun validateForm(): Boolean {
        // The checks run in a fixed order, and the first failure sets the message. The user sees
        // one toast for the earliest missing item, and the method returns false.
        var hintMessage = ""
        // Without a channel code no other check runs; this covers a failed or missing lookup.
        if ((channelCode).isNullOrBlank()) {
            hintMessage = "请选择支付通道"
        } else if (isPersonal) {        //个人商户
            // The SN is required unless the auth status marked this merchant as not needing one.
            if (!isTerminalNoRequired && (findViewCached(R.id.termId) as PasteEditText).text.toString().isBlank()) {
                hintMessage = "请输入终端SN号"
            } else if (findViewCached(R.id.blockC1).findViewById<EditText>(R.id.et_merchantName1).text.toString()
                    .isBlank()
            ) {
                hintMessage = "请输入商户简称"
            } else if (findViewCached(R.id.blockC1).findViewById<EditText>(R.id.et_merchantName1).text.toString().length < 2 || findViewCached(
                    R.id.blockC1
                ).findViewById<EditText>(R.id.et_merchantName1).text.toString().length > 10
            ) {
                hintMessage = "商户简称请输入2-10位中文"
            } else if (findViewCached(R.id.blockC1).findViewById<TextView>(R.id.tvMcc1).text.toString().isBlank()) {
                hintMessage = "行业类别不能为空"
            } else if (findViewCached(R.id.blockC1).findViewById<TextView>(R.id.tv_SettleInfo1).text.toString().isBlank()) {
                hintMessage = "结算信息不能为空"
            } else if ((!getImageContainer().exist("11"))) {
                hintMessage = "请拍摄门头照照片"
            } else if ((!getImageContainer().exist("12"))) {
                hintMessage = "请拍摄店内环境照片"
            } else if ((!getImageContainer().exist("13"))) {
                hintMessage = "请拍摄收银台照片"
            }
        } else {
            // Company checks begin with the SN, then the licence data, settlement, short name,
            // industry, legal ID and photos.
            if (!isTerminalNoRequired && (findViewCached(R.id.termId) as PasteEditText).text.toString().isBlank()) {
                hintMessage = "请输入终端SN号"
            } else if (findViewCached(R.id.blockComp).findViewById<EditText>(R.id.enterprise_license_businessName).text.toString().isBlank()) {
                hintMessage = "请输入企业名称"
            } else if (findViewCached(R.id.blockComp).findViewById<EditText>(R.id.enterprise_license_code).text.toString().isBlank()) {
                hintMessage = "请输入社会信用代码"
            } else if (findViewCached(R.id.blockComp).findViewById<EditText>(R.id.enterprise_license_registAddress).text.toString().isBlank()) {
                hintMessage = "请输入企业注册地址"
            } else if (findViewCached(R.id.blockComp).findViewById<TextView>(R.id.enterprise_license_startTime).text.toString().isBlank() || findViewCached(R.id.blockComp).findViewById<TextView>(R.id.enterprise_license_endTime).text.toString().isBlank()) {
                hintMessage = "请输入营业执照有效期"
            } else if (findViewCached(R.id.blockComp).findViewById<EditText>(R.id.enterprise_license_legalname).text.toString().isBlank()) {
                hintMessage = "请输入法人姓名"
            } else if (findViewCached(R.id.blockComp).findViewById<TextView>(R.id.tv_SettleInfo).text.toString().isBlank()) {
                hintMessage = "结算信息不能为空"
            } else if (findViewCached(R.id.blockComp).findViewById<EditText>(R.id.et_merchantName).text.toString().isBlank()) {
                hintMessage = "请输入商户简称"
            } else if (findViewCached(R.id.blockComp).findViewById<EditText>(R.id.et_merchantName).text.toString().length < 2 || findViewCached(
                    R.id.blockComp
                ).findViewById<EditText>(R.id.et_merchantName).text.toString().length > 10
            ) {
                hintMessage = "商户简称请输入2-10位中文"
            } else if (findViewCached(R.id.blockComp).findViewById<TextView>(R.id.tvMcc).text.toString().isBlank()) {
                hintMessage = "行业类别不能为空"
            } else if ((findViewCached(R.id.blockComp).findViewById<Group>(R.id.legalidnoGroup)).visibility == View.VISIBLE
                && findViewCached(R.id.blockComp).findViewById<EditText>(R.id.enterprise_license_legalIdNo).text.toString()
                    .isBlank()
            ) {
                hintMessage = "请输入法人身份证号"
            } else if ((!getImageContainer().exist("11"))) {
                hintMessage = "请拍摄门头照照片"
            } else if ((!getImageContainer().exist("12"))) {
                hintMessage = "请拍摄店内环境照片"
            } else if ((!getImageContainer().exist("13"))) {
                hintMessage = "请拍摄收银台照片"
            } else if ((findViewCached(R.id.agreeGroup) as Group).visibility == View.VISIBLE && !getImageContainer().exist(
                    "22"
                )
            ) {
                hintMessage = "请上传法人手持授权函照片"
            } else if ((findViewCached(R.id.agreeGroup) as Group).visibility == View.VISIBLE && !getImageContainer().exist(
                    "23"
                )
            ) {
                hintMessage = "请上传结算授权函照片"
            }
        }
        // Any non-blank message means a failed check: it is shown and submission stops.
        if (hintMessage.isNotBlank()) {
            showToast(hintMessage)
            return false
        }
        return true
    }
    /**
     * Sends the merchant report built from the active block, the account flag and the uploaded
     * image list. On success it clears the container and leaves the screen.
     */
    private fun submitMerchantReport() {
        showProgress()
        // All fields are strings except imageJsonList, which is passed through from the upload
        // response.
        val paramsMap = hashMapOf<String, Any>()
        // 传通道编码
        paramsMap["channelCode"] = "1007"
        //当前是否为微小商户
        paramsMap["isMicro"] = if (isPersonal) "1" else "0"
        //账户类型
        paramsMap["accountType"] = if (accountType) "S" else "G"
        //是否结算账户与法人同名
        paramsMap["isLegalSettle"] = if ((findViewCached(R.id.blockComp).findViewById<RadioButton>(R.id.rb11).isChecked)) "1" else "0"
        //商户的简称
        paramsMap["shortName"] = if (isPersonal) {
            // The short name is trimmed before sending. The personal or company field is chosen by
            // isPersonal.
            findViewCached(R.id.blockC1).findViewById<EditText>(R.id.et_merchantName1).text.toString()
                .trim()
        } else {
            findViewCached(R.id.blockComp).findViewById<EditText>(R.id.et_merchantName).text.toString()
                .trim()
        }

        //商户所属行业
        paramsMap["unionMcc"] =
            if (isPersonal) {
                "${
                    findViewCached(R.id.blockC1).findViewById<TextView>(R.id.tvMcc1).tag.toString()
                }"
            } else {
                "${findViewCached(R.id.blockComp).findViewById<TextView>(R.id.tvMcc).tag.toString()}"
            }

        //终端SN号
        paramsMap["termSn"] = (findViewCached(R.id.termId) as PasteEditText).text.toString().trim()
        //结算银行卡ID
        paramsMap["bankCardId"] = if (isPersonal) {
            // The card id comes from the settlement view's tag, set by queryBankCards or the card
            // picker.
            findViewCached(R.id.blockC1).findViewById<TextView>(R.id.tv_SettleInfo1).tag.toString()
        } else {
            "${findViewCached(R.id.blockComp).findViewById<TextView>(R.id.tv_SettleInfo).tag.toString()}"
        }
        // coBankCardId repeats the company card id only when the company account flag is true;
        // otherwise it is empty.
        paramsMap["coBankCardId"] = if (!isPersonal && accountType) {
            "${findViewCached(R.id.blockComp).findViewById<TextView>(R.id.tv_SettleInfo).tag.toString()}"
        } else {
            ""
        }
        // This list comes from the earlier uploadImages call, which must have succeeded for this
        // method to run.
        paramsMap["imageJsonList"] = openNet.imageJsonList
        //只有企业才需要
        if (!isPersonal) {
            //法人证件号
            if ((findViewCached(R.id.blockComp).findViewById<RadioButton>(R.id.rb12).isChecked)) {
                // legalCertNo is sent only with rb12, the same rule that shows legalidnoGroup.
                paramsMap["legalCertNo"] =
                    findViewCached(R.id.blockComp).findViewById<EditText>(R.id.enterprise_license_legalIdNo).text.toString()
            }
            //企业名称
            paramsMap["licenseName"] = findViewCached(R.id.blockComp).findViewById<EditText>(R.id.enterprise_license_businessName).text.toString()
            //营业执照注册号
            paramsMap["licenseNo"] = findViewCached(R.id.blockComp).findViewById<EditText>(R.id.enterprise_license_code).text.toString()
            //营业执照注册地址
            paramsMap["licenseAddr"] = findViewCached(R.id.blockComp).findViewById<EditText>(R.id.enterprise_license_registAddress).text.toString()
            //营业执照有效起始日期
            paramsMap["licenseStartDate"] = findViewCached(R.id.blockComp).findViewById<TextView>(R.id.enterprise_license_startTime).text.toString()
            //营业执照有效截止日期
            paramsMap["licenseEndDate"] =
                DateRangePicker.toDisplayEndDate(findViewCached(R.id.blockComp).findViewById<TextView>(R.id.enterprise_license_endTime).text.toString())
            //法人姓名
            paramsMap["legalName"] = findViewCached(R.id.blockComp).findViewById<EditText>(R.id.enterprise_license_legalname).text.toString()
        }

        // A successful report shows a toast, clears the queued images, and navigates away, which
        // finishes this activity.
        addDisposable(NetWorks.merchReport(paramsMap, object :
            CommDataObserver<MerchantOpenBean>(this) {
            override fun onSuccess(openBean: MerchantOpenBean) {
                showToast("提交成功")
                // Clearing after success means a later screen instance starts with an empty
                // container.
                getImageContainer().clear()
                navigateToTransMerchant()
            }
        }))
    }

    /**
     * Written by queryChannelBySn and queryAuthStatus; validateForm and the lookup comparison read
     * the field directly.
     */
    fun setChannelCode(channelCodet: String) {
        channelCode = channelCodet
    }

    fun getChannelCode(): String {
        return channelCode
    }

    //营业执照OCR自动识别
    private fun recognizeBusinessLicense(imgFile: String) {
        // Sends the licence photo's Base64 to OCR. Recognised values overwrite the licence fields
        // in blockComp.
        val paramsMap = hashMapOf<String, String>()
        paramsMap["imgFile"] = imgFile

        addDisposable(NetWorks.OCRbusinessLicense(paramsMap, object :
            CommDataObserver<LicenseOCR>(this) {

            override fun onSuccess(licenseOCR: LicenseOCR) {
                // A false success flag only shows a toast and leaves the fields untouched.
                if (licenseOCR.success) {
                    // Legal name and company name are used only when non-empty and free of
                    // "FailInRecognition"; otherwise the field is emptied.
                    findViewCached(R.id.blockComp).findViewById<EditText>(R.id.enterprise_license_legalname)
                        .setText(if (!StringUtils.isEmpty(licenseOCR.person) && !licenseOCR.person
                                .contains("FailInRecognition")
                        ) licenseOCR.person
                            .toString() else "")
                    findViewCached(R.id.blockComp).findViewById<EditText>(R.id.enterprise_license_businessName)
                        .setText(if (!StringUtils.isEmpty(licenseOCR.name) && !licenseOCR.name
                                .contains("FailInRecognition")
                        ) licenseOCR.name else "")
                    // The establish date is reformatted from yyyyMMdd to yyyy-MM-dd; for example,
                    // 20200105 becomes 2020-01-05.
                    findViewCached(R.id.blockComp).findViewById<TextView>(R.id.enterprise_license_startTime)
                        .setText(
                            DateUtils.formatDate(
                                licenseOCR.establishDate,
                                "yyyyMMdd",
                                "yyyy-MM-dd"
                            )
                        )
                    // When formatLongTerm returns "永久有效" that text is shown; otherwise the period
                    // is reformatted like the start date.
                    findViewCached(R.id.blockComp).findViewById<TextView>(R.id.enterprise_license_endTime)
                        .setText(
                            //当营业期限为长期后，显示永久有效
                            if (DateRangePicker.formatLongTerm(licenseOCR.validPeriod) != "永久有效") DateUtils.formatDate(
                                licenseOCR.validPeriod,
                                "yyyyMMdd",
                                "yyyy-MM-dd"
                            ) else "永久有效"
                        )
                    // The address is written exactly as returned.
                    findViewCached(R.id.blockComp).findViewById<EditText>(R.id.enterprise_license_registAddress)
                        .setText(
                            licenseOCR.address
                        )
                    // regNum replaces the code only when it is non-empty and has no "-"; otherwise
                    // the field keeps its current text.
                    findViewCached(R.id.blockComp).findViewById<EditText>(R.id.enterprise_license_code)
                        .setText(
                            if (!StringUtils.isEmpty(licenseOCR.regNum) && !licenseOCR.regNum
                                    .contains("-")
                            ) licenseOCR.regNum else findViewCached(
                                R.id.blockComp
                            ).findViewById<EditText>(R.id.enterprise_license_code).text.toString()
                        )
                } else {
                    showToast("识别失败")
                }
            }
        }))
    }

    /**
     * Called only from queryMerchantInfo, and only while the city is still empty.
     */
    fun setCityName(cityNamet: String) {
        cityName = cityNamet
    }

    fun getCityName2(): String {
        return cityName
    }

    /**
     * Only queryAuthStatus calls this, and only with true.
     */
    fun setTerminalNoRequired(terminalNoR: Boolean) {
        isTerminalNoRequired = terminalNoR
    }

    /**
     * Called with the card's accountType == "S" test from both card sources.
     */
    fun setPrivateAccount(accountT: Boolean) {
        accountType = accountT
    }

    fun getMerchantType(): String {
        return merchantType
    }

    /**
     * Set from the grade in queryAuthStatus before any branching on the merchant type.
     */
    fun setMerchantType(grade: String) {
        merchantType = grade
    }

    /**
     * Back presses, the title-bar back action and a successful submission all end here. The target
     * opens and this activity finishes.
     */
    fun navigateToTransMerchant() {
        openActivity(TransMerchantMGTAct::class.java)
        finish()
    }

    //打开所属行业的弹出列表
    fun openMccSelector(codeType: String, requestCode: Int) {
        // Personal merchants get SelectClassMccUnionActivity and companies get
        // SelectClassMccActivity; both receive channel "1007" and the code type.
        if (isPersonal) {
            LogUtil.logMessage("选择MCC---UNION")
            startActivityForResult(
                Intent(
                    this@C1MerchantBaseInfoAct,
                    SelectClassMccUnionActivity::class.java
                )
                    .putExtra("channelCode", "1007")
                    .putExtra("codeType", codeType),
                requestCode
            )
        } else {
            LogUtil.logMessage("选择MCC---" + codeType)
            startActivityForResult(
                Intent(
                    this@C1MerchantBaseInfoAct,
                    SelectClassMccActivity::class.java
                )
                    .putExtra("channelCode", "1007")
                    .putExtra("codeType", codeType),
                requestCode
            )
        }
    }

    //拦截物理回退按钮
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back is consumed on both down and up, and only up acts, so one press navigates once.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                onBackPressed()
            }
            // Returning true keeps the default back handling from also running.
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Back never just closes the screen; it always goes through navigateToTransMerchant.
     */
    public override fun onBackPressed() {
        navigateToTransMerchant()
    }

    // 用浏览器打开链接
    fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // CATEGORY_BROWSABLE limits the handler to activities that accept browsable links.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    fun findViewCached(id: Int): View {
        // A found view is cached by id; a null result is not cached, so later calls try again.
        // Child views are looked up through findViewById on the cached block on every call.
        return viewCache[id] ?: findViewById<View>(id).also { if (it != null) viewCache[id] = it }
    }
}
