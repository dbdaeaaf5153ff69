/*
 * Lets the user pick one category entry for the channel and code type passed in the intent, then
 * returns it to the caller as a serializable "ClassMcc" extra with RESULT_OK. Three vertical lists
 * hold big classes, small classes and leaf entries. Browsing walks down them with one channelMcc
 * request per level (queryMccList, then queryMccSmall, then queryMccClass), and each level picks
 * its first row and fetches the next. A name search instead loads all matches once into allMccs
 * and groups them locally through showBigClasses, showSmallClasses and showClassMccs. The level,
 * searchPending and index fields are shared by both paths and steer which request the search box
 * triggers.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.code.haijiefu.R
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AliWXClassMcc
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.common.recycler.setupVerticalLayout
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks

import kotlinx.android.synthetic.main.activity_select_classmcc.*
import kotlinx.android.synthetic.main.item_recycler_skip.view.*

class SelectClassMccActivity : BaseActivity() {
    // The three adapters share one row layout and differ only in the field they show. classAdapter
    // holds leaf entries and may sit in recycler_view1 or recycler_view3, depending on which
    // response filled it.
    private val bigAdapter by lazy { ClassMccAdapterBig(this) }
    private val smallAdapter by lazy { ClassMccAdapterSmall(this) }
    private val classAdapter by lazy { ClassMccAdapter(this) }
    private var channelCode = ""
    private var codeType = ""
    private var query = HashMap<String, String>()
    // Filled only by queryMccByName; the show* methods read it to build all three lists without
    // further requests.
    var allMccs: List<AliWXClassMcc> = ArrayList<AliWXClassMcc>()
    var selectedBigMcc: AliWXClassMcc? = null
    var selectedSmallMcc: AliWXClassMcc? = null
    // level records how deep the last browse response went: 1 when the first request already
    // returned leaf entries, 2 after big classes or when the small-class request returned leaves,
    // and 3 once small classes or their leaves are shown. searchPending is set whenever
    // queryMccList or queryMccSmall gets a leaf list back. Together with level, it decides whether
    // the next search text is sent as mccName on that level's request.
    var searchPending: Boolean = false
    var level: Int = 0
    var bigIndex: Int = 0
    var smallIndex: Int = 0
    private var classIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_classmcc)
        // Both extras are required; a missing one throws here because the value is asserted
        // non-null.
        channelCode = intent.getStringExtra("channelCode")!!
        codeType = intent.getStringExtra("codeType")!!
        recycler_view1.setupVerticalLayout()
        recycler_view2.setupVerticalLayout()
        recycler_view3.setupVerticalLayout()
        // UNION gets a different search hint from other code types; the lists themselves are built
        // the same way.
        if (codeType == "UNION") {
            top_view.setSearchHint("请输入MCC编码或行业名称搜索")
        } else {
            top_view.setSearchHint("请输入类目名称搜索")
        }

        // Search routing: with non-empty text after a level-1 leaf list, queryMccList runs again
        // with the text as mccName. Any other non-empty text goes to queryMccByName, and empty
        // text falls back to browsing from the top.
        top_view.setOnTopSearchListener { s ->
            if (level == 1 && searchPending && !StringUtils.isEmpty(top_view.searchText)) {
                queryMccList()
            } else if (!StringUtils.isEmpty(top_view.searchText)) {
                queryMccByName()
            } else {
                queryMccList()
            }
        }
        // The initial load starts browsing at the top level.
        queryMccList()
    }


    // Top-level browse request with no class filters; mccName carries the search text only in the
    // level-1 search case.
    fun queryMccList() {
        val qury = HashMap<String, String>()
        qury["channelCode"] = channelCode
        qury["codeType"] = codeType
        qury["mccBigClass"] = ""
        qury["mccSmallClass"] = ""
        qury["mccName"] = if (level == 1 && searchPending) top_view.searchText else ""

        NetWorks.channelMcc(qury, object : CommDataObserver<AliWXClassMcc>(this, false) {

            override fun onSuccess(t: List<AliWXClassMcc>) {
                if (t.isNotEmpty()) {
                    frameEmptyLaout.showContent()
                    // Only the first element decides the response shape. A named first entry means
                    // the server returned leaves directly, and otherwise a non-blank big class
                    // means a category list. If neither field is set, the content view is shown
                    // but no adapter changes.
                    val flag = !(t[0]?.mccName.isNullOrBlank())
                    if (flag) {
                        bigIndex = 0
                        classAdapter.selectedIndex = bigIndex
                        level = 1
                        searchPending = true
                        // Leaves are shown in the first column here, so tapping one returns it at
                        // once.
                        recycler_view1.adapter = classAdapter
                        classAdapter!!.items = t
                        classAdapter!!.setOnItemClickListener { view, position ->
                            val classMcc = classAdapter!!.getItem(position) as AliWXClassMcc
                            // The tapped entry is handed back under the "ClassMcc" key with
                            // RESULT_OK, and the screen closes.
                            val intent = Intent()
                            val bundle = Bundle()
                            bundle.putSerializable("ClassMcc", classMcc)
                            intent.putExtras(bundle)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    } else if (!t[0]?.mccBigClass.isNullOrBlank()) {
                        bigIndex = 0
                        bigAdapter.selectedIndex = bigIndex
                        level = 2
                        //第一次能查询到的话，继续转到为第二级的查询
                        recycler_view1.adapter = bigAdapter
                        bigAdapter.items = t
                        // The first big class is preselected and its small classes are fetched
                        // right away, so the second column fills without a tap.
                        selectedBigMcc = t[0]
                        queryMccSmall()
                        bigAdapter.setOnItemClickListener { view, position ->
                            bigIndex = position
                            bigAdapter.selectedIndex = bigIndex
                            selectedBigMcc = bigAdapter.getItem(position)
                            queryMccSmall()

                        }
                    }
                } else {
                    // Only the leaf adapter is cleared; the big and small lists keep their last
                    // items behind the empty view.
                    frameEmptyLaout.showEmpty()
                    classAdapter.clearItems()
                }

            }
        })
    }

    // Second-level request; it requires selectedBigMcc, which queryMccList or a big-class tap
    // sets. The search text is sent only when level is 2 and searchPending is set.
    fun queryMccSmall() {
        val query = HashMap<String, String>()
        query["channelCode"] = channelCode
        query["codeType"] = codeType
        query["mccBigClass"] = selectedBigMcc!!.mccBigClass
        query["mccSmallClass"] = ""
        query["mccName"] = if (level == 2 && searchPending) top_view.searchText else ""

        NetWorks.channelMcc(query, object : CommDataObserver<AliWXClassMcc>(this, false) {

            override fun onSuccess(t: List<AliWXClassMcc>) {
                if (t.isNotEmpty()) {
                    // Again only the first element decides. Small classes go to the middle column
                    // and cascade into queryMccClass for the first one, while leaf entries skip
                    // the middle column and go straight to the third.
                    if (!t[0]?.mccSmallClass.isNullOrBlank()) {
                        level = 3
                        recycler_view2.visibility = View.VISIBLE
                        recycler_view2.adapter = smallAdapter
                        smallAdapter!!.items = t
                        smallIndex = 0
                        smallAdapter.selectedIndex = smallIndex
                        selectedSmallMcc = t[0]
                        queryMccClass()
                        smallAdapter.setOnItemClickListener { view, position ->
                            smallIndex = position
                            smallAdapter.selectedIndex = smallIndex
                            selectedSmallMcc = smallAdapter.getItem(position)
                            queryMccClass()
                        }
                    } else if (!t[0]?.mccName.isNullOrBlank()) {
                        level = 2
                        searchPending = true
                        recycler_view3.visibility = View.VISIBLE
                        recycler_view3.adapter = classAdapter

                        smallIndex = 0
                        classAdapter.selectedIndex = smallIndex
                        classAdapter!!.items = t
                        classAdapter!!.setOnItemClickListener { view, position ->
                            smallIndex = position
                            classAdapter.selectedIndex = smallIndex
                            val classMcc = classAdapter!!.getItem(position)
                            val intent = Intent()
                            val bundle = Bundle()
                            bundle.putSerializable("ClassMcc", classMcc)
                            intent.putExtras(bundle)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                } else {
                    // An empty result clears only the leaf column; the small-class column keeps
                    // its previous items.
                    classAdapter.clearItems()
                }
            }
        })
    }

    // Third-level request filtered by both selected classes. Unlike the other browse requests, it
    // always sends the current search text as mccName.
    fun queryMccClass() {
        val query = HashMap<String, String>()
        query["channelCode"] = channelCode
        query["codeType"] = codeType
        query["mccBigClass"] = selectedBigMcc!!.mccBigClass
        query["mccSmallClass"] = selectedSmallMcc!!.mccSmallClass
        query["mccName"] = top_view.searchText

        NetWorks.channelMcc(query, object : CommDataObserver<AliWXClassMcc>(this, false) {

            override fun onSuccess(t: List<AliWXClassMcc>) {
                if (t.isNotEmpty()) {
                    // Only a response whose first element has a name replaces the leaf list; any
                    // other non-empty response leaves the column as it was.
                    if (!t[0]?.mccName.isNullOrBlank()) {
                        level = 3
                        recycler_view3.visibility = View.VISIBLE
                        recycler_view3.adapter = classAdapter
                        classAdapter!!.items = t
                        classAdapter!!.setOnItemClickListener { view, position ->
                            val classMcc = classAdapter!!.getItem(position) as AliWXClassMcc
                            val intent = Intent()
                            val bundle = Bundle()
                            bundle.putSerializable("ClassMcc", classMcc)
                            intent.putExtras(bundle)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                } else {
                    classAdapter.clearItems()
                }
            }
        })
    }


    // Search across all classes. The whole result is kept in allMccs and split into columns
    // locally, so later taps issue no requests.
    fun queryMccByName() {
        val query = HashMap<String, String>()
        query["channelCode"] = channelCode
        query["codeType"] = codeType
        query["mccName"] = top_view.searchText
        query["mccBigClass"] = ""
        query["mccSmallClass"] = ""

        NetWorks.channelMcc(query, object : CommDataObserver<AliWXClassMcc>(this, false) {

            override fun onSuccess(t: List<AliWXClassMcc>) {
                allMccs = t
                if (t.isNotEmpty()) {
                    frameEmptyLaout.showContent()
                    // Reached only with a non-empty list, which keeps uniqueBigs[0] in
                    // showBigClasses in range.
                    showBigClasses()
                } else {
                    bigAdapter.clearItems()
                    smallAdapter.clearItems()
                    classAdapter.clearItems()
                    frameEmptyLaout.showEmpty()
                }
            }
        })
    }


    // associateBy keeps one element per key. The keys stay in order of first appearance, but each
    // holds the last element with that key. For rows A(big X, small 1), B(big Y), C(big X, small
    // 2), the list is [C, B]. Afterwards only mccBigClass of the kept element is used, so which
    // duplicate survives does not matter.
    fun showBigClasses() {
        // 获取所有不重复的大类目值
        val uniqueBigs = allMccs.associateBy { it.mccBigClass }
            .values.toList()

        recycler_view1.adapter = bigAdapter;
        bigAdapter.items = uniqueBigs
        selectedBigMcc = uniqueBigs[0]
        bigIndex = 0
        bigAdapter.selectedIndex = bigIndex
        bigAdapter.setOnItemClickListener { view, position ->
            selectedBigMcc = bigAdapter.items[position]
            bigIndex = position
            bigAdapter.selectedIndex = bigIndex
            LogUtil.log("点击第一级-展示第二级-" + selectedBigMcc?.mccBigClass)
            showSmallClasses()
        }
        // Called once here to fill the second and third columns for the preselected first big
        // class.
        showSmallClasses()
    }

    // Deduplicates by mccSmallClass within the selected big class, the same way showBigClasses
    // does; a tap updates the selection and rebuilds the leaf column.
    fun showSmallClasses() {
        // 筛选当前大类目下的小类目
        val smallClasses = allMccs
            .filter { it.mccBigClass == selectedBigMcc?.mccBigClass }
            .associateBy { it.mccSmallClass }
            .values.toList()

        recycler_view2.visibility = View.VISIBLE
        recycler_view2.adapter = smallAdapter;
        smallAdapter.items = smallClasses
        smallIndex = 0
        smallAdapter.selectedIndex = smallIndex
        smallAdapter.setOnItemClickListener { view, position ->
            selectedSmallMcc = smallAdapter.getItem(position)
            smallIndex = position
            smallAdapter.selectedIndex = smallIndex
            LogUtil.log("点击第二级-展示第三级-" + selectedSmallMcc?.mccSmallClass)
            showClassMccs()
        }
        // The first small class becomes the initial selection for the leaf list. It is null when
        // the big class has none, which makes showClassMccs clear the leaves.
        selectedSmallMcc = if (smallClasses.isNotEmpty()) smallClasses[0] else null
        showClassMccs()
    }

    // Leaves must match both selected classes, and duplicates by mcc collapse to the last matching
    // row. Tapping a leaf returns it through the same ClassMcc result as the browse path.
    fun showClassMccs() {
        // 处理小类目为空的情况
        if (selectedSmallMcc == null) {
            classAdapter.clearItems()
        } else {
            // 筛选具体类目
            val classMccs = allMccs
                .filter {
                    it.mccBigClass == selectedBigMcc?.mccBigClass &&
                            it.mccSmallClass == selectedSmallMcc?.mccSmallClass
                }
                .associateBy { it.mcc }  // 使用mcc字段确保唯一性
                .values.toList()

            recycler_view3.visibility = View.VISIBLE
            recycler_view3.adapter = classAdapter;
            classAdapter.items = classMccs
            classIndex = 0
            classAdapter.selectedIndex = classIndex
            classAdapter.setOnItemClickListener { view, position ->
                val classMcc = classAdapter.getItem(position)
                val intent = Intent()
                val bundle = Bundle()
                bundle.putSerializable("ClassMcc", classMcc)
                intent.putExtras(bundle)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        }
    }

    // Big-class column adapter: shows mccBigClass and highlights the row at selectedIndex.
    class ClassMccAdapterBig(context: Context) :
        BaseRecyclerViewAdapter<AliWXClassMcc, BaseRecyclerViewAdapter.ViewHolder>(context) {

        /**
         * Setting the index rebinds the whole list, so the old highlight is cleared and the new
         * one drawn. The index is not checked against the item count, so an out-of-range value
         * highlights no row.
         */
        var selectedIndex = 0
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, item: AliWXClassMcc, position: Int) {
            holder.view.apply {
                content.text = item.mccBigClass

                // The shared row layout's icon is hidden in this picker.
                iv.visibility = View.GONE

                if (selectedIndex == position) {
                    content.setTextColor(
                        ContextCompat.getColor(
                            holder.view.context,
                            R.color.c_C30F23
                        )
                    )
                } else {
                    content.setTextColor(
                        ContextCompat.getColor(
                            holder.view.context,
                            R.color.c_000000
                        )
                    )
                }
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.item_recycler_skip
        }

    }

    // Same as the big-class adapter but shows mccSmallClass.
    class ClassMccAdapterSmall(context: Context) :
        BaseRecyclerViewAdapter<AliWXClassMcc, BaseRecyclerViewAdapter.ViewHolder>(context) {

        var selectedIndex = 0
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, item: AliWXClassMcc, position: Int) {
            holder.view.apply {
                content.text = item.mccSmallClass

                iv.visibility = View.GONE

                if (selectedIndex == position) {
                    content.setTextColor(
                        ContextCompat.getColor(
                            holder.view.context,
                            R.color.c_C30F23
                        )
                    )
                } else {
                    content.setTextColor(
                        ContextCompat.getColor(
                            holder.view.context,
                            R.color.c_000000
                        )
                    )
                }
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.item_recycler_skip
        }

    }

    // Leaf adapter showing mccName. Its selectedIndex is reset by queryMccList, the small-class
    // leaf path and showClassMccs, but not by queryMccClass.
    class ClassMccAdapter(context: Context) :
        BaseRecyclerViewAdapter<AliWXClassMcc, BaseRecyclerViewAdapter.ViewHolder>(context) {

        var selectedIndex = 0
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, item: AliWXClassMcc, position: Int) {
            holder.view.apply {
                content.text = item.mccName

                iv.visibility = View.GONE

                if (selectedIndex == position) {
                    content.setTextColor(
                        ContextCompat.getColor(
                            holder.view.context,
                            R.color.c_C30F23
                        )
                    )
                } else {
                    content.setTextColor(
                        ContextCompat.getColor(
                            holder.view.context,
                            R.color.c_000000
                        )
                    )
                }
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.item_recycler_skip
        }

    }

}
