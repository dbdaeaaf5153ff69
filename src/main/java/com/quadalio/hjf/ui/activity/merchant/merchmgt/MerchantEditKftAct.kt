/*
 * Loads the signed-in merchant's grade and city when the screen opens, then lets the user pick a
 * merchant short name, an MCC and a business category on child screens started for result, and
 * submits the edited basic info. Picker results for request codes 122, 123 and 128 are written
 * into views, and each chosen code is kept in that view's tag for later submission. Choosing a
 * merchant name also fetches that merchant's stored scene description, MCC and category, which
 * overwrite the current fields. The grade and cityName set by loadMerchant decide the validation
 * bounds, the short name sent and which MCC picker opens. Submission posts a map to
 * chlMerchBaseInfUpdate and closes with RESULT_OK only when the response code is "true".
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AliWXClassMcc
import com.quadalio.hjf.common.bean.MerchantBean
import com.quadalio.hjf.common.bean.MerchantEnterBean
import com.quadalio.hjf.common.bean.MerchantNameBean
import com.quadalio.hjf.common.bean.MerchantOpenBean
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_merchant_edit_kft.*
import java.util.HashMap

class MerchantEditKftAct : BaseActivity() {
    private val args by lazy {
        intent.getStringExtra("args")
    }
    /**
     * Passed by the caller and sent with every request and picker intent from this screen.
     */
    val channelCode by lazy {
        intent.getStringExtra("second_args")
    }
    val chlMerchantNo by lazy {
        intent.getStringExtra("third_args")
    }

    /**
     * Holds "1" until loadMerchant returns, and is only ever compared with "C".
     */
    var grade = "1"

    /**
     * Stays empty until loadMerchant returns; for grade "C" it is put in front of the typed short
     * name.
     */
    var cityName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merchant_edit_kft)

        loadMerchant()
        bindClickListeners()
    }

    /**
     * Set only in the 128 result branch; submitMerchant reads it only when et_merchantName.tag is
     * non-null, which is also set only there, so it is never read before being set.
     */
    lateinit var merchantName: MerchantNameBean
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks leave every field unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // 122 comes from the MCC picker, 123 from the category picker and 128 from
                // SelectMerchantActivity, as launched in bindClickListeners.
                122 -> {
                    val aliWXClassMcc =
                        data?.extras?.get("ClassMcc") as AliWXClassMcc
                    tvkftMcc.text = aliWXClassMcc.mccName
                    // The tag holds the code sent as merchantMcc, while the text only shows the
                    // name.
                    tvkftMcc.tag = aliWXClassMcc.mcc
                }

                123 -> {
                    val aliWXClassMcc =
                        data?.extras?.get("ClassMcc") as AliWXClassMcc
                    tv_kftMccClass.text = aliWXClassMcc.mccName
                    tv_kftMccClass.tag = aliWXClassMcc.mcc
                }

                128 -> {
                    merchantName = (data?.extras?.get("MerchantNameBean") as MerchantNameBean)
                    et_merchantName.setText(merchantName.merchantAbbr.trim())
                    // Mode 1 uses materialId and any other mode uses enterMaterialBindId;
                    // loadAbbrDetail and submitMerchant follow the same rule.
                    et_merchantName.tag = if (merchantName.enterInMode == 1) {
                        merchantName.materialId
                    } else {
                        merchantName.enterMaterialBindId
                    }
                    // Load additional merchant details
                    loadAbbrDetail(merchantName)
                }
            }
        }
    }

    /**
     * Sends channelCode plus one id key picked by enterInMode: mode 1 sends materialId, and mode 2
     * sends "id" with enterMaterialBindId. On success it replaces the scene, MCC and category,
     * including any earlier manual picks.
     */
    private fun loadAbbrDetail(bean: MerchantNameBean) {
        val mapOf = mapOf(
            "channelCode" to channelCode,
            when (bean.enterInMode) {
                1 -> "materialId" to bean.materialId
                else -> "id" to bean.enterMaterialBindId
            }
        )
        addDisposable(NetWorks.queryMerchAbbrDetail(
            mapOf,
            object : CommDataObserver<MerchantEnterBean>(this@MerchantEditKftAct) {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(merchantBean: MerchantEnterBean) {
                    et_kftsceneDesc.setText(merchantBean.sceneDesc)
                    tvkftMcc.text = merchantBean.merchantMccName
                    tvkftMcc.tag = merchantBean.merchantMcc
                    tv_kftMccClass.text = merchantBean.categoryName
                    tv_kftMccClass.tag = merchantBean.category
                }
            }
        ))
    }

    private fun loadMerchant() {
        addDisposable(NetWorks.queryMerch(
            null,
            object : CommDataObserver<MerchantBean>(this@MerchantEditKftAct, false) {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(merchantBean: MerchantBean) {
                    cityName = merchantBean.merchant.cityName
                    grade = merchantBean.merchant.grade
                    // Only grade "C" shows the city and the merchant picker image; otherwise the
                    // picker cannot be opened, so the 128 result is never received.
                    if (grade == "C") {
                        tv_city.text = cityName
                        tv_city.visibility = View.VISIBLE
                        image_merchant.visibility = View.VISIBLE
                    } else {
                        tv_city.visibility = View.GONE
                        image_merchant.visibility = View.GONE
                    }
                }
            })
        )
    }

    /**
     * The rules are checked in order, the first match gives the toast, and an empty message means
     * valid. Example for grade "C": with a 3-character city, a 4-character name gives 7, within 6
     * to 14, and passes; a 12-character name gives 15 and fails. Other grades check only the
     * minimum of 6.
     */
    private fun validateInput(): Boolean {
        val msg = when {
            et_merchantName.text.toString().isBlank() -> "请输入商户简称"
            grade != "C" && et_merchantName.text.toString().length < 6 -> "商户简称请输入6-14位中文"
            grade == "C" && et_merchantName.text.toString().length + cityName.length < 6 -> "商户简称请输入6-14位中文"
            grade == "C" && et_merchantName.text.toString().length + cityName.length > 14 -> "商户简称请输入6-14位中文"
            (tv_kftMccClass).text.toString().isBlank() -> "经营类目不能为空"
            et_kftsceneDesc.text.toString().isBlank() -> "请输入场景描述"
            else -> ""
        }
        if (msg.isNotBlank()) {
            showToast(msg)
            return false
        }
        return true
    }

    private fun submitMerchant() {
        showProgress()
        val map = HashMap<String, Any>()

        map["channelCode"] = channelCode.toString()
        map["chlMerchantNo"] = chlMerchantNo.toString()
        // For grade "C" the city is prepended, so the length sent equals the combined length
        // checked in validateInput.
        map["shortName"] = (if (grade == "C") (cityName + et_merchantName.text).toString() else et_merchantName.text.toString())
        // An untagged picker sends an empty string.
        map["merchantMcc"] = if (tvkftMcc.tag != null) tvkftMcc.tag.toString() else ""
        map["category"] = if (tv_kftMccClass.tag != null) tv_kftMccClass.tag.toString() else ""
        map["businessScene"] = et_kftsceneDesc.text.toString()
        // A non-null tag means a merchant was picked via request 128, so merchantName is set here.
        if (et_merchantName.tag != null) {
            if (merchantName.enterInMode == 1) {
                map["materialId"] = merchantName.materialId
            } else {
                map["enterMaterialBindId"] = merchantName.enterMaterialBindId
            }
        }

        addDisposable(NetWorks.chlMerchBaseInfUpdate(
            map,
            object : CommDataObserver<MerchantOpenBean>(this@MerchantEditKftAct) {
                override fun onSuccess(openBean: MerchantOpenBean) {
                    // The code is compared as a string; any other value keeps the screen open and
                    // shows the server message in a dialog.
                    if ("true" == openBean.code) {
                        showToast("提交成功")
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        DialogUtils.showSimpleConfirmDialog(
                            this@MerchantEditKftAct,
                            "提示",
                            openBean.message,
                            "确定"
                        ) { }
                    }
                }
            }
        ))
    }

    private fun bindClickListeners() {
        // Each listener ignores repeated clicks within 800 ms
        val merchantView: View = image_merchant
        merchantView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The last accepted click time is kept on the view. Example: last click at 1000 and
            // now 1500 gives 500, so the click is ignored; at 1801 it passes. Checkable views pass
            // every time.
            if (currentTimeMillis - getViewTagLong(merchantView) > 800L || merchantView is Checkable) {
                setViewTagLong(merchantView, currentTimeMillis)
                this@MerchantEditKftAct.startActivityForResult(
                    Intent(this@MerchantEditKftAct, SelectMerchantActivity::class.java).putExtra(
                        "args",
                        channelCode
                    ), 128
                )
            }
        }
        val mccView: View = tvkftMcc
        mccView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(mccView) > 800L || mccView is Checkable) {
                setViewTagLong(mccView, currentTimeMillis)
                launchClassSelect("UNION", 122)
            }
        }
        val mccClassView: View = tv_kftMccClass
        mccClassView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(mccClassView) > 800L || mccClassView is Checkable) {
                setViewTagLong(mccClassView, currentTimeMillis)
                launchClassSelect("ALL", 123)
            }
        }
        val submitView: View = submit
        submitView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getViewTagLong(submitView) > 800L || submitView is Checkable) {
                setViewTagLong(submitView, currentTimeMillis)
                if (validateInput()) {
                    submitMerchant()
                }
            }
        }
    }

    private fun launchClassSelect(codeType: String, requestCode: Int) {
        // Only the MCC picker (UNION) for grade "C" opens the union screen; category picks (ALL)
        // always use SelectClassMccActivity.
        if (grade == "C" && codeType == "UNION") {
            startActivityForResult(
                Intent(this, SelectClassMccUnionActivity::class.java)
                    .putExtra("channelCode", this@MerchantEditKftAct.channelCode)
                    .putExtra("codeType", codeType),
                requestCode
            )
        } else {
            startActivityForResult(
                Intent(this, SelectClassMccActivity::class.java)
                    .putExtra("channelCode", this@MerchantEditKftAct.channelCode)
                    .putExtra("codeType", codeType),
                requestCode
            )
        }
    }
}
