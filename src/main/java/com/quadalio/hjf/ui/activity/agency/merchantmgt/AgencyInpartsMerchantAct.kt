/*
 * Lets the user bind a merchant's materials to channels, where each adapter item is a channel
 * block holding a list of MCC entries with merchant names. onCreate loads the channel quotas
 * first, then the existing bindings, and turns them into blocks. The item click listener switches
 * on an action code and launches RecyclerAutoActivity pickers. Their results come back in
 * onActivityResult and are written into the block at selectedRow/selectedColumn.
 * AddChannelClickListener and SaveClickListener reach adapter, channelList and saveBindings, which
 * posts every complete entry and closes the screen on success.
 */
package com.quadalio.hjf.ui.activity.agency.merchantmgt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quadalio.hjf.util.DisplayHelper
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.InpartParamsBean
import com.quadalio.hjf.common.bean.InpartsBean
import com.quadalio.hjf.common.bean.InpartsCountBean
import com.quadalio.hjf.common.bean.InpartsDataBean
import com.quadalio.hjf.common.bean.MerchantMCC
import com.quadalio.hjf.common.bean.MerchantNameBean
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerAutoActivity
import com.quadalio.hjf.ui.adapter.InpartsRecyclerAdapter
import com.code.haijiefu.R
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_agency_inparts_merchant.*

class AgencyInpartsMerchantAct : BaseActivity() {

    // Read lazily from the launching intent on first use, then sent as merchantNo with every
    // request below.
    private val merchantNo: String? by lazy { intent.getStringExtra("merchantNo") }

    // Holds the channel blocks; it is internal so the click listener classes can read its items
    // and append to it.
    internal val adapter: InpartsRecyclerAdapter by lazy { InpartsRecyclerAdapter(this) }
    // Channel quotas from allowEnterCount. They cap how many blocks can be added and supply each
    // channel's totalCount to loadMaterials.
    internal val channelList = mutableListOf<InpartsCountBean>()
    // Scratch list rebuilt each time the channel picker opens: channelList minus the channels
    // already used by any block.
    private val selectedChannels = mutableListOf<InpartsCountBean>()
    // Position of the block and entry last clicked. Each is set before a picker launches so
    // onActivityResult knows where to write the result, and each stays -1 until the first click.
    var selectedRow = -1
    var selectedColumn = -1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_agency_inparts_merchant)
        // Channel counts are loaded first because loadMaterials is only started from their success
        // callback and needs channelList to set each block's count.
        loadChannelCounts()
        initViews()
    }

    private fun initViews() {
        RecyclerViewHelper.setupVerticalLayout(recyclerView)
        RecyclerViewHelper.addSpacingDecoration(recyclerView, 10, R.color.c_F5F5F5)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object :
            InpartsRecyclerAdapter.InpartsItemClickListener {
            override fun onItemClick(action: Int, row: Int, column: Int) {
                when (action) {
                    // Action 1 opens the channel picker for block row.
                    1 -> {
                        selectedRow = row
                        selectedChannels.clear()
                        selectedChannels.addAll(channelList)
                        // Removes every channel already used by any block, including the clicked
                        // block's own; e.g. channels X, Y and Z with blocks on X and Y leave only
                        // Z to offer.
                        if (adapter.items.size > 0) {
                            val iterator = selectedChannels.iterator()
                            while (iterator.hasNext()) {
                                val bean = iterator.next()
                                for (item in adapter.items) {
                                    if (item.channelCode == bean.channelCode) {
                                        // 移除匹配的元素
                                        iterator.remove()
                                    }
                                }
                            }
                        }
                        // Request code 121: the remaining channels go as JSON in args, and the
                        // pick comes back as a "Channel" extra.
                        startActivityForResult(
                            Intent(
                                this@AgencyInpartsMerchantAct,
                                RecyclerAutoActivity::class.java
                            ).apply {
                                putExtra("class_name", "选择通道")
                                putExtra("args", Gson().toJson(selectedChannels))
                            }, 121
                        )
                    }

                    // Action 2 adds one empty MCC entry while the block has fewer entries than its
                    // count; e.g. count 2 allows a second entry but not a third.
                    2 -> {
                        val data = adapter.getItem(row)
                        if (data.list.size < data.count) {
                            data.list.add(InpartsDataBean.InpartsDataMccBean())
                            adapter.notifyItemChanged(row)
                        }
                    }

                    // Action 3 opens the category picker with request 122 for entry column of
                    // block row. The block needs a channel first, because its channel code is the
                    // picker's argument.
                    3 -> {// 行业类别
                        selectedRow = row
                        selectedColumn = column
                        if (!StringUtils.isEmpty(adapter.getItem(selectedRow).channelCode)) {
                            startActivityForResult(
                                Intent(
                                    this@AgencyInpartsMerchantAct,
                                    RecyclerAutoActivity::class.java
                                )
                                    .putExtra("class_name", "行业类别")
                                    .putExtra(
                                        "args",
                                        adapter.getItem(selectedRow).channelCode
                                    )
                                , 122
                            )
                        } else {
                            showToast("请先选择交易通道")
                        }

                    }

                    // Action 4 requires both a channel on the block and an MCC on the entry before
                    // the merchant name picker opens.
                    4 -> { // 商户名称
                        selectedRow = row
                        selectedColumn = column
                        if (StringUtils.isEmpty(adapter.getItem(selectedRow).channelCode) || StringUtils.isEmpty(
                                adapter.getItem(selectedRow).list[selectedColumn].mccCode
                            )
                        ) {
                            showToast("请先选择交易通道和行业类别")
                            return
                        }
                        val sId =
                            adapter.getItem(selectedRow).list[selectedColumn].mccCode//那选中的mcc
                        // Joins the merchant names already set on this block's entries with the
                        // same MCC, each followed by a comma. For example, entries (m1,A), (m1,B)
                        // and (m2,C) with m1 selected give "A,B,", and the selected entry's own
                        // name is included if it is set.
                        val builder = StringBuilder()
                        for (item in adapter.getItem(selectedRow).list) {
                            if (item.mccCode == sId && !StringUtils.isEmpty(item.merchantName)) {
                                builder.append(item.merchantName)
                                builder.append(",")
                            }
                        }
                        // Request 100 passes the channel, the MCC and these names, and the choice
                        // comes back as a "MerchantNameBean" extra.
                        startActivityForResult(
                            Intent(
                                this@AgencyInpartsMerchantAct,
                                RecyclerAutoActivity::class.java
                            ).apply {
                                putExtra("class_name", "商户名称")
                                putExtra(
                                    "args",
                                    adapter.getItem(selectedRow).channelCode
                                )
                                putExtra("second_args", sId) // 类别
                                putExtra(
                                    "third_args",
                                    builder.toString()
                                ) // 其他已选的商户名称
                            }, 100
                        )

                    }

                    10 -> {// 删除整个块
                        adapter.items.removeAt(row)
                        adapter.notifyItemRemoved(row)
                        // Refreshes the blocks that shifted up after the removal so their bound
                        // positions match the list again.
                        adapter.notifyItemRangeChanged(
                            row,
                            adapter.items.size
                        )
                    }

                    11 -> {// 删除某一项
                        // Removing one entry changes the block's contents and the indexes of its
                        // later entries, so the whole adapter is refreshed rather than a single
                        // item.
                        adapter.items[row].list.removeAt(column)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        })

        add_channel.setOnClickListener(AddChannelClickListener(add_channel, 800L, this))


        btn_save.setOnClickListener(SaveClickListener(btn_save, 800L, this))
    }

    private fun loadChannelCounts() {
        addDisposable(
            NetWorks.allowEnterCount(mapOf("merchantNo" to merchantNo),
                object : CommDataObserver<InpartsCountBean>(this) {
                    override fun onSuccess(list: MutableList<InpartsCountBean>) {
                        channelList.addAll(list)
                        loadMaterials()
                    }
                })
        )
    }

    private fun loadMaterials() {
        addDisposable(
            NetWorks.enterMaterialList(mapOf("merchantNo" to merchantNo),
                object : CommDataObserver<InpartsBean>(this) {
                    override fun onSuccess(inpartsList: MutableList<InpartsBean>) {
                        // When no materials are saved yet, the else branch shows one empty block
                        // with one empty entry instead.
                        if (inpartsList.size > 0) {
                            val dataList =
                                mutableMapOf<String, InpartsDataBean>()// 分类展示 ，包含商户名称等所有map
                            //构建默认数据
                            val countMap = mutableMapOf<String, Int>()//默认情况，没有进件素材进通道的最大数量
                            // countMap maps each channel code to its totalCount, which is the most
                            // entries a block for that channel can hold.
                            for (item in channelList) {
                                countMap[item.channelCode] = item.totalCount
                            }
                            for (item in inpartsList) {
                                val data = InpartsDataBean()
                                data.channelCode = item.channelCode
                                data.channelName = DisplayHelper.formatChannelCode(item.channelCode)
                                // The !! requires every material's channel to be present in
                                // channelList; a material whose channel is missing throws here.
                                data.count = countMap[item.channelCode]!!
                                data.isnew = false
                                // Keying by channel code gives one block per channel. Since
                                // mutableMapOf keeps insertion order, the blocks appear in the
                                // order each channel first occurs in inpartsList.
                                dataList[item.channelCode] = data
                            }

                            //添加素材数据
                            for ((s, data) in dataList) {
                                for (item in inpartsList) {
                                    if (s == item.channelCode) {
                                        val dataMcc = InpartsDataBean.InpartsDataMccBean()
                                        dataMcc.mccCode = item.unionMcc
                                        dataMcc.mccName = item.unionMccName
                                        dataMcc.merchantName = item.merchantAbbr
                                        dataMcc.id = item.materialId
                                        // id holds the material id and bindid holds the binding
                                        // record id; saveBindings sends them as materialId and id.
                                        dataMcc.bindid = item.id
                                        // An entry counts as new unless useStatus is 2, and
                                        // saveBindings turns this into addFlag.
                                        dataMcc.isnew =
                                            item.useStatus != 2
                                        dataMcc.isDelete = false
                                        data.list.add(dataMcc)
                                        dataList[item.channelCode] = data
                                    }
                                }
                            }
                            val dList = mutableListOf<InpartsDataBean>()
                            for ((_, data) in dataList) {
                                dList.add(data)
                            }
                            adapter.addItems(dList)
                        } else {
                            //无数据，初始化默认数据
                            val it = InpartsDataBean()
                            it.list.add(InpartsDataBean.InpartsDataMccBean())
                            adapter.addItems(listOf(it))
                        }


                    }
                })
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are applied, and selectedRow and selectedColumn still hold the
        // position set by the click that launched the picker.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> { // 商户名称
                    val b = data?.extras
                    val dataBean: MerchantNameBean =
                        b?.get("MerchantNameBean") as MerchantNameBean
                    //更新商户名称
                    adapter.getItem(selectedRow).list[selectedColumn].merchantName =
                        dataBean.merchantAbbr
                    adapter.getItem(selectedRow).list[selectedColumn].id = dataBean.id
                    adapter.notifyItemChanged(selectedRow)
                }

                121 -> { // 选择交易通道
                    val b = data?.extras
                    // A new channel replaces the block's code, name and count and resets its
                    // entries to a single empty one, because the earlier MCCs and merchants were
                    // picked with the old channel code.
                    val dataBean: InpartsCountBean = b?.get("Channel") as InpartsCountBean
                    adapter.getItem(selectedRow).channelCode = dataBean.channelCode
                    adapter.getItem(selectedRow).channelName = dataBean.channelName
                    adapter.getItem(selectedRow).count = dataBean.totalCount
                    adapter.getItem(selectedRow).list.clear()
                    adapter.getItem(selectedRow).list.add(InpartsDataBean.InpartsDataMccBean())
                    adapter.notifyItemChanged(selectedRow)
                }

                122 -> { // 行业类别
                    val b = data?.extras
                    val dataBean: MerchantMCC = b?.get("MerchantMCC") as MerchantMCC
                    adapter.getItem(selectedRow).list[selectedColumn].mccCode = dataBean.mcc
                    adapter.getItem(selectedRow).list[selectedColumn].mccName = dataBean.mccName
                    // The merchant name and id are cleared because the merchant picker is opened
                    // with the entry's MCC, so a name chosen under the old MCC no longer matches
                    // it.
                    adapter.getItem(selectedRow).list[selectedColumn].merchantName = ""
                    adapter.getItem(selectedRow).list[selectedColumn].id = ""
                    adapter.notifyItemChanged(selectedRow)
                }


            }
        }
    }

    internal fun saveBindings() {
        val chnMaterialDTOS = mutableListOf<InpartParamsBean>()
        // Blocks without a channel are skipped, and so are entries lacking an MCC name or a
        // merchant name, so half-filled rows are left out of the request.
        for (data in adapter.items) {
            if (!StringUtils.isEmpty(data.channelCode)) {
                for (item in data.list) {
                    if (StringUtils.isEmpty(item.mccName) || StringUtils.isEmpty(item.merchantName)) continue
                    val params = InpartParamsBean()
                    params.channelCode = data.channelCode
                    params.materialId = item.id
                    // addFlag is "1" for entries marked isnew and "0" otherwise, and each entry's
                    // bindid goes along as id.
                    params.addFlag = if (item.isnew) "1" else "0"
                    params.id = item.bindid
                    chnMaterialDTOS.add(params)
                }
            }
        }

        // Nothing is sent when no entry is complete; the user gets a toast and the screen stays
        // open.
        if (chnMaterialDTOS.isNotEmpty()) {//只保存过有效数据
            val params = mutableMapOf<String, Any>()
            params["merchantNo"] = merchantNo.toString()
            params["chnMaterialDTOS"] = chnMaterialDTOS
            addDisposable(
                NetWorks.enterMaterialBind(
                    params,
                    object : CommDataObserver<CommonData>(this) {
                        override fun onSuccess(list: CommonData) {
                            // The screen closes only after the bind request succeeds.
                            finish()
                        }
                    }
                )
            )

        } else {
            showToast("请先进行配置")
        }

    }


}
