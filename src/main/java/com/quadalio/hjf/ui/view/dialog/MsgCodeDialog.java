/*
 * Shows a modal prompt for a six-character message code. The constructor inflates the keypad
 * layout, starts a resend countdown on the left button, ties the confirm button's enabled state to
 * the input's completion and sizes the window to 310dp wide; callers then set a MsgCodeListener
 * and call show(). A resend click forwards to the listener's onCancel and restarts the countdown.
 * A confirm click hands the typed code to onConfirm and closes the window. dismiss() both hides
 * the window and unbinds the countdown from its button.
 */
package com.quadalio.hjf.ui.view.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quadalio.hjf.util.DensityUtil;
import com.quadalio.hjf.ui.view.CountdownButton;
import com.quadalio.hjf.ui.view.msgkeypad.view.MsgCodeView;
import com.code.haijiefu.R;

public class MsgCodeDialog {
    private Dialog dialog;
    private String title;
    private String content;
    private String confirmText;
    /**
     * The countdown gets 60, two labels (the first with a %s placeholder) and two color strings;
     * it is bound to the resend button and started once during construction, before show() is ever
     * called.
     */
    CountdownButton countdown = new CountdownButton(60, "重新发送(%sS)", "重新发送", "#000000","#666666");
    private MsgCodeListener listener;
    private TextView titleView;
    private TextView contentView;
    private Button cancelButton;
    private TextView closeView;
    private Button affirmButton;
    MsgCodeView codeInput;
    /**
     * The last argument is not read; confirmText becomes the label of the resend button.
     */
    public MsgCodeDialog(Context context, String title, String content, String confirmText, String cancelbtnTv) {
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        initView(context);
    }

    /**
     * 装载视图
     */
    private void setupViews() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            // Content goes through Html.fromHtml, so markup in it is rendered rather than shown as
            // plain characters.
            contentView.setText(Html.fromHtml(content));
        } else {
            contentView.setVisibility(View.GONE);
        }

        // With empty confirmText the resend button keeps whatever visibility and label the layout
        // gives it.
        if (!TextUtils.isEmpty(confirmText)) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(confirmText);
        }
        // Click handlers are attached only to views visible at this point, so a view hidden by the
        // layout gets no handler even if it is shown later.
        if (cancelButton.getVisibility() == View.VISIBLE) {
            cancelButton.setOnClickListener(v -> {
                onResendClick(v);
            });
        }
        if (closeView.getVisibility() == View.VISIBLE) {
            closeView.setOnClickListener(v -> {
                onCloseClick(v);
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
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_msgcode_keypad, null);
        titleView = dialogView.findViewById(R.id.title);
        contentView = dialogView.findViewById(R.id.content);
        cancelButton = dialogView.findViewById(R.id.cancel);
        affirmButton = dialogView.findViewById(R.id.affirm);
        codeInput = dialogView.findViewById(R.id.password_inputBox);
        countdown.bindButton(cancelButton);
        countdown.startCountdown();
        closeView = dialogView.findViewById(R.id.close);
        codeInput.init();
        // The confirm button follows the input: onComplete enables it, and onIncomplete, for
        // example after a character is deleted, disables it again.
        codeInput.setOnCompleteListener(new MsgCodeView.OnCompleteListener() {

            @Override
            public void onComplete(String content) {
                affirmButton.setEnabled(true);
            }

            @Override
            public void onIncomplete(String content) {
                affirmButton.setEnabled(false);
            }
        });

        dialog = new Dialog(context, R.style.CircularDialog);
        dialog.setContentView(dialogView);
        // Touching outside does not close the window; setCancelable is not called, so the back key
        // still can.
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialogParams.width = DensityUtil.dpToPx(context, 310.0F);
        dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(dialogParams);
        setupViews();
    }

    /**
     * 取消按钮点击事件
     */
    private void onResendClick(View v) {
        // Without a listener a resend click does nothing, and the countdown is not restarted
        // either.
        if (listener != null) {
            listener.onCancel();
            countdown.startCountdown();
        }
    }

    /**
     * 关闭按钮
     */
    private void onCloseClick(View v) {
        dismiss();
    }


    /**
     * 提交按钮点击事件
     */
    private void onAffirmClick(View v) {
        if (listener != null) {
            // Even when the button is enabled, confirmation needs exactly six characters; with any
            // other length, or no listener, nothing is reported and the dialog stays open.
            if (codeInput.getEditContent().length() == 6) {
                listener.onConfirm(codeInput.getEditContent());
                dismiss();
            }
        }
    }

    /**
     * The countdown is unbound only when a dialog window exists to close.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            if (countdown != null){
                countdown.unbindButton();
            }
        }
    }


    public void show() {
        // Showing an already visible dialog does nothing, so repeated calls do not stack windows.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setOnClickListener(MsgCodeListener l) {
        this.listener = l;
    }

    /**
     * onCancel is fired by the resend button, not by closing; onConfirm receives the six-character
     * code.
     */
    public interface MsgCodeListener {
        void onCancel();

        void onConfirm(String content);
    }

}
