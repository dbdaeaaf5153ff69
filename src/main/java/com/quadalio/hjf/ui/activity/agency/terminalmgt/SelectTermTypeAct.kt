/*
 * Lets the user choose between two terminal types by tapping one of two cards, then passes that
 * choice on to the terminal transfer screen. The two card listeners only set `isNormal` and call
 * `updateTermTypeSelection`, which restyles both cards from that one flag. The next-step listener
 * reads the same flag when it opens `AgencyTerminalTransferAct`. All three listeners drop repeated
 * taps within 800 ms, using a timestamp stored on the tapped view. Until the first tap, the cards
 * look however the layout defines them, because `onCreate` does not call
 * `updateTermTypeSelection`.
 */
package com.quadalio.hjf.ui.activity.agency.terminalmgt

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.common.base.BaseActivity
import com.code.haijiefu.R

/**
 * 选择终端类型(常规终端0  特殊终端1)
 */
class SelectTermTypeAct : BaseActivity() {

    //终端类型  0:普通终端1:特殊终端
    var isNormal: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_termtype)

        findViewById<ConstraintLayout>(R.id.clC1).apply {
            // Each listener gets the view it is attached to, so its last-accepted-click timestamp
            // is stored on that view and each card is throttled on its own.
            setOnClickListener(NormalTypeClickListener(this, 800, this@SelectTermTypeAct))
        }

        findViewById<ConstraintLayout>(R.id.clC2).apply {
            setOnClickListener(SpecialTypeClickListener(this, 800, this@SelectTermTypeAct))
        }

        findViewById<Button>(R.id.next).apply {
            setOnClickListener(NextStepClickListener(this, 800, this@SelectTermTypeAct))
        }
    }

    /**
     * Both cards are derived from `isNormal` alone, so exactly one card gets the highlighted
     * background and a visible check icon, and the other gets the plain background and a hidden
     * icon. Calling it again with the same flag changes nothing.
     */
    fun updateTermTypeSelection() {
        findViewById<ConstraintLayout>(R.id.clC1).apply {
            setBackgroundResource(
                if (isNormal) R.drawable.shape10_f9e7e9 else R.drawable.shape10_1_f0f0f0_white
            )
        }
        findViewById<ImageView>(R.id.ivc1).apply {
            visibility = if (isNormal) View.VISIBLE else View.GONE
        }
        findViewById<ConstraintLayout>(R.id.clC2).apply {
            setBackgroundResource(
                if (isNormal) R.drawable.shape10_1_f0f0f0_white else R.drawable.shape10_f9e7e9
            )
        }
        findViewById<ImageView>(R.id.ivc2).apply {
            visibility = if (isNormal) View.GONE else View.VISIBLE
        }
    }

    // 防重复点击：间隔时间内的重复点击不处理
    private class NormalTypeClickListener(
        private val clickedView: View,
        private val interval: Long,
        private val activity: SelectTermTypeAct
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            // A `ConstraintLayout` is not `Checkable`, so the time check decides. With interval
            // 800: a click at 1000 is stored, a click at 1500 is ignored (500 is not > 800), and a
            // click at 1900 is accepted (900 > 800).
            if (now - clickedView.getViewTagLong() > interval || clickedView is Checkable) {
                clickedView.setViewTagLong(now)
                val layout = clickedView as ConstraintLayout
                // The flag must be set before the redraw, because `updateTermTypeSelection` reads
                // it.
                activity.isNormal = true
                activity.updateTermTypeSelection()
            }
        }
    }

    private class SpecialTypeClickListener(
        private val clickedView: View,
        private val interval: Long,
        private val activity: SelectTermTypeAct
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - clickedView.getViewTagLong() > interval || clickedView is Checkable) {
                clickedView.setViewTagLong(now)
                val layout = clickedView as ConstraintLayout
                // Same steps as the normal card, but clearing the flag so the special card becomes
                // the highlighted one.
                activity.isNormal = false
                activity.updateTermTypeSelection()
            }
        }
    }

    private class NextStepClickListener(
        private val clickedView: View,
        private val interval: Long,
        private val activity: SelectTermTypeAct
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            // A `Button` is not `Checkable` either, so a quick double tap opens the next screen
            // only once.
            if (now - clickedView.getViewTagLong() > interval || clickedView is Checkable) {
                clickedView.setViewTagLong(now)
                val button = clickedView as Button
                activity.openActivityWithBundle(
                    AgencyTerminalTransferAct::class.java,
                    Bundle().apply {
                        // The value is inverted relative to the flag: `isNormal == true` is sent
                        // as "0" and false as "1", as a string rather than a boolean.
                        putString("isNormal", if (activity.isNormal) "0" else "1") //是否常规终端(是:0  否:1)
                    })
            }
        }
    }

}
