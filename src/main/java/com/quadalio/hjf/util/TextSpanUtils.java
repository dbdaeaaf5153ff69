/*
 * Text helpers for TextViews: copying to the clipboard, coloring or resizing a range, and building
 * link text. The link methods append plain and link text to a SpannableStringBuilder in order.
 * They then work out each link's range from the lengths of what came before, so changing any
 * literal or separator shifts every later range.
 */
package com.quadalio.hjf.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quadalio.hjf.common.base.AppConstants;
import com.quadalio.hjf.ui.activity.html.HtmlSignViewActivity;
import com.quadalio.hjf.ui.activity.html.HtmlViewActivity;

public class TextSpanUtils {

    /**
     * 复制操作
     *
     * @param context  上下文
     * @param strValue 复制的文本
     * @return 是否复制成功：true 成功 false 失败
     */
    public static boolean copyToClipboard(Context context, String strValue) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // "strValue" is only the clip's label; the copied text is strValue.
        ClipData clipData = ClipData.newPlainText("strValue", strValue);
        cm.setPrimaryClip(clipData);
        ToastUtils.show(context, "复制成功");
        // Always returns true once the clip is set; no failure path is reported.
        return true;
    }

    /**
     * 设置文本的字体颜色span
     *
     * @param textView 要设置的文本view
     * @param start    开始的位置
     * @param end      结束的位置(大于开始位置即可，长度无限制);
     * @param color    字体颜色值
     */
    public static void setTextColorSpan(TextView textView, int start, int end, int color) {
        // The current text is wrapped in a new Spannable and set again; start and end must lie
        // within it, or setSpan throws IndexOutOfBoundsException.
        Spannable spannable = new SpannableString(textView.getText());
        // 需要显示成其他颜色的文本内容和位置
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 重新赋值要显示的内容
        textView.setText(spannable);
    }

    /**
     * 设置字体大小span
     *
     * @param textView 要设置的文本view
     * @param start    开始的位置
     * @param end      结束的位置(大于开始位置即可，长度无限制);
     * @param span     字体大小span
     */
    public static void setTextSizeSpan(TextView textView, int start, int end, AbsoluteSizeSpan span) {
        // Same steps as setTextColorSpan, but the caller supplies the span; EXCLUSIVE_EXCLUSIVE
        // means text inserted at either edge does not take on the size.
        Spannable spannable = new SpannableString(textView.getText());
        // 需要显示成其他字体大小的文本内容和位置
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 重新赋值要显示的内容
        textView.setText(spannable);
    }


    /**
     * 设置字体颜色可以点击span
     *
     * @param textView     要设置的文本view
     * @param content0     链接前面的内容(普通显示的)
     * @param content1     链接后面的内容(普通显示的)
     * @param colorClickID 字体颜色id
     */
    public static void setRealNameLinkText(final TextView textView, String content0, String content1, int colorClickID) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        String SMRZ = "《微信实名认证指引》";

        ssb.append(content0);
        ssb.append(SMRZ);
        ssb.append(content1);

        // The link covers only the bracketed title. With a 3-character content0 and the
        // 10-character title, the range is [3, 13), so content1 stays plain.
        ssb.setSpan(new ColorClickableSpan(ContextCompat.getColor(textView.getContext(), colorClickID)) {
            // The link opens HtmlViewActivity with the title and the ShimingRenzhengCZUrl constant
            // as extras.
            @Override
            public void onClick(@NonNull View widget) {
                textView.getContext().startActivity(new Intent(textView.getContext(), HtmlViewActivity.class)
                        .putExtra("title", "微信实名认证指引")
                        .putExtra("url", AppConstants.ShimingRenzhengCZUrl));
            }
        }, content0.length(), content0.length() + SMRZ.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps on clickable spans to onClick; without it the link is
        // only colored.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb);
    }


    /**
     * 设置底部的协议内容输出
     *
     * @param textView     要设置的文本view
     * @param content      协议内容
     * @param colorClickID 字体颜色id
     */
    public static void setUserAgreementLinks(final TextView textView, String content, int colorClickID) {
        // Builds content + FWXY + "、" + YSZC + "、" + TYSHT and puts one link on each title, with
        // separators and content left plain.
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        String FWXY = "《用户服务协议》";
        String YSZC = "《用户隐私政策》";
        String TYSHT = "《特约商户受理银行卡业务服务协议》";

        ssb.append(content);
        ssb.append(FWXY);
        ssb.append("、");
        ssb.append(YSZC);
        ssb.append("、");
        ssb.append(TYSHT);

        // With a 7-character content, the 8-character FWXY covers [7, 15).
        ssb.setSpan(new ColorClickableSpan(ContextCompat.getColor(textView.getContext(), colorClickID)) {
            @Override
            public void onClick(@NonNull View widget) {
                textView.getContext().startActivity(new Intent(textView.getContext(), HtmlViewActivity.class)
                        .putExtra("title", "用户服务协议")
                        .putExtra("url", AppConstants.HTML_FWXY));
            }
        }, content.length(), content.length() + FWXY.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Starts one past FWXY to skip the "、". With 7-character content, YSZC covers [16, 24).
        ssb.setSpan(new ColorClickableSpan(ContextCompat.getColor(textView.getContext(), colorClickID)) {
            @Override
            public void onClick(@NonNull View widget) {
                textView.getContext().startActivity(new Intent(textView.getContext(), HtmlViewActivity.class)
                        .putExtra("title", "用户隐私政策")
                        .putExtra("url", AppConstants.HTML_YSZC));
            }
        }, content.length() + FWXY.length() + "、".length(), content.length() + FWXY.length() + "、".length() + YSZC.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Skips both titles and both separators. With 7-character content, the 17-character TYSHT
        // covers [25, 42), the end of the text.
        ssb.setSpan(new ColorClickableSpan(ContextCompat.getColor(textView.getContext(), colorClickID)) {
            @Override
            public void onClick(@NonNull View widget) {
                // This link opens HtmlSignViewActivity instead, and calls HTML_TYSHT() at click
                // time to get its URL.
                textView.getContext().startActivity(new Intent(textView.getContext(), HtmlSignViewActivity.class)
                        .putExtra("title", "特约商户受理银行卡业务服务协议")
                        .putExtra("url", AppConstants.HTML_TYSHT()));
            }
        }, content.length() + FWXY.length() + "、".length() + YSZC.length() + "、".length(), content.length() + FWXY.length() + "、".length() + YSZC.length() + "、".length() + TYSHT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The movement method must be set for any of the three links to respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb);
    }
}
