package com.quadalio.hjf.ui.activity.merchant.codeplate

import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.code.haijiefu.R as AppR

/**
 * Submits only when the click passes the interval check, the name is filled in and, in fixed mode,
 * an amount is entered.
 */
class SubmitClickListener(var targetView: View, private var interval: Long, private var activity: EditCodePlateAct) : View.OnClickListener{
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis() // 获取当前系统时间
        val tag = getViewTagLong(targetView) // 获取view的标记
        // 两次点击时间差大于间隔时间，或者view是checkable的
        if (currentTimeMillis - tag > interval || targetView is Checkable) {
            setViewTagLong(targetView, currentTimeMillis) // 设置标记为当前系统时间
            if(activity.validateName()) {
                if (activity.findViewById<RadioGroup>(R.id.codeplateType).checkedRadioButtonId == AppR.id.fixedAmount && activity.findViewById<EditText>(R.id.etPaymentAmount).text.toString().isBlank()) {
                    activity.showToastRes(AppR.string.in_payment_amount)
                } else {
                    // The amount is sent in both modes, so in the other mode it is whatever the
                    // field holds.
                    val params = hashMapOf<String, Any>( )
                    params["qrcodeName"] = activity.findViewById<EditText>(R.id.codeplateName).text.toString()
                    params["amount"] = activity.findViewById<EditText>(R.id.etPaymentAmount).text.toString()
                    params["qrcodeSn"] = activity.findViewById<TextView>(R.id.tvsnNo).text.toString()
                    // Sent as the Int 1 or 0, though the incoming CodePlate carries it as the
                    // String "1".
                    params["isRegularAmount"] = if(activity.findViewById<RadioGroup>(R.id.codeplateType).checkedRadioButtonId == AppR.id.fixedAmount) 1 else 0
                    // Registered with the activity so the request is tracked alongside its other
                    // disposables.
                    activity.trackDisposable(NetWorks.editMerchantQrCode(params, EditSuccessObserver(activity)))
                }
            }
        }
    }
}
