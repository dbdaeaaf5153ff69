/*
 * Shows a code string and a QR image generated from qrContent, with save and cancel buttons, in a
 * dialog that the back key and outside taps cannot close. The constructor stores both strings, and
 * initView inflates the layout and wires the buttons. QR generation waits until the image view has
 * been laid out, so the bitmap matches the view's size. Saving renders the capture layout to a
 * bitmap through the drawing cache and writes it via BitmapSaver. On Android M and later, it first
 * asks for storage permission when that permission has been denied.
 */
package com.quadalio.hjf.ui.view.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.quadalio.hjf.util.BitmapSaver;
import com.quadalio.hjf.util.DialogUtils;
import com.quadalio.hjf.util.StringUtils;
import com.quadalio.hjf.util.ToastUtils;
import com.quadalio.hjf.util.permission.PermissionHelper;
import com.quadalio.hjf.ui.activity.common.scan.QrCodeUtil;
import com.quadalio.hjf.ui.view.LongPressImageView;
import com.code.haijiefu.R;

public class CodePlateDialog {
    private Dialog dialog;

    RelativeLayout captureLayout;
    LongPressImageView qrCodeView;
    TextView codeView;

    private final String codeText;
    private final String qrContent;

    private PermissionHelper permissionHelper;

    public interface CodePlateClickListener {
    }

    public interface CodePlateButtonListener {
    }

    public void setOnClickListener(CodePlateClickListener l) {
    }

    public void setOnLeftClickListener(CodePlateButtonListener l) {
    }

    public void setOnRightClickListener(CodePlateButtonListener l) {
    }

    /**
     * The fields are set before initView, because the text binding and the layout listener read
     * them.
     */
    public CodePlateDialog(Context context, String codeText, String qrContent) {
        this.codeText = codeText;
        this.qrContent = qrContent;

        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView(Context context) {
        permissionHelper = new PermissionHelper(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_codeplate, null);
        qrCodeView = view.findViewById(R.id.iv_show_qrcode);
        codeView = view.findViewById(R.id.tv_code);
        captureLayout = view.findViewById(R.id.ll_receive);

        view.findViewById(R.id.btn_save).setOnClickListener(v -> onSaveClick(context, v));
        view.findViewById(R.id.cancel).setOnClickListener(v -> onCancelClick(v));

        dialog = new Dialog(context, R.style.CircularDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // The back key and outside taps are both ignored, so only the cancel button or dismiss
        // closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        codeView.setText(codeText);

        // Before layout the view's width and height are zero, so encoding waits for the first
        // layout pass. The listener removes itself, so later layouts do not regenerate the bitmap.
        qrCodeView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                Bitmap qrBitmap = QrCodeUtil.encodeQrCode(qrContent, v.getWidth(), v.getHeight(), null);
                qrCodeView.setImageBitmap(qrBitmap);
            }
        });
    }

    private void onSaveClick(Context context, View v) {
        // On M and above, a denied permission shows an explanation dialog whose agree button
        // requests the permission, and nothing is saved on this click. Below M, saving continues.
        if (permissionHelper.hasDeniedPermission(permissionHelper.storagePermissions)) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                DialogUtils.showRightClickDialog(context, "提示", "允许本应用访问您的文件用于保存图片", "拒绝", "同意", () -> requestStoragePermission(context));
                return;
            }
        }
        // The drawing cache is enabled just long enough to read the layout's rendered bitmap and
        // is disabled afterwards. The file name gets a timestamp suffix, and only a successful
        // save shows a toast.
        captureLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = captureLayout.getDrawingCache();
        boolean result = BitmapSaver.saveBitmap(bitmap, "/screen_cut" + StringUtils.getTimestamp());
        if (result) {
            ToastUtils.show(context, "保存成功！");
        }


        captureLayout.setDrawingCacheEnabled(false);
    }

    private void onCancelClick(View v) {
        dismiss();
    }


    /**
     * The context must be an Activity because it is cast here; the result arrives in that
     * activity's permission callback with request code 201.
     */
    private void requestStoragePermission(Context context) {
        ActivityCompat.requestPermissions((Activity) context, permissionHelper.storagePermissions, 201);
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

    /**
     * dialog is created in the constructor, so it is non-null by the time this is called.
     */
    public void setOndismissListener(DialogInterface.OnDismissListener l) {
        dialog.setOnDismissListener(l);
    }
}
