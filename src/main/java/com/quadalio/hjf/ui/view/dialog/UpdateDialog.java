/*
 * Offers an app update and drives the download and install of its APK. Construction inflates a
 * prompt that cannot be cancelled and shows the new version and its change notes. The OK button
 * either installs an already valid APK at the save path or starts a download through
 * DownloadManager with downloadListener attached. That listener opens a progress dialog on start,
 * updates its bar, installs on success and deletes the partial file on error. With forceUpdate
 * set, cancel exits the app, a download error leaves the prompt open for a retry, and the download
 * cannot be cancelled.
 */
package com.quadalio.hjf.ui.view.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadalio.hjf.common.base.ActivityStack;
import com.quadalio.hjf.util.AppInfoUtil;
import com.quadalio.hjf.util.FileUtils;
import com.quadalio.hjf.util.ToastUtils;
import com.quadalio.hjf.net.download.core.callback.ProgressCallback;
import com.quadalio.hjf.download.ApkDownloadInfo;
import com.quadalio.hjf.download.DownloadManager;
import com.code.haijiefu.R;

import java.io.File;

public class UpdateDialog {
    private Context context;
    private Dialog dialog;
    private ApkDownloadInfo apkInfo;
    private boolean forceUpdate;

    private Dialog progressDialog;
    private ProgressBar progressBar;

    private TextView titleView;
    private TextView checkUpdateView;
    private TextView contentView;

    private Button cancelButton;
    private Button okButton;

    public UpdateDialog(Context context, ApkDownloadInfo apkInfo, boolean forceUpdate) {
        this.apkInfo = apkInfo;
        this.forceUpdate = forceUpdate;
        initView(context);
    }

    /**
     * onStart creates progressDialog and progressBar, which the other callbacks use, so it has to
     * run before them.
     */
    ProgressCallback<ApkDownloadInfo> downloadListener = new ProgressCallback<ApkDownloadInfo>() {
        @Override
        public void onStart() {
            showProgressDialog();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A non-forced update closes the prompt on failure; a forced one keeps it so OK can be
            // pressed again.
            if (!forceUpdate) {
                dismiss();
            }
            // The partial file is deleted so the next OK press finds no file and starts a new
            // download.
            FileUtils.deleteFile(new File(apkInfo.getSavePath()));
            ToastUtils.showToast(context, "下载失败:" + e.toString());
            progressDialog.cancel();
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onProgress(long progress, long total) {
            // The percentage comes from bytes: 512 of 2048 gives 0.25 × 100 = 25. A total of 0
            // makes the float division NaN or infinite, which the cast turns into 0 or
            // Integer.MAX_VALUE.
            progressBar.setProgress((int) ((float) progress / total * 100));
        }

        @Override
        public void onSuccess(ApkDownloadInfo apkInfo) {
            // The progress dialog closes before install starts; the prompt behind it stays open.
            progressDialog.cancel();
            AppInfoUtil.installApk(context, apkInfo.getSavePath());
        }

    };


    /**
     * 装载视图
     */
    private void bindData() {

        if (apkInfo != null) {
            // A forced update adds a warning line to the title and labels the cancel button as
            // exit, which matches onCancelClick exiting the app.
            if (forceUpdate) {
                titleView.setText("检测到新版本:" + apkInfo.getVersion() + "\n\n取消更新将不能正常使用");
                cancelButton.setText("退出");
            } else {
                titleView.setText("检测到新版本:" + apkInfo.getVersion());
                cancelButton.setText("取消");
            }
            checkUpdateView.setText("修改内容：\n" + apkInfo.getVersion_desc());
        }


        // Handlers are attached only to buttons the layout leaves visible.
        if (cancelButton.getVisibility() == View.VISIBLE) {
            cancelButton.setOnClickListener(v -> {
                onCancelClick(v);
            });
        }
        if (okButton.getVisibility() == View.VISIBLE) {
            okButton.setOnClickListener(v -> {
                onOkClick(v);
            });
        }
    }

    /**
     * 初始化弹框部分控件
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView(Context context) {
        this.context = context;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);

        titleView = dialogView.findViewById(R.id.title);
        checkUpdateView = dialogView.findViewById(R.id.check_update);
        contentView = dialogView.findViewById(R.id.update_content1);
        cancelButton = dialogView.findViewById(R.id.cancel_udapter);
        okButton = dialogView.findViewById(R.id.ok_udapter);


        // Uses a different style from the progress dialog, wraps both dimensions and is centred.
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(dialogView);

        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialogParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogParams.gravity = Gravity.CENTER;

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(dialogParams);
        bindData();
    }

    /**
     * 取消按钮点击事件
     */
    private void onCancelClick(View v) {
        // For a forced update the app is exited through ActivityStack before dismiss runs.
        if (forceUpdate) {
            ActivityStack.getInstance().exitApp();
        }
        dismiss();
    }


    /**
     * 确定按钮设置
     */
    private void onOkClick(View v) {
        if (apkInfo == null) {
            return;
        }
        File file = new File(apkInfo.getSavePath());
        // An existing file is installed only if AppInfoUtil accepts it. Otherwise it is deleted
        // and downloaded again, so an invalid APK is replaced rather than installed.
        if (file.exists()) {
            if (AppInfoUtil.isApkValid(context, apkInfo.getSavePath())) {
                AppInfoUtil.installApk(context, apkInfo.getSavePath());
            } else {
                FileUtils.deleteFile(file);
                apkInfo.setListener(downloadListener);
                DownloadManager.getInstance().start(apkInfo);
            }
        } else {
            // The parent directory is created first so the download has a directory to write into.
            file.getParentFile().mkdirs();
            apkInfo.setListener(downloadListener);
            DownloadManager.getInstance().start(apkInfo);
        }
    }

    /**
     * Reachable only for non-forced updates, because the progress dialog hides its cancel button
     * otherwise. After deleting the partial file it stops every download in DownloadManager, not
     * only this one.
     */
    private void onDownloadCancelClick(View v) {
        progressDialog.dismiss();
        FileUtils.deleteFile(new File(apkInfo.getSavePath()));
        DownloadManager.getInstance().stopAll();
    }

    public void setOnClickListener(final DialogListener listener) {
    }


    public void setOnLeftClickListener(final ButtonClickListener l) {
    }


    public void setOnRightClickListener(final ButtonClickListener l) {
    }

    /**
     * Dialog消失监听器
     */
    public void setOndismissListener(DialogInterface.OnDismissListener l) {
        dialog.setOnDismissListener(l);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Sets the notice text only; it can be called any time after construction, before or after
     * show().
     */
    public void showDataWarning(){
        contentView.setText("重要提示:当前网络环境下载将产生流量费用！");
    }
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Each call builds a new progress dialog and replaces progressDialog and progressBar. It takes
     * the prompt window's attribute object, sets both dimensions to wrap content and applies it to
     * the progress window.
     */
    public void showProgressDialog() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_softupdate_progress, null);
        progressBar = dialogView.findViewById(R.id.update_progress);
        Button cancelButton = dialogView.findViewById(R.id.udapter_cancel);

        progressDialog = new Dialog(context, R.style.CircularDialog);
        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialogParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        progressDialog.setContentView(dialogView);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setAttributes(dialogParams);
        progressDialog.show();
        // Only a non-forced update gets a cancel handler; a forced one hides the button, so the
        // download runs to success or error.
        if (!forceUpdate) {
            cancelButton.setOnClickListener(v -> {
                onDownloadCancelClick(v);
            });
        } else {
            cancelButton.setVisibility(View.GONE);
        }

    }

    public interface DialogListener {
    }

    public interface ButtonClickListener {
    }

}
