/*
 * Two-button tips dialog whose texts come from the dialog_facetips layout. The constructor calls
 * initView, which inflates the layout, makes the content scrollable, fixes the window at 290 dp
 * wide and wires whichever buttons the layout leaves visible. Each click notifies the combined
 * FaceTipsListener first, then the matching single-button TipsClickListener, then dismisses. Any
 * of these listeners may be null.
 */
package com.quadalio.hjf.ui.view.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quadalio.hjf.util.DensityUtil;
import com.code.haijiefu.R;

public class FaceTipsDialog {
    private Dialog dialog;
    private Button cancelButton;
    private Button affirmButton;
    private TextView contentView;
    private FaceTipsListener clickListener;
    public TipsClickListener rightClickListener;
    public TipsClickListener leftClickListener;

    public interface FaceTipsListener {
        void onCancel();

        void onAffirm();
    }

    public interface TipsClickListener {
        void onClick();
    }

    public void setOnClickListener(FaceTipsListener l) {
        this.clickListener = l;
    }

    public void setOnLeftClickListener(TipsClickListener l) {
        this.leftClickListener = l;
    }

    public void setOnRightClickListener(TipsClickListener l) {
        this.rightClickListener = l;
    }


    /**
     * Visibility is read from the freshly inflated layout, so a button hidden there gets no click
     * handler even if it is made visible later.
     */
    private void bindButtons() {
        if (cancelButton.getVisibility() == View.VISIBLE) {
            cancelButton.setOnClickListener(v -> onCancelClick(v));
        }
        if (affirmButton.getVisibility() == View.VISIBLE) {
            affirmButton.setOnClickListener(v -> onAffirmClick(v));
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_facetips, null);
        TextView titleView = view.findViewById(R.id.title);
        View lineView = view.findViewById(R.id.line_middle);
        contentView = view.findViewById(R.id.content);
        cancelButton = view.findViewById(R.id.cancel);
        affirmButton = view.findViewById(R.id.affirm);
        // Lets long content scroll inside the text view.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        dialog = new Dialog(context, R.style.CircularDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        int screenWidth = contentView.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is fixed in dp, so it scales with screen density rather than screen width; the
        // height wraps the content.
        params.width = DensityUtil.dp2px(context, 290);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(params);

        bindButtons();
    }


    /**
     * The combined listener's onCancel runs before the left listener, and dismissal comes after
     * both, so an exception in either listener leaves the dialog open.
     */
    private void onCancelClick(View v) {
        FaceTipsListener l = clickListener;
        if (l != null) l.onCancel();
        TipsClickListener l1 = leftClickListener;
        if (l1 != null) l1.onClick();
        dismiss();
    }

    /**
     * Mirrors onCancelClick for the affirm button, calling onAffirm and then the right listener.
     */
    private void onAffirmClick(View v) {
        FaceTipsListener l = clickListener;
        if (l != null) l.onAffirm();

        TipsClickListener l2 = rightClickListener;
        if (l2 != null) l2.onClick();
        dismiss();
    }


    public FaceTipsDialog(Context context) {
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

    public void setOndismissListener(DialogInterface.OnDismissListener l) {
        dialog.setOnDismissListener(l);
    }
}
