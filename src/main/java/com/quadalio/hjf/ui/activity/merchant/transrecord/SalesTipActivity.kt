/*
 * Shows the sale receipt image for a single transaction. onCreate takes the SingleTransactionInfo
 * passed as "transInfo" and asks the server for its ticket by id, rrn and transDate. It then
 * decodes the ticket's Base64 salePageImg into iv_image.
 */
package com.quadalio.hjf.ui.activity.merchant.transrecord

import android.os.Bundle

import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.SingleTransactionInfo
import com.quadalio.hjf.common.bean.TransTicket
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_salestip.*

class SalesTipActivity : BaseActivity() {

    private var transInfo: SingleTransactionInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_salestip)
        // The cast is to a non-null type, so a missing "transInfo" extra throws here.
        this.transInfo = intent.extras?.get("transInfo") as SingleTransactionInfo
        addDisposable(NetWorks.salePageSel(mapOf(
            "transId" to transInfo?.id,
            "rrn" to transInfo?.rrn,
            "transDate" to transInfo?.transDate
        ), object : CommDataObserver<TransTicket>(this){
            override fun onSuccess(it: TransTicket?) {
                // The observer accepts a null ticket, in which case a null string is passed to the
                // decoder.
                iv_image.setImageBitmap(BitmapUtils.decodeBase64Safely(it?.salePageImg))
            }
        }))
    }
}
