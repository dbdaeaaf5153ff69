/*
 * Keeps the typed digits grouped in fours by rebuilding the whole text after each change. It then
 * puts the cursor back after the same number of digits it followed before. A flag in the watcher
 * carries one fact from beforeTextChanged to afterTextChanged: whether the edit was a single
 * backspace over a space. In that case the digit before the space is removed as well. isValid
 * counts digits only and ignores the spaces.
 */
package com.quadalio.hjf.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.quadalio.hjf.util.ToastUtils;

/**
 * 银行卡号输入框：每 4 位数字后自动加一个空格，如 "6222 0201 2345 678"
 */
public class ContentAndSpaceEditText extends AppCompatEditText {
    public ContentAndSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            private boolean spaceDeleted;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // True only when exactly one character, a space, is removed and nothing is
                // inserted.
                spaceDeleted = count == 1 && after == 0 && s.charAt(start) == ' ';
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int cursor = Selection.getSelectionEnd(s);
                if (spaceDeleted && cursor > 0) {
                    spaceDeleted = false;
                    // This deletion runs the watcher again; the flag is then false, so that pass
                    // regroups the shortened text.
                    s.delete(cursor - 1, cursor);
                    return;
                }
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                // The replace calls this watcher again, which then finds nothing to change.
                if (!grouped.toString().equals(s.toString())) {
                    // Counts the digits before the cursor, or all digits when there is no cursor,
                    // so the cursor can be placed again after regrouping.
                    int before = cursor < 0 ? digits.length()
                            : s.subSequence(0, cursor).toString().replace(" ", "").length();
                    s.replace(0, s.length(), grouped);
                    // Each group of four digits adds one space before the next digit. For example,
                    // typing 9 after "1234 5678" gives 9 digits before the cursor, so the cursor
                    // goes to 9 + 8 / 4 = 11, the end of "1234 5678 9".
                    Selection.setSelection(s, Math.min(before + Math.max(before - 1, 0) / 4, s.length()));
                }
            }
        });
    }

    /**
     * A card number has 12 to 19 digits and a company account up to 32; otherwise a toast asks
     * for a correct one.
     */
    public boolean isValid() {
        int length = getText().toString().replace(" ", "").length();
        if (length < 12 || length > 32) {
            ToastUtils.show(getContext(), "请输入正确的银行卡号");
            return false;
        }
        return true;
    }
}
