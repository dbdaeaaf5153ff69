/*
 * A screen for changing a merchant's settlement bank card: it collects the account type, the card
 * number, the province and city, the head bank, the branch, a mobile number and one photo, then
 * sends the change to the server. onCreate reads the merchant number, asks for the merchant's
 * status and wires the listeners. Picker screens, the camera and the gallery all report back
 * through onActivityResult, which fills the form fields, the two Area fields and the view tags
 * that hold the bank codes. Pressing next runs validateInput, then uploadImages, and only a
 * successful upload leads on to submitChange.
 */
package com.quadalio.hjf.ui.activity.merchant.settlecard

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.core.app.ActivityCompat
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
import com.quadalio.hjf.common.bean.UploadImageR
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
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
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_trans_merchant_changesettle.*

class TransMerchantChangeSettleAct : BaseActivity() {

    // Set by the area picker (result 110) or from a saved card (result 100); the branch picker
    // will not open until both this and merchantCityBank are initialized, and submitChange reads
    // areaCode from both.
    private lateinit var merchantProvinceBank: Area
    private lateinit var merchantCityBank: Area
    // Photo slot (3 for the bank card front, 16 for the opening permit) recorded when a photo view
    // is tapped. It is read back when the camera (103) or gallery (104) returns, because the
    // shared bottom dialog does not carry the type.
    var pendingImageType = 0

    // Both helpers are built lazily and are reached only through getPermissionHelper and
    // getImageContainer.
    private val permissionHelperLazy = lazy { PermissionHelper(this) }
    private val imageContainerLazy = lazy { ImageMerchantOpenContainer() }
    // Filled in onCreate from the "args" intent extra and sent as chlMerchantNo.
    private var chlMerchantNo = ""
    // Sent by submitChange; uploadImages sends its own literal channel code instead of this field.
    private var channelCode = "1007"
    // Overwritten by the status query; a grade of "C" disables both account-type radio buttons.
    var grade = "1"
    // Path returned by CameraCaptureUtils.captureImage, used when the camera result carries no
    // bitmap.
    private var capturePath = ""
    // Filled from the upload response in uploadImages and sent unchanged as imageList.
    var imageJsonList: List<UploadImageR> = ArrayList()

    // Builds the change request from the form and runs only from uploadImages after a successful
    // upload. Text views supply display values, while the tags on tv_bank_name and tv_subbank_name
    // supply the bank codes. On success it shows a toast, sets RESULT_OK and finishes.
    private fun submitChange() {
        val args =
            HashMap<String, Any>()
        args["chlMerchantNo"] = chlMerchantNo
        args["channelCode"] = channelCode
        args["bankAccountNo"] = tv_SettleInfo.text.toString()
        args["mobile"] = iphone_no.text.toString().trim { it <= ' ' }
        args["bankBranch"] = tv_subbank_name.text.toString()
        // The tag is reset to "" whenever the area or head bank changes, so validateInput's
        // blank-tag check is what keeps a stale or empty branch code out of this request.
        args["bankChannelNo"] = tv_subbank_name.getTag().toString()
        args["province"] = merchantProvinceBank.areaCode
        args["city"] = merchantCityBank.areaCode
        args["cardType"] = "1"
        args["bankName"] = tv_bank_name.text.toString()
        args["typeCode"] = tv_bank_name.getTag().toString()
        // Any id other than the self button gives "G", including -1 when no button is checked.
        args["accountType"] = if (rgCountType.getCheckedRadioButtonId() == R.id.self) "S" else "G"
        args["imageList"] = imageJsonList

        addDisposable(NetWorks.changeSettleBankCard(args, object :
            CommDataObserver<CommonData>(this) {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(comm: CommonData) {
                showToast("修改成功")
                setResult(RESULT_OK)
                this@TransMerchantChangeSettleAct.finish()
            }
        }))
    }

    // Checks rules in order, and the first one that fails supplies the toast. The image rule
    // depends on the account type: self needs a type "3" image in the container and open needs
    // type "16". For example, with self checked, a card photo taken and a blank card number, the
    // third rule fires. An empty message means the input is valid.
    private fun validateInput(): Boolean {
        val errorMsg = when {
            rgCountType.getCheckedRadioButtonId() == R.id.self && !getImageContainer().exist("3") ->
                "请拍摄银行卡正面照片"

            rgCountType.getCheckedRadioButtonId() == R.id.open && !getImageContainer().exist("16") ->
                "请拍摄开户许可证照片"

            tv_SettleInfo.text.toString().isBlank() ->
                "请输入银行卡号"

            tv_area_name.text.toString().isBlank() ->
                "请选择开户所在地"

            // The tags, not the texts, are checked, because the codes sent to the server live in
            // the tags.
            tv_bank_name.tag?.toString().isNullOrBlank() ->
                "请选择总行"

            tv_subbank_name.tag?.toString().isNullOrBlank() ->
                "请选择支行"

            // The trim removes only leading and trailing spaces and control characters, so "138
            // 0000 0000" keeps its inner spaces, has length 13 and fails.
            iphone_no.text.toString().trim { it <= ' ' }.length != 11 ->
                "请输入11位手机号码"

            else -> ""
        }
        if (errorMsg.isNotBlank()) {
            showToast(errorMsg)
            return false
        }
        return true
    }

    private fun getPermissionHelper(): PermissionHelper = permissionHelperLazy.value

    private fun getImageContainer(): ImageMerchantOpenContainer = imageContainerLazy.value

    // Uses the bitmap in the result's "data" extra when there is one; otherwise it loads the file
    // at capturePath, which openCamera saved before launching the camera.
    private fun handleCameraResult(data: Intent?, type: Int) {
        val bitmap = data?.getExtras()?.get("data") as? Bitmap
        if (bitmap != null) {
            addImageFromBitmap(type, bitmap)
            return
        }
        val photo = BitmapUtils.loadBitmap(capturePath)
        addImageFromBitmap(type, photo)
    }

    // Encodes the bitmap with BitmapUtils.smallBitmapToString and removes newline characters
    // before storing it. If the result is empty, nothing is added and no preview is set. Type 3
    // also shows the photo in idz and starts bank card recognition. Type 16 only shows the photo
    // in inopenxuke, and any other type is stored with no preview.
    private fun addImageFromBitmap(type: Int, photo: Bitmap) {
        val base64 = BitmapUtils.smallBitmapToString(photo)
        val img = base64.replace("\n", "")
        if (!StringUtils.isEmpty(img)) {
            getImageContainer().add(
                IntoAuthNetImage(
                    type.toString(),
                    img
                )
            )
            when (type) {
                3 -> {
                    idz.setImageBitmap(photo)
                    recognizeBankCard(img)
                }

                16 -> inopenxuke.setImageBitmap(photo)
            }
        }
    }


    // One BottomRecyclerDialog instance serves both photo views, and pendingImageType decides
    // which slot the chosen image fills. Each click listener debounces through a timestamp kept in
    // the view's tag. For example, with a tap accepted at 1000 ms, a tap at 1500 ms (500 ≤ 800) is
    // ignored and a tap at 1900 ms (900 > 800) is accepted. Checkable views skip the debounce.
    private fun setupListeners() {

        val list: ArrayList<String> = ArrayList()
        list.add("相机拍照")
        list.add("从手机相册中选择")
        val dialog = BottomRecyclerDialog.newInstance(list)
        // Items are matched by the same literal strings added to the list above, so renaming one
        // requires changing both places.
        dialog.setItemClickListener({ text ->
            if (text == "相机拍照") {
                openCamera()
            } else if (text == "从手机相册中选择") {
                openGallery()
            }
        })

        // 单选按钮监听
        rgCountType.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            when (checkedId){
                // The open account type shows the permit photo group and hides the card photo
                // group; validateInput and uploadImages then look for type "16".
                R.id.open -> {
                    tv_SettleInfo.setHint("请输入银行卡号")
                    tv_SettleInfo.setEnabled(true)
                    publicGroup.setVisibility(View.VISIBLE)
                    selfGroup.setVisibility(View.GONE)

                }

                // The self account type shows the card photo group, where recognition can fill the
                // card number, and expects a type "3" image.
                R.id.self -> {
                    tv_SettleInfo.setEnabled(true)
                    tv_SettleInfo.setHint("可图片自动识别")
                    publicGroup.setVisibility(View.GONE)
                    selfGroup.setVisibility(View.VISIBLE)
                }
            }
        }

        next_step.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val curr = System.currentTimeMillis()
                if (curr - v.getViewTagLong() > 800 || v is Checkable) {
                    v.setViewTagLong(curr)
                    // When validation fails, validateInput has already shown its own message, and
                    // this branch then shows a general one.
                    if (validateInput()) {
                        uploadImages()
                    } else {
                        showToast("请选择结算信息")
                    }
                }
            }
        })

        select.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val curr = System.currentTimeMillis()
                if (curr - v.getViewTagLong() > 800 || v is Checkable) {
                    v.setViewTagLong(curr)

                    // Request 100 lets the user pick a saved card; its result refills the whole
                    // form, including the photo.
                    startActivityForResult(
                        Intent(
                            this@TransMerchantChangeSettleAct,
                            DebitCardManageAct::class.java
                        )
                            .putExtra("isSelected", true),
                        100
                    )
                }
            }
        })

        rl_area_.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                val curr = System.currentTimeMillis()
                if (curr - v.getViewTagLong() > 800 || v is Checkable) {
                    v.setViewTagLong(curr)
                    // Request 110 opens the province and city picker; its result also clears the
                    // branch.
                    startActivityForResult(
                        Intent(
                            this@TransMerchantChangeSettleAct,
                            RecyclerSplitAutoActivity::class.java
                        )
                            .putExtra("class_name", "省市选择"),
                        110
                    )
                }
            }
        })

        rl_bank.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                val curr = System.currentTimeMillis()
                if (curr - v.getViewTagLong() > 800 || v is Checkable) {
                    v.setViewTagLong(curr)
                    // The head bank picker and the branch picker both use request 113, and
                    // onActivityResult tells them apart by the "type" extra ("1" for a head bank,
                    // "2" for a branch).
                    startActivityForResult(
                        Intent(
                            this@TransMerchantChangeSettleAct,
                            SelectedTypeBankActivity::class.java
                        ),
                        113
                    )
                }
            }
        })

        rl_subbank.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val curr = System.currentTimeMillis()
                if (curr - v.getViewTagLong() > 800 || v is Checkable) {
                    v.setViewTagLong(curr)
                    // The branch list depends on the city and the head bank, so both Areas and the
                    // head bank code must be set first; all three are passed to the picker in the
                    // bundle.
                    if (this@TransMerchantChangeSettleAct::merchantProvinceBank.isInitialized &&
                        this@TransMerchantChangeSettleAct::merchantCityBank.isInitialized
                    ) {
                        if (!StringUtils.isEmpty(tv_bank_name.tag?.toString())) {
                            val intent =
                                Intent(
                                    this@TransMerchantChangeSettleAct,
                                    SelectedSubBankActivity::class.java
                                )
                            val bundle = Bundle()
                            bundle.putString("typeCode", tv_bank_name.tag.toString())
                            bundle.putSerializable("merchantCityBank", merchantCityBank)
                            bundle.putSerializable("merchantProvinceBank", merchantProvinceBank)
                            intent.putExtras(bundle)
                            startActivityForResult(intent, 113)
                        } else {
                            showToast("请先选择开户行总行")
                        }
                    } else {
                        showToast("请先选择省市区")
                    }
                }
            }
        })

        idz.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val curr = System.currentTimeMillis()
                if (curr - v.getViewTagLong() > 800 || v is Checkable) {
                    v.setViewTagLong(curr)
                    // The slot must be set before the dialog opens, because the camera and gallery
                    // results read it later.
                    pendingImageType = 3
                    dialog.show(
                        getSupportFragmentManager(),
                        ""
                    )
                }
            }
        })

        inopenxuke.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val curr = System.currentTimeMillis()
                if (curr - v.getViewTagLong() > 800 || v is Checkable) {
                    v.setViewTagLong(curr)
                    pendingImageType = 16
                    dialog.show(
                        getSupportFragmentManager(),
                        ""
                    )
                }
            }
        })


    }

    // Sends the base64 image as imgFile to the recognition call. On success it overwrites the card
    // number field with the result, or clears the field when no number came back.
    private fun recognizeBankCard(img: String) {
        val arg: MutableMap<String, String> = HashMap()
        arg["imgFile"] = img
        addDisposable(NetWorks.OCRbankcard(arg, object : CommDataObserver<BankCardInfo>(this) {
            override fun onSuccess(info: BankCardInfo) {
                if (!StringUtils.isEmpty(info.cardNum)) {
                    tv_SettleInfo.setText(info.cardNum)
                } else {
                    tv_SettleInfo.setText("")
                }
            }
        }))
    }

    // Queries with null arguments; only the grade is used, and it turns both account-type buttons
    // on or off.
    private fun requestMerchantStatus() {
        addDisposable(NetWorks.queryStatus(null, object : CommDataObserver<MerchanAuth>(this) {
            override fun onSuccess(merInfo: MerchanAuth) {
                this@TransMerchantChangeSettleAct.grade = merInfo.grade
                open.setEnabled(!(this@TransMerchantChangeSettleAct.grade == "C"))
                self.setEnabled(!(this@TransMerchantChangeSettleAct.grade == "C"))
            }
        }))
    }

    // On API 23 and above, if storage permission is denied, it shows an explanation dialog whose
    // confirm button requests the permission with code 202 and then returns.
    // onRequestPermissionsResult calls this method again once the helper reports 2. Otherwise it
    // opens an image picker with request 104.
    fun openGallery() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (getPermissionHelper().hasDeniedPermission(*getPermissionHelper().storagePermissions)) {
                    DialogUtils.showRightClickDialog(
                        this,
                        "提示",
                        "允许本应用访问您的相册用于上传图片",
                        "拒绝",
                        "同意",


                        {
                            ActivityCompat.requestPermissions(
                                this@TransMerchantChangeSettleAct,
                                getPermissionHelper().storagePermissions,
                                202
                            )
                        })
                    return
                }
            }
            val intent = Intent()
            intent.setType("image/*")
            intent.setAction(Intent.ACTION_PICK)
            startActivityForResult(intent, 104)
        } catch (ex: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    @SuppressLint("NewApi")
    private fun openCamera() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (getPermissionHelper().hasDeniedPermission(*getPermissionHelper().cameraPermissions)) {
                    DialogUtils.showRightClickDialog(
                        this,
                        "提示",
                        "允许本应用访问您的照相机用于拍照",
                        "拒绝",
                        "同意",

                        {
                            ActivityCompat.requestPermissions(
                                this@TransMerchantChangeSettleAct,
                                getPermissionHelper().cameraPermissions,
                                203
                            )
                        })
                    return
                }
            }
            // The path is kept for handleCameraResult's fallback when the result has no bitmap.
            capturePath = CameraCaptureUtils.captureImage(
                this,
                103
            )
        } catch (ex: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }


    // Uploads only the images whose type matches the checked account type, so a photo left over
    // from the other type is not sent. The success flag carries the onSuccess outcome into
    // onComplete, which starts submitChange only after a successful upload.
    private fun uploadImages() {
        showProgress()
        var success = false
        val list: MutableList<IntoAuthNetImage?> =
            ArrayList()

        // If the container holds several entries of the matching type, all of them are added.
        for (image in getImageContainer().list) {
            if (rgCountType.getCheckedRadioButtonId() == R.id.self) {
                if (image.fileType == "3") {
                    list.add(image)
                }
            } else {
                if (image.fileType == "16") {
                    list.add(image)
                }
            }
        }

        val args: MutableMap<String, Any> = LinkedHashMap()
        args["imageList"] = list
        args["channelCode"] = "1007"
        addDisposable(
            NetWorks.uploadImages(
                args,
                object : CommDataNoEncryptObserver<ImageLIstBean>(this) {
                    override fun onSuccess(imageType: ImageLIstBean) {
                        this@TransMerchantChangeSettleAct.imageJsonList = imageType.getData().getImageJsonList()
                        success = true
                    }

                    override fun onComplete() {
                        if (success) {
                            submitChange()
                        }
                    }
                })
        )
    }

    // Loads the URL with Glide as a bitmap and always shows it in the view. When addToContainer is
    // true, it also encodes the bitmap and stores it under imgType, so validation and upload see
    // the saved card's photo without a retake. Because the load is asynchronous, the image reaches
    // the container only once the download finishes.
    fun loadImageInto(iv: ImageView, imgUrl: String, imgType: String, addToContainer: Boolean) {
        Glide.with(this)
            .asBitmap()
            .load(imgUrl)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    if (addToContainer) {
                        val img = BitmapUtils.smallBitmapToString(resource)
                        getImageContainer().add(
                            IntoAuthNetImage(
                                imgType,
                                img.replace("\n", "")
                            )
                        )
                    }
                    iv.setImageBitmap(resource)
                }
            })
    }

    // Cancelled or failed results are ignored, so the form keeps its previous values.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            100 -> {
                // Cast without a null check; if the "debitCard" extra is missing or null, the cast
                // throws.
                val debitCard = data?.getExtras()?.get("debitCard") as QueryBankCard

                tv_SettleInfo.setText(debitCard.bankAccountNo)

                // "G" selects the open type and loads the permit as type 16; any other value
                // selects self and loads the card image as type 3.
                if (debitCard.accountType == "G") {
                    open.setChecked(true)
                    loadImageInto(inopenxuke, debitCard.accountOpeningPermitUrl, "16", true)


                } else {
                    self.setChecked(true)
                    loadImageInto(idz, debitCard.imageUrl, "3", true)
                }

                merchantProvinceBank = Area()
                merchantProvinceBank.setAreaName(debitCard.provinceName)
                merchantProvinceBank.setAreaCode(debitCard.province)

                merchantCityBank = Area()
                merchantCityBank.setAreaName(debitCard.cityName)
                merchantCityBank.setAreaCode(debitCard.city)

                // The display joins the names with no separator; for example, province "A" and
                // city "B" show as "AB".
                tv_area_name.setText(merchantProvinceBank.areaName + merchantCityBank.areaName)

                tv_bank_name.setText(debitCard.bankName)
                tv_bank_name.setTag(debitCard.typeCode)



                tv_subbank_name.setText(debitCard.bankBranch)
                tv_subbank_name.setTag(debitCard.bankChannelNo)


                iphone_no.setText(debitCard.mobile)
            }

            // A new area makes any chosen branch invalid, so the branch text and tag are cleared.
            110 -> {
                val extras = data!!.extras
                merchantProvinceBank = extras!!.getSerializable("selectedProvince") as Area
                merchantCityBank = extras.getSerializable("selectedCity") as Area
                tv_area_name.setText(merchantProvinceBank.areaName + merchantCityBank.areaName)

                tv_subbank_name.setText("")
                tv_subbank_name.setTag("")
            }

            113 -> {
                val extras = data!!.extras
                // A new head bank also clears the branch, since branches belong to a head bank.
                if (extras?.getString("type") == "1") {
                    val box2 = extras!!["selectedBankType"] as BankType
                    tv_bank_name.setText(box2.typeName)
                    tv_bank_name.setTag(box2.typeCode)

                    tv_subbank_name.setText("")
                    tv_subbank_name.setTag("")

                } else if (extras?.getString("type") == "2") {
                    val box3 = extras!!["selectedSubBank"] as BankType
                    tv_subbank_name.setText(box3.bankName)

                    tv_subbank_name.setTag(box3.bankChannelNo)

                }
            }

            103 -> {
                handleCameraResult(data, pendingImageType)
            }

            // Resolves the picked Uri to a file path, loads the bitmap and files it under the slot
            // chosen before the dialog opened.
            104 -> {
                val selectedImageUri = data?.data
                val filePath = UriUtils.getPath(this, selectedImageUri)
                val photo = BitmapUtils.loadBitmap(filePath)
                addImageFromBitmap(pendingImageType, photo)
            }
        }
    }

    // The layout must be set before the status request and setupListeners touch the synthetic
    // views.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            R.layout.activity_trans_merchant_changesettle
        )

        val stringExtra = intent.getStringExtra("args")
        // The cast throws if the "args" extra is absent.
        chlMerchantNo = stringExtra as String

        getImageContainer().clear()
        requestMerchantStatus()
        setupListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the image container when the screen is destroyed, just as onCreate does before
        // any image is added.
        getImageContainer().clear()
    }

    // Only when the helper returns 2 does it retry the action that requested the permission (203
    // for the camera, 202 for the gallery). super is called in every case.
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        if (getPermissionHelper().handlePermissionResult(
                this,
                requestCode,
                permissions,
                grantResults
            ) == 2
        ) {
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
}
