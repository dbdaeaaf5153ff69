/*
 * Edits an existing fee policy for either a merchant or a subordinate agency. onCreate reads the
 * policy from the intent, then loadOwnerRates fetches the user's own channel rates, marks channels
 * already in the policy and fills the three lists: selectable channels, chosen channels and the
 * current channel's fee rows. Edits live in shared state: checkedChannels, feeListMap (working
 * rows per channel code) and channelFeeJsonMap (load-time JSON per channel). collectFeeRates must
 * run before the fee adapter's contents change, because it files the adapter rows under
 * currentCheck's channel code. submitPolicy gathers every checked channel's rows, checks decimal
 * places and posts the edit.
 */
package com.quadalio.hjf.ui.activity.agency.policymgt

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.PolicyCheckBean
import com.quadalio.hjf.common.bean.PolicyFeeBean
import com.quadalio.hjf.common.bean.PolicyFeeNewlyParamsBean
import com.quadalio.hjf.common.bean.PolicyMGT
import com.quadalio.hjf.common.bean.PolicyPersonalFee
import com.quadalio.hjf.common.bean.PolicySelfMapBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.DisplayHelper
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.threelib.retrofit.rsa.GsonUtil
import com.quadalio.hjf.ui.adapter.PolicyChannelHorizontalAdapter
import com.quadalio.hjf.ui.adapter.PolicyChannelSelectAdapter
import com.quadalio.hjf.ui.adapter.PolicyEditRecyclerAdapter
import com.quadalio.hjf.ui.view.dialog.InfoDialog
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson

class AgencyEditPolicyAct : BaseActivity() {
    /**
     * Taken from the intent. It picks the tab title, strips rate type 4 and applies system
     * templates at load, and sets policyType to 2 rather than 1. It also decides whether a
     * successful save just closes or offers a policy sync.
     */
    var isMerchant = false
    /**
     * Set once in initViews. When false, collectFeeRates blanks the pay-wallet fields of type 4
     * rows and submitPolicy skips their checks, so the blanks never fail validation.
     */
    var payWalletEnabled = false
        private set
    /**
     * Channels included in the policy, in the same order as the horizontal adapter, so an index
     * here is also a tab position there.
     */
    val checkedChannels = mutableListOf<PolicyCheckBean>()
    /**
     * JSON of each loaded channel's fee list keyed by channel code, written once after policy
     * values are applied. Parsing it gives fresh row objects for a newly chosen channel, and it is
     * the baseline that submitPolicy compares against.
     */
    val channelFeeJsonMap = mutableMapOf<String, String>()
    /**
     * Working fee rows per channel code, seeded by saveAllChannelFees and replaced by
     * collectFeeRates; submitPolicy reads only this map.
     */
    val feeListMap = mutableMapOf<String, List<PolicyFeeBean>>()
    private val selectAdapter by lazy { PolicyChannelSelectAdapter(this) }
    private val horizontalAdapter by lazy { PolicyChannelHorizontalAdapter(this) }
    /**
     * Starts empty and is filled once the rate query returns.
     */
    private val feeAdapter by lazy {
        PolicyEditRecyclerAdapter(mutableListOf())
    }
    /**
     * Replaced in onCreate by the intent extra; its rateDTOList is matched against loaded rates to
     * find channels and templates already in the policy.
     */
    var policyMgt = PolicyMGT()
    /**
     * The channel whose rows the fee adapter shows; collectFeeRates stores the adapter rows under
     * this channel's code.
     */
    var currentCheck: PolicyCheckBean = PolicyCheckBean()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_edit_policy)

        // 获取政策信息
        val intent = getIntent()
        // The caller must put a PolicyMGT under "policy"; the non-null cast throws when the extra
        // is absent or of another type.
        this.policyMgt = intent.getSerializableExtra("policy") as PolicyMGT
        this.isMerchant = intent.getBooleanExtra("isMerchant", false)
        findViewById<EditText>(R.id.tvPolicy).setText(policyMgt.policyDesc)


        // 初始化View
        initViews()
        // 查询通道费率表
        loadOwnerRates()
    }

    private fun initViews() {
        // Only client user types "1" and "2" may set pay-wallet withdrawal fees.
        payWalletEnabled = AppConfig.getClientUserType() == "1" || AppConfig.getClientUserType() == "2"
        // 通道选择，使用流式布局
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        flexboxLayoutManager.setFlexWrap(1)
        flexboxLayoutManager.setFlexDirection(0)
        flexboxLayoutManager.setJustifyContent(0)
        findViewById<RecyclerView>(R.id.cbRecyclerView).layoutManager = flexboxLayoutManager
        findViewById<RecyclerView>(R.id.cbRecyclerView).setAdapter(selectAdapter)

        // 已添加通道展示
        RecyclerViewHelper.setupHorizontalLayout(findViewById<RecyclerView>(R.id.channelRecyclerView))
        findViewById<RecyclerView>(R.id.channelRecyclerView).setAdapter(horizontalAdapter)

        // 费率列表展示
        RecyclerViewHelper.setupVerticalLayout(findViewById<RecyclerView>(R.id.feeRecyclerView))
        findViewById<RecyclerView>(R.id.feeRecyclerView).setAdapter(feeAdapter)

        if (isMerchant){
            findViewById<TextView>(R.id.tvTab).setText("商户结算政策")
        }else{
            findViewById<TextView>(R.id.tvTab).setText("下级机构结算政策")
        }
        // Clicks within 800 ms of the last accepted click are dropped, so a double tap cannot post
        // the edit twice.
        findViewById<Button>(R.id.btnNext).setOnClickListener(
            DebouncedClickListener(
                findViewById<Button>(R.id.btnNext),
                800, this
            )
        )
        // Ticking a row only flips isNewRate_ADD on the adapter item; collectFeeRates copies the
        // flag and submitPolicy uses it to include or leave out rates the policy lacks.
        feeAdapter.setOnCheckedForAddListener  { id, isChecked, position, bean ->
            feeAdapter.items[position].isNewRate_ADD = isChecked
        }

        // The row hands over a text, which is shown in a confirm dialog with no action.
        feeAdapter.setBankDetailsClickListener {
            DialogUtils.showSimpleConfirmDialog(
                this,
                "提示",
                it,
                "确定",
                null
            )
        }
        // Toggles a channel in the selector. Adding puts it in checkedChannels. Removing drops it
        // and its feeListMap entry, so choosing it again rebuilds rows from the load-time JSON.
        // The old current channel's rows are saved before currentCheck moves.
        selectAdapter.listener = object : PolicyChannelSelectAdapter.PolicyChannelSelectListener {
            override fun onSelected(
                position: Int,
                selected: PolicyCheckBean
            ) {
                val bean = selectAdapter.getItem(position) as PolicyCheckBean
                // The branch below reads selected.isChecked after bean was flipped, so when the
                // adapter passes the same item the branch follows the new state.
                bean.isChecked = !selected.isChecked
                selectAdapter.notifyItemChanged(position)
                if (selected.isChecked) {
                    checkedChannels.add(bean)
                } else {
                    val iterator = checkedChannels.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().channelCode == selected.channelCode) {
                            iterator.remove()
                            // Any duplicate entries for the channel are removed too, since the
                            // loop keeps going after a match.
                            feeListMap.remove(selected.channelCode)
                        }
                    }
                }
                horizontalAdapter.setItems(checkedChannels)
                if (checkedChannels.size > 0) {
                    // Saves the rows still shown for the previous channel before the adapter is
                    // refilled below.
                    collectFeeRates()
                    // The index of the selected channel in checkedChannels, or 0 when it was just
                    // removed. Example: checked [A, B], user unticks B, no match is found, so A
                    // becomes current.
                    var index = 0
                    for (i in checkedChannels.indices) {
                        if (selected.channelCode == checkedChannels[i].channelCode) {
                            index = i
                        }
                    }
                    currentCheck = checkedChannels[index]
                    // Keeps the horizontal tab highlight on the same channel as currentCheck.
                    horizontalAdapter.selectedPosition = index

                    // Rows edited earlier are reused. Otherwise a fresh list is parsed from the
                    // snapshot, so edits never touch the stored JSON.
                    if (feeListMap.containsKey(currentCheck.channelCode)) {
                        feeAdapter.updateItems(feeListMap.get(currentCheck.channelCode))
                    } else {
                        val feeBeans = channelFeeJsonMap.get(currentCheck.channelCode)
                        feeAdapter.updateItems(GsonUtil.gsonToObjectList(feeBeans, PolicyFeeBean::class.java))
                    }


                }
            }

        }
        // Tab switch: the rows of the channel being left are saved first, then the chosen
        // channel's saved list is shown. currentCheck is updated last; setting it before
        // collectFeeRates would file the old rows under the new channel.
        horizontalAdapter.listener = object : PolicyChannelHorizontalAdapter.PolicyChannelHorizontalListener{
            override fun onSelected(selected: PolicyCheckBean) {
                collectFeeRates()

                val get = feeListMap.get(selected.channelCode)

                feeAdapter.updateItems(get)
                currentCheck = selected
            }

        }
    }

    /**
     * Builds one PolicyCheckBean per channel in selfRateMap, merges in the values already in the
     * policy and hands the result to the adapters. The first checked channel is then shown.
     */
    private fun loadOwnerRates(){
        // 进行查询
        addDisposable(NetWorks.ownerRateList(null,
            object : CommDataObserver<PolicySelfMapBean>(this){
                override fun onSuccess(feeBean: PolicySelfMapBean) {
                    // Each entry maps a channel code to fee data, which is round-tripped through
                    // Gson into a PolicyFeeBean list.
                    val iterator = feeBean.selfRateMap.iterator()
                    val data = mutableListOf<PolicyCheckBean>()

                    while (iterator.hasNext()){
                        val bean = PolicyCheckBean()

                        val next = iterator.next()
                        val key = next.key
                        val value = next.value

                        bean.setChannelCode(key)
                        bean.setChecked(false)
                        bean.setEnable(true)
                        bean.setFeeList(GsonUtil.gsonToObjectList(Gson().toJson(value), PolicyFeeBean::class.java))

                        // 商户政策去掉类型4的费率，并套用系统模板的费率
                        if (isMerchant){
                            val feeIterator = bean.feeList.iterator()
                            while (feeIterator.hasNext()){
                                val bean = feeIterator.next()
                                if (bean.rateType == 4){
                                    feeIterator.remove()
                                }
                            }
                            if (feeBean.sysTempMap != null && feeBean.sysTempMap.containsKey(key)){
                                val list = GsonUtil.gsonToObjectList(Gson().toJson(feeBean.sysTempMap.get(key)),
                                    PolicyFeeBean::class.java)
                                // 只保留模板类型为2的系统模板
                                val sysTempIter = list.iterator()
                                while (sysTempIter.hasNext()){
                                    val bean = sysTempIter.next() as PolicyFeeBean
                                    if (bean.templateType != 2){
                                        sysTempIter.remove()
                                    }
                                }
                                // 把系统模板的费率设置到同类型的费率上
                                for (rateDTO in bean.feeList) {
                                    for (tempDTO in list) {
                                        if (rateDTO.rateType == tempDTO.rateType && tempDTO.templateType == 2) {
                                            rateDTO.setRateInfoDTO(tempDTO.rateInfoDTO)
                                        }
                                    }
                                }

                            }

                        }

                        // 与政策已有的费率比对，标记已选通道和新增费率
                        for (bean1 in bean.feeList){
                            var markCheck : PolicyFeeBean? = null
                            for (bean2 in  policyMgt.rateDTOList){
                                if (bean2.channelCode == bean1.channelCode){
                                    markCheck = bean2
                                    break
                                }
                            }

                            var fee : PolicyFeeBean? = null
                            for (bean2 in  policyMgt.rateDTOList){
                                if (bean2.channelCode == bean1.channelCode && bean2.templateNo == bean1.templateNo){
                                    fee = bean2
                                    break
                                }
                            }
                            // A channel already in the policy starts checked and can't be unticked
                            // (isEnable false). Its rates take the policy's values, and a rate
                            // whose template is absent from the policy is flagged new and starts
                            // unticked. Example: policy holds channel A template T1; loaded A has
                            // T1 and T2, so T2 gets isNewRate true.
                            if (markCheck != null){
                                bean.isChecked = true
                                bean.isEnable = false
                                fee?.let {
                                    bean1.rateInfoDTO = fee.rateInfoDTO
                                }
                                bean1.isNewRate = fee == null
                                bean1.isNewRate_ADD = false
                            }
                            bean1.rateRatio = "100"
                        }

                        // Relies on PolicyFeeBean's natural ordering.
                        bean.feeList.sort()

                        // A merchant channel whose only rates were type 4 has nothing left and is
                        // not offered.
                        if (isMerchant){
                            if (bean.feeList.size > 0) {
                                data.add(bean)
                            }
                        }else{
                            data.add(bean)
                        }

                    }

                    // The snapshot is taken after policy values were applied, so submitPolicy
                    // measures changes against what the policy already held.
                    for (check in data){
                        if (check.isChecked){
                            checkedChannels.add(check)
                        }
                        channelFeeJsonMap.put(check.channelCode,Gson().toJson(check.feeList))
                    }
                    // The seeded entries are the channels' own feeList objects.
                    saveAllChannelFees()
                    selectAdapter.setItems(data)
                    horizontalAdapter.setItems(checkedChannels)


                    // The first checked channel is shown. collectFeeRates then replaces its seeded
                    // entry with copies of the adapter rows.
                    currentCheck = checkedChannels[0]
                    feeAdapter.updateItems(currentCheck.feeList)
                    collectFeeRates()

                }
            }
        ))
    }

    /**
     * Rebuilds the adapter rows as new beans and stores them under currentCheck's channel code,
     * replacing any earlier list. Only the rate fields of each row's rateType are copied;
     * withdrawal fields are zeroed for types 1 to 3. Rows with any other rateType are left out of
     * the stored list.
     */
    private fun collectFeeRates() {

        val list = mutableListOf<PolicyFeeBean>()

        for (row in feeAdapter.items){
            val bean = PolicyFeeBean()
            bean.id = row.id
            bean.validStatus = row.validStatus
            bean.bankCodes = row.bankCodes
            bean.bankNames = row.bankNames
            bean.rateType = row.rateType
            bean.policyNo = row.policyNo
            bean.policyName = row.policyName
            bean.channelCode = row.channelCode
            bean.templateNo = row.templateNo
            // Always "100", as set for every rate at load.
            bean.rateRatio = "100"
            bean.isChecked = row.isChecked
            bean.isEnable = row.isEnable
            bean.isNewRate = row.isNewRate
            bean.isNewRate_ADD = row.isNewRate_ADD

            when(row.rateType){
                1 ->{
                    // 线下收单
                    val rateInfo = PolicyPersonalFee()
                    rateInfo.creditRate = row.rateInfoDTO.creditRate
                    rateInfo.debitRate = row.rateInfoDTO.debitRate
                    rateInfo.debitFeeMax = row.rateInfoDTO.debitFeeMax
                    rateInfo.nfcCreditRate = row.rateInfoDTO.nfcCreditRate
                    rateInfo.nfcDebitRate = row.rateInfoDTO.nfcDebitRate

                    rateInfo.aliPayRate = row.rateInfoDTO.aliPayRate
                    rateInfo.wechatRate = row.rateInfoDTO.wechatRate

                    // Type 1 carries the QR D0 fields, while type 2 below carries the card D0
                    // fields instead.
                    rateInfo.creditQrD0Rate = row.rateInfoDTO.creditQrD0Rate
                    rateInfo.creditQrD0SingleFee = row.rateInfoDTO.creditQrD0SingleFee
                    rateInfo.debitQrD0Rate = row.rateInfoDTO.debitQrD0Rate
                    rateInfo.debitQrD0SingleFee = row.rateInfoDTO.debitQrD0SingleFee

                    rateInfo.withdrawRate = "0"
                    rateInfo.withdrawSingleFee = "0"

                    bean.rateInfoDTO = rateInfo
                    list.add(bean)
                }
                2 -> {
                    // POS收单
                    val rateInfo = PolicyPersonalFee()
                    rateInfo.creditRate = row.rateInfoDTO.creditRate
                    rateInfo.debitRate = row.rateInfoDTO.debitRate
                    rateInfo.debitFeeMax = row.rateInfoDTO.debitFeeMax
                    rateInfo.nfcCreditRate = row.rateInfoDTO.nfcCreditRate
                    rateInfo.nfcDebitRate = row.rateInfoDTO.nfcDebitRate
                    rateInfo.creditD0Rate = row.rateInfoDTO.creditD0Rate
                    rateInfo.creditD0SingleFee = row.rateInfoDTO.creditD0SingleFee
                    rateInfo.debitD0Rate = row.rateInfoDTO.debitD0Rate
                    rateInfo.debitD0SingleFee = row.rateInfoDTO.debitD0SingleFee
                    rateInfo.withdrawRate = "0"
                    rateInfo.withdrawSingleFee = "0"
                    bean.rateInfoDTO = rateInfo
                    list.add(bean)
                }
                3 -> {
                    // EPOS
                    val rateInfo = PolicyPersonalFee()
                    rateInfo.creditEposRate = row.rateInfoDTO.creditEposRate
                    rateInfo.debitEposRate = row.rateInfoDTO.debitEposRate
                    rateInfo.creditEposD0Rate = row.rateInfoDTO.creditEposD0Rate
                    rateInfo.creditEposD0SingleFee = row.rateInfoDTO.creditEposD0SingleFee
                    rateInfo.debitEposD0Rate = row.rateInfoDTO.debitEposD0Rate
                    rateInfo.debitEposD0SingleFee = row.rateInfoDTO.debitEposD0SingleFee
                    rateInfo.withdrawRate = "0"
                    rateInfo.withdrawSingleFee = "0"
                    bean.rateInfoDTO = rateInfo
                    list.add(bean)

                }
                4 ->{
                    val rateInfo = PolicyPersonalFee()
                    rateInfo.pfWalletPubWdRate = row.rateInfoDTO.pfWalletPubWdRate
                    rateInfo.pfWalletPubWdSingleFee = row.rateInfoDTO.pfWalletPubWdSingleFee
                    rateInfo.pfWalletPriWdRate = row.rateInfoDTO.pfWalletPriWdRate
                    rateInfo.pfWalletPriWdSingleFee = row.rateInfoDTO.pfWalletPriWdSingleFee

                    if (payWalletEnabled){
                        rateInfo.payWalletPubWdRate = row.rateInfoDTO.payWalletPubWdRate
                        rateInfo.payWalletPubWdSingleFee = row.rateInfoDTO.payWalletPubWdSingleFee
                        rateInfo.payWalletPriWdRate = row.rateInfoDTO.payWalletPriWdRate
                        rateInfo.payWalletPriWdSingleFee = row.rateInfoDTO.payWalletPriWdSingleFee
                    }else{
                        // Blank values go out when pay-wallet fees are off; submitPolicy skips
                        // their decimal checks in that case.
                        rateInfo.payWalletPubWdRate = ""
                        rateInfo.payWalletPubWdSingleFee = ""
                        rateInfo.payWalletPriWdRate = ""
                        rateInfo.payWalletPriWdSingleFee = ""
                    }
                    rateInfo.rewardWalletPriWdRate = row.rateInfoDTO.rewardWalletPriWdRate
                    rateInfo.rewardWalletPriWdSingleFee = row.rateInfoDTO.rewardWalletPriWdSingleFee
                    rateInfo.rewardWalletPubWdRate = row.rateInfoDTO.rewardWalletPubWdRate
                    rateInfo.rewardWalletPubWdSingleFee = row.rateInfoDTO.rewardWalletPubWdSingleFee
                    bean.rateInfoDTO = rateInfo
                    list.add(bean)
                }
            }
        }

        feeListMap.put(currentCheck.channelCode,list)
    }

    /**
     * Points each checked channel's feeListMap entry at the same list objects built at load.
     */
    private fun saveAllChannelFees() {
        for (check in checkedChannels) {
            feeListMap.put(check.channelCode,check.feeList)
        }
    }

    /**
     * Drops clicks that come sooner than intervalMillis after the last accepted one, whose time is
     * kept in the view's tag, then requires a policy name before calling submitPolicy. Example:
     * interval 800, last accepted at 1000, a click at 1500 gives 500, which is not over 800, so it
     * is ignored.
     */
    class DebouncedClickListener(
        private val view: View,
        private val intervalMillis: Long,
        private val act: AgencyEditPolicyAct
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentClickTime = System.currentTimeMillis()
            // A Checkable view passes regardless of timing.
            if (currentClickTime - view.getViewTagLong() > intervalMillis || view is Checkable) {
                view.setViewTagLong(currentClickTime)
                val policyName = act.findViewById<EditText>(R.id.tvPolicy).text.toString()
                if(policyName.isBlank()){
                    act.showToast("请填写政策名称")
                }else {
                    act.submitPolicy()
                }
            }
        }
    }


    /**
     * Saves the rows on screen, then collects the rates to send. Rates the policy already had are
     * always kept, while new rates are kept only when ticked. Each rate's fields are checked, and
     * the first error shows a toast and stops with no request sent. Otherwise the edit is posted.
     */
    private fun submitPolicy(){
        collectFeeRates()

        val dataList = mutableListOf<PolicyFeeBean>()

        for (bean in checkedChannels) {
            // Each checked channel needs an entry, put there by saveAllChannelFees or
            // collectFeeRates; the !! throws otherwise.
            val feeBeans = feeListMap.get(bean.channelCode)!!
            for (feeBean in feeBeans) {
                feeBean.rateInfoDTO = feeBean.rateInfoDTO
                if (feeBean.isNewRate) {
                    if(feeBean.isNewRate_ADD){
                        // 如果是新增费率，那么就在新增的时候再添加
                        dataList.add(feeBean)
                    }
                } else {
                    dataList.add(feeBean)
                }
            }
        }

        // The JSON round trip turns each PolicyFeeBean into a PolicyFeeNewlyParamsBean by matching
        // field names.
        val gsonToObjectList = GsonUtil.gsonToObjectList(
            Gson().toJson(dataList),
            PolicyFeeNewlyParamsBean::class.java
        )

        // The message is channel name, rate type label, then the first failing field. Example:
        // rate type 1 with creditRate "0.123456" fails the 4-place check and shows the channel
        // name, "线下收单", then the credit-rate message. If every field passes, the buffer is
        // cleared.
        for (newBean in gsonToObjectList){
            val buffer = StringBuilder()
            buffer.append(DisplayHelper.getChannelName(newBean.channelCode))
            // 没有发现错误时清空提示
            when(newBean.rateType){
                1 -> {
                    buffer.append("线下收单")
                    if (isInvalidDecimal(newBean.rateInfoDTO.creditRate, 4)) {
                        buffer.append("银联标准(贷)费率支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.debitRate, 4)) {
                        buffer.append("银联标准(借)费率支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.debitFeeMax, 2)) {
                        buffer.append("的银联标准封顶(借)支持2位小数！")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.nfcCreditRate, 4)) {
                        buffer.append("银联云闪付(贷)费率支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.nfcDebitRate, 4)) {
                        buffer.append("银联云闪付(借)费率支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.wechatRate, 4)) {
                        buffer.append("微信费率支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.aliPayRate, 4)) {
                        buffer.append("支付宝费率支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.creditQrD0Rate, 4)){
                        buffer.append("D0费率(贷)支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.creditQrD0SingleFee, 2)){
                        buffer.append("D0单笔(贷)支持2位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.debitQrD0Rate, 4)){
                        buffer.append("D0费率(借)支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.debitQrD0SingleFee, 2)){
                        buffer.append("D0单笔(借)支持2位小数")
                    } else {
                        buffer.clear()
                    }
                }
                2 ->{ // "POS收单"
                    buffer.append("POS收单")
                    if (isInvalidDecimal(newBean.rateInfoDTO.creditRate, 4)) {
                        buffer.append("银联标准(贷)费率支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.debitRate, 4)) {
                        buffer.append("银联标准(借)费率支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.debitFeeMax, 2)) {
                        buffer.append("的银联标准封顶(借)支持2位小数！")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.nfcCreditRate, 4)) {
                        buffer.append("银联云闪付(贷)费率支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.nfcDebitRate, 4)) {
                        buffer.append("银联云闪付(借)费率支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.creditD0Rate, 4)){
                        buffer.append("D0费率(贷)支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.creditD0SingleFee, 2)){
                        buffer.append("D0单笔(贷)支持2位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.debitD0Rate, 4)){
                        buffer.append("D0费率(借)支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.debitD0SingleFee, 2)){
                        buffer.append("D0单笔(借)支持2位小数")
                    } else {
                        buffer.clear()
                    }
                }
                3 -> {
                    // EPOS
                    buffer.append("无卡费率")
                    if (isInvalidDecimal(newBean.rateInfoDTO.creditEposRate, 4)) {
                        buffer.append("无卡费率(贷)费率支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.debitEposRate, 4)) {
                        buffer.append("无卡费率(借)费率支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.creditEposD0Rate, 4)) {
                        buffer.append("无卡D0费率(贷)支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.creditEposD0SingleFee,2)) {
                        buffer.append("无卡D0单笔(贷)支持2位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.debitEposD0Rate, 4)) {
                        buffer.append("无卡D0费率(借)支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.debitEposD0SingleFee,2)) {
                        buffer.append("无卡D0单笔(借)支持2位小数")
                    } else {
                        buffer.clear()
                    }
                }
                4 ->{
                    buffer.append("机构出款设置")
                    if (isInvalidDecimal(newBean.rateInfoDTO.pfWalletPubWdRate,4)) {
                        buffer.append("对公提现税率支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.pfWalletPubWdSingleFee,2)) {
                        buffer.append("对公提现单笔费用支持2位小数！")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.pfWalletPriWdRate,4)) {
                        buffer.append("对私提现税率支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.pfWalletPriWdSingleFee,2)) {
                        buffer.append("对私提现单笔费用支持2位小数")
                    } else if (payWalletEnabled && isInvalidDecimal(newBean.rateInfoDTO.payWalletPubWdRate,4)) {
                        buffer.append("对公代付税率支持4位小数")
                    } else if (payWalletEnabled && isInvalidDecimal(newBean.rateInfoDTO.payWalletPubWdSingleFee,2)) {
                        buffer.append("对公代付单笔费用支持2位小数")
                    } else if (payWalletEnabled && isInvalidDecimal(newBean.rateInfoDTO.payWalletPriWdRate,4)) {
                        buffer.append("对私代付税率支持4位小数")
                    } else if (payWalletEnabled && isInvalidDecimal(newBean.rateInfoDTO.payWalletPriWdSingleFee,2)) {
                        buffer.append("对私代付单笔费用支持2位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.rewardWalletPubWdRate,4)) {
                        buffer.append("对公返现提现税率支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.rewardWalletPubWdSingleFee,2)) {
                        buffer.append("对公返现提现单笔费用支持2位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.rewardWalletPriWdRate,4)) {
                        buffer.append("对私返现提现税率支持4位小数")
                    } else if (isInvalidDecimal(newBean.rateInfoDTO.rewardWalletPriWdSingleFee,2)) {
                        buffer.append("对私返现提现单笔费用支持2位小数")
                    } else {
                        buffer.clear()
                    }
                }
                else -> buffer.clear()
            }
            // One invalid rate aborts the whole submit, so nothing is posted until every rate
            // passes.
            if (buffer.isNotBlank()){
                showToast(buffer.toString())
                return
            }

            // The baseline is the load-time snapshot of newBean's channel. same is set to 0 only when
            // channelCode and rateType both match and rateInfoDTO differs; otherwise it keeps its
            // parsed value.
            val stringList = GsonUtil.gsonToObjectList(
                channelFeeJsonMap.get(newBean.channelCode),
                PolicyFeeBean::class.java
            )

            // Compares each rate with the snapshot entry of the same channel and rate type.
            for (oldBean in stringList){
                if(oldBean.channelCode == newBean.channelCode && oldBean.rateType == newBean.rateType){
                    if (!oldBean.rateInfoDTO.equals(newBean.rateInfoDTO)){
                        newBean.isSame = 0
                    }
                }
            }
        }

        // Request body: policy id, type (2 merchant, 1 agency), the name field's text and the
        // checked rate list.
        val map = hashMapOf<String, Any>()
        map["id"] = policyMgt.id
        map["policyType"] = if (isMerchant) 2 else 1
        map["policyDesc"] = findViewById<EditText>(R.id.tvPolicy).text.toString()
        map["rateDTOList"] = gsonToObjectList

        addDisposable(NetWorks.editPolicy(
            map,
            object: CommDataObserver<CommonData>(this@AgencyEditPolicyAct){
                // A merchant edit closes at once. An agency edit asks whether to sync now, passing
                // the request map and the sent rate beans to the dialog listener.
                override fun onSuccess(commonData: CommonData) {
                    if (isMerchant){
                        showToast("编辑成功")
                        finish()
                    }else{
                        // 编辑机构政策提示是否同步
                        DialogUtils.showMessageDialog(
                            this@AgencyEditPolicyAct,
                            "提示",
                            "费率政策修改成功，需要进行政策同步才能生效，是否立即同步政策",
                            "取消",
                            "同步政策",
                            PolicySyncDialogListener(this@AgencyEditPolicyAct, map, dataList)
                        )
                    }
                }
            }
        ))
    }
    /**
     * Answers the sync dialog. Cancel just closes the editor. Affirm builds a PolicyMGT from the
     * request map's id and description plus the sent rates, opens AgencyAsyncPolicyAct with it
     * under "policy", then closes the editor.
     */
    class PolicySyncDialogListener(
        private val act: AgencyEditPolicyAct,
        private val params: HashMap<String, Any>,
        private val rateList: List<PolicyFeeBean>,
    ) : InfoDialog.InfoListener {
        override fun onCancel() {
            act.finish()
        }

        override fun onAffirm() {
            val p = PolicyMGT()
            p.setId(params["id"].toString()) // 政策ID
            p.setPolicyDesc(params["policyDesc"].toString()) // 政策描述
            // rateList holds the PolicyFeeBean rates, not the converted request beans.
            p.setRateDTOList(rateList)
            act.startActivity(
                Intent(act, AgencyAsyncPolicyAct::class.java)
                    .putExtra("policy", p)
            )
            act.finish()
        }
    }

    // 为空或小数位超出限制时返回true
    fun isInvalidDecimal(str: String, decimalPlaces: Int): Boolean {
        if(StringUtils.isEmpty(str)){
            return true
        }else{
            // Only the first "." counts.
            val indexOf = str.indexOf(".",0)
            // 没有小数点时不存在小数位
            if (indexOf < 0) {
                return false
            }
            // Digits after the point. Example: "0.60" with limit 4 gives 4 - 1 - 1 = 2, which is
            // valid; "0.123456" gives 8 - 1 - 1 = 6, which is over 4 and invalid. "5" has no
            // point, so it passes.
            val intervalTop = str.length - 1 - indexOf
            if (intervalTop > decimalPlaces) {
                return true
            }
            return false
        }
    }
}
