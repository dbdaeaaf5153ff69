/*
 * Lets a merchant change the shop's province, city, county, address and coordinates. onCreate
 * binds debounced listeners, which reach the private logic through the companion functions, then
 * loads the current values from the server into the fields. Area selection returns under request
 * 110 and clears address and coordinates. Map selection returns under 112, fills address and
 * coordinates, and may correct the county through loadCountries. Submission sends every field only
 * after validateInput passes, and the page closes on success.
 */
package com.quadalio.hjf.ui.activity.merchant.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.annotation.RequiresApi

import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.Area
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.Merchant
import com.quadalio.hjf.common.bean.MerchantBean
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.auth.c1.SelectAreaPoiActivity
import com.quadalio.hjf.util.StringUtils
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_cityinfo_update.*

import java.util.HashMap

/**
 * @Package:        com.quadalio.hjf.ui.activity.merchant.mine
 * @ClassName:      CityInfoUpdateAct
 * @Description:     修改商户所在市区
 */
class CityInfoUpdateAct : BaseActivity() {
    // 城市 地址 经纬度
    var provinceCode = ""
    var provinceName = ""
    var cityCode = ""
    var countryCode=""
    var cityName = ""
    /**
     * Province name plus city name without the county; the label in city_area is this plus a
     * county name.
     */
    var fullAreaName = ""
    var countryName=""
    /**
     * Kept as strings; empty means no point has been chosen, which validateInput rejects and a new
     * area selection restores.
     */
    private var longitude = ""
    private var latitude = ""
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cityinfo_update)
        bindClickListeners()
        // Until this request succeeds cityName stays blank, so openPoiSelect asks for an area
        // first.
        loadMerchantInfo()
    }

    /**
     * 绑定所有点击监听器
     */
    private fun bindClickListeners() {
        next_step.setOnClickListener(NextStepClickListener(next_step, 800, this))
        city_area.setOnClickListener(CitySelectClickListener(city_area, 800, this))
        ivLocation.setOnClickListener(LocationClickListener(ivLocation, 800, this))
        et_address.setOnClickListener(AddressClickListener(et_address, 800, this))
    }

    /**
     * 查询商户信息，初始化城市、地址、经纬度
     */
    private fun loadMerchantInfo() {
        addDisposable(NetWorks.queryMerch(null, object : CommDataObserver<MerchantBean>(this, false) {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(data: MerchantBean) {
                val merchant: Merchant = data.getMerchant()
                provinceCode = merchant.province
                provinceName = merchant.provinceName
                cityCode = merchant.city
                cityName = merchant.cityName
                countryCode = merchant.country
                countryName = merchant.countryName
                // Built the same way as after area selection, so loadCountries can later append a
                // different county name to it.
                fullAreaName = provinceName + cityName
                longitude = merchant.longitude
                latitude = merchant.latitude
                city_area.text = "$fullAreaName$countryName"
                et_address.setText(merchant.positionAddr)
            }
        }))
    }

    /**
     * Entry points for the listeners; each forwards to a private method of the given activity.
     */
    companion object {
        /**
         * 检查是否可以提交：已选择省市区且经纬度不为空
         */
        fun canSubmit(act: CityInfoUpdateAct): Boolean {
            return act.validateInput()
        }

        /**
         * 触发位置选择：打开地图选点页面（需要先选城市）
         */
        fun triggerPoiSelect(act: CityInfoUpdateAct) {
            act.openPoiSelect()
        }

        /**
         * 触发提交：提交城市和位置信息到服务端
         */
        fun triggerSubmit(act: CityInfoUpdateAct) {
            act.submitLocationInfo()
        }
    }

    /**
     * 校验输入：城市区域和详细地址不能为空
     *
     * @return true表示输入完整可提交
     */
    private fun validateInput(): Boolean {
        // Checks run in order and only the first failure is reported: with a label but no
        // coordinates, the hint asks for the detailed address.
        val errorHint = when {
            city_area.text.toString().trim().isBlank() ->
                "请选择省市区"
            longitude.isNullOrEmpty() || latitude.isNullOrEmpty() ->
                "请选择详细地址"
            else -> ""
        }
        if (errorHint.isNotBlank()) { showToast(errorHint); return false }
        return true
    }

    /**
     * 打开位置选择页面：如果已选城市则跳转到地图选点，否则提示先选城市
     */
    private fun openPoiSelect() {
        // cityName is filled by the merchant load or by result 110; while it is blank, the map
        // page is not opened.
        if (cityName.isNotBlank()) {
            val bundle = Bundle().apply {
                putString("pCode", provinceCode)
                putString("pName", provinceName)
                putString("cityName", cityName)
                putString("cityCode", cityCode)
                putString("countryCode", countryCode)
                putString("countryName", countryName)
            }
            // The extras give the map page the current area; its answer comes back through
            // onActivityResult under request 112.
            openActivityForResult(SelectAreaPoiActivity::class.java, bundle, 112)
        } else {
            showToast("先选择省市区")
        }
    }

    /**
     * 提交更新：调用接口修改城市、地址、经纬度信息
     */
    private fun submitLocationInfo() {
        showProgress()
        // Codes rather than names are sent, and positionAddr is read from the field at submit
        // time, so manual edits to the address are included.
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["province"] = provinceCode
        paramMap["city"] = cityCode
        paramMap["country"]=countryCode
        paramMap["positionAddr"]=et_address.text.toString()
        paramMap["longitude"]=longitude
        paramMap["latitude"]=latitude
        addDisposable(NetWorks.locationInfoUpdate(paramMap, object : CommDataObserver<CommonData>(this) {
            override fun onSuccess(data: CommonData) {
                showToast("操作成功");
                // Closing the page only on success keeps it open for another try when the request
                // does not succeed.
                finish()
            }
        }))
    }

    /**
     * 查询县（区）
     *
     * @param countyname 区县名称
     */
    fun loadCountries(countyname:String) {
        // Queries the counties whose parent is the current cityCode, then keeps the one whose
        // areaName equals countyname exactly.
        val params: MutableMap<String, String> = HashMap()
        params["parentCode"] = cityCode
        addDisposable(NetWorks.country(params, object : CommDataObserver<Area>(this) {
            override fun onSuccess(countyList: List<Area>) {
                // Each match overwrites the previous one, so the last match wins; with no match,
                // county code, name and label stay unchanged.
                for (area in countyList) {
                    if (countyname == area.areaName) {
                        countryCode = area.areaCode
                        countryName = area.areaName
                        city_area.text = "$fullAreaName${area.areaName}"
                    }
                }
            }
        }))
    }

    /**
     * 页面结果回调：处理城市选择和地图选点返回的数据
     *
     * @param requestCode 请求码（110=省市区选择，112=地图选点）
     * @param resultCode 结果码（RESULT_OK表示成功）
     * @param data 返回的Intent数据
     */
    override fun onActivityResult(requestCode:Int, resultCode:Int, data:Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 处理返回结果
        if (resultCode == RESULT_OK) {
            when(requestCode){
                110->{
                    // The whole area update is skipped when the Intent is null.
                    data?.run {
                        // --- 处理城市选择结果（110）---
                        val selectedProvince = (data.extras?.getSerializable("selectedProvince")) as Area
                        val selectedCity = (data.extras?.getSerializable("selectedCity")) as Area
                        val selectedCountry = (data.extras?.getSerializable("selectedCountry")) as Area
                        provinceCode = selectedProvince.areaCode
                        cityCode = selectedCity.areaCode
                        countryCode=selectedCountry.areaCode
                        countryName = selectedCountry.areaName ?: ""
                        cityName = selectedCity.areaName
                        fullAreaName = selectedProvince.areaName+selectedCity.areaName
                        // 切换城市时清空经纬度和地址
                        longitude = ""
                        latitude = ""
                        city_area.text = fullAreaName+ (selectedCountry.areaName ?: "")
                        et_address.setText("")
                    }
                }
                112->{
                    // --- 处理地图选点结果（112）---
                    val address = data?.getStringExtra("address")
                    longitude = data?.getStringExtra("longitude").toString()
                    latitude = data?.getStringExtra("latitude").toString()
                    et_address.setText(address)
                    val district = data?.getStringExtra("district")
                    val countyNameTemp = data?.getStringExtra("adName")
                    var countyName = ""
                    // Prefers adName; otherwise it cuts district after the end of cityName.
                    // Example: district ProvCityTown with cityName City gives startIndex 4, index
                    // 8 and county Town. When cityName is absent, index stays 0 and the whole
                    // district is used.
                    if (StringUtils.isEmpty(countyNameTemp)) {
                        var index = 0
                        if (!StringUtils.isEmpty(district) && null != district) {
                            val startIndex = district.indexOf(cityName, 0, false)
                            if (-1 != startIndex) index = startIndex + cityName.length
                            countyName = district.substring(index)
                        }
                    } else {
                        countyName = countyNameTemp!!
                    }

                    // A lookup runs only when the county differs from the current one, so the
                    // county code follows the newly chosen point.
                    if (countyName != countryName) loadCountries(countyName)
                }
            }
        }
    }
}
