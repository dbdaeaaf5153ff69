/*
 * Runs after a successful edit request, showing a success toast and closing the edit screen.
 */
package com.quadalio.hjf.ui.activity.merchant.codeplate

import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.threelib.retrofit.CommDataObserver

class EditSuccessObserver(private val activity: EditCodePlateAct) : CommDataObserver<CommonData>(activity) {

    override fun onSuccess(t: CommonData) {
        activity.showToast("编辑成功")
        activity.finish()
    }
}
