/*
 * Lets the user pick one sub-bank from a searchable list and returns it to the caller as the
 * activity result. onCreate takes the province area, city area and type code from the intent
 * extras, sets up the search bar and the list, and loads every match for an empty name. Each
 * search from the TopView reloads with the typed text. The loaded rows are kept in bankList, which
 * the click handler indexes, and a tap sends the chosen row back through finishWithSelection.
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
import com.quadalio.hjf.common.bean.Area
import com.quadalio.hjf.common.bean.BankType
import com.quadalio.hjf.common.bean.BankTypeList
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.BankTypeAdapter
import com.quadalio.hjf.ui.view.TopView
import java.util.HashMap

/**
 * 选择子银行
 */
class SelectedSubBankActivity : BaseActivity(), AdapterView.OnItemClickListener {

    private var adapter: BankTypeAdapter? = null
    private var selectedBank: BankType? = null
    private var provinceArea: Area? = null
    private var cityArea: Area? = null
    private var bankList: List<BankType>? = mutableListOf()
    /**
     * Sent with every sub-bank query; set once from the "typeCode" extra.
     */
    private var typeCode: String = ""

    private fun loadSubBanks(bankName: String) {
        val map = HashMap<String, String>()
        map.put("bankName", bankName)
        map.put("typeCode", typeCode)
        // A missing area or an empty area code is sent as an empty provinceCode rather than
        // leaving the key out; the city block below follows the same rule.
        if (provinceArea != null) {
            if (!StringUtils.isEmpty(provinceArea?.areaCode)) {
                map.put("provinceCode", provinceArea?.areaCode!!)
            } else {
                map.put("provinceCode", "")
            }
        } else {
            map.put("provinceCode", "")
        }
        if (cityArea != null) {
            if (!StringUtils.isEmpty(cityArea?.areaCode)) {
                map.put("cityCode", cityArea!!.areaCode!!)
            } else {
                map.put("cityCode", "")
            }
        } else {
            map.put("cityCode", "")
        }
        map.put("pageNo", "1")
        // Page 1 with a size of 10000 asks for the whole result in one response, so no paging is
        // done here.
        map.put("pageSize", "10000")
        addDisposable(NetWorks.subbank(map, object : CommDataObserver<BankTypeList>(this) {

            override fun onSuccess(subBankList: BankTypeList) {
                // Replaces the list that onItemClick reads positions from, so a tap always indexes
                // the latest response.
                bankList = subBankList.rows
                // On a non-empty result the adapter gets the rows with index 0, and the first row
                // becomes selectedBank. An empty result empties the adapter and shows a toast.
                if (bankList != null && !bankList!!.isEmpty()) {
                    adapter!!.setItems(bankList!!, 0)
                    selectedBank = bankList!![0]
                } else {
                    adapter!!.setItems(mutableListOf<BankType>(), -1)
                    showToast("没有更多数据...")
                }
            }
        }))
    }

    private fun finishWithSelection() {
        if (selectedBank != null) {
            val intent = Intent()
            val bundle = Bundle()
            // The caller gets the chosen row under "selectedSubBank" with "type" set to "2"; the
            // type picker sends "1" instead.
            bundle.putSerializable("selectedSubBank", selectedBank)
            bundle.putString("type", "2")
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)
        } else {
            // Without a selection the result code is 101 and no data intent is attached.
            setResult(101)
        }
        ActivityStack.getInstance().finishActivity(this)
    }

    private fun initViews() {
        findViewById<TopView>(R.id.top_view).setOnTopSearchListener { value -> loadSubBanks(value) }
        findViewById<ListView>(R.id.list).onItemClickListener = this
        // Starts empty, with -1 passed where a loaded list passes 0 for a preselected first row.
        adapter = BankTypeAdapter(this, bankList, -1)
        findViewById<ListView>(R.id.list).adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_selecte_subbank)
        val bundle = intent.extras
        // The extras bundle and all three keys must be present; a missing one fails the non-null
        // cast or assertion.
        provinceArea = bundle!!.getSerializable("merchantProvinceBank") as Area
        cityArea = bundle!!.getSerializable("merchantCityBank") as Area
        typeCode = bundle!!.getString("typeCode")!!
        initViews()
        loadSubBanks("")
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        if (parent.id == com.code.haijiefu.R.id.list) {
            val banks = bankList
            if (banks != null && !banks.isEmpty()) {
                // The position matches bankList because the adapter was last filled from that same
                // list.
                selectedBank = banks[position]
                adapter!!.setSelectedIndex(position)
                finishWithSelection()
            }
        }
    }
}
