/*
 * Keeps an input field to digits and a single decimal point with at most decimalPlaces digits
 * after it, by checking each edit before it is applied. Android passes filter the inserted text
 * and the current content. Returning null accepts the edit, "" drops it, and any other string
 * replaces the inserted text.
 */
package com.quadalio.hjf.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadalio.hjf.common.base.App;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
    private int decimalPlaces = 2; // 默认小数位数
    Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");

    /**
     * 方法描述：用于设置最多小数位数
     *
     * @param decimalPlaces 小数位数
     * @return 当前过滤器
     */
    public DecimalInputFilter setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
        return this;
    }

    public DecimalInputFilter setDigits(int digits) {
        return setDecimalPlaces(digits);
    }

    /**
     * @param sequence  source char sequence
     * @param start     starting index
     * @param end       ending index
     * @param dest      spanned object
     * @param dstart    starting index
     * @param dend      ending index
     * @return 过滤后的文本
     */
    @Override
    public CharSequence filter(CharSequence sequence, int start, int end, Spanned dest, int dstart, int dend) {

        String source = sequence.toString();
        String dests = dest.toString();

        // An empty source means a deletion. Deleting the leading digit of text such as "0.5" (dot
        // at index 1) puts "0" back, so the text never starts with a dot. Any other deletion is
        // allowed.
        if (TextUtils.isEmpty(source)) {
            if (dstart == 0 && dests.indexOf(".") == 1) {
                return "0";
            }
            return "";
        }

        Matcher matcher = numberPattern.matcher(sequence);

        // 说明已经有小数点了
        if (dests.contains(".")) {
            // 只允许数字和小数点
            if (!matcher.matches()) {
                return "";
            } else {
                if (".".equals(sequence)) {
                    return "";
                }
                // 小数点后的数字
                int dotPos = dests.indexOf(".");
                // len counts the dot plus the digits after it. With decimalPlaces 2, "12.3" gives
                // 4 - 2 = 2 and a digit is accepted. "12.34" gives 3, so a further digit after the
                // dot is refused. Inserts before the dot are never limited here.
                int len = dests.trim().length() - dotPos;
                if (len > decimalPlaces && dstart > dotPos) {
                    Toast.makeText(App.getInstance(), "小数点后最多" + decimalPlaces + "位", Toast.LENGTH_SHORT).show();
                    return "";
                }
            }
        } else {
            // 还没有小数点，只允许数字和小数点
            if (!matcher.matches()) {
                return "";
            } else {
                // 没有小数点，输入的是 .
                if (".".equals(sequence) && dstart == 0) {
                    // A dot typed at position 0 while there is no dot yet is expanded to "0.", so
                    // the value never starts with a bare dot.
                    return "0.";
                }

                // 已输入的只有0时，只能再输入 .
                if (dests.startsWith("0") && dests.length() == 1 && !sequence.equals(".")) {
                    // When the text is exactly "0", only a dot can follow, so forms like "05"
                    // cannot be built.
                    return "";
                }
            }
        }
        return null;
    }

}
