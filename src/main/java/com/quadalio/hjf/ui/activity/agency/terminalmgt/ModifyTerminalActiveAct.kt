/*
 * Lets an agent change the activation service-fee policy and optional four-period SIM fee settings
 * for one terminal or a batch, then posts them to the server. onCreate reads the mode from the
 * intent, and setupViews wires the listeners and restores a single terminal's saved period days.
 * Two network calls then fill the service-fee grid and the four SIM-fee spinners and reselect the
 * saved ids. Spinner and grid listeners write the chosen values into the activity's String fields,
 * which validateForm checks and submit packs into one request. The next-step button reaches both
 * only through a time-based debounce.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SimpleAdapter
import android.widget.TextView
import android.widget.Checkable

import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView

import com.quadalio.hjf.R
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.ActivityStack
import com.quadalio.hjf.common.base.AppConfig
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.ActiveServiceFeeDTO
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.ServiceFeeModel
import com.quadalio.hjf.common.bean.TerminalInfo
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.adapter.AgencyServiceFeeSelectAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Spinner positions map straight onto the indexes of the period lists and the days array, so those
 * lists must stay in the same order as the adapters that show them.
 */
class ModifyTerminalActiveAct : BaseActivity() {

    /**
     * Set only in single mode; wherever it is non-null, the saved values of that terminal are
     * pushed back into the form.
     */
    var terminalInfo: TerminalInfo? = null
    /**
     * Chooses between the single-terminal extras and the batch id list in onCreate.
     */
    var isSingle = false
    /**
     * When true, the service-fee grid gets no select listener, and loaded items are marked not
     * enabled.
     */
    var isBinding = false

    /**
     * Lazy, so the adapter is first built when setupViews attaches it to the RecyclerView.
     */
    val serviceFeeAdapter by lazy { AgencyServiceFeeSelectAdapter(this) }

    /**
     * configId of the chosen activation policy; empty means none is chosen, and validateForm
     * rejects that.
     */
    var serviceFeeId: String = ""
    /**
     * Sent as "ids"; it holds the batch ids from the intent, or just the single terminal's id,
     * which setupViews appends.
     */
    var selectedIds: ArrayList<String> = arrayListOf()
    /**
     * configId chosen in each period's SIM-fee spinner; the placeholder row turns it into "",
     * which validateForm treats as missing.
     */
    var firstSimFeeId :String = ""
    /**
     * Day counts per period without their unit suffix, for example "30" taken from the label
     * "30天".
     */
    var periodday1 :String = ""
    var periodday2 :String = ""
    var periodday3 :String = ""
    var periodday4 :String = ""
    /**
     * Label of a saved day count that is not in days; while it is non-blank, the spinner shows it,
     * and a selection at position 0 does not overwrite the matching periodday.
     */
    var periodtext1 :String = ""
    var periodtext2 :String = ""
    var periodtext3 :String = ""
    var periodtext4 :String = ""
    /**
     * Entries are matched by appending "天" to a stored day count, so each entry must end with that
     * one character.
     */
    val days: Array<String> by lazy { resources.getStringArray(com.code.haijiefu.R.array.perioddays) }

    var secondSimFeeId :String = ""
    var thirdSimFeeId :String = ""
    var fourthSimFeeId :String = ""
    /**
     * Rows of name and configId per SIM-fee period; after loading, row 0 is the placeholder and
     * each row index equals the spinner position.
     */
    val firstPeriodList : MutableList<Map<String, String>> by lazy { ArrayList<Map<String, String>>() }
    val secondPeriodList : MutableList<Map<String, String>> by lazy { ArrayList<Map<String, String>>() }
    val thirdPeriodList : MutableList<Map<String, String>> by lazy { ArrayList<Map<String, String>>() }
    val fourthPeriodList : MutableList<Map<String, String>> by lazy { ArrayList<Map<String, String>>() }

    /**
     * Reads the launch mode, builds the form, then starts both policy requests.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_modify_terminal_active)

        // With no extras, both flags stay false, so the screen runs in batch mode with an empty id
        // list.
        intent.extras?.let {
            isSingle = it.getBoolean("isSingle")
            isBinding = it.getBoolean("isBinding")
            if (isSingle) {
                // The non-null cast means single mode needs this extra to be present.
                terminalInfo = it.getSerializable("terminalInfo") as TerminalInfo
            } else {
                selectedIds = it.getSerializable("snid") as ArrayList<String>
            }
        }

        // setupViews must run first, because the load callbacks rely on the adapters and spinner
        // listeners it attaches, and it also puts the single terminal's id into selectedIds.
        setupViews()
        loadSimFeePolicies()
        loadServiceFeePolicies()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        // For client type "5", the SIM section is locked and greyed in single mode and hidden in
        // batch mode, and validateForm skips its checks.
        if (AppConfig.getClientUserType() == "5") {
            if (isSingle) {
                findViewById<CheckBox>(R.id.cbTraffic).isEnabled = false
                findViewById<EditText>(R.id.etDays).isEnabled = false
                findViewById<AppCompatSpinner>(R.id.et1).isEnabled = false
                findViewById<AppCompatSpinner>(R.id.et2).isEnabled = false
                findViewById<AppCompatSpinner>(R.id.et3).isEnabled = false
                findViewById<AppCompatSpinner>(R.id.et4).isEnabled = false
                findViewById<AppCompatSpinner>(R.id.first).isEnabled = false
                findViewById<AppCompatSpinner>(R.id.second).isEnabled = false
                findViewById<AppCompatSpinner>(R.id.third).isEnabled = false
                findViewById<AppCompatSpinner>(R.id.fourth).isEnabled = false
                findViewById<LinearLayout>(R.id.ll_tr_layout)
                    .setBackgroundResource(com.code.haijiefu.R.color.c_F5F5F5)
            } else {
                findViewById<LinearLayout>(R.id.ll_tr_layout).visibility = View.GONE
            }
        }

        // The four-period section is shown only while SIM fees are switched on; submit reads the
        // same checkbox.
        findViewById<CheckBox>(R.id.cbTraffic)
            .setOnCheckedChangeListener { button, isChecked ->
                findViewById<LinearLayout>(R.id.ll_layout).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
            }

        // Turns the chosen day label into periodday1.
        findViewById<AppCompatSpinner>(R.id.et1).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            @SuppressLint("SetTextI18n")
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Runs on any real choice, or at position 0 when no custom label is pending. A
                // programmatic setSelection(0) while periodtext1 holds "45天" leaves the restored
                // periodday1 alone; a later pick clears the label, so the adapter goes back to the
                // plain days.
                if(position != 0 || periodtext1.isBlank()){
                    periodtext1 = ""
                    val date = parent?.getItemAtPosition(position).toString()
                    // The placeholder label means that no day count is chosen, so periodday1
                    // becomes empty and validation fails.
                    periodday1 = if("请选择"== date){
                        ""
                    }else{
                        // Drops the last character, the unit: "30天" becomes "30".
                        date.substring(0, date.length - 1)
                    }
                }
                LogUtil.log("periodday1==$periodday1")
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Same rule as et1, for period two.
        findViewById<AppCompatSpinner>(R.id.et2).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            @SuppressLint("SetTextI18n")
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                if(position != 0 || periodtext2.isBlank()){
                    periodtext2 = ""
                    val date = parent?.getItemAtPosition(position).toString()
                    periodday2 = if("请选择" == date){
                        ""
                    }else{
                        date.substring(0, date.length - 1)
                    }
                }

                LogUtil.log("periodday2==$periodday2")
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Same rule as et1, for period three.
        findViewById<AppCompatSpinner>(R.id.et3).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            @SuppressLint("SetTextI18n")
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                if(position != 0 || periodtext3.isBlank()){
                    periodtext3 = ""
                    val date = parent?.getItemAtPosition(position).toString()
                    periodday3 = if("请选择" == date){
                        ""
                    }else{
                        date.substring(0, date.length - 1)
                    }
                }
                LogUtil.log("periodday3==$periodday3")
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Same rule as et1, for period four.
        findViewById<AppCompatSpinner>(R.id.et4).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            @SuppressLint("SetTextI18n")
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if(position != 0 || periodtext4.isBlank()){
                    periodtext4 = ""
                    val date = parent?.getItemAtPosition(position).toString()
                    periodday4 = if("请选择" == date){
                        ""
                    }else{
                        date.substring(0, date.length - 1)
                    }
                }

                LogUtil.log("periodday4==$periodday4")
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }


        // Maps the picked row of firstPeriodList to its configId.
        findViewById<AppCompatSpinner>(R.id.first).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val name = firstPeriodList[position]["name"]
                // The cast needs each row to carry a configId; the placeholder carries "-1", but
                // the next step never uses it.
                val configId = firstPeriodList[position]["configId"] as String

                // The placeholder row clears the id, so a "-1" is never submitted.
                firstSimFeeId = if("请选择" == name){
                    ""
                }else{
                    configId
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Same mapping for period two.
        findViewById<AppCompatSpinner>(R.id.second).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val name = secondPeriodList[position]["name"]
                val configId = secondPeriodList[position]["configId"] as String

                secondSimFeeId = if("请选择" == name){
                    ""
                }else{
                    configId
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Same mapping for period three.
        findViewById<AppCompatSpinner>(R.id.third).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val name = thirdPeriodList[position]["name"]
                val configId = thirdPeriodList[position]["configId"] as String

                thirdSimFeeId = if("请选择" == name){
                    ""
                }else{
                    configId
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Same mapping for period four.
        findViewById<AppCompatSpinner>(R.id.fourth).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val name = fourthPeriodList[position]["name"]
                val configId = fourthPeriodList[position]["configId"] as String

                fourthSimFeeId = if("请选择" == name){
                    ""
                }else{
                    configId
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Restores the saved period days of a single terminal into the four day spinners.
        terminalInfo?.let {
            // All four periods are restored only when the first period's day count is non-empty;
            // otherwise none of them is.
            if(!StringUtils.isEmpty(it.firstSimPeriodDay)){
                periodday1 = it.firstSimPeriodDay
                // If the saved value is, say, "30" and "30天" is in days, the spinner just selects
                // that index.
                if (days.contains(it.firstSimPeriodDay+"天")) {
                    findViewById<AppCompatSpinner>(R.id.et1).setSelection(days.indexOf(it.firstSimPeriodDay+"天"))
                } else {
                    periodtext1 = it.firstSimPeriodDay+"天"
                    // If the saved value is missing from days, a custom adapter shows periodtext1
                    // in the closed spinner until the user picks something else.
                    findViewById<AppCompatSpinner>(R.id.et1).adapter = object : ArrayAdapter<String>(this@ModifyTerminalActiveAct, com.code.haijiefu.R.layout.item_simple, days) {
                        override fun getView(index: Int, convertView: View?, parent: ViewGroup): View {
                            // The closed view is always built from row 0, and its text is then
                            // replaced by the custom label or by days[index].
                            val view = super.getView(0, convertView, parent)
                            val textView = view.findViewById<TextView>(com.code.haijiefu.R.id.tv_name)
                            textView.text = if (periodtext1.isBlank()) days[index] else periodtext1
                            return view
                        }

                        // The open list still shows the plain days entries.
                        override fun getDropDownView(index: Int, convertView: View?, parent: ViewGroup): View {
                            val view = super.getDropDownView(index, convertView, parent)
                            return view
                        }
                    }
                    // This selection fires the listener at position 0 while periodtext1 is set, so
                    // periodday1 keeps the saved value.
                    findViewById<AppCompatSpinner>(R.id.et1).setSelection(0)
                }

                // Periods two to four follow the same steps: they set the day value, then either
                // select the matching entry or install a custom label.
                periodday2 = it.secondSimPeriodDay
                if (days.contains(it.secondSimPeriodDay+"天")) {
                    findViewById<AppCompatSpinner>(R.id.et2).setSelection(days.indexOf(it.secondSimPeriodDay+"天"))
                } else {
                    periodtext2 = it.secondSimPeriodDay+"天"
                    findViewById<AppCompatSpinner>(R.id.et2).adapter = object : ArrayAdapter<String>(this@ModifyTerminalActiveAct, com.code.haijiefu.R.layout.item_simple, days) {
                        override fun getView(index: Int, convertView: View?, parent: ViewGroup): View {
                            val view = super.getView(0, convertView, parent)
                            val textView = view.findViewById<TextView>(com.code.haijiefu.R.id.tv_name)
                            textView.text = if (periodtext2.isBlank()) days[index] else periodtext2
                            return view
                        }

                        override fun getDropDownView(index: Int, convertView: View?, parent: ViewGroup): View {
                            val view = super.getDropDownView(index, convertView, parent)
                            return view
                        }
                    }
                    findViewById<AppCompatSpinner>(R.id.et2).setSelection(0)
                }

                periodday3 = it.thirdSimPeriodDay
                if (days.contains(it.thirdSimPeriodDay+"天")) {
                    findViewById<AppCompatSpinner>(R.id.et3).setSelection(days.indexOf(it.thirdSimPeriodDay+"天"))
                } else {
                    periodtext3 = it.thirdSimPeriodDay+"天"
                    findViewById<AppCompatSpinner>(R.id.et3).adapter = object : ArrayAdapter<String>(this@ModifyTerminalActiveAct, com.code.haijiefu.R.layout.item_simple, days) {
                        override fun getView(index: Int, convertView: View?, parent: ViewGroup): View {
                            val view = super.getView(0, convertView, parent)
                            val textView = view.findViewById<TextView>(com.code.haijiefu.R.id.tv_name)
                            textView.text = if (periodtext3.isBlank()) days[index] else periodtext3
                            return view
                        }

                        override fun getDropDownView(index: Int, convertView: View?, parent: ViewGroup): View {
                            val view = super.getDropDownView(index, convertView, parent)
                            return view
                        }
                    }
                    findViewById<AppCompatSpinner>(R.id.et3).setSelection(0)
                }

                periodday4 = it.fourthSimPeriodDay
                if (days.contains(it.fourthSimPeriodDay+"天")) {
                    findViewById<AppCompatSpinner>(R.id.et4).setSelection(days.indexOf(it.fourthSimPeriodDay+"天"))
                } else {
                    periodtext4 = it.fourthSimPeriodDay+"天"
                    findViewById<AppCompatSpinner>(R.id.et4).adapter = object : ArrayAdapter<String>(this@ModifyTerminalActiveAct, com.code.haijiefu.R.layout.item_simple, days) {
                        override fun getView(index: Int, convertView: View?, parent: ViewGroup): View {
                            val view = super.getView(0, convertView, parent)
                            val textView = view.findViewById<TextView>(com.code.haijiefu.R.id.tv_name)
                            textView.text = if (periodtext4.isBlank()) days[index] else periodtext4
                            return view
                        }

                        override fun getDropDownView(index: Int, convertView: View?, parent: ViewGroup): View {
                            val view = super.getDropDownView(index, convertView, parent)
                            return view
                        }
                    }
                    findViewById<AppCompatSpinner>(R.id.et4).setSelection(0)
                }
            }

            // These are restored whether or not any period days were saved; simSwitch 1 turns the
            // SIM section on.
            findViewById<EditText>(R.id.etDays).setText(it.simFreeDay)
            findViewById<CheckBox>(R.id.cbTraffic).isChecked = it.simSwitch == 1
            // In single mode this is the only id that is sent.
            selectedIds.add(it.id)
        }

        // The fee options wrap left to right in rows.
        findViewById<RecyclerView>(R.id.activeConfigRecyclerView).run {
            layoutManager = FlexboxLayoutManager(this@ModifyTerminalActiveAct).also {
                it.flexDirection = FlexDirection.ROW
                it.flexWrap = FlexWrap.WRAP
                it.justifyContent = JustifyContent.FLEX_START
            }
            adapter = serviceFeeAdapter
        }

        // In binding mode no listener is set, so tapping an option changes nothing.
        if (!isBinding) {
            serviceFeeAdapter.selectListener = object :
                AgencyServiceFeeSelectAdapter.OnServiceFeeSelectListener {
                // Single choice: the tapped item becomes the only one selected, and its configId
                // becomes serviceFeeId.
                override fun onSelected(position: Int, item: ServiceFeeModel) {
                    serviceFeeId = serviceFeeAdapter.getItem(position).configId
                    serviceFeeAdapter.items.forEachIndexed { index, it ->
                        it.isSelected = index == position
                    }
                    serviceFeeAdapter.notifyDataSetChanged()
                }
            }
        }

        findViewById<Button>(R.id.next_step).run {
            setOnClickListener(DebounceClickListener(this, 800L, this@ModifyTerminalActiveAct))
        }
    }

    /**
     * Loads the activation fee options into the grid.
     */
    private fun loadServiceFeePolicies() {
        addDisposable(
            NetWorks.serviceFeePolicyselfOpenList(
                mapOf(),
                object : CommDataObserver<ServiceFeeModel>(this) {
                    override fun onSuccess(list: MutableList<ServiceFeeModel>) {
                        // Only with a terminal present are the items marked enabled or disabled
                        // and is the saved policy preselected and copied into serviceFeeId.
                        terminalInfo?.let {
                            list.forEach { v ->
                                v.isEnable = !isBinding
                                if (v.configId == it.serviceFeeId) {
                                    v.isSelected = true
                                    serviceFeeId = v.configId
                                }
                            }
                        }
                        // The list is shown as delivered by the server, after any flags set above.
                        serviceFeeAdapter.setItems(list)
                    }
                })
        )
    }

    /**
     * Fills the four SIM-fee spinners and reselects the terminal's saved configIds.
     */
    private fun loadSimFeePolicies() {
        addDisposable(
            NetWorks.simFeePolicyselfOpenList(
                mapOf(),
                object : CommDataObserver<ActiveServiceFeeDTO>(this) {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(serviceFeeDTO: ActiveServiceFeeDTO) {
                        // The same placeholder map object is the first row of all four lists.
                        val temp = LinkedHashMap<String, String>()
                        temp["name"] = "请选择"
                        temp["configId"] = "-1"

                        firstPeriodList.add(temp)
                        secondPeriodList.add(temp)
                        thirdPeriodList.add(temp)
                        fourthPeriodList.add(temp)

                        // Each server policy becomes one row after the placeholder, in server
                        // order.
                        serviceFeeDTO.firstPeriodList.forEach {
                            val map = LinkedHashMap<String, String>()
                            map["name"] = it.policyName
                            map["configId"] = it.configId
                            firstPeriodList.add(map)
                        }


                        // SimpleAdapter binds each row's "name" into tv_name, for both the closed
                        // view and the drop-down view.
                        findViewById<AppCompatSpinner>(R.id.first).run {
                            adapter = SimpleAdapter(
                                context,
                                firstPeriodList,
                                com.code.haijiefu.R.layout.item_simple,
                                arrayOf("name"),
                                IntArray(1) { com.code.haijiefu.R.id.tv_name }).also {
                                it.setDropDownViewResource(com.code.haijiefu.R.layout.item_simple)
                            }
                        }

                        // Selects the row whose configId equals the saved one; this sets the field
                        // directly, and the spinner listener then sets it to the same value.
                        terminalInfo?.let {
                            firstPeriodList.forEachIndexed { index, map ->
                                val configId = map["configId"].toString()
                                if (it.firstSimFeeId == configId) {
                                    firstSimFeeId = configId
                                    findViewById<AppCompatSpinner>(R.id.first).setSelection(index)
                                }
                            }
                        }

                        // Period two is built and restored the same way.
                        serviceFeeDTO.secondPeriodList.forEach {
                            val map = LinkedHashMap<String, String>()
                            map["name"] = it.policyName
                            map["configId"] = it.configId
                            secondPeriodList.add(map)
                        }
                        findViewById<AppCompatSpinner>(R.id.second).run {
                            adapter = SimpleAdapter(
                                context,
                                secondPeriodList,
                                com.code.haijiefu.R.layout.item_simple,
                                arrayOf("name"),
                                intArrayOf(com.code.haijiefu.R.id.tv_name)).also {
                                it.setDropDownViewResource(com.code.haijiefu.R.layout.item_simple)
                            }
                        }

                        terminalInfo?.let {
                            secondPeriodList.forEachIndexed { index, map ->
                                val configId = map["configId"].toString()
                                if (it.secondSimFeeId == configId) {
                                    secondSimFeeId = configId
                                    findViewById<AppCompatSpinner>(R.id.second).setSelection(index)
                                }
                            }
                        }

                        // Period three is built and restored the same way.
                        serviceFeeDTO.thirdPeriodList.forEach {
                            val map = LinkedHashMap<String, String>()
                            map["name"] = it.policyName
                            map["configId"] = it.configId
                            thirdPeriodList.add(map)
                        }
                        findViewById<AppCompatSpinner>(R.id.third).run {
                            adapter = SimpleAdapter(
                                context,
                                thirdPeriodList,
                                com.code.haijiefu.R.layout.item_simple,
                                arrayOf("name"),
                                intArrayOf(com.code.haijiefu.R.id.tv_name)).also {
                                it.setDropDownViewResource(com.code.haijiefu.R.layout.item_simple)
                            }
                        }

                        terminalInfo?.let {
                            thirdPeriodList.forEachIndexed { index, map ->
                                val configId = map["configId"].toString()
                                if (it.thirdSimFeeId == configId) {
                                    thirdSimFeeId = configId
                                    findViewById<AppCompatSpinner>(R.id.third).setSelection(index)
                                }
                            }
                        }

                        // Period four is built and restored the same way.
                        serviceFeeDTO.fourthPeriodList.forEach {
                            val map = LinkedHashMap<String, String>()
                            map["name"] = it.policyName
                            map["configId"] = it.configId
                            fourthPeriodList.add(map)
                        }
                        findViewById<AppCompatSpinner>(R.id.fourth).run {
                            adapter = SimpleAdapter(
                                context,
                                fourthPeriodList,
                                com.code.haijiefu.R.layout.item_simple,
                                arrayOf("name"),
                                intArrayOf(com.code.haijiefu.R.id.tv_name)).also {
                                it.setDropDownViewResource(com.code.haijiefu.R.layout.item_simple)
                            }
                        }

                        terminalInfo?.let {
                            fourthPeriodList.forEachIndexed { index, map ->
                                val configId = map["configId"].toString()
                                if (it.fourthSimFeeId == configId) {
                                    fourthSimFeeId = configId
                                    findViewById<AppCompatSpinner>(R.id.fourth).setSelection(index)
                                }
                            }
                        }

                    }
                })
        )
    }

    /**
     * Returns true when the form can be sent; otherwise it shows the first failing prompt as a
     * toast and returns false.
     */
    private fun validateForm(): Boolean {
        var tip = if (serviceFeeId.isEmpty()) "请选择激活配置选项" else ""
        if (tip.isEmpty()) {
            // Client type "5" needs only a service fee, even when the SIM checkbox is ticked.
            if (AppConfig.getClientUserType() != "5") {
                if (findViewById<CheckBox>(R.id.cbTraffic).isChecked) {
                    // The checks run in order: free days, then fee id and day count for periods
                    // one to four; only the first gap is reported.
                    tip = if (findViewById<EditText>(R.id.etDays).text.toString().isBlank()) {
                        "请填写免费使用天数"
                    } else if (firstSimFeeId.isBlank()) {
                        "请选择第一期通讯费配置选项"
                    } else if (periodday1.isEmpty()) {
                        "请填写第一期权益天数"
                    } else if (secondSimFeeId.isBlank()) {
                        "请选择第二期通讯费配置选项"
                    } else if (periodday2.isEmpty()) {
                        "请填写第二期权益天数"
                    } else if (thirdSimFeeId.isBlank()) {
                        "请选择第三期通讯费配置选项"
                    } else if (periodday3.isEmpty()) {
                        "请填写第三期权益天数"
                    } else if (fourthSimFeeId.isBlank()) {
                        "请选择第四期通讯费配置选项"
                    }else if (periodday4.isEmpty()) {
                        "请填写第四期权益天数"
                    } else {
                        ""
                    }
                }
            }
        }

        return if (tip.isNotBlank()) {
            showToast(tip)
            false
        } else {
            true
        }
    }

    /**
     * Builds the modify request and sends it; it is called only after validateForm passes.
     */
    fun submit() {
        val request = HashMap<String, Any>()

        request["ids"] = selectedIds
        request["serviceFeeId"] = serviceFeeId
        // With SIM fees on, all nine SIM fields are sent; with them off, only the switch value "0"
        // is sent.
        if (findViewById<CheckBox>(R.id.cbTraffic).isChecked) {
            request["simSwitch"] = "1"
            request["simFreeDay"] = findViewById<EditText>(R.id.etDays).text.toString()
            request["firstSimFeeId"] = firstSimFeeId
            request["firstSimPeriodDay"] = periodday1
            request["secondSimFeeId"] = secondSimFeeId
            request["secondSimPeriodDay"] = periodday2
            request["thirdSimFeeId"] = thirdSimFeeId
            request["thirdSimPeriodDay"] = periodday3
            request["fourthSimFeeId"] = fourthSimFeeId
            request["fourthSimPeriodDay"] = periodday4
        } else {
            request["simSwitch"] = "0"
        }

        // The request goes through addDisposable, like the load calls.
        addDisposable(NetWorks.terminalmodifyServiceFee(request, object :
            CommDataObserver<CommonData>(this@ModifyTerminalActiveAct) {

            override fun onSuccess(commonData: CommonData) {
                super.onSuccess(commonData)
                showToast("操作成功")
                // On success, the AgencyTerminalSetActiveAct screen is closed through the activity
                // stack, and then this screen is closed too.
                ActivityStack.getInstance().finishActivity(AgencyTerminalSetActiveAct::class.java)
                finish()
            }
        }))
    }

    /**
     * Click handler that drops repeat taps within the interval, storing the time of the last
     * accepted tap as a long in the view's tag.
     */
    class DebounceClickListener(
        private val view: View,
        private val interval: Long,
        private val act: ModifyTerminalActiveAct
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val curTimeMillis = System.currentTimeMillis()
            // The time is read from the view given to the constructor, not from the clicked v.
            val lastClickTimeMillis = view.getViewTagLong()
            // With an interval of 800, a tap accepted at 1000 blocks a tap at 1500 (difference
            // 500) but lets one through at 1900 (difference 900); a Checkable view is never
            // blocked.
            if (curTimeMillis - lastClickTimeMillis > interval || view is Checkable) { //屏蔽连续点击
                view.setViewTagLong(curTimeMillis)

                // Validation runs on every accepted tap, and submit follows only if it passes.
                if (act.validateForm()) {
                    act.submit()
                }
            }
        }
    }
}
