/*
 * Shows bank cards, each row with the bank icon, account holder, masked card number and a
 * corporate or personal label. The constructor's selectable flag fixes the mode for every row. In
 * select mode, a debounced select button passes the row's card to the registered
 * OnBankCardClickListener. Otherwise the row shows an arrow instead.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import com.quadalio.hjf.R
import com.quadalio.hjf.util.DisplayHelper
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.bean.QueryBankCard
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter

/**
 * @describe 银行卡列表适配器
 */
class AgencyDebitCardMangerAdapter(context: Context, private val selectable: Boolean) : BaseRecyclerViewAdapter<QueryBankCard, BaseRecyclerViewAdapter.ViewHolder>(context) {


    /**
     * Read at click time rather than at bind time, so a listener set after rows are bound still
     * receives clicks.
     */
    private var bankCardClickListener: OnBankCardClickListener? = null
    private var cardActionListener: OnCardActionListener? = null

    override fun getLayoutId(): Int =
        com.code.haijiefu.R.layout.item_agency_debitcard

    override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, bankCard: QueryBankCard, position: Int) {
        val item = holder.view
        item.findViewById<ImageView>(R.id.iv_bank).setImageResource(DisplayHelper.getBankIcon(bankCard.bankName))
        val accountName = item.findViewById<TextView>(R.id.account_name)
        if ("G" == bankCard.accountType) {
            accountName.text = bankCard.bankAccountName
        } else {
            accountName.text = bankCard.bankAccountName

        }

        item.findViewById<TextView>(R.id.bank_name).text = bankCard.bankName
        val bankCardView = item.findViewById<TextView>(R.id.bank_card)
        // Only the masked form of the account number is shown.
        bankCardView.text = StringUtils.maskCardNo(bankCard.bankAccountNo)
        // The set-default label is hidden in both modes.
        item.findViewById<TextView>(R.id.setdefault).visibility = View.GONE
        // An account type of "G" is labelled 对公 (corporate). Any other value, including null, is
        // labelled 对私 (personal).
        if ("G" == bankCard.accountType) {
            item.findViewById<TextView>(R.id.bankType).text = "对公"

        } else {
            item.findViewById<TextView>(R.id.bankType).text = "对私"
        }

        // Because selectable is fixed for the adapter, a recycled row never carries a select
        // listener left over from the other mode.
        if (isSelectable()) {
            item.findViewById<TextView>(R.id.select).visibility = View.VISIBLE
            item.findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
            item.findViewById<TextView>(R.id.setdefault).visibility = View.GONE

            val selectView = item.findViewById<TextView>(R.id.select)
            // The lambda captures this bind's card, and each rebind replaces it, so a click always
            // reports the card currently shown.
            selectView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // 800ms 内的重复点击不处理
                if (currentTimeMillis - getViewTagLong(selectView) > 800L || selectView is Checkable) {
                    setViewTagLong(selectView, currentTimeMillis)
                    if (bankCardClickListener != null) {
                        bankCardClickListener?.onBankCardClick(bankCard)
                    }
                }
            }
        } else {
            item.findViewById<TextView>(R.id.select).visibility = View.GONE
            item.findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
        }
    }

    /**
     * Reports the mode fixed at construction.
     */
    fun isSelectable(): Boolean {
        return selectable
    }

    fun getBankCardClickListener(): OnBankCardClickListener? {
        return bankCardClickListener
    }

    fun setBankCardClickListener(bankCardClickListener: OnBankCardClickListener?) {
        this.bankCardClickListener = bankCardClickListener
    }

    fun setCardActionListener(cardActionListener: OnCardActionListener?) {
        this.cardActionListener = cardActionListener
    }

    interface OnCardActionListener

    /**
     * Receives the QueryBankCard bound to the row whose select button was tapped.
     */
    interface OnBankCardClickListener {
        fun onBankCardClick(bankCard: QueryBankCard?)
    }
}
