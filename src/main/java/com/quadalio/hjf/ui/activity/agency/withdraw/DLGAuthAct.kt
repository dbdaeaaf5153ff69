/*
 * Collects identity details (name, ID number, mobile, and the front and back ID-card images),
 * prefills them from a server query, and submits them. loadAuthInfo fills the fields and seeds
 * merchantOpenNet.imageJsonList with the ids of images already on the server. Clicking an image
 * view sets pendingImageType and opens a picker that leads to the camera or the gallery. The
 * result comes back through onActivityResult to showThumbnail, which displays the image and queues
 * an encoded copy in ImageAuthContainer. On next step, any queued images are uploaded first and
 * their returned ids merged into imageJsonList, then submitAuthInfo sends the form and the
 * activity finishes on success.
 */
package com.quadalio.hjf.ui.activity.agency.withdraw

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat

import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.DLGAuthInfo
import com.quadalio.hjf.common.bean.ImageAuthContainer
import com.quadalio.hjf.common.bean.ImageLIstBean
import com.quadalio.hjf.common.bean.IntoAuthNetImage
import com.quadalio.hjf.common.bean.MerchantOpenNet
import com.quadalio.hjf.common.bean.UploadImageR
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.threelib.retrofit.CommDataNoEncryptObserver
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.activity.common.scan.UriUtils
import com.quadalio.hjf.ui.view.TopView
import com.quadalio.hjf.ui.view.dialog.BottomRecyclerDialog
import com.bumptech.glide.Glide

import java.util.HashMap

class DLGAuthAct : BaseActivity() {

    private val permissionHelper by lazy { PermissionHelper(this) }
    private val merchantOpenNet by lazy { MerchantOpenNet() }
    /**
     * Set to 1 for the front image or 2 for the back before the picker opens, and read when the
     * camera or gallery result arrives; it stays 0 until an image view is clicked.
     */
    private var pendingImageType = 0
    /**
     * Path returned by CameraCaptureUtils.captureImage; handleCaptureResult decodes the photo from
     * it when the result intent carries no bitmap.
     */
    private var capturePath: String = ""
    /**
     * These flags become true from either server images or a local pick, and next step needs both.
     */
    private var frontImageSet = false
    private var backImageSet = false

    @RequiresApi(23)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_auth_dlg)

        setupListeners()
        loadAuthInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // ImageAuthContainer is reached without an instance, so its queued images would otherwise
        // outlive this activity.
        ImageAuthContainer.clear()
    }

    private fun setupListeners() {

        val options = arrayListOf("相机拍照", "从手机相册中选择")
        // One dialog instance serves both image views; pendingImageType decides which side the
        // chosen image fills.
        val pickerDialog = BottomRecyclerDialog.newInstance(options)
        pickerDialog.setItemClickListener { option -> onPickerOptionSelected(option) }
        // Starts with an empty queue, so only images picked on this screen are uploaded.
        ImageAuthContainer.clear()

        // Each click is ignored if it comes within 800 ms of the previous one on the same view
        val topView: View = findViewById<TopView>(R.id.top_view)
        topView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - topView.getViewTagLong() > 800L || topView is Checkable) {
                topView.setViewTagLong(currentTimeMillis)
                onBackPressed()
            }
        }
        val frontImage: View = findViewById<ImageView>(R.id.idz)
        frontImage.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - frontImage.getViewTagLong() > 800L || frontImage is Checkable) {
                frontImage.setViewTagLong(currentTimeMillis)
                pendingImageType = 1
                pickerDialog.show(supportFragmentManager, "")
            }
        }
        val backImage: View = findViewById<ImageView>(R.id.idf)
        backImage.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - backImage.getViewTagLong() > 800L || backImage is Checkable) {
                backImage.setViewTagLong(currentTimeMillis)
                pendingImageType = 2
                pickerDialog.show(supportFragmentManager, "")
            }
        }
        val nextStep: View = findViewById<Button>(R.id.next_step)
        nextStep.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - nextStep.getViewTagLong() > 800L || nextStep is Checkable) {
                nextStep.setViewTagLong(currentTimeMillis)
                val phone = findViewById<EditText>(R.id.mobile).text.toString()
                // Checks run in order: a blank mobile is reported first, then a missing side;
                // images loaded from the server count, so a user can submit without picking new
                // ones.
                if (phone.isBlank()) {
                    showToast("请输入手机号")
                } else if (!frontImageSet || !backImageSet) {
                    showToast("请上传身份证正反面图片")
                } else {
                    uploadImagesAndSubmit()
                }
            }
        }
    }

    private fun loadAuthInfo() {
        addDisposable(NetWorks.queryOrgAuthInfo(emptyMap(), object :
            CommDataObserver<DLGAuthInfo>(this@DLGAuthAct) {
            override fun onSuccess(t: DLGAuthInfo) {
                findViewById<TextView>(R.id.name).text = t.name
                findViewById<TextView>(R.id.account).text = t.idCardNo
                findViewById<EditText>(R.id.mobile).setText(t.mobile)

                // Every server image is recorded with its id and imageType so it can be submitted
                // without being uploaded again; only types "1" and "2" also set the flags and load
                // into the views.
                if (t.imageList.isNotEmpty()) {
                    for (imageBean in t.imageList) {
                        merchantOpenNet.imageJsonList += UploadImageR(imageBean.id.toString(), imageBean.imageType)

                        if (imageBean.imageType == "1") {
                            frontImageSet = true
                            Glide.with(context).asBitmap()
                                .load(imageBean.imagePath)
                                .into(findViewById<ImageView>(R.id.idz))
                        }
                        if (imageBean.imageType == "2") {
                            backImageSet = true
                            Glide.with(context).asBitmap()
                                .load(imageBean.imagePath)
                                .into(findViewById<ImageView>(R.id.idf))
                        }
                    }
                }
            }
        }))
    }

    private fun onPickerOptionSelected(option: Any?) {
        // The option is matched against the two dialog labels (camera first, gallery second); any
        // other value does nothing.
        when (option) {
            "相机拍照" -> {
                openCamera()
            }

            "从手机相册中选择" -> {
                openGallery()
            }
        }
    }

    private fun uploadImagesAndSubmit() {

        val images = ImageAuthContainer.list
        // An empty queue means nothing new was picked, so the form is sent with the server image
        // ids alone.
        if (images.isEmpty()) {
            submitAuthInfo()
            return
        }

        // Submission happens in onComplete only if onSuccess set this flag, so a failed upload
        // never leads to a submit.
        var netSuccess = false
        val hashMap = hashMapOf<String, Any>()
        hashMap["imageList"] = images
        hashMap["channelCode"] = ""
        addDisposable(NetWorks.uploadImages(hashMap, object :
            CommDataNoEncryptObserver<ImageLIstBean>(this) {


            override fun onSuccess(t: ImageLIstBean) {
                netSuccess = true
                // When server images exist, their ids are updated from the upload response,
                // matched by imageType, and response images of other types are added. Otherwise
                // the response list is used as is.
                if (merchantOpenNet.imageJsonList.size > 0) {
                    // For example, with a list of (id 11, type "1") and (id 12, type "2") and a
                    // response of (id 31, type "1"), the list becomes (31, "1") and (12, "2"), and
                    // nothing is appended because type "1" is already present.
                    for (l in merchantOpenNet.imageJsonList) {
                        for (data in t.data.imageJsonList) {
                            if (l.imageType == data.imageType) {
                                l.id = data.id
                            }
                        }
                    }
                    for (data in t.data.imageJsonList) {
                        if (merchantOpenNet.imageJsonList.none { it.imageType == data.imageType }) {
                            merchantOpenNet.imageJsonList += data
                        }
                    }
                } else {
                    // With no server images the response list replaces the field wholesale.
                    merchantOpenNet.imageJsonList = t.data.imageJsonList
                }
            }

            override fun onComplete() {
                if (netSuccess) {
                    submitAuthInfo()
                }
            }

        }))
    }

    private fun submitAuthInfo() {

        val map = HashMap<String, Any>()
        map["imageJsonList"] = merchantOpenNet.imageJsonList
        // Name and ID number are read back from the views that loadAuthInfo filled, so they carry
        // the server values.
        map["name"] = findViewById<TextView>(R.id.name).text.toString()
        map["idCardNo"] = findViewById<TextView>(R.id.account).text.toString()
        map["mobile"] = findViewById<EditText>(R.id.mobile).text.toString()
        addDisposable(NetWorks.dlgSign(map, object :
            CommDataObserver<CommonData>(this@DLGAuthAct) {
            override fun onSuccess(t: CommonData) {
                // The screen closes only on success; onDestroy then clears the upload queue.
                finish()
            }
        }))
    }

    private fun openCamera() {
        try {
            val root = findViewById<ConstraintLayout>(R.id.constrain)
            // Clears focus from EditText views under the root layout before the camera opens.
            clearAllFocus(root)
            // Below API 23 there are no runtime permissions, so the camera opens at once;
            // otherwise a denied camera permission first shows a consent dialog, and agreeing
            // requests it with code 203.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Request code 103 routes the result to handleCaptureResult.
                capturePath = CameraCaptureUtils.captureImage(this@DLGAuthAct, 103)
            } else {
                if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                    DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的照相机用于拍照", "拒绝"
                        , "同意") {
                        requestCameraPermission()
                    }
                } else {
                    capturePath = CameraCaptureUtils.captureImage(this@DLGAuthAct, 103)
                }
            }
        } catch (e: Exception) {
            // Any exception while opening the camera ends in this permission toast.
            showToast("请设置访问相机的权限！")
        }
    }

    private fun clearAllFocus(parent: ViewGroup) {
        // Recurses into nested ViewGroups, so EditText views at any depth lose focus.
        for (i in 0..parent.childCount) {
            val view = parent.getChildAt(i)
            if (view is ViewGroup) {
                clearAllFocus(view)
            } else if (view is EditText) {
                view.clearFocus()
            }
        }
    }

    fun openGallery() {
        try {
            // Same flow as openCamera: storage permission is requested with code 202 and the pick
            // result comes back as 104.
            if (Build.VERSION.SDK_INT < 23) {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                startActivityForResult(intent, 104)
            } else {
                if (permissionHelper.hasDeniedPermission(*permissionHelper.storagePermissions)) {
                    DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的相册用于上传图片", "拒绝"
                        , "同意") {
                        requestGalleryPermission()
                    }
                } else {
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = "image/*"
                    startActivityForResult(intent, 104)
                }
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
        val grantState = permissionHelper.handlePermissionResult(
            this, requestCode, permissions, grantResults
        )
        // Only when handlePermissionResult returns 2 is the blocked action retried, chosen by
        // request code; other codes are ignored.
        if (grantState == 2) {
            when (requestCode) {
                202 -> openGallery()
                203 -> openCamera()
                else -> {
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun requestGalleryPermission() {
        ActivityCompat.requestPermissions(this, permissionHelper.storagePermissions, 202)
    }

    private fun requestCameraPermission() {
        ActivityCompat.requestPermissions(this, permissionHelper.cameraPermissions, 203)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so the thumbnail and queue stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                104 -> {
                    // The gallery Uri is resolved to a file path and decoded from there, then
                    // shown in the side picked earlier.
                    val selectedImage = data?.data
                    val imagePath =
                        UriUtils.getPath(this@DLGAuthAct, selectedImage)
                    val bitmap = BitmapUtils.loadBitmap(imagePath)
                    showThumbnail(pendingImageType, bitmap)
                }

                103 -> {
                    handleCaptureResult(data, pendingImageType)
                }

                else -> {}
            }
        }
    }

    /**
     * Called for request code 103 with the side chosen before the camera opened.
     */
    private fun handleCaptureResult(data: Intent?, type: Int) {

        // With no extras or no "data" bitmap, the photo is read from the file at capturePath.
        // Otherwise the bitmap comes from the "data" extra.
        if (data == null || data.extras == null) {
            val bitmap = BitmapUtils.loadBitmap(capturePath)
            showThumbnail(type, bitmap)
        } else {
            val extras = data.extras
            // If the "data" extra is missing or not a Bitmap, the file at capturePath is decoded
            // instead.
            val bitmap = extras?.get("data") as? Bitmap ?: BitmapUtils.loadBitmap(capturePath)
            showThumbnail(type, bitmap)
        }
    }

    /**
     * Type 1 fills the front view and 2 the back; any other value, such as 0, does nothing.
     */
    private fun showThumbnail(type: Int, bitmap: Bitmap) {
        when (type) {
            1 -> {
                frontImageSet = true
                findViewById<ImageView>(R.id.idz).setImageBitmap(bitmap)
                // Each pick calls add, so picking the same side twice adds two entries of that
                // type.
                val replace = BitmapUtils.smallBitmapToString(bitmap).replace("\n", "")
                // The type goes in as the string "1" or "2", the same form as imageType in the
                // upload response that uploadImagesAndSubmit matches on.
                ImageAuthContainer.add(IntoAuthNetImage(type.toString(), replace))
            }

            2 -> {
                backImageSet = true
                findViewById<ImageView>(R.id.idf).setImageBitmap(bitmap)
                val replace = BitmapUtils.smallBitmapToString(bitmap).replace("\n", "")
                ImageAuthContainer.add(IntoAuthNetImage(type.toString(), replace))
            }
        }
    }
}
