/*
 * Picks one of three row layouts for personal data totals from the client user type, and
 * onBindItem branches on the same choice.
 */
package com.quadalio.hjf.ui.adapter

import android.annotation.SuppressLint
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.bean.MineDataInfo
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.util.LogUtil
import com.code.haijiefu.R

class MineDataTotalAdapter :
        BaseRecyclerViewAdapter<MineDataInfo, BaseRecyclerViewAdapter.ViewHolder>(null) {

    /**
     * The value is read on every call and not cached. For example, "1" gives the region layout,
     * "2" gives the branch layout, and any other value, such as "3", gives the agent layout.
     */
    override fun getLayoutId(): Int {
        return when (AppConfig.clientUserType) {
            "1" -> R.layout.item_minedata_region
            "2" -> R.layout.item_minedata_branch
            else -> R.layout.item_minedata_agent
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, t: MineDataInfo, i: Int) {
        LogUtil.log("layoutID == ${getLayoutId()}")
        // Calls getLayoutId again, so the branch taken matches whatever layout the user type maps
        // to at bind time.
        when (getLayoutId()) {
            R.layout.item_minedata_region -> {
                val region = holder.view

            }

            R.layout.item_minedata_branch -> {
                val branch = holder.view

            }
            R.layout.item_minedata_agent -> {
                val agent = holder.view


            }
        }

    }

}
