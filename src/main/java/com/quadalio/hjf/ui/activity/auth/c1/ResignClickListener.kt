package com.quadalio.hjf.ui.activity.auth.c1

import android.view.View
import android.widget.Checkable
import com.quadalio.hjf.R
import com.quadalio.hjf.util.lastClickTime as viewTag
import com.quadalio.hjf.ui.view.DrawingBoardView

// Clears the signature board; clicks within [interval] ms of the last one are ignored.
class ResignClickListener(private val target: View, private val interval: Long, private val act: SignBoardAct) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Checkable targets skip the throttle. The time of the last accepted click is stored in
        // target.viewTag.
        if (now - target.viewTag > interval || target is Checkable) {
            target.viewTag = now
            (act.findViewCached(R.id.boardview) as DrawingBoardView).clear()
        }
    }
}
