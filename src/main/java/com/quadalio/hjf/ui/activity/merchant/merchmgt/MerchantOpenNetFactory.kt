/*
 * Function object creating a new MerchantOpenNet on each call, for use as a factory.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import com.quadalio.hjf.common.bean.MerchantOpenNet

object MerchantOpenNetFactory : () -> MerchantOpenNet {
    override fun invoke(): MerchantOpenNet {
        return MerchantOpenNet()
    }
}
