/*
 * Edits an existing agent record on one screen. onCreate runs initViews first, which attaches the
 * adapters, wires the pickers and click listeners, and sets up four tabs that each show one
 * section (llPolicyfee, llActive, llBaseInfo, llBankInfo). It then runs loadAgentDetail, which
 * fetches the record by agentNo and fills every section. Choices made on other screens (fee
 * policy, cashback template, business area, bank area, bank type and sub-bank) and captured or
 * picked images come back through onActivityResult. Those results change view text and tags, the
 * Area fields, the adapters' items and the images kept in ImageAuthContainer. validateForm checks
 * that state, and submitAgent reads it back into one request; the lateinit Area fields must be set
 * before submitAgent runs.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.ActiveSimFeePolicyDTO
import com.quadalio.hjf.common.bean.ActiveTemplateBean
import com.quadalio.hjf.common.bean.AgentRejectInfo
import com.quadalio.hjf.common.bean.Area
import com.quadalio.hjf.common.bean.BankType
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.IdCardInfo
import com.quadalio.hjf.common.bean.ImageAuthContainer
import com.quadalio.hjf.common.bean.InnerBank
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.LicenseOCR
import com.quadalio.hjf.common.bean.PolicyCheckBean
import com.quadalio.hjf.common.bean.PolicyFeeBean
import com.quadalio.hjf.common.bean.PolicyMGT
import com.quadalio.hjf.common.bean.ServiceFeePolicyDTOList
import com.quadalio.hjf.common.bean.ServiceFeePolicyParams
import com.quadalio.hjf.common.bean.SimFeeParamsDTO
import com.quadalio.hjf.common.bean.SimFeePolicyParams
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DateRangePicker
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.MaxValueTextWatcher
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.threelib.retrofit.rsa.GsonUtil
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.adapter.AgencyServiceFeeAdapter
import com.quadalio.hjf.ui.adapter.AgencyTrafficFeeAdapter
import com.quadalio.hjf.ui.adapter.PolicyChannelHorizontalAdapter
import com.quadalio.hjf.ui.adapter.PolicyRecyclerTxtAdapter
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.quadalio.hjf.ui.view.TimeView.DatePickerView
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

/**
 * Relies on BaseActivity for addDisposable, showToast and showProgress; every network call here is
 * wrapped in addDisposable, and its results are handled in CommDataObserver.onSuccess only.
 */
class AgencyEditAgentAct : BaseActivity(){

    /**
     * Fetches the agent detail once and copies it into the views, adapters and Area fields. Later
     * user edits work on the objects it installs, so it must finish before the template result
     * (130) can be merged.
     */
    private fun loadAgentDetail() {
        val params: MutableMap<String, String> = HashMap()
        // agentNo comes from the launching intent; when the extra is missing it is the literal
        // text "null", and that text is sent as the id.
        params["id"] = agentNo
        addDisposable(NetWorks.orgUseragentInfoDetail(params,object : CommDataObserver<AgentRejectInfo>(this) {
            override fun onSuccess(bean: AgentRejectInfo) {
                // Maps the stored settle-channel code to the text that submitAgent later maps
                // back: "2" is shown as the first outTypes entry and "3" as the second. Any other
                // code is shown as the raw code.
                findViewById<TextView>(R.id.tvout).text = when (bean.subAgentSettleChannelWay) { "1" -> ""
                    "2" -> "一代出款"
                    "3" -> "展业平台"
                    else -> bean.subAgentSettleChannelWay
                }
                findViewById<TextView>(R.id.tvPolicy).text = bean.policyDesc
                // The policy id lives in the view tag, and submitAgent sends tvPolicy.tag as
                // ratePolicyId; result 129 replaces both the text and the tag.
                findViewById<TextView>(R.id.tvPolicy).tag = bean.policyId
                val checkedList: MutableList<PolicyCheckBean> = java.util.ArrayList()
                // Each rateMap entry becomes one checked channel, keyed by channel code, in the
                // map's iteration order.
                val iterator1 = bean.rateMap.entries.iterator()
                while (iterator1.hasNext()) {
                    val item = iterator1.next()
                    val checkBean = PolicyCheckBean()
                    checkBean.channelCode = item.key
                    checkBean.isChecked = true
                    // The entry value is serialized to JSON and parsed back as a list of
                    // PolicyFeeBean, so the fee list gets a concrete element type whatever shape
                    // the map value had.
                    checkBean.feeList = GsonUtil.gsonToObjectList(Gson().toJson(item.value), PolicyFeeBean::class.java)
                    checkedList.add(checkBean)
                }
                // The channel strip gets all channels at once; switching channels later goes
                // through the listener set in initViews, which swaps feeAdapter's list.
                channelHorizontalAdapter.setItems(checkedList)
                // The first channel's fees are shown first; an empty rateMap shows none.
                if (checkedList.isNotEmpty()) feeAdapter.setFeeList(checkedList[0].feeList)

                findViewById<TextView>(R.id.tvActive).text = bean.templateName
                // Each period list is normalized in the same way: isSelected takes the server's
                // openStatus, the amounts of closed items are blanked, and openStatus is then
                // cleared. For example, an item with openStatus=false and cashbackAmt "5" ends up
                // unselected with cashbackAmt "". An open item keeps its amount and is selected.
                for (dto in bean.simFeeNewPolicyDTO.firstPeriodList) {
                    dto.isSelected = dto.openStatus
                    if (!dto.openStatus) {
                        dto.cashbackAmt = ""
                    }
                    dto.openStatus = false
                }
                for (dto in bean.simFeeNewPolicyDTO.secondPeriodList) {
                    dto.isSelected = dto.openStatus
                    if (!dto.openStatus) {
                        dto.cashbackAmt = ""
                    }
                    dto.openStatus = false
                }
                for (dto in bean.simFeeNewPolicyDTO.thirdPeriodList) {
                    dto.isSelected = dto.openStatus
                    if (!dto.openStatus) {
                        dto.cashbackAmt = ""
                    }
                    dto.openStatus = false
                }
                for (dto in bean.simFeeNewPolicyDTO.fourthPeriodList) {
                    dto.isSelected = dto.openStatus
                    if (!dto.openStatus) {
                        dto.cashbackAmt = ""
                    }
                    dto.openStatus = false
                }
                // The service-fee list is normalized in the same way as the four period lists
                // above.
                for (dto in bean.serviceFeePolicyDTOList) {
                    dto.isSelected = dto.openStatus
                    if (!dto.openStatus) {
                        dto.cashbackAmt = ""
                    }
                    dto.openStatus = false
                }
                // serviceFeePolicyList holds the same objects that serviceFeeAdapter shows. When
                // result 130 mutates serviceFeePolicyList, it therefore edits the adapter's items
                // too. Because the list is appended to, a second call would duplicate its entries.
                serviceFeePolicyList.addAll(bean.serviceFeePolicyDTOList)
                activeSimFeePolicy = bean.simFeeNewPolicyDTO
                // activeSimFeePolicy now holds the server's lists, and each traffic adapter shows
                // one of them directly. Template merges in result 130 mutate these same lists in
                // place.
                trafficFeeAdapter1.items = activeSimFeePolicy.firstPeriodList
                trafficFeeAdapter2.items = activeSimFeePolicy.secondPeriodList
                trafficFeeAdapter3.items = activeSimFeePolicy.thirdPeriodList
                trafficFeeAdapter4.items = activeSimFeePolicy.fourthPeriodList
                serviceFeeAdapter.items = bean.serviceFeePolicyDTOList

                findViewById<EditText>(R.id.etMobile).setText(bean.contactsTelCipher)
                //团队信息
                findViewById<EditText>(R.id.etAgentTeamName).setText(bean.agentSname)
                findViewById<EditText>(R.id.tvAgentBusinessName).setText(bean.agentName)
                findViewById<EditText>(R.id.etAgentLicenseCode).setText(bean.licenseNo)

                findViewById<TextView>(R.id.enterprise_license_startTime).setText(bean.licenseStartDate)
                // The license end date is passed through DateRangePicker.formatLongTerm for
                // display. On submit, DateRangePicker.toDisplayEndDate turns the shown text back
                // into the sent value.
                findViewById<TextView>(R.id.enterprise_license_endTime).setText(DateRangePicker.formatLongTerm(bean.licenseEndDate));
                // The area label joins province and city names with no separator, matching the
                // label built in result 110.
                findViewById<TextView>(R.id.tvAgentBusinessArea).setText(bean.provinceName + bean.cityName)
                // 省市区区域联动
                merchantProvince = Area().apply {
                    areaName = bean.provinceName
                    areaCode = bean.provinceCode
                }
                merchantCity = Area().apply {
                    areaName = bean.cityName
                    areaCode = bean.cityCode
                }
                merchantArea = Area().apply {
                    areaName = bean.districtName
                    areaCode = bean.districtCode
                }
                findViewById<EditText>(R.id.etAddnewlymerchantBusinessAddress).setText(bean.officeAddr)
                findViewById<EditText>(R.id.tvTaxpoint).setText(bean.taxPoint)
                findViewById<EditText>(R.id.etAgentLicenseLegalName).setText(bean.legalName)
                findViewById<EditText>(R.id.tvAgentIdcardNo).setText(bean.legalCertNoCipher)

            findViewById<TextView>(R.id.legalstartTime).setText(bean.legalCertStartDate)
            // The end field shows a period text built from start and end dates, not the raw end
            // date; submitAgent rebuilds the end date from the start date and this text with
            // endDateFromPeriod.
            findViewById<TextView>(R.id.legalendTime).setText(DateRangePicker.calcPeriodText(bean.legalCertStartDate, bean.legalCertEndDate))
                findViewById<EditText>(R.id.tvAgentlegalAddr).setText(bean.legalCertAddr)
                findViewById<EditText>(R.id.tvAgentlegalMobile).setText(bean.legalTelCipher)

                findViewById<EditText>(R.id.etAgentcontactName).setText(bean.contactsName)
                findViewById<EditText>(R.id.tvAgentcontactIdcardNo).setText(bean.contactsCertNoCipher)

                findViewById<TextView>(R.id.contactstartTime).setText(bean.contactsCertStartDate)
                findViewById<TextView>(R.id.contactendTime).setText(DateRangePicker.calcPeriodText(bean.contactsCertStartDate, bean.contactsCertEndDate))

                findViewById<EditText>(R.id.tvAgentcontactAddr).setText(bean.contactsCertAddr)
                //结算信息-查询内卡相关信息
                val bankCard = bean.bankCard
                // With no bank card, the settle fields stay as laid out and merchantProvinceBank
                // and merchantCityBank remain uninitialized until result 111 sets them.
                if (bankCard != null) {
                    findViewById<TextView>(R.id.tvSettleName).setText(bankCard.bankAccountName)
                    findViewById<EditText>(R.id.tvSettleCardNo).setText(bankCard.bankAccountNoCipher)
                    findViewById<TextView>(R.id.tvSettleBank_name).setText(bankCard.bankName)
                    // The bank type code is kept in the tag. validateForm requires this tag, and
                    // submitAgent sends it as typeCode.
                    findViewById<TextView>(R.id.tvSettleBank_name).tag = bankCard.typeCode;
                    findViewById<TextView>(R.id.tvSettleArea_name).setText(bankCard.bankProvinceName)
                    // 省市区区域联动
                    merchantProvinceBank = Area().apply {
                        areaName = bankCard.bankProvinceName
                        areaCode = bankCard.bankProvince
                    }
                    merchantCityBank = Area().apply {
                        areaName = bankCard.bankCityName
                        areaCode = bankCard.bankCity
                    }
                    findViewById<TextView>(R.id.tvSettleSubbank_name).setText(bankCard.bankSubName)
                    // The sub-bank channel number is kept in the tag. validateForm requires this
                    // tag, and submitAgent sends it as bankChannelNo.
                    findViewById<TextView>(R.id.tvSettleSubbank_name).tag = bankCard.bankChannelNo;
                    findViewById<EditText>(R.id.tvSettleMobile).setText(bankCard.mobileCipher)
                }
                // Stored images are matched to their ImageView by imageType; types other than 1,
                // 2, 3, 4 and 7 are ignored. loadAuthImage also re-adds each loaded image to
                // ImageAuthContainer, so a stored image counts as uploaded in validateForm.
                for (file  in bean.fileDTOList){
                    when (file.imageType){
                            "1" -> loadAuthImage(findViewById(R.id.legalZAgent),file.imagePath,file.imageType,true)
                            "2" -> loadAuthImage(findViewById(R.id.legalFAgent),file.imagePath,file.imageType,true)
                            "3" -> loadAuthImage(findViewById(R.id.contactZAgent),file.imagePath,file.imageType,true)
                            "4" -> loadAuthImage(findViewById(R.id.contactFAgent),file.imagePath,file.imageType,true)

                            "7" -> loadAuthImage(findViewById(R.id.businessLicense),file.imagePath,file.imageType,true)

                    }
                }
            }
        }))

    }

    /**
     * Inflated on first use with a null parent, because the view is hosted by a PopupWindow rather
     * than the activity layout.
     */
    private val dropTypeView: View
            by lazy {
                LayoutInflater.from(this)
                    .inflate(com.code.haijiefu.R.layout.drop_type_view, null)
            }
    /**
     * Built lazily on the first access, which comes from the tvout click or the popup's own
     * listeners. The item listener inside createDropPopUp reads dropPopup only when a click
     * happens, so the lazy initializer does not recurse.
     */
    val dropPopup: PopupWindow
            by lazy { createDropPopUp() }

    /**
     * The two payout-way labels; their order matches the codes "2" and "3" used in loadAgentDetail
     * and submitAgent.
     */
    private val outTypes = arrayOf("一代出款","展业平台")
    private var selectedIndex = 0

    /**
     * Starts highlighting the entry at selectedIndex (0); later picks move the highlight through
     * setSelectedIndex.
     */
    private val channelSelectAdapter: StringChoiceAdapter by lazy {
        StringChoiceAdapter(
            this,
            selectedIndex
        )
    }

    private fun createDropPopUp(): PopupWindow {
        // Picking a row moves the highlight, writes that label into tvout (which submitAgent maps
        // to a code), and closes the popup.
        dropTypeView.findViewById<ListView>(R.id.son_list).setOnItemClickListener { parent, view, position, id ->
            channelSelectAdapter.setSelectedIndex(position)
            findViewById<TextView>(R.id.tvout).text = outTypes[position]
            dropPopup.dismiss()
        }

        dropTypeView.findViewById<ListView>(R.id.son_list).adapter = channelSelectAdapter
        channelSelectAdapter.setItems(outTypes, selectedIndex)
        // The dismiss area closes the popup through a debounced listener, passing 800L as the
        // delay.
        dropTypeView.findViewById<View>(R.id.vtype_dismiss).setOnClickListener(DebouncedDismissClickListener(dropTypeView.findViewById<View>(R.id.vtype_dismiss), 800L, this));
        val popupWindow = createPopupWindow(dropTypeView)
        return popupWindow
    }

    /**
     * Makes a full-width popup of wrap-content height that takes focus and closes when touched
     * outside; a background drawable is set along with outside touch.
     */
    fun createPopupWindow(mContentView: View): PopupWindow {
        val popupWindow = PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        //设置各个参数
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(90000000))
        popupWindow.isOutsideTouchable = true //设置非PopupWindow区域可触摸
        popupWindow.animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog //动画效果
        return popupWindow
    }

    /**
     * initViews must run before loadAgentDetail so the adapters are attached and the tab sections
     * exist before the server data fills them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_edit_agent_new)
        initViews()
        //页面初始化。加载相关内容
        loadAgentDetail()
    }

    val agentNo : String by lazy {
        intent.getStringExtra("agentNo").toString()
    }

    private val channelHorizontalAdapter: PolicyChannelHorizontalAdapter by lazy {
        PolicyChannelHorizontalAdapter(this)
    }

    private val feeAdapter: PolicyRecyclerTxtAdapter by lazy {
        PolicyRecyclerTxtAdapter(ArrayList())
    }

    /**
     * Wires every control once per activity instance. It creates no data; the fields stay empty
     * until loadAgentDetail or a result fills them.
     */
    fun initViews(){
        findViewById<Group>(R.id.lloutGroup).visibility = View.VISIBLE //展示输入框
        val items = arrayListOf("相机拍照", "从手机相册中选择")
        // One bottom sheet is shared by all five image slots; the slot being filled is read from
        // captureType when the camera or gallery result arrives.
        val mBottomSheetDialogs = BottomRecyclerDialog.newInstance(items)
        mBottomSheetDialogs.setItemClickListener { item ->
            if (item == "相机拍照") {
                captureFromCamera()
            } else if (item == "从手机相册中选择") {
                pickFromGallery()
            }
        }
        // 日期选择器初始化
        val backAdd= findViewById<ImageView>(R.id.back_add)
        val okAdd= findViewById<TextView>(R.id.ok_add)
        val year= findViewById<DatePickerView>(R.id.year)
        val month= findViewById<DatePickerView>(R.id.month)
        val day= findViewById<DatePickerView>(R.id.day)
        val selectTitle= findViewById<TextView>(R.id.select_title)
        val selectYear= findViewById<FrameLayout>(R.id.select_year)
        val eLicenseStart= findViewById<TextView>(R.id.enterprise_license_startTime)
        val eLicenseEnd= findViewById<TextView>(R.id.enterprise_license_endTime)
        val legalStart= findViewById<TextView>(R.id.legalstartTime)
        val legalEnd= findViewById<TextView>(R.id.legalendTime)
        val contactStart= findViewById<TextView>(R.id.contactstartTime)
        val contactEnd= findViewById<TextView>(R.id.contactendTime)

        // The instance is not stored; its constructor receives the picker views and the six date
        // fields it works with.
        DateRangePicker( this, backAdd, okAdd, year, month, day, selectTitle, selectYear,eLicenseStart,eLicenseEnd,legalStart,legalEnd,contactStart,contactEnd)

        // topview
        findViewById<TopView>(R.id.top_view).setOnclick { onBackPressed() }
        /*
           结算政策 -- 基准费率
        */
        val tablayout= findViewById<TabLayout>(R.id.tablayout)
        // Tab 0 is added already selected; the listener is attached after the four tabs are added,
        // so only later changes reach onTabSelected.
        tablayout.addTab(tablayout.newTab().setText("结算政策"),true);
        tablayout.addTab(tablayout.newTab().setText("返现政策"));
        tablayout.addTab(tablayout.newTab().setText("团队信息"));
        tablayout.addTab(tablayout.newTab().setText("结算信息"))
        // Each tab index shows exactly one of the four sections and hides the other three. Only
        // onTabSelected reacts, so tapping the current tab again does nothing.
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when(tab.position){ // 设置选中状态与卡片布局
                    0 -> {
                        findViewById<View>(R.id.llPolicyfee).visibility = View.VISIBLE
                        findViewById<View>(R.id.llActive).visibility = View.GONE
                        findViewById<View>(R.id.llBaseInfo).visibility = View.GONE
                        findViewById<View>(R.id.llBankInfo).visibility = View.GONE
                    }
                    1 -> {
                        findViewById<View>(R.id.llPolicyfee).visibility = View.GONE
                        findViewById<View>(R.id.llActive).visibility = View.VISIBLE
                        findViewById<View>(R.id.llBaseInfo).visibility = View.GONE
                        findViewById<View>(R.id.llBankInfo).visibility = View.GONE
                    }
                    2 -> {
                        findViewById<View>(R.id.llPolicyfee).visibility = View.GONE
                        findViewById<View>(R.id.llActive).visibility = View.GONE
                        findViewById<View>(R.id.llBaseInfo).visibility = View.VISIBLE
                        findViewById<View>(R.id.llBankInfo).visibility = View.GONE
                    }
                    3 -> {
                        findViewById<View>(R.id.llPolicyfee).visibility = View.GONE
                        findViewById<View>(R.id.llActive).visibility = View.GONE
                        findViewById<View>(R.id.llBaseInfo).visibility = View.GONE
                        // Every time tab 3 is selected, the settle account name is overwritten
                        // with the current business name, replacing the value loaded from the bank
                        // card.
                        findViewById<View>(R.id.llBankInfo).visibility = View.VISIBLE
                        //团队信息预填
                        findViewById<TextView>(R.id.tvSettleName).text = findViewById<EditText>(R.id.tvAgentBusinessName).text.toString()

                    }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // 团队编辑框预设
        findViewById<EditText>(R.id.etMobile).isEnabled=false //不可编辑输入

        //群组政策选择器
        findViewById<TextView>(R.id.tvPolicy).setOnClickListener( FeePolicyClickListener(findViewById<TextView>(R.id.tvPolicy),800L,this));
        val channelRecyclerView = findViewById<RecyclerView>(R.id.channelRecyclerView)
        RecyclerViewHelper.setupHorizontalLayout(channelRecyclerView)
        channelRecyclerView.adapter = channelHorizontalAdapter

        val feeRecyclerView = findViewById<RecyclerView>(R.id.feeRecyclerView)
        RecyclerViewHelper.setupVerticalFullLayout(feeRecyclerView)
        feeRecyclerView.adapter = feeAdapter

        // Tapping a channel shows that channel's own fee list; the lists come from loadAgentDetail
        // or result 129.
        channelHorizontalAdapter.listener = object :
            PolicyChannelHorizontalAdapter.PolicyChannelHorizontalListener {
            override fun onSelected(bean: PolicyCheckBean) {
                feeAdapter.setFeeList(bean.feeList)
            }
        }

        // 引入活动选择器
        findViewById<TextView>(R.id.tvActive).setOnClickListener( ActivityPolicyClickListener(
            findViewById<TextView>(R.id.tvActive),800L, this));
        /*
           返现政策 -- 各类奖惩
        */
        val activeConfigRecyclerView = findViewById<RecyclerView>(R.id.activeConfigRecyclerView)
        RecyclerViewHelper.setupVerticalLayout(activeConfigRecyclerView)
        activeConfigRecyclerView.adapter = serviceFeeAdapter

        // 引入相关流量费政策列表
        val trafficFeeConfigRecyclerView1 = findViewById<RecyclerView>(R.id.trafficFeeConfigRecyclerView1)
        RecyclerViewHelper.setupVerticalFullLayout(trafficFeeConfigRecyclerView1)
        val trafficFeeConfigRecyclerView2 = findViewById<RecyclerView>(R.id.trafficFeeConfigRecyclerView2)
        RecyclerViewHelper.setupVerticalFullLayout(trafficFeeConfigRecyclerView2)
        val trafficFeeConfigRecyclerView3 = findViewById<RecyclerView>(R.id.trafficFeeConfigRecyclerView3)
        RecyclerViewHelper.setupVerticalFullLayout(trafficFeeConfigRecyclerView3)
        val trafficFeeConfigRecyclerView4 = findViewById<RecyclerView>(R.id.trafficFeeConfigRecyclerView4)
        RecyclerViewHelper.setupVerticalFullLayout(trafficFeeConfigRecyclerView4)

        // Each period has its own RecyclerView and adapter; submitAgent and validateForm read
        // period N only from trafficFeeAdapterN.items.
        trafficFeeConfigRecyclerView1.adapter = trafficFeeAdapter1
        trafficFeeConfigRecyclerView2.adapter = trafficFeeAdapter2
        trafficFeeConfigRecyclerView3.adapter = trafficFeeAdapter3
        trafficFeeConfigRecyclerView4.adapter = trafficFeeAdapter4
        /*
           团队信息登记
        */
        findViewById<ImageView>(R.id.legalZAgent).setOnClickListener( ImageUploadClickListener(findViewById<ImageView>(R.id.legalZAgent),800L, this,mBottomSheetDialogs))
        findViewById<ImageView>(R.id.legalFAgent).setOnClickListener( ImageUploadClickListener2(findViewById<ImageView>(R.id.legalFAgent),800L, this,mBottomSheetDialogs))
        findViewById<ImageView>(R.id.contactZAgent).setOnClickListener( ImageUploadClickListener3(findViewById<ImageView>(R.id.contactZAgent),800L, this,mBottomSheetDialogs))
        findViewById<ImageView>(R.id.contactFAgent).setOnClickListener( ImageUploadClickListener4(findViewById<ImageView>(R.id.contactFAgent),800L, this,mBottomSheetDialogs))
        findViewById<ImageView>(R.id.businessLicense).setOnClickListener( ImageUploadClickListener5(findViewById<ImageView>(R.id.businessLicense),800L, this,mBottomSheetDialogs))
        findViewById<TextView>(R.id.tvAgentBusinessArea).setOnClickListener( AreaClickListener(findViewById<TextView>(R.id.tvAgentBusinessArea),800L, this));
        // 限制税点最大值
        val etTaxpoint = findViewById<EditText>(R.id.tvTaxpoint)
        // Caps the tax point input at 6 through MaxValueTextWatcher; validateForm only checks that
        // it is not blank.
        val maxValueTextWatcher = MaxValueTextWatcher(etTaxpoint)
        maxValueTextWatcher.setMaxValue(6L)
        etTaxpoint.addTextChangedListener(maxValueTextWatcher)

        /*
           结算信息预填
        */
        findViewById<LinearLayout>(R.id.rl_area_).setOnClickListener(  RegionSplitClickListener(findViewById<LinearLayout>(R.id.rl_area_),800L, this))

        findViewById<LinearLayout>(R.id.rl_bank).setOnClickListener(  BankTypeClickListener(findViewById<LinearLayout>(R.id.rl_bank),800L, this))

        findViewById<LinearLayout>(R.id.rl_subbank).setOnClickListener( SubBankClickListener(findViewById<LinearLayout>(R.id.rl_subbank),800L, this))

        // Submission goes through SubmitButtonClickListener with the same 800L delay as the other
        // listeners.
        findViewById<Button>(R.id.next).setOnClickListener( SubmitButtonClickListener(findViewById<Button>(R.id.next),800L, this))
        findViewById<TextView>(R.id.tvout).setOnClickListener( DropPopupClickListener(findViewById<TextView>(R.id.tvout),800L, this))
    }

    /**
     * Shows the image, stores it in ImageAuthContainer under the slot's type code and runs OCR on
     * it. Types 1 and 3 are ID fronts ("face"), types 2 and 4 are backs, and type 7 is the
     * business license; types 1 and 2 fill the legal-person fields, and types 3 and 4 fill the
     * contact fields. Any other type does nothing.
     */
    private fun applyCapturedImage(type: Int, bitmap: Bitmap){
        // Line breaks are stripped from the Base64 text before it is stored or sent to OCR.
        val base64 = BitmapUtils.compressToBase64(bitmap).replace("\n","")
        when(type){
            1 -> {
                findViewById<ImageView>(R.id.legalZAgent).setImageBitmap(bitmap)
                // The image is stored even when the Base64 text is empty; only the OCR call is
                // skipped in that case.
                ImageAuthContainer.add(IntoAuthNetImage("1", base64))
                if(!StringUtils.isEmpty(base64)){
                    recognizeIdCard("face",base64,true)
                }
            }
            2 -> {
                findViewById<ImageView>(R.id.legalFAgent).setImageBitmap(bitmap)
                ImageAuthContainer.add(IntoAuthNetImage("2", base64))
                if(!StringUtils.isEmpty(base64)){
                    recognizeIdCard("back",base64,true)
                }
            }
            3 -> {
                findViewById<ImageView>(R.id.contactZAgent).setImageBitmap(bitmap)
                ImageAuthContainer.add(IntoAuthNetImage("3", base64))
                if(!StringUtils.isEmpty(base64)){
                    recognizeIdCard("face",base64,false)
                }
            }
            4 -> {
                findViewById<ImageView>(R.id.contactFAgent).setImageBitmap(bitmap)
                ImageAuthContainer.add(IntoAuthNetImage("4", base64))
                if(!StringUtils.isEmpty(base64)){
                    recognizeIdCard("back",base64,false)
                }
            }
            7 -> {
                findViewById<ImageView>(R.id.businessLicense).setImageBitmap(bitmap)
                ImageAuthContainer.add(IntoAuthNetImage("7", base64))
                if(!StringUtils.isEmpty(base64)){
                    recognizeLicense(base64)
                }
            }
        }
    }

    /**
     * Camera result. Without a bitmap in the "data" extra, the full image is read from capturePath,
     * which was recorded when the camera was launched. Otherwise that bitmap is used.
     */
    private fun handleCaptureResult(data: Intent?, type: Int){
        if(data == null || data.extras == null){
            applyCapturedImage(type, BitmapUtils.loadBitmap(capturePath))
            return
        }
        // If the "data" extra is missing or is not a Bitmap, the safe cast gives null and the
        // image is read from capturePath instead.
        val bitmap = data.extras!!.get("data") as? Bitmap ?: BitmapUtils.loadBitmap(capturePath)
        applyCapturedImage(type, bitmap)
    }

    /**
     * Set by captureFromCamera from CameraCaptureUtils.captureImage and read back when the camera
     * result arrives.
     */
    private var capturePath= "";
    /**
     * Results are handled only when resultCode is RESULT_OK; a cancelled pick leaves every field
     * unchanged. Request codes that are not listed fall through to the camera handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK){
            when(requestCode){
                // 104 is the gallery pick started in pickFromGallery. The URI is resolved to a
                // file path and decoded, then applied to the slot in captureType.
                104 -> {
                    val uri = data?.data
                    val bitmap = BitmapUtils.loadBitmap(UriUtils.getPath(this, uri))
                    applyCapturedImage(captureType, bitmap)
                }
                // Replaces all three business-area objects and rebuilds the label from the
                // province and city names.
                110 -> {
                    val extras = data?.extras
                    if (extras != null) {
                        merchantProvince = extras.getSerializable("selectedProvince") as Area
                        merchantCity = extras.getSerializable("selectedCity") as Area
                        merchantArea = extras.getSerializable("selectedCountry") as Area
                        findViewById<TextView>(R.id.tvAgentBusinessArea).text = merchantProvince.areaName + merchantCity.areaName
                    }
                }
                // Changing the bank area clears the chosen sub-bank text and tag, so a branch from
                // the old area cannot be submitted; validateForm then asks for a sub-bank again.
                111 -> {
                    val extras = data?.extras
                    if (extras != null) {
                        merchantProvinceBank = extras.getSerializable("selectedProvince") as Area
                        merchantCityBank = extras.getSerializable("selectedCity") as Area
                        findViewById<TextView>(R.id.tvSettleArea_name).text = merchantProvinceBank.areaName + merchantCityBank.areaName
                        // Clearing the tag as well as the text matters, because validateForm and
                        // submitAgent read the sub-bank tag.
                        findViewById<TextView>(R.id.tvSettleSubbank_name).text = ""
                        findViewById<TextView>(R.id.tvSettleSubbank_name).tag = ""
                    }
                }
                // 处理从BankType返回的逻辑
                113 -> {
                    // The "type" extra tells which picker returned: "1" is a head bank, which also
                    // clears the sub-bank, and "2" is a sub-bank. Any other value is ignored.
                    val extras = data?.extras
                    if (extras != null) {
                        when (extras.getString("type")) {
                            "1" -> {
                                // A new head bank invalidates the branch, so the sub-bank text and
                                // tag are reset below.
                                val typeList = extras.get("selectedBankType") as BankType
                                findViewById<TextView>(R.id.tvSettleBank_name).text = typeList.typeName
                                findViewById<TextView>(R.id.tvSettleBank_name).tag = typeList.typeCode
                                findViewById<TextView>(R.id.tvSettleSubbank_name).text = ""
                                findViewById<TextView>(R.id.tvSettleSubbank_name).tag = ""
                            }
                            "2" -> {
                                val typeList = extras.get("selectedSubBank") as BankType
                                findViewById<TextView>(R.id.tvSettleSubbank_name).text = typeList.bankName
                                findViewById<TextView>(R.id.tvSettleSubbank_name).tag = typeList.bankChannelNo
                            }
                        }
                    }
                }
                // 处理从FeePolicy返回的逻辑
                129 -> {
                    // The chosen policy replaces the text and id tag of tvPolicy, and its rates
                    // are regrouped by channel.
                    val bean = data?.extras?.getSerializable("policyFee") as PolicyMGT
                    findViewById<TextView>(R.id.tvPolicy).text = bean.policyDesc
                    findViewById<TextView>(R.id.tvPolicy).tag = bean.id
                    LogUtil.logJson(Gson().toJson(bean))
                    // 分组规则
                    val groupMap: MutableMap<String, MutableList<PolicyFeeBean>> = java.util.LinkedHashMap()
                    // A LinkedHashMap keeps channels in first-seen order. For example, rates [c1,
                    // c2, c1] give c1 with two fees, then c2 with one.
                    for (item in bean.rateDTOList) {
                        groupMap.getOrPut(item!!.channelCode) { java.util.ArrayList() }.add(item)
                    }

                    // 转换为List<PolicyCheckBean>
                    val checkedList: MutableList<PolicyCheckBean> = java.util.ArrayList()
                    // Builds one checked PolicyCheckBean per channel, in the same way as
                    // loadAgentDetail does for rateMap.
                    val iterator2: Iterator<MutableMap.MutableEntry<String, MutableList<PolicyFeeBean>>> = groupMap.entries.iterator()
                    while (iterator2.hasNext()) {
                        val item = iterator2.next()
                        val checkBean = PolicyCheckBean()
                        checkBean.channelCode = item.key
                        checkBean.isChecked = true
                        checkBean.feeList = GsonUtil.gsonToObjectList(Gson().toJson(item.value), PolicyFeeBean::class.java)
                        checkedList.add(checkBean)
                    }
                    // Selection is reset to 0 before the items change, so the highlighted channel
                    // matches the fee list shown from checkedList[0].
                    channelHorizontalAdapter.selectedPosition = 0
                    channelHorizontalAdapter.setItems(checkedList)
                    if (checkedList.isNotEmpty()) feeAdapter.setFeeList(checkedList[0].feeList)
                }
                // 处理从ActiveTemplate返回的逻辑
                130 -> {
                    // The template arrives as JSON text under "ActiveTemplateBean"; if it is
                    // empty, nothing changes.
                    val extras = data?.extras
                    if (extras != null) {
                        val string= extras.getString("ActiveTemplateBean");
                        if (!StringUtils.isEmpty(string)){
                            val bean = Gson().fromJson(string, ActiveTemplateBean::class.java)
                            findViewById<TextView>(R.id.tvActive).text = bean.templateName
                            // 关联的单卡政策，设为选中态，并赋值模版中配置的金额
                            for (item1 in activeSimFeePolicy.firstPeriodList) {
                                // Every loaded item is first cleared, then selected and given the
                                // template amount if the template has the same configId. For
                                // example, loaded configIds A, B and C with a template holding
                                // only B at "5" leave A and C unselected with "" and B selected
                                // with "5". If configIds repeat, the last match wins.
                                item1.isSelected = false
                                item1.cashbackAmt=""
                                for (item2 in bean.simFeeNewPolicyDTO.firstPeriodList) {
                                    if (item1.configId.equals(item2.configId)) {
                                        item1.isSelected = true
                                        item1.cashbackAmt = item2.cashbackAmt
                                    }
                                }
                            }
                            // 第二期
                            for (item1 in activeSimFeePolicy.secondPeriodList) {
                                item1.isSelected = false
                                item1.cashbackAmt=""
                                for (item2 in bean.simFeeNewPolicyDTO.secondPeriodList) {
                                    if (item1.configId.equals(item2.configId)) {
                                        item1.isSelected = true
                                        item1.cashbackAmt = item2.cashbackAmt
                                    }
                                }
                            }
                            // 第三期
                            for (item1 in activeSimFeePolicy.thirdPeriodList) {
                                item1.isSelected = false
                                item1.cashbackAmt=""
                                for (item2 in bean.simFeeNewPolicyDTO.thirdPeriodList) {
                                    if (item1.configId.equals(item2.configId)) {
                                        item1.isSelected = true
                                        item1.cashbackAmt = item2.cashbackAmt
                                    }
                                }
                            }

                            for (item1 in activeSimFeePolicy.fourthPeriodList) {
                                item1.isSelected = false
                                item1.cashbackAmt=""
                                for (item2 in bean.simFeeNewPolicyDTO.fourthPeriodList) {
                                    if (item1.configId.equals(item2.configId)) {
                                        item1.isSelected = true
                                        item1.cashbackAmt = item2.cashbackAmt
                                    }
                                }
                            }

                            // 关联的服务费
                            for (item1 in serviceFeePolicyList) {
                                // Service fees are merged in the same way, using
                                // serviceFeePolicyList, which holds the same objects as the
                                // service-fee adapter.
                                item1.isSelected = false
                                item1.cashbackAmt=""
                                for (item2 in bean.serviceFeePolicyDTOList) {
                                    if (item1.configId.equals(item2.configId)) {
                                        item1.isSelected = true
                                        item1.cashbackAmt = item2.cashbackAmt
                                    }
                                }
                            }
                            // The mutated lists are reassigned so the adapters redraw with the new
                            // selections and amounts.
                            trafficFeeAdapter1.items = activeSimFeePolicy.firstPeriodList
                            trafficFeeAdapter2.items = activeSimFeePolicy.secondPeriodList
                            trafficFeeAdapter3.items = activeSimFeePolicy.thirdPeriodList
                            trafficFeeAdapter4.items = activeSimFeePolicy.fourthPeriodList
                            serviceFeeAdapter.items = serviceFeePolicyList
                        }
                    }
                }

                else ->{
                    // Any other OK result is taken as the camera capture for the slot in
                    // captureType.
                    handleCaptureResult(data, captureType)
                }
            }
        }
    }

    /**
     * Back only closes the screen; no result is set, so the caller sees it as cancelled.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * The back key is consumed on both down and up, and onBackPressed runs only on up, so one
     * press finishes the screen once.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                onBackPressed()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Entries are added both by applyCapturedImage and by loadAuthImage. The container is reached
     * statically rather than held by this activity, so without this removal the entries would be
     * left behind after the screen closes.
     */
    override fun onDestroy() {
        // Removes the images for types 1, 2, 3, 4 and 7 from ImageAuthContainer before teardown.
        ImageAuthContainer.remove("1", "2", "3", "4", "7")
        super.onDestroy()
    }

    /**
     * handlePermissionResult gets every result first; when it returns 2, the action that asked is
     * retried: 202 is the gallery and 203 is the camera.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults) == 2) {
            when (requestCode) {
                202 -> pickFromGallery()
                203 -> captureFromCamera()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * Sends one ID side to OCR. On success, each field is overwritten only when OCR returned a
     * value, so blanks from OCR keep what the user or server had. isLegal selects the legal-person
     * fields or the contact fields.
     */
    private fun recognizeIdCard(side : String, imgFile: String, isLegal: Boolean){
        val requestData = mapOf(
            "side" to side,
            "imgFile" to imgFile
        )
        addDisposable(NetWorks.OCRidcard(requestData,object : CommDataObserver<IdCardInfo>(this) {
            override fun onSuccess(bean: IdCardInfo) {
                // A reply with success false shows a toast and changes no field.
                if(bean.success){
                    if(isLegal){
                        findViewById<EditText>(R.id.etAgentLicenseLegalName).setText(if(StringUtils.isEmpty(bean.name)) findViewById<EditText>(R.id.etAgentLicenseLegalName).text.toString() else bean.name)
                        findViewById<EditText>(R.id.tvAgentIdcardNo).setText(if(StringUtils.isEmpty(bean.num)) findViewById<EditText>(R.id.tvAgentIdcardNo).text.toString() else bean.num)
                        findViewById<EditText>(R.id.tvAgentlegalAddr).setText(if(StringUtils.isEmpty(bean.address)) findViewById<EditText>(R.id.tvAgentlegalAddr).text.toString() else bean.address)
                        // The OCR start date is reformatted from yyyyMMdd, so 20200115 is shown as
                        // 2020-01-15.
                        findViewById<TextView>(R.id.legalstartTime).text = if(StringUtils.isEmpty(bean.startDate)) findViewById<TextView>(R.id.legalstartTime).text.toString() else DateUtils.formatDate(bean.startDate,"yyyyMMdd","yyyy-MM-dd")
                        // The end field takes the period text from calcPeriodText; if that text is
                        // empty, the current end text stays.
                        val text = DateRangePicker.calcPeriodText(bean.startDate,bean.endDate)
                        findViewById<TextView>(R.id.legalendTime).text = if(StringUtils.isEmpty(text)) findViewById<TextView>(R.id.legalendTime).text.toString() else text
                    }else {
                        findViewById<EditText>(R.id.etAgentcontactName).setText(if(StringUtils.isEmpty(bean.name)) findViewById<EditText>(R.id.etAgentcontactName).text.toString() else bean.name)
                        findViewById<EditText>(R.id.tvAgentcontactIdcardNo).setText(if(StringUtils.isEmpty(bean.num)) findViewById<EditText>(R.id.tvAgentcontactIdcardNo).text.toString() else bean.num)
                        findViewById<EditText>(R.id.tvAgentcontactAddr).setText(if(StringUtils.isEmpty(bean.address)) findViewById<EditText>(R.id.tvAgentcontactAddr).text.toString() else bean.address)
                        findViewById<TextView>(R.id.contactstartTime).text = if(StringUtils.isEmpty(bean.startDate)) findViewById<TextView>(R.id.contactstartTime).text.toString() else DateUtils.formatDate(bean.startDate,"yyyyMMdd","yyyy-MM-dd")
                        val text = DateRangePicker.calcPeriodText(bean.startDate,bean.endDate)
                        findViewById<TextView>(R.id.contactendTime).text = if(StringUtils.isEmpty(text)) findViewById<TextView>(R.id.contactendTime).text.toString() else text
                    }
                }else{
                    showToast("识别失败")
                }

            }
        }))

    }

    /**
     * Sends the license image to OCR. Each field is overwritten only when its value is non-empty
     * and does not contain "FailInRecognition"; otherwise the current text is kept.
     */
    private fun recognizeLicense(imgFile: String){
        val requestData = mutableMapOf<String,String>()
        requestData["imgFile"] = imgFile
        addDisposable(NetWorks.OCRbusinessLicense(requestData,object : CommDataObserver<LicenseOCR>(this) {
            override fun onSuccess(bean: LicenseOCR) {
                if(bean.success){
                    // The business name, registration number, address and legal person are the
                    // only fields this OCR fills.
                    findViewById<EditText>(R.id.tvAgentBusinessName).setText(if(StringUtils.isEmpty(bean.name) || bean.name.contains("FailInRecognition")) findViewById<EditText>(R.id.tvAgentBusinessName).text.toString() else bean.name)
                    findViewById<EditText>(R.id.etAgentLicenseCode).setText(
                                    if (StringUtils.isEmpty(bean.regNum) || bean.regNum.contains(
                                            "FailInRecognition"
                                        )
                                    ) findViewById<EditText>(R.id.etAgentLicenseCode).text.toString() else bean.regNum
                    )
                    findViewById<EditText>(R.id.etAddnewlymerchantBusinessAddress).setText(
                                    if (StringUtils.isEmpty(bean.address) || bean.address!!.contains(
                                            "FailInRecognition"
                                        )
                                    ) findViewById<EditText>(R.id.etAddnewlymerchantBusinessAddress).text.toString() else bean.address
                    )
                    findViewById<EditText>(R.id.etAgentLicenseLegalName).setText(
                        if (StringUtils.isEmpty(bean.person) || bean.person.contains("FailInRecognition")
                        ) findViewById<EditText>(R.id.etAgentLicenseLegalName).text.toString() else bean.person.toString()
                    )

                }else{
                    showToast("识别失败")
                }

            }
        }))

    }

    /**
     * Loads a stored image from its URL through Glide. Once the bitmap is ready it is shown and
     * its Base64 text is added to ImageAuthContainer under imgType, so stored images count as
     * uploaded.
     */
    fun loadAuthImage(iv: ImageView, imgUrl: String,  imgType: String,  isLegal: Boolean){
        Glide.with(this)
            .asBitmap()
            .load(imgUrl)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The callback runs after the detail load returns, so the container is filled
                    // some time after loadAgentDetail finishes.
                    val base64 = BitmapUtils.compressToBase64(resource)
                    iv.setImageBitmap(resource)
                    when(imgType){
                            "1" -> ImageAuthContainer.add(IntoAuthNetImage("1", base64))
                            "2" -> ImageAuthContainer.add(IntoAuthNetImage("2", base64))
                            "3" -> ImageAuthContainer.add(IntoAuthNetImage("3", base64))
                            "4" -> ImageAuthContainer.add(IntoAuthNetImage("4", base64))
                            "7" -> ImageAuthContainer.add(IntoAuthNetImage("7", base64))
                    }
                }
            })
    }

    /**
     * Launches the camera for the slot in captureType and stores the file path it returns. On API
     * 23+ with a denied camera permission, it asks first and returns; the grant comes back as 203
     * and retries this method.
     */
    private fun captureFromCamera(){
        try{
            // The permission check runs only on API 23 and above, where runtime permissions exist.
            if(Build.VERSION.SDK_INT >= 23 && permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)){
                DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的照相机用于拍照", "拒绝", "同意") {
                    ActivityCompat.requestPermissions(
                        this,
                        permissionHelper.cameraPermissions,
                        203
                    )
                }
                return
            }
            // The path must be stored before the result arrives, because handleCaptureResult falls
            // back to reading this file.
            capturePath = CameraCaptureUtils.captureImage(this, captureType)
        }catch(e: Exception){
            showToast("请设置访问相机的权限！")
        }
    }

    /**
     * Opens the system image picker with request code 104. With storage permission denied on API
     * 23+, it asks first, and the grant comes back as 202.
     */
    fun pickFromGallery(){
        try{
            if(Build.VERSION.SDK_INT >= 23 && permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)){
                DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的相册用于上传图片", "拒绝", "同意") {
                    ActivityCompat.requestPermissions(
                        this,
                        permissionHelper.storagePermissions,
                        202
                    )
                }
                return
            }
            val photoPickerIntent = Intent(Intent.ACTION_PICK)
            photoPickerIntent.type = "image/*"
            startActivityForResult(photoPickerIntent, 104)
        }catch(e: Exception){
            showToast("请设置访问相机的权限！")
        }
    }

    /**
     * Created lazily on first use, which comes from the camera, the gallery or a permission
     * result.
     */
    private val permissionHelper : PermissionHelper by lazy {
        PermissionHelper(this)
    }

    /** 流量费政策*/
    val trafficFeeAdapter1: AgencyTrafficFeeAdapter by lazy { AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20) }
    val trafficFeeAdapter2: AgencyTrafficFeeAdapter by lazy { AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20) }
    val trafficFeeAdapter3: AgencyTrafficFeeAdapter by lazy { AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20) }
    val trafficFeeAdapter4: AgencyTrafficFeeAdapter by lazy { AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20) }
    /** 服务费政策*/
    val serviceFeeAdapter: AgencyServiceFeeAdapter by lazy { AgencyServiceFeeAdapter(R.layout.item_agentdetail_active, 19) }

    /**
     * Replaced by loadAgentDetail with the server's lists. The template merge edits those lists in
     * place, and submitAgent reads them back through the traffic adapters.
     */
    var activeSimFeePolicy = ActiveSimFeePolicyDTO()
    /**
     * The setter is private, but the list itself is mutable; it is filled by loadAgentDetail and
     * mutated by the template merge.
     */
    var serviceFeePolicyList = ArrayList<ServiceFeePolicyDTOList>()
        private set

    /* 商户信息代码处理 */
    //商户申请信息
    private lateinit var merchantProvince: Area
    /**
     * These are lateinit and are set only by loadAgentDetail or result 110; submitAgent reads all
     * three, and an unset one throws UninitializedPropertyAccessException there.
     */
    private lateinit var merchantCity: Area
    private lateinit var merchantArea: Area

    /**
     * Set by loadAgentDetail only when a bank card exists, or by result 111; submitAgent reads
     * both.
     */
    lateinit var merchantProvinceBank: Area
    lateinit var merchantCityBank: Area

    /** 类型 1/2:法人身份证正反面 3/4:联系人身份证正反面 7:营业执照*/
    var captureType = 0

    /**
     * Builds the edit request from the current views, tags, Area fields, adapter selections and
     * stored images, then posts it; on success it sets RESULT_OK and closes. It does not call
     * validateForm itself.
     */
    fun submitAgent(){
        //签名日期：最后提交
        showProgress()
        val serviceFeePolicyParamsList = ArrayList<ServiceFeePolicyParams>()
        val dto = SimFeeParamsDTO()

        // Only selected items are sent, each copied into a SimFeePolicyParams; an unselected item
        // is left out even if it has an amount.
        for(item in trafficFeeAdapter1.items.filter { it.isSelected }){
            val paramsItem = SimFeePolicyParams()
            paramsItem.policyName = item.policyName
            paramsItem.configId = item.configId
            paramsItem.simFeeAmt = item.simFeeAmt
            paramsItem.cashbackAmt = item.cashbackAmt
            dto.firstPeriodList.add(paramsItem)
        }
        for(item in trafficFeeAdapter2.items.filter { it.isSelected }){
            val paramsItem = SimFeePolicyParams()
            paramsItem.policyName = item.policyName
            paramsItem.configId = item.configId
            paramsItem.simFeeAmt = item.simFeeAmt
            paramsItem.cashbackAmt = item.cashbackAmt
            dto.secondPeriodList.add(paramsItem)
        }
        for(item in trafficFeeAdapter3.items.filter { it.isSelected }){
            val paramsItem = SimFeePolicyParams()
            paramsItem.policyName = item.policyName
            paramsItem.configId = item.configId
            paramsItem.simFeeAmt = item.simFeeAmt
            paramsItem.cashbackAmt = item.cashbackAmt
            dto.thirdPeriodList.add(paramsItem)
        }
        for(item in trafficFeeAdapter4.items.filter { it.isSelected }){
            val paramsItem = SimFeePolicyParams()
            paramsItem.policyName = item.policyName
            paramsItem.configId = item.configId
            paramsItem.simFeeAmt = item.simFeeAmt
            paramsItem.cashbackAmt = item.cashbackAmt
            dto.fourthPeriodList.add(paramsItem)
        }
        for(item in serviceFeeAdapter.items.filter { it.isSelected }){
            val paramsItem = ServiceFeePolicyParams()
            paramsItem.policyName = item.policyName
            paramsItem.configId = item.configId
            paramsItem.serviceFeeAmt = item.serviceFeeAmt
            paramsItem.cashbackAmt = item.cashbackAmt
            serviceFeePolicyParamsList.add(paramsItem)
        }

        // Keys are fixed request names; most values are the current view text, read at send time.
        val requestData = mutableMapOf<String,Any>()
        requestData["id"] = agentNo
        requestData["taxPoint"] = findViewById<EditText>(R.id.tvTaxpoint).text.toString()
        // The policy id is taken from the tag set by loadAgentDetail or result 129, not from the
        // shown description.
        requestData["ratePolicyId"] = findViewById<TextView>(R.id.tvPolicy).tag.toString()
        // The sign date is always today's date, formatted yyyy-MM-dd at submit time.
        requestData["signDate"] = DateUtils.today("yyyy-MM-dd")
        requestData["serviceFeePolicyDTOList"] = serviceFeePolicyParamsList
        requestData["simFeeNewPolicyDTO"] = dto
        //团队信息
        requestData["agentName"] = findViewById<EditText>(R.id.tvAgentBusinessName).text.toString()
        requestData["agentSname"] = findViewById<EditText>(R.id.etAgentTeamName).text.toString()
        requestData["legalName"] = findViewById<EditText>(R.id.etAgentLicenseLegalName).text.toString()
        requestData["legalCertType"] = "01"
        requestData["legalCertNo"] = findViewById<EditText>(R.id.tvAgentIdcardNo).text.toString()
        requestData["legalTel"] = findViewById<EditText>(R.id.tvAgentlegalMobile).text.toString()
        requestData["legalCertStartDate"] = findViewById<TextView>(R.id.legalstartTime).text.toString()
        // The end date is rebuilt from the shown start date and period text, reversing the
        // calcPeriodText step used when loading.
        requestData["legalCertEndDate"] = DateRangePicker.endDateFromPeriod(findViewById<TextView>(R.id.legalstartTime).text.toString(), findViewById<TextView>(R.id.legalendTime).text.toString())
        requestData["legalCertAddr"] = findViewById<EditText>(R.id.tvAgentlegalAddr).text.toString()

        requestData["contactsName"] = findViewById<EditText>(R.id.etAgentcontactName).text.toString()
        requestData["contactsCertType"] = "01"
        requestData["contactsCertNo"] = findViewById<EditText>(R.id.tvAgentcontactIdcardNo).text.toString()
        requestData["contactsTel"] = findViewById<EditText>(R.id.etMobile).text.toString()
        requestData["contactsCertStartDate"] = findViewById<TextView>(R.id.contactstartTime).text.toString()
        requestData["contactsCertEndDate"] = DateRangePicker.endDateFromPeriod(findViewById<TextView>(R.id.contactstartTime).text.toString(),findViewById<TextView>(R.id.contactendTime).text.toString())
        requestData["contactsCertAddr"] = findViewById<EditText>(R.id.tvAgentcontactAddr).text.toString()

        requestData["licenseNo"] = findViewById<EditText>(R.id.etAgentLicenseCode).text.toString()

        requestData["licenseAddr"] = findViewById<EditText>(R.id.etAddnewlymerchantBusinessAddress).text.toString()
        requestData["licenseStartDate"] = findViewById<TextView>(R.id.enterprise_license_startTime).text.toString()
        // The license end text is converted back by toDisplayEndDate, pairing with formatLongTerm
        // in loadAgentDetail.
        requestData["licenseEndDate"] = DateRangePicker.toDisplayEndDate(findViewById<TextView>(R.id.enterprise_license_endTime).text.toString())
        requestData["provinceName"] = merchantProvince.areaName
        requestData["provinceCode"] = merchantProvince.areaCode
        requestData["cityName"] = merchantCity.areaName
        requestData["cityCode"] = merchantCity.areaCode
        requestData["districtName"] = merchantArea.areaName
        requestData["districtCode"] = merchantArea.areaCode
        requestData["officeAddr"] = findViewById<EditText>(R.id.etAddnewlymerchantBusinessAddress).text.toString()
        // Sends whatever ImageAuthContainer holds at this moment, including images reloaded from
        // the server by loadAuthImage.
        requestData["fileDTOList"] = ImageAuthContainer.list
        //结算信息
        val innerBank = InnerBank();

        innerBank.bankAccountName = findViewById<TextView>(R.id.tvSettleName).text.toString()
        innerBank.bankAccountNo = findViewById<EditText>(R.id.tvSettleCardNo).text.toString()
        innerBank.mobile = findViewById<EditText>(R.id.tvSettleMobile).text.toString()
        innerBank.bankSubName = findViewById<TextView>(R.id.tvSettleSubbank_name).text.toString()
        innerBank.bankChannelNo = findViewById<TextView>(R.id.tvSettleSubbank_name).tag.toString()
        innerBank.typeCode = findViewById<TextView>(R.id.tvSettleBank_name).tag.toString()
        innerBank.typeName = findViewById<TextView>(R.id.tvSettleBank_name).text.toString()
        // The account type is fixed to "G" for every submission from this screen.
        innerBank.accountType = "G"
        innerBank.bankProvince = merchantProvinceBank.areaCode
        innerBank.bankCity = merchantCityBank.areaCode
        // 对公对私结算
        requestData["orgBankCardRequest"] = innerBank
        // The first outTypes label sends way "2" with channel code "1001"; any other text,
        // including the second label, sends way "3" with no channel code.
        if(findViewById<TextView>(R.id.tvout).text.toString() == "一代出款"){
            requestData["subAgentSettleChannelWay"] = "2"
            requestData["subAgentSettleChannelCode"] = "1001"
        }else {
            requestData["subAgentSettleChannelWay"] = "3"
        }

        // Errors are left to CommDataObserver; only success is handled here, and it closes the
        // screen with RESULT_OK.
        addDisposable(NetWorks.orgUserrejectEditAgent(requestData,object : CommDataObserver<CommonData>(this) {
            override fun onSuccess(bean: CommonData) {
                showToast("操作成功")
                setResult(Activity.RESULT_OK)
                finish()
            }
        }))
    }

    /**
     * Checks the fields in a fixed order; the first failure shows its toast and returns false, so
     * only one message appears at a time.
     */
    fun validateForm(): Boolean {
        // 商户资质信息
            // 费率政策
            if ( findViewById<TextView>(R.id.tvPolicy).text.toString().isBlank()) {
                showToast("请选择团队政策")
                return false
            }
            if ( findViewById<EditText>(R.id.etMobile).text.toString().isBlank()) {
                showToast("请输入登录手机号")
                return false
            }
            // 基础团队资料信息完整性
            if ( findViewById<EditText>(R.id.etAgentTeamName).text.toString().isBlank()) {
                showToast("请输入团队名称或企业简称")
                return false
            }
            if ( findViewById<EditText>(R.id.tvAgentBusinessName).text.toString().isBlank()) {
                showToast("企业名称不能为空")
                return false
            }
            if ( findViewById<EditText>(R.id.etAgentLicenseCode).text.toString().isBlank()) {
                showToast("营业执照编号不能为空")
                return false
            }
            if ( findViewById<TextView>(R.id.enterprise_license_startTime).text.toString().isBlank()) {
                showToast("营业执照有效期不能为空")
                return false
            }
            if ( findViewById<TextView>(R.id.enterprise_license_endTime).text.toString().isBlank()) {
                showToast("营业执照有效期不能为空")
                return false
            }
            if ( findViewById<TextView>(R.id.tvAgentBusinessArea).text.toString().isBlank()) {
                showToast("经营省市区不能为空")
                return false
            }
        if ( findViewById<EditText>(R.id.etAddnewlymerchantBusinessAddress).text.toString().isBlank()) {
            showToast("请输入经营详细地址")
            return false
        }
            // 基础法人信息完整性
            if ( findViewById<EditText>(R.id.etAgentLicenseLegalName).text.toString().isBlank()) {
                showToast("请输入法人姓名")
                return false
            }
            if ( findViewById<EditText>(R.id.tvAgentIdcardNo).text.toString().isBlank()) {
                showToast("请输入法人身份证号")
                return false
            }
        if ( findViewById<TextView>(R.id.legalstartTime).text.toString().isBlank()) {
            showToast("法人身份证有效期不能为空")
            return false
        }
        if ( findViewById<TextView>(R.id.legalendTime).text.toString().isBlank()) {
            showToast("法人身份证有效期不能为空")
            return false
        }
        if ( findViewById<EditText>(R.id.tvAgentlegalAddr).text.toString().isBlank()) {
                showToast("请输入法人证件地址")
                return false
            }
            if ( findViewById<EditText>(R.id.tvAgentlegalMobile).text.toString().isBlank()) {
                showToast("请输入法人手机号")
                return false
            }
        if ( findViewById<EditText>(R.id.tvTaxpoint).text.toString().isBlank()) {
            showToast("请输入企业开票税点")
            return false
        }

        // 基础联系人信息完整性
            if ( findViewById<EditText>(R.id.etAgentcontactName).text.toString().isBlank()) {
                showToast("请输入联系人姓名")
                return false
            }
            if ( findViewById<EditText>(R.id.tvAgentcontactIdcardNo).text.toString().isBlank()) {
                showToast("请输入联系人身份证号")
                return false
            }
        if ( findViewById<TextView>(R.id.contactstartTime).text.toString().isBlank()) {
            showToast("联系人身份证有效期不能为空")
            return false
        }
        if ( findViewById<TextView>(R.id.contactendTime).text.toString().isBlank()) {
            showToast("联系人身份证有效期不能为空")
            return false
        }
        if ( findViewById<EditText>(R.id.tvAgentcontactAddr).text.toString().isBlank()) {
            showToast("请输入联系人证件地址")
            return false
        }
        // 子代分润出款方式
            if ( findViewById<TextView>(R.id.tvout).text.toString().isBlank()) {
                showToast("请选择子代分润出款方式")
                return false
            }
            // 对公结算信息校验
            if ( findViewById<EditText>(R.id.tvSettleCardNo).text.toString().isBlank()) {
                showToast("请输入对公卡卡号")
                return false
            }
            if(findViewById<TextView>(R.id.tvSettleArea_name).text.toString().isBlank()){
                showToast("请选择开户所在地")
                return false
            }

            // The head-bank check reads the tag, so a bank name shown without a type code still
            // fails.
            if(findViewById<TextView>(R.id.tvSettleBank_name).tag?.toString().isNullOrBlank()){
                showToast("请选择总行")
                return false
            }

            if(findViewById<TextView>(R.id.tvSettleSubbank_name).tag.toString().isBlank()){
                showToast("请选择支行")
                return false
            }

            // The settle mobile must be exactly 11 characters after trimming, so " 13800000000 "
            // passes and a 10-digit number fails.
            if(findViewById<EditText>(R.id.tvSettleMobile).text.toString().trim { it <= ' ' }.length != 11){
                showToast("请输入11位手机号码")
                return false
            }

        //三证上传校验
            if(!ImageAuthContainer.exist("7")){
                showToast("请上传营业执照照片")
                return false
            }
            // Type 7 is checked first; then both legal ID sides, 1 and 2, are required. The
            // contact ID images 3 and 4 are not checked.
            if( !(ImageAuthContainer.exist("1") && ImageAuthContainer.exist("2")) ){
                showToast("请上传身份证照片")
                return false
            }

            // 服务费返现政策
            val serviceFeeItems = serviceFeeAdapter.items
            // The service fees and each of the four periods need at least one selected item, and
            // every selected item needs an amount. For example, A selected with "" fails, A
            // unselected with B selected at "3" passes, and none selected fails.
            var activeFlag = serviceFeeItems.any { it.isSelected && StringUtils.isEmpty(it.cashbackAmt) }
            var noneSelected = serviceFeeItems.none { it.isSelected }
            if (noneSelected || activeFlag){
                showToast("请设置服务费金额")
                return false
            }
            // 一期返现
            val period1Items = trafficFeeAdapter1.items
            // The same rule applies to each of the four period lists, which are checked in order.
            var activeFlag1 = period1Items.any { it.isSelected && StringUtils.isEmpty(it.cashbackAmt) }
            var noneSelected1 = period1Items.none { it.isSelected }
            if (noneSelected1 || activeFlag1){
                showToast("请设置一期返现金额")
                return false
            }
        // 二期返现
        val period2Items = trafficFeeAdapter2.items
        var activeFlag2 = period2Items.any { it.isSelected && StringUtils.isEmpty(it.cashbackAmt) }
        var noneSelected2 = period2Items.none { it.isSelected }
        if (noneSelected2 || activeFlag2){
            showToast("请设置二期返现金额")
            return false
        }
        // 三期返现
        val period3Items = trafficFeeAdapter3.items
        var activeFlag3 = period3Items.any { it.isSelected && StringUtils.isEmpty(it.cashbackAmt) }
        var noneSelected3 = period3Items.none { it.isSelected }
        if (noneSelected3 || activeFlag3){
            showToast("请设置三期返现金额")
            return false
        }
        // 四期返现
        val period4Items = trafficFeeAdapter4.items
        var activeFlag4 = period4Items.any { it.isSelected && StringUtils.isEmpty(it.cashbackAmt) }
        var noneSelected4 = period4Items.none { it.isSelected }
        if (noneSelected4 || activeFlag4){
            showToast("请设置四期返现金额")
            return false
        }
        return true
    }

    /**
     * Inner class so it can reach the activity's dropPopup; a debounced click closes the popup.
     */
    inner class DebouncedDismissClickListener(
        targetView: View,
        private val delayTime: Long,
        private val activity: AgencyEditAgentAct
    ) : DebouncedClickListener(targetView, delayTime, activity) {

        override fun onDebounceClick() {
            dropPopup.dismiss()
        }
    }

    /**
     * Opens the payout-way popup on a debounced click; dropPopup is built on the first open.
     */
    inner class DropPopupClickListener(
        targetView: View,
        private val delayTime: Long,
        private val activity: AgencyEditAgentAct
    ) : DebouncedClickListener(targetView, delayTime, activity) {

        override fun onDebounceClick() {
            // The popup is anchored below topTips rather than below the tvout view that was
            // tapped.
            dropPopup.showAsDropDown(findViewById(R.id.topTips))
        }
    }
}
