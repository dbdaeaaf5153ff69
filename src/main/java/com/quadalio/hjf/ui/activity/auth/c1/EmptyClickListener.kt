/*
 * A shared singleton InfoClickListener whose onClick has no effect.
 */
package com.quadalio.hjf.ui.activity.auth.c1

import com.quadalio.hjf.ui.view.dialog.InfoDialog

object EmptyClickListener : InfoDialog.InfoClickListener {
    override fun onClick() {
    }
}
