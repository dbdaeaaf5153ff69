/*
 * A singleton of type () -> MerchantOpenNet; every invoke() returns a newly built MerchantOpenNet.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import com.quadalio.hjf.common.bean.MerchantOpenNet

/**
 * 创建新的 MerchantOpenNet。
 */
internal object MerchantOpenNetFactory : () -> MerchantOpenNet {
    override fun invoke(): MerchantOpenNet {
        return MerchantOpenNet()
    }
}
