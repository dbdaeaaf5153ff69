/*
 * Limits a numeric EditText to maxValue and tidies leading zeros and dots while the user types.
 * Every check runs in onTextChanged on the whole text. Each editText.setText call fires
 * onTextChanged again, so the checks run again on the corrected text.
 */
package com.quadalio.hjf.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quadalio.hjf.common.base.App;

/**
 * 描  述：文本输入最大值限制
 */
public class MaxValueTextWatcher implements TextWatcher {
    private final EditText editText;
    /**
     * Compared against the parsed double, so a long limit still allows fractions below it.
     */
    private long maxValue = 100; // 默认最大值

    /**
     * 方法描述：文本输入最大值限制
     *
     * @param editText 文本
     */
    public MaxValueTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /**
     * 方法描述：设置最大值(默认100)
     *
     * @param maxValue 最大值
     * @return 当前监听器
     */
    public MaxValueTextWatcher setMaxValue(long maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 判断输入是否大于最大值
        if (!StringUtils.isEmpty(s.toString()) && !s.toString().trim().equals(".")) {
            // Anything other than empty text or a lone dot must parse as a double, because
            // Double.valueOf throws otherwise.
            double inputValue = Double.valueOf(s.toString());
            if (inputValue > maxValue) {
                StringBuilder stringBuilder = new StringBuilder(s);
                // Removes the character at start, the first one just inserted. With max 100,
                // typing a fourth digit into "100" gives "1000", and deleting index 3 restores
                // "100".
                stringBuilder.deleteCharAt(start);
                editText.setText(stringBuilder);
                // Puts the cursor where the removed character was.
                editText.setSelection(start);

                String maxValueStr = "请输入不大于" + maxValue + "的值";
                ToastUtils.show(App.getInstance(), maxValueStr);
            }
        }


        // A lone "." becomes "0." and the cursor moves past the dot to index 2.
        if (s.toString().trim().equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            // A leading 0 not followed by a dot is cut back to "0". For example "05" becomes "0"
            // with the cursor at 1.
            if (s.toString().charAt(1) != '.') {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
