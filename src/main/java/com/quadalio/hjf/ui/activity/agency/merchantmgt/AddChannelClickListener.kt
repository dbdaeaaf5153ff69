/*
 * Handles taps on the add-channel view by appending a channel block with one empty MCC entry to
 * the activity's adapter, and ignores repeat taps that come within intervalMillis.
 */
package com.quadalio.hjf.ui.activity.agency.merchantmgt

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.InpartsDataBean

class AddChannelClickListener(
    private val targetView: View,
    private val intervalMillis: Long,
    private val activity: AgencyInpartsMerchantAct
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        
        // 防止重复点击
        if (currentTime - targetView.getViewTagLong() > intervalMillis 
            || targetView is Checkable
        ) {
            
            // 更新点击时间戳
            targetView.setViewTagLong(currentTime)
            
            // 执行实际的点击操作
            val view = targetView as TextView
            view.apply {
                // Allows at most one block per loaded channel: with 3 channels and 3 blocks the
                // tap does nothing, and while channelList is still empty no block is added at all.
                if (activity.adapter.items.size < activity.channelList.size) {// 最多添加所有通道
                    // 默认添加一项空数据
                    val it =
                        InpartsDataBean().apply { list.add(InpartsDataBean.InpartsDataMccBean()) }
                    activity.adapter.addItems(listOf(it))
                }
            }
        }
    }
}
