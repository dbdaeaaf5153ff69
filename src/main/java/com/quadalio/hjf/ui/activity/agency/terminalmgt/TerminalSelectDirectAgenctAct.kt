/*
 * Lets the user pick an agent from a paged, name-searchable list and returns it to the calling
 * activity. setupViews wires up the list and sets three triggers for reloadData: pull-to-refresh,
 * the soft keyboard closing and the search field losing focus. requestAgents sends the current
 * search text with pageNo and a page size of 20. Its callbacks keep pageNo and totalPage in step
 * with onLoadMore. Tapping a row puts that AgentMGT under the agent_result key with RESULT_OK and
 * finishes.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AgentMGT
import com.quadalio.hjf.common.bean.AgentMGTBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.common.recycler.SimpleCommonRecyclerAdapter
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.code.haijiefu.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_recycleview_top_search.*
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

class TerminalSelectDirectAgenctAct : BaseActivity(), OnRefreshLoadMoreListener {

    /**
     * This is 0 until the first successful response, so an early load-more only marks the end of
     * data.
     */
    var totalPage: Int = 0
    var pageNo = 1
    private val adapter: SimpleCommonRecyclerAdapter<AgentMGT> by lazy {
        SimpleCommonRecyclerAdapter(R.layout.item_terminal_agent, 11)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycleview_top_search)
        setupViews()
        reloadData()
    }

    private fun setupViews() {
        top_view.setTitleText("选择下发代理商")
        et_search.hint = "请输入代理商名称"
        RecyclerViewHelper.setupVerticalLayout(recyclerView)
        RecyclerViewHelper.setupMaterialHeader(smartRefresh)
        smartRefresh.setOnRefreshLoadMoreListener(this)
        recyclerView.adapter = adapter
        // reload when the soft keyboard is hidden
        KeyboardVisibilityEvent.setEventListener(this, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                // Every keyboard close reloads from page 1, even if the search text has not
                // changed.
                if (!isOpen) reloadData()
            }
        })
        // This listener and the keyboard listener each call reloadData on their own, so one action
        // that both hides the keyboard and moves focus can start two reloads.
        et_search.onFocusChangeListener=View.OnFocusChangeListener{ _, hasFocus ->
            if (!hasFocus) {
                reloadData()
            }
        }

        adapter.setOnItemClickListener { _,pos->
            val bundle = Bundle()
            // putSerializable takes a Serializable, so AgentMGT is one here; the caller reads the
            // chosen row back under agent_result.
            bundle.putSerializable("agent_result", adapter.getItem(pos))
            setResult(Activity.RESULT_OK, Intent().putExtras(bundle))
            finish()
        }
    }

    private fun reloadData() {
        pageNo = 1
        adapter.clearItems()
        smartRefresh.setNoMoreData(false)
        requestAgents()
    }

    private fun requestAgents() {
        val map = HashMap<String, String>()
        map["pageNo"] = pageNo.toString()
        map["pageSize"] = "20"
        // agentNo is always sent empty, so only agentName filters the results.
        map["agentNo"] = ""
        // The field's text is read at request time, so load-more pages use whatever it holds then.
        map["agentName"] = et_search.text.toString()
        addDisposable(
            NetWorks.findAgentByParentNo(map, object : CommDataObserver<AgentMGTBean>(this) {
                override fun onSuccess(list: AgentMGTBean) {

                    totalPage = list.totalPage
                    if (list.rows.size > 0) {
                        frameEmptyLaout.showContent()
                        // Page 1 replaces the list and later pages append to it; for example, the
                        // third page adds its rows after the first 40.
                        if (pageNo > 1) {
                            adapter.addItems(list.rows)
                        } else {
                            adapter.setItems(list.rows)
                        }
                    } else {
                        frameEmptyLaout.showEmpty()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    hideRefreshState()
                }


                override fun onError(e: Throwable) {
                    super.onError(e)
                    // This undoes onLoadMore's increment so the same page is retried; a failed
                    // page 1 leaves pageNo at 1.
                    if (pageNo > 1) pageNo--
                    hideRefreshState()
                }
            })
        )
    }

    private fun hideRefreshState() {
        // Both finish calls are made because requestAgents serves refresh and load-more alike.
        smartRefresh.finishRefresh(false)
        smartRefresh.finishLoadMore(false)
    }

    // pull to refresh: reload from the first page
    override fun onRefresh(refreshLayout: RefreshLayout) {
        reloadData()
    }

    // load more: next page, or mark that there is no more data
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: with totalPage 4 and pageNo 4, no request is sent and the footer shows no more
        // data.
        if (totalPage > pageNo) {
            pageNo++
            requestAgents()
        } else {
            smartRefresh.finishLoadMore()
            smartRefresh.setNoMoreData(true)
        }
    }


}
