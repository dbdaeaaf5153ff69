/*
 * Lets a merchant withdraw wallet balance to the settlement bank card. The available amount and
 * the merchant number come from intent extras. onCreate sets up the views and then queries the
 * card, whose details fill the bank panel. A TextWatcher keeps the typed amount in a plain decimal
 * form with at most two places. submitWithdraw validates the amount, sends it in fen, and on
 * success opens the withdrawal record page. When that page returns RESULT_OK, this page passes
 * RESULT_OK on to its own caller and closes.
 */
package com.quadalio.hjf.ui.activity.merchant.withdraw

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Checkable
import com.quadalio.hjf.util.AmountUtil
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.DisplayHelper
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.QueryBankCard
import com.quadalio.hjf.common.bean.WithdrawResult
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_merchant_withdraw.*

/**
 * 提现
 */
class MerchantWithdrawActivity : BaseActivity() {

    /****************************** 业务数据 ******************************/
    // 提现金额
    val withdrawAmount by lazy { intent.getStringExtra("withdrawAmt") }

    // 商户编号
    val merchantNo by lazy { intent.getStringExtra("merchanNo") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merchant_withdraw)
        initViewSetting()
        loadBankCard()
    }

    /**
     *  用户界面初始化
     */
    private fun initViewSetting() {
        // The available amount shown here is copied into the input by the "all" button, and
        // submitWithdraw uses it as the upper limit.
        tvMoney.text=withdrawAmount
        etMoney.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // Each setText below re-enters this callback with the new text. The early returns end
            // the current pass after the text has been rewritten. For example, "." becomes "0.",
            // and "05" becomes "0.5".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // 只输入“.”时补全为“0.”
                if (s.length == 1 && s.toString() == ".") {
                    etMoney.setText("0.");
                    etMoney.setSelection(2);
                    return
                }
                // 以0开头且第二位不是“.”时补上小数点
                if (s.length == 2 && s.get(0) == '0' && s.get(1) != '.') {
                    etMoney.setText("0." + s.get(1))
                    etMoney.setSelection(2)
                    etMoney.setSelection(s.length + 1)
                    return
                }
                //删除“.”后面超过2位后的数据
                if (s.toString().contains(".") && s.length - 1 - s.toString().indexOf(".") > 2) {
                    val newS = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                    etMoney.setText(newS);
                    etMoney.setSelection(newS.length);
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        });

        tvall.setOnClickListener {
            // 防止800毫秒内重复点击
            val currentTimeMillis = System.currentTimeMillis()
            // Same 800 ms double-click guard, using the time stored on the tvall tag. The filled
            // text then passes through the watcher above.
            if (currentTimeMillis - getViewTagLong(tvall) > 800L || tvall is Checkable) {
                setViewTagLong(tvall, currentTimeMillis)
                etMoney.setText(tvMoney.text.toString())
            }
        }

        ok_tixian.setOnClickListener {
            // 防止800毫秒内重复点击
            val currentTimeMillis = System.currentTimeMillis()
            // Guards submission the same way, so a quick second tap within 800 ms cannot send a
            // second withdrawal request.
            if (currentTimeMillis - getViewTagLong(ok_tixian) > 800L || ok_tixian is Checkable) {
                setViewTagLong(ok_tixian, currentTimeMillis)
                submitWithdraw()
            }
        }
    }

    /**
     * 查询银行卡信息
     */
    private fun loadBankCard() {
        // The card query is keyed by the merchant number from the intent. submitWithdraw sends the
        // same value under the key "channelMerchNo".
        val reqData = mapOf("channelMerchantNo" to merchantNo)
        addDisposable(NetWorks.queryChnMerchSettleCardInfo(reqData, object : CommDataObserver<QueryBankCard>(this) {
            // Fills the bank panel: the icon is looked up from the bank name, the masked card
            // number is formatted, and accountType "G" is shown as 对公 while any other value is
            // shown as 对私.
            override fun onSuccess(bankCard: QueryBankCard) {
                // 银行图标
                val bankIcon = DisplayHelper.getBankIcon(bankCard.bankName)
                iv_bank.setImageResource(bankIcon)

                // 银行名称
                bank_name.text = bankCard.bankName

                // 银行卡号
                bank_card.text = StringUtils.formatCardNo(bankCard.bankAccountNoMask)

                // 账户类型（G为对公，其他为对私）
                bankType.text =  if (bankCard.accountType=="G") "对公" else "对私"
            }
        }))
    }

    /**
     * 提交提现请求
     */
    private fun submitWithdraw() {
        // The checks run in order: empty input, amount above the available balance, then amount
        // not above zero. The first check that fails shows a toast and returns without sending
        // anything.
        val inputAmount = etMoney.text.toString()
        if (StringUtils.isEmpty(inputAmount)) {
            showToast("请输入提现金额")
            return
        }

        // A positive subtract result is treated as the input exceeding the amount passed in
        // through the intent.
        if (AmountUtil.subtract(inputAmount, withdrawAmount) > 0) {
            showToast("金额不能大于提现金额")
            return
        }

        // Subtracting "0" compares the input with zero, so inputs such as "0" or "0.00" are
        // rejected here.
        if (AmountUtil.subtract(inputAmount, "0") <= 0) {
            showToast("本次提现不得少于0元")
            return
        }

        // The request sends the input in fen (yuan × 100), converted to Int, as a string.
        val amount = java.math.BigDecimal(inputAmount).movePointRight(2).toInt()
        // For example, an input of "12.5" becomes 1250 fen and is sent as "1250", together with
        // the merchant number and the fixed channel code.
        val reqData = mapOf(
            "channelMerchNo" to merchantNo,
            "channelCode" to "1007",
            "withdrawAmount" to "$amount"
        )
        addDisposable(NetWorks.withdrawByWalletBalance(reqData, object : CommDataObserver<WithdrawResult>(this) {
            override fun onSuccess(result: WithdrawResult) {
                // Only resCode "B6091" is treated as success. Any other code shows resDesc in a
                // confirm dialog and leaves the user on this page.
                if ("B6091" == result.resCode) {
                    showToast("操作成功")
                    // Opens the record page with isNeed set to true under request code 100.
                    // onActivityResult below reacts when that page returns.
                    startActivityForResult(Intent(this@MerchantWithdrawActivity, WithdrawRecordActivity::class.java).putExtra("isNeed", true), 100)
                } else {
                    DialogUtils.showSimpleConfirmDialog(this@MerchantWithdrawActivity, "提示", result.resDesc, "确定", null)
                }
            }
        }))
    }

    /**
     * 提现记录页返回成功后关闭本页
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so any child page that returns RESULT_OK closes this page
        // and passes RESULT_OK back to its caller.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
