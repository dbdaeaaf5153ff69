package com.quadalio.hjf.ui.activity.merchant.merchmgt

import com.quadalio.hjf.common.bean.MerchantOpenNet

/**
 * 延迟创建的商户开通参数
 */
private val merchantOpenNet: MerchantOpenNet by lazy { MerchantOpenNet() }
