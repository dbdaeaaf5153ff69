/*
 * Shows a fixed two-button notice whose texts all come from the layout. The constructor inflates
 * it, sets a 270dp width, blocks closing by back key or outside touch and wires the buttons. Each
 * click notifies the ConfirmListener first and then the matching left or right ClickListener.
 * Cancel always closes the window; confirm closes it while dismissOnAffirm is true.
 */
package com.quadalio.hjf.ui.view.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.quadalio.hjf.util.DensityUtil;
import com.code.haijiefu.R;

public class UpdateIdTipDialog {
    private Dialog dialog;
    //弹框按钮
    private Button cancelButton;
    private Button affirmButton;
    //左侧按钮回调
    public ClickListener leftClickListener;
    //右侧按钮回调
    public ClickListener rightClickListener;
    //指令回调
    private ConfirmListener listener;
    /**
     * 点击确定按钮是否消失
     */
    private boolean dismissOnAffirm = true;

    public UpdateIdTipDialog(Context context) {
        initView(context);
    }

    /**
     * 按钮点击事件
     */
    private void bindClicks() {
        // Handlers are attached only to buttons the layout leaves visible; a hidden button never
        // gets one.
        if (cancelButton.getVisibility() == View.VISIBLE) {
            cancelButton.setOnClickListener(v -> {
                onCancelClick(v);
            });
        }
        if (affirmButton.getVisibility() == View.VISIBLE) {
            affirmButton.setOnClickListener(v -> {
                onAffirmClick(v);
            });
        }
    }

    /**
     * 初始化弹框部分控件
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_updateid_tip, null);
        dialogView.setBackground(context.getResources().getDrawable(R.drawable.shape14_white));

        dialogView.findViewById(R.id.line_middle);
        cancelButton = dialogView.findViewById(R.id.cancel);
        affirmButton = dialogView.findViewById(R.id.affirm);

        dialog = new Dialog(context, R.style.CircularDialog);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        // Together with the outside-touch setting, this keeps the back key from closing it, so
        // only the buttons or dismiss() can.
        dialog.setCancelable(false);
        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialogParams.width = DensityUtil.dpToPx(context, 270.0F);
        dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);


        dialog.getWindow().setAttributes(dialogParams);
        bindClicks();
    }

    /**
     * 取消按钮点击事件
     */
    private void onCancelClick(View v) {
        // ConfirmListener.onCancel runs first, then the left ClickListener, then dismiss, which
        // runs even when no listener is set.
        if (listener != null) {
            listener.onCancel();
        }
        if (leftClickListener != null) {
            leftClickListener.onClick();
        }
        dismiss();
    }

    /**
     * 确定按钮设置
     */
    private void onAffirmClick(View v) {
        if (listener != null) {
            listener.onAffirm();
        }
        if (rightClickListener != null) {
            rightClickListener.onClick();
        }
        // Closing comes after both callbacks, so they run while the window is still showing.
        if (dismissOnAffirm) {
            dismiss();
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

    public void setOnClickListener(ConfirmListener l) {
        this.listener = l;
    }


    /**
     * 左侧按钮点击回调
     */
    public void setOnLeftClickListener(ClickListener l) {
        this.leftClickListener = l;
    }


    /**
     * 右侧按钮点击回调
     */
    public void setOnRightClickListener(ClickListener l) {
        this.rightClickListener = l;
    }

    /**
     * Dialog消失监听器
     */
    public void setOndismissListener(DialogInterface.OnDismissListener l) {
        // Forwards to the Dialog built in the constructor; it fires whenever a button closes the
        // window.
        dialog.setOnDismissListener(l);
    }

    public interface ConfirmListener {
        void onCancel();

        void onAffirm();
    }

    public interface ClickListener {
        void onClick();
    }
}
