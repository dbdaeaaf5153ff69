/*
 * One-call helpers that each build a dialog, attach the caller's listener and show it right away.
 * The InfoDialog methods differ only in the constructor used, whether setAffirmOnly leaves a
 * single button, and which listener type is attached. All configuration is done before show(), so
 * the dialog is complete when it first appears. No dialog reference is returned, so callers cannot
 * dismiss or change a dialog after this call.
 */
package com.quadalio.hjf.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.quadalio.hjf.download.ApkDownloadInfo;
import com.quadalio.hjf.ui.view.dialog.AlipayQrCodeDialog;
import com.quadalio.hjf.ui.view.dialog.CodePlateDialog;
import com.quadalio.hjf.ui.view.dialog.FaceTipsDialog;
import com.quadalio.hjf.ui.view.dialog.InfoDialog;
import com.quadalio.hjf.ui.view.dialog.MsgCodeDialog;
import com.quadalio.hjf.ui.view.dialog.QrCodeDialog;
import com.quadalio.hjf.ui.view.dialog.UpdateDialog;
import com.quadalio.hjf.ui.view.dialog.UpdateIdTipDialog;
import com.quadalio.hjf.ui.view.dialog.PdfDialog;
import com.quadalio.hjf.ui.view.dialog.PrivacyPolicyDialog;

/**
 * Holds no state, so any Context able to host a dialog can be passed to any method.
 */
public class DialogUtils {
    /**
     * 弹出 'AlipayQrCodeDialog' 对话框提示框
     *
     * @param context  Dialog上下文
     * @param bitmap   二维码图片
     * @param close    关闭按钮文字
     * @param tips     提示内容
     * @param listener 点击监听
     */
    public static void showImageDialog(Context context, Bitmap bitmap, String close, String tips, AlipayQrCodeDialog.QrCodeListener listener) {
        AlipayQrCodeDialog dialog = new AlipayQrCodeDialog(context, bitmap, close, tips);
        // The listener is attached before show(), so no click can happen while it is unset.
        dialog.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * 弹出 'InfoDialog' 对话框提示框
     *
     * @param context        Dialog上下文
     * @param title          标题文字
     * @param content        提示内容
     * @param cancel         取消按钮文字
     * @param affirm         确认按钮文字
     * @param colorClickable 确认按钮字体颜色
     * @param listener       点击监听
     */
    public static void showCountdownDialog(Context context, String title, String content, String cancel, String affirm, int colorClickable,
                                           InfoDialog.InfoListener listener) {
        // Builds a two-button InfoDialog; nothing here runs a timer.
        InfoDialog dialog = new InfoDialog(context, title, content, cancel, affirm);
        dialog.setOnClickListener(listener);

        // colorClickable is applied only to the confirm text, after the listener is set.
        dialog.setAffirmTextColor(colorClickable);
        dialog.show();
    }

    /**
     * 弹出 'CodePlateDialog' 对话框
     *
     * @param context       Dialog上下文
     * @param title         标题文字
     * @param code          内容文字
     * @param clickListener 点击监听
     */
    public static void showTitleMessageDialog(Context context, String title, String code, CodePlateDialog.CodePlateClickListener clickListener) {
        CodePlateDialog dialog = new CodePlateDialog(context, title, code);
        dialog.setOnClickListener(clickListener);
        dialog.show();
    }

    /**
     * 弹出 'InfoDialog' 对话框提示框显示标题和message消息
     *
     * @param context      Dialog上下文
     * @param title        标题文字
     * @param message      提示内容
     * @param cancel       取消按钮内容
     * @param affirm       确认按钮内容
     * @param dismissListener 消失时的监听 {@code DialogInterface.OnDismissListener}
     */
    public static void showDismissDialog(Context context, String title, String message, String cancel, String affirm,
                                         DialogInterface.OnDismissListener dismissListener) {
        InfoDialog dialog = new InfoDialog(context, title, message, cancel, affirm);
        // The single button always gets the fixed label "确定", whatever affirm holds; affirm only
        // reaches the constructor.
        dialog.setAffirmOnly("确定");
        // Only a dismiss listener is attached, so the caller is told when the dialog closes but
        // not which button closed it.
        dialog.setOndismissListener(dismissListener);
        dialog.show();
    }

    /**
     * 弹出 'InfoDialog' 对话框提示框显示标题和message消息
     *
     * @param context  Dialog上下文
     * @param title    标题文字
     * @param message  提示内容
     * @param cancel   取消按钮内容
     * @param affirm   确认按钮内容
     * @param listener 点击监听
     */
    public static void showMessageDialog(Context context, String title, String message, String cancel, String affirm,
                                         InfoDialog.InfoListener listener) {
        // Uses the five-argument constructor and a full click listener, keeping both buttons.
        InfoDialog dialog = new InfoDialog(context, title, message, cancel, affirm);
        dialog.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * 弹出 'InfoDialog' 对话框提示框显示标题和message消息;带选中状态
     *
     * @param context    Dialog上下文
     * @param title      标题文字
     * @param message    提示内容
     * @param cancel     取消按钮内容
     * @param affirm     确认按钮内容
     * @param isCheckBox 选中状态
     * @param listener   点击监听
     */
    public static void showCheckableDialog(Context context, String title, String message, String cancel, String affirm, boolean isCheckBox,
                                           InfoDialog.InfoListener listener) {
        // Uses the seven-argument constructor with "" in the sixth slot and isCheckBox in the
        // seventh.
        InfoDialog dialog = new InfoDialog(context, title, message, cancel, affirm, "", isCheckBox);
        dialog.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * 弹出 'FaceTipsDialog' 对话框
     *
     * @param context  Context
     * @param listener 单按钮事件接口
     */
    public static void showSingleButtonDialog(Context context, FaceTipsDialog.TipsClickListener listener) {
        // FaceTipsDialog takes only the Context, so its texts are fixed inside that class.
        FaceTipsDialog dialog = new FaceTipsDialog(context);
        // Only the right-button listener is set.
        dialog.setOnRightClickListener(listener);
        dialog.show();
    }

    /**
     * 弹出 'MsgCodeDialog' 对话框提示框
     *
     * @param context  Dialog上下文
     * @param title    标题文字
     * @param content  提示内容
     * @param cancel   取消按钮内容
     * @param affirm   确认按钮内容
     * @param listener 点击监听
     */
    public static void showPromptDialog(Context context, String title, String content, String cancel, String affirm,
                                        MsgCodeDialog.MsgCodeListener listener) {
        // Same flow as showMessageDialog, but builds a MsgCodeDialog with its own listener type.
        MsgCodeDialog dialog = new MsgCodeDialog(context, title, content, cancel, affirm);
        dialog.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * 弹出 'QrCodeDialog' 对话框提示框
     * @param context  Dialog上下文
     * @param bitmap   图片二维码
     * @param text     显示文本
     * @param listener 点击监听
     */
    public static void showImageLeftDialog(Context context, Bitmap bitmap, String text, QrCodeDialog.ClickListener listener) {
        QrCodeDialog dialog = new QrCodeDialog(context, bitmap, text);
        // Only the left-button listener is set on the QrCodeDialog.
        dialog.setOnLeftClickListener(listener);
        dialog.show();
    }

    /**
     * 弹出 'InfoDialog' 对话框，只监听确认按钮
     *
     * @param context      Context
     * @param title        提示框标题
     * @param message      提示框内容
     * @param cancel       取消按钮内容
     * @param affirm       确认按钮内容
     * @param clickListener    确认按钮事件接口
     */
    public static void showRightClickDialog(Context context, String title, String message, String cancel, String affirm,
                                            InfoDialog.InfoClickListener clickListener) {
        InfoDialog dialog = new InfoDialog(context, title, message, cancel, affirm);
        // Keeps both buttons but registers only a right-click listener, so cancel gets no callback
        // here.
        dialog.setOnRightClickListener(clickListener);
        dialog.show();
    }

    /**
     * 弹出只有确认按钮的 'InfoDialog' 对话框
     *
     * @param context      Context
     * @param title        提示框标题
     * @param message      提示框内容
     * @param affirm       确认按钮内容
     * @param clickListener    单按钮事件接口
     */
    public static void showConfirmDialog(Context context, String title, String message, String affirm,
                                         InfoDialog.InfoClickListener clickListener) {
        // Passes "" for cancel and true for the last constructor argument, the same slot
        // showCheckableDialog fills with isCheckBox.
        InfoDialog dialog = new InfoDialog(context, title, message, "", affirm, "", true);
        // affirm is passed both to the constructor and to setAffirmOnly, so the single button
        // shows it.
        dialog.setAffirmOnly(affirm);
        dialog.setOnRightClickListener(clickListener);
        dialog.show();
    }

    /**
     * 弹出 'InfoDialog' 对话框提示框显示标题和message消息
     *
     * @param context      Dialog上下文
     * @param title        标题文字
     * @param message      提示内容
     * @param confirm      确认按钮内容
     * @param affirmTextColor     确认按钮字体颜色
     * @param dismissListener 消失时的监听 {@code DialogInterface.OnDismissListener}
     * @param clickListener   确认点击的监听
     */
    public static void showDismissConfirmDialog(Context context, String title, String message, String confirm,
                                                int affirmTextColor, DialogInterface.OnDismissListener dismissListener, InfoDialog.InfoClickListener clickListener) {
        // Passes "" for cancel; setAffirmOnly below then leaves only the confirm button.
        InfoDialog dialog = new InfoDialog(context, title, message, "", confirm);
        dialog.setAffirmOnly(confirm);
        dialog.setOnRightClickListener(clickListener);

        // Color, dismiss listener and content gravity are all set after the click listener and
        // before show().
        dialog.setAffirmTextColor(affirmTextColor);
        dialog.setOndismissListener(dismissListener);
        // Passes 1 straight to setContentGravity; this is the only method that changes content
        // gravity.
        dialog.setContentGravity(1);
        dialog.show();
    }


    /**
     * 弹出 对话框提示框显示标题和message消息
     *
     * @param context      Dialog上下文
     * @param title        标题文字
     * @param message      提示内容
     * @param confirm      确认按钮内容
     * @param clickListener   确认点击的监听
     */
    public static void showSimpleConfirmDialog(Context context, String title, String message, String confirm, InfoDialog.InfoClickListener clickListener) {
        // The same single-button setup as showDismissConfirmDialog, without the color, dismiss or
        // gravity options.
        InfoDialog dialog = new InfoDialog(context, title, message, "", confirm);
        dialog.setAffirmOnly(confirm);
        dialog.setOnRightClickListener(clickListener);
        dialog.show();
    }

    /**
     * 弹出 'UpdateDialog' 对话框提示框
     *
     * @param context         Dialog上下文
     * @param info            数据
     * @param showMobileAlert 网络提示:true 展示 false 不展示
     */
    public static void showNotifyDialog(Context context, ApkDownloadInfo info, boolean show, boolean showMobileAlert) {
        // show is passed to the UpdateDialog constructor; showMobileAlert only decides whether
        // showDataWarning runs.
        UpdateDialog dialog = new UpdateDialog(context, info, show);
        if (showMobileAlert) {
            // showDataWarning is called before show(), so the warning is in place when the dialog
            // first appears.
            dialog.showDataWarning();
        }
        dialog.show();
    }

    /**
     * 弹出 'UpdateIdTipDialog' 对话框
     *
     * @param context  Context
     * @param listener 单按钮事件接口
     */
    public static void showEmptyRightDialog(Context context, UpdateIdTipDialog.ClickListener listener) {
        // Uses the fully qualified name of the same UpdateIdTipDialog class that is imported.
        com.quadalio.hjf.ui.view.dialog.UpdateIdTipDialog dialog = new com.quadalio.hjf.ui.view.dialog.UpdateIdTipDialog(context);
        dialog.setOnRightClickListener(listener);
        dialog.show();
    }

    /**
     * 弹出 'PdfDialog' 对话框提示框
     *
     * @param context      Dialog上下文
     * @param title        标题文字
     * @param affirmText   内容文字
     * @param autoDismiss  单按钮文字
     * @param rightButton  单按钮事件接口
     */
    public static void showInputHintDialog(Context context, String title, String affirmText, String autoDismiss,
                                           PdfDialog.ClickListener rightButton) {
        // autoDismiss is passed both as the constructor's last argument and to showSingleButton
        // below, and "" fills the fourth argument.
        PdfDialog dialog = new PdfDialog(context, title, affirmText, "", autoDismiss);
        dialog.showSingleButton(autoDismiss);
        // Only the right-button listener is set, matching the single button.
        dialog.setOnRightClickListener(rightButton);
        dialog.show();
    }


    /**
     * 弹出 'PrivacyPolicyDialog' 对话框提示框显示标题和message消息
     *
     * @param context  Dialog上下文
     * @param title    标题文字
     * @param display  提示内容
     * @param confirm  取消按钮内容
     * @param clickListener    点击监听
     */
    public static void showClickDialog(Context context, String title, String display, String confirm, String affirmText,
                                       PrivacyPolicyDialog.PolicyListener clickListener) {
        // confirm and affirmText are passed to the constructor in that order; affirmText has no
        // entry in the javadoc.
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(context, title, display, confirm, affirmText);
        dialog.setOnClickListener(clickListener);
        dialog.show();
    }
}
