/*
 * Lets the user pick a merchant MCC category from two side-by-side lists and returns it to the
 * caller. The left list holds parent categories and the right list holds child codes. On start,
 * and whenever the search text is cleared, the parents are fetched, the first one is selected into
 * oneBean, and its children are requested. A non-empty search instead fetches matching children in
 * one call and groups them by parent name into parentMap and childMap, so switching parents then
 * reads from memory rather than the network. Tapping a child sets RESULT_OK with a "merchantMCC"
 * extra and finishes.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.MerchantMCC
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.common.recycler.setupVerticalLayout
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.util.StringUtils
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_select_mcc.*
import kotlinx.android.synthetic.main.item_recycler_skip.view.*

class SelectMccActivity : BaseActivity() {

    private val adapterBig by lazy { ClassMccAdapterBig(this) }
    private val adapter     by lazy { ClassMccAdapter(this)   }
    // Both maps are filled only by searchMcc and are cleared on each non-empty search result.
    // mutableMapOf keeps insertion order, so parents appear in the left list in the order they
    // first occur in the response.
    val parentMap = mutableMapOf<String, MerchantMCC>()
    val childMap  = mutableMapOf<String, MutableList<MerchantMCC>>()

    // Set by loadBigClass before loadChildMcc runs. Reading it before a non-empty parent list has
    // arrived throws UninitializedPropertyAccessException.
    private lateinit var oneBean: MerchantMCC

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_mcc)

        recycler_view1.setupVerticalLayout()
        recycler_view2.setupVerticalLayout()
        recycler_view1.adapter = adapterBig
        recycler_view2.adapter = adapter

        top_view.setSearchHint("请输入MCC编码或行业名称搜索")
        top_view.setOnTopSearchListener { onSearchChanged(it) }

        loadBigClass()
    }
  // 搜索框为空时恢复大类列表，否则按关键词搜索
  private fun onSearchChanged(q: String) {
        // A non-empty query runs a global search. An empty one rebuilds the normal view, which
        // also reloads the first parent's children.
        if (!StringUtils.isEmpty(q)) searchMcc() else loadBigClass()
    }

    // 左侧大类：加载大类列表
    fun loadBigClass() {
        addDisposable(NetWorks.mccbigclass(mapOf(), object : CommDataObserver<MerchantMCC>(this, false) {
            override fun onSuccess(list: MutableList<MerchantMCC>) {
                // An empty response leaves the lists, the listeners and the empty-state view
                // unchanged.
                if (list.isNotEmpty()) {
                    frameEmptyLaout.showContent()
                    adapterBig.setItems(list)
                    // The first parent is preselected so the right list is filled without a tap.
                    adapterBig.selectedPosition = 0
                    oneBean = adapterBig.getItem(0)
                    // Tapping a parent moves the highlight, stores that parent and refetches its
                    // children from the server.
                    adapterBig.setOnItemClickListener{_,pos->
                        adapterBig.selectedPosition = pos
                        oneBean = adapterBig.getItem(pos)
                        loadChildMcc()
                    }
                    loadChildMcc()
                }

            }
        }))
    }
    // 右侧小类：按所选大类加载
    fun loadChildMcc() {
        val map = HashMap<String, String>().apply {
            // Children are filtered by both the current search text and the selected parent's
            // code.
            put("mccName", top_view.searchText)
            put("parentMcc", oneBean.mcc)
        }
        addDisposable(NetWorks.subclass(map, object : CommDataObserver<MerchantMCC>(this, false) {
            override fun onSuccess(list: MutableList<MerchantMCC>) {
               adapter.setItems(list)
                adapter.setOnItemClickListener{_, pos ->
                    val mccClass = adapter.getItem(pos)
                    val intent = Intent()
                    val bundle = Bundle()
                    // The chosen item is passed back as a Serializable under the "merchantMCC"
                    // key.
                    bundle.putSerializable("merchantMCC", mccClass)
                    intent.putExtras(bundle)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }))
    }
  /** 关键词搜索：重新加载左右两侧 */
    fun searchMcc() {
        val map = HashMap<String, String>().apply {
            // No parentMcc is sent, so results can span all parents. The grouping below relies on
            // each result carrying parentMcc and parentName.
            put("mccName", top_view.searchText)
        }
        addDisposable(NetWorks.subclass(map, object : CommDataObserver<MerchantMCC>(this, false) {
            // MutableMap.putIfAbsent maps to java.util.Map.putIfAbsent, which needs API 24.
            @RequiresApi(Build.VERSION_CODES.N)
            override fun onSuccess(list: MutableList<MerchantMCC>) {
               if (list.isNotEmpty()){
                   parentMap.clear()
                   childMap.clear()
                   frameEmptyLaout.showContent()
                   list.forEach {
                       // For example, results A1 (parent X), B1 (parent Y), A2 (parent X) give the
                       // left list [X, Y], with X mapped to [A1, A2] and Y to [B1]. A repeated
                       // parent overwrites its entry but keeps its first position.
                       parentMap[it.parentName] = MerchantMCC().apply {
                           mcc = it.parentMcc
                           mccName = it.parentName
                       }
                       childMap.putIfAbsent(it.parentName, mutableListOf())
                       // Only mcc and mccName are set on the new child object, so the parent
                       // fields are not part of what is returned.
                       childMap[it.parentName]?.add(MerchantMCC().apply {
                           mcc = it.mcc
                           mccName = it.mccName
                       })
                   }
                   val bigList = parentMap.entries.map { it.value }
                   adapterBig.setItems(bigList)
                   adapterBig.selectedPosition = 0
                   adapterBig.setOnItemClickListener{_,pos->
                                       adapterBig.selectedPosition = pos
                                       // Switching parents here is a map lookup by name, with no
                                       // network call.
                                       adapter.setItems(childMap[adapterBig.getItem(pos).mccName])
                                   }
                   adapter.setItems(childMap[adapterBig.getItem(0).mccName])
                   adapter.setOnItemClickListener{_,pos->
                                       val microchip = adapter.getItem(pos)
                                       val intent = Intent()
                                       val bundle = Bundle()
                                       bundle.putSerializable("merchantMCC", microchip)
                                       intent.putExtras(bundle)
                                       setResult(Activity.RESULT_OK, intent)
                                       finish()
                                   }
               }else{
                   frameEmptyLaout.showEmpty()
               }
            }
        }))
    }
    /* ---------------- Adapter ---------------- */
    class ClassMccAdapterBig(context: Context)
        : BaseRecyclerViewAdapter<MerchantMCC, BaseRecyclerViewAdapter.ViewHolder>(context) {

        /**
         * Redrawing the whole list clears the old highlight and paints the new one.
         */
        var selectedPosition = 0
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getLayoutId() = R.layout.item_recycler_skip

        override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, t: MerchantMCC, position: Int) {
            with(holder.view) {
                content.text = t.mccName
                iv.visibility = View.GONE
                // The selected row uses c_C30F23 and every other row uses c_000000.
                if (selectedPosition == position)
                    content.setTextColor(ContextCompat.getColor(context, R.color.c_C30F23))
                else
                    content.setTextColor(ContextCompat.getColor(context, R.color.c_000000))
            }
        }
    }

     class ClassMccAdapter(context: Context) :
        BaseRecyclerViewAdapter<MerchantMCC, BaseRecyclerViewAdapter.ViewHolder>(context) {
        /**
         * This is never reassigned, so the first child row always gets the highlight colour.
         */
        var selectedPosition = 0
            private set
        override fun getLayoutId() = R.layout.item_recycler_skip
        override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, t: MerchantMCC, position: Int) {
                holder.view.content.text = t.mccName
                holder.view.iv.visibility=View.GONE
                if (selectedPosition==position){
                    holder.view.content.setTextColor(ContextCompat.getColor(holder.view.context, R.color.c_C30F23))
                }else{
                    holder.view.content.setTextColor(ContextCompat.getColor(holder.view.context, R.color.c_000000))

                }
        }
    }

}
