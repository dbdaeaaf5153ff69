/*
 * Lets the user attach up to three storefront photos from the camera or the gallery and submit
 * them with an enterprise record. Picked images come back through onActivityResult and are encoded
 * in handleBitmap. Each image is then stored twice: in the images list that doorAdapter shows, and
 * in the shared ImageAuthContainer under type "105". addImage and removeImage keep the list at
 * three entries and restore the empty slot. validateDoorPhoto and submitReport read only the
 * container, and onDestroy asks the container to remove "105".
 */
package com.quadalio.hjf.ui.activity.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.EnterPriseNet
import com.quadalio.hjf.common.bean.ImageAuthContainer
import com.quadalio.hjf.common.bean.ImageLoadNet
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.activity.merchant.mine.WxAliPayResultAct
import com.quadalio.hjf.ui.adapter.UploadImageAdapter
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.permission.PermissionHelper
import com.google.gson.Gson

/**
 * Collects storefront photos under the "door" tag as images of type "105" and submits them
 * with enterPriseNet through merchatReport. On success it opens WxAliPayResultAct and closes itself.
 */
class ApplyAliWxPayAct : BaseActivity() {
    private lateinit var enterPriseNet: EnterPriseNet
    lateinit var doorAdapter: UploadImageAdapter
    /**
     * Set to 1 when the add slot is tapped, and never reset here. handleBitmap accepts an image
     * only while it is 1, so every result after the first tap is accepted.
     */
    private var picType = 0
    /**
     * The codes 99 and 100 let onActivityResult tell a camera result from a gallery result.
     */
    private val requestCameraCode = 99
    private val requestPickCode = 100
    private val permissionHelper by lazy { PermissionHelper(this@ApplyAliWxPayAct) }
    private val imageLoadNet by lazy { ImageLoadNet() }
    /**
     * Backing list for doorAdapter, with the newest photo first; it may also hold the all-empty
     * placeholder entry.
     */
    private var images = mutableListOf<IntoAuthNetImage>()

    /**
     * Filled by captureFromCamera before the camera opens. handleCameraResult loads the image from
     * here when the result carries no bitmap.
     */
    private var photoPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_apply_wxalipay)
        enterPriseNet = EnterPriseNet()
        requestCameraPermission()
        findViewById<TopView>(R.id.top_view).setOnclick {
            onBackPressed()
        }
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            if (validateDoorPhoto()) {
                submitReport()
            }
        }
        findViewById<RecyclerView>(R.id.recycleView_door).apply {
            layoutManager = LinearLayoutManager(this@ApplyAliWxPayAct, LinearLayoutManager.HORIZONTAL, false)
            doorAdapter = UploadImageAdapter()
            // Seeds the list with one entry whose three fields are empty, the same kind of entry
            // that removeImage puts back.
            addImage(0, IntoAuthNetImage("", "", ""),"door")
            adapter = doorAdapter

        }

        doorAdapter.onPicOprateListener = object : UploadImageAdapter.OnPicOprateListener {
            override fun onAddPic(image: IntoAuthNetImage?) {
                picType = 1
                val bottomSelectList = arrayListOf<String>()
                // The click handler below matches these same literal strings, so each text must
                // stay identical in both places.
                bottomSelectList.add("相机拍照")
                bottomSelectList.add("从手机相册中选择")
                val instance = BottomRecyclerDialog.newInstance(bottomSelectList)
                instance.setItemClickListener { item ->
                    when (item) {
                        "相机拍照" -> {
                            captureFromCamera()
                        }
                        "从手机相册中选择" -> {
                            pickImageFromGallery()
                        }
                    }
                }
                instance.show(supportFragmentManager, "")
            }

            override fun onDeletePic(image: IntoAuthNetImage?) {
                removeImage(image, "door")
            }
        }
    }

    private fun captureFromCamera() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                // On API 23 and later, if any camera permission is missing, only the dialog's
                // confirm button requests them (code 201). The return means the camera is not
                // opened on this tap, so the user has to tap again.
                if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                    DialogUtils.showRightClickDialog(
                        this,
                        "提示",
                        "允许本应用访问您的照相机用于拍照",
                        "拒绝",
                        "同意"
                    ) {
                        requestPermissions(
                            permissionHelper.cameraPermissions,
                            201
                        )
                    }
                    return
                }
            }

            photoPath = CameraCaptureUtils.captureImage(this, requestCameraCode)
        } catch (e: Exception) {
            showToast("请设置访问相机的权限！")
        }
    }

    fun pickImageFromGallery() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                DialogUtils.showRightClickDialog(
                    this,
                    "提示",
                    "允许本应用访问您的相册用于显示",
                    "拒绝",
                    "同意"
                ) {
                    requestPermissions(
                        permissionHelper.storagePermissions,
                        201
                    )
                }
                return
            }
        }
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, requestPickCode)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so photoPath can stay set without being used.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestCameraCode) {
                handleCameraResult(data)
            } else if (requestCode == requestPickCode) {
                // The gallery URI is turned into a file path by UriUtils before BitmapUtils
                // decodes it.
                handleBitmap(BitmapUtils.loadBitmap(UriUtils.getPath(this, data?.data)))
            }
        }
    }

    private fun handleCameraResult(data: Intent?) {
        // The camera result may carry a bitmap in the "data" extra. Otherwise the image is loaded
        // from the file at photoPath.
        if (data != null && data.extras?.get("data") is Bitmap) {
            handleBitmap(data.extras?.get("data") as Bitmap)
        } else {
            handleBitmap(BitmapUtils.loadBitmap(photoPath))
        }
    }

    private fun handleBitmap(bitmap: Bitmap) {
        // Line breaks are stripped so the string goes into the request body as one unbroken value.
        val base64 = BitmapUtils.smallBitmapToString(bitmap).replace("\n", "")

        if (picType==1&&!StringUtils.isEmpty(base64)){
            // Inserting at index 0 puts the newest photo first. The same data is also stored in
            // ImageAuthContainer, which validateDoorPhoto checks.
            // One entry serves both lists, so removeImage takes a deleted photo out of both.
            val image = IntoAuthNetImage("105", base64)
            addImage(0, image,"door")
            ImageAuthContainer.adds(image)
        }

    }

    private fun requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                DialogUtils.showRightClickDialog(
                    this,
                    "提示",
                    "允许本应用访问您的照相机用于拍照",
                    "拒绝",
                    "同意"
                ) {
                    requestPermissions(
                        permissionHelper.cameraPermissions,
                        201
                    )
                }
            }
        }

    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val result = permissionHelper.handlePermissionResult(
            this@ApplyAliWxPayAct,
            requestCode,
            permissions,
            grantResults
        )
        // When handlePermissionResult returns 1, the startup permission prompt runs again.
        if (result == 1) {
            requestCameraPermission()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    private fun validateDoorPhoto(): Boolean {
        // Only the container is checked, not images, so placeholder entries never count as a
        // photo.
        val err = when {
            !ImageAuthContainer.exist("105") -> "请拍摄门头照照片"
            else -> ""
        }
        if (err.isNotBlank()) {
            showToast(err)
            return false
        }
        return true
    }

    private fun submitReport() {
        val list = ImageAuthContainer.list
        imageLoadNet.imageList = list

        // The body is enterPriseNet turned into a map by a Gson round trip, with the photos added.
        // Untyped numbers come back as Double, so a field holding 3 is sent as 3.0.
        NetWorks.merchatReport(
            Gson().fromJson<HashMap<String, Any>>(
                Gson().toJson(enterPriseNet),
                HashMap::class.java
            ).apply { put("imageList", imageLoadNet.imageList) }, object : CommDataObserver<CommonData>(this) {
                // finish after starting the result screen, so that Back from there does not return
                // to this form.
                override fun onSuccess(commonData: CommonData?) {
                    startActivity(
                        Intent(
                            this@ApplyAliWxPayAct,
                            WxAliPayResultAct::class.java
                        )
                    )
                    finish()
                }
            }).apply { addDisposable(this) }
    }

    override fun onBackPressed() {
        // Both Back and the top bar close the screen directly, without calling super.
        finish()
    }

    /**
     * The image must not be null because of the !!, and only the "door" tag changes anything.
     * Trace: [empty] becomes [A, empty], then [B, A, empty]. A third photo gives four entries, so
     * the placeholder at the end is passed to removeImage, leaving [C, B, A]. If the list is
     * already full, the oldest photo is dropped from both the list and the container.
     */
    fun addImage(i: Int, image: IntoAuthNetImage?,tag:String) {
        when(tag){
            "door"->{
                images.add(i, image!!)
                // at most three entries: drop the last one beyond that
                if (images.size > 3) {
                    val netImage = images.get(images.size - 1)
                    removeImage(netImage,tag)
                }
                doorAdapter.replaceData(images)
            }
        }

    }
    /**
     * The image must not be null. It is removed from the container first, even when it is the
     * placeholder, and then from the list. Trace: deleting B from [C, B, A] leaves two entries
     * with fileData, so the empty slot is added at index 2 (the end).
     */
    fun removeImage(image: IntoAuthNetImage?, tag: String) {
        //标记的是哪一个图片
        ImageAuthContainer.remove(image!!)
        when(tag){
            "door"->{
                images.remove(image)
                // two entries that both hold images: add the empty slot back
                if (images?.size == 2) {
                    images.all {
                        !it.fileData.isNullOrEmpty()
                    }.let {
                        if (it) {
                            addImage(2, IntoAuthNetImage("", "",""),tag)
                        }
                    }
                }
                doorAdapter.replaceData(images)
            }
        }

    }

    override fun onDestroy() {
        // Clears the "105" entries in the shared container before super runs.
        ImageAuthContainer.remove("105")
        super.onDestroy()
    }
}
