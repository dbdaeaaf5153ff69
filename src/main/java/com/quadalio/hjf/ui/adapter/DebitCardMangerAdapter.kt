/*
 * Binds a bank card row and routes both of its buttons to one OnActionListener. The row shows the
 * bank icon, account name, bank name and masked number, a position-based alternating background,
 * and a corporate or personal label taken from accountType. selectMode is fixed at construction
 * and picks the button labels. Those labels become the action strings the click listeners send.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.QueryBankCard
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.util.DisplayHelper
import com.quadalio.hjf.util.StringUtils

class DebitCardMangerAdapter(context: Context,private val selectMode: Boolean) :
    BaseRecyclerViewAdapter<QueryBankCard, BaseRecyclerViewAdapter.ViewHolder>(context) {

    fun isSelectMode()=selectMode

    interface OnActionListener {
        fun onAction(action: String, card: QueryBankCard)
    }

    /**
     * ActionLeftClickListener and ActionRightClickListener read this at click time, so a listener
     * set after binding still gets clicks; it can be changed only through setOnActionListener.
     */
    var listener: OnActionListener? = null
        private set

    fun setOnActionListener(listener: OnActionListener?) {
        this.listener = listener
    }

    override fun bindItem(
        holder: BaseRecyclerViewAdapter.ViewHolder,
        queryBankCard: QueryBankCard,
        position: Int
    ) {
        val root = holder.itemView
        root.findViewById<ImageView>(R.id.iv_bank)
            .setImageResource(DisplayHelper.getBankIcon(queryBankCard.bankName))
        // Account type "G" shows the full account holder name; any other type, null included, goes
        // through StringUtils.maskName.
        root.findViewById<TextView>(R.id.account_name).text =
            if ("G" == queryBankCard.accountType) queryBankCard.bankAccountName else StringUtils.maskName(
                queryBankCard.bankAccountName
            )
        root.findViewById<TextView>(R.id.bank_name).text = queryBankCard.bankName ?: ""
        root.findViewById<TextView>(R.id.bank_card).text = queryBankCard.bankAccountNoMask ?: ""
        // Rows alternate backgrounds: positions 0, 2, 4 get the first gradient and 1, 3, 5 the
        // second.
        when (position % 2){
            0 -> root.findViewById<ConstraintLayout>(R.id.rl).setBackgroundResource(com.code.haijiefu.R.drawable.gradient_bank1_bg)
            1 -> root.findViewById<ConstraintLayout>(R.id.rl).setBackgroundResource(com.code.haijiefu.R.drawable.gradient_bank2_bg)
        }

        if ("G" == queryBankCard.accountType) {
            root.findViewById<TextView>(R.id.bankType).text = "对公"
        } else {
            root.findViewById<TextView>(R.id.bankType).text = "对私"
        }

        // The same label can come from either button: the edit text sits on the left in select
        // mode but on the right otherwise. The receiver must therefore match on the text, not on
        // the side.
        if (isSelectMode()){
            root.findViewById<TextView>(R.id.btnLeft).text = "编辑收款卡"
            root.findViewById<TextView>(R.id.btnRight).text = "选择"
        }else{
            root.findViewById<TextView>(R.id.btnLeft).text = "删除"
            root.findViewById<TextView>(R.id.btnRight).text = "编辑收款卡"
        }

        root.findViewById<TextView>(R.id.btnLeft).setOnClickListener(
            ActionLeftClickListener(
                root.findViewById(R.id.btnLeft),
                800L,
                this,
                queryBankCard
            )
        )
        root.findViewById<TextView>(R.id.btnRight).setOnClickListener(
            ActionRightClickListener(
                root.findViewById(R.id.btnRight),
                800L,
                this,
                queryBankCard
            )
        )
    }

    override fun getLayoutId() = com.code.haijiefu.R.layout.item_debitcard


}
