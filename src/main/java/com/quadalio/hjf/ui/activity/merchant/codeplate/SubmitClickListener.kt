/*
 * Validates the code plate form and sends it to the server, and is shared by the add and edit
 * screens. After the same tag-stored click throttle as the other listeners, the edit screen's
 * fields go to editMerchantQrCode and the add screen's to bindMerchantQrCode. Each request has its
 * own observer, and the returned disposable is handed to the activity so it is tracked. Both paths
 * require an amount only when the fixed-amount type is selected, and show a prompt without sending
 * anything when it is blank.
 */
package com.quadalio.hjf.ui.activity.merchant.codeplate

import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.NetWorks

import java.util.HashMap

/**
 * The primary constructor is private, so only the two activity types of the public constructors
 * can be passed in, and the later cast to AddCodePlateAct relies on that.
 */
class SubmitClickListener private constructor(private val view: View, private val interval: Long, private val act: BaseActivity) : View.OnClickListener {
    constructor(view: View, interval: Long, act: AddCodePlateAct) : this(view, interval, act as BaseActivity)
    constructor(view: View, interval: Long, act: EditCodePlateAct) : this(view, interval, act as BaseActivity)

    override fun onClick(v: View?) {
        var lastClickTime = view.getViewTagLong()
        var thisClickTime = System.currentTimeMillis()
        if (thisClickTime - lastClickTime > interval || view is Checkable) {
            view.setViewTagLong(thisClickTime)
            if (act is EditCodePlateAct) {
                if (act.validateName()) {
                    if (act.findViewById<RadioGroup>(R.id.codeplateType).checkedRadioButtonId == com.code.haijiefu.R.id.fixedAmount && act.findViewById<EditText>(R.id.etPaymentAmount).text.toString().isBlank()) {
                        act.showToastRes(com.code.haijiefu.R.string.in_payment_amount)
                    } else {
                        val params = hashMapOf<String, Any>()
                        params["qrcodeName"] = act.findViewById<EditText>(R.id.codeplateName).text.toString()
                        params["amount"] = act.findViewById<EditText>(R.id.etPaymentAmount).text.toString()
                        params["qrcodeSn"] = act.findViewById<TextView>(R.id.tvsnNo).text.toString()
                        // Only the edit request carries the plate type, as 1 for a fixed amount
                        // and 0 otherwise; the add request sends no type.
                        params["isRegularAmount"] = if (act.findViewById<RadioGroup>(R.id.codeplateType).checkedRadioButtonId == com.code.haijiefu.R.id.fixedAmount) 1 else 0
                        act.trackDisposable(NetWorks.editMerchantQrCode(params, EditSuccessObserver(act)))
                    }
                }
                // The edit path ends here whether or not it sent a request.
                return
            }
            // Any activity that is not an EditCodePlateAct is the add screen, given the public
            // constructors.
            act as AddCodePlateAct
            if (act.validateForm()) {
                if (act.findViewCached<RadioGroup>(R.id.codeplateType).checkedRadioButtonId == com.code.haijiefu.R.id.fixedAmount && act.findViewCached<EditText>(R.id.etPaymentAmount).text.toString().isBlank()) {
                    act.showToastRes(com.code.haijiefu.R.string.in_payment_amount)
                } else {
                    val map = HashMap<String, String>()
                    map["qrcodeName"] = act.findViewCached<EditText>(R.id.codeplateName).text.toString()
                    map["amount"] = act.findViewCached<EditText>(R.id.etPaymentAmount).text.toString()
                    map["qrcodeSn"] = act.findViewCached<EditText>(R.id.tvsnNo).text.toString()
                    act.addRequestDisposable(NetWorks.bindMerchantQrCode(map, BindResultObserver(act)))
                }
            }
        }
    }

}
