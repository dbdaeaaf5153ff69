/*
 * Runs the agency withdrawal screen. It loads the wallet balance once, and on every resume it
 * reloads the bank cards and shows the card that fits the wallet type and user role. It then
 * fetches that card's withdrawal limits and checks the agency's signing and reporting status. The
 * amount field is normalised as the user types. Submitting validates against the shown balance and
 * the fetched minimum, then asks for tax details in a popup whose confirm button sends the
 * withdrawal. Fields such as remitChannelNo, minLimitAmount, bankAccountType and settleCardId are
 * filled by these responses and read by later requests, so a withdrawal relies on the card and
 * limit calls having run first.
 */
package com.quadalio.hjf.ui.activity.agency.withdraw

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import com.code.haijiefu.R
import com.quadalio.hjf.common.base.ActivityStack
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgencyBalanceBean
import com.quadalio.hjf.common.bean.AgencyInfo
import com.quadalio.hjf.common.bean.AgencyWithdrawBalance
import com.quadalio.hjf.common.bean.AgencyWithdrawTax
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.QueryBankCard
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.agency.creditmgt.AgencyAddDebitCardActivity
import com.quadalio.hjf.ui.activity.merchant.withdraw.WithdrawalsResultActivity
import com.quadalio.hjf.ui.view.dialog.InfoDialog
import com.quadalio.hjf.ui.view.popup.AgencyWithdrawTaxPopup
import com.quadalio.hjf.util.AmountUtil
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.DisplayHelper
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import kotlinx.android.synthetic.main.activity_agent_withdraw.*

class AgencyWithdrawActivity : BaseActivity() {

    // Number of cards from the last non-empty card query; passed to the add-card screen. It keeps
    // its previous value when the query returns an empty list.
    var cardSize = 0
    // True when AppConfig.clientUserType is "1", "2" or "3". Recomputed on each onResume before
    // the card query, and read by queryAgencyInfo to choose prompts.
    var specialRole = false
    // True when the last non-empty card list has no card with accountType "G"; the add-card button
    // sends its negation as isPublic.
    var noPublicCard = false

    // Read lazily from the intent and null if the extra is missing. Compared against "600", "500"
    // and "300" to pick cards and prompts; every request sends "500" as "800".
    val walletType by lazy { intent.getStringExtra("walletType") }
    val settleMode by lazy { intent.getStringExtra("settleMode") }
    // Set from the "isBill" extra in onCreate before setupViews, which branches on it.
    private var billMode = false

    // Id of the card last passed to showBankCard, sent as settleCardId on withdrawal. Stays empty
    // if no matching card was found.
    private var settleCardId = ""
    // Minimum amount from the limit response. Until that arrives, the check in requestWithdrawTax
    // compares against "0.00".
    var minLimitAmount = "0.00"
    // Account type ("G" or "S") of the chosen card, set in queryBankCards before showBankCard and
    // sent with the tax request.
    var bankAccountType = ""
    // Channel number from the limit response, empty until it arrives. It selects which status
    // fields queryAgencyInfo checks and is sent with both the tax and the withdrawal request.
    var remitChannelNo = ""
    // Bill ids from the "ids" extra, sent only when billMode is true.
    private var settleBillIds = LongArray(0)


    // Declared lateinit and created on each successful tax query, so doWithdraw checks
    // isInitialized before touching it.
    lateinit var withdrawalsDoingPopupWindow: AgencyWithdrawTaxPopup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agent_withdraw)
        billMode = intent.getBooleanExtra("isBill",false)

        setupViews()
        // The balance is loaded only here, while the cards reload on every onResume.
        queryBalance()
    }

    override fun onResume() {
        super.onResume()
        // Same client types that queryBankCards uses to accept only "G" cards for wallet "600".
        specialRole = AppConfig.clientUserType == "1" || AppConfig.clientUserType == "2" || AppConfig.clientUserType == "3"
        // Reloading here refreshes the card whenever the screen comes back to the front, including
        // after the add-card screen.
        queryBankCards()
    }

    private fun setupViews() {

        if (billMode){
            // In bill mode the caller fixes the amount: for example 120.5 is shown as "120.5". The
            // TextWatcher is not attached yet, so this text is not reformatted.
            etMoney.setText(""+intent.getDoubleExtra("amount",0.0))
            etMoney.isEnabled = false
            // The "ids" extra is required in bill mode; the !! throws if it is absent.
            settleBillIds = intent.getLongArrayExtra("ids")!!
            tvall.visibility = View.INVISIBLE
        }else{
            // 800ms 内的重复点击不处理
            tvall.setOnClickListener {
                // Debounce: the time of the last accepted tap is stored in the view's tag, and a
                // tap within 800 ms of it is ignored unless the view is Checkable. For example,
                // with taps at 1000 and 1500 ms the second is dropped.
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - getViewTagLong(tvall) > 800L || tvall is Checkable) {
                    setViewTagLong(tvall, currentTimeMillis)
                    // Copies the displayed balance into the amount field, which then passes
                    // through the TextWatcher below.
                    etMoney.setText(tvMoney.text.toString())
                }
            }
        }

        etMoney.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}

            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            // Rewrites the text in place. Each setText re-enters this callback, but every
            // rewritten form passes all the checks, so the recursion ends after one extra round.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A lone "." becomes "0." with the cursor after the point.
                if (s.length == 1 && s.toString() == ".") {
                    etMoney.setText("0.")
                    etMoney.setSelection(2)
                    return
                }

                // A leading zero followed by a digit becomes a decimal: "05" becomes "0.5", and
                // the second setSelection puts the cursor at 3, the end. "0." is left alone
                // because its second character is the point.
                if (s.length == 2 && s[0] == '0' && s[1] != '.') {
                    etMoney.setText("0." + s[1])
                    etMoney.setSelection(2)
                    etMoney.setSelection(s.length + 1)
                    return
                }

                //加判断两位小数
                val index = s.toString().indexOf(".")
                // Keeps at most two decimals. For "12.345" the point is at 2 and 6-1-2=3 > 2, so
                // the text is cut to index 2+3 and becomes "12.34", with the cursor at the end.
                if (s.toString().contains(".")) {
                    if ((s.length - 1 - index) > 2) {
                        val newS = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                        etMoney.setText(newS)
                        etMoney.setSelection(newS.length)
                    }
                }

            }
        })

        addCard.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Same 800 ms tag-based debounce as the withdraw-all button.
            if (currentTimeMillis - getViewTagLong(addCard) > 800L || addCard is Checkable) {
                setViewTagLong(addCard, currentTimeMillis)
                // Request code 100 makes onActivityResult reload the cards on RESULT_OK. isPublic
                // is true only when the user has no "G" card yet.
                startActivityForResult(Intent(this, AgencyAddDebitCardActivity::class.java)
                    .putExtra("cardSize",cardSize).putExtra("isPublic",!noPublicCard),100)
            }
        }

        ok_tixian.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Same 800 ms debounce, so a double tap does not send two tax queries.
            if (currentTimeMillis - getViewTagLong(ok_tixian) > 800L || ok_tixian is Checkable) {
                setViewTagLong(ok_tixian, currentTimeMillis)
                // Validation and the tax query run first; the withdrawal itself is sent only from
                // the popup's confirm.
                requestWithdrawTax()
            }
        }
    }



    // Fetches agency info and shows at most one dialog, chosen by walletType, specialRole,
    // settleMode and remitChannelNo. With isAuth true it checks signing fields and offers
    // DLGAuthAct when both sign and auth status are "0". With isAuth false it checks a report
    // status: "0" and "3" each show a dialog whose cancel finishes this screen and whose confirm
    // opens the add-card screen with cardSize 1 and isPublic true. Any other status shows nothing.
    private fun queryAgencyInfo(isAuth: Boolean) {
        addDisposable(NetWorks.getOrgUserInfo(null, object : CommDataObserver<AgencyInfo>(this,false) {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(agencyInfo: AgencyInfo) {
                if(isAuth){
                    // For wallet "600", special roles and settle mode "1" use the general sign
                    // fields. Settle mode "2" with channel "1002" uses the one-level fields
                    // instead.
                    if (walletType == "600") {
                        if (specialRole) {
                            if (agencyInfo.dlgSignStatus == "0" && agencyInfo.dlgAuthStatus == "0") {
                                DialogUtils.showRightClickDialog(context, "温馨提示", "是否进行税筹签约?", "取消", "确认") {
                                    openActivity(DLGAuthAct::class.java)
                                }
                            }

                        }else if (settleMode == "1"){
                            if (agencyInfo.dlgSignStatus == "0" && agencyInfo.dlgAuthStatus == "0") {
                                DialogUtils.showRightClickDialog(context, "温馨提示", "是否进行税筹签约?", "取消", "确认") {
                                    openActivity(DLGAuthAct::class.java)
                                }
                            }
                        }else if (settleMode == "2" && remitChannelNo == "1002"){
                            if (agencyInfo.dlgOneLevelSignStatus == "0" && agencyInfo.dlgOneLevelAuthStatus == "0") {
                                DialogUtils.showRightClickDialog(context, "温馨提示", "是否进行税筹签约?", "取消", "确认") {
                                    openActivity(DLGAuthAct::class.java)
                                }
                            }
                        }

                    } else if (walletType == "500"){
                        // Wallet "500" applies the same settle-mode rules as "600", but without
                        // the specialRole case.
                        if (settleMode == "1"){
                            if (agencyInfo.dlgSignStatus == "0" && agencyInfo.dlgAuthStatus == "0") {
                                DialogUtils.showRightClickDialog(context, "温馨提示", "是否进行税筹签约?", "取消", "确认") {
                                    openActivity(DLGAuthAct::class.java)
                                }
                            }
                        }else if (settleMode == "2" && remitChannelNo == "1002"){
                            if (agencyInfo.dlgOneLevelSignStatus == "0" && agencyInfo.dlgOneLevelAuthStatus == "0") {
                                DialogUtils.showRightClickDialog(context, "温馨提示", "是否进行税筹签约?", "取消", "确认") {
                                    openActivity(DLGAuthAct::class.java)
                                }
                            }
                        }

                    }

                }else{
                    // For wallet "600", special roles check toGReportStatus. All others check
                    // toSReportStatus only when settle mode is "2" and the channel is "1001".
                    if (walletType == "600") {

                        if (specialRole) {
                            val toGReportStatus = agencyInfo.toGReportStatus
                            if (toGReportStatus == "0") {
                                // 未报备对公
                                DialogUtils.showMessageDialog(context,"温馨提示",
                                    "您还未完成对公报备\n报备前需要添加一张法人对私结算卡，是否立即添加?","取消"
                                    ,"确定",object :InfoDialog.InfoListener{
                                        override fun onCancel() {
                                            // Declining the report prompt closes the withdraw
                                            // screen.
                                            finish()
                                        }

                                        override fun onAffirm() {
                                            // Request code 100 reloads the cards when the add-card
                                            // screen returns RESULT_OK.
                                            startActivityForResult(Intent(context,AgencyAddDebitCardActivity::class.java)
                                                .putExtra("cardSize",1).putExtra("isPublic",true),100)
                                        }
                                    })
                            } else if (toGReportStatus == "3") {
                                //对公报备失败
                                DialogUtils.showMessageDialog(context,"温馨提示",
                                    "对公报备失败\n报备失败原因：{${agencyInfo.toGReportMessage}}","取消","重新报备"
                                    ,object :InfoDialog.InfoListener{
                                        override fun onCancel() {
                                            finish()
                                        }

                                        override fun onAffirm() {
                                            startActivityForResult(Intent(context,AgencyAddDebitCardActivity::class.java)
                                                .putExtra("cardSize",1).putExtra("isPublic",true),100)
                                        }
                                    })
                            }
                        } else {
                            if (settleMode == "2" && remitChannelNo=="1001") {
                                val toSReportStatus = agencyInfo.toSReportStatus
                                if (toSReportStatus == "0") {
                                    // 未报备对私
                                    DialogUtils.showMessageDialog(context,"温馨提示",
                                        "您还未完成对私报备\n报备前需要添加一张法人对私结算卡，是否立即添加?","取消"
                                        ,"确定",object :InfoDialog.InfoListener{
                                            override fun onCancel() {
                                                finish()
                                            }

                                            override fun onAffirm() {
                                                startActivityForResult(Intent(context,AgencyAddDebitCardActivity::class.java)
                                                    .putExtra("cardSize",1).putExtra("isPublic",true),100)
                                            }
                                        })
                                } else if (toSReportStatus == "3") {
                                    //对私报备失败
                                    DialogUtils.showMessageDialog(context,"温馨提示",
                                        "对私报备失败\n报备失败原因：{${agencyInfo.toSReportMessage}}","取消","重新报备"
                                        ,object :InfoDialog.InfoListener{
                                            override fun onCancel() {
                                                finish()
                                            }

                                            override fun onAffirm() {
                                                startActivityForResult(Intent(context,AgencyAddDebitCardActivity::class.java)
                                                    .putExtra("cardSize",1).putExtra("isPublic",true),100)
                                            }
                                        })
                                }
                            }
                        }

                    } else if (walletType == "500"){
                        // Wallet "500" uses the same toSReportStatus check as non-special users on
                        // "600".
                        if (settleMode == "2" && remitChannelNo=="1001") {
                            val toSReportStatus = agencyInfo.toSReportStatus
                            if (toSReportStatus == "0") {
                                // 未报备对私
                                DialogUtils.showMessageDialog(context,"温馨提示",
                                    "您还未完成对私报备\n报备前需要添加一张法人对私结算卡，是否立即添加?","取消"
                                    ,"确定",object :InfoDialog.InfoListener{
                                        override fun onCancel() {
                                            finish()
                                        }

                                        override fun onAffirm() {
                                            startActivityForResult(Intent(context,AgencyAddDebitCardActivity::class.java)
                                                .putExtra("cardSize",1).putExtra("isPublic",true),100)
                                        }
                                    })
                            } else if (toSReportStatus == "3") {
                                //对私报备失败
                                DialogUtils.showMessageDialog(context,"温馨提示",
                                    "对私报备失败\n报备失败原因：{${agencyInfo.toSReportMessage}}","取消","重新报备"
                                    ,object :InfoDialog.InfoListener{
                                        override fun onCancel() {
                                            finish()
                                        }

                                        override fun onAffirm() {
                                            startActivityForResult(Intent(context,AgencyAddDebitCardActivity::class.java)
                                                .putExtra("cardSize",1).putExtra("isPublic",true),100)
                                        }
                                    })
                            }
                        }

                    } else if (walletType == "300") {
                        // Wallet "300" checks toSReportStatus regardless of settleMode and
                        // channel.
                        val toSReportStatus = agencyInfo.toSReportStatus
                        if (toSReportStatus == "0") {
                            // 未报备对私
                            DialogUtils.showMessageDialog(context,"温馨提示",
                                "您还未完成对私报备\n报备前需要添加一张法人对私结算卡，是否立即添加?","取消"
                                ,"确定",object :InfoDialog.InfoListener{
                                    override fun onCancel() {
                                        finish()
                                    }

                                    override fun onAffirm() {
                                        startActivityForResult(Intent(context,AgencyAddDebitCardActivity::class.java)
                                            .putExtra("cardSize",1).putExtra("isPublic",true),100)
                                    }
                                })
                        } else if (toSReportStatus == "3") {
                            //对私报备失败
                            DialogUtils.showMessageDialog(context,"温馨提示",
                                "对私报备失败\n报备失败原因：{${agencyInfo.toSReportMessage}}","取消","重新报备"
                                ,object :InfoDialog.InfoListener{
                                    override fun onCancel() {
                                        finish()
                                    }

                                    override fun onAffirm() {
                                        startActivityForResult(Intent(context,AgencyAddDebitCardActivity::class.java)
                                            .putExtra("cardSize",1).putExtra("isPublic",true),100)
                                    }
                                })
                        }
                    }

                }

            }
        }))
    }

    private fun queryBalance() {

        // walletInfoMap is keyed by wallet type, and only the entry for this screen's walletType
        // is shown.
        addDisposable(NetWorks.orgUserprofitRewardBalance(HashMap(), object : CommDataObserver<AgencyBalanceBean>(this) {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(balance: AgencyBalanceBean) {
                val walletInfoMap = balance.walletInfoMap
                if( walletInfoMap != null && walletInfoMap.containsKey(walletType)){
                    val walletBalance = walletInfoMap[walletType]
                    // This value becomes the balance that the withdraw-all button copies and that
                    // requestWithdrawTax uses as the upper bound. If the map lacks walletType,
                    // tvMoney keeps its layout text.
                    tvMoney.text = walletBalance?.unionD0Wallet
                }
            }

        }))

    }



    // Fills the card row from one card and records its id for the withdrawal. It then swaps the
    // no-card view for the card view and requests limits for the card's account type, which in
    // turn starts the agency-info checks.
    private fun showBankCard(bankCard: QueryBankCard){

        settleCardId = bankCard.id
        iv_bank.setImageResource(DisplayHelper.getBankIcon(bankCard.bankName))
        bank_name.text = bankCard.bankName
        bank_card.text = StringUtils.formatBankCardNo(bankCard.bankAccountNo)
        // Only "G" is labelled 对公; every other type, including "S", is labelled 对私.
        if (bankCard.accountType == "G"){
            bankType.text = "对公"
        }else{
            bankType.text = "对私"
        }

        rlTop.visibility = View.VISIBLE
        rlnoCard.visibility = View.GONE


        queryWithdrawLimit(bankCard.accountType)
    }

    // Loads the user's cards and passes each one that fits walletType and client type to
    // showBankCard.
    private fun queryBankCards() {

        addDisposable(NetWorks.orgUserbankCardFindPage(null, object : CommDataObserver<QueryBankCard>(this) {
            override fun onSuccess(list: List<QueryBankCard>) {
                // 银行卡路由

                rlTop.visibility = View.GONE
                // The view is reset to the no-card state first. If no card matches, including an
                // empty list, that state stays and settleCardId keeps its old value.
                rlnoCard.visibility = View.VISIBLE

                if (list.isNotEmpty()){

                    cardSize = list.size
                    noPublicCard = list.none { it.accountType == "G" }

                    // Every matching card goes to showBankCard. With two matching cards, the
                    // second is displayed and its id kept in settleCardId, and a limit request is
                    // sent for each.
                    for (bankCard in list) {

                        if (walletType == "600"){

                            // On wallet "600", client types "1", "2" and "3" accept only "G"
                            // cards; in every other case only "S" cards are accepted.
                            if (AppConfig.clientUserType == "1" || AppConfig.clientUserType == "2" || AppConfig.clientUserType == "3"){
                                if (bankCard.accountType == "G"){
                                    bankAccountType = "G"
                                    showBankCard(bankCard)
                                }
                            }else{
                                if (bankCard.accountType == "S"){
                                    bankAccountType = "S"
                                    showBankCard(bankCard)
                                }
                            }

                        }else{

                            if (bankCard.accountType == "S"){
                                bankAccountType = "S"
                                showBankCard(bankCard)
                            }

                        }

                    }
                }

            }
        }))
    }

    /**
     * 获取限制提现金额
     * @param bankAccountType  S：对私、G：对公
     */
    private fun queryWithdrawLimit(bankAccountType: String) {


        // The server gets "800" when walletType is "500"; other types are sent unchanged. Here
        // bankAccountType is the parameter, not the field.
        val map = hashMapOf(
            Pair("walletType",if (walletType == "500") "800" else walletType),
            Pair("bankAccountType",bankAccountType)
        )

        addDisposable(NetWorks.getWithdrawLimit(
            map,
            object : CommDataObserver<AgencyWithdrawBalance>(true,this) {
                override fun onSuccess(b: AgencyWithdrawBalance) {

                    // Stores the channel and the minimum for requestWithdrawTax and doWithdraw,
                    // and shows both limits in the tip line.
                    remitChannelNo = b.remitChannelNo
                    minLimitAmount = b.minLimitAmount
                    tvtips.text = "本次提现不得少于${b.minLimitAmount}元，最多可提现${b.maxLimitAmount}元"
                }

                // The agency-info checks run only after the limit call, since their branches read
                // remitChannelNo set above. Report checks run for every card type; signing checks
                // run only for "S" cards.
                override fun onComplete() {
                    super.onComplete()
                    queryAgencyInfo(false)

                    if (bankAccountType == "S") queryAgencyInfo(true)
                }

                // A failed limit request shows the server message and closes the screen when
                // confirmed.
                override fun onErrorOprate(commonData: CommonData) {
                    super.onErrorOprate(commonData)
                    DialogUtils.showSimpleConfirmDialog(context,"提示",commonData.message,"确定"){
                        finish()
                    }
                }
            }))



    }


    /**
     * 提现
     */
    private fun requestWithdrawTax() {

        // Local copy that shadows the field, so "500" is sent as "800".
        val walletType = if (walletType == "500") "800" else walletType
        val withdrawAmount = etMoney.text.toString()
        // The balance shown by queryBalance serves as the upper bound.
        val amount = tvMoney.text.toString()

        // Checks run in order: empty amount, then above the balance, then below minLimitAmount.
        // The first failure shows a toast and stops.
        if (TextUtils.isEmpty(withdrawAmount)) {
            showToast("请输入提现金额")
            return
        }
        // A positive result from AmountUtil.compare is treated as the entered amount exceeding the
        // balance.
        if (AmountUtil.compare(withdrawAmount, amount) > 0){
            showToast("金额不能大于提现金额")
            return
        }
        if (AmountUtil.compare(withdrawAmount, minLimitAmount) < 0){
            showToast("本次提现不得少于${minLimitAmount}元")
            return
        }

        addDisposable(NetWorks.getWithdrawTaxInfo(
            hashMapOf(
                Pair("remitChannelNo",remitChannelNo),
                Pair("bankAccountType",bankAccountType),
                Pair("walletType",walletType),
                Pair("withdrawAmount",withdrawAmount)),
            object : CommDataObserver<AgencyWithdrawTax>(this) {
                override fun onSuccess(b: AgencyWithdrawTax) {

                    // A new popup is built for each tax response. Its click listener sends the
                    // withdrawal, and it is shown at the bottom, anchored to the submit button.
                    this@AgencyWithdrawActivity.withdrawalsDoingPopupWindow = AgencyWithdrawTaxPopup(context,View.OnClickListener {
                        doWithdraw()
                    },b)
                    withdrawalsDoingPopupWindow.showAtLocation(ok_tixian, Gravity.BOTTOM, 0, 0)
                }
            }))

    }

    /**
     * 提现
     */
    private fun doWithdraw() {
        // Applies the same "500" to "800" mapping as the limit and tax requests.
        val walletType = if (walletType == "500") "800" else walletType.toString()

        // Values are typed Any because settleBillIds is added as a LongArray; the linked map keeps
        // insertion order.
        val arrayMap = linkedMapOf<String, Any>(
            Pair("settleCardId",settleCardId),
            Pair("walletType",walletType),
            Pair("withdrawAmount",etMoney.text.toString()),
            Pair("remitChannelNo",remitChannelNo)
        )
        // isSelectBill is "1" with the bill ids in bill mode and "0" otherwise.
        if (billMode){
            arrayMap["isSelectBill"] = "1"
            arrayMap["settleBillIds"] = settleBillIds
        }else{
            arrayMap["isSelectBill"] = "0"
        }

        addDisposable(NetWorks.walletWithdraw(arrayMap, object : CommDataObserver<CommonData>(this) {
            override fun onSuccess(b: CommonData) {

                showToast("操作成功")
                // Dismisses the tax popup only if it exists and is still showing.
                if (this@AgencyWithdrawActivity::withdrawalsDoingPopupWindow.isInitialized && withdrawalsDoingPopupWindow.isShowing)
                    withdrawalsDoingPopupWindow.dismiss()

                // Closes any AgencyCanWithdrawListActivity in the activity stack, then opens the
                // result screen and finishes this one.
                ActivityStack.getInstance().finishActivity(AgencyCanWithdrawListActivity::class.java)
                openActivity(WithdrawalsResultActivity::class.java)
                finish()
            }
        }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 100, used by every add-card launch here, triggers a
        // card reload.
        when {
            (resultCode == Activity.RESULT_OK && requestCode == 100) -> {
                queryBankCards()
            }
        }
    }
}
