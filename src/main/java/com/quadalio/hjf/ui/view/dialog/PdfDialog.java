/*
 * Displays a local PDF file in a modal window with a title and up to two buttons. The constructor
 * stores the texts and path, inflates the layout, fixes the width at 270dp and starts loading the
 * PDF through PDFView. Each button click notifies the ConfirmListener first, then the matching
 * left or right ClickListener, and then closes the window. showSingleButton can be called after
 * construction to collapse the footer to the confirm button alone.
 */
package com.quadalio.hjf.ui.view.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quadalio.hjf.util.DensityUtil;
import com.code.haijiefu.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public class PdfDialog {
    //弹框展示框
    private Context context;
    private Dialog dialog;
    private String title;
    private String pdfPath;
    private String cancelText;
    private String affirmText;

    //弹框项
    private TextView titleView;
    private PDFView pdfView;
    private View dividerView;
    private Button cancelButton;
    private Button affirmButton;
    //左侧按钮回调
    public ClickListener leftClickListener;
    //右侧按钮回调
    public ClickListener rightClickListener;
    //指令回调
    private ConfirmListener listener;

    public PdfDialog(Context context, String title, String pdfPath, String cancelCon, String okCon) {
        this.title = title;
        this.pdfPath = pdfPath;
        this.cancelText = cancelCon;
        this.affirmText = okCon;
        initView(context);
    }

    /**
     * 装载视图数据
     */
    private void setupViews() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // An empty or null path hides the viewer and loads nothing; a non-empty path is handed to
        // PDFView as a File without checking that the file exists.
        if (!TextUtils.isEmpty(pdfPath)) {
            pdfView.setVisibility(View.VISIBLE);
            // 加载本地PDF文件
            PDFView.Configurator pdfbd = pdfView.fromFile(new File(pdfPath));
            // Loading starts at the first page with annotations drawn, and no load callback is
            // registered; load() runs during construction, before show() is called.
            pdfbd.defaultPage(0);
            pdfbd.enableAnnotationRendering(true);
            pdfbd.onLoad(null);
            pdfbd.load();
            pdfView.setMidZoom(2f);
        } else {
            pdfView.setVisibility(View.GONE);
        }

        // An empty text leaves a button at its layout visibility; only buttons visible at this
        // point get a click handler below.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
        }
        if (cancelButton.getVisibility() == View.VISIBLE) {
            cancelButton.setOnClickListener(v -> {
                onCancelClick(v);
            });
        }
        if (!TextUtils.isEmpty(affirmText)) {
            affirmButton.setVisibility(View.VISIBLE);
            affirmButton.setText(affirmText);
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
        this.context = context;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_pdf, null);
        dialogView.setBackground(context.getResources().getDrawable(R.drawable.shape14_white));

        titleView = dialogView.findViewById(R.id.title);
        dividerView = dialogView.findViewById(R.id.line_middle);
        pdfView = dialogView.findViewById(R.id.pdfView);
        cancelButton = dialogView.findViewById(R.id.cancel);
        affirmButton = dialogView.findViewById(R.id.affirm);

        dialog = new Dialog(context, R.style.CircularDialog);
        dialog.setContentView(dialogView);
        // Touching outside does not close it, but the back key still cancels it, and cancelling
        // still triggers any dismiss listener set later.
        dialog.setCanceledOnTouchOutside(false);

        int width = dialogView.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        // The width is fixed at 270dp whatever the screen width; the height wraps the content.
        dialogParams.width = DensityUtil.dpToPx(context, 270.0F);
        dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(dialogParams);
        setupViews();
    }


    /**
     * 取消按钮点击事件
     */
    private void onCancelClick(View v) {
        // Both callback styles fire on one click, the ConfirmListener first and then the left
        // ClickListener, and the dialog closes whether or not any listener is set.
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
        dismiss();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 仅展示单按钮
     */
    public void showSingleButton(String text) {
        // Only the views change here: the confirm click handler set during construction stays as
        // it was. A confirm button that the layout hides and that got no affirm text therefore
        // still has no handler.
        cancelButton.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);

        affirmButton.setBackground(ContextCompat.getDrawable(context,R.drawable.shape14_white_bottom_all));
        // An empty or null text keeps the label set at construction.
        if (!TextUtils.isEmpty(text)) {
            affirmButton.setText(text);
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
        // Forwards to the Dialog created in the constructor, so it can be called any time before
        // or after show().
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
