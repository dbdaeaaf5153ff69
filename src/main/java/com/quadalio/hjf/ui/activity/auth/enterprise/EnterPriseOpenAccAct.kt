/*
 * Collects five photos needed to open an enterprise account, each tied to a numeric type code (6,
 * 16, 11, 13, 12), from the camera or the gallery. Tapping a slot records its code in
 * currentImageType and opens a picker dialog. The result comes back through onActivityResult,
 * which reads that same field, shows the bitmap in the matching view and stores it as base64 in
 * the shared ImageAuthContainer. The next button checks that all five codes are present, uploads
 * the container list and, only after that succeeds, submits the base info and opens the main
 * screen. The container is cleared on successful submit, when leaving for login and on destroy.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.ImageAuthContainer
import com.quadalio.hjf.common.bean.ImageLIstBean
import com.quadalio.hjf.common.bean.ImageLoadNet
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.threelib.retrofit.CommDataNoEncryptObserver
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.MainActivity
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.activity.login.LoginAct
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.google.gson.Gson

class EnterPriseOpenAccAct : BaseActivity() {
    private val permissionHelper: PermissionHelper by lazy { PermissionHelper(this) }
    private val imageLoadNet: ImageLoadNet by lazy { ImageLoadNet() }
    /**
     * Type code of the slot tapped last; it stays 0 until a slot is tapped, and every camera or
     * gallery result is filed under whatever value it holds when the result arrives.
     */
    private var currentImageType = 0
    /**
     * Set by CameraCaptureUtils.captureImage and read back in handleCameraResult when the camera
     * returns no usable thumbnail.
     */
    private var tempPhotoPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_enterprise_openaccout)

        initUI()
        initEvent()
    }

    private fun initUI() {
        // If the launching intent has no such extra, getStringExtra returns null and the name view
        // is left empty.
        val merchantName = intent.getStringExtra("merchantName")
        findViewById<TextView>(R.id.door_name).text = merchantName
    }

    private fun initEvent() {
        findViewById<TopView>(R.id.top_view).setOnclick { onBackPressed() }

        // 图片选择对话框
        val dialogItems = arrayListOf("相机拍照", "从手机相册中选择")
        // Items are matched by their exact label text, so a renamed label must be changed in both
        // the list and this when block.
        val pictureDialog = BottomRecyclerDialog.newInstance(dialogItems).apply {
            setItemClickListener { item ->
                when (item) {
                    "相机拍照" -> openCamera()
                    "从手机相册中选择" -> openGallery()
                }
            }
        }

        // 设置图片点击事件
        setupImageClickListeners(pictureDialog)

        // 下一步按钮
        findViewById<Button>(R.id.btn_next).setOnClickListeners {
            if (checkRequiredImages()) {
                uploadImages()
            }
        }
    }

    // 防重复点击：距上次点击超过 800 毫秒或为 Checkable 视图时才响应
    private fun View.setOnClickListeners(block: () -> Unit) {
        val view = this
        view.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The last accepted click time is kept in the view's own tag, so each view is
            // throttled separately; clicks at 1000 ms and 1500 ms fire only once, because 500 is
            // not over 800.
            if (currentTimeMillis - getViewTagLong(view) > 800L || view is Checkable) {
                setViewTagLong(view, currentTimeMillis)
                block()
            }
        }
    }

    private fun setupImageClickListeners(dialog: BottomRecyclerDialog) {
        // 法人手持身份证照片
        findViewById<ImageView>(R.id.inHand).setOnClickListeners {
            // One dialog instance serves all five slots; only the type code set here tells the
            // later result which slot it belongs to.
            currentImageType = 6
            dialog.show(supportFragmentManager, "")
        }

        // 开户许可证照片
        findViewById<ImageView>(R.id.inopenxuke).setOnClickListeners {
            currentImageType = 16
            dialog.show(supportFragmentManager, "")
        }

        // 门头照照片
        findViewById<ImageView>(R.id.inDoor).setOnClickListeners {
            currentImageType = 11
            dialog.show(supportFragmentManager, "")
        }

        // 收银台照片
        findViewById<ImageView>(R.id.inshouyintai).setOnClickListeners {
            currentImageType = 13
            dialog.show(supportFragmentManager, "")
        }

        // 店内环境照片
        findViewById<ImageView>(R.id.inBuschangsuo).setOnClickListeners {
            currentImageType = 12
            dialog.show(supportFragmentManager, "")
        }
    }

    private fun checkRequiredImages(): Boolean {
        // Checks run in this order, so only the first missing photo is named; the string codes
        // must match type.toString() used when images are added.
        val errorMessage = when {
            !ImageAuthContainer.exist("6") -> "请拍摄法人手持身份证照片"
            !ImageAuthContainer.exist("16") -> "请拍摄开户许可证照片"
            !ImageAuthContainer.exist("11") -> "请拍摄门头照照片"
            !ImageAuthContainer.exist("13") -> "请拍摄收银台照片"
            !ImageAuthContainer.exist("12") -> "请拍摄店内环境照片"
            else -> ""
        }

        return if (errorMessage.isNotBlank()) {
            showToast(errorMessage)
            false
        } else {
            true
        }
    }

    private fun submitBaseInfo() {
        // Runs only from the success callback of uploadImages, so base info is sent after the
        // images are accepted.
        addDisposable(NetWorks.submitEnterpriseInfo(null, object : CommDataObserver<CommonData>(this) {
            override fun onSuccess(data: CommonData?) {
                // Emptied before leaving, so the next opening flow starts without old images.
                ImageAuthContainer.clear()
                showToast("基本信息上传成功")
                openActivity(MainActivity::class.java)
                finish()
            }
        }))
    }

    private fun openCamera() {
        try {
            // On M and above, a denied permission shows an explanation first; agreeing requests it
            // with code 203, and onRequestPermissionsResult calls openCamera again, so the return
            // here defers capture until then.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                    DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的照相机用于拍照", "拒绝", "同意") {
                        ActivityCompat.requestPermissions(this, permissionHelper.cameraPermissions, 203)
                    }
                    return
                }
            }
            // Request code 103 routes the result to handleCameraResult.
            tempPhotoPath = CameraCaptureUtils.captureImage(this, 103)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    private fun uploadImages() {
        imageLoadNet.apply {
            // Sends every entry currently in the container, in whatever form ImageAuthContainer
            // keeps them.
            imageList = ImageAuthContainer.list
            channelCode = ""
        }

        val json = Gson().toJson(imageLoadNet)
        // The JSON round trip turns the bean's fields into map entries keyed by their JSON names;
        // Gson reads numbers back as Double and nested objects as maps.
        val params = Gson().fromJson(json, HashMap<String, Any>()::class.java)

        addDisposable(NetWorks.uploadImages(params, object : CommDataNoEncryptObserver<ImageLIstBean>(this) {
            override fun onSuccess(imageType: ImageLIstBean) {
                submitBaseInfo()
            }
        }))
    }

    fun showLoginPrompt() {
        DialogUtils.showRightClickDialog(this, "温馨提示", getString(com.code.haijiefu.R.string.enterprise_tologin), "取消", "确定") {
            // Cleared before going to login, so photos taken here are dropped.
            ImageAuthContainer.clear()
            openActivity(LoginAct::class.java)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The back key is consumed on both down and up, but onBackPressed fires only on up, so one
        // press shows one prompt.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                onBackPressed()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    fun openGallery() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                    DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的相册用于上传图片", "拒绝", "同意") {
                        // Code 202 lets onRequestPermissionsResult retry openGallery after the
                        // grant.
                        ActivityCompat.requestPermissions(this, permissionHelper.storagePermissions, 202)
                    }
                    return
                }
            }
            val intent = Intent(Intent.ACTION_PICK).apply {
                type = "image/*"
            }
            // Request code 104 is handled directly in onActivityResult.
            startActivityForResult(intent, 104)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Anything other than RESULT_OK, such as a cancelled pick, is ignored and nothing is
        // added.
        if (resultCode != -1) return

        when (requestCode) {
            103 -> handleCameraResult(data, currentImageType)
            104 -> {
                // The returned URI is turned into a file path before loading, then stored under
                // the current type code.
                val path = UriUtils.getPath(this, data?.data)
                val bitmap = BitmapUtils.loadBitmap(path)
                addImageToContainer(currentImageType, bitmap)
            }
        }
    }

    private fun handleCameraResult(data: Intent?, type: Int) {
        // A camera that writes to a file path may return no extras, so the image is loaded from
        // tempPhotoPath instead.
        if (data == null || data.extras == null) {
            val bitmap = BitmapUtils.loadBitmap(tempPhotoPath)
            addImageToContainer(type, bitmap)
        } else {
            // If extras exist but hold no Bitmap under "data", this also falls back to the saved
            // file.
            val bitmap = data.extras?.get("data") as? Bitmap ?: BitmapUtils.loadBitmap(tempPhotoPath)
            addImageToContainer(type, bitmap)
        }
    }

    private fun addImageToContainer(type: Int, bitmap: Bitmap) {
        // Line breaks are stripped from the encoded string before it is checked and stored.
        val base64 = BitmapUtils.compressToBase64(bitmap).replace("\n", "")
        if (StringUtils.isValidBase64(base64)) {
            showToast("请重新拍摄")
            return
        }

        // 设置对应的ImageView显示
        when (type) {
            6 -> findViewById<ImageView>(R.id.inHand).setImageBitmap(bitmap)
            16 -> findViewById<ImageView>(R.id.inopenxuke).setImageBitmap(bitmap)
            11 -> findViewById<ImageView>(R.id.inDoor).setImageBitmap(bitmap)
            13 -> findViewById<ImageView>(R.id.inshouyintai).setImageBitmap(bitmap)
            12 -> findViewById<ImageView>(R.id.inBuschangsuo).setImageBitmap(bitmap)
        }

        // 添加到容器
        ImageAuthContainer.add(IntoAuthNetImage(type.toString(), base64))
    }

    /**
     * Both the top bar and the back key go through the login prompt; the activity is not finished
     * here.
     */
    override fun onBackPressed() {
        showLoginPrompt()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only a result of 2 retries the original action; any other value just falls through to
        // super.
        when (permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)) {
            2 -> when (requestCode) {
                203 -> openCamera()
                202 -> openGallery()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        // Clearing here keeps photos from this screen out of any later use of the shared
        // container.
        ImageAuthContainer.clear()
        super.onDestroy()
    }
}
