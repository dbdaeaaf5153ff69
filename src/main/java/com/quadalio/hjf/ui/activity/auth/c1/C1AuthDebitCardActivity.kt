/*
 * Collects a merchant's settlement bank card details for authentication and submits them with
 * photographed images. Pickers for region, head bank and sub-branch return through
 * onActivityResult, which fills lateinit Area fields and view tags that next() later reads as
 * codes. Photos from camera or gallery go to addImage, which stores them as base64 in
 * mImageContainer; the card-front image is also sent for OCR to fill the card number.
 * currentImageType must be set before a photo is taken, because the result handler uses it to pick
 * the slot. Sub-branch selection requires region and head bank to be chosen first, and submission
 * runs only after check() passes.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Checkable

import androidx.core.app.ActivityCompat

import com.code.haijiefu.R
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AddDebit
import com.quadalio.hjf.common.bean.Area
import com.quadalio.hjf.common.bean.BankCardInfo
import com.quadalio.hjf.common.bean.BankType
import com.quadalio.hjf.common.bean.ImageMerchantOpenContainer
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.MerchantBean
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.MainActivity
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerSplitAutoActivity
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedSubBankActivity
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedTypeBankActivity
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import kotlinx.android.synthetic.main.activity_c1_auth_debitcard.*

class C1AuthDebitCardActivity : BaseActivity() {
    private val permissionHelper: PermissionHelper by lazy { PermissionHelper(this) }
    // Set only by the region picker result (request 110), together with tv_area_name, so check()
    // requiring that text indirectly guarantees these are initialized before next() reads
    // areaCode.
    private lateinit var merchantProvinceBank: Area
    private lateinit var merchantCityBank: Area

    // Runs in onCreate and onDestroy, so each screen instance starts with no stored images.
    private fun clearImages() {
        mImageContainer.clear()
    }

    // Ignores repeated clicks within 800 ms; checkable views always pass.
    private inline fun <T : View> T.onClick(crossinline block: (T) -> Unit) {
        val target = this
        target.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                // getViewTagLong holds the last accepted click time in the view's tag. For
                // example, after a click at 1000 ms, a click at 1500 ms is dropped (500 ≤ 800) and
                // one at 1900 ms is accepted.
                if (currentTimeMillis - getViewTagLong(target) > 800L || target is Checkable) {
                    setViewTagLong(target, currentTimeMillis)
                    block(target)
                }
            }
        })
    }

    private fun addListener() = run {
        val attrs = ArrayList<String>()
        attrs.add("相机拍照")
        attrs.add("从手机相册中选择")
        // One dialog serves both image slots. The chosen label is compared with the same literals
        // to route to camera or gallery, so the two strings must stay identical.
        val bottomRecyclerDialog = BottomRecyclerDialog.newInstance(attrs)
        bottomRecyclerDialog.setItemClickListener {
            if (it == "相机拍照") {
                openCamera()
            } else if (it == "从手机相册中选择") {
                openGallery()
            }
        }
        loadMerchantInfo()
        top_view.setOnclick { onBackPressed() }
        // Request 110 opens the province/city picker. Its result sets both Area fields and resets
        // the sub-branch.
        rl_area_.onClick {
            startActivityForResult(Intent(this, RecyclerSplitAutoActivity::class.java).putExtra("class_name", "省市选择"), 110)
        }
        // Request 113 is shared by the head-bank and sub-branch pickers. onActivityResult tells
        // them apart by the "type" extra.
        rl_bank.onClick {
            startActivityForResult(Intent(this, SelectedTypeBankActivity::class.java), 113)
        }
        card_no.isEnabled = true
        // "open" shows the public group and publicAccountName. "self" shows the self group and
        // legalName, with a hint that the number can be filled from the card photo.
        rgCountType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.open -> {
                    card_no.hint = "请输入银行卡号"
                    card_no.isEnabled = true
                    name.text = publicAccountName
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
        // Sub-branch lookup needs both areas and the head bank typeCode, which are checked in that
        // order, with a toast and early return on the first missing one.
        rl_subbank.onClick {
            if (!this::merchantProvinceBank.isInitialized) {
                showToast("请先选择省市区")
                return@onClick
            }
            if (!this::merchantCityBank.isInitialized) {
                showToast("请先选择省市区")
                return@onClick
            }
            if (StringUtils.isNullOrEmpty(tv_bank_name.tag.toString())) {
                showToast("请先选择开户行总行")
                return@onClick
            }
            // Passes the head-bank typeCode and both Area objects to the sub-branch picker. Its
            // answer comes back under request 113 with type "2".
            val builder = Intent(this, SelectedSubBankActivity::class.java)
            builder.putExtras(Bundle().apply {
                putString("typeCode", tv_bank_name.tag.toString())
                putSerializable("merchantCityBank", merchantCityBank)
                putSerializable("merchantProvinceBank", merchantProvinceBank)
            })
            startActivityForResult(builder, 113)
        }
        next_step.onClick {
            if (check())
                next()
        }
        // Type 3 is the card-front slot. It equals REQUEST_OCR_BANK, so this image triggers OCR,
        // and it is the key check() requires.
        idz.onClick {
            currentImageType = 3
            bottomRecyclerDialog.show(supportFragmentManager, "")
        }
        inopenxuke.onClick {
            currentImageType = 16
            bottomRecyclerDialog.show(supportFragmentManager, "")
        }
    }

    // Rules are tested in order and only the first failure's message is kept. For example, with no
    // card photo the photo message is shown even if every other field is empty. The phone must be
    // exactly 11 characters after trimming, and card_no.isValid() must also hold.
    private fun check(): Boolean {
        var error = ""
        if (!mImageContainer.exist("3")) {
            error = "请拍摄银行卡正面照片"
        } else if (tv_area_name.text.toString().isBlank()) {
            error = "请选择开户所在地"
        } else if (tv_bank_name.tag.toString().isBlank()) {
            error = "请选择总行"
        } else if (tv_subbank_name.tag.toString().isBlank()) {
            error = "请选择支行"
        } else if (iphone_no.text.toString().trim { it <= ' ' }.length != 11) {
            error = "请输入11位手机号码"
        }
        if (card_no.isValid() && error.isBlank()) {
            return true
        }
        showToast(error)
        return false
    }

    @SuppressLint("NewApi")
    private fun openCamera() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //验证是否许可权限
                if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                    val activity = this
                    DialogUtils.showRightClickDialog(
                        this, "提示", "允许本应用访问您的照相机用于拍照", "拒绝", "同意"
                    ) {
                        ActivityCompat.requestPermissions(
                            activity, permissionHelper.cameraPermissions, 203
                        )
                    }
                    return
                }
            }
            // The returned path is kept so handleCaptureResult can load the full image when the
            // result carries no "data" bitmap.
            mTempImagePath = CameraCaptureUtils.captureImage(this, REQUEST_TAKE_PHOTO)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    fun openGallery() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //验证是否许可权限
                if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                    val activity = this
                    DialogUtils.showRightClickDialog(
                        this, "提示", "允许本应用访问您的相册用于上传图片", "拒绝", "同意"
                    ) {
                        ActivityCompat.requestPermissions(
                            activity,
                            permissionHelper.storagePermissions,
                            202
                        )
                    }
                    return
                }
            }
            // Picks any image type. The chosen Uri is handled under REQUEST_OPEN_GALLERY.
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            startActivityForResult(intent, REQUEST_OPEN_GALLERY)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    // Written by the image click handlers before the chooser opens, and read when the camera or
    // gallery result arrives to decide which slot the image fills.
    var currentImageType: Int = 0
    private var mTempImagePath: String = ""

    // Fetches the merchant record only to get legalName. It fills the name view and is reused when
    // the "self" account type is selected.
    private fun loadMerchantInfo() = run {
        val disposable = NetWorks.queryMerch(
            null, object : CommDataObserver<MerchantBean>(this, false) {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(merchantBean: MerchantBean) {
                    val merchantDetail = merchantBean.merchantDetail
                    legalName = merchantDetail.legalName
                    name.text = legalName
                }
            }
        )
        addDisposable(disposable)
    }

    private fun next() {
        val map = HashMap<String, Any>()
        // "S" for the self account, "G" for any other checked button.
        val jiesuanleixing = if (rgCountType.checkedRadioButtonId == R.id.self) "S" else "G"
        map["accountType"] = jiesuanleixing
        // Spaces are removed, so "1234 5678" is sent as "12345678".
        map["bankAccountNo"] = card_no.text.toString().replace(" ", "")
        map["mobile"] = iphone_no.text.toString().trim { it <= ' ' }
        map["bankBranch"] = tv_subbank_name.text.toString()
        // The sub-branch tag holds bankChannelNo and the head-bank tag holds typeCode, both set in
        // onActivityResult.
        map["bankChannelNo"] = tv_subbank_name.tag.toString()
        map["province"] = merchantProvinceBank.areaCode
        map["city"] = merchantCityBank.areaCode
        map["cardType"] = "1"
        map["bankName"] = tv_bank_name.text.toString()
        map["typeCode"] = tv_bank_name.tag.toString()

        // Sends every stored image, each tagged with its type as a string.
        map["imageList"] = mImageContainer.list
        val disposable = NetWorks.addBankCard(
            map, object : CommDataObserver<AddDebit>(this) {
                override fun onSuccess(t: AddDebit) {
                    showToast("添加成功！")
                    // On success the flow moves to the base-info screen and this screen is closed.
                    openActivity(C1MerchantBaseInfoAct::class.java)
                    finish()
                }
            }
        )
        addDisposable(disposable)
    }


    // The requestCode argument carries currentImageType, not an activity request code.
    private fun handleCaptureResult(intent: Intent?, requestCode: Int) {
        // When the intent has a "data" thumbnail, it is used. Otherwise the image is read
        // back from the path stored by openCamera().
        val thumbnail = if (intent != null && intent.extras != null) {
            intent.extras?.get("data") as? Bitmap ?: BitmapUtils.loadBitmap(mTempImagePath)
        } else {
            BitmapUtils.loadBitmap(mTempImagePath)
        }
        addImage(requestCode, thumbnail)
    }

    // Stores base64 images keyed by type string. check() queries it with "3".
    private val mImageContainer: ImageMerchantOpenContainer by lazy { ImageMerchantOpenContainer() }

    private fun addImage(
        type: Int,
        bitmap: Bitmap
    ) {
        // Newlines are stripped so the base64 is a single line in the request. An empty result is
        // dropped without storing or displaying anything.
        val base64 = BitmapUtils.compressToBase64(bitmap)
            .replace("\n", "")
        if (StringUtils.isNullOrEmpty(base64)) {
            return
        }
        mImageContainer.add(IntoAuthNetImage(type.toString(), base64))
        when (type) {
            // Only the card-front image triggers OCR. Type 16 is just displayed.
            REQUEST_OCR_BANK -> {
                idz.setImageBitmap(bitmap)
                recognizeBankCard(base64)
            }
            16 -> inopenxuke.setImageBitmap(bitmap)
        }
    }

    // Sends the image as "imgFile". A non-empty cardNum overwrites card_no, and an empty one
    // clears it, replacing anything already typed.
    private fun recognizeBankCard(imageBase64: String) {
        val map = HashMap<String, String>()
        map["imgFile"] = imageBase64
        val disposable = NetWorks.OCRbankcard(map, object : CommDataObserver<BankCardInfo>(this) {
            override fun onSuccess(bankCardInfo: BankCardInfo) {
                if (!StringUtils.isNullOrEmpty(bankCardInfo.cardNum)) {
                    card_no.setText(bankCardInfo.cardNum)
                } else {
                    card_no.setText("")
                }
            }
        })
        addDisposable(disposable)
    }

    // Filled by loadMerchantInfo and shown in name for the self account type.
    var legalName: String = ""
    // Shown in name when the open account type is chosen.
    private var publicAccountName: String = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled or failed results are ignored, so previous selections stay unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_TAKE_PHOTO -> handleCaptureResult(intent, currentImageType)
                REQUEST_OPEN_GALLERY -> {
                    val uri = intent?.data
                    // Converts the picked Uri to a file path before loading the bitmap into the
                    // current slot.
                    val pathFromUri = UriUtils.getPath(this, uri)
                    val bitmap = BitmapUtils.loadBitmap(pathFromUri)
                    addImage(currentImageType, bitmap)
                }
                110 -> {
                    val extras = intent!!.extras
                    merchantProvinceBank =
                        extras!!.getSerializable("selectedProvince") as Area
                    merchantCityBank =
                        extras.getSerializable("selectedCity") as Area
                    // The displayed text is the province name followed directly by the city name.
                    // The sub-branch is reset because it was chosen for the previous region.
                    tv_area_name.text = merchantProvinceBank.areaName + merchantCityBank.areaName
                    tv_subbank_name.text = ""
                    tv_subbank_name.tag = ""
                }
                113 -> {
                    val extras = intent!!.extras
                    // Type "1" is a head-bank choice, which also resets the sub-branch. Type "2"
                    // is a sub-branch choice, which keeps the head bank.
                    if (extras?.getString("type") == "1") {
                        val selectedBankType = extras!!["selectedBankType"] as BankType
                        tv_bank_name.text = selectedBankType.typeName
                        tv_bank_name.tag = selectedBankType.typeCode
                        tv_subbank_name.text = ""
                        tv_subbank_name.tag = ""
                    } else if (extras?.getString("type") == "2") {
                        val typeName = extras!!["selectedSubBank"] as BankType
                        tv_subbank_name.text = typeName.bankName
                        tv_subbank_name.tag = typeName.bankChannelNo
                    }
                }
            }
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val result = permissionHelper.handlePermissionResult(
            this, requestCode, permissions,
            grantResults
        )
        // Only when the helper returns 2 is the interrupted action retried, chosen by the request
        // code used when asking.
        if (result == 2) {
            when (requestCode) {
                202 -> {
                    openGallery()
                }
                203 -> {
                    openCamera()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // Confirming leaves authentication for MainActivity and closes this screen. Cancelling keeps
    // the user here.
    fun showBackDialog() {
        DialogUtils.showRightClickDialog(this, "温馨提示", getString(R.string.auth_back_tips), "取消", "确定") {
            openActivity(MainActivity::class.java)
            finish()
        }
    }

    override fun onBackPressed() {
        showBackDialog()
    }

    // Both down and up of the back key are consumed, and onBackPressed runs only on up, so the
    // dialog appears once per press.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action === KeyEvent.ACTION_UP) {
                onBackPressed()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    companion object {
        private val REQUEST_TAKE_PHOTO: Int = 103
        private val REQUEST_OPEN_GALLERY: Int = 104
        /**
         * Matches the card-front image type 3 used by the idz click handler and check().
         */
        private val REQUEST_OCR_BANK: Int = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before addListener, because it references the synthetic views.
        setContentView(R.layout.activity_c1_auth_debitcard)
        clearImages()
        addListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        clearImages()
    }

}
