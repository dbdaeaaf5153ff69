/*
 * Callbacks for FaceDialog, made Serializable so the dialog's argument Bundle can carry them.
 */
package com.quadalio.hjf.ui.view.dialog

import java.io.Serializable

interface OnFaceMultiClickListener:Serializable {
    fun onContinue()
    fun onPerson()
}
