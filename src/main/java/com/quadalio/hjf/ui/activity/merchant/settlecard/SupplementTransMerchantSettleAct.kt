/*
 * Runs a screen where a merchant supplies settlement card details (account type, card or
 * opening-permit photo, area, head bank, sub-bank and mobile number) and submits them to the
 * server. Each photo, whether taken, picked from the gallery or loaded from a URL, is stored in
 * imageContainer as a base64 IntoAuthNetImage keyed by file type "3" or "16". Choices made in
 * other activities come back through onActivityResult by request code and are kept in the
 * TextViews' text and tag and in the two Area fields. The click listeners set imageType before the
 * photo dialog opens, and onActivityResult reads it later to decide which slot the photo fills.
 * Submitting calls validateInput first, then uploadImages, and only after a successful upload does
 * submitSupplementInfo send the form with the server's image list.
 */
package com.quadalio.hjf.ui.activity.merchant.settlecard

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import com.quadalio.hjf.R
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.Area
import com.quadalio.hjf.common.bean.BankCardInfo
import com.quadalio.hjf.common.bean.BankType
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.ImageLIstBean
import com.quadalio.hjf.common.bean.ImageMerchantOpenContainer
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.MerchanAuth
import com.quadalio.hjf.common.bean.QueryBankCard
import com.quadalio.hjf.common.bean.SupplementBankCard
import com.quadalio.hjf.common.bean.UploadImageR
import com.quadalio.hjf.threelib.retrofit.CommDataNoEncryptObserver
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerSplitAutoActivity
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.activity.merchant.debitcard.DebitCardManageAct
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedSubBankActivity
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedTypeBankActivity
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class SupplementTransMerchantSettleAct : BaseActivity() {
    /**
     * Created on first use; it checks which camera or storage permissions are denied, and
     * onRequestPermissionsResult passes results back through it.
     */
    private val permissionHelper: PermissionHelper by lazy { PermissionHelper(this) }
    /**
     * Holds the base64 photos keyed by file type. onCreate and onDestroy both clear it,
     * validateInput checks it with exist, and uploadImages filters its list.
     */
    private val imageContainer: ImageMerchantOpenContainer by lazy { ImageMerchantOpenContainer() }
    /**
     * Filled from the "args" extra in onCreate and sent as chlMerchantNo by loadSupplementCard and
     * submitSupplementInfo.
     */
    private var merchantNo: String = ""
    /**
     * Only submitSupplementInfo reads this field; uploadImages and loadSupplementCard pass the
     * literal "1007" themselves.
     */
    private var channelCode: String = "1007"
    /**
     * Replaced by loadMerchantGrade; the value "C" disables both account-type radio buttons.
     */
    var merchantGrade: String = "1"
    /**
     * Photo slot for the next camera or gallery result: 3 from IdCardPhotoClickListener, 16 from
     * OpeningPermitClickListener. onActivityResult passes it to addCapturedImage as the request
     * code. Left at 0, a photo is stored under "0" with no preview, and uploadImages never selects
     * it.
     */
    var imageType = 0
    /**
     * Set by openCamera and read by handleCaptureResult when the camera result carries no inline
     * bitmap.
     */
    private var photoPath = ""

    /**
     * Set together by result 110 (area picker) or 100 (debit card). SubBankSelectClickListener
     * refuses to open while either is null, and submitSupplementInfo dereferences both with !!.
     */
    private var merchantProvinceBank: Area? = null
    private var merchantCityBank: Area? = null
    /**
     * Replaced with the server's imageJsonList when uploadImages succeeds, then sent as imageList
     * by submitSupplementInfo.
     */
    var uploadedImages = mutableListOf<UploadImageR>()


    /**
     * Debounced opener of SelectedTypeBankActivity under request code 113; onActivityResult tells
     * its result from the sub-bank picker's by the "type" extra "1".
     */
    class BankSelectClickListener(
        private val targetView: View,
        private val interval: Long,
        private val activity: SupplementTransMerchantSettleAct
    ) : View.OnClickListener {
        // Debounce: the view's tag holds the time of the last accepted click. With the last click
        // at 10,000 ms and a new one at 10,500 ms, the gap of 500 is not above the 800 ms
        // interval, so the click is ignored. Checkable views bypass the check.
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = targetView.getViewTagLong()
            if (currentTime - lastClickTime > interval || targetView is Checkable) {
                // The timestamp is stored before the action runs, so repeated taps inside the
                // interval are dropped even while the new activity is still starting.
                targetView.setViewTagLong(currentTime)
                (targetView as LinearLayout).apply {
                    activity.startActivityForResult(
                        Intent(activity, SelectedTypeBankActivity::class.java),
                        113
                    )
                }
            }
        }
    }

    /**
     * Opens SelectedSubBankActivity only once a province, a city and a head bank have been chosen,
     * and passes the head bank's typeCode and both Area objects. It shares request code 113 with
     * the head-bank picker, and its result carries "type" "2".
     */
    class SubBankSelectClickListener(
        private val targetView: View,
        private val interval: Long,
        private val activity: SupplementTransMerchantSettleAct
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = targetView.getViewTagLong()

            if (currentTime - lastClickTime > interval || targetView is Checkable) {
                targetView.setViewTagLong(currentTime)
                (targetView as LinearLayout).apply {
                    // A missing area shows a toast and returns from onClick itself, because apply
                    // is inline, so the head-bank check never runs.
                    if (activity.merchantProvinceBank == null || activity.merchantCityBank == null
                    ) {
                        activity.showToast("请先选择省市区")
                        return
                    }
                    // The tv_bank_name tag holds the typeCode written by result 113 type "1" or by
                    // result 100; a null or empty tag means no head bank has been chosen.
                    if (!StringUtils.isEmpty(
                            activity.findViewById<TextView>(R.id.tv_bank_name).tag?.toString()
                        )
                    ) {
                        val intent = Intent(activity, SelectedSubBankActivity::class.java)
                        Bundle().apply {
                            putString(
                                "typeCode",
                                activity.findViewById<TextView>(R.id.tv_bank_name).tag.toString()
                            )
                            // The !! holds because the null check above already returned when
                            // either area was missing.
                            putSerializable("merchantCityBank", activity.merchantCityBank!!)
                            putSerializable("merchantProvinceBank", activity.merchantProvinceBank!!)
                            intent.putExtras(this)
                        }
                        activity.startActivityForResult(intent, 113)
                    } else {
                        activity.showToast("请先选择开户行总行")
                    }
                }
            }
        }
    }

    /**
     * Sets imageType to 3 and shows the shared camera-or-gallery dialog. The chosen photo then
     * lands in the idz slot, which validateInput requires for the self account type.
     */
    class IdCardPhotoClickListener(
        private val targetView: View,
        private val interval: Long,
        private val activity: SupplementTransMerchantSettleAct,
        private val dialog: BottomRecyclerDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = targetView.getViewTagLong()

            if (currentTime - lastClickTime > interval || targetView is Checkable) {
                targetView.setViewTagLong(currentTime)
                (targetView as ImageView).apply {
                    // This must be set before the dialog opens, because onActivityResult reads
                    // imageType only when the photo result arrives.
                    activity.imageType = 3
                    dialog.show(activity.supportFragmentManager, "")
                }
            }
        }
    }

    /**
     * Same flow as the idz listener, but with imageType 16, which fills the inopenxuke slot
     * required for the open account type.
     */
    class OpeningPermitClickListener(
        private val targetView: View,
        private val interval: Long,
        private val activity: SupplementTransMerchantSettleAct,
        private val dialog: BottomRecyclerDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = targetView.getViewTagLong()

            if (currentTime - lastClickTime > interval || targetView is Checkable) {
                targetView.setViewTagLong(currentTime)
                (targetView as ImageView).apply {
                    activity.imageType = 16
                    dialog.show(activity.supportFragmentManager, "")
                }
            }
        }
    }

    /**
     * Runs validateInput and, if it passes, starts uploadImages. When validation fails,
     * validateInput has already shown its specific message, and this listener shows a further
     * general toast after it.
     */
    class SubmitClickListener(
        private val targetView: View,
        private val interval: Long,
        private val activity: SupplementTransMerchantSettleAct
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = targetView.getViewTagLong()
            if (currentTime - lastClickTime > interval || targetView is Checkable) {
                targetView.setViewTagLong(currentTime)
                (targetView as Button).apply {
                    if (activity.validateInput()) {
                        // The upload runs first; the form itself is submitted only from
                        // uploadImages' onComplete after a successful upload.
                        activity.uploadImages()
                    } else {
                        activity.showToast("请选择结算信息")
                    }
                }
            }
        }
    }

    /**
     * Opens DebitCardManageAct in selection mode under request code 100; that result fills the
     * whole form from an existing card.
     */
    class DebitCardClickListener(
        private val targetView: View,
        private val interval: Long,
        private val activity: SupplementTransMerchantSettleAct
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = targetView.getViewTagLong()
            if (currentTime - lastClickTime > interval || targetView is Checkable) {
                targetView.setViewTagLong(currentTime)
                (targetView as TextView).apply {
                    activity.startActivityForResult(
                        Intent(activity, DebitCardManageAct::class.java).putExtra("isSelected", true),
                        100
                    )
                }
            }
        }
    }

    /**
     * Opens the area picker under request code 110; its result sets both Area fields and clears
     * the sub-bank.
     */
    class AreaSelectClickListener(
        private val targetView: View,
        private val interval: Long,
        private val activity: SupplementTransMerchantSettleAct
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = targetView.getViewTagLong()
            if (currentTime - lastClickTime > interval || targetView is Checkable) {
                targetView.setViewTagLong(currentTime)
                (targetView as LinearLayout).apply {
                    activity.startActivityForResult(
                        Intent(activity, RecyclerSplitAutoActivity::class.java).putExtra(
                            "class_name",
                            "省市选择"
                        ),
                        110
                    )
                }
            }
        }
    }

    /**
     * Builds the submit request from the form's text and tags plus uploadedImages. It assumes
     * validateInput has passed, because the sub-bank tag, the head-bank tag and both Area fields
     * are dereferenced without checks.
     */
    private fun submitSupplementInfo() {
        val request = HashMap<String, Any>()
        request.apply {
            put("chlMerchantNo", merchantNo)
            put("channelCode", channelCode)
            // The account number is sent untrimmed, while the mobile number drops leading and
            // trailing characters at or below a space, matching the length check in validateInput.
            put("bankAccountNo", findViewById<EditText>(R.id.tv_SettleInfo).text.toString())
            put("mobile", findViewById<EditText>(R.id.iphone_no).text.toString().trim { it <= ' ' })
            put("bankBranch", findViewById<TextView>(R.id.tv_subbank_name).text.toString())
            // The text is the sub-bank's display name and the tag is its channel number, both
            // written by results 113 type "2" or 100.
            put("bankChannelNo", findViewById<TextView>(R.id.tv_subbank_name).tag.toString())
            put("province", merchantProvinceBank!!.areaCode)
            put("city", merchantCityBank!!.areaCode)
            put("cardType", "1")
            put("bankName", findViewById<TextView>(R.id.tv_bank_name).text.toString())
            put("typeCode", findViewById<TextView>(R.id.tv_bank_name).tag.toString())
            // "S" when self is checked, otherwise "G", which includes the case where no button is
            // checked. Result 100 reads the same "G" value back from a saved card.
            put(
                "accountType",
                if (findViewById<RadioGroup>(R.id.rgCountType).checkedRadioButtonId == R.id.self) {
                    "S"
                } else {
                    "G"
                }
            )
            // This is the server-returned list from uploadImages, not the raw base64 photos.
            put("imageList", uploadedImages)
        }
        // Only onSuccess is overridden here: it shows a toast, reports RESULT_OK to the caller and
        // closes the screen.
        addDisposable(NetWorks.supplementCard(request, object : CommDataObserver<CommonData>(this) {
            override fun onSuccess(comm: CommonData) {
                showToast("修改成功")
                setResult(RESULT_OK)
                finish()
            }

        })
        )
    }

    /**
     * The when returns the first failing rule in the order written, and an empty string means
     * every rule passed. For example, with self checked, no "3" photo and an empty card number,
     * only the photo message is shown.
     */
    private fun validateInput(): Boolean {
        val error = when {
            findViewById<RadioGroup>(R.id.rgCountType).checkedRadioButtonId == R.id.self && !imageContainer.exist(
                "3"
            ) -> "请拍摄银行卡正面照片"

            // If neither radio button is checked, both photo rules are skipped.
            findViewById<RadioGroup>(R.id.rgCountType).checkedRadioButtonId == R.id.open && !imageContainer.exist(
                "16"
            ) -> "请拍摄开户许可证照片"

            findViewById<EditText>(R.id.tv_SettleInfo).text.toString().isBlank() -> "请输入银行卡号"
            findViewById<TextView>(R.id.tv_area_name).text.toString().isBlank() -> "请选择开户所在地"
            findViewById<TextView>(R.id.tv_bank_name).tag?.toString().isNullOrBlank() -> "请选择总行"
            findViewById<TextView>(R.id.tv_subbank_name).tag?.toString().isNullOrBlank() -> "请选择支行"
            // The trimmed mobile number must be exactly 11 characters long, so a 10-digit entry
            // fails here.
            findViewById<EditText>(R.id.iphone_no).text.toString().trim { it <= ' ' }.length != 11 -> "请输入11位手机号码"
            else -> ""
        }

        if (error.isNotBlank()) {
            showToast(error)
            return false
        }
        return true
    }

    /**
     * Glide target for photos loaded from a URL. When shouldSave is set, the bitmap is
     * base64-encoded into imageContainer under imgType, so a saved card's photo satisfies
     * validateInput and is uploaded as if it had just been captured. The bitmap is shown in the
     * ImageView in both cases.
     */
    private class GlideBitmapTarget(
        private val shouldSave: Boolean,
        private val activity: SupplementTransMerchantSettleAct,
        private val imgType: String,
        private val imageView: ImageView
    ) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            if (shouldSave) {
                activity.imageContainer.add(
                    IntoAuthNetImage(
                        imgType,
                        BitmapUtils.smallBitmapToString(resource).replace("\n", "")
                    )
                )
            }
            imageView.setImageBitmap(resource)
        }
    }

    /**
     * requestCode here is imageType (3 or 16), not the activity request code 103.
     */
    private fun handleCaptureResult(data: Intent?, requestCode: Int) {
        // Without a "data" bitmap extra, the photo is read from the file whose path startCapture
        // returned. Otherwise the bitmap comes from the "data" extra.
        val captureImage = if (data?.extras?.get("data") !is Bitmap) {
            BitmapUtils.loadBitmap(photoPath)
        } else {
            data.extras!!["data"] as Bitmap
        }
        addCapturedImage(requestCode, captureImage)
    }

    /**
     * Encodes the bitmap and stores it under the photo type. An empty encoding stores nothing and
     * changes no preview. Type 16 only updates the permit preview, while type 3 also sends the
     * photo to card recognition.
     */
    private fun addCapturedImage(requestCode: Int, bitmap: Bitmap) {
        val base64Str =
            BitmapUtils.smallBitmapToString(bitmap).replace("\n", "")
        if (!StringUtils.isEmpty(base64Str)) {
            imageContainer.add(IntoAuthNetImage(requestCode.toString(), base64Str))

            when (requestCode) {
                16 -> {
                    findViewById<ImageView>(R.id.inopenxuke).setImageBitmap(bitmap)
                }

                3 -> {
                    findViewById<ImageView>(R.id.idz).setImageBitmap(bitmap)
                    // The OCR result fills the card-number field asynchronously, overwriting
                    // anything typed there.
                    recognizeBankCard(base64Str)
                }
            }
        }
    }

    /**
     * One chooser dialog is shared by both photo slots, and which slot a photo fills depends only
     * on the imageType each listener sets before showing it. Every click listener uses the same
     * 800 ms debounce.
     */
    private fun setupListeners() {
        val commonDialog = BottomRecyclerDialog.newInstance(
            arrayListOf("相机拍照", "从手机相册中选择")
        ).apply {
            // The item is matched by its label, so these strings must match the list passed to
            // newInstance.
            setItemClickListener { item ->
                when (item) {
                    "相机拍照" -> openCamera()

                    "从手机相册中选择" -> openGallery()
                }
            }
        }
        // Switching account type swaps which photo group is visible and changes the card-number
        // hint. Checking a button from code, as result 100 does, also triggers this listener.
        findViewById<RadioGroup>(R.id.rgCountType).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.open -> {
                    findViewById<EditText>(R.id.tv_SettleInfo).apply {
                        setHint("请输入银行卡号")
                        isEnabled = true
                    }
                    findViewById<Group>(R.id.publicGroup).visibility = View.VISIBLE
                    findViewById<Group>(R.id.selfGroup).visibility = View.GONE
                }

                R.id.self -> {
                    findViewById<EditText>(R.id.tv_SettleInfo).apply {
                        setHint("可图片自动识别")
                        isEnabled = true
                    }
                    findViewById<Group>(R.id.publicGroup).visibility = View.GONE
                    findViewById<Group>(R.id.selfGroup).visibility = View.VISIBLE
                }
            }
        }
        findViewById<Button>(R.id.next_step).apply {
            setOnClickListener(
                SubmitClickListener(
                    this,
                    800L,
                    this@SupplementTransMerchantSettleAct
                )
            )
        }
        findViewById<TextView>(R.id.select).apply {
            setOnClickListener(
                DebitCardClickListener(
                    this,
                    800L,
                    this@SupplementTransMerchantSettleAct
                )
            )
        }
        findViewById<LinearLayout>(R.id.rl_area_).apply {
            setOnClickListener(
                AreaSelectClickListener(
                    this,
                    800L,
                    this@SupplementTransMerchantSettleAct
                )
            )
        }
        findViewById<LinearLayout>(R.id.rl_bank).apply {
            setOnClickListener(
                BankSelectClickListener(
                    this,
                    800L,
                    this@SupplementTransMerchantSettleAct
                )
            )
        }
        findViewById<LinearLayout>(R.id.rl_subbank).apply {
            setOnClickListener(
                SubBankSelectClickListener(
                    this,
                    800L,
                    this@SupplementTransMerchantSettleAct
                )
            )
        }
        findViewById<ImageView>(R.id.idz).apply {
            setOnClickListener(
                IdCardPhotoClickListener(
                    this,
                    800L,
                    this@SupplementTransMerchantSettleAct,
                    commonDialog
                )
            )
        }
        findViewById<ImageView>(R.id.inopenxuke).apply {
            setOnClickListener(
                OpeningPermitClickListener(
                    this,
                    800L,
                    this@SupplementTransMerchantSettleAct,
                    commonDialog
                )
            )
        }

    }

    /**
     * The container is cleared before any photo can be added. The layout is set before the extras
     * are read, because the listeners and the network callbacks look views up by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageContainer.clear()
        setContentView(R.layout.activity_trans_merchant_supplementsettle)
        // The cast throws if the "args" extra is missing.
        merchantNo = intent.getStringExtra("args") as String
        // second_args is required, its value is not used here
        intent.getStringExtra("second_args") as String
        // Both queries are asynchronous, and their callbacks update views that already exist by
        // then.
        loadMerchantGrade()
        setupListeners()
        loadSupplementCard()
    }

    /**
     * 清空照片列表
     */
    override fun onDestroy() {
        super.onDestroy()
        imageContainer.clear()
    }

    /**
     * When the helper returns 2, the action matching the request code is retried: 202 reopens the
     * gallery and 203 reopens the camera. The super call always runs afterwards.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (permissionHelper.handlePermissionResult(
                this,
                requestCode,
                permissions,
                grantResults
            ) == 2
        ) {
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

    @SuppressLint("NewApi")
    private fun openCamera() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                    DialogUtils.showRightClickDialog(
                        this,
                        "提示",
                        "允许本应用访问您的照相机用于拍照",
                        "拒绝",
                        "同意",
                    ) {
                        ActivityCompat.requestPermissions(
                            this,
                            permissionHelper.cameraPermissions, 203
                        )
                    }
                    return
                }
            }
            // The returned path is kept because handleCaptureResult reads the full photo from it
            // when the result has no "data" bitmap.
            photoPath = CameraCaptureUtils.captureImage(this, 103)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }


    /**
     * Sends only the photo that matches the current account type: type "3" for self, type "16"
     * otherwise. For example, with both photos stored and open checked, only the "16" entry is
     * uploaded.
     */
    private fun uploadImages() {
        showProgress()
        val images = mutableListOf<IntoAuthNetImage>()
        // The observer captures this flag; onComplete submits the form only if onSuccess set it
        // first.
        var hasUploaded = false
        imageContainer.list.forEach {
            if (findViewById<RadioGroup>(R.id.rgCountType).checkedRadioButtonId == R.id.self) {
                if (it.fileType == "3") {
                    images.add(it)
                }
            } else {
                if (it.fileType == "16") {
                    images.add(it)
                }
            }
        }
        val request = mutableMapOf<String, Any>()
        request["imageList"] = images
        request["channelCode"] = "1007"
        addDisposable(NetWorks.uploadImages(request,
            object : CommDataNoEncryptObserver<ImageLIstBean>(this) {

                override fun onSuccess(imageType: ImageLIstBean) {
                    // Replaces any earlier list, so a second upload's response is what gets
                    // submitted.
                    uploadedImages = imageType.data.imageJsonList
                    hasUploaded = true
                }

                override fun onComplete() {
                    if (hasUploaded) {
                        submitSupplementInfo()
                    }
                }
            })
        )
    }

    /**
     * Queries the merchant status with a null parameter. A grade of "C" disables both account-type
     * buttons, and any other grade enables them.
     */
    private fun loadMerchantGrade() {
        addDisposable(NetWorks.queryStatus(null, object : CommDataObserver<MerchanAuth>(this) {
            override fun onSuccess(merInfo: MerchanAuth) {
                merchantGrade = merInfo.grade
                findViewById<RadioButton>(R.id.open).isEnabled = merchantGrade != "C"
                findViewById<RadioButton>(R.id.self).isEnabled = merchantGrade != "C"
            }

        })
        )
    }

    /**
     * Shows the currently stored account number in tv_SettleInfo2 only; the editable tv_SettleInfo
     * field is left unchanged.
     */
    private fun loadSupplementCard() {
        addDisposable(NetWorks.querySupplementCard(
            mapOf<String, String>("chlMerchantNo" to merchantNo, "channelCode" to "1007"),
            object : CommDataObserver<SupplementBankCard>(this) {
                override fun onSuccess(bankcard: SupplementBankCard) {
                    findViewById<TextView>(R.id.tv_SettleInfo2).text = bankcard.bankAccountNo
                }
            })
        )
    }

    /**
     * Sends the base64 card photo for recognition. A non-empty card number fills the input field,
     * and an empty one clears it, so a failed recognition does not leave an old number in place.
     */
    private fun recognizeBankCard(data: String) {
        addDisposable(NetWorks.OCRbankcard(
            HashMap<String, String>().apply {
                put("imgFile", data)
            },
            object : CommDataObserver<BankCardInfo>(this) {
                override fun onSuccess(info: BankCardInfo) {
                    if (!StringUtils.isEmpty(info.cardNum)) {
                        findViewById<EditText>(R.id.tv_SettleInfo).setText(info.cardNum)
                    } else {
                        findViewById<EditText>(R.id.tv_SettleInfo).setText("")
                    }
                }
            })
        )
    }

    /**
     * 加载图片
     */
    fun loadImageInto(iv: ImageView, imgUrl: String, imgType: String, shouldSave: Boolean) {
        // Loads the image as a Bitmap so GlideBitmapTarget can both encode it and display it.
        Glide.with(this).asBitmap().load(imgUrl)
            .into(GlideBitmapTarget(shouldSave, this, imgType, iv))
    }

    /**
     * Mirrors openCamera, but for storage permissions under code 202. Once permitted, it opens an
     * image picker whose result returns under code 104.
     */
    fun openGallery() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                    DialogUtils.showRightClickDialog(
                        this,
                        "提示",
                        "允许本应用访问您的相册用于上传图片",
                        "拒绝",
                        "同意",
                    ) {
                        ActivityCompat.requestPermissions(
                            this,
                            permissionHelper.storagePermissions, 202
                        )
                    }
                    return
                }
            }
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            startActivityForResult(intent, 104)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    /**
     * Results that are not RESULT_OK are ignored. Otherwise the request code chooses the branch:
     * 100 debit card, 113 bank pickers, 110 area, 103 camera, 104 gallery.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            100 -> {
                // Fills the whole form from a saved card. For a "G" card, checking the open button
                // swaps the visible groups, and the permit photo is loaded under "16" with
                // shouldSave true; for any other card the self button and the card photo "3" are
                // used instead.
                var debitCard = data?.extras?.get("debitCard") as QueryBankCard
                findViewById<EditText>(R.id.tv_SettleInfo).setText(debitCard.bankAccountNo)
                if (debitCard.accountType == "G") {
                    findViewById<RadioButton>(R.id.open).isChecked = true
                    loadImageInto(
                        findViewById<ImageView>(R.id.inopenxuke),
                        debitCard.accountOpeningPermitUrl,
                        "16",
                        true
                    )
                } else {
                    findViewById<RadioButton>(R.id.self).isChecked = true
                    loadImageInto(
                        findViewById<ImageView>(R.id.idz),
                        debitCard.imageUrl,
                        "3",
                        true
                    )
                }
                // The Area objects are built from the card's fields so that
                // SubBankSelectClickListener and submitSupplementInfo can use them as if they came
                // from the area picker.
                merchantProvinceBank = Area().apply {
                    areaName = debitCard.provinceName
                    areaCode = debitCard.province
                }
                merchantCityBank = Area().apply {
                    areaName = debitCard.cityName
                    areaCode = debitCard.city
                }
                findViewById<TextView>(R.id.tv_area_name).apply {
                    setText(merchantProvinceBank!!.areaName + merchantCityBank!!.areaName)
                }
                findViewById<TextView>(R.id.tv_bank_name).apply {
                    text = debitCard.bankName
                    tag = debitCard.typeCode
                }
                findViewById<TextView>(R.id.tv_subbank_name).apply {
                    text =
                        debitCard.bankBranch
                    tag =
                        debitCard.bankChannelNo
                }
                findViewById<EditText>(R.id.iphone_no).setText(debitCard.mobile)
            }

            // Both bank pickers return under 113 and are told apart by "type". Choosing a new head
            // bank clears the sub-bank text and tag, because a sub-bank belongs to one head bank
            // and validateInput then asks for it again.
            113 -> {
                when (data!!.extras?.getString("type")) {
                    "1" -> {
                        val tb = data!!.extras!!.get("selectedBankType") as BankType
                        findViewById<TextView>(R.id.tv_bank_name).apply {
                            text = tb.typeName
                            tag = tb.typeCode
                        }
                        findViewById<TextView>(R.id.tv_subbank_name).apply {
                            text = ""
                            tag = ""
                        }
                    }

                    "2" -> {
                        val tb = data!!.extras!!.get("selectedSubBank") as BankType
                        findViewById<TextView>(R.id.tv_subbank_name).apply {
                            text = tb.bankName
                            tag = tb.bankChannelNo
                        }
                    }
                }
            }

            // A new area replaces both Area fields and clears the sub-bank, since sub-banks are
            // listed per city; the head bank is kept.
            110 -> {
                data!!.extras!!.apply {
                    merchantProvinceBank = getSerializable("selectedProvince") as Area
                    merchantCityBank = getSerializable("selectedCity") as Area
                    findViewById<TextView>(R.id.tv_area_name).apply {
                        setText(merchantProvinceBank!!.areaName + merchantCityBank!!.areaName)
                    }
                    findViewById<TextView>(R.id.tv_subbank_name).apply {
                        text = ""
                        tag = ""
                    }
                }
            }

            // imageType decides which slot the camera photo fills.
            103 -> {
                // 处理相机拍照结果
                handleCaptureResult(data, imageType)
            }

            // The picked URI is resolved to a file path, and the bitmap is loaded from that path.
            104 -> {
                // 处理相册选择结果
                addCapturedImage(
                    imageType,
                    BitmapUtils.loadBitmap(UriUtils.getPath(this, data?.data))
                )
            }
        }
    }
}
