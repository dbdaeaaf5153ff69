/*
 * Downloads a PDF from the intent's url extra and shows it in a PDFView, after checking storage
 * permissions first. onCreate sets the layout and calls setup, which wires the top bar and then
 * either requests storage permissions with request code 201 or starts downloadPdf directly. When
 * permissions were requested, onRequestPermissionsResult resumes the download. Download callbacks
 * come through HttpOkhUtils' listener and switch to the UI thread before touching views or the
 * progress indicator, and onDestroy recycles the PDFView.
 */
package com.quadalio.hjf.ui.activity.html

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.app.ActivityCompat
import com.quadalio.hjf.R
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.threelib.retrofit.utils.HttpOkhUtils
import com.quadalio.hjf.ui.view.TopView
import com.code.haijiefu.R as AppR
import com.github.barteksc.pdfviewer.PDFView
import java.io.File

/**
 * 银行电子合同签署
 */
class HtmlSignViewActivity : BaseActivity(), View.OnClickListener {

    /**
     * Built lazily on first use in setup and reused by onRequestPermissionsResult, so both see the
     * same helper.
     */
    private val helper by lazy { PermissionHelper(this) }

    private fun setup() {
        findViewById<Button>(R.id.btn_next).visibility = View.GONE

        findViewById<TopView>(R.id.top_view).apply {
            setOnclick(this@HtmlSignViewActivity)
            setOkSubmitOnclick(this@HtmlSignViewActivity)
            val titleText = intent.getStringExtra("title")
            findViewById<TopView>(R.id.top_view).setTitleText(titleText)
        }
        
        // If any storage permission is still denied, the download waits for the permission result;
        // otherwise it starts at once.
        if (helper.hasDeniedPermission(*helper.storagePermissions)) {
            ActivityCompat.requestPermissions(this, helper.storagePermissions, 201)
        } else {
            downloadPdf()
        }
    }

    private fun downloadPdf() {
        val file = getExternalFilesDir("")
        // The file goes into a pdf subfolder of the app-specific external files directory under
        // the fixed name bankContract.pdf.
        val path = file!!.absolutePath+"/pdf/"
        val urls = intent.getStringExtra("url")
        //下载文件
        HttpOkhUtils.getInstance().download(urls, path, "bankContract.pdf",  object :HttpOkhUtils.DownloadListener{
            // Every listener callback posts its work with runOnUiThread, because it updates views
            // and the progress indicator.
            override fun onDownloading() {
                runOnUiThread { showProgress() }
            }

            override fun onDownloadSuccess(path: String) {
                runOnUiThread {
                    // Loads from the path handed to the success callback, opening on page 0 with
                    // annotations rendered and no load listener.
                    findViewById<PDFView>(R.id.pdfView).fromFile(File(path)).apply {
                        defaultPage(0)
                        enableAnnotationRendering(true)
                        onLoad(null)
                        load()
                    }
                    findViewById<PDFView>(R.id.pdfView).resetZoom()
                    hideProgress()
                }
            }
            override fun onDownloadFailed(msg: String) {
                runOnUiThread {
                    showToast("下载失败：$msg")
                    hideProgress()
                }
            }

        })

    }

    override fun onClick(v: View) {
        when (v.id) {
            AppR.id.back -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_html_pdf_signing)
        setup()
    }

    override fun onDestroy() {
        // Releases the PDF view's resources before the activity itself is torn down.
        findViewById<PDFView>(R.id.pdfView).recycle()
        super.onDestroy()
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // The download only proceeds when the helper returns state 2; any other result leaves the
        // screen without a document.
        val state = helper.handlePermissionResult(this, requestCode, permissions, grantResults)
        if (state==2) {
            downloadPdf()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
