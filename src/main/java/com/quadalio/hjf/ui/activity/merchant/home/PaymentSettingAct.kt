/*
 * Lets a merchant choose which channel merchant handles each of four payment methods and saves the
 * choices to the server. On creation, loadPaySettings fetches the current settings into
 * paySettingMap, keyed by payment method code, and writes labels into the four method views.
 * Tapping a method view opens a selector with that method's code as the request code.
 * onActivityResult then turns the returned channel and merchant into a new PaySetting in the map
 * and updates the label. The submit button sends every map entry in one request and closes the
 * screen on success.
 */
package com.quadalio.hjf.ui.activity.merchant.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.Checkable
import android.widget.TextView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.Channel
import com.quadalio.hjf.common.bean.ChannelMerchantBean
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.PaySetting
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerSplitAutoActivity
import com.quadalio.hjf.util.DisplayHelper
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.google.gson.Gson

class PaymentSettingAct : BaseActivity() {

    //待编辑的支付方式列表
    private val paySettingList = ArrayList<PaySetting>()
    //按支付方式保存的设置
    private val paySettingMap: MutableMap<String, PaySetting> = LinkedHashMap()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_payment_setting)
        bindClickListeners()
        loadPaySettings()
    }

    //800ms 内的重复点击被忽略（Checkable 控件除外）
    private fun bindClickListeners() {
        // Each of the five listeners below repeats the same check. The last handled click time is
        // stored with setViewTagLong, and a later click runs only if more than 800 ms have passed:
        // if a click was handled at 1000, a tap at 1500 differs by 500 and is dropped, while one
        // at 1900 differs by 900 and runs.
        val unionView = findViewById<TextView>(R.id.tv_Pay_union)
        unionView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(unionView) > 800L || unionView is Checkable) {
                setViewTagLong(unionView, currentTimeMillis)
                // Request code 1 stands for the union view, and 2, 3 and 4 below stand for wechat,
                // ali and epos. loadPaySettings and onActivityResult use the same codes as
                // payMethod.
                openChannelSelector(1)
            }
        }

        val wechatView = findViewById<TextView>(R.id.tv_Pay_wechat)
        wechatView.setOnClickListener{
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(wechatView) > 800L || wechatView is Checkable) {
                setViewTagLong(wechatView, currentTimeMillis)
                openChannelSelector(2)
            }
        }

        val aliView = findViewById<TextView>(R.id.tv_Pay_ali)
        aliView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(aliView) > 800L || aliView is Checkable) {
                setViewTagLong(aliView, currentTimeMillis)
                openChannelSelector(3)
            }
        }

        val eposView = findViewById<TextView>(R.id.tv_Pay_epos)
        eposView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(eposView) > 800L || eposView is Checkable) {
                setViewTagLong(eposView, currentTimeMillis)
                openChannelSelector(4)
            }
        }

        val submitView = findViewById<Button>(R.id.submit)
        submitView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(submitView) > 800L || submitView is Checkable) {
                setViewTagLong(submitView, currentTimeMillis)
                submitPaySettings()
            }
        }
    }

    fun submitPaySettings() {
        // The list is rebuilt from the map on every submit, so it holds one entry per payment
        // method. Entries keep the order in which each method was first put into the
        // LinkedHashMap, and replacing a method's value keeps its position.
        paySettingList.clear()
        for ((key, value) in paySettingMap) {
            paySettingList.add(value)
        }
        // Settings loaded from the server and never changed are sent too, along with those
        // replaced in onActivityResult.
        val paySettingsParam = HashMap<String, Any?>()
        paySettingsParam["tradeChlRouteRequests"] = paySettingList
        // Prints the request body as JSON before sending it.
        LogUtil.print(Gson().toJson(paySettingsParam))
        addDisposable(
            NetWorks.editPayMethod(paySettingsParam, object : CommDataObserver<CommonData>(this) {
                override fun onSuccess(data: CommonData) {
                    // The screen closes only here, on success; the map is never cleared, so the
                    // edits remain if this is not reached.
                    showToast("编辑成功")
                    finish()
                }
            })
        )
    }

    fun loadPaySettings() {
        addDisposable(
            NetWorks.queryPayMethod(null , object : CommDataObserver<PaySetting>(this) {
                override fun onSuccess(results: List<PaySetting>) {
                    // The query takes no parameters. Each returned setting is stored under its
                    // payMethod, so a later duplicate replaces an earlier one.
                    results.forEachIndexed { index, element ->
                        paySettingMap[element.payMethod] = element
                       // A label is written only when both the channel code and the merchant name
                       // are non-empty. It reads as the name DisplayHelper gives for the channel
                       // code, then "-", then the merchant name, and the view's tag is set to the
                       // channel merchant number. Otherwise the view keeps its layout text, but
                       // the setting is still in the map and will be submitted. Codes other than
                       // "1" to "4" are kept and submitted but shown nowhere.
                       when(element?.payMethod){
                            "1"-> if(!StringUtils.isEmpty(element?.channelCode) && !StringUtils.isEmpty(element?.channelMerchantName)){
                              findViewById<TextView>(R.id.tv_Pay_union).setText(DisplayHelper.getChannelName(element?.channelCode)+"-"+element?.channelMerchantName)
                              findViewById<TextView>(R.id.tv_Pay_union).tag = element?.channelMerchantNo}
                            "2"-> if(!StringUtils.isEmpty(element?.channelCode) && !StringUtils.isEmpty(element?.channelMerchantName)){
                                findViewById<TextView>(R.id.tv_Pay_wechat).setText(DisplayHelper.getChannelName(element?.channelCode)+"-"+element?.channelMerchantName)
                                findViewById<TextView>(R.id.tv_Pay_wechat).tag = element?.channelMerchantNo}
                            "3" ->if(!StringUtils.isEmpty(element?.channelCode) && !StringUtils.isEmpty(element?.channelMerchantName)){
                                findViewById<TextView>(R.id.tv_Pay_ali).setText(DisplayHelper.getChannelName(element?.channelCode)+"-"+element?.channelMerchantName)
                                findViewById<TextView>(R.id.tv_Pay_ali).tag = element?.channelMerchantNo}
                            "4"-> if(!StringUtils.isEmpty(element?.channelCode) && !StringUtils.isEmpty(element?.channelMerchantName)){
                                findViewById<TextView>(R.id.tv_Pay_epos).setText(DisplayHelper.getChannelName(element?.channelCode)+"-"+element?.channelMerchantName)
                                findViewById<TextView>(R.id.tv_Pay_epos).tag = element?.channelMerchantNo}
                       }
                    }


                }
            })
        )
    }

    /**
     * The request code is sent both as the selector's "args" extra, as a string, and as the result
     * request code, so the reply comes back tagged with the payment method it was opened for.
     */
    fun openChannelSelector(requestCode: Int) {
        startActivityForResult(Intent(this, RecyclerSplitAutoActivity::class.java)
            .putExtra("class_name", "通道商户选择")
            .putExtra("args", requestCode.toString()), requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results change nothing, and request codes other than 1 to 4 fall through the when
        // without effect.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // The selector returns a Channel under "oneChannel" and a ChannelMerchantBean
                    // under "twoChannel". The label becomes channel name, "-" and merchant name,
                    // and the view's tag is set to the channel code.
                    val bundle = data!!.extras
                    val oneChannel = bundle?.getSerializable("oneChannel") as Channel
                    val twoChannel = bundle.getSerializable("twoChannel") as ChannelMerchantBean
                    findViewById<TextView>(R.id.tv_Pay_union).setText(oneChannel?.channelName+"-"+twoChannel?.channelMerchantName)
                    findViewById<TextView>(R.id.tv_Pay_union).setTag(oneChannel?.channelCode)

                    // A fresh PaySetting replaces the method's entry but copies the id of the
                    // entry it replaces, so a setting loaded from the server keeps its id; with no
                    // prior entry the id is null.
                    paySettingMap.put(
                        "1" , PaySetting().apply {
                            // The id is read before put runs, because the apply block is evaluated
                            // as an argument first, so it still sees the old entry.
                            id =paySettingMap["1"]?.id
                            channelCode =oneChannel?.channelCode
                            channelMerchantName = twoChannel?.channelMerchantName
                            channelMerchantNo = twoChannel?.channelMerchantNo
                            payMethod= "1"
                        }
                    )

                }

                // Same steps as method 1, for the wechat view and key "2".
                2 -> {
                    val bundle = data!!.extras
                    val oneChannel = bundle?.getSerializable("oneChannel") as Channel
                    val twoChannel = bundle.getSerializable("twoChannel") as ChannelMerchantBean
                    findViewById<TextView>(R.id.tv_Pay_wechat).setText(oneChannel?.channelName+"-"+twoChannel?.channelMerchantName)
                    findViewById<TextView>(R.id.tv_Pay_wechat).setTag(oneChannel?.channelCode)
                    paySettingMap.put(
                        "2" ,
                        PaySetting().apply {
                            payMethod= "2"
                            id =paySettingMap["2"]?.id
                            channelCode =oneChannel?.channelCode
                            channelMerchantName = twoChannel?.channelMerchantName
                            channelMerchantNo = twoChannel?.channelMerchantNo
                        })

                }

                // Same steps, for the ali view and key "3".
                3 -> {
                    val bundle = data!!.extras
                    val oneChannel = bundle?.getSerializable("oneChannel") as Channel
                    val twoChannel = bundle.getSerializable("twoChannel") as ChannelMerchantBean
                    findViewById<TextView>(R.id.tv_Pay_ali).setText(oneChannel?.channelName+"-"+twoChannel?.channelMerchantName)
                    findViewById<TextView>(R.id.tv_Pay_ali).setTag(oneChannel?.channelCode)
                    paySettingMap.put(
                        "3" , PaySetting().apply {
                            payMethod= "3"
                        id =paySettingMap["3"]?.id
                        channelCode =oneChannel?.channelCode
                        channelMerchantName = twoChannel?.channelMerchantName
                        channelMerchantNo = twoChannel?.channelMerchantNo
                    })
                }

                // The epos branch differs: both the label and channelMerchantName come from
                // eposChannelMerchantName, while the merchant number still comes from
                // channelMerchantNo.
                4 -> {
                    val bundle = data!!.extras
                    val oneChannel = bundle?.getSerializable("oneChannel") as Channel
                    val twoChannel = bundle.getSerializable("twoChannel") as ChannelMerchantBean
                    findViewById<TextView>(R.id.tv_Pay_epos).setText(oneChannel?.channelName+"-"+twoChannel?.eposChannelMerchantName)
                    findViewById<TextView>(R.id.tv_Pay_epos).setTag(oneChannel?.channelCode)
                    paySettingMap.put(
                        "4" , PaySetting().apply {
                            payMethod= "4"
                            id =paySettingMap["4"]?.id
                            channelCode =oneChannel?.channelCode
                            channelMerchantName = twoChannel?.eposChannelMerchantName
                            channelMerchantNo = twoChannel?.channelMerchantNo
                        }
                    )

                }
            }

        }
    }


}
