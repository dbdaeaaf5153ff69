/*
 * Shows a QR code bitmap with a tip line in a window 90% of the screen width wide. The constructor
 * inflates the layout, sizes the window and binds the bitmap, the text and two click handlers;
 * callers then set a ClickListener and call show(). The close icon only dismisses the dialog. The
 * next button only notifies the listener and leaves the dialog open for the caller to close.
 */
package com.quadalio.hjf.ui.view.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.haijiefu.R;

public class QrCodeDialog {
    /**
     * Set through setOnLeftClickListener and invoked only by the next button.
     */
    public ClickListener listener;
    private Dialog dialog;
    private Bitmap qrBitmap;
    private String tips;
    private TextView tipsView;
    private ImageView closeView;
    private ImageView qrCodeView;
    private Button nextButton;

    /**
     * 左侧按钮点击回调
     */
    public void setOnLeftClickListener(ClickListener l) {
        this.listener = l;
    }

    public QrCodeDialog(Context context, Bitmap qrCode, String tips) {
        this.qrBitmap = qrCode;
        this.tips = tips;
        initView(context);
    }

    /**
     * 装载视图
     */
    private void bindData() {
        // The bitmap is shown as passed in, and this class never recycles it.
        qrCodeView.setImageBitmap(qrBitmap);
        tipsView.setText(tips);
        closeView.setOnClickListener(v -> {
            onCloseClick(v);
        });
        nextButton.setOnClickListener(v -> {
            onNextClick(v);
        });
    }

    /**
     * 初始化弹框部分控件
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_paymethod_qrcode, null);
        dialogView.setBackground(context.getResources().getDrawable(R.drawable.shape10_white));

        LinearLayout layoutView = dialogView.findViewById(R.id.ll_receive);
        nextButton = dialogView.findViewById(R.id.next);
        tipsView = dialogView.findViewById(R.id.tvTips);
        closeView = dialogView.findViewById(R.id.ivclose);
        qrCodeView = dialogView.findViewById(R.id.iv_show_qrcode);

        dialog = new Dialog(context, R.style.CircularDialog);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);

        int width = dialogView.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        // The width is 90% of the display width in pixels, truncated: a 1080-pixel-wide screen
        // gives a 972-pixel window.
        dialogParams.width = (int) (width * 0.9);
        dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(dialogParams);

        bindData();
    }

    /**
     * 关闭按钮
     */
    private void onCloseClick(View v) {
        dismiss();
    }

    private void onNextClick(View v) {
        // Without a listener the next button does nothing. With one, the dialog still stays open,
        // so the listener must call dismiss() if the dialog should close.
        if (listener != null) {
            listener.onClick();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface ClickListener {
        void onClick();
    }
}
