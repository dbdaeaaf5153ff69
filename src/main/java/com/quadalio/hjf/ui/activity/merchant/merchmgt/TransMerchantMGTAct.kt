/*
 * Shows a paged, filterable list of merchants and turns each row's buttons and taps into server
 * calls, follow-up screens or dialogs. Every list load goes through loadMerchantList, driven by
 * reloadFirstPage for a fresh start (tab change, search, pull-to-refresh, onResume, after actions)
 * and by onLoadMore for later pages. pageNo, totalPage and reportRespCode are the shared paging
 * and filter state. Tapping a row stores its id in merchantId, which the signing and SMS calls
 * then read. Those calls run as a chain: checkAgreementStatus, then openAccountEasy, then
 * sendSmsCode, then generateEasyProtocol.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Checkable
import androidx.core.app.ActivityCompat
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.ApplyAliBigBig
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.EasyStatus
import com.quadalio.hjf.common.bean.GenerateProtocol
import com.quadalio.hjf.common.bean.MerchEnterPriseUpdateBean
import com.quadalio.hjf.common.bean.MerchantMGT
import com.quadalio.hjf.common.bean.MerchantMGTBean
import com.quadalio.hjf.common.bean.PaymethodAuthUrl
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.util.BitmapSaver
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.MainActivity
import com.quadalio.hjf.ui.activity.html.HtmlChannelSignActivity
import com.quadalio.hjf.ui.activity.html.HtmlEasyChannelSignActivity
import com.quadalio.hjf.ui.activity.html.HtmlViewActivity
import com.quadalio.hjf.ui.adapter.StateAdapter
import com.quadalio.hjf.ui.adapter.TransMerchantMGTAdapter
import com.quadalio.hjf.ui.view.dialog.AlipayQrCodeDialog
import com.quadalio.hjf.ui.view.dialog.InfoDialog
import com.quadalio.hjf.ui.view.dialog.MsgCodeDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_trans_merchant_manage.*

class TransMerchantMGTAct : BaseActivity(), OnRefreshLoadMoreListener {

    // Page count from the last successful list response; onLoadMore compares it with pageNo to
    // decide whether another page can be requested.
    private var totalPage: Int = 0

    // Built lazily on first use. saveScreenshot, requestStoragePermission and
    // onRequestPermissionsResult all share this one helper.
    private val permissionHelper: PermissionHelper by lazy {
        PermissionHelper(this)
    }

    // Set to the last QR image loaded in queryAuthQrCode, and null until one loads. saveScreenshot
    // writes whichever code image was shown most recently.
    var screenshotBitmap: Bitmap? = null //需要保存的图片

    // Tab labels in display order. The tab listener in initViews maps each label to a status code
    // by exact text, so a renamed label here would fall to the empty (all) filter.
    private val stateLabels = arrayListOf("全部", "有效", "审核中", "未通过")

    // Adapter for the horizontal status tabs. It reports the picked label back through
    // OnItemSelectedListener.
    private val stateAdapter: StateAdapter by lazy {
        StateAdapter(this)
    }

    // Adapter for the merchant rows. Its action listener and item-click listener are wired in
    // initViews.
    private val merchantAdapter: TransMerchantMGTAdapter by lazy {
        TransMerchantMGTAdapter(this)
    }

    // 1-based page index sent as pageNo. reloadFirstPage resets it to 1, onLoadMore raises it, and
    // a failed later-page load lowers it again.
    private var pageNo = 1

    // Checked against 186 before any list query. Above that, both reloadFirstPage and onLoadMore
    // only show a toast and do not query.
    private var queryRangeDays = 1L

    // Status filter sent with every list request. An empty string is the "全部" tab; otherwise it
    // holds the code chosen by the tab listener.
    private var reportRespCode: String = ""

    // Id of the row last tapped in the list. generateSignProtocol, generateEasyProtocol,
    // showContractPage, openAccountEasy, checkAgreementStatus and sendSmsCode read this field, not
    // a parameter, so they act on that row.
    private var merchantId: String = ""

    // On SDK 23 and above with storage permission denied, this asks the user first; agreeing
    // requests the permission, and onRequestPermissionsResult calls back here once it is granted.
    // Otherwise it writes screenshotBitmap to a path built from StringUtils.getStoragePath and
    // reports the result by toast.
    private fun saveScreenshot() {
        if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions) && Build.VERSION.SDK_INT >= 23) {
            DialogUtils.showRightClickDialog(
                this, "提示",
                "允许本应用访问您的文件用于保存图片", "拒绝", "同意",
            ) { requestStoragePermission() }
        } else if (BitmapSaver.save(
                screenshotBitmap,
                "/screen_cut${StringUtils.getStoragePath()}"
            )
        ) {
            showToast("保存成功！")
        } else {
            showToast("保存失败")
        }

    }

    // Request code 201 comes back through onRequestPermissionsResult, where
    // permissionHelper.handlePermissionResult interprets the result.
    private fun requestStoragePermission() {
        ActivityCompat.requestPermissions(
            this,
            permissionHelper.storagePermissions,
            201
        )
    }

    // Stops both the refresh and the load-more indicators and marks them unsuccessful.
    // loadMerchantList calls this from both onComplete and onError, so the indicators stop in
    // either outcome.
    private fun disableRefreshAndLoadMore() {
        smartRefresh.finishRefresh(false)
        smartRefresh.finishLoadMore(false)
    }

    // Sends the row's chlMerchantNo. The success toast appears only for resCode "00000", but any
    // successful response reloads the first page so the row shows its new state.
    private fun applyAliBigReport(item: MerchantMGT) {
        val params: Map<String, String> = mapOf(
            "chlMerchantNo" to item.chlMerchantNo
        )
        val disposable = NetWorks.applyUnAliBigActivityReport(
                params,
                object : CommDataObserver<ApplyAliBigBig>(this) {
                override fun onSuccess(data: ApplyAliBigBig) {
                    if (data.resCode == "00000") {
                        showToast("申请成功")
                    }
                    reloadFirstPage()

                }
            })
        addDisposable(disposable)
    }


    // The common way to restart the list. It resets the page, empties the adapter and clears the
    // no-more-data flag before loading, so stale rows from an older filter or search never mix
    // with the new page 1.
    private fun reloadFirstPage() {
        if (queryRangeDays > 186L) {
            showToast("查询时间不能超过6个月！")
        } else {
            pageNo = 1
            merchantAdapter.clearItems()
            // Clears a no-more-data state that onLoadMore may have set. Without this, load-more
            // would stay disabled after a refresh.
            smartRefresh.setNoMoreData(false)
            loadMerchantList()
        }
    }

    // Posts the tapped merchantId. The "生成成功" toast shows on every successful response, but the
    // signing page opens only when isCode is true, with the id and the returned signUrl as extras.
    private fun generateSignProtocol() {
        val params: Map<String, String> = mapOf(
            "id" to merchantId
        )
        val disposable = NetWorks.genProtocol(
                params, object : CommDataObserver<GenerateProtocol>(this) {
                override fun onSuccess(bean: GenerateProtocol) {
                    showToast("生成成功")
                    if (bean.isCode) {
                        val intent = Intent(context, HtmlChannelSignActivity::class.java)
                        intent.putExtra("id", merchantId)
                        intent.putExtra("url", bean.signUrl)
                        startActivity(intent)
                    }
                }
            })
        addDisposable(disposable)
    }

    // SMS-authorisation prompt. It is built once, on first need in openAccountEasy or
    // checkAgreementStatus, and reused afterwards. sendSmsCode dismisses it after a code is sent.
    var smsDialog: InfoDialog? = null

    // Agreement prompt for agree status "0". It is built once in checkAgreementStatus, and
    // openAccountEasy dismisses it on success.
    var agreementDialog: InfoDialog? = null

    // Masked phone number taken from the last agreement-status reply. It appears in the SMS prompt
    // and in the code-entry prompt text.
    var legalTelMask: String = ""

    // Last step of the signing chain. It sends merchantId with the code the user typed. On success
    // it opens the easy-channel sign page for a result, with request code 0x64 and the id as
    // "args".
    private fun generateEasyProtocol(smsCode: String) {
        val params = HashMap<String, Any>()
        params["id"] = merchantId
        params["smsCode"] = smsCode
        val disposable = NetWorks.genProtocolEasy(
                params,
                object : CommDataObserver<CommonData>(this) {
                override fun onSuccess(any: CommonData) {
                    val intent = Intent(context, HtmlEasyChannelSignActivity::class.java)
                    intent.putExtra("args", merchantId)
                    startActivityForResult(intent, 0x64)
                }
            })
        addDisposable(disposable)
    }

    // Asks the server for a contract URL for merchantId, then opens it in the generic web page
    // with the title "签署协议".
    private fun showContractPage() {
        val params: Map<String, String> = mapOf(
            "id" to merchantId
        )
        val disposable = NetWorks.xmeasyApplyContact(params, object : CommDataObserver<GenerateProtocol>(this) {
                override fun onSuccess(bean: GenerateProtocol) {
                    val intent = Intent(context, HtmlViewActivity::class.java)
                    intent.putExtra("title", "签署协议")
                    intent.putExtra("url", bean.signUrl)
                    startActivity(intent)
                }
            })
        addDisposable(disposable)

    }

    // Fetches a QR image URL for the row, where type is sent as payMethod. Glide then loads the
    // image as a Bitmap, and only when it is ready is it stored in screenshotBitmap and shown.
    // Type "2" gets a simple image dialog; every other type gets the dialog with the large-amount
    // option.
    private fun queryAuthQrCode(item: MerchantMGT, type: String) {
        val params: Map<String, String> = mapOf(
            "chlMerchantNo" to item.chlMerchantNo,
            "channelCode" to item.channelCode,
            "payMethod" to type,
        )
        val disposable = NetWorks.getMerchantAuthQrCodeImg(
            params,
            object : CommDataObserver<PaymethodAuthUrl>(this) {
                override fun onSuccess(paymethodAuthUrl: PaymethodAuthUrl) {
                    val load: RequestBuilder<Bitmap> = Glide.with(context).asBitmap()
                        .load(paymethodAuthUrl.imageUrl)
                    load.into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            screenshotBitmap = resource
                            // Single-action dialog: its button saves the code image through
                            // saveScreenshot.
                            if (type == "2") {
                                DialogUtils.showImageLeftDialog(
                                    context, resource,
                                    "使用微信扫一扫，完成认证"
                                ) {
                                    saveScreenshot()
                                }
                            } else {
                                // Worked case: with alipayOpenStatus 1 and
                                // alipayIndustryOpenStatus 3, the button reads "申请大额交易", and the
                                // text gets two line breaks, the hint line, another break and the
                                // refusal reason. With industry status 0, the reason is left out.
                                // Any other combination keeps the base text with a "取消" button.
                                val bigOpenStr = StringBuilder("使用支付宝扫一扫，完成认证")
                                LogUtil.log("支付宝开通状态---" + item.alipayOpenStatus)
                                val strBtn: String
                                if (item.alipayOpenStatus == 1) {
                                    LogUtil.log("支付宝大额开通状态---" + item.alipayIndustryOpenStatus)
                                    if (item.alipayIndustryOpenStatus == 0 || item.alipayIndustryOpenStatus == 3) {
                                        strBtn = "申请大额交易"
                                        bigOpenStr.append(System.lineSeparator())
                                        bigOpenStr.append(System.lineSeparator())
                                        bigOpenStr.append("若已认证，可直接申请支付宝大额交易")
                                        if (item.alipayIndustryOpenStatus == 3) {
                                            bigOpenStr.append(System.lineSeparator())
                                            bigOpenStr.append(item.alipayIndustryOpenReason)
                                        }
                                    } else {
                                        strBtn = "取消"
                                    }
                                } else {
                                    strBtn = "取消"
                                }
                                // The listener sends the left button to applyAliBigReport for this
                                // row and the right button to saveScreenshot.
                                DialogUtils.showImageDialog(
                                    context, resource, strBtn, bigOpenStr.toString(),
                                    object : AlipayQrCodeDialog.QrCodeListener {
                                        override fun onLeftClick() {
                                            applyAliBigReport(item)
                                        }

                                        override fun onRightClick() {
                                            saveScreenshot()
                                        }
                                    }
                                )
                            }
                        }
                    })
                }
            })
        addDisposable(disposable)
    }

    // Resubmits the report for the given row id, which comes from the row itself, not merchantId.
    // On success it shows a toast and reloads page 1 to show the new state.
    private fun resubmitUnionReport(id: String) {
        val params: Map<String, String> = mapOf(
            "id" to id
        )
        val disposable = NetWorks.hkpayResubmitUnionReport(
                params,
                object : CommDataObserver<CommonData>(this) {
                override fun onSuccess(bean: CommonData) {
                    showToast("提交成功")
                    reloadFirstPage()
                }
            })
        addDisposable(disposable)
    }

    // Must run after setContentView, since it reaches views through synthetic properties. It wires
    // the tabs, search, add button, pull-to-refresh and the merchant adapter's callbacks.
    private fun initViews() {
        RecyclerViewHelper.setupHorizontalLayout(channelRecyclerView)
        channelRecyclerView.adapter = stateAdapter
        stateAdapter.setItems(stateLabels)
        stateAdapter.listener = (object : StateAdapter.OnItemSelectedListener {
            override fun onItemSelected(channel: String) {
                // Maps each tab label to the reportRespCode filter. For example, "审核中" sends "1",
                // and "全部" or any unknown label sends the empty string.
                val modifyType = when (channel) {
                    "全部" -> ""
                    "有效" -> "2"
                    "审核中" -> "1"
                    "未通过" -> "3"
                    else -> ""
                }
                reportRespCode = modifyType
                reloadFirstPage()
            }
        })
        // Submitting a search only restarts the list. loadMerchantList reads the search text
        // directly from top_view.
        top_view.setOnTopSearchListener { value -> onSearchSubmit(value) }

        recycler_btn_next.visibility = View.VISIBLE  //添加按钮
        recycler_btn_next.text = "新增商户"
        val addButton: View = recycler_btn_next
        addButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 800ms 内的重复点击不响应（Checkable 视图除外）
            if (currentTimeMillis - getViewTagLong(addButton) > 800L || addButton is Checkable) {
                // The time is stored only on accepted clicks, so the 800 ms window counts from the
                // last accepted click. With a stored 1000, a click at 1500 (gap 500) is dropped
                // and one at 1900 (gap 900) opens the screen.
                setViewTagLong(addButton, currentTimeMillis)
                openActivity(MerchantOpenAct::class.java)
            }
        }

        RecyclerViewHelper.setupVerticalLayout(recyclerView)

        RecyclerViewHelper.setupMaterialHeader(smartRefresh)
        // This activity is the listener, so the pull gesture lands in onRefresh and the bottom
        // load lands in onLoadMore.
        smartRefresh.setOnRefreshLoadMoreListener(this)

        recyclerView.adapter = merchantAdapter

        merchantAdapter.apply {
            // Routes row buttons by type. For "1" and "4", micro merchants (isMicro "1") go to
            // auditMerchantOne first, and others go straight to resubmit or card selection. "5"
            // always goes to auditMerchantOne, and "6" requests the large-amount report. Every
            // other type is passed on as a payMethod to queryAuthQrCode.
            actionListener = object : TransMerchantMGTAdapter.OnMerchantActionListener { override fun onAction(item: MerchantMGT, type: String) {
                when (type) {
                    "1" -> {  // 重新报备
                        if (item.isMicro == "1") {
                            this@TransMerchantMGTAct.auditMerchantOne(
                                item, type
                            )
                        } else {
                            this@TransMerchantMGTAct.resubmitUnionReport(item.id)
                        }
                    }

                    "4" -> {
                        if (item.isMicro == "1") {
                            this@TransMerchantMGTAct.auditMerchantOne(
                                item, type
                            )
                        } else {
                            val intent =
                                Intent(this@TransMerchantMGTAct, SelectHKDebitCardAct::class.java)
                            intent.putExtra("args", item.id)
                            startActivity(intent)
                        }
                    }

                    "5" -> {  // 小微转企业
                        this@TransMerchantMGTAct.auditMerchantOne(
                            item, type
                        )
                    }

                    "6" -> {
                        applyAliBigReport(item)
                    }

                    else -> {
                        queryAuthQrCode(item, type)
                    }
                }
            } }
            // Row taps, as opposed to the row's buttons, go to onMerchantItemClick.
            setOnItemClickListener { _, position ->
                onMerchantItemClick(this, position)
            }
        }
    }

    private fun onSearchSubmit(value: String) {
        reloadFirstPage()
    }

    // Stores the row's id in merchantId first, because the branch calls read it from there. It
    // then routes by reportRespCode, and each matched branch returns. Any other code falls through
    // to the details screen. For example, code "9" on channel "1001" runs generateSignProtocol,
    // code "9" on another listed-out channel shows "操作不可用", and code "2" opens the details.
    private fun onMerchantItemClick(
        adapter: TransMerchantMGTAdapter,
        position: Int,
    ) {
        val item = adapter.getItem(position)
        merchantId = item.id
        when (item.reportRespCode) {
            "3" -> {
                val intent2 =
                    Intent(
                        this,
                        MerchantOpenEditAct::class.java
                    )
                intent2.putExtra("args", merchantId)
                intent2.putExtra("second_args", item.channelCode)
                startActivity(intent2)
                return
            }

            "12" -> {
                val intent2 =
                    Intent(
                        this,
                        MerchantOpenEditAct::class.java
                    )
                intent2.putExtra("args", merchantId)
                intent2.putExtra("second_args", item.channelCode)
                intent2.putExtra("third_args", true)
                startActivity(intent2)
                return
            }

            "8", "9", "10", "11" -> {
                when (item.channelCode) {
                    "1000" -> {
                        checkAgreementStatus()
                        return
                    }

                    "1001" -> {
                        generateSignProtocol()
                        return
                    }

                    "1006" -> {
                        showContractPage()
                        return
                    }
                }
                showToast("操作不可用")
                return
            }

            "15" -> {
                val intent2 =
                    Intent(
                        this,
                        SelectHKDebitCardAct::class.java
                    )
                intent2.putExtra("args", merchantId)
                startActivity(intent2)
                return
            }

        }

        val intent =
            Intent(
                this,
                TransMerchantDetailsAct::class.java
            )
        intent.putExtra("args", merchantId)
        startActivity(intent)
    }

    // Requests page pageNo with 20 rows per page. The filter is the fixed channel code "1007", the
    // current search text and the tab status, so any change to these only applies from the next
    // load.
    private fun loadMerchantList() {
        val params = HashMap<String, String>()
        params["pageNo"] = pageNo.toString()
        params["pageSize"] = "20"
        params["chlMerchantName"] = top_view.getSearchText()
        params["channelCode"] = "1007"
        params["reportRespCode"] = reportRespCode
        val disposable = NetWorks.queryMerchantList(params, object : CommDataObserver<MerchantMGTBean>(this) {
                // totalPage is refreshed on every successful response. Page 1 replaces the
                // adapter's items and later pages append. A response with no rows switches the
                // frame to the empty state.
                override fun onSuccess(response: MerchantMGTBean) {
                    totalPage = response.totalPage
                    if (response.rows.size > 0) {
                        frameEmptyLaout.showContent()
                        if (pageNo > 1) {
                            merchantAdapter.addItems(response.rows)
                        } else {
                            merchantAdapter.items = response.rows
                        }
                    } else {
                        frameEmptyLaout.showEmpty()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    disableRefreshAndLoadMore()
                }

                // On failure, pageNo steps back so the next load-more asks for the same page
                // again. For example, page 3 fails, pageNo goes back to 2, and the next onLoadMore
                // raises it to 3 again. The error view is shown only when no rows are already on
                // screen.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    if (pageNo > 1) pageNo--
                    if (merchantAdapter.items.size <= 0) {
                        frameEmptyLaout.showError()
                    }
                    disableRefreshAndLoadMore()
                }
            })

        addDisposable(disposable)
    }

    // Back arrow in the top bar; it uses the same route as the hardware back key.
    private fun onTopBack(view: View) {
        onBackPressed()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadFirstPage()
    }

    // Loads the next page only while totalPage is above pageNo. For example, with totalPage 3 and
    // pageNo 3, it stops the indicator and sets no-more-data, which reloadFirstPage clears again
    // later.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (totalPage > pageNo) {
            if (queryRangeDays > 186L) {
                showToast("查询时间不能超过6个月！")
            } else {
                pageNo++
                loadMerchantList()
            }
        } else {
            smartRefresh.finishLoadMore()
            smartRefresh.setNoMoreData(true)
        }
    }

    // The back key is consumed on both down and up, but acted on only on up, so one press runs
    // onBackPressed once.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                onBackPressed()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    // Back always opens MainActivity and finishes this screen, rather than returning to whatever
    // screen was below it.
    override fun onBackPressed() {
        openActivity(MainActivity::class.java)
        finish()
    }

    // setContentView has to come before the top_view and initViews calls, which reach views
    // through synthetic properties. The first list load is not started here but in onResume.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trans_merchant_manage)
        top_view.setOnclick {
            onTopBack(it)
        }
        initViews()

    }

    // When the helper reports the storage grant, the save is retried so the user does not have to
    // tap save again.
    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val callbackEnum = permissionHelper.handlePermissionResult(
            this, requestCode, permissions, grantResults
        )
        if (callbackEnum == 2) {//确定图库权限授权成功
            saveScreenshot()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // Runs after onCreate and whenever the screen comes back to the front, for example after the
    // edit, detail or signing screens. It reloads page 1, so the list reflects changes made there.
    override fun onResume() {
        super.onResume()
        reloadFirstPage()
    }

    // Second step of the signing chain, run from the agreement dialog's continue button. On
    // success it closes that dialog and shows the SMS prompt; continuing there calls
    // sendSmsCode(true).
    private fun openAccountEasy() {
        val params: Map<String, String> = mapOf(
            "id" to merchantId
        )
        val disposable = NetWorks.openAccountEasy(params, object : CommDataObserver<CommonData>(this) {
                override fun onSuccess(bean: CommonData) {
                    agreementDialog?.dismiss()
                    if (smsDialog == null) {
                        val msg =
                            "生成电子协议前，需要进行验证码授权，验证码将发送至手机号${legalTelMask}，是否继续？"
                        smsDialog = InfoDialog(
                            context, "提示", msg,
                            "取消", "继续", false
                        )
                        smsDialog?.setOnRightClickListener { sendSmsCode(true) }
                    }
                    smsDialog?.show()
                }
            })
        addDisposable(disposable)
    }

    // First step of the signing chain. It stores legalTelMask for the SMS prompts, then branches
    // on agreeStatus. "0" asks for the agreement and then goes to openAccountEasy, "1" goes
    // straight to the SMS prompt, and "2" opens the sign page. Any other status does nothing.
    private fun checkAgreementStatus() {
        val params: Map<String, String> = mapOf(
            "id" to merchantId
        )
        val disposable = NetWorks.queryAgreementStatusEasy(params, object : CommDataObserver<EasyStatus>(this) {
                override fun onSuccess(easyStatus: EasyStatus) {
                    legalTelMask = easyStatus.legalTelMask
                    when (easyStatus.agreeStatus) {
                        "0" -> {
                            if (agreementDialog == null) {
                                val msg =
                                    "开通易生支付通道商户前，需要先完成电子签约，是否继续？"
                                agreementDialog = com.quadalio.hjf.ui.view.dialog.InfoDialog(
                                    context, "提示", msg, "取消", "继续", false
                                )
                                agreementDialog?.setOnRightClickListener { openAccountEasy() }
                            }
                            agreementDialog?.show()
                        }

                        "1" -> {
                            if (smsDialog == null) {
                                val msg =
                                    "生成电子协议前，需要进行验证码授权，验证码将发送至手机号${legalTelMask}，是否继续？"
                                smsDialog = com.quadalio.hjf.ui.view.dialog.InfoDialog(
                                    context, "提示", msg,
                                    "取消", "继续", false
                                )
                                smsDialog?.setOnRightClickListener { sendSmsCode(true) }
                            }
                            smsDialog?.show()
                        }

                        "2" -> {
                            val intent =
                                Intent(context, HtmlEasyChannelSignActivity::class.java)
                            intent.putExtra("args", merchantId)
                            startActivityForResult(intent, 0x64)
                        }
                    }
                }
            })
        addDisposable(disposable)
    }

    // Looks up the enterprise-upgrade record for the row with channel "1007" and modifyType "2",
    // then branches on auditStatus. "1" only shows a waiting notice. "3" shows the audit remark
    // with choices that depend on type. Any other status uses the row's unionMessage, or for type
    // "5" opens the enterprise form straight away.
    private fun auditMerchantOne(item: MerchantMGT, type: String) {
        val params: Map<String, String> = mapOf(
            "channelCode" to "1007",
            "chlMerchantNo" to item.chlMerchantNo,
            "modifyType" to "2",
        )
        val disposable = NetWorks.merchAuditGetOne(params,
            object : CommDataObserver<MerchEnterPriseUpdateBean>(this) {
                override fun onSuccess(bean: MerchEnterPriseUpdateBean) {
                    super.onSuccess(bean)
                    val status = bean.auditStatus
                    if (status == "1") {
                        DialogUtils.showSimpleConfirmDialog(
                            context,
                            "温馨提示",
                            "小微升企业商户的请求已提交成功，请耐心等待",
                            "关闭",
                            null
                        )
                    } else if (status == "3") {
                        // On a failed upgrade, type "1" offers a micro resubmit (cancel side) or
                        // the enterprise form filled from the old bean (affirm side).
                        if (type == "1") {
                            val msg = "小微升企业商户失败,失败原因" + bean.auditRemark
                            DialogUtils.showCheckableDialog(
                                context,
                                "请选择银联报备类型",
                                msg,
                                "重新报备小微",
                                "重新提交",
                                true,
                                object : InfoDialog.InfoListener {
                                    override fun onCancel() {
                                        resubmitUnionReport(item.id)
                                    }

                                    override fun onAffirm() {
                                        val intent =
                                            Intent(context, ReportMerchantEnterpriseAct::class.java)
                                        intent.putExtra("chlMerchantNo", item.chlMerchantNo)
                                        intent.putExtra("chlMerchantName", item.chlMerchantName)
                                        intent.putExtra("oldBean", bean)
                                        startActivity(intent)
                                    }
                                })
                        } else if (type == "4") {
                            val msg = "小微升企业商户失败,失败原因" + bean.auditRemark
                            DialogUtils.showCheckableDialog(
                                context,
                                "请选择银联报备类型",
                                msg,
                                "指定交易商户",
                                "重新提交",
                                true,
                                object : InfoDialog.InfoListener {
                                    override fun onCancel() {
                                        val intent =
                                            Intent(context, SelectHKDebitCardAct::class.java)
                                        intent.putExtra("args", item.id)
                                        startActivity(intent)
                                    }

                                    override fun onAffirm() {
                                        val intent =
                                            Intent(context, ReportMerchantEnterpriseAct::class.java)
                                        intent.putExtra("chlMerchantNo", item.chlMerchantNo)
                                        intent.putExtra("chlMerchantName", item.chlMerchantName)
                                        intent.putExtra("oldBean", bean)
                                        startActivity(intent)
                                    }
                                })
                        } else {
                            // Any other type, such as "5", has only one choice: resubmit through
                            // the enterprise form with the old bean.
                            val msg = "小微升企业商户失败,失败原因" + bean.auditRemark
                            DialogUtils.showConfirmDialog(
                                context,
                                "温馨提示",
                                msg,
                                "重新提交"
                            ) {
                                val intent =
                                    Intent(context, ReportMerchantEnterpriseAct::class.java)
                                intent.putExtra("chlMerchantNo", item.chlMerchantNo)
                                intent.putExtra("chlMerchantName", item.chlMerchantName)
                                intent.putExtra("oldBean", bean)
                                startActivity(intent)
                            }
                        }
                    } else {
                        // With no upgrade in progress or failed, type "1" shows the report failure
                        // reason and offers a micro resubmit or a new enterprise report.
                        if (type == "1") {
                            val msg = "商户报备失败原因是：" + item.unionMessage
                            DialogUtils.showCheckableDialog(
                                context, "请选择银联报备类型", msg,
                                "重新报备小微", "报备企业商户", true,
                                object : InfoDialog.InfoListener {
                                    override fun onCancel() {
                                        resubmitUnionReport(item.id)
                                    }

                                    override fun onAffirm() {
                                        val intent =
                                            Intent(context, ReportMerchantEnterpriseAct::class.java)
                                        intent.putExtra("chlMerchantNo", item.chlMerchantNo)
                                        intent.putExtra("chlMerchantName", item.chlMerchantName)
                                        intent.putExtra("chlMerchantName", item.chlMerchantName)
                                        startActivity(intent)
                                    }
                                })
                        } else if (type == "4") {
                            // Type "4" here offers card selection or a new enterprise report,
                            // neither of which passes the old bean.
                            DialogUtils.showCheckableDialog(
                                context, "请选择银联报备类型",
                                "您在本机构报备次数已超限，您可指定交易商户或升级为企业商户，请选择",
                                "指定交易商户", "报备企业商户", true,
                                object : InfoDialog.InfoListener {
                                    override fun onCancel() {
                                        val intent = Intent(context, SelectHKDebitCardAct::class.java)
                                        intent.putExtra("args", item.id)
                                        startActivity(intent)
                                    }

                                    override fun onAffirm() {
                                        val intent =
                                            Intent(context, ReportMerchantEnterpriseAct::class.java)
                                        intent.putExtra("chlMerchantNo", item.chlMerchantNo)
                                        intent.putExtra("chlMerchantName", item.chlMerchantName)
                                        startActivity(intent)
                                    }
                                })
                        } else {
                            // Reached for type "5" when the status is neither "1" nor "3": the
                            // enterprise form opens at once, with the old bean included.
                            val intent = Intent(context, ReportMerchantEnterpriseAct::class.java)
                            intent.putExtra("chlMerchantNo", item.chlMerchantNo)
                            intent.putExtra("chlMerchantName", item.chlMerchantName)
                            intent.putExtra("oldBean", bean)
                            startActivity(intent)
                        }
                    }
                }
            })
        addDisposable(disposable)
    }

    // Asks the server to send a code for merchantId, then closes the SMS prompt. With needConfirm
    // true, it opens the code-entry dialog: resend calls back here with false so no second entry
    // dialog opens, and confirm passes the code to generateEasyProtocol.
    private fun sendSmsCode(needConfirm: Boolean) {
        val params: Map<String, String> = mapOf(
            "id" to merchantId
        )
        val disposable = NetWorks.sendSmsEasy(params, object : CommDataObserver<CommonData>(this) {
                override fun onSuccess(any: CommonData) {
                    showToast("发送成功")
                    smsDialog?.also {
                        it.dismiss()
                    }
                    if (needConfirm) {
                        val msg = "验证码已发送至" + legalTelMask + "，请输入验证码"
                        DialogUtils.showPromptDialog(
                            context, "提示", msg, "重新发送", "继续",
                            object : MsgCodeDialog.MsgCodeListener {
                                override fun onCancel() {
                                    sendSmsCode(false)
                                }

                                override fun onConfirm(code: String) {
                                    generateEasyProtocol(code)
                                }
                            })
                    }
                }
            })
        addDisposable(disposable)
    }
}
