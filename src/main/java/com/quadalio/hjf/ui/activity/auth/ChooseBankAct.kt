/*
 * Lists bank types from NetWorks.banktype in a vertical list and hands the tapped one back to the
 * caller as an activity result. The list loads once on create and again each time the keyboard's
 * search action is sent, filtered by the search box text.
 */
package com.quadalio.hjf.ui.activity.auth

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.BankType
import com.quadalio.hjf.common.bean.BankTypeList
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.common.recycler.SimpleCommonRecyclerAdapter
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import java.io.Serializable
import java.util.HashMap

class ChooseBankAct: BaseActivity() {

    private val adapter: SimpleCommonRecyclerAdapter<BankType> by lazy { SimpleCommonRecyclerAdapter<BankType>(com.code.haijiefu.R.layout.item_bank,11) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_choose_bank)

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        RecyclerViewHelper.setupVerticalLayout(recyclerView)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { view, position ->
            val bundle = Bundle()
            // The chosen BankType goes back with RESULT_OK as a Serializable under "bank".
            bundle.putSerializable("bank", adapter.getItem(position) as Serializable?)
            setResult(RESULT_OK, Intent().putExtras(bundle))
            finish()
        }

        loadBanks()

        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadBanks()
            }
            // Returning false lets the normal editor action handling continue after the search.
            false
        }

    }

    private fun loadBanks() {
        val params  = HashMap<String,String>()
        params["pageNo"]="1"
        // Asks for page 1 with a page size of 10000 to get one large page. typeName carries the
        // search text, which is empty on the first load.
        params["pageSize"]="10000"
        params["typeName"]=findViewById<EditText>(R.id.et_search).text.toString()
        val banktype = NetWorks.banktype(params, object : CommDataObserver<BankTypeList>(this) {
            override fun onSuccess(banks: BankTypeList?) {
                // Each response replaces the shown items; null rows are passed on as they are.
                adapter.setItems(banks?.rows)
            }
        })
        addDisposable(banktype)
    }
}
