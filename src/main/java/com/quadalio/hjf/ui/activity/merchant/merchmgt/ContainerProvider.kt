package com.quadalio.hjf.ui.activity.merchant.merchmgt

import com.quadalio.hjf.common.bean.ImageMerchantOpenContainer

/**
 * 延迟创建的图片容器
 */
private val imageContainer: ImageMerchantOpenContainer by lazy { ImageMerchantOpenContainer() }
