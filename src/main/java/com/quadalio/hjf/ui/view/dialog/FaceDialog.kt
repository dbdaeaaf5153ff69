/*
 * Shows a dialog with a reason message and continue, person and cancel actions, and reports the
 * first two to a listener passed in through the fragment arguments. newInstance packs the
 * listener, reason and hide flag into a Bundle. onCreateView reads them back and wires the clicks,
 * each of which also dismisses. onStart sizes the window.
 */
package com.quadalio.hjf.ui.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.quadalio.hjf.common.base.BaseDialogFragment
import com.quadalio.hjf.util.DensityUtil
import com.code.haijiefu.R
import java.io.Serializable

class FaceDialog : BaseDialogFragment() {

    companion object Factory {
        fun newInstance(
            reason: String,
            hidePerson: Boolean,
            listener: Any
        ): FaceDialog {
            val dialog = FaceDialog()
            val args = Bundle()
            // The listener must be both Serializable and an OnFaceMultiClickListener, or this cast
            // or the later one throws ClassCastException.
            args.putSerializable("args", listener as Serializable)
            args.putString("second_args", reason)
            args.putBoolean("third_args", hidePerson)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * This is resolved on the first click from the arguments set by newInstance. If arguments are
     * null, the !! throws.
     */
    private val listener by lazy {
        arguments!!.getSerializable("args") as OnFaceMultiClickListener
    }

    /**
     * Emptied through clearViews whenever the view is destroyed.
     */
    var cachedViews: MutableMap<Int, View> = mutableMapOf()

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val inflate = inflater.inflate(R.layout.dialog_face, container, true)
        inflate?.apply {
            findViewById<TextView>(R.id.reason).text = arguments?.getString("second_args")

            findViewById<LinearLayout>(R.id.llContinue).setOnClickListener {
                listener.onContinue()
                dismiss()
            }
            findViewById<TextView>(R.id.person).setOnClickListener {
                listener.onPerson()
                dismiss()
            }
            findViewById<TextView>(R.id.cancel).setOnClickListener {
                dismiss()
            }
            // When true, the person action is hidden, so onPerson cannot be reached.
            if (arguments!!.getBoolean("third_args")) {
                findViewById<TextView>(R.id.person).visibility = View.GONE
            }
        }

        return inflate
    }

    override fun onStart() {
        super.onStart()
        // Removes the default window background behind the inflated layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = dialog?.window?.attributes
        // The width is the screen width less 124dp. For example, 1080px at density 3 gives 708px.
        lp?.width =
            DensityUtil.screenWidth(context) - DensityUtil.dp2px(context, 124f)
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = lp
    }

    fun clearViews() {
        cachedViews.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
