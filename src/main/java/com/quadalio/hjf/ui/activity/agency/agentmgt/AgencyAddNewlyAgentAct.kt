/*
 * Collects the data for a new agent team across three tabbed panels (settlement policy, cashback
 * policy and team information) and submits it in one request. On create it wires the views, then
 * fetches a default cashback template whose four SIM-fee period lists and service-fee list fill
 * five adapters. Picker screens answer through onActivityResult: policy, area and template results
 * fill labels, tags and adapters, while gallery and camera results become ID-card images kept in
 * ImageAuthContainer and sent for OCR to prefill legal-person fields. The next button calls
 * submitAgent only after validateInput passes.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.ActiveSimFeePolicyDTO
import com.quadalio.hjf.common.bean.ActiveTemplateBean
import com.quadalio.hjf.common.bean.Area
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.IdCardInfo
import com.quadalio.hjf.common.bean.ImageAuthContainer
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.PolicyCheckBean
import com.quadalio.hjf.common.bean.PolicyFeeBean
import com.quadalio.hjf.common.bean.PolicyMGT
import com.quadalio.hjf.common.bean.ServiceFeePolicyDTOList
import com.quadalio.hjf.common.bean.ServiceFeePolicyParams
import com.quadalio.hjf.common.bean.SimFeeParamsDTO
import com.quadalio.hjf.common.bean.SimFeePolicyDTOList
import com.quadalio.hjf.common.bean.SimFeePolicyParams
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DateRangePicker
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.threelib.retrofit.rsa.GsonUtil
import com.quadalio.hjf.ui.activity.agency.policymgt.AgencyAddNewlyPolicyAct
import com.quadalio.hjf.ui.activity.agency.policymgt.AgencySelectFeePolicyAct
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerAutoActivity
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedAreaActivity
import com.quadalio.hjf.ui.adapter.AgencyServiceFeeAdapter
import com.quadalio.hjf.ui.adapter.AgencyTrafficFeeAdapter
import com.quadalio.hjf.ui.adapter.PolicyChannelHorizontalAdapter
import com.quadalio.hjf.ui.adapter.PolicyRecyclerTxtAdapter
import com.quadalio.hjf.ui.view.TimeView.DatePickerView
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

/**
 * 新增代理商
 */
class AgencyAddNewlyAgentAct : BaseActivity() {
    /**
     * Shows one entry per channel of the chosen rate policy; its listener, set in initViews,
     * pushes the selected channel's fee list into policyTxtAdapter.
     */
    private val channelAdapter: PolicyChannelHorizontalAdapter by lazy { PolicyChannelHorizontalAdapter(this) }
    /**
     * Starts empty and shows the fees of one channel at a time, fed either by the channel listener
     * or by the policy result in onActivityResult.
     */
    private val policyTxtAdapter: PolicyRecyclerTxtAdapter by lazy { PolicyRecyclerTxtAdapter(arrayListOf()) }


    /**
     * Each of the four cashback periods has its own adapter so selections and amounts are kept per
     * period; validateInput and submitAgent read the rows of each back through getmObjects.
     */
    val firstPeriodAdapter: AgencyTrafficFeeAdapter by lazy {
        AgencyTrafficFeeAdapter(
            com.code.haijiefu.R.layout.item_agentdetail_trafficfee, 20
        )
    }
    val secondPeriodAdapter: AgencyTrafficFeeAdapter by lazy {
        AgencyTrafficFeeAdapter(
            com.code.haijiefu.R.layout.item_agentdetail_trafficfee, 20
        )
    }
    val thirdPeriodAdapter: AgencyTrafficFeeAdapter by lazy {
        AgencyTrafficFeeAdapter(
            com.code.haijiefu.R.layout.item_agentdetail_trafficfee, 20
        )
    }
    val fourthPeriodAdapter: AgencyTrafficFeeAdapter by lazy {
        AgencyTrafficFeeAdapter(
            com.code.haijiefu.R.layout.item_agentdetail_trafficfee, 20
        )
    }
    /**
     * Holds the service-fee rows; validateInput requires at least one selected row with a cashback
     * amount, and submitAgent sends only the selected rows.
     */
    val serviceFeeAdapter: AgencyServiceFeeAdapter by lazy {
        AgencyServiceFeeAdapter(
            com.code.haijiefu.R.layout.item_agentdetail_active, 19
        )
    }

    /**
     * Period lists from the latest template. loadActiveTemplate replaces it, and the
     * cashback-template result marks its items in place before handing the lists to the four
     * period adapters.
     */
    var activeSimFeePolicy: ActiveSimFeePolicyDTO = ActiveSimFeePolicyDTO()
    /**
     * Empty until loadActiveTemplate replaces it, so a template picked before that response
     * arrives has no service-fee rows to mark.
     */
    var serviceFeePolicyList: ArrayList<ServiceFeePolicyDTOList> = arrayListOf()
    /**
     * Which ID-card side the next image belongs to: 1 for the front, 2 for the back. The image
     * clicks set it before the source dialog opens, and the returned image is routed by it, so it
     * must be set before openCamera or pickImageFromGallery run.
     */
    private var captureType = 0

    /**
     * 从相册选择
     */
    private val REQUEST_CODE_PHOTO_ALBUM = 104

    /**
     * 选择地址页面
     */
    private val REQUEST_CODE_ADDRESS = 110

    /**
     * 政策业务页面
     */
    private val REQUEST_CODE_POLICY = 129
    /**
     * Created on first use; openCamera and pickImageFromGallery ask it which permissions are still
     * denied, and onRequestPermissionsResult hands the grant result to it.
     */
    private val permissionHelper by lazy { PermissionHelper(this) }

    /**
     * 选择活动返现政策页面
     */
    private val REQUEST_CODE_ACTIVE = 130

    /**
     * 相册权限
     */
    private val REQUEST_CODE_STORAGE_PERMISSION = 202

    /**
     * 相机权限
     */
    private val REQUEST_CODE_CAMERA_PERMISSION = 203

    /**
     * 省市区
     */
    private lateinit var merchantProvince: Area
    /**
     * Assigned together with merchantProvince and merchantArea, only from the area picker's
     * result; submitAgent reads all three, and validateInput guards them by checking the area
     * label written in the same branch.
     */
    private lateinit var merchantCity: Area
    private lateinit var merchantArea: Area

    /**
     * 拍照时本地存储的图片地址
     */
    private var cameraImagePath1 = ""

    /**
     * Must run after setContentView because every step looks views up by id. It wires the
     * image-source dialog, the picker launchers, tab switching, the adapters and the submit
     * button; nothing is loaded from the network here.
     */
    fun initViews() {
        val params: ArrayList<String> = ArrayList()
        params.add("相机拍照")
        params.add("从手机相册中选择")
        // One dialog instance serves both ID-card images; captureType, set just before show, tells
        // the later result which side it is for. Items are matched by their exact text, so any
        // other text does nothing.
        val dialog: BottomRecyclerDialog = BottomRecyclerDialog.newInstance(params)
        dialog.setItemClickListener {
            if (it == "相机拍照") {
                openCamera()
            } else if (it == "从手机相册中选择") {
                pickImageFromGallery()
            }
        }


        val mBackView = findViewById<ImageView>(R.id.back_add)
        val mSubmitView = findViewById<TextView>(R.id.ok_add)
        val mYear = findViewById<DatePickerView>(R.id.year)
        val mMonth = findViewById<DatePickerView>(R.id.month)
        val mDay = findViewById<DatePickerView>(R.id.day)
        val mSelectTitle = findViewById<TextView>(R.id.select_title)
        val mSelectedDateContainer = findViewById<FrameLayout>(R.id.select_year)
        val mStartTimeView = findViewById<TextView>(R.id.startTime)
        val mEndTimeView = findViewById<TextView>(R.id.endTime)

        // Receives the year, month and day pickers and the two validity-date labels; the instance
        // is not kept, and the labels it works with are read later by validateInput, submitAgent
        // and the OCR callback.
        DateRangePicker(
            this,
            mBackView,
            mSubmitView,
            mYear,
            mMonth,
            mDay,
            mSelectTitle,
            mSelectedDateContainer,
            mStartTimeView,
            mEndTimeView
        )

        val mTopView = findViewById<TopView>(R.id.top_view)
        // The top bar's confirm action opens the new-policy screen without expecting a result.
        mTopView.setOkSubmitOnclick { openAddPolicy() }
        val mTabLayout = findViewById<TabLayout>(R.id.tablayout)

        // The first tab is selected before the listener is added, so the listener does not run for
        // it and the initial panel visibility comes from the layout.
        mTabLayout.addTab(mTabLayout.newTab().setText("结算政策"), true)
        mTabLayout.addTab(mTabLayout.newTab().setText("返现政策"))
        mTabLayout.addTab(mTabLayout.newTab().setText("团队信息"))
        // Each tab position shows exactly one of the three panels and hides the other two;
        // unselecting or reselecting a tab does nothing.
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        findViewById<View>(R.id.llPolicyfee).visibility = View.VISIBLE
                        findViewById<View>(R.id.llActive).visibility = View.GONE
                        findViewById<View>(R.id.llBaseInfo).visibility = View.GONE
                    }
                    1 -> {
                        findViewById<View>(R.id.llPolicyfee).visibility = View.GONE
                        findViewById<View>(R.id.llActive).visibility = View.VISIBLE
                        findViewById<View>(R.id.llBaseInfo).visibility = View.GONE

                    }
                    2 -> {
                        findViewById<View>(R.id.llPolicyfee).visibility = View.GONE
                        findViewById<View>(R.id.llActive).visibility = View.GONE
                        findViewById<View>(R.id.llBaseInfo).visibility = View.VISIBLE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        val tvPolicy: TextView = findViewById<TextView>(R.id.tvPolicy)
        // Clicks are throttled by a timestamp stored on the view: after a click accepted at 1000
        // ms, one at 1500 ms (500 ≤ 800) is dropped and one at 1900 ms (900 > 800) goes through.
        // Checkable views skip the throttle. The same guard is used on every clickable view in
        // this method.
        tvPolicy.setOnClickListener(fun(it: View) {
            val current = System.currentTimeMillis()
            if (current - it.getViewTagLong() > 800 || it is Checkable) {
                it.setViewTagLong(current)
                // Opens the policy list in selecting mode; the chosen policy comes back under
                // REQUEST_CODE_POLICY.
                startActivityForResult(
                    Intent(this, AgencySelectFeePolicyAct::class.java).putExtra(
                        "isSelected", true
                    ), REQUEST_CODE_POLICY
                )
            }
        })
        RecyclerViewHelper.setupHorizontalLayout(findViewById(R.id.channelRecyclerView))
        findViewById<RecyclerView>(R.id.channelRecyclerView).adapter = channelAdapter
        RecyclerViewHelper.setupVerticalFullLayout(findViewById(R.id.feeRecyclerView))
        findViewById<RecyclerView>(R.id.feeRecyclerView).adapter = policyTxtAdapter
        // Switching channel only swaps the fee list shown below; the selection itself is kept by
        // the channel adapter.
        channelAdapter.listener = object :
            PolicyChannelHorizontalAdapter.PolicyChannelHorizontalListener {
            override fun onSelected(bean: PolicyCheckBean) {
                policyTxtAdapter.setFeeList(bean.getFeeList())
            }
        }
        val tvActive: TextView = findViewById<TextView>(R.id.tvActive)
        tvActive.setOnClickListener(fun(it: View) {
            val current = System.currentTimeMillis()
            if (current - it.getViewTagLong() > 800 || it is Checkable) {
                it.setViewTagLong(current)
                // The chosen template returns as JSON under REQUEST_CODE_ACTIVE and overwrites the
                // period and service-fee selections.
                startActivityForResult(
                    Intent(this, RecyclerAutoActivity::class.java).putExtra(
                        "class_name", "选择活动返现政策"
                    ), REQUEST_CODE_ACTIVE
                )
            }
        })

        RecyclerViewHelper.setupVerticalLayout(findViewById(R.id.activeConfigRecyclerView))
        findViewById<RecyclerView>(R.id.activeConfigRecyclerView).adapter = serviceFeeAdapter

        // Each cashback period gets its own vertical RecyclerView, bound to the matching period
        // adapter below.
        RecyclerViewHelper.setupVerticalLayout(findViewById(R.id.trafficFeeConfigRecyclerView1))
        RecyclerViewHelper.setupVerticalLayout(findViewById(R.id.trafficFeeConfigRecyclerView2))
        RecyclerViewHelper.setupVerticalLayout(findViewById(R.id.trafficFeeConfigRecyclerView3))
        RecyclerViewHelper.setupVerticalLayout(findViewById(R.id.trafficFeeConfigRecyclerView4))
        findViewById<RecyclerView>(R.id.trafficFeeConfigRecyclerView1).adapter = firstPeriodAdapter
        findViewById<RecyclerView>(R.id.trafficFeeConfigRecyclerView2).adapter = secondPeriodAdapter
        findViewById<RecyclerView>(R.id.trafficFeeConfigRecyclerView3).adapter = thirdPeriodAdapter
        findViewById<RecyclerView>(R.id.trafficFeeConfigRecyclerView4).adapter = fourthPeriodAdapter

        //法定代表人身份证正面
        val legalZAgent: ImageView = findViewById<ImageView>(R.id.legalZAgent)
        legalZAgent.setOnClickListener(fun(it: View) {
            val current = System.currentTimeMillis()
            if (current - it.getViewTagLong() > 800 || it is Checkable) {
                it.setViewTagLong(current)
                // Front side; showImageByType stores it under key "1", which validateInput checks.
                captureType = 1
                dialog.show(supportFragmentManager, "")
            }
        })
        //法定代表人身份证反面
        val legalFAgent: ImageView = findViewById<ImageView>(R.id.legalFAgent)
        legalFAgent.setOnClickListener(fun(it: View) {
            val current = System.currentTimeMillis()
            if (current - it.getViewTagLong() > 800 || it is Checkable) {
                it.setViewTagLong(current)
                // Back side; showImageByType stores it under key "2".
                captureType = 2
                dialog.show(supportFragmentManager, "")
            }
        })


        val tvAgentBusinessArea = findViewById<TextView>(R.id.tvAgentBusinessArea)
        tvAgentBusinessArea.setOnClickListener(fun(it: View) {
            val current = System.currentTimeMillis()
            if (current - it.getViewTagLong() > 800 || it is Checkable) {
                it.setViewTagLong(current)
                // The picker returns province, city and district under REQUEST_CODE_ADDRESS.
                startActivityForResult(Intent(this, SelectedAreaActivity::class.java), REQUEST_CODE_ADDRESS)
            }
        })

        val mNext: Button = findViewById<Button>(R.id.next)
        mNext.setOnClickListener(fun(it: View) {
            val current = System.currentTimeMillis()
            if (current - it.getViewTagLong() > 800 || it is Checkable) {
                it.setViewTagLong(current)
                // Nothing is sent when any check fails; validateInput has already shown the
                // reason.
                if (validateInput()) {
                    submitAgent()
                }
            }
        })

    }

    /**
     * Builds one request from the form and sends it. The four period adapters and the service-fee
     * adapter contribute only their selected rows, copied into parameter objects; fixed fields use
     * constants, the policy id comes from the tvPolicy tag and the images from ImageAuthContainer.
     * On success the container is cleared and RESULT_OK is returned to the caller before the
     * screen finishes.
     */
    private fun submitAgent() {


        showProgress()

        // Local list built for the request, separate from the serviceFeePolicyList field that
        // backs serviceFeeAdapter.
        val serviceFeePolicyList = ArrayList<ServiceFeePolicyParams>()
        var simParams = SimFeeParamsDTO()
        var selectOne = arrayListOf<SimFeePolicyDTOList>()
        // For example, if the first period shows rows A, B and C and only B is selected,
        // firstPeriodList receives one entry copying B's name, config id, SIM fee and cashback
        // amount. The other three periods follow the same steps.
        firstPeriodAdapter.getmObjects().filter { it.isSelected }.forEach {
            selectOne.add(it)
        }
        selectOne.forEach {
            simParams.firstPeriodList.add(SimFeePolicyParams().apply {
                policyName = it.policyName
                configId = it.configId
                simFeeAmt = it.simFeeAmt
                cashbackAmt = it.cashbackAmt
            })
        }
        var selectTwo = arrayListOf<SimFeePolicyDTOList>()
        secondPeriodAdapter.getmObjects().filter { it.isSelected }.forEach {
            selectTwo.add(it)
        }
        selectTwo.forEach {
            simParams.secondPeriodList.add(SimFeePolicyParams().apply {
                policyName = it.policyName
                configId = it.configId
                simFeeAmt = it.simFeeAmt
                cashbackAmt = it.cashbackAmt
            })
        }
        var selectTree = arrayListOf<SimFeePolicyDTOList>()
        thirdPeriodAdapter.getmObjects().filter { it.isSelected }.forEach {
            selectTree.add(it)
        }
        selectTree.forEach {
            simParams.thirdPeriodList.add(SimFeePolicyParams().apply {
                policyName = it.policyName
                configId = it.configId
                simFeeAmt = it.simFeeAmt
                cashbackAmt = it.cashbackAmt
            })
        }
        var selectFour = arrayListOf<SimFeePolicyDTOList>()
        fourthPeriodAdapter.getmObjects().filter { it.isSelected }.forEach {
            selectFour.add(it)
        }
        selectFour.forEach {
            simParams.fourthPeriodList.add(SimFeePolicyParams().apply {
                policyName = it.policyName
                configId = it.configId
                simFeeAmt = it.simFeeAmt
                cashbackAmt = it.cashbackAmt
            })
        }
        // 服务费政策
        var selectServiceFee = arrayListOf<ServiceFeePolicyDTOList>()
        serviceFeeAdapter.getmObjects().filter { it.isSelected }.forEach {
            selectServiceFee.add(it)
        }
        selectServiceFee.forEach {
            // Only name, config id, service fee and cashback amount are copied from each selected
            // row.
            serviceFeePolicyList.add(ServiceFeePolicyParams().apply {
                policyName = it.policyName
                configId = it.configId
                serviceFeeAmt = it.serviceFeeAmt
                cashbackAmt = it.cashbackAmt
            })
        }

        val params = mutableMapOf<String, Any>()
        params["taxPoint"] = "0"
        params["orgType"] = "0"
        // The tag is set together with the policy text in the REQUEST_CODE_POLICY result;
        // validateInput checks only the text.
        params["ratePolicyId"] = findViewById<TextView>(R.id.tvPolicy).tag.toString()
        // The sign date is the current day in yyyy-MM-dd form.
        params["signDate"] = DateUtils.today("yyyy-MM-dd")
        params["serviceFeePolicyDTOList"] = serviceFeePolicyList
        params["simFeeNewPolicyDTO"] = simParams
        //团队信息
        params["agentName"] = findViewById<EditText>(R.id.etAgentTeamName).text.toString()
        // The full and short agent names both come from the team-name field.
        params["agentSname"] = findViewById<EditText>(R.id.etAgentTeamName).text.toString()
        // The legal-person block and the contact block below read the same name, ID number, phone,
        // validity-date and address views, so both carry identical values.
        params["legalName"] = findViewById<EditText>(R.id.etAgentLicenseLegalName).text.toString()
        params["legalCertType"] = "01"
        params["legalCertNo"] = findViewById<EditText>(R.id.tvAgentIdcardNo).text.toString()
        params["legalTel"] = findViewById<EditText>(R.id.etMobile).text.toString()
        params["legalCertStartDate"] = findViewById<TextView>(R.id.startTime).text.toString()
        // The end-time label may hold a period text, as written by calcPeriodText in orcRequest,
        // so endDateFromPeriod derives the end date from it together with the start date.
        params["legalCertEndDate"] = DateRangePicker.endDateFromPeriod(
            findViewById<TextView>(R.id.startTime).text.toString(),
            findViewById<TextView>(R.id.endTime).text.toString()
        )
        params["legalCertAddr"] =
            findViewById<EditText>(R.id.etAddnewlymerchantBusinessAddress).text.toString()
        //联系人信息
        params["contactsName"] =
            findViewById<EditText>(R.id.etAgentLicenseLegalName).text.toString()
        params["contactsCertType"] = "01"
        params["contactsCertNo"] = findViewById<EditText>(R.id.tvAgentIdcardNo).text.toString()
        params["contactsTel"] = findViewById<EditText>(R.id.etMobile).text.toString()
        params["contactsCertStartDate"] = findViewById<TextView>(R.id.startTime).text.toString()
        params["contactsCertEndDate"] = DateRangePicker.endDateFromPeriod(
            findViewById<TextView>(R.id.startTime).text.toString(),
            findViewById<TextView>(R.id.endTime).text.toString()
        )
        params["contactsCertAddr"] =
            findViewById<EditText>(R.id.etAddnewlymerchantBusinessAddress).text.toString()
        //商户地址信息
        params["provinceName"] = merchantProvince.areaName
        params["provinceCode"] = merchantProvince.areaCode
        params["cityName"] = merchantCity.areaName
        params["cityCode"] = merchantCity.areaCode
        params["districtName"] = merchantArea.areaName
        params["districtCode"] = merchantArea.areaCode

        // The detailed address is sent as the office address as well as both certificate
        // addresses.
        params["officeAddr"] =
            findViewById<EditText>(R.id.etAddnewlymerchantBusinessAddress).text.toString()
        // Holds the ID-card images added by showImageByType since the container was last cleared.
        params["fileDTOList"] = ImageAuthContainer.list
        val disposable = NetWorks.orgUseraddAgent(
            params,
            object : CommDataObserver<CommonData>(this) {
                override fun onSuccess(data: CommonData) {
                    // Cleared so the shared container starts empty for the next screen that uses
                    // it; onDestroy clears it as well.
                    ImageAuthContainer.clear()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
        addDisposable(disposable)
    }

    /**
     * Checks run in a fixed order and the first failure shows its message and returns false:
     * policy, mobile, team name, legal name, ID number, area, address, both validity dates, both
     * ID images, then the service fees and each of the four periods. Blank means empty or
     * whitespace only.
     */
    private fun validateInput(): Boolean {
        if (findViewById<TextView>(R.id.tvPolicy).text.toString()
                .isBlank()
        ) {
            showToast("请选择团队政策")
            return false
        }
        if (findViewById<EditText>(R.id.etMobile).text.toString().isBlank()) {
            showToast("请输入登录手机号")
            return false
        }
        if (findViewById<EditText>(R.id.etAgentTeamName).text.toString().isBlank()) {
            showToast("请输入团队名称")
            return false
        }
        if (findViewById<EditText>(R.id.etAgentLicenseLegalName).text.toString()
                .isBlank()
        ) {
            showToast("请输入法人姓名")
            return false
        }
        if (findViewById<EditText>(R.id.tvAgentIdcardNo).text.toString().isBlank()) {
            showToast("请填写身份证号")
            return false
        }
        if (findViewById<TextView>(R.id.tvAgentBusinessArea).text.toString()
                .isBlank()
        ) {
            showToast("请选择省市区")
            return false
        }
        if (findViewById<EditText>(R.id.etAddnewlymerchantBusinessAddress).text.toString()
                .isBlank()
        ) {
            showToast("请输入详细地址")
            return false
        }
        if (findViewById<TextView>(R.id.startTime).text.toString()
                .isBlank() || findViewById<TextView>(R.id.endTime).text.toString().isBlank()
        ) {
            showToast("证件有效期不能为空")
            return false
        }
        // Keys "1" and "2" are the front and back images added in showImageByType; both must be
        // present.
        if (!ImageAuthContainer.exist("1") || !ImageAuthContainer.exist("2")) {
            showToast("请上传身份证照片")
            return false
        }

        /**
         * 检验各项费用金额是否已经填写
         */
        if (serviceFeeAdapter.getmObjects().none { it.isSelected }) {
            showToast("请设置服务费金额")
            return false
        }
        // A group passes only if at least one row is selected and every selected row has a
        // cashback amount; unselected rows may stay empty. For example, rows [selected, "5"] and
        // [unselected, ""] pass, while any [selected, ""] row fails.
        if (serviceFeeAdapter.getmObjects().any { it.isSelected && StringUtils.isEmpty(it.cashbackAmt) }) {
            showToast("请设置服务费金额")
            return false
        }
        if (firstPeriodAdapter.getmObjects().none { it.isSelected }) {
            showToast("请设置一期返现金额")
            return false
        }
        if (firstPeriodAdapter.getmObjects().any { it.isSelected && StringUtils.isEmpty(it.cashbackAmt) }) {
            showToast("请设置一期返现金额")
            return false
        }
        if (secondPeriodAdapter.getmObjects().none { it.isSelected }) {
            showToast("请设置二期返现金额")
            return false
        }
        if (secondPeriodAdapter.getmObjects().any { it.isSelected && StringUtils.isEmpty(it.cashbackAmt) }) {
            showToast("请设置二期返现金额")
            return false
        }
        if (thirdPeriodAdapter.getmObjects().none { it.isSelected }) {
            showToast("请设置三期返现金额")
            return false
        }
        if (thirdPeriodAdapter.getmObjects().any { it.isSelected && StringUtils.isEmpty(it.cashbackAmt) }) {
            showToast("请设置三期返现金额")
            return false
        }
        if (fourthPeriodAdapter.getmObjects().none { it.isSelected }) {
            showToast("请设置四期返现金额")
            return false
        }
        if (fourthPeriodAdapter.getmObjects().any { it.isSelected && StringUtils.isEmpty(it.cashbackAmt) }) {
            showToast("请设置四期返现金额")
            return false
        }
        return true
    }

    /**
     * 打开新增政策
     */
    private fun openAddPolicy() {
        // Opened without a request code, so nothing from that screen comes back to
        // onActivityResult.
        openActivity(AgencyAddNewlyPolicyAct::class.java)
    }

    /**
     * Only RESULT_OK results are handled; canceled results change nothing. Every successful result
     * whose request code is not one of the four listed is treated as a camera capture and read by
     * the Intent overload of showImageByType.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PHOTO_ALBUM) {
                //点击相册中的图片
                val uri = data?.data
                // The picked image's content URI is turned into a file path and loaded from there;
                // captureType still decides which ID side it fills.
                val path = UriUtils.getPath(this, uri)
                val bitmap = BitmapUtils.loadBitmap(path)
                showImageByType(captureType, bitmap)
            } else if (requestCode == REQUEST_CODE_ADDRESS) {
                data?.extras?.let {
                    // The three areas are read from the extras; the label shows only province and
                    // city names, while the district is kept for submitAgent.
                    merchantProvince = it.getSerializable("selectedProvince") as Area
                    merchantCity = it.getSerializable("selectedCity") as Area
                    merchantArea = it.getSerializable("selectedCountry") as Area
                    val tvAgentBusinessArea = findViewById<TextView>(R.id.tvAgentBusinessArea)
                    tvAgentBusinessArea.text = "${merchantProvince.areaName}${merchantCity.areaName}"
                }
            } else if (requestCode == REQUEST_CODE_POLICY) {
                val extras: Bundle = data?.extras!!
                // Policy text and id are written together: the text satisfies validateInput and
                // the id becomes ratePolicyId in submitAgent.
                val policyMGT: PolicyMGT = extras.getSerializable("policyFee") as PolicyMGT
                val tvPolicy: TextView = findViewById<TextView>(R.id.tvPolicy)
                tvPolicy.text = policyMGT.policyDesc
                tvPolicy.tag = policyMGT.id
                LogUtil.debug(Gson().toJson(policyMGT))
                // Fee rows are grouped by channel code in order of first appearance, one checked
                // PolicyCheckBean per channel. For example, rows with codes A, B, A give two
                // beans: A holding the first and third rows, then B holding the second.
                var rateDTOList: List<PolicyFeeBean> = policyMGT.rateDTOList

                // 按渠道分组（保持原始顺序）
                val rawGroups = rateDTOList.groupBy { it.channelCode }

                // 每个渠道转换为一个 PolicyCheckBean
                val resultList = rawGroups.mapTo(ArrayList<PolicyCheckBean>()) { (channel, beans) ->
                    PolicyCheckBean().apply {
                        channelCode = channel
                        setChecked(true)
                        feeList = GsonUtil.gsonToObjectList(
                            Gson().toJson(beans),
                            PolicyFeeBean::class.java
                        )
                    }
                }
                // The first channel is marked selected and its fees are pushed to policyTxtAdapter
                // here rather than left to the channel listener; a policy with no fee rows leaves
                // the fee list as it was.
                channelAdapter.selectedPosition = 0
                channelAdapter.items = resultList
                if (resultList.isNotEmpty()) policyTxtAdapter.setFeeList(resultList.get(0).feeList)

            } else if (requestCode == REQUEST_CODE_ACTIVE) {
                // An empty or missing JSON string leaves every selection unchanged.
                val json = data?.extras?.getString("ActiveTemplateBean")
                when {
                    StringUtils.isEmpty(json) -> {
                        //获取返现政策失败！
                    }

                    else -> {
                        val templateBean = Gson().fromJson(json, ActiveTemplateBean::class.java)
                        val tvActive: TextView = findViewById<TextView>(R.id.tvActive)
                        // For each period every row is first cleared, then marked selected with
                        // the template's cashback amount when the template has a row with the same
                        // configId. Example: rows 7 and 9 with a template holding only 9 at "30"
                        // end as 7 unselected with "" and 9 selected with "30". Unmatched template
                        // rows are ignored; with duplicate configIds the last one wins.
                        tvActive.text = templateBean.templateName
                        // 更新流量费政策
                        activeSimFeePolicy.firstPeriodList.forEach {
                            it.isSelected = false
                            it.cashbackAmt = ""
                            templateBean.simFeeNewPolicyDTO.firstPeriodList.forEach { itServiceFeePolicyDTOList ->
                                if (it.configId == itServiceFeePolicyDTOList.configId) {
                                    it.isSelected = true
                                    it.cashbackAmt = itServiceFeePolicyDTOList.cashbackAmt
                                }
                            }
                        }
                        activeSimFeePolicy.secondPeriodList.forEach {
                            it.isSelected = false
                            it.cashbackAmt = ""
                            templateBean.simFeeNewPolicyDTO.secondPeriodList.forEach { itServiceFeePolicyDTOList ->
                                if (it.configId == itServiceFeePolicyDTOList.configId) {
                                    it.isSelected = true
                                    it.cashbackAmt = itServiceFeePolicyDTOList.cashbackAmt
                                }
                            }
                        }
                        activeSimFeePolicy.thirdPeriodList.forEach {
                            it.isSelected = false
                            it.cashbackAmt = ""
                            templateBean.simFeeNewPolicyDTO.thirdPeriodList.forEach { itServiceFeePolicyDTOList ->
                                if (it.configId == itServiceFeePolicyDTOList.configId) {
                                    it.isSelected = true
                                    it.cashbackAmt = itServiceFeePolicyDTOList.cashbackAmt
                                }
                            }
                        }
                        activeSimFeePolicy.fourthPeriodList.forEach {
                            it.isSelected = false
                            it.cashbackAmt = ""
                            templateBean.simFeeNewPolicyDTO.fourthPeriodList.forEach { itServiceFeePolicyDTOList ->
                                if (it.configId == itServiceFeePolicyDTOList.configId) {
                                    it.isSelected = true
                                    it.cashbackAmt = itServiceFeePolicyDTOList.cashbackAmt
                                }
                            }
                        }
                        // 更新服务费政策
                        serviceFeePolicyList.forEach {
                            // Service-fee rows follow the same clear-then-match rule against the
                            // template's service-fee list.
                            it.isSelected = false
                            it.cashbackAmt = ""
                            templateBean.serviceFeePolicyDTOList.forEach { itServiceFeePolicyDTOList ->
                                if (it.configId == itServiceFeePolicyDTOList.configId) {
                                    it.isSelected = true
                                    it.cashbackAmt = itServiceFeePolicyDTOList.cashbackAmt
                                }
                            }
                        }
                        // The updated lists are reassigned so each adapter shows the new
                        // selections and amounts.
                        firstPeriodAdapter.items = activeSimFeePolicy.firstPeriodList
                        secondPeriodAdapter.items = activeSimFeePolicy.secondPeriodList
                        thirdPeriodAdapter.items = activeSimFeePolicy.thirdPeriodList
                        fourthPeriodAdapter.items = activeSimFeePolicy.fourthPeriodList
                        serviceFeeAdapter.items = serviceFeePolicyList

                    }

                }
            } else {
                // Covers the camera result, whose extras may carry a bitmap or may be absent.
                showImageByType(captureType, data)
            }
        }
    }

    /**
     * 拍照完成后展示图片
     */
    private fun showImageByType(type: Int, data: Intent?) {
        var bm: Bitmap? = null
        // A null Intent is handled the same way as one without a bitmap extra.
        val extras = data?.extras

        // If the result carries a "data" bitmap, it is shown. Otherwise the image is loaded
        // from the path saved in openCamera.
        if (extras != null && extras["data"] is Bitmap) {
            bm = extras["data"] as Bitmap
            showImageByType(type, bm)
        } else {
            // 通过图片路径加载bitmap，并将其展示出来
            val bitmap = BitmapUtils.loadBitmap(cameraImagePath1)
            showImageByType(type, bitmap)
        }
    }

    /**
     * 根据类型展示图片，并发起身份证识别
     */
    private fun showImageByType(type: Int, bm: Bitmap?) {
        // The bitmap becomes a string with its newlines removed, so the same single-line value is
        // stored in the container and sent to OCR.
        var str = BitmapUtils.smallBitmapToString(bm)
        str = str.replace("\n", "")
        // Any type other than 1 or 2 leaves the views and the container unchanged.
        if (type == 1) { // 身份证正面
            val legalZAgent = findViewById<ImageView>(R.id.legalZAgent)
            legalZAgent.setImageBitmap(bm)
            // The image entry is added even when the string is empty; only the OCR request is
            // skipped then.
            ImageAuthContainer.add(IntoAuthNetImage("1", str))
            if (!StringUtils.isEmpty(str)) orcRequest("face", str, true)

        } else if (type == 2) { //身份证反面
            val legalFAgent = findViewById<ImageView>(R.id.legalFAgent)
            legalFAgent.setImageBitmap(bm)
            ImageAuthContainer.add(IntoAuthNetImage("2", str))
            if (!StringUtils.isEmpty(str)) orcRequest("back", str, true)
        }
    }


    /**
     * Sends one side of the ID card for recognition. On a successful reply each field is
     * overwritten only when its recognized value is non-empty, otherwise the existing text stays.
     * Every call in this class passes isOrc as true. An unsuccessful reply shows a toast instead.
     */
    private fun orcRequest(side: String, imgFile: String, isOrc: Boolean): Unit {
        val disposable = NetWorks.OCRidcard(mapOf(Pair("side", side), Pair("imgFile", imgFile)), object : CommDataObserver<IdCardInfo>(this) {
            override fun onSuccess(data: IdCardInfo) {
                if (data.success) {
                    if (isOrc) {
                        val etAgentLicenseLegalName = findViewById<EditText>(R.id.etAgentLicenseLegalName)
                        etAgentLicenseLegalName.setText(if (StringUtils.isEmpty(data.name)) etAgentLicenseLegalName.text.toString() else data.name)
                        val tvAgentIdcardNo = findViewById<EditText>(R.id.tvAgentIdcardNo)
                        tvAgentIdcardNo.setText(if (StringUtils.isEmpty(data.num)) tvAgentIdcardNo.text.toString() else data.num)
                        val etAddnewlymerchantBusinessAddress = findViewById<EditText>(R.id.etAddnewlymerchantBusinessAddress)
                        etAddnewlymerchantBusinessAddress.setText(if (StringUtils.isEmpty(data.address)) etAddnewlymerchantBusinessAddress.text.toString() else data.address)
                        val startTime = findViewById<TextView>(R.id.startTime)
                        // The start date arrives as yyyyMMdd and is shown as yyyy-MM-dd, so
                        // 20200115 becomes 2020-01-15.
                        startTime.setText(if (StringUtils.isEmpty(data.startDate)) startTime.text.toString() else DateUtils.formatDate(data.startDate, "yyyyMMdd", "yyyy-MM-dd"))
                        // The end label gets the period text computed from both raw dates;
                        // submitAgent turns it back into an end date with endDateFromPeriod.
                        val sEndTime = DateRangePicker.calcPeriodText(data.startDate, data.endDate)
                        val endTime = findViewById<TextView>(R.id.endTime)
                        endTime.setText(if (StringUtils.isEmpty(sEndTime)) endTime.text.toString() else sEndTime)
                    }
                } else showToast("识别失败")
            }
        })
        addDisposable(disposable)
    }


    /**
     * On API 23 and above, if any camera permission is denied, a prompt is shown whose accept
     * button requests them under REQUEST_CODE_CAMERA_PERMISSION, and the method returns;
     * onRequestPermissionsResult calls it again once granted. Otherwise it starts the capture for
     * captureType. Any exception ends in a toast.
     */
    private fun openCamera() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                val hasPermission = permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)
                if (hasPermission) {
                    DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的照相机用于拍照", "拒绝", "同意") {
                        ActivityCompat.requestPermissions(this, permissionHelper.cameraPermissions, REQUEST_CODE_CAMERA_PERMISSION)
                    }
                    return
                }
            }
            val path = CameraCaptureUtils.captureImage(this, captureType)
            // Kept for showImageByType, which loads this file when the camera result carries no
            // bitmap.
            cameraImagePath1 = path
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    /**
     * Same permission flow as openCamera, using the storage permissions and
     * REQUEST_CODE_STORAGE_PERMISSION; when allowed it opens the system picker for any image type,
     * answered under REQUEST_CODE_PHOTO_ALBUM.
     */
    fun pickImageFromGallery(): Unit {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                val hasPermission = permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)
                if (hasPermission) {
                    DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的相册用于上传图片", "拒绝", "同意") {
                        ActivityCompat.requestPermissions(this, permissionHelper.storagePermissions, REQUEST_CODE_STORAGE_PERMISSION)
                    }
                    return
                }
            }
            var intent = Intent(Intent.ACTION_PICK)
            intent.setType("image/*")
            startActivityForResult(intent, REQUEST_CODE_PHOTO_ALBUM)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_addnewly_agent_new)
        initViews()
        // The adapters are bound in initViews, so it runs before the template response can fill
        // them.
        loadActiveTemplate()
    }

    /**
     * Loads the default template with empty parameters and replaces both activeSimFeePolicy and
     * serviceFeePolicyList with its lists, so any template selections marked earlier are dropped.
     */
    fun loadActiveTemplate() {
        val disposable = NetWorks.queryAddDisplay(
            mapOf(),
            object : CommDataObserver<ActiveTemplateBean>(this) {
                override fun onSuccess(data: ActiveTemplateBean) {
                    super.onSuccess(data)
                    activeSimFeePolicy = data.simFeeNewPolicyDTO
                    serviceFeePolicyList = data.serviceFeePolicyDTOList

                    firstPeriodAdapter.items = activeSimFeePolicy.firstPeriodList
                    secondPeriodAdapter.items = activeSimFeePolicy.secondPeriodList
                    thirdPeriodAdapter.items = activeSimFeePolicy.thirdPeriodList
                    fourthPeriodAdapter.items = activeSimFeePolicy.fourthPeriodList

                    serviceFeeAdapter.items = serviceFeePolicyList
                }
            })
        addDisposable(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared image container so images do not carry over to the next screen that
        // uses it.
        ImageAuthContainer.clear()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val res = permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)
        // 2：权限已授予，重新执行对应操作
        if (res == 2) {
            // Only the storage and camera codes rerun their action; other codes and results just
            // continue to the superclass.
            when (requestCode) {
                REQUEST_CODE_STORAGE_PERMISSION -> pickImageFromGallery()
                REQUEST_CODE_CAMERA_PERMISSION -> openCamera()

            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
