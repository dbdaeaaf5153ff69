/*
 * Loads one channel merchant's rate record, lets the user edit it and sends the edited rates back
 * as an update. onCreate runs initViews, which sets posChannel and attaches three adapters, and
 * then loadMerchantRates. On success, that wraps the fetched PolicyFeeBean in a PolicyCheckBean,
 * records it in policyChecks and feeListsByChannel, fills the adapters and rebuilds the fee list.
 * On submit, submitRates rebuilds from the edit adapter, filters and converts the beans, checks
 * decimal places for each rate type, and posts one update map. Submitting expects a load to have
 * succeeded first, because it reads the first converted item and feeBean.
 */
package com.quadalio.hjf.ui.activity.agency.merchantmgt

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.PolicyCheckBean
import com.quadalio.hjf.common.bean.PolicyFeeBean
import com.quadalio.hjf.common.bean.PolicyFeeNewlyParamsBean
import com.quadalio.hjf.common.bean.PolicyPersonalFee
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.threelib.retrofit.rsa.GsonUtil
import com.quadalio.hjf.ui.adapter.PolicyChannelHorizontalAdapter
import com.quadalio.hjf.ui.adapter.PolicyChannelSelectAdapter
import com.quadalio.hjf.ui.adapter.PolicyEditRecyclerAdapter
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.util.DisplayHelper
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson

class AgencyEditMerchPolicyAct : BaseActivity() {
    /**
     * Chip-style list of channels laid out by the flexbox manager in initViews; created lazily on
     * first access there.
     */
    private val channelSelectAdapter by lazy {
        PolicyChannelSelectAdapter(this)
    }
    private val channelHorizontalAdapter by lazy {
        PolicyChannelHorizontalAdapter(this)
    }
    private val feeEditAdapter by lazy {
        // Starts empty and is filled by loadMerchantRates. Its items are what buildFeeLists treats
        // as the values currently on screen.
        PolicyEditRecyclerAdapter(mutableListOf())
    }

    /**
     * Gets an entry only in loadMerchantRates, one per successful load. submitRates walks it to
     * decide which channels' fee lists are sent.
     */
    var policyChecks: MutableList<PolicyCheckBean> = mutableListOf()
    /**
     * Keyed by channelCode. mergeFeeLists stores each channel's raw feeList here, and
     * buildFeeLists then replaces the entry for oldPolicyCheckBean's channel with rebuilt beans.
     * submitRates uses !! on each lookup, so every channel in policyChecks needs an entry.
     */
    val feeListsByChannel = mutableMapOf<String, List<PolicyFeeBean>>()
    /**
     * The channel whose fees are shown in feeEditAdapter; buildFeeLists files its output under
     * this bean's channelCode.
     */
    var oldPolicyCheckBean: PolicyCheckBean = PolicyCheckBean()
    /**
     * Last record fetched. submitRates takes id, channelCode, templateNo, merchantNo and rateType
     * for the request from it.
     */
    var feeBean: PolicyFeeBean = PolicyFeeBean()
    /**
     * Set once in initViews. It decides whether the pay-wallet fields of rate type 4 are copied
     * and checked, or blanked and skipped.
     */
    private var posChannel = false
    val isPosChannel: Boolean get() = posChannel

    /**
     * initViews runs before loadMerchantRates, so posChannel is already set and the adapters are
     * attached before the response is handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_edit_policy)
        initViews()
        loadMerchantRates()
    }

    private fun initViews() {
        // True only when the client user type is "1" or "2"; any other value, including null,
        // gives false.
        posChannel = AppConfig.getClientUserType() == "1" ||
                AppConfig.getClientUserType() == "2"

        // In the flexbox library, 1 is FlexWrap.WRAP, and 0 is FlexDirection.ROW and
        // JustifyContent.FLEX_START. The chips therefore run left to right from the start edge and
        // wrap onto new rows.
        val flexboxLayoutManager = FlexboxLayoutManager(this).apply {
            setFlexWrap(1)
            setFlexDirection(0)
            setJustifyContent(0)
        }

        findViewById<RecyclerView>(R.id.cbRecyclerView).apply {
            layoutManager = flexboxLayoutManager
            adapter = channelSelectAdapter
        }

        findViewById<RecyclerView>(R.id.channelRecyclerView).apply {
            RecyclerViewHelper.setupHorizontalLayout(this)
            adapter = channelHorizontalAdapter
        }

        findViewById<RecyclerView>(R.id.feeRecyclerView).apply {
            RecyclerViewHelper.setupVerticalLayout(this)
            adapter = feeEditAdapter
        }

        findViewById<TopView>(R.id.top_view).apply {
            setTitleText("修改费率信息")
        }
        // The policy type picker is hidden and the policy name from the intent is shown read-only,
        // so only rates can be changed here.
        findViewById<Group>(R.id.policyTypeGroup).visibility = View.GONE
        findViewById<EditText>(R.id.tvPolicy).apply {
            setText(intent.getStringExtra("policyName"))
            isEnabled = false
        }

        findViewById<Button>(R.id.btnNext).apply {
            setOnClickListener {
                val now = System.currentTimeMillis()
                // The time of the last accepted click is kept in the view tag, and a click is
                // taken only when more than 800 ms have passed since then. For example, with
                // acceptance at 1000, a click at 1500 is ignored (500 ≤ 800) and leaves the tag at
                // 1000, while a click at 1900 passes (900 > 800). A view that implements Checkable
                // skips the time check.
                if (now - getViewTagLong() > 800 || this is Checkable) {
                    setViewTagLong(now)
                    submitRates()
                }
            }
        }
    }

    /**
     * Queries by the chnMerchantNo intent extra. The response becomes a checked, non-editable
     * channel entry holding that single fee bean.
     */
    private fun loadMerchantRates() {
        addDisposable(
            NetWorks.queryChlMerchRateInf(
                mapOf("chnMerchantNo" to intent.getStringExtra("chnMerchantNo")),
                object : CommDataObserver<PolicyFeeBean>(this) {
                    override fun onSuccess(t: PolicyFeeBean) {
                        feeBean = t
                        val policyCheckBean = PolicyCheckBean().apply {
                            channelCode = t.channelCode
                            isChecked = true
                            isEnable = false
                            feeList = ArrayList()
                            feeList.add(t)
                            // Relies on PolicyFeeBean being Comparable; with the one element added
                            // above, the order cannot change.
                            feeList.sort()
                        }
                        policyChecks.add(policyCheckBean)
                        // Must run before buildFeeLists, which then overwrites the raw entry
                        // stored here for the same channel with rebuilt beans.
                        mergeFeeLists()
                        channelSelectAdapter.setItems(policyChecks)
                        channelHorizontalAdapter.setItems(policyChecks)
                        oldPolicyCheckBean = policyChecks[0]
                        // The adapter has to hold the fee list before buildFeeLists, which reads
                        // feeEditAdapter.items.
                        feeEditAdapter.updateItems(oldPolicyCheckBean.feeList)
                        buildFeeLists()
                    }
                })
        )
    }

    /**
     * For each adapter item, makes a new PolicyFeeBean with a fresh PolicyPersonalFee holding only
     * the fields of that item's rateType. An item of type 2, for example, keeps creditD0Rate but
     * not aliPayRate. Items whose rateType is not 1 to 4 match no branch and are dropped. For
     * types 1 to 3, the withdraw rate and single fee are fixed at "0".
     */
    private fun buildFeeLists() {
        val newList = ArrayList<PolicyFeeBean>()
        feeEditAdapter.items.forEach { it ->
            val policyFeeBean = PolicyFeeBean()
            policyFeeBean.rateType = it.rateType
            policyFeeBean.channelCode = it.channelCode
            when (it.rateType) {
                1 -> {
                    //线下收单
                    val policyFeeRegular = PolicyPersonalFee().apply {
                        creditRate = it.rateInfoDTO.creditRate
                        debitRate = it.rateInfoDTO.debitRate
                        debitFeeMax = it.rateInfoDTO.debitFeeMax
                        nfcCreditRate = it.rateInfoDTO.nfcCreditRate
                        nfcDebitRate = it.rateInfoDTO.nfcDebitRate
                        aliPayRate = it.rateInfoDTO.aliPayRate
                        wechatRate = it.rateInfoDTO.wechatRate
                        creditQrD0Rate = it.rateInfoDTO.creditQrD0Rate
                        creditQrD0SingleFee = it.rateInfoDTO.creditQrD0SingleFee
                        debitQrD0Rate = it.rateInfoDTO.debitQrD0Rate
                        debitQrD0SingleFee = it.rateInfoDTO.debitQrD0SingleFee
                        withdrawRate = "0"
                        withdrawSingleFee = "0"
                    }

                    policyFeeBean.rateInfoDTO = policyFeeRegular
                    newList.add(policyFeeBean)
                }

                2 -> {
                    //POS收单
                    val policyFeeRegular = PolicyPersonalFee().apply {
                        creditRate = it.rateInfoDTO.creditRate
                        debitRate = it.rateInfoDTO.debitRate
                        debitFeeMax = it.rateInfoDTO.debitFeeMax
                        nfcCreditRate = it.rateInfoDTO.nfcCreditRate
                        nfcDebitRate = it.rateInfoDTO.nfcDebitRate
                        creditD0Rate = it.rateInfoDTO.creditD0Rate
                        creditD0SingleFee = it.rateInfoDTO.creditD0SingleFee
                        debitD0Rate = it.rateInfoDTO.debitD0Rate
                        debitD0SingleFee = it.rateInfoDTO.debitD0SingleFee
                        withdrawRate = "0"
                        withdrawSingleFee = "0"
                    }

                    policyFeeBean.rateInfoDTO = policyFeeRegular
                    newList.add(policyFeeBean)
                }

                3 -> {
                    val policyFeeRegular = PolicyPersonalFee().apply {
                        creditEposRate = it.rateInfoDTO.creditEposRate
                        debitEposRate = it.rateInfoDTO.debitEposRate
                        creditEposD0Rate = it.rateInfoDTO.creditEposD0Rate
                        creditEposD0SingleFee = it.rateInfoDTO.creditEposD0SingleFee
                        debitEposD0Rate = it.rateInfoDTO.debitEposD0Rate
                        debitEposD0SingleFee = it.rateInfoDTO.debitEposD0SingleFee
                        withdrawRate = "0"
                        withdrawSingleFee = "0"
                    }

                    policyFeeBean.rateInfoDTO = policyFeeRegular
                    newList.add(policyFeeBean)

                }

                4 -> {
                    val policyFeeRegular = PolicyPersonalFee().apply {
                        pfWalletPubWdRate = it.rateInfoDTO.pfWalletPubWdRate
                        pfWalletPubWdSingleFee = it.rateInfoDTO.pfWalletPubWdSingleFee
                        pfWalletPriWdRate = it.rateInfoDTO.pfWalletPriWdRate
                        pfWalletPriWdSingleFee = it.rateInfoDTO.pfWalletPriWdSingleFee

                        // Outside a POS channel the pay-wallet fields are set to empty strings.
                        // The type 4 check in submitRates tests them only when isPosChannel, so
                        // these blanks never trip the empty-is-invalid rule of hasTooManyDecimals.
                        if (isPosChannel) {
                            payWalletPubWdRate = it.rateInfoDTO.payWalletPubWdRate
                            payWalletPubWdSingleFee = it.rateInfoDTO.payWalletPubWdSingleFee
                            payWalletPriWdRate = it.rateInfoDTO.payWalletPriWdRate
                            payWalletPriWdSingleFee = it.rateInfoDTO.payWalletPriWdSingleFee
                        } else {
                            payWalletPubWdRate = ""
                            payWalletPubWdSingleFee = ""
                            payWalletPriWdRate = ""
                            payWalletPriWdSingleFee = ""
                        }

                        rewardWalletPriWdRate = it.rateInfoDTO.rewardWalletPriWdRate
                        rewardWalletPriWdSingleFee = it.rateInfoDTO.rewardWalletPriWdSingleFee
                        rewardWalletPubWdRate = it.rateInfoDTO.rewardWalletPubWdRate
                        rewardWalletPubWdSingleFee = it.rateInfoDTO.rewardWalletPubWdSingleFee
                    }

                    policyFeeBean.rateInfoDTO = policyFeeRegular
                    newList.add(policyFeeBean)
                }

            }

        }
        // The rebuilt list, even when empty, replaces whatever was stored for this channel.
        val channelCode = oldPolicyCheckBean.channelCode
        feeListsByChannel[channelCode] = newList
    }

    /**
     * Puts each check's feeList object into the map under its channelCode; a later check with the
     * same code overwrites an earlier one.
     */
    private fun mergeFeeLists() {
        policyChecks.forEach {
            feeListsByChannel[it.channelCode] = it.feeList
        }
    }

    private fun submitRates() {
        // Rebuild from the adapter's current items first, so values edited on screen replace the
        // raw list stored for oldPolicyCheckBean's channel. Each rebuilt bean gets a fresh
        // rateInfoDTO plus the item's rateType and channelCode; its other fields keep what
        // PolicyFeeBean() starts with.
        buildFeeLists()
        val newList = ArrayList<PolicyFeeBean>()
        // An item is kept when isNewRate is false, or when both isNewRate and isNewRate_ADD are
        // true. Items with isNewRate true and isNewRate_ADD false are left out.
        policyChecks.forEach {
            feeListsByChannel[it.channelCode]!!.forEach { item ->
                item.rateInfoDTO = item.rateInfoDTO
                if (!item.isNewRate) {
                    newList.add(item)
                } else {
                    if (item.isNewRate_ADD) {
                        newList.add(item)
                    }
                }
            }
        }

        // Round-trips through JSON to turn the PolicyFeeBean list into PolicyFeeNewlyParamsBean
        // objects. Fields carry over by their JSON names.
        val gsonParam = Gson().toJson(newList)
        val chnMerchInfAddBeans =
            GsonUtil.gsonToObjectList(gsonParam, PolicyFeeNewlyParamsBean::class.java)

        // 校验全部费率，遇到第一个错误时提示并返回
        chnMerchInfAddBeans.find {
            var errStr = ""
            // The message starts with the channel name and then the section label. In each branch
            // the first field that fails adds its own text, and if none fails errStr is reset to
            // "" so no toast is shown. For example, with type 1, creditRate "0.60" and debitRate
            // "0.12345", the credit check passes, the debit check fails with 5 decimals, and the
            // message ends with the debit text. An empty field also fails its check.
            errStr += DisplayHelper.getChannelName(it.channelCode)
            when (it.rateType) {
                1 -> {
                    errStr += "线下收单"

                    if (hasTooManyDecimals(it.rateInfoDTO.creditRate, 4))
                        errStr += "银联标准(贷)费率支持4位小数"
                    else if (hasTooManyDecimals(it.rateInfoDTO.debitRate, 4)) {
                        errStr += "银联标准(借)费率支持4位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.debitFeeMax, 2)) {
                        errStr += "的银联标准封顶(借)支持2位小数！"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.nfcCreditRate, 4)) {
                        errStr += "银联云闪付(贷)费率支持4位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.nfcDebitRate, 4)) {
                        errStr += "银联云闪付(借)费率支持4位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.wechatRate, 4)) {
                        errStr += "微信费率支持4位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.aliPayRate, 4)) {
                        errStr += "支付宝费率支持4位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.creditQrD0Rate, 4)) {
                        errStr += "D0费率(贷)支持4位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.creditQrD0SingleFee, 2)) {
                        errStr += "D0单笔(贷)支持2位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.debitQrD0Rate, 4)) {
                        errStr += "D0费率(借)支持4位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.debitQrD0SingleFee, 2)) {
                        errStr += "D0单笔(借)支持2位小数"
                    } else errStr = ""

                }


                2 -> {
                    errStr += "POS收单"

                    if (hasTooManyDecimals(it.rateInfoDTO.creditRate, 4))
                        errStr += "银联标准(贷)费率支持4位小数"
                    else if (hasTooManyDecimals(it.rateInfoDTO.debitRate, 4)) {
                        errStr += "银联标准(借)费率支持4位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.debitFeeMax, 2)) {
                        errStr += "的银联标准封顶(借)支持2位小数！"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.nfcCreditRate, 4)) {
                        errStr += "银联云闪付(贷)费率支持4位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.nfcDebitRate, 4)) {
                        errStr += "银联云闪付(借)费率支持4位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.creditD0Rate, 4)) {
                        errStr += "D0费率(贷)支持4位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.creditD0SingleFee, 2)) {
                        errStr += "D0单笔(贷)支持2位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.debitD0Rate, 4)) {
                        errStr += "D0费率(借)支持4位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.debitD0SingleFee, 2)) {
                        errStr += "D0单笔(借)支持2位小数"
                    } else errStr = ""
                }

                3 -> {
                    errStr += "无卡费率"

                    if (hasTooManyDecimals(it.rateInfoDTO.creditEposRate, 4))
                        errStr += "无卡费率(贷)费率支持4位小数"
                    else if (hasTooManyDecimals(it.rateInfoDTO.debitEposRate, 4)) {
                        errStr += "无卡费率(借)费率支持4位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.creditEposD0Rate, 4)) {
                        errStr += "无卡D0费率(贷)支持4位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.creditEposD0SingleFee, 2)) {
                        errStr += "无卡D0单笔(贷)支持2位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.debitEposD0Rate, 4)) {
                        errStr += "无卡D0费率(借)支持4位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.debitEposD0SingleFee, 2)) {
                        errStr += "无卡D0单笔(借)支持2位小数"
                    } else errStr = ""
                }

                4 -> {
                    errStr += "机构出款设置"

                    if (hasTooManyDecimals(it.rateInfoDTO.pfWalletPubWdRate, 4)) {
                        errStr += "对公提现税率支持4位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.pfWalletPubWdSingleFee, 2)) {
                        errStr += "对公提现单笔费用支持2位小数！"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.pfWalletPriWdRate, 4)) {
                        errStr += "对私提现税率支持4位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.pfWalletPriWdSingleFee, 2)) {
                        errStr += "对私提现单笔费用支持2位小数"
                    } else if (isPosChannel && hasTooManyDecimals(it.rateInfoDTO.payWalletPubWdRate, 4)) {
                        errStr += "对公代付税率支持4位小数"
                    } else if (isPosChannel && hasTooManyDecimals(it.rateInfoDTO.payWalletPubWdSingleFee, 2)) {
                        errStr += "对公代付单笔费用支持2位小数"
                    } else if (isPosChannel && hasTooManyDecimals(it.rateInfoDTO.payWalletPriWdRate, 4)) {
                        errStr += "对私代付税率支持4位小数"
                    } else if (isPosChannel && hasTooManyDecimals(it.rateInfoDTO.payWalletPriWdSingleFee, 2)) {
                        errStr += "对私代付单笔费用支持2位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.rewardWalletPubWdRate, 4)) {
                        errStr += "对公返现提现税率支持4位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.rewardWalletPubWdSingleFee, 2)) {
                        errStr += "对公返现提现单笔费用支持2位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.rewardWalletPriWdRate, 4)) {
                        errStr += "对私返现提现税率支持4位小数"
                    } else if (hasTooManyDecimals(it.rateInfoDTO.rewardWalletPriWdSingleFee, 2)) {
                        errStr += "对私返现提现单笔费用支持2位小数"
                    } else errStr = ""
                }

            }
            if (errStr.isNotBlank()) {
                showToast(errStr.toString())
                return
            }

            false
        }

        // The identifying fields come from feeBean, not from the edited list. Only rateInfoDTO
        // reflects the user's edits.
        val map = hashMapOf<String, Any?>().apply {
            put("id", feeBean.id)
            put("channelCode", feeBean.channelCode)
            put("templateNo", feeBean.templateNo)
            put("merchantNo", feeBean.merchantNo)
            put("rateType", feeBean.rateType)
            // Only the first converted item's rateInfoDTO is sent; id, channelCode, templateNo,
            // merchantNo and rateType come from the bean loaded in loadMerchantRates.
            put("rateInfoDTO", chnMerchInfAddBeans[0].rateInfoDTO)
        }

        addDisposable(
            NetWorks.chlMerchRateInfUpdate(map, object : CommDataObserver<CommonData>(this) {
                // Shows a success toast and closes the screen; nothing is returned to the caller.
                override fun onSuccess(t: CommonData) {
                    showToast("编辑成功")
                    finish()
                }

            })
        )
    }

    /**
     * Returns true for an empty string, as judged by StringUtils.isEmpty. Otherwise it returns
     * true only when a dot is present and more than maxDecimals characters follow the first dot.
     * Examples: "0.12345" with 4 gives 7−1−1=5 > 4, so true; "0.6" gives 1, so false; "12" has no
     * dot, so false.
     */
    fun hasTooManyDecimals(str: String, maxDecimals: Int): Boolean {
        return if (!StringUtils.isEmpty(str)) {
            val dotIndex = str.indexOf(".")
            dotIndex >= 0 && str.length - 1 - dotIndex > maxDecimals
        } else {
            //判空
            true
        }
    }
}
