/*
 * Builds a screen whose recycler view lays items out with a wrapping flexbox and whose next-step
 * button only records the time of each accepted click. onCreate sets the layout before initViews,
 * because initViews looks views up by id and needs them inflated first.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.os.Bundle
import android.widget.Button
import android.widget.Checkable
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.BaseActivity
import com.google.android.flexbox.FlexboxLayoutManager

class ModifyTerminalPolicyAct : BaseActivity() {
    private fun initViews() {
        val mRvRateInfo = findViewById<RecyclerView>(R.id.activeConfigRecyclerView)
        val layoutManager = FlexboxLayoutManager(this)
        // 1, 0 and 0 are flexbox's WRAP, ROW and FLEX_START, so items run left to right, wrap onto
        // new lines and pack at the start.
        layoutManager.setFlexWrap(1)
        layoutManager.setFlexDirection(0)
        layoutManager.setJustifyContent(0)
        mRvRateInfo.layoutManager = layoutManager

        val next_step = findViewById<Button>(R.id.next_step)
        // 防抖：800ms 内的重复点击无效，Checkable 控件不受限制
        next_step.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(next_step) > 800L || next_step is Checkable) {
                setViewTagLong(next_step, currentTimeMillis)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_modify_terminal_policy)
        initViews()
    }
}
