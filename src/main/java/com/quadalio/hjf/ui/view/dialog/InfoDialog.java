/*
 * Configurable message dialog with an optional title, HTML content, cancel and affirm buttons, and
 * a close icon. Each constructor stores its texts and flags, then initView inflates the layout,
 * blocks the back key and outside taps, and fixes the width at 270 dp. It then calls bindData to
 * set visibility, text and click handlers from those values. Button clicks notify the combined
 * InfoListener, then the matching single-button InfoClickListener, then dismiss; the affirm button
 * stays open when dismissOnAffirm is false. Setters such as setAffirmOnly, setAffirmTextColor and
 * setContentGravity change the already-built views.
 */
package com.quadalio.hjf.ui.view.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quadalio.hjf.util.DensityUtil;
import com.code.haijiefu.R;

public class InfoDialog {
    /**
     * Kept so that setAffirmOnly can load a drawable after construction.
     */
    private Context context;
    private Dialog dialog;
    private Button cancelButton;
    private Button affirmButton;

    private View lineView;
    private ImageView closeView;

    private TextView titleView;
    private TextView contentView;
    private InfoListener clickListener;
    public InfoClickListener rightClickListener;
    public InfoClickListener leftClickListener;
    /**
     * These are the defaults for constructors that do not take the values: no close icon, and
     * affirm dismisses.
     */
    private boolean showClose = false;
    private boolean dismissOnAffirm = true;


    private final String title;
    private final String content;
    private final String cancelText;
    private final String affirmText;

    /**
     * Runs once from initView, so the fields must be set first, and changing them later does not
     * touch the views.
     */
    private void bindData() {
        if (showClose) closeView.setVisibility(View.VISIBLE);
        else closeView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // The content is parsed as HTML, so tags inside it are rendered as formatting rather than
        // shown literally.
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(Html.fromHtml(content));
        } else {
            contentView.setVisibility(View.GONE);
        }

        // An empty label leaves the button at the layout's default visibility rather than hiding
        // it, and any button that ends up visible is wired.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
        }
        if (cancelButton.getVisibility() == View.VISIBLE) {
            cancelButton.setOnClickListener(v -> onCancelClick(v));
        }
        if (!TextUtils.isEmpty(affirmText)) {
            affirmButton.setVisibility(View.VISIBLE);
            affirmButton.setText(affirmText);
        }
        if (affirmButton.getVisibility() == View.VISIBLE) {
            affirmButton.setOnClickListener(v -> onAffirmClick(v));
        }
        if (closeView.getVisibility() == View.VISIBLE) {
            closeView.setOnClickListener(v -> onCloseClick(v));
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_info, null);
        view.setBackground(context.getResources().getDrawable(R.drawable.shape14_white));
        titleView = view.findViewById(R.id.title);
        lineView = view.findViewById(R.id.line_middle);
        closeView = view.findViewById(R.id.ivclose);
        contentView = view.findViewById(R.id.content);
        cancelButton = view.findViewById(R.id.cancel);
        affirmButton = view.findViewById(R.id.affirm);
        dialog = new Dialog(context, R.style.CircularDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // With both cancel paths off, the dialog closes only through its buttons, the close icon
        // or dismiss.
        dialog.setCancelable(false);

        int screenWidth = contentView.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = DensityUtil.dp2px(context, 270);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(params);
        bindData();
    }


    private void onCancelClick(View v) {
        InfoListener l = clickListener;
        if (l != null) l.onCancel();
        InfoClickListener l1 = leftClickListener;
        if (l1 != null) l1.onClick();
        dismiss();
    }

    /**
     * When dismissOnAffirm is false, the dialog stays open after the affirm listeners run, and the
     * caller must dismiss it.
     */
    private void onAffirmClick(View v) {
        InfoListener l = clickListener;
        if (l != null) l.onAffirm();

        InfoClickListener l2 = rightClickListener;
        if (l2 != null) l2.onClick();
        if (dismissOnAffirm) {
            dismiss();
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }


    public InfoDialog(Context context, String title, String content, String cancelText, String affirmText) {
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.affirmText = affirmText;
        initView(context);
    }

    /**
     * showClose switches on the close icon, which only dismisses and notifies no listener.
     */
    public InfoDialog(Context context, String title, String content, String cancelText, String affirmText, String details, boolean showClose) {
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.affirmText = affirmText;
        this.showClose = showClose;
        initView(context);
    }

    /**
     * Passing false keeps the dialog open after the affirm button is tapped.
     */
    public InfoDialog(Context context, String title, String content, String cancelText, String affirmText, boolean dismissOnAffirm) {
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.affirmText = affirmText;
        this.dismissOnAffirm = dismissOnAffirm;
        initView(context);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setAffirmTextColor(int color) {
        affirmButton.setTextColor(color);
    }

    public void setContentGravity(int gravity) {
        contentView.setGravity(gravity);
    }

    /**
     * Turns the dialog into a single-button one: cancel and the divider are hidden, and affirm
     * gets the shape14_white_bottom_all background. Null or empty text keeps the current label.
     */
    public void setAffirmOnly(String text) {
        cancelButton.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        affirmButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape14_white_bottom_all));
        if (!TextUtils.isEmpty(text)) {
            affirmButton.setText(text);
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setOnClickListener(InfoListener l) {
        this.clickListener = l;
    }

    public void setOnLeftClickListener(InfoClickListener l) {
        this.leftClickListener = l;
    }

    public void setOnRightClickListener(InfoClickListener l) {
        this.rightClickListener = l;
    }

    public void setOndismissListener(DialogInterface.OnDismissListener l) {
        dialog.setOnDismissListener(l);
    }

    public interface InfoListener {
        void onCancel();

        void onAffirm();
    }

    public interface InfoClickListener {
        void onClick();
    }

}
