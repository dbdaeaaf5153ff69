/*
 * Drives a form that registers a new agent or a new branch organization; the isAgent extra decides
 * which fields show and which of the two submission calls is made. The screen has four tab panels:
 * settlement policy, cashback policy, team info and settlement info. Area, bank, policy and
 * template pickers reply through onActivityResult. Camera or gallery photos are stored as base64
 * in the shared ImageAuthContainer under slot keys 1, 2, 3, 4 and 7 and sent to OCR, whose results
 * prefill text fields. checkInput reports the first missing field, and submit reads the views and
 * adapters into one request map; every view lookup goes through the id-keyed cache in getView, so
 * setContentView must run first.
 */
package com.quadalio.hjf.ui.activity.agency.agentmgt

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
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
import com.quadalio.hjf.ui.activity.agency.policymgt.AgencyAddNewlyPolicyAct
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.adapter.AgencyServiceFeeAdapter
import com.quadalio.hjf.ui.adapter.AgencyTrafficFeeAdapter
import com.quadalio.hjf.ui.adapter.PolicyChannelHorizontalAdapter
import com.quadalio.hjf.ui.adapter.PolicyRecyclerTxtAdapter
import com.quadalio.hjf.ui.adapter.StringChoiceAdapter
import com.quadalio.hjf.ui.view.TimeView.DatePickerView
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

/**
 * Form state lives across several callbacks: lateinit areas set by picker results, imageType that
 * routes photo results, and the adapters whose rows checkInput and submit read.
 */
class AgencyAddNewlyRegionAct : BaseActivity() {
    /**
     * Labels for the payout dropdown, in list order. The popup's click position indexes this
     * array, and submit compares the tvout text with the first label to pick the settle channel
     * fields, so reordering or rewording them changes what is sent.
     */
    private val outTypeNames =
        arrayOf("一代出款", "展业平台")
    /**
     * Inflated lazily with a null parent, so the popup's size comes from the width and height
     * passed in createPopupWindow rather than from the root's layout attributes.
     */
    private val dropTranstypeView: View by lazy {
        LayoutInflater.from(this)
            .inflate(com.code.haijiefu.R.layout.drop_type_view, null)
    }
    
    /**
     * Lazy, so selectedIndex, which is declared further down, is already initialized when it is
     * read here; the adapter marks which payout label is chosen.
     */
    private val dropAdapter: StringChoiceAdapter by lazy {
        StringChoiceAdapter(this, selectedIndex)
    }
    
    /**
     * Built on first access by createTypePopup. The list click listener there refers back to this
     * property to dismiss, which works because that listener only runs after this lazy value
     * exists.
     */
    val typePopup: PopupWindow by lazy {
        createTypePopup()
    }
    /**
     * Shows one entry per settlement channel of the chosen rate policy; the listener set in
     * initViews swaps the fee list below when a channel is picked.
     */
    private val channelAdapter : PolicyChannelHorizontalAdapter by lazy {
        PolicyChannelHorizontalAdapter(this)
    }
    /**
     * Starts with an empty list and is refilled with one channel's fees, either by the 129 result
     * or by a selection in channelAdapter.
     */
    private val policyFeeAdapter : PolicyRecyclerTxtAdapter by lazy {
        PolicyRecyclerTxtAdapter(ArrayList())
    }
    
    /**
     * Rows for the first cashback period, filled by loadActiveTemplate and by the 130 template
     * result. checkInput and submit read them into firstPeriodList; adapters 2 to 4 do the same
     * for the second to fourth periods.
     */
    val simfeeAdapter1: AgencyTrafficFeeAdapter by lazy {
        AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20)
    }
    val simfeeAdapter2: AgencyTrafficFeeAdapter by lazy {
        AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20)
    }
    val simfeeAdapter3: AgencyTrafficFeeAdapter by lazy {
        AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20)
    }
    val simfeeAdapter4: AgencyTrafficFeeAdapter by lazy {
        AgencyTrafficFeeAdapter(R.layout.item_agentdetail_trafficfee, 20)
    }
    /**
     * Service fee rows. submit turns each selected row into a ServiceFeePolicyParams, and
     * checkInput requires at least one selected row, each with a cashback amount.
     */
    val servicefeeAdapter: AgencyServiceFeeAdapter by lazy {
        AgencyServiceFeeAdapter(R.layout.item_agentdetail_active, 19)
    }
    /**
     * Photo slot that camera and gallery results are routed to. As onImageCaptured maps them, 1
     * and 2 are the legal person's ID face and back, 3 and 4 the contact's, and 7 the business
     * license. It must hold the target slot before the picker opens, because it is read again when
     * the result returns.
     */
    var imageType=0
    /**
     * Read from the isAgent extra in onCreate and false when the extra is absent. True shows the
     * payout row and submits through orgUseraddAgent; false hides it and uses orgUseraddBranch.
     */
    private var isAgent = false
    /**
     * Base cashback rows from loadActiveTemplate. The 130 result edits these rows in place and
     * then hands them to the adapters again.
     */
    var activeSimFeePolicy = ActiveSimFeePolicyDTO()
    /**
     * Base service fee rows from loadActiveTemplate, reset and re-matched in place by the 130
     * result in the same way as the period lists.
     */
    var serviceFeePolicies = ArrayList<ServiceFeePolicyDTOList>()
    /**
     * 跳转到拍照页面
     */
    private fun capturePhoto() {
        // Shows an explanation dialog first and only requests the permission after the user
        // agrees. The answer arrives in onRequestPermissionsResult, which calls this method again
        // to take the photo.
        try {
            // Below API 23 permissions are granted at install, so the check is skipped and the
            // capture starts at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val hasCameraPermission = permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)
                
                // This flag is true when hasDeniedPermission reports a denied camera permission,
                // despite its name; in that case the dialog runs instead of the capture.
                if (hasCameraPermission) {
                    DialogUtils.showRightClickDialog(
                        this,
                        "提示",
                        "允许本应用访问您的照相机用于拍照",
                        "拒绝",
                        "同意"
                    ) {
                        requestCameraPermission()
                    }
                    // Leaves without capturing; the capture only starts on the retry after the
                    // permission is granted.
                    return
                }
            }
            // Keeps the file path the capture writes to, so handleCaptureResult can load the full
            // image when the result carries no bitmap extra.
            capturePath = CameraCaptureUtils.captureImage(this, imageType)
        } catch (e: Exception) {
            // An exception from the check or the capture becomes a toast asking for camera
            // permission instead of a crash.
            showToast("请设置访问相机的权限！")
        }
    }
    
    /**
     * 请求相机权限
     */
    private fun requestCameraPermission() {
        // Uses CAMERA_PERMISSION_REQUEST_CODE, so onRequestPermissionsResult can tell this request
        // from the gallery request.
        ActivityCompat.requestPermissions(
            this,
            permissionHelper.cameraPermissions,
            CAMERA_PERMISSION_REQUEST_CODE
        )
    }
    
    /**
     * Reads views with !!, and merchantProvince, merchantCity, merchantArea and the two bank area
     * fields are lateinit. It must therefore only run after the area pickers have returned.
     * checkInput's non-blank checks on tvAgentBusinessArea and tvSettleArea_name guard this as
     * long as only those picker results write the two fields.
     */
    fun submit() {
        // Shown before the map is built. On success the activity sets RESULT_OK and finishes, so
        // the caller learns that an organization was added.
        showProgressWithText("加载中...")
        
        // Only rows with isSelected set are sent; unselected template rows are dropped. Example:
        // three service rows with only the second selected give a list of one entry holding that
        // row's policyName, configId, serviceFeeAmt and cashbackAmt.
        val serviceFeePolicyParams = ArrayList<ServiceFeePolicyParams>()
        val simFeeParamsDTO = SimFeeParamsDTO()
        // The four sim fee adapters map in order to firstPeriodList through fourthPeriodList; each
        // selected row copies policyName, configId, simFeeAmt and cashbackAmt.
        for(item in this.simfeeAdapter1.getmObjects()){
            if(item.isSelected){
                val p = SimFeePolicyParams()
                p.policyName = item.policyName
                p.configId = item.configId
                p.simFeeAmt = item.simFeeAmt
                p.cashbackAmt = item.cashbackAmt
                simFeeParamsDTO.firstPeriodList.add(p)
            }
        }
        for(item in this.simfeeAdapter2.getmObjects()){
            if(item.isSelected){
                val p = SimFeePolicyParams()
                p.policyName = item.policyName
                p.configId = item.configId
                p.simFeeAmt = item.simFeeAmt
                p.cashbackAmt = item.cashbackAmt
                simFeeParamsDTO.secondPeriodList.add(p)
            }
        }
        for(item in this.simfeeAdapter3.getmObjects()){
            if(item.isSelected){
                val p = SimFeePolicyParams()
                p.policyName = item.policyName
                p.configId = item.configId
                p.simFeeAmt = item.simFeeAmt
                p.cashbackAmt = item.cashbackAmt
                simFeeParamsDTO.thirdPeriodList.add(p)
            }
        }
        for(item in this.simfeeAdapter4.getmObjects()){
            if(item.isSelected){
                val p = SimFeePolicyParams()
                p.policyName = item.policyName
                p.configId = item.configId
                p.simFeeAmt = item.simFeeAmt
                p.cashbackAmt = item.cashbackAmt
                simFeeParamsDTO.fourthPeriodList.add(p)
            }
        }
        for(item in this.servicefeeAdapter.getmObjects()){
            if(item.isSelected){
                val p = ServiceFeePolicyParams()
                p.policyName = item.policyName
                p.configId = item.configId
                p.serviceFeeAmt = item.serviceFeeAmt
                p.cashbackAmt = item.cashbackAmt
                serviceFeePolicyParams.add(p)
            }
        }
        // Most values are raw field text. The ID end dates are rebuilt from each start date plus
        // the period text in the end field, and the license end date goes through
        // toDisplayEndDate. The business address field fills both licenseAddr and officeAddr.
        // ratePolicyId is the tvPolicy tag set by the 129 result, and fileDTOList is the shared
        // list of every image slot added so far.
        val map = mutableMapOf<String, Any>(
            "taxPoint" to  getView<EditText>(R.id.tvTaxpoint)!!.text.toString(),//税点
            "ratePolicyId" to getView<TextView>(R.id.tvPolicy)!!.tag.toString(),//政策ID
            "signDate" to  DateUtils.today("yyyy-MM-dd"),// 签约日期
            "serviceFeePolicyDTOList"  to serviceFeePolicyParams,// 服务费政策集合
            "simFeeNewPolicyDTO"  to simFeeParamsDTO,// 机具费政策集合
            "legalName" to getView<EditText>(R.id.etAgentLicenseLegalName)!!.text.toString() ,
            "legalCertType" to "01",
            "legalCertNo" to getView<EditText>(R.id.tvAgentIdcardNo)!!.text.toString() ,
            "legalTel" to getView<EditText>(R.id.tvAgentlegalMobile)!!.text.toString() ,
            "legalCertStartDate" to getView<TextView>(R.id.legalstartTime)!!.text.toString() ,
            "legalCertEndDate" to DateRangePicker.endDateFromPeriod(getView<TextView>(R.id.legalstartTime)!!.text.toString(),getView<TextView>(R.id.legalendTime)!!.text.toString()) ,
            "legalCertAddr" to getView<EditText>(R.id.tvAgentlegalAddr)!!.text.toString() ,
            "contactsName" to getView<EditText>(R.id.etAgentcontactName)!!.text.toString() ,
            "contactsCertType" to "01",
            "contactsCertNo" to getView<EditText>(R.id.tvAgentcontactIdcardNo)!!.text.toString() ,
            "contactsTel" to getView<EditText>(R.id.etMobile)!!.text.toString() ,
            "contactsCertStartDate" to getView<TextView>(R.id.contactstartTime)!!.text.toString() ,
            "contactsCertEndDate" to DateRangePicker.endDateFromPeriod(getView<TextView>(R.id.contactstartTime)!!.text.toString(),getView<TextView>(R.id.contactendTime)!!.text.toString()),
            "contactsCertAddr" to getView<EditText>(R.id.tvAgentcontactAddr)!!.text.toString() ,
            "licenseNo" to getView<EditText>(R.id.etAgentLicenseCode)!!.text.toString() ,
            "licenseAddr" to getView<EditText>(R.id.etAddnewlymerchantBusinessAddress)!!.text.toString() ,
            "licenseStartDate" to  getView<TextView>(R.id.enterprise_license_startTime)!!.text.toString() ,
            "licenseEndDate" to  DateRangePicker.toDisplayEndDate(getView<TextView>(R.id.enterprise_license_endTime)!!.text.toString()),
            "provinceName" to  merchantProvince.getAreaName(),
            "provinceCode" to  merchantProvince.getAreaCode(),
            "cityName" to  merchantCity.getAreaName(),
            "cityCode" to  merchantCity.getAreaCode(),
            "districtName" to  merchantArea.getAreaName(),
            "districtCode" to  merchantArea.getAreaCode(),
            "officeAddr" to  getView<EditText>(R.id.etAddnewlymerchantBusinessAddress)!!.text.toString() ,
            "fileDTOList"  to  ImageAuthContainer.list,// 文件集合
        )
        // bankAccountName comes from tvSettleName, which the settlement tab copies from the
        // business name each time that tab is shown. The head bank code and branch channel number
        // come from the view tags written by the 113 results.
        val bank = InnerBank().apply {
            bankAccountName = getView<TextView>(R.id.tvSettleName)!!.text.toString()
            bankAccountNo = getView<EditText>(R.id.tvSettleCardNo)!!.text.toString()
            mobile = getView<EditText>(R.id.tvSettleMobile)!!.text.toString()
            bankSubName = getView<TextView>(R.id.tvSettleSubbank_name)!!.text.toString()
            bankChannelNo = getView<TextView>(R.id.tvSettleSubbank_name)!!.tag.toString()
            typeCode = getView<TextView>(R.id.tvSettleBank_name)!!.tag.toString()
            typeName = getView<TextView>(R.id.tvSettleBank_name)!!.text.toString()
            accountType = "G"
            bankProvince = merchantProvinceBank.getAreaCode()
            bankCity = merchantCityBank.getAreaCode()
        }
        map.put("orgBankCardRequest", bank  )
        // Both modes send orgType 1. They differ in the name keys and the endpoint, and only agent
        // mode sends the payout settings.
        if (isAgent){
            map["orgType"] = "1"
            map["agentName"] = getView<EditText>(R.id.tvAgentBusinessName)!!.text.toString()
            map["agentSname"] = getView<EditText>(R.id.etAgentTeamName)!!.text.toString()

            // The payout label picks the settle channel. The first label in outTypeNames sends way
            // 2 with channel code 1001; any other text, including the second label, sends way 3
            // with no channel code.
            if("一代出款" == getView<TextView>(R.id.tvout)!!.text.toString()){
                map["subAgentSettleChannelWay"]="2"
                map["subAgentSettleChannelCode"]="1001"
            }else{
                map["subAgentSettleChannelWay"]="3"
            }
            // Only onSuccess is overridden, so a failed call is left to whatever CommDataObserver
            // does and the activity stays open.
            addDisposable(
                NetWorks.orgUseraddAgent(map, object : CommDataObserver<CommonData>(this) {
                    override fun onSuccess(data: CommonData) {
                        setResult(RESULT_OK)
                        finish()
                    }
                })
            )
        }else{
            map["orgType"] = "1"
            map["branchName"] = getView<EditText>(R.id.tvAgentBusinessName)!!.text.toString()
            map["branchSname"] = getView<EditText>(R.id.etAgentTeamName)!!.text.toString()
            addDisposable(
                NetWorks.orgUseraddBranch(map, object : CommDataObserver<CommonData>(this) {
                    override fun onSuccess(data: CommonData) {
                        setResult(RESULT_OK)
                        finish()
                    }
                })
            )
        }

       
    }
    /**
     * View lookups by id, filled lazily by getView and kept for the lifetime of the activity.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Returns the view with this id, cast unchecked to T. The first lookup goes through
     * findViewById, and later ones hit viewCache. A null result is not cached, so a missing id is
     * searched again on every call. A mismatched T shows up as a ClassCastException at the calling
     * site rather than in here.
     */
    fun <T : View> getView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }
    /**
     * Returns true only when every check passes; otherwise it toasts the first failing check's
     * message and returns false. The when branches are tested top to bottom, so only one message
     * appears per call. Example: with both the policy and the login mobile blank, only the policy
     * message is shown.
     */
    fun checkInput():Boolean{
        val errors = when {
            getView<TextView>(R.id.tvPolicy)!!.text.toString().isBlank() -> "请选择团队政策"
            getView<EditText>(R.id.etMobile)!!.text.toString().isBlank() -> "请输入登录手机号"
            getView<EditText>(R.id.etAgentTeamName)!!.text.toString().isBlank() -> "请输入团队名称或企业简称"
            getView<EditText>(R.id.tvAgentBusinessName)!!.text.toString().isBlank() -> "企业名称不能为空"
            getView<EditText>(R.id.etAgentLicenseCode)!!.text.toString().isBlank() -> "营业执照编号不能为空"
            getView<TextView>(R.id.enterprise_license_startTime)!!.text.toString().isBlank() -> "营业执照有效期不能为空"
            getView<TextView>(R.id.enterprise_license_endTime)!!.text.toString().isBlank() -> "营业执照有效期不能为空"
            getView<TextView>(R.id.tvAgentBusinessArea)!!.text.toString().isBlank() -> "经营省市区不能为空"
            getView<EditText>(R.id.etAddnewlymerchantBusinessAddress)!!.text.toString().isBlank() -> "请输入经营详细地址"

            getView<EditText>(R.id.etAgentLicenseLegalName)!!.text.toString().isBlank() -> "请输入法人姓名"
            getView<EditText>(R.id.tvAgentIdcardNo)!!.text.toString().isBlank() -> "请输入法人身份证号"
            getView<TextView>(R.id.legalstartTime)!!.text.toString().isBlank() -> "法人身份证有效期不能为空"
            getView<TextView>(R.id.legalendTime)!!.text.toString().isBlank() -> "法人身份证有效期不能为空"
            getView<EditText>(R.id.tvAgentlegalAddr)!!.text.toString().isBlank() -> "请输入法人证件地址"
            getView<EditText>(R.id.tvAgentlegalMobile)!!.text.toString().isBlank() -> "请输入法人手机号"

            getView<EditText>(R.id.tvTaxpoint)!!.text.toString().isBlank() -> "请输入企业开票税点"
            // The payout choice is only required in agent mode, where its row is visible.
            isAgent && getView<TextView>(R.id.tvout)!!.text.toString().isBlank() -> "请选择子代分润出款方式"
            getView<EditText>(R.id.etAgentcontactName)!!.text.toString().isBlank() -> "请输入联系人姓名"
            getView<EditText>(R.id.tvAgentcontactIdcardNo)!!.text.toString().isBlank() -> "请输入联系人身份证号"
            getView<TextView>(R.id.contactstartTime)!!.text.toString().isBlank() -> "联系人身份证有效期不能为空"
            getView<TextView>(R.id.contactendTime)!!.text.toString().isBlank() -> "联系人身份证有效期不能为空"
            getView<EditText>(R.id.tvAgentcontactAddr)!!.text.toString().isBlank() -> "请输入联系人证件地址"

            getView<EditText>(R.id.tvSettleCardNo)!!.text.toString().isBlank() -> "请输入对公卡卡号"
            getView<TextView>(R.id.tvSettleArea_name)!!.text.toString().isBlank() -> "请选择开户所在地"
            // The bank checks read tags, not text. A tag cleared to an empty string by the 111
            // result or by a type 1 113 result counts as missing, so changing the bank area or the
            // head bank forces a new branch choice.
            getView<TextView>(R.id.tvSettleBank_name)!!.tag?.toString().isNullOrBlank() -> "请选择总行"
            getView<TextView>(R.id.tvSettleSubbank_name)!!.tag?.toString().isNullOrBlank() -> "请选择支行"
            // The settlement mobile must be exactly 11 characters after trimming spaces and
            // control characters at both ends. A 12-character value fails, and the characters
            // themselves are not checked here.
            getView<EditText>(R.id.tvSettleMobile)!!.text.toString().trim { it <= ' ' }.length != 11 -> "请输入11位手机号码"

            // Photos are checked by slot key in the shared container. The license needs slot 7 and
            // the legal person's ID needs both 1 and 2; the contact's slots 3 and 4 are not
            // required.
            !ImageAuthContainer.exist("7") -> "请上传营业执照照片"
            !(ImageAuthContainer.exist("1") && ImageAuthContainer.exist("2")) -> "请上传身份证照片"

            // For each adapter the first check needs at least one selected row, and the second
            // rejects a selected row with an empty cashbackAmt; both checks share one message. The
            // service fee pair runs before the four periods.
            servicefeeAdapter.getmObjects().find { it.isSelected } == null -> "请设置服务费金额"
            servicefeeAdapter.getmObjects().find { it.isSelected && StringUtils.isEmpty(it.cashbackAmt) } != null -> "请设置服务费金额"
            this.simfeeAdapter1.getmObjects().find { it.isSelected } == null -> "请设置一期返现金额"
            this.simfeeAdapter1.getmObjects().find { it.isSelected && StringUtils.isEmpty(it.cashbackAmt) } != null -> "请设置一期返现金额"
            this.simfeeAdapter2.getmObjects().find { it.isSelected } == null -> "请设置二期返现金额"
            this.simfeeAdapter2.getmObjects().find { it.isSelected && StringUtils.isEmpty(it.cashbackAmt) } != null -> "请设置二期返现金额"
            this.simfeeAdapter3.getmObjects().find { it.isSelected } == null -> "请设置三期返现金额"
            this.simfeeAdapter3.getmObjects().find { it.isSelected && StringUtils.isEmpty(it.cashbackAmt) } != null -> "请设置三期返现金额"
            this.simfeeAdapter4.getmObjects().find { it.isSelected } == null -> "请设置四期返现金额"
            this.simfeeAdapter4.getmObjects().find { it.isSelected && StringUtils.isEmpty(it.cashbackAmt) } != null -> "请设置四期返现金额"
            else -> ""
        }

        // The else branch yields an empty string, which is the only way to reach true.
        if (errors.isNotBlank()){
            showToast(errors)
            return false
        }
        return true
    }
    /**
     * Passed to dropAdapter and to setItems when the popup is built; later dropdown choices update
     * the adapter, not this field.
     */
    private var selectedIndex = 0

    /**
     * Set only by the 110 result. Reading any of these three before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var merchantProvince: Area//商户地址
    private lateinit var merchantCity: Area
    private lateinit var merchantArea: Area
    
    /**
     * Bank account area, set only by the 111 result and read by submit for bankProvince and
     * bankCity.
     */
    lateinit var merchantProvinceBank: Area
    lateinit var merchantCityBank: Area
    /**
     * Runs from onCreate after setContentView and after isAgent is read, because every lookup
     * below needs the inflated layout and the first branch depends on the mode. It wires the tabs,
     * adapters, date fields, photo dialog and click listeners.
     */
    fun initViews() {
        // Agent mode retitles the page and shows the payout group. Branch mode hides the group and
        // keeps the layout's title.
        if (isAgent){
            getView<TopView>(R.id.top_view)!!.setTitleText("新增代理商")
            getView<Group>(R.id.lloutGroup)!!.setVisibility(View.VISIBLE)

        }else{
            getView<Group>(R.id.lloutGroup)!!.setVisibility(View.GONE)

        }
        // These two labels are also the values the item click handler compares against, so the
        // strings must match exactly.
        val list =  ArrayList<String>()
        list.add("相机拍照")
        list.add("从手机相册中选择")

      // One bottom dialog is shared by all five photo views; each image listener below receives
      // it.
      val d =   BottomRecyclerDialog.newInstance(list)
      d.setItemClickListener { str  ->
            if (str=="相机拍照"){
                    capturePhoto()
            }else if(str=="从手机相册中选择"){
                openGallery()
            }
        }

        // The top bar's ok action opens AgencyAddNewlyPolicyAct.
        getView<TopView>(R.id.top_view)!!.setOkSubmitOnclick(View.OnClickListener {
            openActivity(AgencyAddNewlyPolicyAct::class.java)
        })
        // The top bar's back action goes through onBackPressed, so the image slots are cleared
        // before leaving.
        getView<TopView>(R.id.top_view)!!.setOnclick(View.OnClickListener {
            onBackPressed()
        })
        // Tab 0 is selected here before the listener is attached, so onTabSelected does not run
        // for it; the first panel's visibility comes from the layout.
        getView<TabLayout>(R.id.tablayout)!!.addTab(getView<TabLayout>(R.id.tablayout)!!.newTab().setText("结算政策"), true)
        getView<TabLayout>(R.id.tablayout)!!.addTab(getView<TabLayout>(R.id.tablayout)!!.newTab().setText("返现政策"))
        getView<TabLayout>(R.id.tablayout)!!.addTab(getView<TabLayout>(R.id.tablayout)!!.newTab().setText("团队信息"))
        getView<TabLayout>(R.id.tablayout)!!.addTab(getView<TabLayout>(R.id.tablayout)!!.newTab().setText("结算信息"))
        // Each tab position shows exactly one of the panels llPolicyfee, llActive, llBaseInfo and
        // llBankInfo and hides the other three. Reselecting the current tab does nothing.
        getView<TabLayout>(R.id.tablayout)!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                when (position) {
                    0 -> {

                        getView<View>(R.id.llPolicyfee)!!.visibility = View.VISIBLE
                        getView<View>(R.id.llActive)!!.visibility = View.GONE
                        getView<View>(R.id.llBaseInfo)!!.visibility = View.GONE
                        getView<View>(R.id.llBankInfo)!!.visibility = View.GONE
                    }

                    1 -> {
                        getView<View>(R.id.llPolicyfee)!!.visibility = View.GONE
                        getView<View>(R.id.llActive)!!.visibility = View.VISIBLE
                        getView<View>(R.id.llBaseInfo)!!.visibility = View.GONE
                        getView<View>(R.id.llBankInfo)!!.visibility = View.GONE
                    }

                    2 -> {
                        getView<View>(R.id.llPolicyfee)!!.visibility = View.GONE
                        getView<View>(R.id.llActive)!!.visibility = View.GONE
                        getView<View>(R.id.llBaseInfo)!!.visibility = View.VISIBLE
                        getView<View>(R.id.llBankInfo)!!.visibility = View.GONE
                    }

                    3 -> {
                        getView<View>(R.id.llPolicyfee)!!.visibility = View.GONE
                        getView<View>(R.id.llActive)!!.visibility = View.GONE
                        getView<View>(R.id.llBaseInfo)!!.visibility = View.GONE
                        getView<View>(R.id.llBankInfo)!!.visibility = View.VISIBLE

                        // The account name is copied from the business name each time the
                        // settlement tab opens. A name edited after the last visit is only
                        // reflected once this tab is shown again.
                        getView<TextView>(R.id.tvSettleName)!!.setText(getView<EditText>(R.id.tvAgentBusinessName)!!.text.toString())

                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        getView<TextView>(R.id.tvPolicy)!!.setOnClickListener(FeePolicyClickListener(getView<TextView>(R.id.tvPolicy)!!,800L,this))

        getView<RecyclerView>(R.id.channelRecyclerView)!!.apply {

            RecyclerViewHelper.setupHorizontalLayout(this)
            // 设置适配器
            adapter = channelAdapter
        }

        getView<RecyclerView>(R.id.feeRecyclerView)!!.apply {
            RecyclerViewHelper.setupVerticalFullLayout(this)
            adapter = policyFeeAdapter
        }

        // Picking a channel replaces the fee list with that channel's fees, the same kind of list
        // the 129 result shows for the first channel.
        channelAdapter.listener = object : PolicyChannelHorizontalAdapter.PolicyChannelHorizontalListener{
            override fun onSelected(bean: PolicyCheckBean) {
                policyFeeAdapter.setFeeList(bean.getFeeList())
            }
        }
        getView<TextView>(R.id.tvActive)!!.setOnClickListener(RewardPolicyClickListener(getView<TextView>(R.id.tvActive)!!,800L,this))
        // activeConfigRecyclerView holds the service fee rows, while the four trafficFeeConfig
        // views hold the sim fee periods one to four.
        getView<RecyclerView>(R.id.activeConfigRecyclerView)!!.apply {
            RecyclerViewHelper.setupVerticalLayout(this)
            adapter = servicefeeAdapter
        }
        getView<RecyclerView>(R.id.trafficFeeConfigRecyclerView1)!!.apply {
            RecyclerViewHelper.setupVerticalFullLayout(this)
            adapter = simfeeAdapter1
        }
        getView<RecyclerView>(R.id.trafficFeeConfigRecyclerView2)!!.apply {
            RecyclerViewHelper.setupVerticalFullLayout(this)
            adapter = simfeeAdapter2
        }
        getView<RecyclerView>(R.id.trafficFeeConfigRecyclerView3)!!.apply {
            RecyclerViewHelper.setupVerticalFullLayout(this)
            adapter = simfeeAdapter3
        }
        getView<RecyclerView>(R.id.trafficFeeConfigRecyclerView4)!!.apply {
            RecyclerViewHelper.setupVerticalFullLayout(this)
            adapter = simfeeAdapter4
        }




        // The shared date picker widgets and the six date fields are handed to DateRangePicker,
        // and the instance is not stored. checkInput and submit later read these fields, and ID
        // card OCR can also fill the legal and contact ones.
        val year=getView<DatePickerView>(R.id.year)!!
        val month= getView<DatePickerView>(R.id.month)!!
        val day= getView<DatePickerView>(R.id.day)!!
        val selectTitle= getView<TextView>(R.id.select_title)!!
        val selectYear= getView<FrameLayout>(R.id.select_year)!!
        val ok=getView<TextView>(R.id.ok_add)!!
        val  back=getView<ImageView>(R.id.back_add)!!
        val legalstartTime = getView<TextView>(R.id.legalstartTime)!!
        val  legalendTime= getView<TextView>(R.id.legalendTime)!!

        val contactstartTime = getView<TextView>(R.id.contactstartTime)!!
        val  contactendTime= getView<TextView>(R.id.contactendTime)!!
        val enterprise_license_startTime = getView<TextView>(R.id.enterprise_license_startTime)!!
        val  enterprise_license_endTime= getView<TextView>(R.id.enterprise_license_endTime)!!
        DateRangePicker(this,back,ok,year,month,day,selectTitle,selectYear,
            legalstartTime,legalendTime,contactstartTime,contactendTime,enterprise_license_startTime,enterprise_license_endTime,
            )


        // Each photo view gets its own listener class along with the shared dialog. The class
        // name's ordinal matches the slot onImageCaptured uses for that view; for example the
        // fourth listener is on contactFAgent, slot 4.
        getView<ImageView>(R.id.legalZAgent)!!.setOnClickListener(FirstImageDialogClickListener(getView<ImageView>(R.id.legalZAgent)!!,800L,this,d))
        getView<ImageView>(R.id.legalFAgent)!!.setOnClickListener(SecondImageDialogClickListener(getView<ImageView>(R.id.legalFAgent)!!,800L,this,d))

        getView<ImageView>(R.id.contactZAgent)!!.setOnClickListener(ThirdImageDialogClickListener(getView<ImageView>(R.id.contactZAgent)!!,800L,this,d))
        getView<ImageView>(R.id.contactFAgent)!!.setOnClickListener(FourthImageDialogClickListener(getView<ImageView>(R.id.contactFAgent)!!,800L,this,d))

        getView<ImageView>(R.id.businessLicense)!!.setOnClickListener(SeventhImageDialogClickListener(getView<ImageView>(R.id.businessLicense)!!,800L,this,d))
      getView<TextView>(R.id.tvAgentBusinessArea)!!.setOnClickListener(AreaSelectClickListener(getView<TextView>(R.id.tvAgentBusinessArea)!!,800L,this))
        // The tax point input gets a MaxValueTextWatcher with max 6; checkInput only checks that
        // it is not blank.
        val maxValueTextWatcher = MaxValueTextWatcher(getView<EditText>(R.id.tvTaxpoint)!!)
        maxValueTextWatcher.setMaxValue(6L)
        getView<EditText>(R.id.tvTaxpoint)!!.addTextChangedListener(maxValueTextWatcher)


        getView<LinearLayout>(R.id.rl_area_)!!.setOnClickListener(ProvinceCityClickListener(getView<LinearLayout>(R.id.rl_area_)!!,800L,this))
        getView<LinearLayout>(R.id.rl_bank)!!.setOnClickListener(BankTypeClickListener(getView<LinearLayout>(R.id.rl_bank)!!,800L,this))
        getView<LinearLayout>(R.id.rl_subbank)!!.setOnClickListener(SubBankClickListener(getView<LinearLayout>(R.id.rl_subbank)!!,800L,this))
        getView<Button>(R.id.next)!!.setOnClickListener(SubmitClickListener(getView<Button>(R.id.next)!!,800L,this))
        getView<TextView>(R.id.tvout)!!.setOnClickListener (PopupDropDownClickListener(getView<TextView>(R.id.tvout)!!,800L,this))

    }
    /**
     * Runs once, through the typePopup lazy. It wires the dropdown list and the dismiss area
     * inside dropTranstypeView and wraps the view in a popup.
     */
    private fun createTypePopup(): PopupWindow {
        // A click marks the row in the adapter, writes its label into tvout and closes the popup.
        // position indexes outTypeNames, so the adapter items and that array must stay in the same
        // order.
        dropTranstypeView.findViewById<ListView>(R.id.son_list).setOnItemClickListener { parent, view, position, id ->
            dropAdapter.setSelectedIndex(position)
            getView<TextView>(R.id.tvout)!!.setText(outTypeNames[position])
            typePopup.dismiss()
        }
        dropTranstypeView.findViewById<ListView>(R.id.son_list).adapter = dropAdapter
        // Fills the list with the labels, and the initial mark comes from selectedIndex.
        dropAdapter.setItems(outTypeNames, selectedIndex)
        val dismissv = dropTranstypeView.findViewById<View>(R.id.vtype_dismiss)
        dismissv.setOnClickListener(ThrottledDismissClickListener(dismissv,800L,this))

        return createPopupWindow(dropTranstypeView)
    }
    /**
     * Builds a full-width popup sized to its content that takes focus. Because a background
     * drawable is set and outside touches are enabled, a touch outside the popup dismisses it.
     */
    fun createPopupWindow(view: View): PopupWindow {
        // 创建一个PopupWindow对象，设置其宽度和高度，以及是否获得焦点
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // 设置PopupWindow是否可获得焦点
        popupWindow.isFocusable = true
        // 设置PopupWindow是否可触摸
        popupWindow.isTouchable = true
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(ColorDrawable( 90000000))
        // 设置PopupWindow外部是否可触摸
        popupWindow.isOutsideTouchable = true
        // 设置PopupWindow动画效果
        popupWindow.animationStyle = com.code.haijiefu.R.style.Animation_Design_BottomSheetDialog

        // 返回创建的PopupWindow对象
        return popupWindow
    }
    /**
     * Consumes the back key on both down and up but calls onBackPressed only on up, so one press
     * finishes the screen once and clears the image slots once.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action === KeyEvent.ACTION_UP) {
                onBackPressed()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }
    /**
     * ImageAuthContainer is reached without an instance, so its photos are held outside this
     * activity; the five slots this form uses are cleared here before finishing.
     */
    override fun onBackPressed() {
        ImageAuthContainer.remove("1", "2", "3", "4", "7")
        finish()
    }
    /**
     * Order matters here. The layout must be set before initViews looks up views, isAgent must be
     * read before initViews branches on it, and the template load follows once the adapters are
     * attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_agency_addnewly_region_new)
        isAgent = intent.getBooleanExtra("isAgent",false)
        initViews()
        loadActiveTemplate()
    }
    /**
     * Fetches the cashback template with an empty parameter map. On success it stores the four
     * period lists and the service fee list in the fields and gives each adapter its list,
     * replacing any rows shown before.
     */
    fun loadActiveTemplate(){
        addDisposable(
            NetWorks.queryAddDisplay(emptyMap(), object : CommDataObserver<ActiveTemplateBean>(this) {
                override fun onSuccess(data: ActiveTemplateBean) {
                    super.onSuccess(data)
                    activeSimFeePolicy = data.simFeeNewPolicyDTO
                    serviceFeePolicies = data.serviceFeePolicyDTOList
                    this@AgencyAddNewlyRegionAct.simfeeAdapter1.setItems(this@AgencyAddNewlyRegionAct.activeSimFeePolicy.firstPeriodList)
                    this@AgencyAddNewlyRegionAct.simfeeAdapter2.setItems(this@AgencyAddNewlyRegionAct.activeSimFeePolicy.secondPeriodList)
                    this@AgencyAddNewlyRegionAct.simfeeAdapter3.setItems(this@AgencyAddNewlyRegionAct.activeSimFeePolicy.thirdPeriodList)
                    this@AgencyAddNewlyRegionAct.simfeeAdapter4.setItems(this@AgencyAddNewlyRegionAct.activeSimFeePolicy.fourthPeriodList)
                    servicefeeAdapter.setItems(serviceFeePolicies )
                }
            })
        )
    }
    // 请求相册权限
    private fun requestGalleryPermission() {
        // Uses GALLERY_PERMISSION_REQUEST_CODE, so a grant can retry openGallery.
        ActivityCompat.requestPermissions(
            this,
            permissionHelper.storagePermissions,
            GALLERY_PERMISSION_REQUEST_CODE
        )
    }
    /**
     * Created on first use. It supplies the camera and storage permission arrays and interprets
     * permission results.
     */
    private val permissionHelper: PermissionHelper by lazy {
        PermissionHelper(this)
    }
    /**
     * File path of the pending camera capture, empty until capturePhoto runs. handleCaptureResult
     * loads from it when the result has no bitmap extra.
     */
    private var capturePath = ""
    /**
     * Follows the same flow as capturePhoto. When storage permission is denied it shows the
     * explanation dialog and then requests the permission; otherwise it starts ACTION_PICK for any
     * image type. The pick returns as request 104 and goes to the slot in imageType.
     */
    fun openGallery() {
        try {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                val hasGalleryPermission = permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)
                if ( hasGalleryPermission) {
                    DialogUtils.showRightClickDialog(this,"提示",  "允许本应用访问您的相册用于上传图片","拒绝","同意") {
                        requestGalleryPermission()
                    }
                    return
                }
            }
            val intent = Intent(Intent.ACTION_PICK)
            // 设置数据类型为图片（image/*）
            intent.type = "image/*"
            startActivityForResult(intent, 104)
        }catch (e:Exception){
            showToast("请设置访问相机的权限！")
        }
    }
    
    /**
     * The original action is retried for the matching request code only when
     * handlePermissionResult returns 2; other results change nothing here. The super call runs in
     * every case.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val result = permissionHelper.handlePermissionResult(this,requestCode, permissions, grantResults)
        if (result == 2) {
            when(requestCode){
                GALLERY_PERMISSION_REQUEST_CODE -> openGallery() // 跳转到相册
                CAMERA_PERMISSION_REQUEST_CODE -> {
                    capturePhoto()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    
    /**
     * Prefers the Bitmap in the "data" extra. When the intent, its extras or that bitmap is
     * missing, the image is loaded from capturePath instead. Either way the bitmap goes to
     * onImageCaptured for the given slot.
     */
    private fun handleCaptureResult(data: Intent?, type: Int) {
        if (data != null && data.extras != null) {
            val extras = data.extras
            val imageBitmap = extras?.get("data") as? Bitmap
            if (imageBitmap != null) {
                onImageCaptured(type,imageBitmap)
                return
            }
        }
        onImageCaptured(type,BitmapUtils.loadBitmap(capturePath))

    }
    /**
     * Shows the bitmap in the slot's view, stores its base64 text in ImageAuthContainer under the
     * slot number as a string, and starts OCR when that text is not empty. Slots 1 and 3 send side
     * face and slots 2 and 4 side back, with true for the legal person and false for the contact.
     * Slot 7 goes to license OCR, and any other value does nothing.
     */
    private fun  onImageCaptured(int: Int,imageBitmap:Bitmap){
       val base64=  BitmapUtils.smallBitmapToString(imageBitmap)
        // Line breaks are removed, so the base64 is one continuous string both in the stored image
        // and in the OCR request.
        val r=base64.replace("\n", "")
        when(int){
            1->{
                getView<ImageView>(R.id.legalZAgent)!!.setImageBitmap(imageBitmap)
                ImageAuthContainer.add(IntoAuthNetImage("1",r))
                if (!StringUtils.isEmpty(r)) recognizeIdCard("face", r, true)
            }
            2->{
                getView<ImageView>(R.id.legalFAgent)!!.setImageBitmap(imageBitmap)
                ImageAuthContainer.add(IntoAuthNetImage("2",r))
                if (!StringUtils.isEmpty(r)) recognizeIdCard("back", r, true)
            }
            3->{
                getView<ImageView>(R.id.contactZAgent)!!.setImageBitmap(imageBitmap)
                ImageAuthContainer.add(IntoAuthNetImage("3",r))
                if (!StringUtils.isEmpty(r)) recognizeIdCard("face", r, false)
            }
            4->{
                getView<ImageView>(R.id.contactFAgent)!!.setImageBitmap(imageBitmap)
                ImageAuthContainer.add(IntoAuthNetImage("4",r))
                if (!StringUtils.isEmpty(r)) recognizeIdCard("back", r, false)
            }
            7->{
                getView<ImageView>(R.id.businessLicense)!!.setImageBitmap(imageBitmap)
                ImageAuthContainer.add(IntoAuthNetImage("7",r))
                if (!StringUtils.isEmpty(r)) recognizeLicense(r)
            }
        }
    }
    /**
     * Only RESULT_OK replies are handled, so a cancelled picker leaves the form unchanged. Codes
     * 110, 111, 113, 104, 129 and 130 have their own branches, and any other code is treated as a
     * camera capture for the current imageType.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                110 -> {
                    val extras = data?.extras
                    if (extras != null) {
                        // The casts need all three extras, and a missing or differently typed
                        // extra throws here. The field shows only province plus city, while submit
                        // also sends the district.
                        val selectedProvince = extras.getSerializable("selectedProvince") as Area
                        merchantProvince = selectedProvince
                        val selectedCity = extras.getSerializable("selectedCity") as Area
                        merchantCity = selectedCity
                        merchantArea = extras.getSerializable("selectedCountry") as Area
                        getView<TextView>(R.id.tvAgentBusinessArea)!!.setText(merchantProvince.getAreaName()+merchantCity.getAreaName())
                    }

                }
                // Bank account area. Choosing it clears the branch text and tag, so a branch
                // picked for the old area must be chosen again before checkInput passes.
                111 -> {
                    val extras = data?.extras
                    if (extras != null) {
                        merchantProvinceBank = extras.getSerializable("selectedProvince") as Area
                        merchantCityBank = extras.getSerializable("selectedCity") as Area
                        getView<TextView>(R.id.tvSettleArea_name)!!.setText(merchantProvinceBank.getAreaName()+merchantCityBank.getAreaName())
                        getView<TextView>(R.id.tvSettleSubbank_name)!!.setText("")
                        getView<TextView>(R.id.tvSettleSubbank_name)!!.setTag("")
                    }
                }
                113->{

                    val  extras= data?.extras
                    if (extras!=null){
                        val type= extras.getString("type")
                        // Type 1 is a head bank: its code goes into the tag that submit sends as
                        // typeCode, and the branch is cleared. Type 2 is a branch: its channel
                        // number goes into the tag sent as bankChannelNo.
                        if (type=="1"){
                            val selectedBankType = extras.get("selectedBankType") as BankType
                            getView<TextView>(R.id.tvSettleBank_name)!!.setText(selectedBankType.getTypeName())
                            getView<TextView>(R.id.tvSettleBank_name)!!.setTag(selectedBankType.getTypeCode())
                            getView<TextView>(R.id.tvSettleSubbank_name)!!.setText("")
                            getView<TextView>(R.id.tvSettleSubbank_name)!!.setTag("")

                        }else  if (type=="2"){
                            val selectedBankType = extras.get("selectedSubBank") as BankType
                            getView<TextView>(R.id.tvSettleSubbank_name)!!.setText(selectedBankType.getBankName())
                            getView<TextView>(R.id.tvSettleSubbank_name)!!.setTag(selectedBankType.getBankChannelNo())
                        }
                    }

                }
                // Gallery pick: UriUtils.getPath resolves the Uri to a file path, the image is
                // decoded from it and stored in the slot held by imageType.
                104->{
                    var selectedUri: Uri? =  data?.data
                    //将图片显示到ImageView中
                    val bitmap = BitmapUtils.loadBitmap(UriUtils.getPath(this,selectedUri))
                    onImageCaptured(imageType,bitmap)
                }
                129->{//结算政策
                    // Only a RESULT_OK reply reaches here, and the cast needs a "policyFee" extra.
                    // The rates are regrouped by channelCode, and groupBy keeps first-appearance
                    // order. Example: rates with channels A, B, A become two beans, A with 2 fees
                    // and B with 1. list[0] is read below when the policy carries a rate.
                    val  p= data?.extras?.getSerializable("policyFee") as PolicyMGT
                    // checkInput tests the text, and the tag holds the policy id that submit sends
                    // as ratePolicyId.
                    getView<TextView>(R.id.tvPolicy)!!.setText(p.getPolicyDesc())
                    getView<TextView>(R.id.tvPolicy)!!.setTag(p.getId())
                    LogUtil.log(Gson().toJson(p))
                    val rateList = p.getRateDTOList()
                    // 按渠道分组
                    val groupedFees = rateList.groupBy { it.channelCode }

                    // 设置每个渠道的数据
                    val list = java.util.ArrayList<PolicyCheckBean>()
                    for ((channelCode, feeList) in groupedFees) {
                        val bean = PolicyCheckBean()
                        bean.setChannelCode(channelCode)
                        bean.setChecked(true)
                        // The fee entries are passed through JSON to become PolicyFeeBean objects.
                        bean.setFeeList( GsonUtil.gsonToObjectList(Gson().toJson(feeList), PolicyFeeBean::class.java))
                        list.add(bean)
                    }
                    // The selected position is reset before the new items are set, so the first
                    // channel is the highlighted one, matching the fees shown below.
                    channelAdapter.selectedPosition = 0
                    channelAdapter.setItems(list)

                    if (list.isNotEmpty()) policyFeeAdapter.setFeeList(list[0].getFeeList())
                }
                // An empty or missing template extra leaves everything unchanged. Otherwise every
                // base row is reset to unselected with an empty cashbackAmt, then selected with
                // the template's amount where a template row has the same configId. Example: base
                // rows with configIds 5 and 6 and a template holding only 6 with amount 3 give row
                // 5 unselected and row 6 selected with 3.
                130->{
                    val  p= data?.extras?.getString("ActiveTemplateBean")
                    if (StringUtils.isEmpty(p)){
                        return
                    }
                    val  bean = Gson().fromJson(p, ActiveTemplateBean::class.java)
                    getView<TextView>(R.id.tvActive)!!.setText(bean.templateName)
                    // The inner loop keeps going after a match, so if a template lists a configId
                    // twice the last entry's amount wins.
                    for (policy in activeSimFeePolicy.firstPeriodList) {
                        policy.isSelected = false
                        policy.cashbackAmt = ""
                        for (activeItem in bean.simFeeNewPolicyDTO.firstPeriodList) {
                            if (policy.configId == activeItem.configId) {
                                policy.isSelected = true
                                policy.cashbackAmt = activeItem.cashbackAmt
                            }
                        }
                    }
                    for (policy in activeSimFeePolicy.secondPeriodList) {
                        policy.isSelected = false
                        policy.cashbackAmt = ""
                        for (activeItem in bean.simFeeNewPolicyDTO.secondPeriodList) {
                            if (policy.configId == activeItem.configId) {
                                policy.isSelected = true
                                policy.cashbackAmt = activeItem.cashbackAmt
                            }
                        }
                    }
                    for (policy in activeSimFeePolicy.thirdPeriodList) {
                        policy.isSelected = false
                        policy.cashbackAmt = ""
                        for (activeItem in bean.simFeeNewPolicyDTO.thirdPeriodList) {
                            if (policy.configId == activeItem.configId) {
                                policy.isSelected = true
                                policy.cashbackAmt = activeItem.cashbackAmt
                            }
                        }
                    }
                    for (policy in activeSimFeePolicy.fourthPeriodList) {
                        policy.isSelected = false
                        policy.cashbackAmt = ""
                        for (activeItem in bean.simFeeNewPolicyDTO.fourthPeriodList) {
                            if (policy.configId == activeItem.configId) {
                                policy.isSelected = true
                                policy.cashbackAmt = activeItem.cashbackAmt
                            }
                        }
                    }
                    // Service fee rows follow the same reset-and-match rule against the template's
                    // serviceFeePolicyDTOList.
                    for (policy in serviceFeePolicies) {
                        policy.isSelected = false
                        policy.cashbackAmt = ""
                        for (activeItem in bean.serviceFeePolicyDTOList) {
                            if (policy.configId == activeItem.configId) {
                                policy.isSelected = true
                                policy.cashbackAmt = activeItem.cashbackAmt
                            }
                        }
                    }
                    // The edited lists go back to the adapters, so the new selections and amounts
                    // are shown and are what checkInput and submit read next.
                    simfeeAdapter1.setItems(activeSimFeePolicy.firstPeriodList)
                    simfeeAdapter2.setItems(activeSimFeePolicy.secondPeriodList)
                    simfeeAdapter3.setItems(activeSimFeePolicy.thirdPeriodList)
                    simfeeAdapter4.setItems(activeSimFeePolicy.fourthPeriodList)
                    servicefeeAdapter.setItems(serviceFeePolicies)
                }
                else-> handleCaptureResult(data,imageType)
            }
        }
    }

    /**
     * Sends the license image as base64 imgFile. On success each field is overwritten only when
     * its OCR value is non-empty and does not contain the marker FailInRecognition; otherwise the
     * current text stays. A false success flag shows a toast and changes no field.
     */
    private fun recognizeLicense(base64: String) {
        val params = HashMap<String, String>().apply {
            put("imgFile", base64)
        }

        addDisposable(
            NetWorks.OCRbusinessLicense(params, object : CommDataObserver<LicenseOCR>(this) {
                override fun onSuccess(data: LicenseOCR) {
                    if (data.success) {
                        // The recognized name fills both the team name field and the business name
                        // field.
                        getView<EditText>(R.id.etAgentTeamName)!!.setText(
                            if (StringUtils.isEmpty(data.name) || data.name.contains("FailInRecognition"))
                                getView<EditText>(R.id.etAgentTeamName)!!.text.toString()
                            else
                                data.name
                        )
                        getView<EditText>(R.id.tvAgentBusinessName)!!.setText(
                            if (StringUtils.isEmpty(data.name) || data.name.contains("FailInRecognition"))
                                getView<EditText>(R.id.tvAgentBusinessName)!!.text.toString()
                            else
                                data.name
                        )
                        getView<EditText>(R.id.etAgentLicenseCode)!!.setText(
                            if (StringUtils.isEmpty(data.regNum)  || data.regNum.contains("FailInRecognition"))
                                getView<EditText>(R.id.etAgentLicenseCode)!!.text.toString()
                            else
                                data.regNum
                        )
                        getView<EditText>(R.id.etAddnewlymerchantBusinessAddress)!!.setText(
                            if (StringUtils.isEmpty(data.address)  || data.address!!.contains("FailInRecognition"))
                                getView<EditText>(R.id.etAddnewlymerchantBusinessAddress)!!.text.toString()
                            else
                                data.address
                        )
                        getView<EditText>(R.id.etAgentLicenseLegalName)!!.setText(
                            if (StringUtils.isEmpty(data.person)  || data.person.contains("FailInRecognition"))
                                getView<EditText>(R.id.etAgentLicenseLegalName)!!.text.toString()
                            else
                                data.person.toString()
                        )
                    } else {
                        showToast("识别失败")
                    }
                }
            })
        )
    }
    /**
     * Clears the image slots 1, 2, 3, 4 and 7 again when the activity is destroyed.
     */
    override fun onDestroy() {
        ImageAuthContainer.remove("1", "2", "3", "4", "7")
        super.onDestroy()
    }
    /**
     * Sends the side and the base64 image for ID OCR. b chooses the target: true fills the legal
     * person's fields and false the contact's. Each field keeps its current text when its OCR
     * value is empty, and a false success flag only shows a toast.
     */
    private fun recognizeIdCard(side: String, imgFile: String,b: Boolean) {
        val params = mapOf(
            "side" to  side,
            "imgFile" to imgFile,
        )
        addDisposable(
            NetWorks.OCRidcard(params, object : CommDataObserver<IdCardInfo>(this) {
                override fun onSuccess(data: IdCardInfo) {
                    if (data.success) {
                        if (b){
                            this@AgencyAddNewlyRegionAct.getView<EditText>(R.id.etAgentLicenseLegalName)!!.setText(
                                if (StringUtils.isEmpty(data.name))
                                    getView<EditText>(R.id.etAgentLicenseLegalName)!!.text.toString()
                                else
                                    data.name
                            )
                            this@AgencyAddNewlyRegionAct.getView<EditText>(R.id.tvAgentIdcardNo)!!.setText(
                                if (StringUtils.isEmpty(data.num))
                                    getView<EditText>(R.id.tvAgentIdcardNo)!!.text.toString()
                                else
                                    data.num
                            )
                            this@AgencyAddNewlyRegionAct.getView<EditText>(R.id.tvAgentlegalAddr)!!.setText(
                                if (StringUtils.isEmpty(data.address))
                                    getView<EditText>(R.id.tvAgentlegalAddr)!!.text.toString()
                                else
                                    data.address
                            )
                            // The OCR start date arrives as yyyyMMdd and is shown as yyyy-MM-dd,
                            // which is the text submit sends as the start date.
                            this@AgencyAddNewlyRegionAct.getView<TextView>(R.id.legalstartTime)!!.setText(
                                if (StringUtils.isEmpty(data.startDate))
                                    getView<TextView>(R.id.legalstartTime)!!.text.toString()
                                else
                                    DateUtils.formatDate(data.startDate,"yyyyMMdd","yyyy-MM-dd")
                            )
                            // The end field gets a period text computed from both OCR dates, not
                            // the end date itself; submit turns it back into an end date with
                            // endDateFromPeriod.
                            val  p= DateRangePicker.calcPeriodText(data.startDate, data.endDate)
                            this@AgencyAddNewlyRegionAct.getView<TextView>(R.id.legalendTime)!!.setText(
                                if (StringUtils.isEmpty(p))
                                    getView<TextView>(R.id.legalendTime)!!.text.toString()
                                else
                                    p
                            )
                        }else{
                            this@AgencyAddNewlyRegionAct.getView<EditText>(R.id.etAgentcontactName)!!.setText(
                                if (StringUtils.isEmpty(data.name))
                                    getView<EditText>(R.id.etAgentcontactName)!!.text.toString()
                                else
                                    data.name
                            )
                            this@AgencyAddNewlyRegionAct.getView<EditText>(R.id.tvAgentcontactIdcardNo)!!.setText(
                                if (StringUtils.isEmpty(data.num))
                                    getView<EditText>(R.id.tvAgentcontactIdcardNo)!!.text.toString()
                                else
                                    data.num
                            )
                            this@AgencyAddNewlyRegionAct.getView<EditText>(R.id.tvAgentcontactAddr)!!.setText(
                                if (StringUtils.isEmpty(data.address))
                                    getView<EditText>(R.id.tvAgentcontactAddr)!!.text.toString()
                                else
                                    data.address
                            )
                            this@AgencyAddNewlyRegionAct.getView<TextView>(R.id.contactstartTime)!!.setText(
                                if (StringUtils.isEmpty(data.startDate))
                                    getView<TextView>(R.id.contactstartTime)!!.text.toString()
                                else
                                    DateUtils.formatDate(data.startDate,"yyyyMMdd","yyyy-MM-dd")
                            )
                            // The contact side follows the same rule: the period text from both
                            // dates replaces the end field only when it is non-empty.
                            val  p= DateRangePicker.calcPeriodText(data.startDate, data.endDate)
                            this@AgencyAddNewlyRegionAct.getView<TextView>(R.id.contactendTime)!!.setText(
                                if (StringUtils.isEmpty(p))
                                    getView<TextView>(R.id.contactendTime)!!.text.toString()
                                else
                                    p
                            )
                        }
                    } else {
                        showToast("识别失败")
                    }
                }
            })
        )
    }
    /**
     * Permission request codes, separate from the activity result codes in onActivityResult; each
     * sends a grant back to openGallery or capturePhoto.
     */
    private val GALLERY_PERMISSION_REQUEST_CODE = 202
    private val CAMERA_PERMISSION_REQUEST_CODE = 203
}
