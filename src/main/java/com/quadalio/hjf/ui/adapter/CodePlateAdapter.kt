/*
 * Binds a code plate row: name, amount text and serial number. It also wires two throttled tap
 * targets: a copy icon that puts the serial on the clipboard, and a URL text that opens a dialog
 * with the serial and URL.
 */
package com.quadalio.hjf.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.bean.CodePlate
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter

class CodePlateAdapter(context: Context) :
    BaseRecyclerViewAdapter<CodePlate, BaseRecyclerViewAdapter.ViewHolder>(context) {

    override fun bindItem(
        holder: BaseRecyclerViewAdapter.ViewHolder,
        codePlate: CodePlate,
        position: Int
    ) {
        val root = holder.itemView
        root.findViewById<TextView>(R.id.tvCodeName).text = codePlate.qrcodeName
        // isRegularAmount equal to "1" shows the fixed amount; any other value, null included,
        // falls to the non-fixed label.
        root.findViewById<TextView>(R.id.tvCodeAmount).text =
            if ("1" == codePlate.isRegularAmount) "固定金额：${codePlate.amount}" else "非固定金额"
        root.findViewById<TextView>(R.id.tvCodeid).text = "码牌编号：${codePlate.qrcodeSn}"
        // Both listeners capture this row's codePlate. Rebinding a recycled view replaces them, so
        // taps act on the item currently bound.
        root.findViewById<ImageView>(R.id.ivCopy).setOnClickListener(
            CopyClickListener(
                root.findViewById(R.id.ivCopy),
                800L,
                root,
                codePlate
            )
        )
        root.findViewById<TextView>(R.id.tvCodeUrL).setOnClickListener(
            UrlClickListener(
                root.findViewById(R.id.tvCodeUrL),
                800L,
                root,
                codePlate
            )
        )
    }

    override fun getLayoutId() = com.code.haijiefu.R.layout.item_codeplate


}
