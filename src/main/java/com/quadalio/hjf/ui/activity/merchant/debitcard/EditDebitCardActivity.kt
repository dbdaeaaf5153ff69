/*
 * Lets the user edit a saved debit card, passed in as the "debitCard" extra. onCreate fills the
 * form from that card, preloads its stored photo into imageContainer and wires the click
 * listeners. The area, bank and branch pickers return through onActivityResult (codes 110 and
 * 113), which writes names into the text views and codes into their tags; submitEditCard later
 * reads those tags. The photo listeners store an image slot (3 or 16) in the requestCode field
 * before the camera (103) or album (104) result is encoded under that slot. Submitting validates
 * the form first, then posts the map with NetWorks.editBankCard and closes the screen on success.
 */
package com.quadalio.hjf.ui.activity.merchant.debitcard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.RadioGroup
import androidx.core.app.ActivityCompat
import com.code.haijiefu.R
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.CameraCaptureUtils as CaptureUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.core.util.ClickTimeUtils
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AddDebit
import com.quadalio.hjf.common.bean.Area
import com.quadalio.hjf.common.bean.BankType
import com.quadalio.hjf.common.bean.ImageMerchantOpenContainer
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.QueryBankCard
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerSplitAutoActivity
import com.quadalio.hjf.ui.activity.common.scan.ImagePathUtils
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedSubBankActivity
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedTypeBankActivity
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.android.synthetic.main.activity_change_debitcard.*
import java.util.HashMap

class EditDebitCardActivity : BaseActivity() {

    /**
     * Seeded from the card in onCreate and replaced by a 110 picker result. submitEditCard
     * dereferences both with !!, so nothing may set them back to null.
     */
    private var selectedCity: Area? = null
    private var selectedProvince: Area? = null
    /**
     * Image slot ("3" or "16") that the next camera or album result fills, not an activity request
     * code. onActivityResult passes it instead of its own requestCode parameter.
     */
    private var requestCode: Int = 0

    private val permissionHelper: PermissionHelper by lazy { PermissionHelper(this) }
    /**
     * Holds the encoded photos keyed by slot string. validateForm checks it, submitEditCard sends
     * its list, and onDestroy clears it.
     */
    private val imageContainer: ImageMerchantOpenContainer by lazy { ImageMerchantOpenContainer() }
    /**
     * The non-null cast throws if the activity is started without a "debitCard" extra.
     */
    val debitCard: QueryBankCard by lazy { intent.getSerializableExtra("debitCard") as QueryBankCard }
    /**
     * Runs only after validateForm returns true, so the branch and bank tags hold codes and both
     * areas are set.
     */
    private fun submitEditCard() {
        val params = HashMap<String, Any>()
        params["id"] = debitCard.id

        // The radio buttons are disabled in onCreate, so this follows the loaded card's
        // accountType: "S" when self is checked, otherwise "G".
        var countType = "S"
        val viewById = findViewById<RadioGroup>(R.id.rgCountType)
        if (viewById.checkedRadioButtonId == R.id.self) {
            countType = "S"
        } else {
            countType = "G"
        }
        params["accountType"] = countType
        // Removes every space, so "6222 0200 1234" is sent as "622202001234".
        params["bankAccountNo"] = card_no.text.toString().replace(" ", "")
        // Strips leading and trailing characters at or below the space character, control
        // characters included.
        val phone = iphone_no.text.toString().trim { it <= ' ' }
        params["mobile"] = phone
        params["bankBranch"] = tv_subbank_name.text.toString()
        // Tags hold codes, not display text. They come from the card in onCreate or from a picker
        // result.
        params["bankChannelNo"] = tv_subbank_name.tag.toString()
        params["province"] = selectedProvince!!.areaCode
        params["city"] = selectedCity!!.areaCode
        params["cardType"] = "1"
        params["bankName"] = tv_bank_name.text.toString()
        params["typeCode"] = tv_bank_name.tag.toString()
        // Holds the preloaded photo and any newly captured ones, each keyed by slot.
        params["imageList"] = imageContainer.list

        // On success it shows a toast and finishes the activity, which ends this screen.
        addDisposable(NetWorks.editBankCard(params, object : CommDataObserver<AddDebit>(this) {
            override fun onSuccess(add: AddDebit) {
                showToast("编辑完成")
                finish()
            }
        }))

    }

    /**
     * Stops at the first failing check and toasts its reason, in this order: the slot photo for
     * the account type, then card number, area, bank, branch, and the phone for "S" only. A "G"
     * account with a permit photo and a 10-digit phone still passes.
     */
    private fun validateForm(): Boolean {
        var countType = "S"
        val viewById = findViewById<RadioGroup>(R.id.rgCountType)
        if (viewById.checkedRadioButtonId == R.id.self) {
            countType = "S"
            if (!imageContainer.exist("3")) {
                showToast("请拍摄银行卡正面照片")
                return false
            }
        } else {
            countType = "G"
            if (!imageContainer.exist("16")) {
                showToast("请拍摄开户许可证照片")
                return false
            }
        }
        // This failure shows no toast here.
        if (!card_no.isValid())
            return false

        val userAttr = tv_area_name.text.toString()
        if (userAttr.isBlank()) {
            showToast("请选择开户所在地")
            return false
        }
        // A blank tag means no bank was chosen. Choosing a new area or bank resets the branch tag
        // to "", which then fails the branch check until a branch is picked again.
        val typeCode = tv_bank_name.tag.toString()
        if (typeCode.isBlank()) {
            showToast("请选择总行")
            return false
        }

        val channel = tv_subbank_name.tag.toString()
        if (channel.isBlank()) {
            showToast("请选择支行")
            return false
        }
        if (countType == "S") {
            val phone = iphone_no.text.toString().trim { it <= ' ' }
            // Counts characters and does not check that they are digits. "138 0000 0000" has 13
            // characters and is rejected.
            if (phone.length != 11) {
                showToast("请输入11位手机号码！")
                return false
            }
        }

        return true
    }

    /**
     * The requestCode parameter is the image slot taken from the field, not the 103 code.
     */
    private fun handleCaptureResult(data: Intent?, requestCode: Int) {
        var bitmap: Bitmap? = null
        // When the camera returns a "data" thumbnail in its extras it is used; otherwise the full
        // photo is read from the path saved when capture started.
        if (data != null && data.extras != null) {//相机返回缩略图
            val extras = data.extras
            // Falls back to the saved file when the "data" extra is missing or is not a Bitmap.
            bitmap = extras?.get("data") as? Bitmap ?: BitmapUtils.pathToBitmap(CapturePath)
        } else { //从拍照保存的文件读取
            bitmap = BitmapUtils.pathToBitmap(CapturePath)
        }
        addImageBitmap(requestCode, bitmap)
    }

    /**
     * Newlines are stripped so the encoded image is one line. Nothing is stored or shown if
     * encoding yields an empty string.
     */
    private fun addImageBitmap(requestCode: Int, bitmap: Bitmap?) {
        val s = BitmapUtils.smallBitmapToString(bitmap)
        val replace = s.replace("\n", "")
        if (!StringUtils.isEmpty(replace)) {
            imageContainer.add(IntoAuthNetImage(requestCode.toString(), replace))
            // Any slot other than 3 or 16 is stored but gets no preview.
            when (requestCode) {
                3 -> idz.setImageBitmap(bitmap)
                16 -> inopenxuke.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * Each click listener here skips taps on the same view within 800 ms of the last accepted one.
     * Checkable views bypass that limit.
     */
    inner class AreaClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - ClickTimeUtils.getLastClickTime(v) > 800) || v is Checkable) {
                ClickTimeUtils.setLastClickTime(v, currentTime)
                startActivityForResult(
                    Intent(this@EditDebitCardActivity, RecyclerSplitAutoActivity::class.java)
                        .putExtra("class_name", "省市选择"), 110
                )
            }
        }
    }

    /**
     * The bank picker shares code 113 with the branch picker. onActivityResult tells them apart by
     * the "type" extra.
     */
    inner class BankClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - ClickTimeUtils.getLastClickTime(v) > 800) || v is Checkable) {
                ClickTimeUtils.setLastClickTime(v, currentTime)
                startActivityForResult(
                    Intent(this@EditDebitCardActivity, SelectedTypeBankActivity::class.java),
                    113
                )
            }
        }
    }

    inner class SubBankClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - ClickTimeUtils.getLastClickTime(v) > 800) || v is Checkable) {
                ClickTimeUtils.setLastClickTime(v, currentTime)
                // The branch picker is given the bank type code and both areas, so all three must
                // be set before it opens.
                if (selectedProvince == null || selectedCity == null) {
                    showToast("请先选择省市区")
                    return
                }
                if (tv_bank_name.tag.toString().isBlank()) {
                    showToast("请输入正确的银行卡号后重试")
                    return
                }

                val data = Intent(this@EditDebitCardActivity, SelectedSubBankActivity::class.java)
                val bundle = Bundle()
                bundle.putString("typeCode", tv_bank_name.tag.toString())
                bundle.putSerializable("merchantCityBank", selectedCity)
                bundle.putSerializable("merchantProvinceBank", selectedProvince)
                data.putExtras(bundle)
                startActivityForResult(data, 113)
            }
        }
    }

    /**
     * Sends the request only when the form passes validation.
     */
    inner class SubmitClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - ClickTimeUtils.getLastClickTime(v) > 800) || v is Checkable) {
                ClickTimeUtils.setLastClickTime(v, currentTime)
                if (validateForm())
                    submitEditCard()
            }
        }
    }

    /**
     * This listener and PermitPhotoClickListener share one dialog, so the slot must be set before
     * the dialog is shown. Otherwise the result would go to whichever slot was chosen last.
     */
    inner class IdPhotoClickListener(private val dialog: BottomRecyclerDialog) :
            View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - ClickTimeUtils.getLastClickTime(v) > 800) || v is Checkable) {
                ClickTimeUtils.setLastClickTime(v, currentTime)
                setRequestCode(3)
                dialog.show(supportFragmentManager, "")
            }
        }
    }

    inner class PermitPhotoClickListener(private val dialog: BottomRecyclerDialog) :
            View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - ClickTimeUtils.getLastClickTime(v) > 800) || v is Checkable) {
                ClickTimeUtils.setLastClickTime(v, currentTime)
                setRequestCode(16)
                dialog.show(supportFragmentManager, "")
            }
        }
    }

    fun setRequestCode(requestCode: Int) {
        this.requestCode = requestCode
    }

    /**
     * Cancelled or failed results are ignored for every request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            103 -> handleCaptureResult(data, this.requestCode)
            104 -> {
                // The URI may be null. It is passed on to ImagePathUtils unchecked.
                val uri = data?.data
                val path = ImagePathUtils.getImagePath(this, uri)
                val bitmap = BitmapUtils.pathToBitmap(path)
                addImageBitmap(this.requestCode, bitmap)
            }

            110 -> {
                // Assumes the area picker always returns extras holding both Area objects.
                val bundle = data!!.extras
                selectedProvince = bundle?.getSerializable("selectedProvince") as Area
                selectedCity = bundle!!.getSerializable("selectedCity") as Area
                // The names are joined without a separator: "ProvA" and "CityB" show as
                // "ProvACityB".
                tv_area_name.text = selectedProvince?.areaName + selectedCity?.areaName
                // A branch belongs to an area, so changing the area clears the chosen branch.
                tv_subbank_name.text = ""
                tv_subbank_name.tag = ""
            }
            113 -> {
                val bundle = data!!.extras
                // "1" means a head bank was picked, which also clears the branch. "2" means a
                // branch was picked. Any other value changes nothing.
                if (bundle?.getString("type") == "1") {
                    val selectedTypeBank = bundle!!.get("selectedBankType") as BankType
                    tv_bank_name.text = selectedTypeBank.typeName
                    tv_bank_name.tag = selectedTypeBank.typeCode
                    tv_subbank_name.text = ""
                    tv_subbank_name.tag = ""
                } else if (bundle?.getString("type") == "2") {
                    val selectedSubBank = bundle!!.get("selectedSubBank") as BankType
                    tv_subbank_name.text = selectedSubBank.bankName
                    tv_subbank_name.tag = selectedSubBank.bankChannelNo
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_debitcard)
        top_view.setTitleText("编辑收款卡")

        // Items are matched by their label text, so these strings must equal the ones in the when
        // below.
        val list = arrayListOf("相机拍照", "从手机相册中选择")
        val dialog = BottomRecyclerDialog.newInstance(list)
        dialog.setItemClickListener { item ->
            when (item) {
                "相机拍照" -> openCamera()
                "从手机相册中选择" -> openAlbum()
            }
        }

        // Account type and card number are fixed for an existing card, and both radio buttons are
        // disabled.
        self.isEnabled = false
        open.isEnabled = false
        if (debitCard.accountType == "S") {
            card_no.isEnabled = false
            card_no.hint = "可图片自动识别"
            self.isChecked = true
            publicGroup.visibility = View.GONE
            selfGroup.visibility = View.VISIBLE
            //加载银行卡照片
            Glide.with(this).asBitmap().load(debitCard.imageUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        idz.setImageBitmap(resource)
                        val image = imageContainer
                        val s = BitmapUtils.smallBitmapToString(resource)
                        val replace = s.replace("\n", "")
                        image.add(IntoAuthNetImage("3", replace))
                    }

                })
        } else {
            card_no.isEnabled = false
            card_no.hint = "请输入银行卡号"
            open.isChecked = true
            publicGroup.visibility = View.VISIBLE
            selfGroup.visibility = View.GONE

            // The permit is loaded only when the card has a URL. Otherwise slot "16" stays empty
            // until a photo is taken.
            if (!StringUtils.isEmpty(debitCard.accountOpeningPermitUrl)) {
                //加载图片
                Glide.with(this).asBitmap().load(debitCard.accountOpeningPermitUrl)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            inopenxuke.setImageBitmap(resource)
                            val image = imageContainer
                            val s = BitmapUtils.smallBitmapToString(resource)
                            val replace = s.replace("\n", "")
                            image.add(IntoAuthNetImage("16", replace))
                        }

                    })
            }
        }
        name.text = debitCard.bankAccountName
        // Builds the areas from the card's stored codes so submitting works without reopening the
        // area picker.
        selectedProvince = Area()
        selectedProvince?.let {
            it.areaCode = debitCard.province
            it.areaName = debitCard.provinceName
        }
        selectedCity = Area()
        selectedCity?.let {
            it.areaCode = debitCard.city
            it.areaName = debitCard.cityName
        }
        card_no.setText(debitCard.bankAccountNo)
        tv_area_name.text = debitCard.provinceName + debitCard.cityName
        tv_bank_name.text = debitCard.bankName
        tv_bank_name.tag = debitCard.typeCode
        tv_subbank_name.text = debitCard.bankBranch
        tv_subbank_name.tag = debitCard.bankChannelNo
        iphone_no.setText(debitCard.mobile)

        rl_area_.setOnClickListener(AreaClickListener())

        rl_bank.setOnClickListener(BankClickListener())

        rl_subbank.setOnClickListener(SubBankClickListener())
        next_step.setOnClickListener(SubmitClickListener())

        idz.setOnClickListener(IdPhotoClickListener(dialog))
        inopenxuke.setOnClickListener(PermitPhotoClickListener(dialog))
    }

    override fun onDestroy() {
        super.onDestroy()
        imageContainer.clear()
    }

    /**
     * Set by captureImage when the camera opens, and read by handleCaptureResult. It stays empty
     * until the camera is first used.
     */
    private var CapturePath = ""

    /**
     * If any camera permission is denied, it explains why in a dialog and requests permissions
     * with code 203 only when the user agrees. Otherwise it starts capture with result code 103.
     */
    @SuppressLint("NewApi")
    private fun openCamera() {
        try {
            if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                DialogUtils.showRightClickDialog(
                    this@EditDebitCardActivity, "提示",
                    "允许本应用访问您的照相机用于拍照", "拒绝", "同意"
                ) {
                    ActivityCompat.requestPermissions(
                        this@EditDebitCardActivity,
                        permissionHelper.cameraPermissions,
                        203
                    )
                }

            } else {
                CapturePath = CaptureUtils.captureImage(this@EditDebitCardActivity, 103)
            }
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }

    }

    /**
     * Mirrors openCamera for storage permissions (code 202). When permitted, it opens the system
     * picker for images, returning with code 104.
     */
    fun openAlbum() {
        try {
            if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                DialogUtils.showRightClickDialog(
                    this@EditDebitCardActivity,
                    "提示",
                    "允许本应用访问您的相册用于上传图片",
                    "拒绝", "同意"
                ) {
                    ActivityCompat.requestPermissions(
                        this@EditDebitCardActivity,
                        permissionHelper.storagePermissions,
                        202
                    )
                }
            } else {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                startActivityForResult(intent, 104)
            }
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        // The helper reduces the grant results to one state value.
        val permissionState =
            permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)
        // The action that triggered the request runs again. Since permissions are now granted, it
        // goes straight to the camera or picker.
        if (permissionState == 2) {//所有权限都已获得
            when (requestCode) {

                202 -> //相册
                    openAlbum()
                203 -> //相机
                    openCamera()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
