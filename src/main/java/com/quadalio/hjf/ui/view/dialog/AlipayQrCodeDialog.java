/*
 * Shows a centered dialog with a QR bitmap, a tips line, a close icon and two buttons, all built
 * in the constructor. The constructor stores the bitmap and texts, then initView inflates the
 * layout, sizes the window and calls bindData to fill the views and wire the clicks. Left, right
 * and close clicks go to private handlers. The left and right handlers forward to the single
 * QrCodeListener set through setOnClickListener, which may be null. show and dismiss only guard
 * the underlying Dialog.
 */
package com.quadalio.hjf.ui.view.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.haijiefu.R;

public class AlipayQrCodeDialog {
    private Dialog dialog;
    private Button leftButton;
    private Button rightButton;
    private ImageView closeView;
    private ImageView qrCodeView;
    private TextView tipsView;
    private final Bitmap qrBitmap;
    private final String tipsText;
    private final String leftText;
    private QrCodeListener clickListener;


    /**
     * Runs once from initView after the views are found; a null bitmap leaves the layout's own
     * image in place.
     */
    private void bindData() {
        if (qrBitmap != null) qrCodeView.setImageBitmap(qrBitmap);
        tipsView.setText(tipsText);
        closeView.setOnClickListener(this::onCloseClick);
        leftButton.setText(leftText);
        leftButton.setOnClickListener(this::onLeftButtonClick);
        rightButton.setOnClickListener(this::onRightButtonClick);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_paymethod_alipayqrcode, null);
        view.setBackground(context.getResources().getDrawable(R.drawable.shape10_white));
        LinearLayout captureLayout = view.findViewById(R.id.ll_receive);
        leftButton = view.findViewById(R.id.left);
        rightButton = view.findViewById(R.id.next);
        tipsView = view.findViewById(R.id.tvTips);
        closeView = view.findViewById(R.id.ivclose);
        qrCodeView = view.findViewById(R.id.iv_show_qrcode);
        dialog = new Dialog(context, R.style.CircularDialog);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // For example, a 1080 px wide screen gives a 972 px dialog width, and the height follows
        // the content.
        params.width = (int) ((double) screenWidth * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(params);
        bindData();
    }


    private void onCloseClick(View view) {
        dismiss();
    }

    private void onLeftButtonClick(View view) {
        // When the left label reads 取消 the button only closes the dialog; any other label first
        // notifies the listener, then closes.
        if (!leftButton.getText().equals("取消")) {
            QrCodeListener l = clickListener;
            if (l != null) l.onLeftClick();
        }
        dismiss();
    }

    /**
     * Unlike the left button, the right button never dismisses, so the listener decides what
     * happens next.
     */
    private void onRightButtonClick(View view) {
        QrCodeListener l = clickListener;
        if (l != null) l.onRightClick();
    }

    /**
     * The fields must be assigned before initView, because bindData reads them.
     */
    public AlipayQrCodeDialog(Context context, Bitmap qrBitmap, String leftText, String tipsText) {
        this.qrBitmap = qrBitmap;
        this.tipsText = tipsText;

        this.leftText = leftText;
        initView(context);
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


    public interface QrCodeListener {
        void onLeftClick();

        void onRightClick();
    }

    public void setOnClickListener(QrCodeListener l) {
        this.clickListener = l;
    }
}
