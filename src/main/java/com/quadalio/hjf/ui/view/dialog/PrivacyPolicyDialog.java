/*
 * Presents a consent prompt whose body text turns every occurrence of a fixed policy title into a
 * tappable link. Construction inflates the layout, sets a 270dp width, builds the spans and wires
 * the two buttons; callers then attach a PolicyListener or the left and right ClickListeners and
 * call show(). Tapping a link calls onPolicyClick without closing anything. Each button reports to
 * the PolicyListener, then to its ClickListener, and always closes. The back key and outside
 * touches cannot close it, so only the buttons or dismiss() do.
 */
package com.quadalio.hjf.ui.view.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quadalio.hjf.util.DensityUtil;
import com.code.haijiefu.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrivacyPolicyDialog {
    private Dialog dialog;
    private String title;
    private String content;
    private String cancelText;
    private String affirmText;
    //弹框项
    private TextView titleView;
    private TextView contentView;
    private TextView agreeView;
    private Button cancelButton;
    private Button affirmButton;
    //左侧按钮回调
    public ClickListener leftClickListener;
    //右侧按钮回调
    public ClickListener rightClickListener;
    //指令回调
    private PolicyListener listener;

    public PrivacyPolicyDialog(Context context, String title, String content, String leftContent, String rightContent) {
        this.title = title;
        this.content = content;
        this.cancelText = leftContent;
        this.affirmText = rightContent;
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
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            // The builder is made from the same string the matcher scans, so the match offsets
            // index the builder directly.
            SpannableStringBuilder sb = new SpannableStringBuilder(content);
            // The pattern holds no regex metacharacters, so it matches the bracketed title
            // literally, and the full-width brackets are part of the match.
            Pattern p = Pattern.compile("《用户隐私政策》");
            Matcher m = p.matcher(content);
            // Every match gets its own span, so content with the title twice yields two links,
            // both calling onPolicyClick. With no match no link is made, and agreeView keeps its
            // layout visibility.
            while (m.find()) {
                sb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The listener is read at tap time, not when the span is created, so a
                        // PolicyListener set after construction still gets the click.
                        if (listener != null) {
                            listener.onPolicyClick();
                        }
                    }
                }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The agreement line is shown only when at least one link was created.
                agreeView.setVisibility(View.VISIBLE);
            }
            contentView.setText(sb);
            // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, and the
            // links would not react.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            contentView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
        }
        // Handlers are attached only to buttons visible at this point; a button hidden by the
        // layout and given no text gets none.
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
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_yinsi, null);
        dialogView.setBackground(context.getResources().getDrawable(R.drawable.shape14_white));

        titleView = dialogView.findViewById(R.id.title);
        dialogView.findViewById(R.id.line_middle);
        contentView = dialogView.findViewById(R.id.content);
        agreeView = dialogView.findViewById(R.id.content_agree);
        cancelButton = dialogView.findViewById(R.id.cancel);
        affirmButton = dialogView.findViewById(R.id.affirm);

        dialog = new Dialog(context, R.style.CircularDialog);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);

        int width = contentView.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialogParams.width = DensityUtil.dpToPx(context, 270.0F);
        dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        // This also blocks the back key, so the user has to choose one of the buttons.
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(dialogParams);
        setupViews();
    }


    /**
     * 取消按钮点击事件
     */
    private void onCancelClick(View v) {
        // PolicyListener.onCancel fires before the left ClickListener, and the dialog closes
        // either way.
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


    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setOnClickListener(PolicyListener l) {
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
        // Forwards to the Dialog built in the constructor; it fires after either button closes the
        // window.
        dialog.setOnDismissListener(l);
    }


    public interface PolicyListener {
        void onCancel();

        void onAffirm();

        void onPolicyClick();
    }

    public interface ClickListener {
        void onClick();
    }
}
