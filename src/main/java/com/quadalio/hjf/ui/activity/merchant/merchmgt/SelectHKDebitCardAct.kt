/*
 * Lists the settlement bank cards fetched for one record id, lets the user pick one, asks the
 * server whether that card needs extra details, and then commits the choice. Tapping a row sets
 * selectedIndex and accountNo and calls checkCardSelection, which sets isNeedSave and resets every
 * other row. When a save is needed the selected row expands to collect a card photo (sent for OCR
 * to fill the card number), province and city, bank, branch and phone. Picker and camera results
 * come back through onActivityResult and are written into the row at selectedIndex, so every
 * action sets that index before it launches anything. The submit button validates the row, uploads
 * the type 3 photo if needed and then commits.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Checkable

import androidx.core.app.ActivityCompat

import com.code.haijiefu.R
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.LogUtil
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.Area
import com.quadalio.hjf.common.bean.BankCardInfo
import com.quadalio.hjf.common.bean.BankType
import com.quadalio.hjf.common.bean.HkDebitCard
import com.quadalio.hjf.common.bean.ImageLIstBean
import com.quadalio.hjf.common.bean.ImageMerchantOpenContainer
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.MerchantOpenBean
import com.quadalio.hjf.common.bean.SettleBankCard
import com.quadalio.hjf.common.bean.UploadImageR
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter
import com.quadalio.hjf.common.recycler.RecyclerViewHelper
import com.quadalio.hjf.threelib.retrofit.CommDataNoEncryptObserver
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerSplitAutoActivity
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedSubBankActivity
import com.quadalio.hjf.ui.activity.merchant.mine.SelectedTypeBankActivity
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog

import kotlinx.android.synthetic.main.activity_select_hk_debitcard.*
import kotlinx.android.synthetic.main.item_select_hksettlecard.view.*

class SelectHKDebitCardAct : BaseActivity() {
    // Supplies the camera and storage permission arrays used both for the denial check and for the
    // request made by the companion helpers.
    private val permissionHelper by lazy { PermissionHelper(this) }
    // Image slot for the next camera or gallery result; the adapter always passes 3, and
    // onActivityResult hands it to addImageBitmap as the image key.
    var imageType = 0
    // Holds base64 images keyed by a fileType string; validateInput checks for "3" and
    // uploadImagesAndSubmit sends only "3" entries.
    private val imageContainer by lazy { ImageMerchantOpenContainer() }
    private val merchantAdapter by lazy { MerchantAdapter(this) }
    // Filled from the "args" extra in onCreate and sent as "id" in the list, compare and commit
    // requests.
    private var recordId = ""
    // bankAccount of the last tapped row; it stays blank until a row is tapped, which is how
    // validateInput detects that no card was chosen.
    private var accountNo = ""
    // Row that picker results, OCR results and the commit read; -1 means no row has been touched.
    var selectedIndex = -1
    var isNeedSave = false
    // Image records returned by the upload, sent as "imageList" in the commit.
    var uploadImages = mutableListOf<UploadImageR>()
    // Path returned by CameraCaptureUtils, used when the camera result carries no bitmap of its
    // own.
    private var capturePath = ""
    // Row that the last type 3 photo was taken for. Example: a photo on row 0 sets it to 0;
    // tapping row 2 resets it to -1, so row 2 fails the photo check even though the container
    // still holds a "3" image.
    private var cardPhotoIndex = -1

    // Reads the row at selectedIndex only for the isNeedSave checks, so that no card chosen yet
    // (selectedIndex -1) gets its message. With isNeedSave the checks run in the order shown and
    // only the first failure is toasted. accountNo is checked only when isNeedSave is false.
    fun validateInput(): Boolean {
        val item by lazy { merchantAdapter.getItem(selectedIndex) }
        val error = when {
            isNeedSave -> when {
                // The photo check also fails when the stored photo belongs to another row, not
                // only when none exists.
                !imageContainer.exist("3") || cardPhotoIndex != selectedIndex -> "请上传银行卡图片"
                item.scanCardNo.isNullOrBlank() -> "请输入卡号"
                item.bankProvinceCode.isNullOrBlank() -> "请选择省市"
                item.bankTypeName.isNullOrBlank() -> "请选择银行"
                item.subBankTypeName.isNullOrBlank() -> "请选择支行"
                item.mobile.isNullOrBlank() -> "请输入预留手机号"
                else -> ""
            }
            accountNo.isBlank() -> "请选择结算卡"
            else -> ""
        }
        if (error.isNotBlank()) {
            showToast(error)
            return false
        }
        return true
    }

    // The bottom dialog is built once and shared with the item listener; its two labels are
    // matched by exact string in onPickSourceSelected, so both places must stay identical.
    private fun initView() {
        val list = arrayListOf("相机拍照", "从手机相册中选择")
        val dialog = BottomRecyclerDialog.newInstance(list)
        dialog.setItemClickListener { item -> onPickSourceSelected(this, item) }
        RecyclerViewHelper.setupVerticalLayout(recycler_view)
        recycler_view.adapter = merchantAdapter
        merchantAdapter.itemListener = MerchantAdapterListener(dialog)
        merchantAdapter.setOnItemClickListener { view, position -> onItemSelected(this, view, position) }
        btnRefresh.setOnClickListener { v ->
            // ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            // The last accepted click time is kept in the view's tag. Example: clicks at 1000 ms
            // and 1500 ms; the second is dropped because 500 is not above 800. Checkable views
            // always pass.
            if (currentTimeMillis - getViewTagLong(v) > 800L || v is Checkable) {
                setViewTagLong(v, currentTimeMillis)
                if (validateInput()) {
                    // When a save is needed the photo is uploaded first and the commit runs only
                    // after the upload; otherwise the commit is sent straight away with needSave
                    // "0".
                    if (isNeedSave) uploadImagesAndSubmit() else commitSettleCard()
                }
            }
        }
    }

    // Sends the base64 image as "imgFile" for card recognition. The row is looked up by
    // selectedIndex when the response arrives, not when the request was sent.
    private fun recognizeBankCard(location: String, b: Bitmap) {
        addDisposable(NetWorks.OCRbankcard(hashMapOf("imgFile" to location), object: CommDataObserver<BankCardInfo>(this) {
            override fun onSuccess(t: BankCardInfo) {
                merchantAdapter.getItem(selectedIndex).apply{
                    bitmapZ = b
                    // An empty recognised number stores "" so the field is emptied and validation
                    // then asks for the card number.
                    scanCardNo = if (StringUtils.isEmpty(t.cardNum)) "" else t.cardNum
                    merchantAdapter.notifyItemChanged(selectedIndex)
                }
            }
        }))
    }
    // On API 23 and later, a denied camera permission shows an explanation dialog instead of
    // capturing; agreeing requests the permission, and onRequestPermissionsResult calls this
    // method again.
    @SuppressLint("NewApi")
    private fun openCamera() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                DialogUtils.showRightClickDialog(
                    this,
                    "提示",
                    "允许本应用访问您的照相机用于拍照",
                    "拒绝",
                    "同意"
                ) { requestCameraPermission(this) }
                return
            }
            capturePath = CameraCaptureUtils.captureImage(this, REQUEST_CAMERA)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }
    // Same permission flow as openCamera but with storage permissions; the picked image returns
    // under REQUEST_GALLERY.
    fun openGallery() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                DialogUtils.showRightClickDialog(
                    this,
                    "提示",
                    "允许本应用访问您的相册用于上传图片",
                    "拒绝",
                    "同意"
                ) { requestGalleryPermission(this) }
                return
            }
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            startActivityForResult(intent, REQUEST_GALLERY)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    //fetchChlSettleCards
    fun loadSettleCards() {
        // Loads the cards for recordId; a non-empty list replaces the adapter items and shows the
        // content, an empty list shows the empty state.
        NetWorks.hkpayFetchChlSettleCards(mapOf("id" to recordId),object:
            CommDataObserver<SettleBankCard>(this@SelectHKDebitCardAct,false){
            override fun onSuccess(data: List<SettleBankCard>) {
                if (data.isNotEmpty()) {
                    frameEmptyLaout.showContent()
                    merchantAdapter.setItems(data)
                } else {
                    frameEmptyLaout.showEmpty()
                }
            }

        })
    }
    // Encodes the bitmap to a single-line base64 string and stores it under the slot number as a
    // string, so slot 3 becomes "3". An empty encoding adds nothing and leaves cardPhotoIndex
    // unchanged. Only slot 3 marks cardPhotoIndex and starts OCR.
    private fun addImageBitmap(position: Int, bitmap: Bitmap) {
        val base64SingleLine = BitmapUtils.smallBitmapToString(bitmap).replace("\n", "")
        if (!StringUtils.isEmpty(base64SingleLine)) {
            imageContainer.add(IntoAuthNetImage(position.toString(), base64SingleLine))
            if (position == 3) {
                cardPhotoIndex = selectedIndex
                recognizeBankCard(base64SingleLine, bitmap)
            }
        }
    }
    private fun handleCameraResult(data: Intent?, position: Int) {
        // A camera result may carry a bitmap in the "data" extra; otherwise the full image is
        // loaded from capturePath, which openCamera set.
        if (data?.extras?.get("data") is Bitmap) {
            val value = data.extras
            val result = value?.get("data") as Bitmap
            addImageBitmap(position, result)
        } else {
            val bitmap = BitmapUtils.loadBitmap(capturePath)
            addImageBitmap(position, bitmap)
        }
    }

    fun uploadImagesAndSubmit() {
        showProgress()
        // onComplete calls the commit only if onSuccess has set this flag first, so a failed
        // upload submits nothing.
        var uploadOK = false
        val images = imageContainer.list.filter { "3" == it.fileType }.toList()
        addDisposable(NetWorks.uploadImages(mapOf("imageList" to images, "channelCode" to "1007"), object: CommDataNoEncryptObserver<ImageLIstBean>(this@SelectHKDebitCardAct) {
            override fun onSuccess(t: ImageLIstBean) {
                uploadImages = t.data.imageJsonList
                uploadOK = true
            }

            override fun onComplete() {
                if (uploadOK) {
                    commitSettleCard()
                }
            }
        }))
    }

    // Always sends id and accNo; with isNeedSave it adds the row's fields in insertion order. The
    // card number has every space removed ("6222 0200 1234" becomes "622202001234") and the phone
    // is trimmed of spaces and control characters.
    private fun commitSettleCard() {
        val args = linkedMapOf<String, Any>("id" to recordId, "accNo" to accountNo)
        if (isNeedSave) {
            val item = merchantAdapter.getItem(selectedIndex)
            args["needSave"] = "1"
            args["bankAccountNo"] = item.scanCardNo.replace(" ", "")
            args["mobile"] = item.mobile.trim { it <= ' ' }
            args["bankBranch"] = item.subBankTypeName
            args["bankChannelNo"] = item.subBankTypeCode
            args["province"] = item.bankProvinceCode
            args["city"] = item.bankCityCode
            args["cardType"] = "1"
            args["bankName"] = item.bankTypeName
            args["typeCode"] = item.bankTypeCode
            args["accountType"] = "S"
            args["imageList"] = uploadImages
        } else {
            args["needSave"] = "0"
        }
        addDisposable(NetWorks.hkpayCommitChlSettleCard(args, object : CommDataObserver<MerchantOpenBean>(this@SelectHKDebitCardAct) {
            override fun onSuccess(it: MerchantOpenBean) {
                // The response code is compared with the string "true". Success toasts and
                // finishes; any other code shows the server message and finishes once it is
                // confirmed, so both outcomes close the screen.
                if ("true" == it.code) {
                    showToast("提交成功")
                    finish()
                } else {
                    DialogUtils.showSimpleConfirmDialog(this@SelectHKDebitCardAct, "提示", it.message, "确定") { finish() }
                }

            }
        }))
    }

    // Asks the server whether accountNo needs extra details for recordId; a needSave of 1 means
    // yes.
    private fun checkCardSelection(position: Int) {
        val args = mapOf("id" to recordId, "accNo" to accountNo)
        addDisposable(NetWorks.hkpayChlSettleCardsCompare(args, object: CommDataObserver<HkDebitCard>(this@SelectHKDebitCardAct) {
            override fun onSuccess(t: HkDebitCard) {
                isNeedSave = t.needSave == 1
                // A photo taken for another row no longer counts once a different row is picked.
                if (position != cardPhotoIndex) cardPhotoIndex = -1
                // Every row other than the tapped one is cleared and unflagged, so the full rebind
                // shows the detail section on at most the selected row.
                merchantAdapter.getmObjects().forEachIndexed { i, item ->
                    if (i==position) {
                        LogUtil.log("选中")
                        item.isSelected = true
                        item.isNeedSave = t.needSave==1
                    } else {
                        LogUtil.log("未选中，清空数据")
                        item.clearData()
                        item.isSelected = false
                        item.isNeedSave = false
                    }
                }
                merchantAdapter.notifyDataSetChanged()
            }

        }))
    }

    // Only RESULT_OK results are handled; each picker branch writes into the row at selectedIndex,
    // which the item listener set before launching.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_GALLERY -> {
                    val uri = data?.data
                    // The picked uri is resolved to a file path and decoded, then stored under the
                    // current imageType.
                    val filePath = UriUtils.getPath(this, uri)
                    val bitmap = BitmapUtils.loadBitmap(filePath)
                    addImageBitmap(imageType, bitmap)
                }
                //省市
                110 -> {
                    val bundle = data!!.extras
                    val item = merchantAdapter.getItem(selectedIndex)
                    val bankProvince = bundle!!.getSerializable("selectedProvince") as Area
                    val bankCity = bundle.getSerializable("selectedCity") as Area
                    item.bankProvinceName = bankProvince.areaName
                    item.bankProvinceCode = bankProvince.areaCode
                    item.bankCityName = bankCity.areaName
                    item.bankCityCode = bankCity.areaCode
                    item.subBankTypeName = ""
                    item.subBankTypeCode = ""
                    merchantAdapter.notifyItemChanged(selectedIndex)
                }
                //银行 总行、支行
                113->{
                    val extras = data!!.extras
                    if (extras?.getString("type") == "1") {
                        val item = merchantAdapter.getItem(selectedIndex)
                        val bankType = extras!!.get("selectedBankType") as BankType
                        item.bankTypeName = bankType.typeName
                        item.bankTypeCode = bankType.typeCode
                        // A new head bank clears the branch for the same reason a new area does.
                        item.subBankTypeName = ""
                        item.subBankTypeCode = ""
                        merchantAdapter.notifyItemChanged(selectedIndex)
                    } else if (extras?.getString("type") == "2") {
                        val item = merchantAdapter.getItem(selectedIndex)
                        val subBankType = extras!!.get("selectedSubBank") as BankType
                        item.subBankTypeName = subBankType.bankName
                        item.subBankTypeCode = subBankType.bankChannelNo
                        merchantAdapter.notifyItemChanged(selectedIndex)
                    }
                }
                //相机拍照
                REQUEST_CAMERA -> handleCameraResult(data, imageType)
            }
        }
    }

    // initView attaches the adapter before loadSettleCards can fill it, and recordId must be read
    // before the load because the request sends it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_hk_debitcard)
        initView()
        recordId = intent.getStringExtra("args").toString()
        loadSettleCards()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only a helper result of 2 runs the gallery or camera opener again for the matching
        // request code.
        if (permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults) == 2) {
            when (requestCode) {
                REQUEST_PERMISSION_GALLERY -> openGallery()
                REQUEST_PERMISSION_CAMERA -> openCamera()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    // The permission codes here are the ones checked in onRequestPermissionsResult, so the request
    // helpers and that handler must use the same constants.
    companion object {
        const val REQUEST_GALLERY = 104
        const val REQUEST_CAMERA = 103
        private const val REQUEST_PERMISSION_GALLERY = 202
        private const val REQUEST_PERMISSION_CAMERA = 203
        /**
         * Labels other than the two dialog entries are ignored.
         */
        private fun onPickSourceSelected(activity: SelectHKDebitCardAct, item: Any?) {
            when(item){
                "相机拍照"->{
                    activity.openCamera()
                }
                "从手机相册中选择"->{
                    activity.openGallery()
                }
            }
        }

        private fun requestGalleryPermission(activity: SelectHKDebitCardAct) {
            ActivityCompat.requestPermissions(activity, activity.permissionHelper.storagePermissions, REQUEST_PERMISSION_GALLERY)
        }

        private fun requestCameraPermission(activity: SelectHKDebitCardAct) {
            ActivityCompat.requestPermissions(activity, activity.permissionHelper.cameraPermissions, REQUEST_PERMISSION_CAMERA)
        }

        /**
         * accountNo is set before the compare request because checkCardSelection sends it.
         */
        private fun onItemSelected(activity: SelectHKDebitCardAct, view: View?, position: Int) {
            activity.selectedIndex = position
            activity.accountNo = activity.merchantAdapter.getItem(position).bankAccount
            activity.checkCardSelection(position)
        }
    }

    // Binds SettleBankCard rows and writes edits straight into the bound bean, which validateInput
    // and commitSettleCard later read. Clicks are forwarded through itemListener.
    class MerchantAdapter(context: Context): BaseRecyclerViewAdapter<SettleBankCard, BaseRecyclerViewAdapter.ViewHolder>(context) {
        var itemListener: ItemActionListener? = null


        override fun getLayoutId(): Int =
            R.layout.item_select_hksettlecard

        /**
         * The header shows the account name, an abbreviation hidden when empty, and the bank name
         * with the account in parentheses, for example "X(1234)".
         */
        override fun onBindItem(holder: BaseRecyclerViewAdapter.ViewHolder, t: SettleBankCard, position: Int) {
            holder.itemView.apply {
                tv_name.text = t.bankAccountName
                if (StringUtils.isEmpty(t.mchntCnAbbr)) {
                    tv_merchanno.visibility = View.GONE
                } else {
                    tv_merchanno.text = t.mchntCnAbbr
                    tv_merchanno.visibility = View.VISIBLE
                }
                tv_cardno.text = t.bankName +"(${t.bankAccount})"
                itemtvState.isChecked = t.isSelected
                // The detail section appears only on the row that is selected and flagged for
                // saving.
                if (t.isSelected && t.isNeedSave) {
                    ll_card.visibility = View.VISIBLE
                    // bitmapZ is set by the OCR callback; until then a placeholder image is shown.
                    if (t.bitmapZ != null) {
                        idz.setImageBitmap(t.bitmapZ)
                    } else {
                        idz.setImageResource(R.mipmap.icon_auth_bankcad)
                    }
                    card_no.setText(t.scanCardNo)
                    tv_area_name.text = t.bankProvinceName + t.bankCityName

                    tv_bank_name.text = t.bankTypeName
                    tv_subbank_name.text = t.subBankTypeName
                    iphone_no.setText(t.mobile)
                } else {
                    ll_card.visibility = View.GONE
                }

                // each click handler ignores repeated clicks within 800 ms
                idz.setOnClickListener {v->
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - getViewTagLong(v) > 800L || v is Checkable) {
                        setViewTagLong(v, currentTimeMillis)
                        // The card image always uses image slot 3.
                        itemListener?.onCardImageClick(position,3)
                    }
                }
                rl_area_.setOnClickListener { v->
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - getViewTagLong(v) > 800L || v is Checkable) {
                        setViewTagLong(v, currentTimeMillis)
                        itemListener?.onAreaClick(position)
                    }
                }
                rl_bank.setOnClickListener { v->
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - getViewTagLong(v) > 800L || v is Checkable) {
                        setViewTagLong(v, currentTimeMillis)
                        itemListener?.onBankClick(position)
                    }
                }
                rl_subbank.setOnClickListener {  v->
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - getViewTagLong(v) > 800L || v is Checkable) {
                        setViewTagLong(v, currentTimeMillis)
                        itemListener?.onSubBankClick(position)
                    }
                }
                card_no.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Each keystroke updates the bean, so the typed card number survives a
                        // rebind.
                        t.scanCardNo = s.toString()
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })
                iphone_no.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        t.mobile = s.toString()
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })
            }
        }

        /**
         * Implemented by MerchantAdapterListener, which turns each click into a picker launch.
         */
        interface ItemActionListener {
            fun onAreaClick(position: Int)
            fun onCardImageClick(position: Int, imageType: Int)
            fun onSubBankClick(position: Int)
            fun onBankClick(position: Int)
        }
    }
    // Every handler sets selectedIndex before launching anything, so the result lands on the
    // clicked row.
    inner class MerchantAdapterListener(private var dialog: BottomRecyclerDialog): MerchantAdapter.ItemActionListener {
        override fun onAreaClick(position: Int) {
            selectedIndex = position
            startActivityForResult(Intent(this@SelectHKDebitCardAct, RecyclerSplitAutoActivity::class.java).putExtra("class_name", "省市选择"), 110)
        }

        /**
         * The image source chosen in the dialog then returns through REQUEST_CAMERA or
         * REQUEST_GALLERY with this imageType.
         */
        override fun onCardImageClick(position: Int, imageType: Int) {
            selectedIndex = position
            this@SelectHKDebitCardAct.imageType = imageType
            dialog.show(supportFragmentManager, "")
        }

        override fun onSubBankClick(position: Int) {
            selectedIndex = position
            val selectedCard = merchantAdapter.getItem(position)
            // A branch can be picked only after an area and a head bank, because the branch picker
            // is given the bank typeCode, province and city.
            if (StringUtils.isEmpty(selectedCard.bankProvinceName) || StringUtils.isEmpty(selectedCard.bankCityName)) {
                showToast("请先选择省市区")
                return
            }
            if (StringUtils.isEmpty(selectedCard.bankTypeName)) {
                showToast("请先选择开户行总行")
                return
            }
            val bankProvinceArea = Area()
                .also{it.areaName = selectedCard.bankProvinceName; it.areaCode = selectedCard.bankProvinceCode}
            val bankCityArea = Area()
                .also{it.areaName = selectedCard.bankCityName; it.areaCode = selectedCard.bankCityCode}
            val intent = Intent(this@SelectHKDebitCardAct, SelectedSubBankActivity::class.java)
                .also{it.putExtras(Bundle().apply{putString("typeCode", selectedCard.bankTypeCode)
                    putSerializable("merchantProvinceBank", bankProvinceArea)
                    putSerializable("merchantCityBank", bankCityArea) }) }
            startActivityForResult(intent, 113)
        }

        override fun onBankClick(position: Int) {
            selectedIndex = position
            // Shares request code 113 with the branch picker; onActivityResult separates them by
            // the "type" extra.
            startActivityForResult(Intent(this@SelectHKDebitCardAct, SelectedTypeBankActivity::class.java), 113)
        }

    }

}
