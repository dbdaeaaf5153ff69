/*
 * Collects a code plate's name, terminal serial and optional fixed payment amount, and submits
 * them to bind the plate to the merchant. onCreate inflates the layout and wires the listeners.
 * The scan button goes through the camera and storage permission check before opening
 * ScanActivity, and the scan result fills the serial field. The next button hands validation and
 * the request to SubmitClickListener, which calls back into validateForm, findViewCached and
 * addRequestDisposable. Views are read through findViewCached, whose map can only be filled once
 * setContentView has run. Request code 105 ties the scan launch to its result, and the permission
 * request uses 201.
 */
package com.quadalio.hjf.ui.activity.merchant.codeplate

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout

import com.quadalio.hjf.R
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.ui.activity.common.scan.ScanActivity
import com.quadalio.hjf.ui.view.TopView

import io.reactivex.disposables.Disposable

class AddCodePlateAct : BaseActivity() {

    /**
     * Lazy, so the helper is only built when a permission check or a permission result first needs
     * it.
     */
    private val permissionHelper by lazy {
        PermissionHelper(this)
    }

    /**
     * Maps the first blank required field to its prompt string id, or to 0 when both fields are
     * filled. The prompt is toasted, and the result is true only for 0. Example: a blank name and
     * a blank serial give only the name prompt and false, since the name check comes first.
     */
    internal fun validateForm(): Boolean = when {
        findViewCached<EditText>(R.id.codeplateName).text.toString().isBlank() ->
            com.code.haijiefu.R.string.inpu_codeplate_name
        findViewCached<EditText>(R.id.tvsnNo).text.toString().isBlank() ->
            com.code.haijiefu.R.string.in_terminal_code
        else -> 0
    }.also { message ->
        if (message != 0) {
            showToastRes(message)
        }
    }.let { it == 0 }

    private fun initListeners() {
        // Keeps the amount a decimal with at most two digits after the point. Each setText
        // re-enters this watcher with the rewritten text, and no branch changes that text again,
        // so the rewriting stops after one pass.
        findViewCached<EditText>(R.id.etPaymentAmount).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A lone "." becomes "0." with the cursor after the point.
                if (s.length == 1 && s.toString() == ".") {
                    findViewCached<EditText>(R.id.etPaymentAmount).setText("0.")
                    findViewCached<EditText>(R.id.etPaymentAmount).setSelection(2)
                    return
                } else if (s.length == 2) {
                    if (s[0] == '0' && s[1] != '.') {
                        findViewCached<EditText>(R.id.etPaymentAmount).setText("0." + s[1])
                        findViewCached<EditText>(R.id.etPaymentAmount).setSelection(2)
                        findViewCached<EditText>(R.id.etPaymentAmount).setSelection(s.length + 1)
                        return
                    }
                } else {
                    // Cuts the digits past two after the point. For "12.345" the point is at index
                    // 2, and 6 - 1 - 2 = 3 > 2, so the text becomes its first 5 characters,
                    // "12.34", with the cursor at the end.
                    if (s.toString().contains(".")) {
                        if (s.length - 1 - s.toString().indexOf(".") > 2) {
                            val ss = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                            findViewCached<EditText>(R.id.etPaymentAmount).setText(ss)
                            findViewCached<EditText>(R.id.etPaymentAmount).setSelection(ss.length)
                            return
                        }
                    }
                }
            }
        })
        // The amount row only shows for the fixed-amount type. The amount is cleared on any type
        // change, so a value typed under another type is never kept.
        findViewCached<RadioGroup>(R.id.codeplateType).setOnCheckedChangeListener { group, id->
            findViewCached<ConstraintLayout>(R.id.layout_payment).visibility = if (id == com.code.haijiefu.R.id.fixedAmount) View.VISIBLE else View.GONE
            findViewCached<EditText>(R.id.etPaymentAmount).setText("")
        }
        // Each button gets a listener that ignores repeat clicks within 800 ms.
        findViewCached<TopView>(R.id.top_view).setOnClickListener(BackClickListener(findViewCached(R.id.top_view), 800, this))
        findViewCached<ImageView>(R.id.btn_scan).setOnClickListener(ScanClickListener(findViewCached(R.id.btn_scan), 800, this))
        findViewCached<Button>(R.id.next).setOnClickListener(SubmitClickListener(findViewCached(R.id.next), 800, this))
    }

    @TargetApi(Build.VERSION_CODES.M)
    internal fun checkPermissionAndScan() {
        // Below M there is no runtime check and the scanner opens directly. On M and up, any
        // denied camera or storage permission shows a prompt instead, and its callback requests
        // the permissions rather than scanning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionHelper.hasDeniedPermission(*permissionHelper.cameraStoragePermissions)) {
            DialogUtils.showRightClickDialog(this, "提示", "允许本应用访问您的照相机、相册用于扫码", "拒绝", "同意") {
                requestPermissionsForScan()
            }
            return
        }
        // 105 must match the request code checked in onActivityResult.
        startActivityForResult(Intent(this, ScanActivity::class.java), 105)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful scan with extras fills the serial field; a cancelled scan leaves it
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 105 && data != null && data.extras != null) {
            val barCode = data.extras?.getString("barCode") as String
            // Keeps the text after the first "id=", or the whole code when it has none. For
            // example, "xyz?id=ABC123" gives "ABC123".
            val terminalName = barCode.substringAfter("id=")
            findViewCached<EditText>(R.id.tvsnNo).setText(terminalName)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.code.haijiefu.R.layout.activity_add_codeplate)
        initListeners()
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // When the helper's result is 2, the check runs again, which either opens the scanner or
        // shows the prompt once more.
        if (permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults) == 2) {
            checkPermissionAndScan()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun requestPermissionsForScan() {
        // 201 is the request code that onRequestPermissionsResult passes back to the helper.
        requestPermissions(permissionHelper.cameraStoragePermissions, 201)
    }

    // Lets the click listeners hand their requests to the activity.
    internal fun addRequestDisposable(disposable: Disposable) {
        addDisposable(disposable)
    }

    /**
     * Filled on demand by findViewCached and kept for the lifetime of this activity instance.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // Looks a view up once and keeps it by id.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        var view = viewCache[id]
        // A lookup that finds no view is not cached, so later calls search again.
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The cast is unchecked, so asking for the wrong view type fails in the caller where the
        // result is used.
        return view as T
    }
}
