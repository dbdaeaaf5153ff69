/*
 * Builds a new settlement policy from the caller's own per-channel rates, either for merchants or
 * for sub-agencies depending on the isMerchant extra. onCreate wires the views, then
 * loadOwnerRates fetches the rates, shapes each channel's fee list and keeps a JSON snapshot of it
 * in channelFeeJsonMap before listing the channels as checkboxes. Ticking channels fills
 * checkedList and a horizontal tab row, while the fee editor shows one channel at a time, the one
 * named by policyCheckBean. Before the shown channel changes, buildCurrentFees copies the editor's
 * rows into channelFeeMap under that channel. submitPolicy saves the shown channel the same way,
 * joins the fees of all ticked channels, checks decimal places, marks rows that differ from the
 * snapshot and posts the policy.
 */
package com.quadalio.hjf.ui.activity.agency.policymgt

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.PolicyCheckBean
import com.quadalio.hjf.common.bean.PolicyFeeBean
import com.quadalio.hjf.common.bean.PolicyFeeNewlyParamsBean
import com.quadalio.hjf.common.bean.PolicyPersonalFee
import com.quadalio.hjf.common.bean.PolicySelfMapBean
import com.quadalio.hjf.common.recycler.setupHorizontalLayout
import com.quadalio.hjf.common.recycler.setupVerticalLayout
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.threelib.retrofit.rsa.GsonUtil
import com.quadalio.hjf.ui.adapter.PolicyChannelHorizontalAdapter
import com.quadalio.hjf.ui.adapter.PolicyChannelSelectAdapter
import com.quadalio.hjf.ui.adapter.PolicyRecyclerAdapter
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.DisplayHelper
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson

class AgencyAddNewlyPolicyAct : BaseActivity(){
    /**
     * Set in setupViews when the client user type is "1" or "2"; buildCurrentFees copies the
     * pay-wallet withdrawal fields, and submitPolicy checks them, only when it is true.
     */
    var merchantOrAgent:Boolean =false //是否是代理、商户
    /**
     * Holds each channel's fee list as loadOwnerRates left it, stored as JSON so later edits to
     * the editor's beans cannot change it; it seeds the editor for a newly shown channel and is
     * the baseline that submitPolicy compares against, and the LinkedHashMap keeps the server's
     * channel order.
     */
    val channelFeeJsonMap: MutableMap<String, String> = LinkedHashMap<String, String>()
    /**
     * Ticked channels in the order they were ticked; it backs the tab row and fixes the order in
     * which submitPolicy joins the fee lists.
     */
    val checkedList: MutableList<PolicyCheckBean> = arrayListOf<PolicyCheckBean>()
    private val channelSelectAdapter by lazy { PolicyChannelSelectAdapter(this) }
    private val channelHorizontalAdapter by lazy { PolicyChannelHorizontalAdapter(this) }
    private val policyRecyclerAdapter by lazy { PolicyRecyclerAdapter(mutableListOf()) }
    /**
     * The channel currently shown in the fee editor; buildCurrentFees stores the editor's rows
     * under its channelCode, so it must be moved only after that save has run.
     */
    var policyCheckBean = PolicyCheckBean()

    private  fun setupViews(){
        merchantOrAgent = AppConfig.getClientUserType()=="1" || AppConfig.getClientUserType()=="2"
        // A wrapping flexbox row lays the channel checkboxes out left to right and starts a new
        // line when a row is full.
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.FLEX_START
        findViewById<RecyclerView>(R.id.cbRecyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.cbRecyclerView).adapter = channelSelectAdapter

        //渠道列表
        findViewById<RecyclerView>(R.id.channelRecyclerView)
            .setupHorizontalLayout()
        findViewById<RecyclerView>(R.id.channelRecyclerView).adapter  = channelHorizontalAdapter
        //费率列表
        findViewById<RecyclerView>(R.id.feeRecyclerView)
            .setupVerticalLayout()
        findViewById<RecyclerView>(R.id.feeRecyclerView).adapter  = policyRecyclerAdapter

        // Only the tab title changes here; merchantFlag also decides the rate filtering in
        // loadOwnerRates and the policyType that is sent.
        if (merchantFlag) findViewById<TextView>(R.id.tvTab).text="商户结算政策" else findViewById<TextView>(R.id.tvTab).text="下级机构结算政策"
        findViewById<Button>(R.id.btnNext).setOnClickListener { v->
            val currentTimeMillis = System.currentTimeMillis()
            // Clicks within 800 ms of the last accepted one are dropped; the time of the accepted
            // click is kept in the view's tag.
            if(currentTimeMillis - v.getViewTagLong() > 800 || v is Checkable){
                v.setViewTagLong(currentTimeMillis)
                val btnNext = v as Button
                // Only the policy name is checked here; the fee checks run in submitPolicy.
                if(findViewById<EditText>(R.id.tvPolicy).text.toString().isBlank()){
                    showToast("请填写政策名称")
                }else{
                    submitPolicy()
                }
            }
        }

        // Messages raised by the fee rows are shown in a confirm dialog with a single button.
        policyRecyclerAdapter.listener = { msg->
            showAlert(msg)
        }
        channelSelectAdapter.listener = object : PolicyChannelSelectAdapter.PolicyChannelSelectListener{
            override fun onSelected(position: Int, item: PolicyCheckBean) {
                val bean = channelSelectAdapter.getItem(position)as PolicyCheckBean
                // Records whether nothing was ticked before this toggle, which decides below
                // whether buildCurrentFees runs before or after the editor is refilled.
                val tempEmpty = checkedList.size ==0
                bean.isChecked = !item.isChecked
                channelSelectAdapter.notifyItemChanged(position)
                // The branch reads item.isChecked after bean was flipped above, so it relies on
                // item carrying the new state.
                if(item.isChecked){
                    checkedList.add(bean)
                }else{
                    // An unticked channel loses every matching entry in checkedList and its saved
                    // fees in channelFeeMap, so ticking it again starts from the snapshot in
                    // channelFeeJsonMap.
                    val iterator = checkedList.iterator()
                    while (iterator.hasNext()) {
                        val bean = iterator.next()
                        if (bean.channelCode == item.channelCode) {
                            iterator.remove()  // 安全删除
                            channelFeeMap.remove(item.channelCode)// 同时移除费率
                        }
                    }

                }
                if(checkedList.size >0){
                    findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llPolicyfee).visibility = View.VISIBLE
                    // 未找到时默认选中第一项
                    val index:Int = checkedList.indexOfLast { it.channelCode == item.channelCode }.coerceAtLeast(0)
                    channelHorizontalAdapter.setItems(checkedList)
                    channelHorizontalAdapter.selectedPosition = index
                    // When channels were already ticked, the editor still holds the rows of the
                    // previous policyCheckBean, so they are saved before the editor is refilled.
                    if(!tempEmpty){
                        buildCurrentFees()
                    }
                    policyCheckBean = checkedList[index]
                    // A channel that was shown before reopens with its saved edits; otherwise the
                    // JSON snapshot is parsed into new beans, so edits never touch the snapshot.
                    if(channelFeeMap.containsKey(policyCheckBean.channelCode)) {
                        policyRecyclerAdapter.setPolicies(channelFeeMap[policyCheckBean.channelCode])
                    } else {
                        policyRecyclerAdapter.setPolicies(GsonUtil.gsonToObjectList(channelFeeJsonMap[policyCheckBean.channelCode], PolicyFeeBean::class.java))
                    }
                    // For the first ticked channel nothing was shown before, so the save runs
                    // after loading and puts the channel's starting rows into channelFeeMap, where
                    // submitPolicy requires an entry.
                    if(tempEmpty){
                        buildCurrentFees()
                    }

                }else{
                    // With no channel ticked, the tabs are cleared and the empty view replaces the
                    // fee panel.
                    channelHorizontalAdapter.clearItems()
                    findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llPolicyfee).visibility = View.GONE
                }
            }
        }
        channelHorizontalAdapter.listener = object : PolicyChannelHorizontalAdapter.PolicyChannelHorizontalListener{
            override fun onSelected(item: PolicyCheckBean) {
                // Saves before switching, while policyCheckBean still names the channel whose rows
                // are in the editor; it is moved only after the new rows are loaded.
                buildCurrentFees()
                policyRecyclerAdapter.setPolicies(channelFeeMap[item.channelCode])
                policyCheckBean = item
            }
        }

    }
    private fun showAlert(msg:String){
        DialogUtils.showSimpleConfirmDialog(
            this@AgencyAddNewlyPolicyAct,
            "提示",
            msg,
            "确定",
            null)
    }

    /**
     * For merchant policies, withdrawal rows (rateType 4) are dropped, and each remaining row
     * takes its rateInfoDTO from the merchant template in sysTempMap. Every list is reversed and
     * snapshotted as JSON before the checkbox adapter is filled, and each channel starts unticked
     * and selectable.
     */
    private fun loadOwnerRates() {
        addDisposable(NetWorks.ownerRateList(null, object: CommDataObserver<PolicySelfMapBean>(this){
            override fun onSuccess(feeBean: PolicySelfMapBean) {
                 val mapList = feeBean.selfRateMap?.entries!!.iterator()
                val policyCheckList = mutableListOf<PolicyCheckBean>()

                while(mapList.hasNext()){
                    val bean = PolicyCheckBean()
                    val item = mapList.next()
                    val key = item.key
                    val value = item.value
                    bean.channelCode = key
                    bean.isChecked = false
                    bean.isEnable = true //一定要可以选择
                    // Serialising the map value and parsing it back yields a fresh list of
                    // PolicyFeeBean, whatever type the server model uses for the value.
                    bean.feeList = GsonUtil.gsonToObjectList(Gson().toJson(value), PolicyFeeBean::class.java)

                    if(merchantFlag){
                        //商户 从商户模版获取
                        val fee4It = bean.feeList.iterator()
                        while (fee4It.hasNext()) {
                            val policyFeeBean = fee4It.next()
                            if( policyFeeBean.rateType == 4){
                                fee4It.remove() // 安全删除
                            }
                        }

                        //替换成商户模版的费率
                        if(feeBean.sysTempMap?.containsKey(key) == true) {
                            val tempList = GsonUtil.gsonToObjectList(
                                Gson().toJson(feeBean.sysTempMap!![key]),
                                PolicyFeeBean::class.java
                            )
                            var tempIterator = tempList.iterator()
                            while (tempIterator.hasNext()) {
                                val feeBean = tempIterator.next()
                                // Only template rows with templateType 2 are kept; the match below
                                // repeats the same test.
                                if (feeBean.templateType != 2) {
                                    tempIterator.remove() // 安全删除
                                }
                            }
                            // Each fee row takes the rateInfoDTO of a template row with the same
                            // rateType. If several rows match, the last one wins, and rows with no
                            // match keep their own rates.
                            for((index,f) in bean.feeList.withIndex()){
                                for(t in tempList){
                                    if(f.rateType == t.rateType && t.templateType == 2){
                                        f.rateInfoDTO = t.rateInfoDTO
                                    }
                                }
                            }
                        }
                    }
                    //反转
                    bean.feeList.reverse()
                    if(merchantFlag){
                        // Merchant channels left with no rows, such as a channel whose only row
                        // had rateType 4, are not offered.
                        if (bean.feeList.size > 0){
                            policyCheckList.add(bean)
                        }
                    }else{
                        policyCheckList.add(bean)
                    }
                }
                // The snapshot is taken after filtering, template replacement and reversal, so it
                // matches exactly what the editor first shows.
                policyCheckList.forEach{ item->
                    channelFeeJsonMap[item.channelCode] = Gson().toJson(item.feeList)
                }

                channelSelectAdapter.setItems(policyCheckList)
            }
        }))
    }

    /**
     * Rebuilds the editor's rows as new PolicyFeeBean objects and stores them in channelFeeMap
     * under policyCheckBean's channel, replacing any earlier entry. Each copy keeps the row's
     * identity fields, sets rateRatio to "100" and takes only the rate fields that belong to its
     * rateType, so values of other kinds in rateInfoDTO are dropped; rows with a rateType outside
     * 1 to 4 are left out.
     */
    private fun buildCurrentFees(){
        val feeList = ArrayList<PolicyFeeBean>()
        policyRecyclerAdapter.policies.forEach { item ->
            //渠道多选，项恢复到原样，只修改fee
            val temp = PolicyFeeBean()
            temp.id = item.id
            temp.validStatus = item.validStatus
            temp.bankCodes = item.bankCodes
            temp.bankNames = item.bankNames
            temp.rateType = item.rateType
            temp.policyNo = item.policyNo
            temp.policyName = item.policyName
            temp.channelCode = item.channelCode
            temp.templateNo = item.templateNo
            temp.rateRatio = "100"
            temp.isChecked = item.isChecked
            temp.isEnable = item.isEnable

            when(item.rateType){
               1->{
                    //线下收单
                    val payRate = PolicyPersonalFee()
                    payRate.creditRate = item.rateInfoDTO.creditRate
                    payRate.debitRate = item.rateInfoDTO.debitRate
                    payRate.debitFeeMax = item.rateInfoDTO.debitFeeMax
                    payRate.nfcCreditRate = item.rateInfoDTO.nfcCreditRate
                    payRate.nfcDebitRate = item.rateInfoDTO.nfcDebitRate
                    payRate.aliPayRate = item.rateInfoDTO.aliPayRate
                    payRate.wechatRate = item.rateInfoDTO.wechatRate
                    payRate.creditQrD0Rate = item.rateInfoDTO.creditQrD0Rate
                    payRate.creditQrD0SingleFee = item.rateInfoDTO.creditQrD0SingleFee
                    payRate.debitQrD0Rate = item.rateInfoDTO.debitQrD0Rate
                    payRate.debitQrD0SingleFee = item.rateInfoDTO.debitQrD0SingleFee

                    // Card and QR rows carry no withdrawal fee, so both withdrawal fields are sent
                    // as "0", as they also are for types 2 and 3.
                    payRate.withdrawRate = "0"
                    payRate.withdrawSingleFee = "0"
                    temp.rateInfoDTO = payRate
                    feeList.add(temp)
                }
                2->{
                    //Pos收单
                    val posRate = PolicyPersonalFee()
                    posRate.creditRate = item.rateInfoDTO.creditRate
                    posRate.debitRate = item.rateInfoDTO.debitRate
                    posRate.debitFeeMax = item.rateInfoDTO.debitFeeMax
                    posRate.nfcCreditRate = item.rateInfoDTO.nfcCreditRate
                    posRate.nfcDebitRate = item.rateInfoDTO.nfcDebitRate
                    posRate.creditD0Rate = item.rateInfoDTO.creditD0Rate
                    posRate.creditD0SingleFee = item.rateInfoDTO.creditD0SingleFee
                    posRate.debitD0Rate = item.rateInfoDTO.debitD0Rate
                    posRate.debitD0SingleFee = item.rateInfoDTO.debitD0SingleFee
                    posRate.withdrawRate = "0"
                    posRate.withdrawSingleFee = "0"
                    temp.rateInfoDTO = posRate
                    feeList.add(temp)
                }
                3->{
                    //无卡费率
                    val nfcRate = PolicyPersonalFee()
                    nfcRate.creditEposRate = item.rateInfoDTO.creditEposRate
                    nfcRate.debitEposRate = item.rateInfoDTO.debitEposRate
                    nfcRate.creditEposD0Rate = item.rateInfoDTO.creditEposD0Rate
                    nfcRate.creditEposD0SingleFee = item.rateInfoDTO.creditEposD0SingleFee
                    nfcRate.debitEposD0Rate = item.rateInfoDTO.debitEposD0Rate
                    nfcRate.debitEposD0SingleFee = item.rateInfoDTO.debitEposD0SingleFee
                    nfcRate.withdrawRate = "0"
                    nfcRate.withdrawSingleFee = "0"
                    temp.rateInfoDTO = nfcRate
                    feeList.add(temp)
                }
                4->{
                    //机构出款设置
                    val withdrawRate = PolicyPersonalFee()
                    withdrawRate.pfWalletPubWdRate = item.rateInfoDTO.pfWalletPubWdRate
                    withdrawRate.pfWalletPubWdSingleFee = item.rateInfoDTO.pfWalletPubWdSingleFee
                    withdrawRate.pfWalletPriWdRate = item.rateInfoDTO.pfWalletPriWdRate
                    withdrawRate.pfWalletPriWdSingleFee = item.rateInfoDTO.pfWalletPriWdSingleFee
                    // Pay-wallet fields are copied only when merchantOrAgent is true and are
                    // blanked to "" otherwise; the decimal check in submitPolicy skips them in the
                    // same case, so blanks there are not rejected.
                    if(merchantOrAgent){
                        withdrawRate.payWalletPubWdRate = item.rateInfoDTO.payWalletPubWdRate
                        withdrawRate.payWalletPubWdSingleFee = item.rateInfoDTO.payWalletPubWdSingleFee
                        withdrawRate.payWalletPriWdRate = item.rateInfoDTO.payWalletPriWdRate
                        withdrawRate.payWalletPriWdSingleFee = item.rateInfoDTO.payWalletPriWdSingleFee
                    }else{
                        withdrawRate.payWalletPubWdRate = ""
                        withdrawRate.payWalletPubWdSingleFee = ""
                        withdrawRate.payWalletPriWdRate = ""
                        withdrawRate.payWalletPriWdSingleFee = ""
                    }
                    withdrawRate.rewardWalletPriWdRate = item.rateInfoDTO.rewardWalletPriWdRate
                    withdrawRate.rewardWalletPriWdSingleFee = item.rateInfoDTO.rewardWalletPriWdSingleFee
                    withdrawRate.rewardWalletPubWdRate = item.rateInfoDTO.rewardWalletPubWdRate
                    withdrawRate.rewardWalletPubWdSingleFee = item.rateInfoDTO.rewardWalletPubWdSingleFee
                    temp.rateInfoDTO = withdrawRate
                    feeList.add(temp)
                }
            }
        }
        // Replaces the whole entry, so the map holds exactly one list per channel.
        channelFeeMap[policyCheckBean.channelCode] = feeList
    }

    /**
     * Saves the shown channel, joins the fee lists of all ticked channels in tick order and
     * validates them; the first bad field stops the submit with a toast, and nothing is sent.
     */
    private fun submitPolicy(){
        //before submit save current fees to channelFeeMap
        buildCurrentFees()
        val feeList :ArrayList<PolicyFeeBean> = arrayListOf<PolicyFeeBean>()
        checkedList.forEach { item->
            var list:List<PolicyFeeBean> = channelFeeMap[item.channelCode] !!
            list.forEach {
                it.rateInfoDTO = it.rateInfoDTO
                feeList.add(it)
            }
        }
        // The JSON round trip turns the rows into new PolicyFeeNewlyParamsBean objects, the shape
        // that the request body uses.
        val jsonObject = GsonUtil.gsonToObjectList(Gson().toJson(feeList),PolicyFeeNewlyParamsBean::class.java)
        //检查数据
        for (item in jsonObject) {
            // tips starts with the channel name and then the section name. A failing field appends
            // its message, and if no field fails it is reset to empty, so a non-blank tips always
            // carries an error.
            var tips = StringBuilder()
            tips.append(DisplayHelper.getChannelName(item.channelCode))
            when(item.rateType){
                1->{
                    //线下收单
                    tips.append("线下收单")
                    // Fields are checked in order and only the first failure is reported; an empty
                    // field fails as well, because exceedsDecimalPlaces returns true for it.
                    if(exceedsDecimalPlaces(item.rateInfoDTO.creditRate,4)){
                        tips.append("银联标准(贷)费率支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.debitRate,4)){
                        tips.append("银联标准(借)费率支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.debitFeeMax,2)){
                        tips.append("的银联标准封顶(借)支持2位小数！")
                    } else if(exceedsDecimalPlaces(item.rateInfoDTO.nfcCreditRate,4)){
                        tips.append("银联云闪付(贷)费率支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.nfcDebitRate,4)){
                        tips.append("银联云闪付(借)费率支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.wechatRate,4)){
                        tips.append("微信费率支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.aliPayRate,4)){
                        tips.append("支付宝费率支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.creditQrD0Rate,4)){
                        tips.append("D0费率(贷)支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.creditQrD0SingleFee,2)){
                        tips.append("D0单笔(贷)支持2位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.debitQrD0Rate,4)){
                        tips.append("D0费率(借)支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.debitQrD0SingleFee,2)){
                        tips.append("D0单笔(借)支持2位小数")
                    }else{
                        tips = StringBuilder()
                    }
                }
                2->{
                    //Pos收单
                    tips.append("POS收单")
                    if(exceedsDecimalPlaces(item.rateInfoDTO.creditRate,4)){
                        tips.append("银联标准(贷)费率支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.debitRate,4)){
                        tips.append("银联标准(借)费率支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.debitFeeMax,2)){
                        tips.append("的银联标准封顶(借)支持2位小数！")
                    } else if(exceedsDecimalPlaces(item.rateInfoDTO.nfcCreditRate,4)){
                        tips.append("银联云闪付(贷)费率支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.nfcDebitRate,4)){
                        tips.append("银联云闪付(借)费率支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.creditD0Rate,4)){
                        tips.append("D0费率(贷)支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.creditD0SingleFee,2)){
                        tips.append("D0单笔(贷)支持2位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.debitD0Rate,4)){
                        tips.append("D0费率(借)支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.debitD0SingleFee,2)){
                        tips.append("D0单笔(借)支持2位小数")
                    }else{
                        tips = StringBuilder()
                    }
                }
                4->{
                    //机构 提现出款
                    tips.append("机构出款设置")
                    if(exceedsDecimalPlaces(item.rateInfoDTO.pfWalletPubWdRate,4)){
                        tips.append("对公提现税率支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.pfWalletPubWdSingleFee,2)){
                        tips.append("对公提现单笔费用支持2位小数！")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.pfWalletPriWdRate,4)){
                        tips.append("对私提现税率支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.pfWalletPriWdSingleFee,2)){
                        tips.append("对私提现单笔费用支持2位小数")
                    }
                    else if(merchantOrAgent &&exceedsDecimalPlaces(item.rateInfoDTO.payWalletPubWdRate,4)){
                        tips.append("对公代付税率支持4位小数")
                        }else if(merchantOrAgent && exceedsDecimalPlaces(item.rateInfoDTO.payWalletPubWdSingleFee,2)){
                        tips.append("对公代付单笔费用支持2位小数")
                        }else if(merchantOrAgent && exceedsDecimalPlaces(item.rateInfoDTO.payWalletPriWdRate,4)){
                        tips.append("对私代付税率支持4位小数")
                        }else if(merchantOrAgent && exceedsDecimalPlaces(item.rateInfoDTO.payWalletPriWdSingleFee,2)){
                        tips.append("对私代付单笔费用支持2位小数")
                        }else if(exceedsDecimalPlaces(item.rateInfoDTO.rewardWalletPubWdRate,4)){
                        tips.append("对公返现提现税率支持4位小数")
                        }else if(exceedsDecimalPlaces(item.rateInfoDTO.rewardWalletPubWdSingleFee,2)){
                        tips.append("对公返现提现单笔费用支持2位小数")
                        }else if(exceedsDecimalPlaces(item.rateInfoDTO.rewardWalletPriWdRate,4)){
                        tips.append("对私返现提现税率支持4位小数")
                        }else if(exceedsDecimalPlaces(item.rateInfoDTO.rewardWalletPriWdSingleFee,2)){
                        tips.append("对私返现提现单笔费用支持2位小数")
                        }
                        else{
                            tips = StringBuilder()
                        }
                }
                3->{
                    //无卡费率
                    tips.append("无卡费率")
                    if(exceedsDecimalPlaces(item.rateInfoDTO.creditEposRate,4)){
                        tips.append("无卡费率(贷)费率支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.debitEposRate,4)){
                        tips.append("无卡费率(借)费率支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.creditEposD0Rate,4)){
                        tips.append("无卡D0费率(贷)支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.creditEposD0SingleFee,2)){
                        tips.append("无卡D0单笔(贷)支持2位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.debitEposD0Rate,4)){
                        tips.append("无卡D0费率(借)支持4位小数")
                    }else if(exceedsDecimalPlaces(item.rateInfoDTO.debitEposD0SingleFee,2)){
                        tips.append("无卡D0单笔(借)支持2位小数")
                    }else{
                        tips = StringBuilder()
                    }
                }
                else->{
                    tips = StringBuilder()
                }
            }
            // 检查是否有错误提示
            if (tips.isNotBlank()) {
                showToast(tips.toString())
                return
            }
            (GsonUtil.gsonToObjectList(channelFeeJsonMap[item.channelCode],PolicyFeeBean::class.java)).forEach { prev->
                if(prev.channelCode == item.channelCode && prev.rateType==item.rateType){
                    if(!prev.rateInfoDTO.equals(item.rateInfoDTO) ){
                        item.isSame = 0
                    }
                }
            }
        }
        val data = HashMap<String, Any>()
        // policyType is 2 for a merchant policy and 1 for a sub-agency policy.
        data["policyType"] = if(merchantFlag) 2 else 1
        data["policyDesc"] = findViewById<EditText>(R.id.tvPolicy).text.toString()
        data["rateDTOList"] = jsonObject
        addDisposable(NetWorks.addPolicy(data, object : CommDataObserver<CommonData>(this) {
            override fun onSuccess(commonData: CommonData) {
                showToast("添加成功")
                // Closes the screen only after the server accepts the policy.
                finish()
            }
        }))
    }


    /**
     * Returns true when str has more than maxDecimals digits after its first dot, and also when it
     * is empty, so an empty field counts as invalid. For example, "0.12345" with 4 gives 7 - 1 - 1
     * = 5 > 4, so true; "0.6" gives 1, so false; and "12" has no dot, so false.
     */
    fun exceedsDecimalPlaces(str: String, maxDecimals: Int): Boolean {
       if(!StringUtils.isEmpty(str)){
           val dotIndex = str.indexOf(".")
           // 没有小数点时小数位数为0
           if (dotIndex < 0) return false
           return (str.length - 1 - dotIndex)> maxDecimals
       }
        return true
    }

    /**
     * Edited fee rows per channel code. buildCurrentFees writes it, and it is read when a channel
     * is shown again and on submit; unticking a channel removes its entry.
     */
    val channelFeeMap = mutableMapOf<String, List<PolicyFeeBean>>()

    /**
     * Read from the isMerchant extra on first use, which happens in setupViews once the intent is
     * available.
     */
    val merchantFlag: Boolean  by lazy { intent.getBooleanExtra("isMerchant", false) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_newly_policy)
         // setupViews must follow setContentView because it looks views up, and it runs before
         // loadOwnerRates so the adapters and listeners are in place when the channel list
         // arrives.
         setupViews()
        loadOwnerRates()
    }


}
