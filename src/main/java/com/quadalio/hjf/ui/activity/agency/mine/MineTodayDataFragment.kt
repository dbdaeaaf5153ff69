/*
 * Reuses the monthly summary page and changes only its data request, sending the same parameters
 * and observer to the per-day list endpoint.
 */
package com.quadalio.hjf.ui.activity.agency.mine

import com.quadalio.hjf.common.bean.MineDataBean
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks

/**
 * 数据汇总 - 日汇总
 */
class MineTodayDataFragment : MineMonthDataFragment() {
    override fun loadPage(params: Map<String, String>, observer: CommDataObserver<MineDataBean>) =
        NetWorks.listPageByDay(params, observer)
}
