/*
 * Lets the user edit a code plate. The form is filled from a CodePlate passed in the intent, and
 * the amount field is kept to a decimal with at most two digits after the point. The fixed-amount
 * radio button shows or hides the amount section. The back and submit buttons each get a click
 * listener built with the view, 800 and this activity. The submit side can call validateName and
 * trackDisposable back on the activity.
 */
package com.quadalio.hjf.ui.activity.merchant.codeplate

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CodePlate
import com.quadalio.hjf.ui.view.TopView
import com.code.haijiefu.R as AppR
import io.reactivex.disposables.Disposable

class EditCodePlateAct : BaseActivity() {

    // Lets the submit listener register its request with this activity
    internal fun trackDisposable(disposable: Disposable) {
        addDisposable(disposable)
    }

    internal fun validateName(): Boolean {
        // A name that is empty or only whitespace picks the error string. Zero means no error.
        val msgRes = if (findViewById<EditText>(R.id.codeplateName).text.toString().isBlank()) AppR.string.inpu_codeplate_name
        else 0
        if (msgRes != 0) {
            showToastRes(msgRes)
            return false
        }
        return true
    }

    private fun fillFromIntent() {
        // This is a non-null cast, so a missing extra or an object of another type throws here.
        // Callers must always pass a CodePlate under "codePlate".
        val codePlate = intent.getSerializableExtra("codePlate") as CodePlate
        findViewById<EditText>(R.id.codeplateName).setText(codePlate.qrcodeName)
        findViewById<EditText>(R.id.etPaymentAmount).setText(codePlate.amount)
        findViewById<TextView>(R.id.tvsnNo).text = codePlate.qrcodeSn
        // Only "1" marks a fixed amount. Any other value, null included, leaves the button
        // unchecked.
        findViewById<RadioButton>(R.id.fixedAmount).isChecked = codePlate.isRegularAmount == "1"
        // The visibility is set by hand here because the group listener is attached only further
        // down, so checking the button above does not fire it.
        findViewById<ConstraintLayout>(R.id.layout_payment).visibility =
            if (findViewById<RadioButton>(R.id.fixedAmount).isChecked) View.VISIBLE else View.GONE
        // The watcher rewrites the text from inside onTextChanged, which calls the watcher again.
        // Each rewritten value ("0.", "0.5", "12.34") matches no branch that changes the text, so
        // this stops after one extra call.
        findViewById<EditText>(R.id.etPaymentAmount).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                when {
                    // A lone "." typed first becomes "0.", and the cursor goes after the point.
                    s.length == 1 && s.toString() == "." -> {
                        findViewById<EditText>(R.id.etPaymentAmount).setText("0.")
                        findViewById<EditText>(R.id.etPaymentAmount).setSelection(2)
                        return
                    }
                    // A leading zero followed by a non-point character becomes a decimal. For
                    // example, "05" becomes "0.5".
                    s.length == 2 && s[0] == '0' && s[1] != '.' -> {
                        findViewById<EditText>(R.id.etPaymentAmount).setText("0." + s[1])
                        findViewById<EditText>(R.id.etPaymentAmount).setSelection(2)
                        findViewById<EditText>(R.id.etPaymentAmount).setSelection(s.length + 1)
                        return
                    }
                    s.toString().contains(".") -> {
                        // The digits after the point are length-1-index. For "12.345" that is
                        // 6-1-2=3, so the text is cut to subSequence(0,5), which is "12.34".
                        if (s.length - 1 - s.toString().indexOf(".") > 2) {
                            val charSequence = s.toString()
                                .subSequence(0, s.toString().indexOf(".") + 2 + 1)
                            findViewById<EditText>(R.id.etPaymentAmount).setText(charSequence)
                            findViewById<EditText>(R.id.etPaymentAmount).setSelection(charSequence.length)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

        })
        findViewById<RadioGroup>(R.id.codeplateType)
            .setOnCheckedChangeListener { group, checkedId ->
                findViewById<ConstraintLayout>(R.id.layout_payment).visibility =
                    if (checkedId == AppR.id.fixedAmount) View.VISIBLE else View.GONE
                // Switching the type also clears any amount already typed.
                findViewById<EditText>(R.id.etPaymentAmount).setText("")
            }
        findViewById<TopView>(R.id.top_view)
            .setOnClickListener(BackClickListener(findViewById(R.id.top_view), 800, this))
        findViewById<Button>(R.id.next)
            .setOnClickListener(SubmitClickListener(findViewById(R.id.next), 800, this))
    }

    @RequiresApi(23)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_edit_codeplate)
        // This runs after setContentView because every findViewById it makes needs the inflated
        // layout.
        fillFromIntent()
    }
}
