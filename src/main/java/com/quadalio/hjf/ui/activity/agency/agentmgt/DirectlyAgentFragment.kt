/*
 * Shows a paged agent list loaded from NetWorks.orgUseragentPage into AgencyDirectlyAgentAdapter.
 * It filters by org name and sort order from the host activity's search callbacks, and by policy
 * and check status picked in two popups. A filter change, pull-to-refresh, resume or RESULT_OK
 * result all go through reloadAgentList. That call closes the popups, returns to page 1, clears
 * the adapter and fetches again. Load-more moves pageNo forward until it reaches totalPage, and an
 * error moves it back. initView must assign agentAdapter before any reload runs.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseFragment
import com.quadalio.hjf.common.bean.AgentMGT
import com.quadalio.hjf.common.bean.AgentMGTBean
import com.quadalio.hjf.common.bean.PolicyModel
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyDirectlyAgentAdapter
import com.quadalio.hjf.ui.adapter.PolicyAdapter
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.quadalio.hjf.ui.view.FrameEmptyLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class DirectlyAgentFragment : BaseFragment(), OnRefreshLoadMoreListener, AgentSearchCallback {
    /**
     * Starting selected index for both popup adapters; nothing here changes it.
     */
    private var selectedPosition = 0
    /**
     * Page count from the last successful response; onLoadMore compares it with pageNo.
     */
    private var totalPage: Int = 0
    private lateinit var agentAdapter : AgencyDirectlyAgentAdapter
    private lateinit var authStateAdapter: StringChoiceAdapter

    private  var dropTypeAdapter: PolicyAdapter? = null
    /**
     * Row order here is the order the auth popup shows, and the click handler maps each label to a
     * checkStatus value.
     */
    private val authStateLabels: Array<String> = arrayOf("全部", "入网成功", "审核中", "驳回")

    /**
     * Both popups inflate drop_type_view as separate instances, so son_list and vtype_dismiss are
     * looked up in each one.
     */
    private val authStateViewLazy = lazy {
        LayoutInflater.from(activity).inflate(com.code.haijiefu.R.layout.drop_type_view, null)
    }

    private val authStateWindowLazy = lazy {
        createAuthStateWindow()
    }


    private val policyList = mutableListOf<PolicyModel>()
    private val dropTypeViewLazy = lazy {
        LayoutInflater.from(activity).inflate(com.code.haijiefu.R.layout.drop_type_view, null)
    }

    private val dropTypeWindowLazy = lazy {
        createDropTypeWindow()
    }

    /**
     * Reading either window builds it on first access. reloadAgentList reads both, so the first
     * reload creates both popups and assigns authStateAdapter.
     */
    internal val dropTypeWindow: PopupWindow by dropTypeWindowLazy


    internal val authStateWindow: PopupWindow by authStateWindowLazy
    private  val dropTypeView by dropTypeViewLazy
    private val authStateView by authStateViewLazy

    /**
     * Query state sent by loadAgentPage. pageNo starts at 1, orgName and orderBy come from the
     * search callbacks, and ratePolicyId and checkStatus come from the popups.
     */
    private var pageNo : Int = 1
    private var orgName : String = ""
    private var orderBy : String = "51"
    private var ratePolicyId : String = ""
    private var checkStatus : String = ""

    /**
     * Called by every filter change and refresh so that a new query never adds rows to results
     * from the old one.
     */
    private fun reloadAgentList(
    ) {
        dropTypeWindow.run {
            if (this.isShowing) {
                this.dismiss()
            }
        }

        authStateWindow.run {
            if (this.isShowing) {
                this.dismiss()
            }
        }
        // With pageNo at 1, the next success calls setItems instead of addItems.
        // setNoMoreData(false) turns load-more back on after an earlier end of list.
        pageNo  = 1
        agentAdapter.clearItems()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(false)
        loadAgentPage()
    }


    /**
     * Builds the policy popup from policyList and sets dropTypeAdapter, which loadPolicies then
     * refreshes when its response arrives.
     */
    private fun createDropTypeWindow(): PopupWindow {
        dropTypeAdapter = PolicyAdapter(activity,selectedPosition)
        // position indexes policyList directly because the adapter holds that same list. Position
        // 0 is the leading entry with an empty id, so picking it clears the policy filter.
        dropTypeView.findViewById<ListView>(R.id.son_list).setOnItemClickListener { _, _, position, _ ->
            dropTypeAdapter?.setSelectedIndex(position)
            requireView().findViewById<TextView>(R.id.tv_active_policy).text = policyList[position].policyDesc
            ratePolicyId = policyList[position].id
            reloadAgentList()
        }
        dropTypeView.findViewById<ListView>(R.id.son_list).adapter = dropTypeAdapter
        // Shows whatever policies have already arrived when the popup is first built.
        dropTypeAdapter!!.setItems(policyList,selectedPosition)


        dropTypeView.findViewById<View>(R.id.vtype_dismiss).setOnClickListener(DropTypeDismissListener(dropTypeView.findViewById<View>(R.id.vtype_dismiss),800,this))
        return PopupWindow(dropTypeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
            isFocusable = true
            isTouchable = true//设置popupWindow可点击
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true//设置popupWindow外部可点击
        }
    }


    /**
     * Assigns the lateinit authStateAdapter, so nothing may use that adapter before
     * authStateWindow is first read.
     */
    private fun createAuthStateWindow(): PopupWindow {
        authStateAdapter = StringChoiceAdapter(activity,selectedPosition)
        authStateView.findViewById<ListView>(R.id.son_list).setOnItemClickListener { _, _, position, _ ->
            authStateAdapter.setSelectedIndex(position)
            var tv = requireView().findViewById<TextView>(R.id.tv_authstatus)
            // Any choice makes the header bold; nothing here resets it.
            boldTextView(tv)
            requireView().findViewById<TextView>(R.id.tv_authstatus).text = authStateLabels[position]
            // The header first shows the chosen label and the filter code follows it. For example,
            // row 2 sends checkStatus "4". The 全部 row puts back the header text 入网状态 and sends an
            // empty checkStatus.
            when(authStateLabels[position]){
                "全部" -> {
                    requireView().findViewById<TextView>(R.id.tv_authstatus).text = "入网状态"
                    checkStatus = ""
                }
                "入网成功" -> {
                    checkStatus = "3"
                }
                "审核中" -> {
                    checkStatus = "4"
                }
                "驳回" -> {
                    checkStatus = "5"
                }
                else -> {

                }
            }

            reloadAgentList()
        }
        authStateView.findViewById<ListView>(R.id.son_list).adapter = authStateAdapter
        authStateAdapter.setItems(authStateLabels,selectedPosition)
        authStateView.findViewById<View>(R.id.vtype_dismiss).setOnClickListener(AuthStateDismissListener(authStateView.findViewById<View>(R.id.vtype_dismiss),800,this))
        return PopupWindow(authStateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            isTouchable = true//设置popupWindow可点击
            setBackgroundDrawable(ColorDrawable(90000000))
            isOutsideTouchable = true//设置popupWindow外部可点击
            animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog
        }
    }

    /**
     * Fetches the policy list with no parameters and rebuilds policyList from it.
     */
    private fun loadPolicies(){
        val params = mapOf<String, Any>()
        addDisposable(NetWorks.listOwnerPolicy(params, object : CommDataObserver<PolicyModel>(activity) {
            override fun onSuccess(policyList: MutableList<PolicyModel>) {
                this@DirectlyAgentFragment.policyList.clear()
                // Adds a leading entry with an empty id before the fetched policies, so list
                // positions are one higher than in the response.
                this@DirectlyAgentFragment.policyList.add(PolicyModel().apply { id = "";policyDesc = "全部" })
                this@DirectlyAgentFragment.policyList.let { policyList.forEach { item ->
                    this@DirectlyAgentFragment.policyList.add(item)
                } }
                // Does nothing if the policy popup has not been built yet; createDropTypeWindow
                // reads policyList when it is built.
                dropTypeAdapter?.setItems(this@DirectlyAgentFragment.policyList, selectedPosition)
            }

        }))
    }



    /**
     * Requests page pageNo with the current filters. It sets or appends rows, and updates the
     * empty, content and error states.
     */
    private  fun loadAgentPage(
    ){
        // Every value is sent as a string, with 20 rows per page, queryMethod "1" and an empty
        // orgNo.
        val params = hashMapOf("pageNo" to "${pageNo}", "pageSize" to "20")
        params["queryMethod"] = "1"
        params["orgName"] = orgName
        params["orgNo"] = ""
        params["orderBy"] = orderBy
        params["ratePolicyId"] = ratePolicyId
        params["checkStatus"] = checkStatus


        addDisposable(NetWorks.orgUseragentPage(params, object : CommDataObserver<AgentMGTBean>(activity) {
            override fun onSuccess(agentMGTBean : AgentMGTBean) {
                totalPage = agentMGTBean.totalPage

                // An empty rows list shows the empty state and leaves the adapter's items as they
                // were.
                if (agentMGTBean.rows.size > 0) {
                    requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showContent()
                    when {
                        // Pages after the first are appended; page 1 replaces the list.
                        pageNo > 1 -> agentAdapter.addItems(agentMGTBean.rows)
                        else -> agentAdapter.setItems(agentMGTBean.rows)
                    }
                } else {
                    requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showEmpty()
                }
            }
            override fun onComplete() {
                super.onComplete()
                // Ends both refresh indicators once the request finishes.
                disableSmartRefresh()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Moves the page counter back so the next load-more asks for the same page again:
                // a failed page 3 leaves pageNo at 2.
                if (pageNo > 1) {
                    pageNo--
                }
                // The error view appears only when no rows are on screen, so a failed load-more
                // keeps the list already shown.
                if (agentAdapter.items.size <= 0) {
                    requireView().findViewById<FrameEmptyLayout>(R.id.frameEmptyLaout).showError()
                }
                disableSmartRefresh()
            }
        }))

    }


    private fun boldTextView(topTextView: TextView?) {
        setTextBoldState(topTextView, true)
    }
    /**
     * Sets fake bold on the view's paint and asks for a redraw; any throwable is caught and
     * ignored.
     */
    private fun setTextBoldState(textView: TextView?, boldness: Boolean) {
        try {
            textView?.let {
                val paint = it.paint
                if (paint != null) {
                    paint.isFakeBoldText = boldness
                }
                // postInvalidate schedules the redraw from any thread.
                it.postInvalidate()
            }
        } catch (e: Throwable) {
        }
    }


    /**
     * Ends both the refresh and load-more animations, passing false to each finish call.
     */
    private fun disableSmartRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(false)
    }

    /**
     * Called by the host activity, which initView registers through iScreenListener.
     */
    override fun onOrderByChanged(value: String) {
        this.orderBy = value
        reloadAgentList()
    }

    override fun onOrgNameChanged(value: String) {
        this.orgName = value
        reloadAgentList()
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadAgentList()
    }


    /**
     * Asks for another page only while pages remain. With totalPage 3 and pageNo 2 it loads page
     * 3. With pageNo 3 it ends load-more and marks that there is no more data.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (totalPage > pageNo) {
            pageNo++
            loadAgentPage()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(true)
        }
    }

    /**
     * Reloads on RESULT_OK for any request code, which covers both the add and edit screens opened
     * with code 127.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode ==   Activity.RESULT_OK -> reloadAgentList()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the fragment resumes, so the first resume also builds both popups.
        reloadAgentList()
    }

    /**
     * Sets up the views and listeners, assigns agentAdapter and starts the policy fetch.
     * agentAdapter must exist before reloadAgentList runs.
     */
    override fun initView() {
        loadPolicies()
        (activity as AgencyAgentMGTByRegionAct).iScreenListener = this
        agentAdapter = AgencyDirectlyAgentAdapter(activity!!)
        requireView().findViewById<Button>(R.id.recycler_btn_next).setText("新增团队")
        requireView().findViewById<Button>(R.id.recycler_btn_next).setVisibility(View.VISIBLE)
        // The add button uses the 800 ms click throttle and passes this fragment so the screen it
        // opens returns its result here.
        requireView().findViewById<Button>(R.id.recycler_btn_next).setOnClickListener(AddAgentClickListener(requireView().findViewById<Button>(R.id.recycler_btn_next),800,this))
        RecyclerViewHelper.setupVerticalLayout(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        RecyclerViewHelper.setupMaterialHeader(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh))
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = agentAdapter

        // Rows with checkStatus "5" or "4" open the edit screen for result when clientUserType is
        // "2". All other rows open the detail screen without expecting a result.
        agentAdapter.setOnItemClickListener { _, position ->
            val checkStatus = (agentAdapter.getItem(position)as AgentMGT).checkStatus
            if ((checkStatus == "5" || checkStatus == "4") && AppConfig.clientUserType == "2") {
                startActivityForResult(
                    Intent(activity, AgencyEditAgentAct::class.java)
                        .putExtra("agentNo",(agentAdapter.getItem(position) as AgentMGT).id)
                    ,127)
            }else{
                // The detail screen gets the row's orgType and agentNo, and gets feizhishu as true
                // whenever clientUserType is not "2".
                startActivity(
                    Intent(activity, AgencyAgenctDetailByRegion::class.java)
                        .putExtra("feizhishu",AppConfig.clientUserType != "2")
                        .putExtra("orgType",(agentAdapter.getItem(position) as AgentMGT).orgType)
                        .putExtra("isDirect",true)
                        .putExtra("agentNo",(agentAdapter.getItem(position) as AgentMGT).agentNo)
                )
            }
        }

        // Each popup opens under its own header text view, and both use the 800 ms throttle.
        requireView().findViewById<TextView>(R.id.tv_authstatus).setOnClickListener(
            AuthStateShowListener(requireView().findViewById<TextView>(R.id.tv_authstatus),800,this)
        )

        requireView().findViewById<TextView>(R.id.tv_active_policy).setOnClickListener(
            DropTypeShowListener(requireView().findViewById<TextView>(R.id.tv_active_policy),800,this)
        )

    }

    override fun getLayoutId() = com.code.haijiefu.R.layout.fragment_agent_manage_directly
}
