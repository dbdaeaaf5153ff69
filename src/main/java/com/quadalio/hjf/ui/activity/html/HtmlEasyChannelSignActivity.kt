/*
 * Fetches download info for the contract whose id comes in the "args" extra, downloads the PDF
 * into the app's external files folder and shows it in pdfView. downloadContract asks the server
 * for the file address. HttpOkhUtils then fetches the file, and PdfDownloadCallback moves each
 * result onto the UI thread to show progress, an error toast or the rendered PDF. A failed info
 * request opens a dialog whose retry runs downloadContract again and whose cancel closes the
 * screen. The next button, guarded against quick repeat clicks, signs the contract and returns
 * RESULT_OK.
 */
package com.quadalio.hjf.ui.activity.html

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Checkable
import com.quadalio.hjf.common.base.BaseActivity
import com.quadalio.hjf.common.bean.CommonData
import com.quadalio.hjf.common.bean.EasyContract
import com.quadalio.hjf.util.DateUtils
import com.quadalio.hjf.util.DialogUtils
import com.quadalio.hjf.util.getViewTagLong
import com.quadalio.hjf.util.setViewTagLong
import com.quadalio.hjf.util.permission.PermissionHelper
import com.quadalio.hjf.threelib.retrofit.CommDataObserver
import com.quadalio.hjf.threelib.retrofit.NetWorks
import com.quadalio.hjf.threelib.retrofit.utils.HttpOkhUtils
import com.quadalio.hjf.ui.view.dialog.InfoDialog
import com.code.haijiefu.R
import kotlinx.android.synthetic.main.activity_html_pdf_signing.*
import java.io.File

class HtmlEasyChannelSignActivity : BaseActivity() {
    /**
     * Set from the "args" extra in onCreate before the first download; both the download request
     * and the sign request send it as "id".
     */
    private var contractId: String = ""
    private val permissionHelperLazy: PermissionHelper by lazy { PermissionHelper(this) }

    // Ignores repeated clicks that come within delayMillis of the last one.
    class NextClickListener(
        target: View,
        delayMillis: Long,
        activity: HtmlEasyChannelSignActivity
    ) : View.OnClickListener {
        private val target: View
        private val delayMillis: Long
        private val activity: HtmlEasyChannelSignActivity

        init {
            this.target = target
            this.delayMillis = delayMillis
            this.activity = activity
        }

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            val reference = target.getViewTagLong()
            // A click passes when more than delayMillis has gone by since the time on the target's
            // tag, and Checkable targets always pass; a click that passes signs the contract.
            if (now - reference > delayMillis || target is Checkable) {
                target.setViewTagLong(now)
                (target as Button).apply {
                    activity.signContract()
                }
            }
        }
    }

    /**
     * Cancel closes the activity, because onBackPressed here only finishes; affirm retries the
     * whole download.
     */
    class RetryDialogListener(private val activity: HtmlEasyChannelSignActivity) :
        InfoDialog.InfoListener {
        override fun onCancel() {
            activity.onBackPressed()
        }

        override fun onAffirm() {
            activity.downloadContract()
        }
    }

    /**
     * Each callback moves to the UI thread with runOnUiThread before touching views, so it works
     * on whichever thread the downloader calls it from.
     */
    class PdfDownloadCallback(private val activity: HtmlEasyChannelSignActivity) :
        HttpOkhUtils.DownloadListener {
        private fun showDownloadFailure(activity: HtmlEasyChannelSignActivity, msg: String) {
            activity.showToast("下载失败$msg")
            activity.hideProgress()
        }

        private fun showPdf(activity: HtmlEasyChannelSignActivity, path: String) {
            // Renders the downloaded file starting at page 0 with annotations drawn, then resets
            // the zoom and hides the progress shown during the download.
            val configurator = activity.pdfView.fromFile(File(path))
            configurator.defaultPage(0)
            configurator.enableAnnotationRendering(true)
            configurator.onLoad(null)
            configurator.load()
            activity.pdfView.resetZoom()
            activity.hideProgress()
        }

        private fun showDownloadingState(activity: HtmlEasyChannelSignActivity) {
            activity.showProgressWithText("下载中...")
        }

        override fun onDownloadFailed(msg: String) {
            activity.runOnUiThread { showDownloadFailure(activity, msg) }
        }

        override fun onDownloadSuccess(path: String) {
            activity.runOnUiThread { showPdf(activity, path) }
        }

        override fun onDownloading() {
            activity.runOnUiThread { showDownloadingState(activity) }
        }
    }

    private fun downloadContract() {
        showProgress()
        addDisposable(NetWorks.downloadContractEasy(mapOf("id" to contractId), object : CommDataObserver<EasyContract>(this, false, true) {
            override fun onSuccess(easyContract: EasyContract) {
                val savePath = this@HtmlEasyChannelSignActivity.getExternalFilesDir("")?.absolutePath.toString() + "/pdf/"
                // The file goes into a pdf folder under the app's external files directory. Its
                // name is the current time in yyyyMMddHHmmss followed by "EasyContract.pdf", so
                // each download writes a new file.
                HttpOkhUtils.getInstance().download(easyContract.agreeUrl,savePath, DateUtils.today("yyyyMMddHHmmss") + "EasyContract.pdf",PdfDownloadCallback(this@HtmlEasyChannelSignActivity))
            }

            override fun onComplete() {
                super.onComplete()
                // This ends the progress shown for the info request; the file download that
                // follows reports its own state through PdfDownloadCallback.
                hideProgress()
            }

            override fun onErrorOprate(commonData: CommonData) {
                super.onErrorOprate(commonData)
                hideProgress()
                // Shows the server's message with cancel and retry choices, which
                // RetryDialogListener handles.
                DialogUtils.showMessageDialog(this@HtmlEasyChannelSignActivity, "提示", commonData.message, "取消", "重试", RetryDialogListener(this@HtmlEasyChannelSignActivity))
            }
        }))
    }

    private fun getPermissionHelper(): PermissionHelper {
        return permissionHelperLazy!!
    }

    private fun setupViews() {
        top_view.setOnclick { v -> handleTopBack(v) }
        btn_next.apply{
            setOnClickListener(NextClickListener(this,800,this@HtmlEasyChannelSignActivity))
        }
    }

    private fun handleTopBack(v: View?) {
        onBackPressed()
    }

    private fun signContract() {
        addDisposable(NetWorks.signContractEasy(mapOf("id" to contractId), object : CommDataObserver<CommonData>(this) {
            override fun onSuccess(commonData: CommonData) {
                showToast("签约成功")
                // RESULT_OK tells the caller that signing succeeded before the screen closes.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }))
    }

    public override fun onBackPressed() {
        // There is no page history to walk here, so back always closes the screen.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_html_pdf_signing)
        // The "args" extra is required, and the cast throws if it is missing.
        contractId = intent.getStringExtra("args") as String
        setupViews()
        downloadContract()
    }

    override fun onDestroy() {
        if (pdfView != null) {
            // Releases the PDF view's resources before the activity goes away.
            pdfView!!.recycle()
        }
        super.onDestroy()
    }

    @TargetApi(Build.VERSION_CODES.M)
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val flag = getPermissionHelper().handlePermissionResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
        // Only a result of 2 from the permission helper restarts the download; any other result
        // leaves the screen as it is.
        if (flag == 2) {
            downloadContract()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
