/*
 * On a successful bind request, toasts that the plate was added and closes AddCodePlateAct.
 */
package com.quadalio.hjf.ui.activity.merchant.codeplate

import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.threelib.retrofit.CommDataObserver

class BindResultObserver(private val act: AddCodePlateAct) : CommDataObserver<CommonData>(act) {
    override fun onSuccess(commondata: CommonData) {
        act.showToast("添加成功")
        act.finish()
    }
}
