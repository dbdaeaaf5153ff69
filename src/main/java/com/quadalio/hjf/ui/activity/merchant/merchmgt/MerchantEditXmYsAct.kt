/*
 * Lets a merchant edit its profile for one channel: short name, union industry category, union
 * short name and five shop photo slots, and then submits the changes. At start the merchant is
 * queried for its grade and city. Grade "C" shows a city prefix, the abbreviation picker and the
 * handheld-photo group. Picking an abbreviation (result 128) fetches its details and stored
 * photos, which Glide targets add to the shared imageContainer. Camera or album results also add
 * photos there, keyed by the requestCode field that was set when a photo slot was tapped. Submit
 * first validates, then uploads any collected images, and posts the profile update only after the
 * upload's onSuccess has run; an empty container skips the upload.
 */
package com.quadalio.hjf.ui.activity.merchant.merchmgt

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.quadalio.hjf.R
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.AliWXClassMcc
import com.quadalio.hjf.common.bean.Image
import com.quadalio.hjf.common.bean.ImageLIstBean
import com.quadalio.hjf.common.bean.ImageLoadNet
import com.quadalio.hjf.common.bean.ImageMerchantOpenContainer
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.MerchantBean
import com.quadalio.hjf.common.bean.MerchantEnterBean
import com.quadalio.hjf.common.bean.MerchantNameBean
import com.quadalio.hjf.common.bean.MerchantOpenBean
import com.quadalio.hjf.common.bean.UploadImageR
import com.quadalio.hjf.threelib.retrofit.CommDataNoEncryptObserver
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson

// 厦门商户资料编辑
class MerchantEditXmYsAct : BaseActivity() {

    /**
     * Holds views that have already been found, so findViewCached looks up each id only once. A
     * lookup that returns null is not cached, so that id is searched again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // 缓存 findViewById 的结果
    fun findViewCached(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    /**
     * Set each time the camera is launched and read by handleCameraResult; it stays empty until
     * the camera has been opened once.
     */
    private var photoPath = ""

    private val mainArgsLazy = lazy { intent.getStringExtra("args") }
    /**
     * These supply the channel code and channel merchant number that are sent with the queries,
     * the pickers and the update; they are read from the intent on first access.
     */
    private val secondArgsLazy = lazy { intent.getStringExtra("second_args") }
    private val thirdArgsLazy = lazy { intent.getStringExtra("third_args") }
    // 惰性初始化的申请图片容器
    private val imageContainerLazy = lazy { ImageMerchantOpenContainer() }
    // 惰性初始化权限助手
    private val permissionHelperLazy = lazy { PermissionHelper(this) }
    private val imageLoaderLazy = lazy { ImageLoadNet() }
    /**
     * Set only by the abbreviation result (128). submitMerchantInfo reads it only when the name
     * field has a tag, and that same result is what sets the tag.
     */
    lateinit var merchantName: MerchantNameBean
    /**
     * Stays "1" until queryMerch replies. Until then, validateInput applies the non-C length rule
     * and openClassMccPicker opens the general picker.
     */
    var merchantType = "1"
    /**
     * Used as a prefix on the short name for grade C, both when checking its length and when
     * submitting it.
     */
    var cityName = ""
    val channelCode: String? get() = secondArgsLazy.value
    val chlMerchantNo: String? get() = thirdArgsLazy.value
    private val imageContainer: ImageMerchantOpenContainer get() = imageContainerLazy.value
    private val permissionHelper: PermissionHelper get() = permissionHelperLazy.value
    private val imageLoader: ImageLoadNet get() = imageLoaderLazy.value
    /**
     * Holds the photo slot chosen before the source dialog opens: 6, 11, 12, 13 or 21. It is not
     * the request code used for the activity result. showThumbnail turns it into the image type
     * and uses it to pick the ImageView.
     */
    private var requestCode: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_merchant_edit_xiamenys)

        // The layout must be set before these two calls, because both of them reach views through
        // findViewCached.
        loadMerchantInfo()
        setupClickListeners()
    }

    // 防止重复点击：800ms 内只响应一次，Checkable 控件不受限制
    private inline fun View.singleClick(crossinline block: () -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The time of the last accepted click is kept in the view's tag. Example: a click at
            // 1000 ms runs, a click at 1500 ms is 500 later and is dropped, and a click at 1900 ms
            // is 900 after the stored 1000 and runs. A dropped click does not update the stored
            // time.
            if (currentTimeMillis - getViewTagLong() > 800 || this is Checkable) {
                setViewTagLong(currentTimeMillis)
                block()
            }
        }
    }

    // 加载商户信息
    private fun loadMerchantInfo() {
        // Runs once at start, and its grade drives both the visibility below and the length rules
        // in validateInput.
        addDisposable(NetWorks.queryMerch(null, object : CommDataObserver<MerchantBean>(this, false) {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(merchantBean: MerchantBean) {
                cityName = merchantBean.merchant.cityName
                merchantType = merchantBean.merchant.grade
                // 城市地址作为前缀，city+公司名称
                if (merchantType == "C") {
                    findViewCached(R.id.tv_city)?.let { (it as TextView).text = cityName }
                    findViewCached(R.id.tv_city)?.visibility = View.VISIBLE
                    findViewCached(R.id.image_merchant)?.visibility = View.VISIBLE
                    findViewCached(R.id.bottom_hand_Group)?.visibility = View.VISIBLE
                } else {
                    findViewCached(R.id.tv_city)?.visibility = View.GONE
                    findViewCached(R.id.image_merchant)?.visibility = View.GONE
                    findViewCached(R.id.bottom_hand_Group)?.visibility = View.GONE
                }

            }
        }))
    }

    // 输入校验
    private fun validateInput(): Boolean {
        // The when returns the message of the first rule that fails. An empty message means every
        // rule passed, and ifBlank returns true. For grade C the city counts toward the length: a
        // 2-character city plus a 3-character name gives 5, which is below 6 and fails. For other
        // grades only the lower bound of 6 is checked here.
        val input = when {
            // 校验商户简称
            findViewCached(R.id.et_merchantName)?.let {  (it as EditText).text.toString().isBlank() } == true -> "请输入商户简称"
            merchantType != "C" && findViewCached(R.id.et_merchantName)?.let {  (it as EditText).text.toString().length < 6 } == true -> "商户简称请输入6-20位中文"
            merchantType == "C" && findViewCached(R.id.et_merchantName)?.let {  (it as EditText).text.toString().length + cityName.length < 6 } == true -> "商户简称请输入6-20位中文"
            merchantType == "C" && findViewCached(R.id.et_merchantName)?.let {  (it as EditText).text.toString().length + cityName.length > 20  } == true -> "商户简称请输入6-20位中文"
            // 校验商户类别
            findViewCached(R.id.tvMcc)?.let {  (it as TextView).text.toString().isBlank() } == true -> "行业类别不能为空"
            // The union short name is required only while ll_unionName is visible, and this rule
            // checks only that it is not empty.
            findViewCached(R.id.ll_unionName)?.let {  (it as RelativeLayout).visibility == View.VISIBLE &&StringUtils.isEmpty((findViewCached(R.id.et_unionShortName)?.let { (it as EditText).text.toString() })) }==true ->"银联快捷简称请输入4-8个汉字"

            else -> ""
        }.ifBlank { return true }

        showToast(input)
        return false
    }

    // 上传图片后才能提交商户进件
    private fun submitMerchantInfo(imageJsonList: List<UploadImageR>) {
        // Called directly with an empty list when there are no images, or from uploadImages with
        // the list the server returned. merchantMcc comes from the tvMcc tag, which is set by the
        // MCC picker result (122) or by loadMerchantAbbrDetail.
        showProgress()
        val params = hashMapOf<String, Any>()
        params["channelCode"] = channelCode.toString()
        params["chlMerchantNo"] = chlMerchantNo.toString()

        val shortName: String = if(merchantType=="C") cityName + findViewCached(R.id.et_merchantName)?.let { (it as EditText).text } else (findViewCached(R.id.et_merchantName) as EditText).text.toString()
        params["shortName"] = shortName
        params["merchantMcc"] = (findViewCached(R.id.tvMcc) as? TextView)?.tag?.toString() ?: ""
        params["imageJsonList"] = imageJsonList
        // The tag exists only after an abbreviation has been picked. enterInMode 1 sends
        // materialId and any other mode sends enterMaterialBindId, the same split that
        // loadMerchantAbbrDetail uses.
        findViewCached(R.id.et_merchantName)?.let { (it as EditText).tag?.let {
            when(merchantName.enterInMode){
                1 -> params["materialId"]=merchantName.materialId
                else -> params["enterMaterialBindId"]=merchantName.enterMaterialBindId
            }

        } }
         addDisposable(NetWorks.chlMerchBaseInfUpdate(params,object : CommDataObserver<MerchantOpenBean>(this) {
            override fun onSuccess(openBean: MerchantOpenBean) {
                // Success is the code string "true". In that case the collected images are
                // cleared, RESULT_OK is returned and the screen closes. Any other code shows the
                // server message and keeps the form as it is.
                if ("true" == openBean.code) {
                    imageContainer.clear()
                    showToast("提交成功")
                    setResult(RESULT_OK)
                    finish()
                }else{
                    DialogUtils.showSimpleConfirmDialog(this@MerchantEditXmYsAct, "提示", openBean.message, "确定") {
                    }
                }

            }

        }))

    }

    // 申请入驻按钮点击事件
    private fun setupClickListeners() {
        // 选择图片来源
        val dialog=BottomRecyclerDialog.newInstance(arrayListOf("相机拍照","从手机相册中选择"))
        // One dialog is shared by all photo slots. The chosen item only picks the camera or the
        // album; the slot itself was already stored in requestCode.
        dialog.setItemClickListener { it ->
            when (it) {
                "相机拍照" -> openCamera()
                "从手机相册中选择" -> openAlbum()
            }

        }
        // Request 128 returns a MerchantNameBean, which onActivityResult uses to fill the name and
        // load its details.
        findViewCached(R.id.image_merchant)?.singleClick {
            startActivityForResult(
                Intent(
                    this,
                    SelectMerchantActivity::class.java
                ).putExtra("args", channelCode),
                128
            )
        }
        findViewCached(R.id.tvMcc)?.singleClick {
            // 122 is the request code that onActivityResult handles as the union MCC result.
            openClassMccPicker("UNION", 122)
        }
        // 申请入驻按钮
        findViewCached(R.id.submit)?.singleClick {
            if (validateInput()) {
                // Without collected images the upload step is skipped and the update is posted
                // with an empty image list.
                if (imageContainer.list.isEmpty()) {
                    submitMerchantInfo(mutableListOf())
                } else {
                    uploadImages()
                }
            }
        }

        // 上传手持店门口照片
        findViewCached(R.id.inhand)?.singleClick {
            // Each slot stores its code before showing the dialog. The code later becomes the
            // image type and picks which ImageView shows the thumbnail.
            requestCode = 6
            dialog.show(supportFragmentManager,"")
        }
        // 上传店门口照片
        findViewCached(R.id.inDoor)?.singleClick {
            requestCode = 11
            dialog.show(supportFragmentManager,"")

        }
        // 上传经营场所照片
        findViewCached(R.id.inBuschangsuo)?.singleClick {
            requestCode = 12
            dialog.show(supportFragmentManager,"")

        }
        // 上传收银台照片
        findViewCached(R.id.inshouyintai)?.singleClick {
            requestCode = 13
            dialog.show(supportFragmentManager,"")
        }
        // 上传店招门头
        findViewCached(R.id.xiamenYs_doorplate)?.singleClick {
            requestCode = 21
            dialog.show(supportFragmentManager,"")
        }

    }

    /**
     * Receives a bitmap that Glide loaded from a stored type-11 photo URL. It adds the bitmap to
     * imageContainer as Base64 with newlines removed, under the image's own type, and shows it in
     * inDoor.
     */
    class DoorImageTarget(private val act: MerchantEditXmYsAct, private val image: Image) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            act.imageContainer.add(
                IntoAuthNetImage(image.imageType, BitmapUtils.smallBitmapToString(resource).replace("\n",""))
            )
            act.findViewCached(R.id.inDoor)
                ?.let { (it as ImageView).setImageBitmap(resource) }
        }

        /**
         * Nothing is done when Glide clears the load; the ImageView keeps the bitmap it was given.
         */
        override fun onLoadCleared(placeholder: Drawable?) =Unit

    }
    /**
     * Same as DoorImageTarget, but for type 12, shown in inBuschangsuo.
     */
    class BuschangsuoImageTarget(private val act: MerchantEditXmYsAct, private val image: Image) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            act.imageContainer.add(
                IntoAuthNetImage(image.imageType, BitmapUtils.smallBitmapToString(resource).replace("\n",""))
            )
            act.findViewCached(R.id.inBuschangsuo)
                ?.let { (it as ImageView).setImageBitmap(resource) }
        }

        override fun onLoadCleared(placeholder: Drawable?) =Unit

    }
    /**
     * Same as DoorImageTarget, but for type 13, shown in inshouyintai.
     */
    class CashierImageTarget(private val act: MerchantEditXmYsAct, private val image: Image) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            act.imageContainer.add(
                IntoAuthNetImage(image.imageType, BitmapUtils.smallBitmapToString(resource).replace("\n",""))
            )
            act.findViewCached(R.id.inshouyintai)
                ?.let { (it as ImageView).setImageBitmap(resource) }
        }

        override fun onLoadCleared(placeholder: Drawable?) =Unit

    }
    /**
     * Same as DoorImageTarget, but for the handheld photo, type 6, shown in inhand.
     */
    class HandImageTarget(private val act: MerchantEditXmYsAct, private val image: Image) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            act.imageContainer.add(
                IntoAuthNetImage(image.imageType, BitmapUtils.smallBitmapToString(resource).replace("\n",""))
            )
            act.findViewCached(R.id.inhand)
                ?.let { (it as ImageView).setImageBitmap(resource) }
        }

        override fun onLoadCleared(placeholder: Drawable?) =Unit

    }
    /**
     * Same as DoorImageTarget, but for the doorplate, type 21, shown in xiamenYs_doorplate.
     */
    class DoorplateImageTarget(private val act: MerchantEditXmYsAct, private val image: Image) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            act.imageContainer.add(
                IntoAuthNetImage(image.imageType, BitmapUtils.smallBitmapToString(resource).replace("\n",""))
            )
            act.findViewCached(R.id.xiamenYs_doorplate)
                ?.let { (it as ImageView).setImageBitmap(resource) }
        }

        override fun onLoadCleared(placeholder: Drawable?) =Unit

    }
    /**
     * Called after an abbreviation is picked. enterInMode 1 queries by materialId; any other mode
     * queries by the key id with enterMaterialBindId as its value.
     */
    private fun loadMerchantAbbrDetail(bean: MerchantNameBean) {
        val paramKey: String
        val paramValue: String
        if(bean.enterInMode==1){
            paramKey="materialId"
            paramValue=bean.materialId
        }else{
            paramKey="id"
            paramValue=bean.enterMaterialBindId
        }
        addDisposable(NetWorks.queryMerchAbbrDetail(
            mapOf("channelCode" to channelCode, paramKey to paramValue),
            object : CommDataObserver<MerchantEnterBean>(this) {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(merchantBean: MerchantEnterBean) {
                    // 查询的银联行业
                    findViewCached(R.id.tvMcc)?.let { (it as TextView).text = merchantBean.unionMccName }
                    // The MCC code is stored in the tag, because submitMerchantInfo sends the tag
                    // and not the displayed name.
                    findViewCached(R.id.tvMcc)?.setTag( merchantBean.unionMcc)
                    findViewCached(R.id.et_unionShortName)?.let { (it as EditText).setText(merchantBean.unionShortName)  }
                    // 加载商户信息图片
                    if (merchantBean.imageList.isEmpty()) return
                    val imageList = merchantBean.imageList;
                    val _this = this@MerchantEditXmYsAct
                    // Each stored image is loaded into the target for its type. Types other than
                    // 6, 11, 12, 13 and 21 are ignored.
                    imageList.forEach { image ->
                        when (image.imageType) {
                            // 手持店门口照片
                            "6" ->
                                Glide.with(this@MerchantEditXmYsAct).asBitmap().load(image.imagePath).into(HandImageTarget(_this, image))
                            // 店门口照片
                            "11" ->
                                Glide.with(this@MerchantEditXmYsAct).asBitmap().load(image.imagePath).into(DoorImageTarget(_this, image))
                            // 经营场所
                            "12" -> Glide.with(this@MerchantEditXmYsAct).asBitmap()
                                .load(image.imagePath).into(BuschangsuoImageTarget(_this, image))
                            // 收银台
                            "13" -> Glide.with(this@MerchantEditXmYsAct).asBitmap()
                                .load(image.imagePath).into(CashierImageTarget(_this, image))
                            //  店招门头
                            "21" -> Glide.with(this@MerchantEditXmYsAct).asBitmap()
                                .load(image.imagePath).into(DoorplateImageTarget(_this, image))

                        }

                    }

                }


            }))
    }

    // C 类商户选银联行业类别时跳转到 SelectClassMccUnionActivity，其余跳转到 SelectClassMccActivity
    private fun openClassMccPicker(codeType: String, requestCode: Int)
            = if(merchantType == "C" && codeType == "UNION") this.startActivityForResult(Intent(this, SelectClassMccUnionActivity::class.java).putExtra("channelCode", channelCode).putExtra("codeType", codeType),
        requestCode)
    else this.startActivityForResult(Intent(this, SelectClassMccActivity::class.java).putExtra("channelCode", channelCode).putExtra("codeType", codeType),
                requestCode)

    private fun openCamera() {
        try {
                // Android 6.0 需要动态申请相机权限，相册权限，文件读写
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)
                ) {
                    // A denied camera permission leads to a prompt first. Only "同意" requests the
                    // permissions, with code 203, and onRequestPermissionsResult may then call
                    // this method again. Otherwise the capture starts with request 103.
                    DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的照相机用于拍照", "拒绝", "同意") {
                        // 权限申请
                        requestPermissions(permissionHelper.cameraPermissions, 203)
                    }
                } else {
                    // The file path is kept because the camera may return no bitmap, in which case
                    // handleCameraResult loads the photo from this path.
                    photoPath = CameraCaptureUtils.captureImage(this, 103)
                }
            } catch (e: Exception) {
                // Any exception, whether from the permission check or from starting the capture,
                // ends in this toast.
                showToast("请设置访问相机的权限！")
            }

    }
    // 图片上传
    private fun uploadImages(){
        showProgress()
        // done is set only in onSuccess, so onComplete submits only after a successful reply has
        // arrived.
        var done = false
        var uploadedList: MutableList<UploadImageR> = mutableListOf()
        // The list is reset on every attempt, so a repeated submit does not send images from an
        // earlier attempt twice.
        imageLoader.imageList = mutableListOf()
        imageLoader.channelCode = channelCode.toString()
        imageContainer.list.forEach {
            // Only container entries whose fileType is in this list are uploaded; any other
            // entries are left out.
            when(it.fileType){
                "6", "11", "12", "13", "17", "18", "19", "20", "21" ->{
                    imageLoader.imageList.add(it)
                }
            }
        }
        // The request body is built by turning imageLoader into JSON and back into a map, so each
        // field of ImageLoadNet becomes a map key.
        val params=Gson().fromJson(Gson().toJson(imageLoader), java.util.HashMap::class.java)
        addDisposable(NetWorks.uploadImages(params as HashMap<String, Any>, object:
            CommDataNoEncryptObserver<ImageLIstBean>(this){
            override fun onSuccess(imageType: ImageLIstBean) {
                uploadedList=imageType.data.imageJsonList
                done=true
            }

            override fun onComplete() {
                if(done)
                    submitMerchantInfo(uploadedList)
            }

        }))
    }

    private fun openAlbum() {
        try {
            // Android 6.0 需要动态申请相机权限，相册权限，文件读写
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)
                ) {
                // Same flow as openCamera, using the storage permissions and request code 202.
                DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的相册用于上传图片", "拒绝", "同意") {
                    // 权限申请
                    requestPermissions(permissionHelper.storagePermissions, 202)
                }
            } else {
                // Opens an image picker; its result comes back as request 104.
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                startActivityForResult(intent, 104)
            }
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    // 处理相机返回
    private fun handleCameraResult(data: Intent?, requestCode: Int) {
        // Without a "data" extra bitmap the full photo is read from photoPath; otherwise that
        // bitmap is used.
        val bitmap = if ((data?.extras) == null) BitmapUtils.loadBitmap(photoPath) else {
            val extras = data.extras
            extras?.get("data") as? Bitmap ?: BitmapUtils.loadBitmap(photoPath)
        }
        // The slot code, not 103, is passed on, so the photo is stored under the slot that was
        // tapped.
        showThumbnail(requestCode,bitmap)

    }

    private fun showThumbnail(requestCode: Int,bitmap: Bitmap) {
        // The scaled bitmap is encoded as Base64 with newlines removed. An empty result means
        // nothing is stored or shown. The slot code becomes the type string, so 21 becomes "21". A
        // code outside the five slots stores the image without showing it.
        val base64 = BitmapUtils.smallBitmapToString(bitmap).replace("\n","")
        if (StringUtils.isEmpty(base64)) {
            showToast("请重新拍摄")
            return
        }
        val image = IntoAuthNetImage(requestCode.toString(), base64)
        when (requestCode) {
            11 -> findViewCached(R.id.inDoor)?.let { (it as ImageView).setImageBitmap(bitmap) }
            12 -> findViewCached(R.id.inBuschangsuo)?.let { (it as ImageView).setImageBitmap(bitmap) }
            13 -> findViewCached(R.id.inshouyintai)?.let { (it as ImageView).setImageBitmap(bitmap) }
            6 -> findViewCached(R.id.inhand)?.let { (it as ImageView).setImageBitmap(bitmap) }
            21 -> findViewCached(R.id.xiamenYs_doorplate)?.let { (it as ImageView).setImageBitmap(bitmap) }
        }
        imageContainer.add(image)
    }

    // 选择图片或拍照，返回参数
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result does nothing, so the slot keeps its earlier photo.
        if (resultCode != Activity.RESULT_OK) return
        val intent = data

        when (requestCode) {
            // 相机返回
            103 -> handleCameraResult(data,this.requestCode)
            // 相册返回
            104 -> {
                val uri = intent?.data
                // The album URI is turned into a file path through UriUtils before the bitmap is
                // decoded from it.
                val bitmap = BitmapUtils.loadBitmap(UriUtils.getPath(this, uri ))
                showThumbnail(requestCode =  this.requestCode,bitmap = bitmap)
            }
            // 取银联mcc返回
            122 -> {
                val mcc =data?.extras?.get("ClassMcc")
                // The extras must hold an AliWXClassMcc under "ClassMcc". Its name is shown, and
                // its code goes into the tag that is submitted.
                val classMcc = mcc as AliWXClassMcc
                findViewCached(R.id.tvMcc)?.let { (it as TextView).text = classMcc.mccName }
                findViewCached(R.id.tvMcc)?.let { (it as TextView).tag = classMcc.mcc }
            }
            // 商户简称返回
            128 -> {
                val args=data?.extras?.get("MerchantNameBean")
                merchantName=args as MerchantNameBean
                // The abbreviation is shown trimmed. The tag is set to the id that matches
                // enterInMode, and then the abbreviation's details and photos are fetched.
                findViewCached(R.id.et_merchantName)?.let { (it as EditText).setText(merchantName.merchantAbbr.toString().trim()) }
                findViewCached(R.id.et_merchantName)?.setTag(if(merchantName.enterInMode==1)merchantName.materialId else merchantName.enterMaterialBindId)
                loadMerchantAbbrDetail(merchantName)
            }
        }
    }

    // 权限申请回调
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only a result of 2 from handlePermissionResult retries an action: the album for 202 or
        // the camera for 203. Any other value does nothing here.
        val result = permissionHelper.handlePermissionResult(this@MerchantEditXmYsAct, requestCode, permissions, grantResults)
        if(result==2) {
            when(requestCode){
                202 -> openAlbum()
                203 -> openCamera()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }
}
