/*
 * Lists an agent's extension codes by name and creation time. Each row has two debounced buttons.
 * The left one opens EditExpendCodeAct for that code. The right one opens
 * CreateExpendQRCodeActivity with the code's name and id. Each button stores its last accepted tap
 * time on itself, so the two buttons are debounced independently.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.Checkable
import android.widget.TextView

import com.quadalio.hjf.R
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.ExpendCode
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.ui.activity.agency.expandcode.CreateExpendQRCodeActivity
import com.quadalio.hjf.ui.activity.agency.expandcode.EditExpendCodeAct

/**
 * @describe 代理商扩展码列表
 */
class AgencyExpendCodeAdapter(context: Context) : BaseRecyclerViewAdapter<ExpendCode, BaseRecyclerViewAdapter.ViewHolder>(context) {

    override fun getLayoutId(): Int =
        com.code.haijiefu.R.layout.item_agency_expendcode

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, t: ExpendCode, position: Int) {
        val item = holder.view
        (item.findViewById(R.id.itemtvName)as TextView).text = t.extensionName
        (item.findViewById(R.id.itemtvTime)as TextView).text = t.createTime

        val leftView = item.findViewById(R.id.itemtvLeft)as TextView
        // The listener is rebound on every bind, so it captures the id of the code currently shown
        // and not one from a recycled row.
        leftView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 800ms 内的重复点击不处理
            if (currentTimeMillis - getViewTagLong(leftView) > 800L || leftView is Checkable) {
                setViewTagLong(leftView, currentTimeMillis)
                // The edit screen receives only the code's id, under the key expendId.
                item.context.startActivity(Intent(item.context,EditExpendCodeAct::class.java)
                    .putExtra("expendId",t.id))
            }
        }

        val rightView = item.findViewById(R.id.itemtvright)as TextView
        rightView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(rightView) > 800L || rightView is Checkable) {
                setViewTagLong(rightView, currentTimeMillis)
                // Passes the display name under expendname and the id under expendId, the same id
                // key the edit screen uses.
                item.context.startActivity(Intent(item.context,CreateExpendQRCodeActivity::class.java)
                    .putExtra("expendname",t.extensionName)
                    .putExtra("expendId",t.id)
                )
            }
        }
    }
}
