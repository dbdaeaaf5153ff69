/*
 * Lets the user pick an award policy type and a policy, loads that policy's award rules for
 * editing, and passes them on to a screen for choosing the agencies to apply them to. onCreate
 * reads the isOpen and queryType extras, then initViews sets the default type and wires the type
 * popup, the policy picker and the next button. Picking a policy starts RecyclerAutoActivity with
 * request code 126; onActivityResult hands the returned JihuoDabiao to loadRules, which fetches
 * its rules through NetWorks.cashlist into jihuoAdapter. Changing the type clears the chosen
 * policy and rules, so policy and rules always belong to the type shown.
 */
package com.quadalio.hjf.ui.activity.agency.award

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.PopupWindow

import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AwardRuleModel
import com.quadalio.hjf.common.bean.JihuoDabiao
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerAutoActivity
import com.quadalio.hjf.ui.adapter.AgencyAwardJihuoRuleAdapter
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.code.haijiefu.R
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_agency_openaward.*
import kotlinx.android.synthetic.main.drop_type_view.view.*

class AgencyOpenEditAwardAct  : BaseActivity(){

    // Holds its true default only until onCreate replaces it with the isOpen extra, which falls
    // back to false.
    private var open = true
    private var queryType = 0
    // Is compared with each new pick so that clearRules runs only when the type actually changes.
    var selectedTypeName = ""
    // Indexes awardTypeNames, where 0 is the activation type and 1 the other.
    private var selectedTypeIndex = 0

    // 激活奖励政策和达标奖励政策
    private val awardTypeNames = arrayOf("激活奖励政策", "达标奖励政策")

    private val dropAgencyView by lazy {
        LayoutInflater.from(this).inflate(R.layout.drop_type_view, null)
    }

    // Is built on first access, inside buildTypePopup, by which time initViews has already set
    // selectedTypeIndex, so the popup opens with the default type checked.
    private val dropTypeAdapter by lazy {
        StringChoiceAdapter(this, selectedTypeIndex)
    }

    // Both listeners inside buildTypePopup refer to typePopup itself; this works because they only
    // run on later clicks, after the lazy value exists.
    private val typePopup by lazy {
        buildTypePopup()
    }

    fun isOpen(): Boolean {
        return open
    }

    /**
     * 选择政策类型
     */

    private fun buildTypePopup(): PopupWindow {
        // For example, moving from index 0 to 1 changes the name and clears the selected policy
        // and rules, while tapping the current type keeps them.
        dropAgencyView.son_list.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                dropTypeAdapter.setSelectedIndex(position)
                selectedTypeIndex = position
                val typeName = awardTypeNames[position]
                if (selectedTypeName != typeName) {
                    clearRules()
                }
                selectedTypeName = typeName
                tv_agencytype.text = typeName
                typePopup.dismiss()
            }
        dropAgencyView.son_list.adapter = dropTypeAdapter
        dropTypeAdapter.setItems(awardTypeNames, selectedTypeIndex)
        val dismissView = dropAgencyView.vtype_dismiss
        // 800ms 内的重复点击不处理
        dismissView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A click counts only if more than 800 ms have passed since the time last stored on
            // the view; Checkable views skip this check.
            if (currentTimeMillis - getViewTagLong(dismissView) > 800L || dismissView is Checkable) {
                setViewTagLong(dismissView, currentTimeMillis)
                // This applies the type at selectedTypeIndex, which initViews sets from queryType.
                // Item clicks update both the adapter's selectedIndex and this field.
                val typeName = awardTypeNames[selectedTypeIndex]
                if (selectedTypeName != typeName) {
                    clearRules()
                }
                selectedTypeName = typeName
                tv_agencytype.text = typeName
                typePopup.dismiss()
            }
        }

        return createPopupWindow(dropAgencyView)
    }

    /**
     *  奖励规则列表适配器
     */
    val jihuoAdapter by lazy {
        AgencyAwardJihuoRuleAdapter(R.layout.item_set_award_jihuo, 13)
    }

    /**
     * 输入校验
     */
    private fun validateInput(): Boolean {
        // Holds the first failing message found; it stays empty only when every check passes.
        var flag = ""

        if (StringUtils.isEmpty(tv_agencytype.text.toString())) {
            flag = "请选择政策类型"
        } else if (StringUtils.isEmpty(tvPolicy.text.toString())) {
            flag = "请选择要开通的政策"
        } else {
            for (item in jihuoAdapter.getmObjects()) {
                if (StringUtils.isEmpty(item.tempAmount) || (item.tempAmount.toDoubleOrNull() ?: 0.0) <= 0) {
                    flag = "请设置激活奖励金额"
                }
            }
        }

        if (flag.isBlank()) {
            return true
        }
        showToast(flag)
        return false
    }

    /**
     * 初始化视图
     */
    private fun initViews() {
        // The title and button text depend on the isOpen extra read in onCreate.
        if (open) {
            top_view.setTitleText("批量开通政策")
        } else {
            top_view.setTitleText("批量修改政策")
            next_step.text = "选择需要编辑的机构"
        }

        /**
         * 根据queryType设置默认政策类型
         * 0: 激活奖励政策
         * 1: 达标奖励政策
         */
        if (queryType == 0) {
            // queryType=0对应激活奖励政策
            selectedTypeName = "激活奖励政策"
            selectedTypeIndex = 0
            tv_agencytype.text = "激活奖励政策"
        } else {
            // queryType=1对应达标奖励政策
            selectedTypeName = "达标奖励政策"
            // Any queryType other than 0, for example 5, also ends up on index 1.
            selectedTypeIndex = 1
            tv_agencytype.text = "达标奖励政策"
        }

        /**
         * 选择政策类型
         */
        val typeView = rlType
        typeView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(typeView) > 800L || typeView is Checkable) {
                setViewTagLong(typeView, currentTimeMillis)
                // The first click builds the popup through the lazy typePopup.
                typePopup.showAsDropDown(typeView, 0, 0, Gravity.BOTTOM)
            }
        }

        /**
         * 选择要开通的政策
         */
        val policyView = rlPolicy
        policyView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(policyView) > 800L || policyView is Checkable) {
                setViewTagLong(policyView, currentTimeMillis)
                if (StringUtils.isEmpty(tv_agencytype.text.toString())) {
                    showToast("请选择政策类型")
                } else {
                    // policyType: "0"=激活奖励政策, "1"=达标奖励政策
                    val policyType = if (tv_agencytype.text == "激活奖励政策") "0" else "1"
                    // The request code 126 must match the one checked in onActivityResult;
                    // policyType is taken from the type text shown, not from selectedTypeIndex.
                    startActivityForResult(Intent(this@AgencyOpenEditAwardAct, RecyclerAutoActivity::class.java)
                            .putExtra("class_name", "选择奖励政策")
                            .putExtra("args", policyType), 126)
                }
            }
        }

        // 奖励规则配置列表
        activeConfigRecyclerView.layoutManager = FlexboxLayoutManager(this).apply {
            // In Flexbox these values mean wrap onto new lines, a row direction and start-aligned
            // items.
            setFlexWrap(1)
            setFlexDirection(0)
            setJustifyContent(0)
        }
        activeConfigRecyclerView.adapter = jihuoAdapter

        // 下一步
        val nextView = next_step
        nextView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(nextView) > 800L || nextView is Checkable) {
                setViewTagLong(nextView, currentTimeMillis)
                if (StringUtils.isEmpty(tv_agencytype.text.toString())) {
                    showToast("请选择政策类型")
                } else if (validateInput()) {
                    // The list holds the adapter's own objects, so copying tempAmount into
                    // cashbackAmount also changes the items the adapter shows.
                    val rules: MutableList<AwardRuleModel> = mutableListOf()
                    for (item in jihuoAdapter.getmObjects()) {
                        item.cashbackAmount = item.tempAmount
                        rules.add(item)
                    }
                    val awardType = if (tv_agencytype.text == "激活奖励政策") "0" else "1"
                    val params = HashMap<String, Any?>()
                    // cashCalculateType is taken from the first rule only, and the size check
                    // skips it when the list is empty.
                    if (jihuoAdapter.getmObjects().size > 0) {
                        params["cashCalculateType"] = jihuoAdapter.getmObjects()[0].cashCalculateType
                    }
                    params["cashbackType"] = awardType
                    // The tag holds the policy number that loadRules stored after a successful
                    // fetch.
                    params["policyNo"] = tvPolicy.tag.toString()
                    params["rulePolicyList"] = rules
                    val intent = Intent(this@AgencyOpenEditAwardAct, AgencySelectNeedOpenAwardAgentAct::class.java)
                        .putExtra("params", params)
                        .putExtra("awardType", awardType)
                        .putExtra("isOpen", isOpen())
                    startActivity(intent)
                }
            }
        }
    }

    // Sends the user's org number, the chosen policy number, and "0" or "1" derived from the type
    // text; the policy text and tag are set only when the request succeeds, so a failed request
    // leaves the earlier selection in place.
    private fun loadRules(jihuoDabiao: JihuoDabiao) {
        val map = HashMap<String, String>()
        map["orgNo"] = AppConfig.userNo
        map["policyNo"] = jihuoDabiao.getPolicyNo()
        if (tv_agencytype.text == "激活奖励政策") {
            map["cashbackType"] = "0"
        } else {
            map["cashbackType"] = "1"
        }

        addDisposable(NetWorks.cashlist(map, object : CommDataObserver<AwardRuleModel>(this) {
            override fun onSuccess(awardRuleModel: List<AwardRuleModel>) {
                tvPolicy.text = jihuoDabiao.getPolicyName()
                tvPolicy.tag = jihuoDabiao.getPolicyNo()

                // 记录父级返现金额
                for (item in awardRuleModel) {
                    // Keeps each rule's fetched cashbackAmount as parentCashbackAmount before the
                    // user edits the temporary amounts.
                    item.parentCashbackAmount = item.cashbackAmount.toDouble()
                }


               // Replaces any rules loaded earlier with the new policy's list.
               jihuoAdapter.setItems(awardRuleModel)
            }
        }))
    }

    // 清空已选政策和奖励规则
    fun clearRules() {
        // An empty policy text makes validateInput require a new policy pick before the next step.
        tvPolicy.text = ""
        jihuoAdapter.clearItems()
    }

    /**
     * 创建一个从底部弹出的popupwindow
     */
    fun createPopupWindow(view: View): PopupWindow {
        // Passing focusable true and setting a background drawable with isOutsideTouchable lets a
        // touch outside the popup or the back key dismiss it.
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true
        val dw = ColorDrawable(90000000)
        popupWindow.setBackgroundDrawable(dw)
        popupWindow.isOutsideTouchable = true
        popupWindow.animationStyle = R.style.Animation_Design_BottomSheetDialog
        return popupWindow
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Responds only to the policy picker's request code and ignores cancelled results.
        if (requestCode == 126 && resultCode == RESULT_OK) {
            if (data != null) {
                val bd: Bundle? = data.getExtras()
                if (bd != null) {
                    // Reads the policy picked in RecyclerAutoActivity from the "selectAward" extra
                    // and casts it to JihuoDabiao.
                    val selectModel: JihuoDabiao = bd.getSerializable("selectAward") as JihuoDabiao
                    loadRules(selectModel)
                    LogUtil.d("Deey","选择的奖励政策=="+Gson().toJson(selectModel))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agency_openaward)
        // A missing extra means edit mode.
        open = intent.getBooleanExtra("isOpen",false)
        queryType = intent.getIntExtra("queryType", 0)
        // Runs after setContentView because the synthetic view fields it uses need the inflated
        // layout.
        initViews()
    }



}
