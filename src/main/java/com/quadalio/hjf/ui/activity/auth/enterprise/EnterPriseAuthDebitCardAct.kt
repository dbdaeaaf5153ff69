/*
 * Collects an enterprise merchant's settlement bank account: account type (the open or self
 * radio), card number, province and city, head bank, sub-branch and one photo, which is the bank
 * card front for self and the opening permit for open. Photos come from the camera (request 103)
 * or gallery (104), are compressed to strings and stored in imageContainer under a type code; a
 * type-3 photo is also sent to OCR, which fills the card number. Province/city and both bank
 * pickers return through onActivityResult. Pressing next runs validateInput, then submitBankCard
 * keeps only the images that match the account type and posts everything; on success it opens the
 * base info screen and finishes.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityCompat

import com.code.haijiefu.R
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.base.util.setOneClickListener
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AddDebit
import com.quadalio.hjf.common.bean.Area
import com.quadalio.hjf.common.bean.BankCardInfo
import com.quadalio.hjf.common.bean.BankType
import com.quadalio.hjf.common.bean.ImageMerchantOpenContainer
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.MerchanAuth
import com.quadalio.hjf.common.bean.MerchantBean
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerSplitAutoActivity
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedSubBankActivity
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedTypeBankActivity
import com.quadalio.hjf.ui.view.ContentAndSpaceEditText
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog

import kotlinx.android.synthetic.main.activity_change_debitcard.*

class EnterPriseAuthDebitCardAct : BaseActivity() {
    // Set together with tv_area_name when the region picker (request 110) returns; both must be
    // non-null before the sub-branch picker opens, and submitBankCard reads their areaCode.
    private var merchantCityBank: Area? = null
    private var merchantProvinceBank: Area? = null
  // Photo slot that the next camera or gallery result belongs to: 3 for the bank card front (idz),
  // 16 for the opening permit (inopenxuke); it is set on tap and read when the result arrives.
  var imageType = 0
    private val permissionHelper by lazy { PermissionHelper(this) }
    // Stores compressed images keyed by their fileType string; validateInput checks it for "3" or
    // "16" and submitBankCard filters it.
    private val imageContainer by lazy { ImageMerchantOpenContainer() }
    // Filled by loadMerchantInfo; the account-type listener shows licenseName for open and
    // legalName for self.
    var licenseName: String = ""
    var legalName: String = ""
    // Path returned by CameraCaptureUtils.captureImage, used when the camera result carries no
    // thumbnail bitmap.
    private var cameraImagePath = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_debitcard)
        imageContainer.clear()
        val types = ArrayList<String>().apply {
            add("相机拍照")
            add("从手机相册中选择")
        }
        // One dialog serves both photo slots: the chosen label decides camera or gallery, while
        // imageType decides where the image goes.
        val dialog = BottomRecyclerDialog.newInstance(types)
        dialog.setItemClickListener {
            when (it) {
                "相机拍照" -> {
                    openCamera()
                }
                "从手机相册中选择" -> {
                    openGallery()
                }
                else -> {
                }
            }
        }
        loadMerchantInfo()
        loadAuthStatus()
        rl_area_.setOneClickListener {
            // Request 110 is the province/city picker; request 113 is shared by the head bank and
            // sub-branch pickers.
            startActivityForResult(Intent(this, RecyclerSplitAutoActivity::class.java).putExtra("class_name","省市选择"),110)
        }
        rl_bank.setOneClickListener {
            startActivityForResult(Intent(this,SelectedTypeBankActivity::class.java),113)
        }
        card_no.isEnabled = true
        // validateInput and submitBankCard read the checked id again, so the radio group alone
        // decides which photo, name and fields apply.
        rgCountType.setOnCheckedChangeListener { group, checkedId ->

            when (checkedId) {
                R.id.open -> {
                    card_no.hint = "请输入银行卡号"
                    card_no.isEnabled = true
                    name.text = licenseName
                    publicGroup.visibility = View.VISIBLE
                    selfGroup.visibility = View.GONE
                }
                R.id.self -> {
                    card_no.isEnabled = true
                    card_no.hint = "可图片自动识别"
                    publicGroup.visibility = View.GONE
                    selfGroup.visibility = View.VISIBLE
                    name.text = legalName
                }
            }
        }
        rl_subbank.setOneClickListener {
            if (merchantProvinceBank != null && merchantCityBank != null){
                // The head bank's typeCode lives in tv_bank_name.tag; the sub-branch screen needs
                // it plus the province and city to list branches.
                if (!StringUtils.isEmptyText(tv_bank_name.tag?.toString() ?: "")){
                    startActivityForResult(Intent(this,SelectedSubBankActivity::class.java).apply{
                        var bundle = Bundle().apply {
                            putString("typeCode",tv_bank_name.tag.toString())
                            putSerializable("merchantCityBank",merchantCityBank)
                            putSerializable("merchantProvinceBank",merchantProvinceBank)
                        }
                        putExtras(bundle)
                    },113)
                }else{
                    showToast("请先选择开户行总行")
                }
            }else{
                showToast("请先选择省市区")
            }
        }
        next_step.setOneClickListener {
            if (validateInput()) {
                submitBankCard()
            }
        }
        idz.setOneClickListener {
            // The slot is set before the dialog shows, so the later result is routed to addImage
            // with this type.
            imageType = 3
            dialog.show(supportFragmentManager, "")
        }
        inopenxuke.setOneClickListener {
            imageType = 16
            dialog.show(supportFragmentManager, "")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored and leave the current selections unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                103 -> {
                    handleCaptureResult(data,imageType)
                }
                104 -> {
                    // The gallery Uri is resolved to a file path, loaded as a bitmap and stored in
                    // the slot chosen by imageType.
                    val result = UriUtils.getPath(this, data?.data)
                    val bitmap = BitmapUtils.loadBitmap(result)
                    addImage(imageType, bitmap)
                }
                110 ->{
                    data!!.extras!!.apply {
                        merchantProvinceBank =  this!!.getSerializable("selectedProvince") as Area?
                        merchantCityBank =  this!!.getSerializable("selectedCity") as Area?
                        tv_area_name.text = "${merchantProvinceBank?.areaName}${merchantCityBank?.areaName}"
                        // A new region can invalidate the chosen sub-branch, so its text and tag
                        // are cleared; the head bank is kept.
                        tv_subbank_name.text = ""
                        tv_subbank_name.tag = ""
                    }
                }
                113 ->{
                    val extras = data!!.extras
                    // Both bank pickers answer with 113 and are told apart by the "type" extra:
                    // "1" is a head bank, "2" a sub-branch; any other value is ignored.
                    when {
                        extras?.getString("type") == "1" ->{
                            (extras as Bundle).apply {
                                val bankType = get("selectedBankType") as BankType
                                tv_bank_name.text = bankType.typeName
                                tv_bank_name.tag = bankType.typeCode
                                // Changing the head bank clears the sub-branch, which belongs to
                                // the old bank.
                                tv_subbank_name.text = ""
                                tv_subbank_name.tag = ""
                            }
                        }
                        extras?.getString("type") == "2" ->{
                            (extras as Bundle).apply {
                                val bankType = get("selectedSubBank") as BankType
                                tv_subbank_name.text = bankType.bankName
                                // The tag holds bankChannelNo and the text holds the branch name;
                                // submitBankCard sends both.
                                tv_subbank_name.tag = bankType.bankChannelNo
                            }
                        }
                    }

                }
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        imageContainer.clear()
    }

    //相机权限
    private fun requestCameraPermission() {
        // Code 203 matches the branch in onRequestPermissionsResult that retries openCamera.
        ActivityCompat.requestPermissions(this, permissionHelper.cameraPermissions, 203)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val handleResult = permissionHelper.handlePermissionResult(
            this,
            requestCode,
            permissions,
            grantResults)
        // The original action is retried only when the helper returns 2; for any other result
        // nothing is reopened.
        if (handleResult == 2) {
            when (requestCode) {
                203 -> {
                    openCamera()
                }
                202 -> {
                    openGallery()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    //相机权限
    @SuppressLint("NewApi")
    private fun openCamera() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and above, a denied camera permission shows an explanation dialog
                // first; agreeing requests the permission, and capture resumes from
                // onRequestPermissionsResult, not from here.
                if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                    DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的照相机用于拍照", "拒绝", "同意") {
                        requestCameraPermission()
                    }
                    return
                }
            }
            // Starts the capture with request 103 and keeps the path for handleCaptureResult.
            cameraImagePath = CameraCaptureUtils.captureImage(this, 103)
        } catch (e: Exception) {
            // Any exception during the permission check or capture ends in this toast instead of a
            // crash.
            showToast("请设置访问相机的权限！")
        }
    }

    //相册权限
    private fun requestGalleryPermission() {
        ActivityCompat.requestPermissions(this, permissionHelper.storagePermissions, 202)
    }

    //本地权限
    fun openGallery() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Same flow as openCamera but for storage permissions and code 202.
                if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                    DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的相册用于上传图片", "拒绝", "同意") {
                        requestGalleryPermission()
                    }
                    return
                }
            }
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            startActivityForResult(intent, 104)
        } catch (e: Exception) {
            // The gallery branch shows the same toast text as the camera branch.
            showToast("请设置访问相机的权限！")
        }
    }

    private fun handleCaptureResult(data: Intent?,type: Int) {
        // With no extras the full image at cameraImagePath is used; with extras, a "data" Bitmap
        // is preferred and the file is the fallback when it is absent or not a Bitmap.
        if (data == null || data.extras == null) {
            addImage(type, BitmapUtils.loadBitmap(cameraImagePath))
        } else {
            val bundle = data.extras
            val bitmap = bundle?.get("data") as? Bitmap ?: BitmapUtils.loadBitmap(cameraImagePath)
            addImage(type, bitmap)
        }
    }
    //商户信息
    private fun loadMerchantInfo() {
        addDisposable(NetWorks.queryMerch(null,
            object : CommDataObserver<MerchantBean>(this, false) {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(merchantBean: MerchantBean) {
                    // Inside run, the bare licenseName and legalName resolve to merchantDetail's
                    // properties, so the labelled this is needed to write the activity's own
                    // fields.
                    merchantBean.merchantDetail.run {
                        this@EnterPriseAuthDebitCardAct.licenseName = licenseName
                        this@EnterPriseAuthDebitCardAct.legalName = legalName
                        // The shown name starts as legalName and changes only when the account
                        // type changes.
                        name.text = this@EnterPriseAuthDebitCardAct.legalName
                    }
                }
            }))
        }
    private fun addImage(type: Int, bitmap: Bitmap) {
        // Newlines are stripped from the encoded image; if the result is empty the image is
        // dropped without storing or showing it.
        val compress: String = BitmapUtils.smallBitmapToString(bitmap).replace("\n", "")
        if (StringUtils.isEmptyText(compress)) {
            return
        }
        // The type is stored as a string so that exist("3") and exist("16") in validateInput can
        // find it.
        imageContainer.add(IntoAuthNetImage(type.toString(), compress))
        when (type) {
            3 -> {
                idz.setImageBitmap(bitmap)
                // Only the bank card photo is sent to OCR.
                recognizeBankCard(compress)
            }
            16 -> {
                inopenxuke.setImageBitmap(bitmap)
            }
            else -> {
            }
        }
    }

    private fun recognizeBankCard(imgFile: String) {
        val params = HashMap<String, String>()
        params["imgFile"] = imgFile
        addDisposable(NetWorks.OCRbankcard(
            params,
            object : CommDataObserver<BankCardInfo>(this) {
                override fun onSuccess(info: BankCardInfo) {
                    // A successful OCR result overwrites whatever the user typed; an empty card
                    // number clears the field.
                    if (!StringUtils.isEmptyText(info.cardNum)) {
                        card_no.setText(info.cardNum)
                    } else {
                        card_no.setText("")
                    }
                }
            }
        ))
    }

    private fun loadAuthStatus() {
        addDisposable(NetWorks.queryStatus(null,
            object : CommDataObserver<MerchanAuth>(this) {
                override fun onSuccess(merInfo: MerchanAuth) {
                    // Grade "C" locks both radios and forces the self account type; any other
                    // grade re-enables both.
                    if (merInfo.grade == "C") {
                        open.isEnabled = false
                        self.isEnabled  = false
                        self.isChecked = true
                    }else
                {
                    open.isEnabled = true
                    self.isEnabled  = true
                }
                }
            }))
    }
    private fun validateInput(): Boolean {
       // Self requires a stored type-3 photo; open requires a type-16 photo.
       if (rgCountType.checkedRadioButtonId == R.id.self){
        if (!imageContainer.exist("3"))
          {
            showToast("请拍摄银行卡正面照片")
            return false
        }
       }else{
           if (!imageContainer.exist("16"))
           {
               showToast("请拍摄开户许可证照片")
               return false
           }
       }
       // card_no.isValid() decides on its own; no toast is shown here when it fails.
       var isRight =  card_no.isValid()
        if (!isRight){
            return  false
        }
        // The area label is set only by the region picker, so an empty label means no province and
        // city were chosen.
        if (tv_area_name.text.toString().isNullOrBlank()){
            showToast("请选择开户所在地")
            return  false
        }
        if (tv_bank_name.tag?.toString().isNullOrBlank()){
            showToast("请选择总行")
            return  false
        }
        if (tv_subbank_name.tag.toString().isNullOrBlank()){
            showToast("请选择支行")
            return  false
        }
        if (rgCountType.checkedRadioButtonId == R.id.self){
            // Only self accounts need a mobile number, and it must be exactly 11 characters after
            // trimming.
            if (iphone_no.text.toString().trim().length != 11){
                showToast("请输入11位手机号码！")
                return  false
            }
        }
        return true
    }

    private fun submitBankCard() {
        var imageList = ArrayList<IntoAuthNetImage>()
        // Only images matching the account type are sent: fileType "3" or "4" for self, "16" for
        // open.
        for (iterator in imageContainer.list){
            if (rgCountType.checkedRadioButtonId == R.id.self){
                if ((iterator.fileType == "3") || (iterator.fileType == "4")){
                    imageList.add(iterator)
                }
            }else{

                if (iterator.fileType == "16"){
                    imageList.add(iterator)
                }
            }
        }
        val params = HashMap<String, Any>()
        // "S" for self, "G" for any other checked button.
        params["accountType"] = if(rgCountType.checkedRadioButtonId == R.id.self) "S" else "G"
        // Spaces from the formatted card field are removed, e.g. "6222 0000 1111" becomes
        // "622200001111".
        params["bankAccountNo"] = Regex(" ").replace(card_no.text.toString(),"")
        params["mobile"] = iphone_no.text.toString().trim()
        params["bankBranch"] =  tv_subbank_name.text.toString()
        params["bankChannelNo"] =  tv_subbank_name.tag.toString()
        params["province"] =  merchantProvinceBank!!.areaCode
        params["city"] = merchantCityBank!!.areaCode
        params["cardType"] = "1"
        params["bankName"] =  tv_bank_name.text.toString()
        params["typeCode"] =  tv_bank_name.tag.toString()
        params["imageList"] = imageList
        addDisposable(NetWorks.addBankCard(params,
            object : CommDataObserver<AddDebit>(this) {
                override fun onSuccess(add: AddDebit) {
                    showToast("添加成功！")
                    // After a successful submit the next step opens and this screen is closed, so
                    // back does not return here.
                    openActivity(EnterPriseMerchantBaseInfoAct::class.java)
                    finish()
                }
            }))
    }

}
