/*
 * A button that, whatever the attributes it is created with, sets itself to 13sp white text at
 * 285×41 dp, centred horizontally when placed in a LinearLayout, with the selector_btn_main
 * background. Every constructor runs the same init after the superclass constructor, so these
 * values override matching ones given through XML attributes.
 */
package com.quadalio.hjf.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.quadalio.hjf.util.DensityUtil;
import com.code.haijiefu.R;

public class CircleButton extends AppCompatButton {


    public CircleButton(Context context) {
        super(context);
        init(context);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 设置文字大小
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // 设置文字颜色
        setTextColor(ContextCompat.getColor(context, R.color.white));
        // 设置大小
        setWidth(DensityUtil.dp2px(context, 285.0F));
        // A parent that assigns its own layout params when adding this view replaces the params
        // set here, but setWidth and setHeight still fix the text view's size.
        setHeight(DensityUtil.dp2px(context, 41.0F));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtil.dp2px(context, 285.0F),
                DensityUtil.dp2px(context, 41.0F)
        );
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        // 应用布局参数
        setLayoutParams(layoutParams);

        // 设置背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(ContextCompat.getDrawable(context, R.drawable.selector_btn_main));
        }
    }

}
