/*
 * Runs the screen where a merchant binds a bank card by entering a phone number, a card number and
 * an SMS code. The card number can also be filled in by OCR from a camera photo. The three
 * listener classes reach the private methods through companion functions. Those methods send their
 * requests through NetWorks with CommDataObserver callbacks, and each subscription is registered
 * with addDisposable. The OCR path runs openCamera, then onActivityResult, then recognizeCard,
 * which writes the result into the card field. initViews must run before any SMS request or
 * onDestroy, because both dereference smsTimer.
 */
package com.quadalio.hjf.ui.activity.merchant.creditcard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.BankCardInfo
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.MerchInfo
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.ui.view.ContentAndSpaceEditText
import com.quadalio.hjf.ui.view.CountdownButton
import com.quadalio.hjf.util.BitmapUtils
import com.quadalio.hjf.util.CameraCaptureUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.StringUtils
import com.quadalio.hjf.util.permission.PermissionHelper

class AddUndersignCardActivity : BaseActivity() {

    /**
     * Created in initViews and dereferenced with !! in sendAuthSms and onDestroy, so those calls
     * rely on initViews having run first.
     */
    private var smsTimer: CountdownButton? = null
    /**
     * File path returned by captureImage; onActivityResult falls back to it when the result intent
     * carries no "data" bitmap.
     */
    private var photoPath: String? = null

    /**
     * Lazy, so the helper is built on first use with the already-constructed activity.
     */
    private val permissionHelper: PermissionHelper by lazy { PermissionHelper(this) }

    // 加载商户信息
    private fun loadMerchantInfo() {
        // 调用获取商户信息和状态的API
        addDisposable(NetWorks.queryStatus(null,
            object : CommDataObserver<MerchInfo>(this) {
                // When StringUtils.isEmpty reports the account name as empty, an empty string is
                // shown instead.
                override fun onSuccess(merchInfo: MerchInfo) {
                    // 更新UI显示账户名称
                    val merchantName = if (StringUtils.isEmpty(merchInfo.accountName)) "" else merchInfo.accountName
                    findViewById<TextView>(R.id.card_name_).text = merchantName

                }

                override fun onComplete() {
                    super.onComplete()
                    // The next step button is enabled once the merchant query completes, whatever
                    // the code field holds.
                    findViewById<Button>(R.id.next_step).isEnabled = true
                }
            })
        )
    }

    // 绑定银行卡
    private fun bindBankCard() {
        try {
            val params = HashMap<String, String>()
            params["trxTyp"] = "0201"

            // 手机号 - 去除首尾空白
            val phoneNo = findViewById<EditText>(R.id.iphone_no).text.toString().trim { it <= ' ' }
            params["mobNo"] = phoneNo

            // 银行卡号 - 去除空格
            val rawCardNo = findViewById<ContentAndSpaceEditText>(R.id.card_no).text.toString()
            // Strips the spaces the formatted field inserts, e.g. "6222 0000 1111" becomes
            // "622200001111".
            val cardNo = rawCardNo.replace(" ".toRegex(), "")
            params["cardNo"] = cardNo

            // 验证码
            val authCode = findViewById<EditText>(R.id.authentication_num).text.toString()
            // The code is sent exactly as typed, with no trimming.
            params["authMsg"] = authCode

            addDisposable(NetWorks.BankCardAuth(
                params,
                object : CommDataObserver<CommonData>(this) {
                    override fun onSuccess(commonData: CommonData) {
                        // 绑定成功后返回上一页面
                        showToast("绑定银行卡成功！")
                        // The screen closes only on success; any other outcome leaves the form
                        // filled in.
                        finish()
                    }

                    override fun onComplete() {
                        super.onComplete()
                        findViewById<Button>(R.id.next_step).isEnabled = true
                    }
                })
            )
        } catch (e: Exception) {
            // An exception while building the request is printed and swallowed, with no message
            // shown to the user.
            e.printStackTrace()
        }
    }

    // 发送身份验证码短信
    private fun sendAuthSms() {
        try {
            // Uses the same phone and card normalization as bindBankCard, so the SMS request and
            // the bind request carry identical values.
            val params = HashMap<String, String>()

            // 手机号 - 去除首尾空白
            val phoneNo = findViewById<EditText>(R.id.iphone_no).text.toString().trim { it <= ' ' }
            params["mobNo"] = phoneNo

            // 银行卡号 - 去除空格
            val rawCardNo = findViewById<ContentAndSpaceEditText>(R.id.card_no).text.toString()
            val cardNo = rawCardNo.replace(" ".toRegex(), "")
            params["cardNo"] = cardNo

            addDisposable(NetWorks.BankCardAuthSMS(
                params,
                object : CommDataObserver<CommonData>(this) {
                    override fun onSuccess(commonData: CommonData) {
                        // 短信发送成功，显示提示并启动倒计时
                        showToast("验证码已发送，请注意查收！")
                        // The countdown starts only after the server accepts the send, so a failed
                        // send leaves the code button usable.
                        smsTimer!!.startCountdown()
                    }

                    override fun onComplete() {
                        super.onComplete()
                        findViewById<Button>(R.id.next_step).isEnabled = true
                    }
                })
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // 验证表单
    private fun validateForm(): Boolean {
        // Card checking is delegated to the custom field; this method shows no message of its own
        // for a bad card.
        val isValid = findViewById<ContentAndSpaceEditText>(R.id.card_no).isValid()
        if (!isValid) {
            return false
        }

        val phone = findViewById<EditText>(R.id.iphone_no).text.toString().trim { it <= ' ' }
        // Only the length is checked, so any 11 characters left after trimming pass, e.g.
        // "13800138000".
        if (phone.length != 11) {
            showToast("请输入11位手机号码！")
            return false
        }

        return true
    }

    // 初始化视图
    private fun initViews() {
        // 下一步按钮点击事件
        findViewById<Button>(R.id.next_step).setOnClickListener(
            NextStepClickListener(findViewById(R.id.next_step), 800, this)
        )

        // 验证码按钮点击事件
        findViewById<Button>(R.id.authentication_btn).setOnClickListener(
            AuthCodeClickListener(findViewById(R.id.authentication_btn), 800, this)
        )

        // OCR识别图标点击事件
        findViewById<ImageView>(R.id.btn_ocr).setOnClickListener(
            OcrClickListener(findViewById(R.id.btn_ocr), 800, this)
        )

        // 读取当前用户账号
        lastLoginUser.userAccount

        // 初始化验证码倒计时按钮
        smsTimer = CountdownButton(60, "%sS", "获取验证码")
        // Ties the countdown to the code button; sendAuthSms starts it after a successful send.
        smsTimer!!.bindButton(findViewById(R.id.authentication_btn))

        // 验证码输入框变化监听，用于控制下一步按钮的可用状态
        findViewById<EditText>(R.id.authentication_num).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // An empty code field disables next step, but the network onComplete callbacks
            // re-enable it regardless of the text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // 当验证码输入框有内容时，启用下一步按钮；否则禁用
                findViewById<Button>(R.id.next_step).isEnabled = s.isNotEmpty()
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Sends the Base64 image under "imgFile" and copies the recognized card number into the card
     * field.
     */
    private fun recognizeCard(base64Image: String) {
        val params: MutableMap<String, String> = HashMap()
        params["imgFile"] = base64Image

        addDisposable(NetWorks.OCRbankcard(params,
            object : CommDataObserver<BankCardInfo>(this) {
                override fun onSuccess(info: BankCardInfo) {
                    // A blank recognition result leaves whatever the user already typed.
                    if (info.cardNum.isNotBlank()) {
                        findViewById<ContentAndSpaceEditText>(R.id.card_no).setText(info.cardNum)
                    }
                }
            })
        )
    }

    /**
     * requestPermissions needs API 23, and the only path that reaches it runs inside the SDK_INT
     * check below.
     */
    @SuppressLint("NewApi")
    private fun openCamera() {
        try {
            // Android 6.0及以上需要动态请求权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If any camera permission is denied, a dialog explains why; agreeing requests the
                // permissions, and the return keeps capture from starting without them.
                if (permissionHelper.hasDeniedPermission(*permissionHelper.cameraPermissions)) {
                    DialogUtils.showRightClickDialog(
                        this@AddUndersignCardActivity, "提示",
                        "允许本应用访问您的照相机用于拍照", "拒绝", "同意"
                    ) { requestCameraPermission(this) }
                    return
                }
            }

            // Request code 1 is passed, but onActivityResult checks only the result code.
            photoPath = CameraCaptureUtils.captureImage(this, 1)
        } catch (e: Exception) {
            // Any failure while opening the camera is reported as a missing camera permission.
            showToast("请设置访问相机的权限！")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every RESULT_OK result is treated as a photo, whatever its request code.
        if (resultCode == Activity.RESULT_OK) {
            // Prefers the bitmap in the intent's "data" extra and falls back to loading the file
            // at photoPath.
            val bitmap: Bitmap? = if (data != null && data.extras != null) {
                data.extras!!["data"] as Bitmap? ?: BitmapUtils.loadBitmap(photoPath)
            } else {
                BitmapUtils.loadBitmap(photoPath)
            }

            // 转换为Base64并进行OCR
            val base64 = BitmapUtils.compressToBase64(bitmap)

            // Line breaks are removed from the encoded text before it is sent.
            recognizeCard(base64.replace("\n", ""))
        }
    }

    /**
     * Being inside the class, these functions can reach its private members, which lets the
     * separate listener classes call them.
     */
    companion object {
        // 申请相机权限方法
        private fun requestCameraPermission(activity: AddUndersignCardActivity) {
            // Uses request code 201; onRequestPermissionsResult hands the code to
            // handlePermissionResult.
            activity.requestPermissions(
                activity.permissionHelper.cameraPermissions,
                201)
        }

        // 从不同的点击类调用绑定卡片方法
        fun bindCardFromClick(activity: AddUndersignCardActivity) {
            activity.bindBankCard()
        }

        // 从不同的点击类调用发送验证码方法
        fun sendSmsFromClick(activity: AddUndersignCardActivity) {
            activity.sendAuthSms()
        }

        // 从不同的点击类调用表单验证方法
        fun isFormValid(activity: AddUndersignCardActivity): Boolean {
            return activity.validateForm()
        }

        fun getSmsTimer(activity: AddUndersignCardActivity): CountdownButton? {
            return activity.smsTimer
        }

        // 从不同的点击类调用相机方法
        fun pickPhotoFromClick(activity: AddUndersignCardActivity) {
            activity.openCamera()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, because every findViewById call depends on it.
        setContentView(com.code.haijiefu.R.layout.activity_add_undersign_card)

        // 初始化视图
        initViews()

        // 加载商户信息
        loadMerchantInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the countdown from the button when the screen is destroyed.
        smsTimer!!.unbindButton()
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // 权限请求结果回调
        if (permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults) == 2) {
            openCamera()
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
