/*
 * Lets the user pick a bank type from a searchable list and returns it as the activity result. It
 * follows the same path as the sub-bank picker and reuses its layout. onCreate sets up the views
 * and loads every type for an empty name, and TopView searches reload by typeName. A tap on a row
 * stores it in selectedType and finishes through finishWithSelection.
 */
package com.quadalio.hjf.ui.activity.merchant.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.ActivityStack
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.BankType
import com.quadalio.hjf.common.bean.BankTypeList
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.BankTypeAdapter
import com.quadalio.hjf.ui.view.TopView
import java.util.HashMap

/**
 * 选择银行类型
 */
class SelectedTypeBankActivity : BaseActivity(), AdapterView.OnItemClickListener {

    private var adapter: BankTypeAdapter? = null
    private var selectedType: BankType? = null
    /**
     * Holds the rows of the latest response; onItemClick reads the tapped position from it.
     */
    private var typeList: List<BankType>? = mutableListOf()

    private fun finishWithSelection() {
        if (selectedType != null) {
            val intent = Intent()
            val bundle = Bundle()
            bundle.putSerializable("selectedBankType", selectedType)
            // "type" is "1" here, while the sub-bank picker sends "2", so the result tells which
            // picker produced it.
            bundle.putString("type", "1")
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)
        } else {
            // Without a selection the result code is 101 and no data intent is attached.
            setResult(101)
        }
        ActivityStack.getInstance().finishActivity(this)
    }

    private fun loadBankTypes(typeName: String) {
        val map = HashMap<String, String>()
        map.put("typeName", typeName)
        map.put("pageNo", "1")
        // Page 1 with a size of 10000 fetches all matching types in one response.
        map.put("pageSize", "10000")
        addDisposable(
            NetWorks.banktype(map,
            object : CommDataObserver<BankTypeList>(this) {
                override fun onSuccess(subBankList: BankTypeList) {
                    typeList = subBankList.rows
                    // The first row is preselected and index 0 is passed to the adapter. An empty
                    // result empties the adapter and shows a toast.
                    if (typeList != null && !typeList!!.isEmpty()) {
                        adapter!!.setItems(typeList!!, 0)
                        selectedType = typeList!![0]
                    } else {
                        adapter!!.setItems(mutableListOf<BankType>(), -1)
                        showToast("没有更多数据...")
                    }
                }
            }))
    }

    private fun initViews() {
        findViewById<TopView>(R.id.top_view).setOnTopSearchListener { value -> loadBankTypes(value) }
        findViewById<ListView>(R.id.list).onItemClickListener = this
        adapter = BankTypeAdapter(this, typeList, -1)
        findViewById<ListView>(R.id.list).adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shares the sub-bank picker's layout.
        setContentView(com.code.haijiefu.R.layout.activity_selecte_subbank)
        initViews()
        loadBankTypes("")
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Only clicks from the list view are handled, and the guard below skips clicks while no
        // types are loaded.
        if (parent.id == com.code.haijiefu.R.id.list) {
            val types = typeList
            if (types != null && !types.isEmpty()) {
                selectedType = types[position]
                adapter!!.setSelectedIndex(position)
                finishWithSelection()
            }
        }
    }
}
