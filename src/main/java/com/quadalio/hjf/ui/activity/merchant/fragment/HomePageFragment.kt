/*
 * Drives the merchant home screen. initView wires the transaction list, pull-to-refresh, the two
 * throttled links and the function grid. It then starts network requests for limit usage, today's
 * latest transactions, pending self-check orders and the legal certificate status. Each request
 * goes through NetWorks with a CommDataObserver registered by addDisposable, and its onSuccess
 * writes straight into the synthetic views. refreshAll reloads limits and transactions, and it
 * runs again on pull-to-refresh and whenever the fragment becomes visible. The bank card agreement
 * is gated by a per-account preference flag and storage permission, and it is downloaded to a
 * local PDF on first use.
 */
package com.quadalio.hjf.ui.activity.merchant.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.util.StringUtils as AmountFormatUtil
import com.quadalio.hjf.util.AmountUtil
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.FileUtils
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.common.base.App
import com.quadalio.hjf.common.base.AppConstants
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.MerchanAuth
import com.quadalio.hjf.common.bean.MerchantBean
import com.quadalio.hjf.common.bean.MerchantLimitBean
import com.quadalio.hjf.common.bean.MerchantsTermCheckSelfQuery
import com.quadalio.hjf.common.bean.TransInfoListBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.threelib.retrofit.utils.HttpOkhUtils
import com.quadalio.hjf.ui.activity.auth.SelectMerTypeAct
import com.quadalio.hjf.ui.activity.auth.c1.C1AuthDebitCardActivity
import com.quadalio.hjf.ui.activity.auth.c1.C1AuthResultAct
import com.quadalio.hjf.ui.activity.auth.c1.C1MerchantBaseInfoAct
import com.quadalio.hjf.ui.activity.auth.update.SelectMerchantUpdateTypeAct
import com.quadalio.hjf.ui.activity.auth.update.UpdateIdentityAct
import com.quadalio.hjf.ui.activity.merchant.merchmgt.TransMerchantMGTAct
import com.quadalio.hjf.ui.activity.merchant.settlecard.SettleCardManageAct
import com.quadalio.hjf.ui.activity.merchant.terminal.CheckSelfRecordActivity
import com.quadalio.hjf.ui.activity.merchant.terminal.TerminalMgtActivity
import com.quadalio.hjf.ui.activity.merchant.transrecord.TransRecordActivity
import com.quadalio.hjf.ui.adapter.HomeMerchantransAdapter
import com.quadalio.hjf.ui.adapter.TintedChipAdapter
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_home_page.*
import java.io.File

/**
 * 首页
 */
class HomePageFragment : BaseFragment(), OnRefreshListener {
    /**
     * 商户信息
     */
    lateinit var merInfo: MerchanAuth

    /**
     * Created in initView and filled by loadTransRecords; it is null until initView runs, which is
     * why it is reached through safe calls.
     */
    private var transAdapter: HomeMerchantransAdapter? = null

    /**
     * 功能模块
     */
    private var menuTitles = arrayOf(
        "商户报备",
        "交易管理",
        "设备管理",
        "结算卡管理"
    )

    /**
     * 功能模块图标
     */
    private var menuIcons = intArrayOf(
        R.mipmap.icon_home_merchant_report,
        R.mipmap.icon_home_transrecode,
        R.mipmap.icon_home_terminal,
        R.mipmap.icon_home_debitcard_manage
    )

    /**
     * Read once when the fragment is constructed; it is both the account saved during initView and
     * the prefix of the per-account agreement flag key.
     */
    val userAccount = getLastLoginUserInfo().userAccount

    /**
     * Lazy because requireActivity throws while the fragment is detached; the helper is built on
     * first access through helper.
     */
    private val helperLazy: Lazy<PermissionHelper> = lazy { PermissionHelper(requireActivity()) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_page
    }

    override fun initView() {
        LogUtil.debug("测试=====首页---initView")
        //存储登录账号
        App.getPrefs().putString(" login_account", userAccount)
        // Shows the account through StringUtils.maskAccount rather than in full.
        tvName.setText(StringUtils.maskAccount(userAccount))
        checkLegalCertExpiry()
        // activity!! requires initView to run while attached; the adapter is created before
        // refreshAll calls loadTransRecords, so the first result has a target.
        transAdapter = HomeMerchantransAdapter(activity!!)
        val recyclerView: RecyclerView = maxHeightreCyclerview
        RecyclerViewHelper.setupVerticalLayout(recyclerView)
        recyclerView.adapter = transAdapter
        RecyclerViewHelper.setupVerticalLayout(maxHeightreCyclerview)
        RecyclerViewHelper.setupMaterialHeader(smartRefresh)
        smartRefresh.setOnRefreshListener(this@HomePageFragment)

        // Both links pass 800 ms as the repeat interval, so a second tap within 800 ms of the last
        // accepted one is ignored.
        tvMorerecords.setOnClickListener(
            TransRecordClickListener(this.tvMorerecords, 800, this@HomePageFragment)
        )
        tvlimitRules.setOnClickListener(
            LimitDetailsClickListener(this.tvlimitRules, 800, this@HomePageFragment)
        )

        setupMenuGrid()

        // First load of limits and transactions; later loads come from onRefresh and
        // onHiddenChanged.
        refreshAll()

        //查询自查待支付权益订单
        queryCheckSelfOrders()

        //同意银行卡服务协议
        ensureAgreementShown()
    }

    /**
     * 查询自查待支付权益订单
     */
    private fun queryCheckSelfOrders(){
        addDisposable(NetWorks.queryNeedInentityVertOrderList(emptyMap(),
            object : CommDataObserver<MerchantsTermCheckSelfQuery>(
                activity
            ) {
                override fun onSuccess(list: MutableList<MerchantsTermCheckSelfQuery>) {
                    // Only the first entry with status "0" opens a dialog, and the return ends the
                    // loop, so at most one dialog appears per query; confirming opens
                    // CheckSelfRecordActivity.
                    if(list.isNotEmpty()){
                        for (dataBean in list) {
                            if(dataBean.checkSelfStatus == "0"){ //存在待支付订单需要弹窗提示
                                DialogUtils.showRightClickDialog(activity,"温馨提示","您存在待支付权益订单，支付前需要进行意愿确认，点击确定跳转至意愿确认权益订单列表。取消后您也可在\"我的-意愿确认订单\"查看","取消","确定"){
                                    gotoActivity(CheckSelfRecordActivity::class.java)
                                }
                                return
                            }
                        }
                    }
                }
            }))
    }

    /**
     * 额度统计
     */
    private fun loadLimitStats() {
        addDisposable(NetWorks.cumulateLimitDetail(emptyMap(),
            object : CommDataObserver<MerchantLimitBean>(
                activity,false
            ) {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(result: MerchantLimitBean) {
                    val cumulate = result.cumulate
                    // When cumulate is null nothing is updated, and the previous figures stay on
                    // screen.
                    if(cumulate !=null){
                        //pos
                        tvMonthTrans.text = cumulate.posMonthCumulate
                        tvMonthTotal.text = AmountFormatUtil.formatAmount(result.posMonthPayLimit)
                        month_trans_progress_pos.progress =  (AmountUtil.ratio(cumulate.posMonthCumulate.toDouble(),result.posMonthPayLimit.toDouble()) *1000).toInt()
                        tvTodayTrans.text = cumulate.posDayCumulate
                        tvDayTotal.text = AmountFormatUtil.formatAmount(result.posDayPayLimit)
                        day_trans_progress_pos.progress =  (AmountUtil.ratio(cumulate.posDayCumulate.toDouble(),result.posDayPayLimit.toDouble()) *1000).toInt()
                        //扫码
                        tvMonthTrans_scan.text = cumulate.qrcMonthCumulate
                        tvMonthTotal_scan.text = AmountFormatUtil.formatAmount(result.qrcMonthPayLimit)
                        month_trans_progress_scan.progress =  (AmountUtil.ratio(cumulate.qrcMonthCumulate.toDouble(),result.qrcMonthPayLimit.toDouble()) *1000).toInt()
                        tvTodayTrans_scan.text = cumulate.qrcDayCumulate
                        tvDayTotal_scan.text = AmountFormatUtil.formatAmount(result.qrcDayPayLimit)
                        day_trans_progress_scan.progress =  (AmountUtil.ratio(cumulate.qrcDayCumulate.toDouble(),result.qrcDayPayLimit.toDouble()) *1000).toInt()
                    }
                }
            })
        )
    }

    /**
     * 检查法人证件是否过期
     */
    private fun checkLegalCertExpiry(){
        addDisposable(NetWorks.queryMerch(null,object : CommDataObserver<MerchantBean>(
            activity, false
        ) {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(merchantBean: MerchantBean) {
                // Only status "1" shows the prompt. On confirm, grades A and B go to the update
                // type choice and grade C goes straight to identity update; any other grade closes
                // the dialog without navigating.
                if("1" == merchantBean.merchantDetail.legalCertExpiredStatus){ //法人证件过期提示用户更换
                    DialogUtils.showEmptyRightDialog(context) {
                        when (merchantBean.merchant.grade) {
                            "A", "B" -> gotoActivity(SelectMerchantUpdateTypeAct::class.java)
                            "C" -> gotoActivity(UpdateIdentityAct::class.java)
                        }

                    }
                }
            }
        }))
    }

    /**
     * 展示银行卡协议
     */
    private fun showBankAgreement(url: String) {
        // The PDF is cached at the external files dir plus /pdf/bankContract.pdf, so after one
        // successful download it is shown from disk without the network.
        val pdfPath =
            context?.getExternalFilesDir("")?.absolutePath + "/pdf/"
        val pdfFile = File(pdfPath+"bankContract.pdf")
        if (pdfFile.exists()) {
            // Confirming writes false to the account's flag, which stops ensureAgreementShown from
            // showing the agreement again for this account.
            DialogUtils.showInputHintDialog(
                activity, "特约商户受理银行卡业务服务协议",
                pdfFile.path,"确定"
            ) {
                //更新已读状态
                App.getPrefs().putBoolean(userAccount+"bankAgreementRead",false)
            }
        } else {
            // Creates the pdf directory before the download writes into it.
            pdfFile.parentFile!!.mkdirs()// 确保目录存在
            HttpOkhUtils.getInstance()// 开始下载
                .download(url, pdfPath, "bankContract.pdf",
                    object : HttpOkhUtils.DownloadListener {
                        override fun onDownloading() {
                            // Listener callbacks are posted to the UI thread through the activity;
                            // if the fragment has lost its activity they do nothing.
                            activity?.runOnUiThread { showProgress() }
                        }

                        override fun onDownloadSuccess(path: String) {
                            activity?.runOnUiThread {
                                DialogUtils.showInputHintDialog(
                                    activity,
                                    "特约商户受理银行卡业务服务协议",
                                    path,
                                    "确定"
                                ) {
                                    App.getPrefs().putBoolean(userAccount+"bankAgreementRead",false)
                                }
                                // Runs after the dialog is shown and closes the progress started
                                // in onDownloading.
                                hideProgress()
                            }
                        }
                        override fun onDownloadFailed(errorInfo: String) {
                            // Deletes whatever was written, so pdfFile.exists() is false on the
                            // next call and the download is retried instead of a partial file
                            // being shown.
                            FileUtils.deleteFile(pdfFile)
                            activity?.runOnUiThread {
                                hideProgress()
                                showToast("协议下载失败：" + errorInfo)
                            }
                        }
                    })
        }
    }

    /**
     * 刷新所有
     */
    private fun refreshAll() {
        //额度统计
        loadLimitStats()
        //加载交易列表
        loadTransRecords()

        // finishRefresh is called as soon as both requests have started, so the refresh header
        // closes without waiting for their responses.
        setRefreshEnabled(true)
    }

    /**
     * The flag defaults to true, so an account with no saved value sees the agreement; it turns
     * false only once the dialog is confirmed. Without storage permission, a request goes out
     * under code 201 and onRequestPermissionsResult picks up from there.
     */
    fun ensureAgreementShown() {
        //检查展示商户银行卡服务协议
        if(App.getPrefs().getBoolean(userAccount+"bankAgreementRead",true)){
            //检查权限
            if (helper.hasDeniedPermission(*helper.storagePermissions)) { //申请权限
                requestPermissions(
                    helper.storagePermissions,
                    REQUEST_CODE_ENSURE_AGREEMENT
                )
            }else{
                val url = AppConstants.getBankAgree()
                showBankAgreement(url)
            }
        }
    }

    /**
     * 设置菜单网格视图
     */
    fun setupMenuGrid() {
        // Clicks are matched by title text, not by index, so reordering menuTitles keeps each
        // entry tied to its screen as long as menuIcons is reordered to match.
        tabGridview.setOnItemClickListener { _, _, position, _ ->
            when (menuTitles[position]) {
                "交易管理" -> gotoActivity(TransRecordActivity::class.java)
                "商户报备" -> gotoActivity(TransMerchantMGTAct::class.java)
                "设备管理" -> gotoActivity(TerminalMgtActivity::class.java)
                "商户认证" -> DialogUtils.showRightClickDialog(
                    activity, "提示",
                    "您还未实名认证，请先完成实名认证后继续操作",
                    "取消", "去认证"
                ) {
                    // authStatus "0" starts type selection and "1" or "2" shows the auth result.
                    // "3" continues only for grade C, going to the debit card step when a bank
                    // card id exists and to base info otherwise; other values do nothing.
                    when (merInfo.authStatus) {
                        "0" -> gotoActivity(SelectMerTypeAct::class.java)
                        "1" -> gotoActivity(C1AuthResultAct::class.java)
                        "2" -> gotoActivity(C1AuthResultAct::class.java)
                        "3" -> {
                            if (merInfo.grade == "C") {
                                if (StringUtils.isNotEmpty(merInfo.bankCardId)) {
                                    gotoActivity(C1AuthDebitCardActivity::class.java)
                                } else {
                                    gotoActivity(C1MerchantBaseInfoAct::class.java)
                                }
                            }
                        }
                    }
                }
                "结算卡管理" -> gotoActivity(SettleCardManageAct::class.java)
            }
        }
        menuTitles = arrayOf(
            "商户报备",
            "交易管理",
            "设备管理",
            "结算卡管理"
        )
        menuIcons = intArrayOf(
            R.mipmap.icon_home_merchant_report,
            R.mipmap.icon_home_transrecode,
            R.mipmap.icon_home_terminal,
            R.mipmap.icon_home_debitcard_manage
        )
        // The adapter pairs titles and icons by position, so both arrays must keep the same length
        // and order.
        tabGridview.adapter = TintedChipAdapter(
            activity,
            menuTitles, menuIcons
        )
    }

    /**
     * 获取交易列表
     */
    fun loadTransRecords() {
        // Asks for page 1 with 3 rows and both dates set to today, so the home list shows at most
        // three of today's transactions; empty strings are sent for the other filters.
        val params = HashMap<String, String>()
        params["pageNo"] = "1"
        params["pageSize"] = "3"
        params["orderNo"] = ""
        params["flowNo"] = ""
        params["transChn"] = ""
        params["transCode"] = ""
        params["transType"] = ""
        params["transStatus"] = ""
        params["appSettleStatus"] = ""
        params["searchBeginTime"] = DateUtils.today("yyyy-MM-dd")
        params["searchEndTime"] = DateUtils.today("yyyy-MM-dd")
        addDisposable(NetWorks.queryTransRecord(params, object :
            CommDataObserver<TransInfoListBean>(
                activity, false
            ) {
            override fun onSuccess(transInfoListBean: TransInfoListBean) {
                // An empty rows list hides the list and shows ll_empty; otherwise the adapter gets
                // the rows and the empty view is hidden.
                if (transInfoListBean.rows.size > 0) {
                    transAdapter?.setItems(transInfoListBean.rows)

                    ll_empty.setVisibility(View.GONE)
                    maxHeightreCyclerview.setVisibility(View.VISIBLE)
                } else {
                    ll_empty.setVisibility(View.VISIBLE)
                    maxHeightreCyclerview.setVisibility(View.GONE)
                }
            }

        }))
    }

    fun setRefreshEnabled(enabled: Boolean) {
        // The flag is passed as finishRefresh's success argument; it does not turn pull-to-refresh
        // on or off.
        smartRefresh.finishRefresh(enabled)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshAll()
    }

    /**
     * When fragments are switched with show and hide, onHiddenChanged(false) marks the return to
     * this tab, so limits and transactions reload each time.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            LogUtil.debug("测试====首页---onHiddenChanged")
            refreshAll()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        val result = helper.handlePermissionResult(requireActivity(), requestCode, permissions, grantResults)
        // 权限处理结果为 2 时展示协议
        if (result == 2 && requestCode == REQUEST_CODE_ENSURE_AGREEMENT) {
            val url = AppConstants.getBankAgree()
            showBankAgreement(url)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * This getter forces helperLazy, so the PermissionHelper is created only on first use.
     */
    private val helper get()= helperLazy.value

    companion object {
        /**
         * Links the storage permission request in ensureAgreementShown to its branch in
         * onRequestPermissionsResult.
         */
        private const val REQUEST_CODE_ENSURE_AGREEMENT = 201 //检查展示商户银行卡服务协议
    }
}
