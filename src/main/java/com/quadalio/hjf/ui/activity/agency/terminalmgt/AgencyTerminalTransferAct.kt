/*
 * Hosts two tabbed fragments for issuing terminals, one by picking items and one by number range.
 * For client user type "2" it also shows a top-bar button that opens the allot record list with
 * type 0. The isNormal extra is read once in onCreate and exposed read-only.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.ui.activity.agency.agentmgt.FragmentAdapter
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_agency_terminal_transfer.*

/**
 * 机具下发
 */
class AgencyTerminalTransferAct : BaseActivity() {
    lateinit var fragments: MutableList<Fragment>
    var isNormal = "0"
        private set
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agency_terminal_transfer)
        // Kotlin's toString on a nullable value turns a missing extra into the string "null", so
        // the "0" default only lasts until this line.
        isNormal = intent.extras?.getString("isNormal").toString()
        initSubmitButton()
        initViewPager()
    }

    private fun initSubmitButton(){
        // For other user types the top bar's submit button is left as the layout defines it, with
        // no text or click handler set.
        if(AppConfig.clientUserType=="2") {
            top_view.setOk_submit_isvisible(true)
            top_view.setOkSubmitText("调拨记录")
            top_view.setOkSubmitOnclick {
              onSubmitClick(it)
            }
        }
    }
 private fun onSubmitClick(view: View){
     startActivity(
         Intent(this, TerminalAllotRecordAct::class.java)
        .putExtra("type", 0)
     )
 }
    fun initViewPager() {
        var fragmentManager = supportFragmentManager
        // Fragment order must match the titles list below, so tab i shows fragments[i] under
        // titles[i].
        fragments = ArrayList()
        fragments.add(TransferSelectFragment())//通过选择
        fragments.add(TransferRangeFragment())//根据范围
        val titles: MutableList<String> = java.util.ArrayList()
        titles.add("选择下发")
        titles.add("号段下发")
        var mAdapter = FragmentAdapter(
            fragmentManager,
            fragments, titles
        )
        viewPager.adapter = mAdapter
        // This is called after the adapter is assigned, so the tab layout is built from the
        // pager's two pages.
        tablayout.setupWithViewPager(viewPager)
    }


}
