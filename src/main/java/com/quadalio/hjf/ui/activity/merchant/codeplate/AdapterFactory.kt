package com.quadalio.hjf.ui.activity.merchant.codeplate

import com.quadalio.hjf.common.bean.MerchantMCC
import com.quadalio.hjf.common.recycler.SimpleCommonRecyclerAdapter
import com.code.haijiefu.R as AppR

/**
 * Serves as the lazy initializer, so the adapter is built on first access.
 */
object AdapterFactory : () -> SimpleCommonRecyclerAdapter<MerchantMCC> {
    // 11 is the data binding variable id for the item
    override fun invoke()= SimpleCommonRecyclerAdapter<MerchantMCC>(AppR.layout.item_store_staff, 11)
}
