/*
 * Singleton factory that builds a new MerchantOpenNet on every invoke.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import com.quadalio.hjf.common.bean.MerchantOpenNet

internal object OpenNetProvider : Function0<MerchantOpenNet> {

    override fun invoke() = MerchantOpenNet()
}
