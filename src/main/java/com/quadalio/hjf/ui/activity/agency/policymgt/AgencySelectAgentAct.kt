/*
 * Shows a checkable list of sub-agents for the "id" extra and returns the checked ones to the
 * caller as a result. loadSubAgents fetches the list from the network, saves it to the local
 * store, builds display copies in filteredList and collects the distinct "policyNo-policyName"
 * labels. The filter popup passes name, number and policy number to the local store, and its
 * policy field opens a second popup built from policyNoList. Agents marked "1" in markPolicySame
 * are kept in defaultSelected, start checked, and are added back after every filter. The "next"
 * button gathers every checked item and finishes the activity.
 */
package com.quadalio.hjf.ui.activity.agency.policymgt

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.Checkable
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.PolicySubAgent
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.database.greenDao.db.PolicySubAgentStore
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencySelectSubagentAdapter
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.quadalio.hjf.ui.view.TopView

class AgencySelectAgentAct : BaseActivity() {

    /**
     * Local store that receives the fetched agents and answers the filter searches.
     */
    val greenDaoManager by lazy { PolicySubAgentStore(this) }
    private val dropView: View by lazy { LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_selectagent, null) }
    private val dropAgencyView: View by lazy { LayoutInflater.from(this).inflate(com.code.haijiefu.R.layout.drop_type_view, null) }
    private val dropPopup: PopupWindow by lazy { createDropPopup() }
    private var adapter: StringChoiceAdapter? = null
    /**
     * Index handed to the policy list adapter as its initial selection when that popup is first
     * built.
     */
    private var selectedIndex = 0
    private val agencyPopup: PopupWindow by lazy { createAgencyPopup() }
    private val subagentAdapter: AgencySelectSubagentAdapter by lazy { AgencySelectSubagentAdapter(this) }
    val subAgentList: MutableList<PolicySubAgent> = mutableListOf()
    val policyNoList: MutableList<String> = mutableListOf()

    /**
     * Items currently shown in the list. filterSubAgents replaces this reference with the search
     * result.
     */
    var filteredList :MutableList<PolicySubAgent> = mutableListOf()


    /**
     * Rebuilt on each press of "next" from the adapter's checked items.
     */
    val checkedAgents: ArrayList<PolicySubAgent> = arrayListOf()
    /**
     * Copies of the agents marked "1", appended to every filter result.
     */
    val defaultSelected: ArrayList<PolicySubAgent> = arrayListOf()


    // 防止重复点击
    private inline fun <T : View> T.setOnSingleClickListener(time: Long = 800, crossinline block: (T) -> Unit) {
        // The view tag holds the time of the last accepted click. With time 800 and an accepted
        // click at 1000, a click at 1500 (gap 500) is ignored, while one at 1900 (gap 900) runs.
        // Checkable views always pass.
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(this) > time || this is Checkable) {
                setViewTagLong(this, currentTimeMillis)
                block(this)
            }
        }
    }


    private fun createAgencyPopup(): PopupWindow {

        adapter = StringChoiceAdapter(this, selectedIndex)
        dropAgencyView.findViewById<ListView>(R.id.son_list).setOnItemClickListener { adapterView, view, i, l ->
            adapter?.setSelectedIndex(i)
            // Fills the filter popup's policy field with the chosen "policyNo-policyName" label.
            // filterSubAgents later reads it back from there.
            dropView.findViewById<TextView>(R.id.etpolicyNo).text = policyNoList[i]
            if (agencyPopup.isShowing) {
                agencyPopup.dismiss()
            }
        }
        dropAgencyView.findViewById<ListView>(R.id.son_list).adapter = adapter

        // The items come from policyNoList as it is when this popup is first created, which
        // happens on the first tap of the policy field.
        adapter?.setItems(policyNoList.toTypedArray(), selectedIndex)
        /*关闭*/
        dropAgencyView.findViewById<View>(R.id.vtype_dismiss).setOnSingleClickListener { agencyPopup.dismiss() }

        val pop = PopupWindow(dropAgencyView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
        pop.animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
        pop.isFocusable = true
        pop.isTouchable = true
        pop.setBackgroundDrawable(ColorDrawable(90000000))
        pop.isOutsideTouchable = true
        return pop
    }


    private fun createDropPopup(): PopupWindow {
        // 关闭按钮事件
        dropView.findViewById<View>(R.id.v_dismiss).setOnSingleClickListener {
            dropPopup.dismiss()
        }
        dropView.findViewById<Button>(R.id.affirm).setOnSingleClickListener {

            val name = dropView.findViewById<EditText>(R.id.etName).text.toString()
            val no = dropView.findViewById<EditText>(R.id.etNo).text.toString()
            val policyNoText = dropView.findViewById<TextView>(R.id.etpolicyNo).text.toString()

            filterSubAgents()
            dropPopup.dismiss()
        }
        dropView.findViewById<Button>(R.id.cancel).setOnSingleClickListener {
            dropPopup.dismiss()
        }
        // Toggles the policy list under the field: a tap while it is open closes it.
        dropView.findViewById<TextView>(R.id.etpolicyNo).setOnSingleClickListener {
            if (agencyPopup.isShowing) {
                agencyPopup.dismiss()
            } else {
                agencyPopup.showAsDropDown(it, 0, 0, Gravity.BOTTOM)
            }
        }
        val popup = PopupWindow(dropView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
        popup.isFocusable = true
        popup.isTouchable = true
        popup.setBackgroundDrawable(ColorDrawable(90000000))
        popup.isOutsideTouchable = true
        popup.animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
        return popup
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_select_subagent)
        initListeners()
        loadSubAgents()
    }

    private fun initListeners() {

        // The top bar's submit action opens the filter popup under the top bar.
        findViewById<TopView>(R.id.top_view).setOkSubmitOnclick { dropPopup.showAsDropDown(findViewById<TopView>(R.id.top_view), 0, 0, Gravity.BOTTOM) }
        findViewById<RecyclerView>(R.id.recycleView).apply {
            RecyclerViewHelper.setupVerticalLayout(this)
            adapter = subagentAdapter
            subagentAdapter.setOnItemClickListener { viewHolder, position ->
                subagentAdapter.getItem(position).isChecked = !subagentAdapter.getItem(position).isChecked
                subagentAdapter.notifyItemChanged(position)

            }
            subagentAdapter.selectListener = object : AgencySelectSubagentAdapter.OnSubagentSelectListener {
                override fun onSelected(position: Int, item: PolicySubAgent) {
                    item.isChecked = !item.isChecked
                    subagentAdapter.notifyItemChanged(position)

                }
            }
        }


        /**
         * 设置全选
         */
        val checkBox = findViewById<CheckBox>(R.id.select_current)
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                subagentAdapter.getmObjects().forEach {
                    it.isChecked = true
                }
            } else {
                subagentAdapter.getmObjects().forEach {
                    // Clearing "select all" unchecks only the agents not marked "1", so the
                    // default ones stay checked.
                    it.isChecked = it.markPolicySame == "1"
                }
            }
            subagentAdapter.notifyDataSetChanged()

        }
        findViewById<Button>(R.id.next).setOnSingleClickListener {
            checkedAgents.clear()
            subagentAdapter.getmObjects().forEach {
                if (it.isChecked) {
                    checkedAgents.add(it)
                }
            }
            // When nothing is checked the button does nothing and the activity stays open.
            if (checkedAgents.size > 0) {
                val intent = Intent()
                val bundle = Bundle()
                // The checked agents are returned under "agentList" and read by the caller from
                // the result intent.
                bundle.putSerializable("agentList", checkedAgents)
                intent.putExtras(bundle)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun loadSubAgents() {

        // getStringExtra returns null when the extra is absent, so the request then carries a null
        // "id".
        val paramsMap = mapOf("id" to intent.getStringExtra("id"))
        addDisposable(NetWorks.getSubOrgList(paramsMap, object : CommDataObserver<PolicySubAgent>(this@AgencySelectAgentAct) {
            override fun onSuccess(data: MutableList<PolicySubAgent>) {

                // Appends to the list already held, and the store is then refilled with that whole
                // list.
                subAgentList.addAll(data)
                greenDaoManager.replaceAll(subAgentList)
                data.forEach {

                    // Checked flags are set on a clone, so the entries in subAgentList and the
                    // store keep their own flag.
                    val agent = it.clone()
                    if (it.markPolicySame=="1"){
                        defaultSelected.add(agent)
                        agent.isChecked = true
                    }else{
                        agent.isChecked = false

                    }
                    filteredList.add(agent)

                    // all is true on an empty list, so the first label is always added. Later
                    // labels are added only if no identical "policyNo-policyName" string is
                    // already present.
                    if (policyNoList.all { item ->
                            item !=  (it.policyNo+"-"+it.policyName)
                        }){
                        policyNoList.add(agent.policyNo+"-"+agent.policyName)
                    }
                }
                subagentAdapter.setItems(filteredList)
            }
        }))
    }

    private fun filterSubAgents() {

        // Unchecks "select all" before the items are cleared. Its listener runs only if it was
        // checked, and then it acts on the old items.
        findViewById<CheckBox>(R.id.select_current).isChecked=false
        subagentAdapter.clearItems()
        filteredList.clear()

        val name = dropView.findViewById<EditText>(R.id.etName).text.toString()
        val no = dropView.findViewById<EditText>(R.id.etNo).text.toString()
        val policyNoText = dropView.findViewById<TextView>(R.id.etpolicyNo).text.toString()

        var policyNo = policyNoText
        if (policyNoText.isNotEmpty()){
            // Keeps the text before the first dash, so the label "A1-Car" searches for "A1". An
            // empty field is passed through as it is.
            policyNo = policyNoText.split("-")[0]
        }
        filteredList = greenDaoManager.searchPolicySubAgents(name, no, policyNo)
        LogUtil.log("筛选后的长度：${filteredList.size}")
        //需要去除默认的所属投保单
        val iterator = filteredList.iterator()

        // Drops the store's copies of agents marked "1", because defaultSelected supplies them
        // with their checked state.
        while (iterator.hasNext()){
            if (iterator.next().markPolicySame=="1"){
                iterator.remove()
            }
        }
        // The defaults are appended after the filtered agents, so they appear at the end whatever
        // the filter matched.
        defaultSelected.forEach {
            filteredList.add(it)
        }
        subagentAdapter.setItems(filteredList)
    }
}
