/*
 * Lets the user pick sub-agents for a reward policy and submits them either to be opened or
 * edited. On start it reads isOpen and a params map from the intent and loads agents for the
 * search text. When isOpen is true it lists only agents whose openSt is false; otherwise it lists
 * only agents whose openSt is true. Each AwardSubAgent item holds its own checked state, which row
 * clicks, the adapter's select listener and the select-all box all change. The throttled Next
 * button gathers the checked agentNo values and sends them through the open or the edit request,
 * both reusing the intent's params.
 */
package com.quadalio.hjf.ui.activity.agency.award

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.ActivityStack
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AwardSubAgent
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencySelectAwardAgentAdapter
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong

class AgencySelectNeedOpenAwardAgentAct : BaseActivity() {
    /**
     * Chooses both which agents the search keeps and which request Next sends; it is set only from
     * the intent extra, which defaults to false.
     */
    var isOpen = false
        private set
    private val subagentAdapter by lazy {
        AgencySelectAwardAgentAdapter(this)
    }
    /**
     * Holds the filtered search result; it is cleared and refilled on every successful search,
     * then handed to the adapter.
     */
    val alllistBean = mutableListOf<AwardSubAgent>()
    /**
     * The agentNo values of checked rows, rebuilt on each accepted Next click and sent as
     * orgNoList.
     */
    val selectlistBean = ArrayList<String>()
    private var cashbackType: String = ""

    /**
     * Replaced in onCreate by the caller's map; orgNoList is added to it before submit, so the
     * request carries the caller's fields plus the selection.
     */
    private var params = HashMap<String, Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_select_needopen_subagent)
        isOpen = intent.getBooleanExtra("isOpen", false)
        params = intent.getSerializableExtra("params") as HashMap<String, Any>
        // Read once here and reused as the filter of every later search.
        cashbackType = params["cashbackType"] as String
        setupViews()
        // The first search runs with whatever text the search box holds at this point as orgNo.
        searchAgents()
    }

    private fun submitSubAgentEdit() {
        params["orgNoList"] = selectlistBean
        addDisposable(NetWorks.subAgentEdit(params, object : CommDataObserver<CommonData>(this) {
            override fun onSuccess(fEEListBean: CommonData) {
                showToast("操作成功")
                // On success the AgencyOpenEditAwardAct screen is closed along with this one.
                ActivityStack.getInstance().finishActivity(AgencyOpenEditAwardAct::class.java)
                finish()
            }
        }))
    }

    private fun setupViews() {
        // 搜索
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchAgents()
            }
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling still runs after the search.
            false
        }
        // 列表
        RecyclerViewHelper.setupVerticalLayout(findViewById(R.id.recycleView))
        findViewById<RecyclerView>(R.id.recycleView).adapter = subagentAdapter

        // 注册列表项的点击事件
        subagentAdapter.setOnItemClickListener { adapter, position ->
            subagentAdapter.getItem(position).isChecked = !subagentAdapter.getItem(position).isChecked
            // Only the toggled row is rebound; the select-all box is not changed by single
            // toggles.
            subagentAdapter.notifyItemChanged(position)
        }

        subagentAdapter.selectListener = object : AgencySelectAwardAgentAdapter.OnAwardAgentSelectListener {
            override fun onSelected(position: Int, checkFEEListBean: AwardSubAgent) {
                checkFEEListBean.isChecked = !checkFEEListBean.isChecked
                subagentAdapter.notifyItemChanged(position)
            }
        }

        // 全选
        findViewById<CheckBox>(R.id.select_current).setOnCheckedChangeListener { compoundButton, isChecked ->
            for (i in subagentAdapter.getmObjects()) {
                i.isChecked = isChecked
            }
            // The whole list is redrawn because every item may have changed.
            subagentAdapter.notifyDataSetChanged()
        }

        findViewById<Button>(R.id.next).setOnClickListener(ThrottledClickListener(findViewById(R.id.next), 800, this))
    }

    class ThrottledClickListener(
        private val clickedView: View,
        private val throttleMs: Long,
        private val activity: AgencySelectNeedOpenAwardAgentAct
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            val currentTime = System.currentTimeMillis()
            val lastTime = clickedView.getViewTagLong()

            // Example with 800 ms: an accepted click at 1000 stores 1000, a click at 1500 is
            // dropped (500 is not over 800), and one at 1900 passes (900). Only accepted clicks
            // refresh the stored time, and Checkable views skip the window.
            if (currentTime - lastTime > throttleMs || clickedView is Checkable) {
                clickedView.setViewTagLong(currentTime)
                (clickedView as Button)
                // Cleared first so rows unchecked since an earlier attempt are not sent.
                activity.selectlistBean.clear()
                activity.subagentAdapter.getmObjects().forEach {
                    if (it.isChecked) {
                        activity.selectlistBean.add(it.agentNo)
                    }
                }
                // With no checked row, no request is sent and the user is only prompted.
                if (activity.selectlistBean.size > 0) {
                    if (activity.isOpen) {
                        activity.submitSubAgentOpen()
                    } else {
                        activity.submitSubAgentEdit()
                    }
                } else {
                    activity.showToast("请选择机构")
                }
            }
        }
    }

    private fun searchAgents() {
        // The query always sends fetchType 0 and an empty policyNo, and takes orgNo from the
        // search box.
        val map = HashMap<String, Any>()
        map["cashbackType"] = cashbackType
        map["fetchType"] = 0
        map["policyNo"] = ""
        map["orgNo"] = findViewById<EditText>(R.id.et_search).text.toString()
        addDisposable(NetWorks.getDirectAgentOpenSt(map, object : CommDataObserver<AwardSubAgent>(this) {
            override fun onSuccess(fEEListBeans: MutableList<AwardSubAgent>) {
                alllistBean.clear()
                fEEListBeans.forEach {
                    // Example: agents with openSt true, false and false give two rows when isOpen
                    // is true and one row when it is false.
                    if (isOpen) {
                        if (!it.openSt) {
                            alllistBean.add(it)
                        }
                    } else {
                        if (it.openSt) {
                            alllistBean.add(it)
                        }
                    }
                }
                subagentAdapter.setItems(alllistBean)
            }
        }))
    }

    private fun submitSubAgentOpen() {
        params["orgNoList"] = selectlistBean
        addDisposable(NetWorks.subAgentOpen(params, object : CommDataObserver<CommonData>(this) {
            override fun onSuccess(fEEListBean: CommonData) {
                showToast("操作成功")
                ActivityStack.getInstance().finishActivity(AgencyOpenEditAwardAct::class.java)
                finish()
            }
        }))
    }


}
