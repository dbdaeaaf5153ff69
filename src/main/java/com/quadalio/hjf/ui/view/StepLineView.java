/*
 * Draws a four-step progress bar inflated from step_line_view, with a round icon and a label for
 * each step and three line views joining them. Each constructor sets the current step, then
 * initView inflates the layout, looks up the eleven child views, styles them through refreshStyles
 * and adds the layout as this view's only child. setStep changes the step later and restyles at
 * once. Steps before the current one show a check background and no number. The current and
 * earlier steps use color c_C20E27, and later ones use c_B2B2B2.
 */
package com.quadalio.hjf.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quadalio.hjf.util.DensityUtil;
import com.code.haijiefu.R;

/**
 * step1--step2--step3--step4
 */
public class StepLineView extends LinearLayout {
    /**
     * Round step markers, whose text holds the step number or is cleared once that step is passed.
     */
    private TextView step1Icon;
    /**
     * Step captions; refreshStyles changes only their text color, so their text comes from the
     * layout.
     */
    private TextView step1Label;

    private TextView step2Icon;
    private TextView step2Label;

    private TextView step3Icon;
    private TextView step3Label;

    private TextView step4Icon;
    private TextView step4Label;

    /**
     * Connectors between neighbouring steps; each one takes c_C20E27 once the step after it is
     * current.
     */
    private View line1;
    private View line2;
    private View line3;

    /**
     * Current step, 1 to 4. The one-argument constructor keeps this 1. The two-argument
     * constructor reads it from attributes, keeping 1 when unset. The three-argument
     * constructor overwrites it from attributes.
     */
    private int step = 1;
    /**
     * Kept so refreshStyles can resolve colors; initView must assign it before calling
     * refreshStyles.
     */
    private Context context;

    public StepLineView(Context context) {
        super(context);
        initView(context);
    }

    public StepLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attribute index 0 of the StepLineView styleable is read as the step, and the TypedArray
        // is recycled right after because it is a pooled object.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.quadalio.hjf.R.styleable.StepLineView);
        step = typedArray.getInt(0, step);
        typedArray.recycle();
        initView(context);
    }

    public StepLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.quadalio.hjf.R.styleable.StepLineView,
                defStyleAttr, 0);
        // Unlike the two-argument constructor, the fallback here is 2, so an unset attribute
        // starts this view at step 2.
        step = typedArray.getInt(0, 2);
        typedArray.recycle();
        initView(context);
    }

    public void setValueStr(String[] values) {

    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with a null parent drops the layout root's own XML layout params, so explicit
        // ones are set: full width, wrap height, 15 dp left and right margins and 10 dp top and
        // bottom, converted to pixels by DensityUtil.
        View view = LayoutInflater.from(context).inflate(R.layout.step_line_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtil.dp2px(context, 15.0F), DensityUtil.dp2px(context, 10.0F), DensityUtil.dp2px(context, 15.0F), DensityUtil.dp2px(context, 10.0F));
        view.setLayoutParams(layoutParams);

        step1Icon = view.findViewById(R.id.iv_step_1);
        step1Label = view.findViewById(R.id.tv_step_1);
        line1 = view.findViewById(R.id.iv_step_line1);

        step2Icon = view.findViewById(R.id.iv_step_2);
        step2Label = view.findViewById(R.id.tv_step_2);
        line2 = view.findViewById(R.id.iv_step_line2);

        step3Icon = view.findViewById(R.id.iv_step_3);
        step3Label = view.findViewById(R.id.tv_step_3);
        line3 = view.findViewById(R.id.iv_step_line3);

        step4Icon = view.findViewById(R.id.iv_step_4);
        step4Label = view.findViewById(R.id.tv_step_4);

        // The child lookups must run before refreshStyles, which dereferences every icon, label
        // and line; the styled tree is then attached with addView.
        refreshStyles();
        addView(view);
    }

    private void refreshStyles() {

        // Only 1 to 4 match a branch; any other value leaves every view as it was, whether from
        // the layout or from an earlier call.
        if (step == 1) {
            // Step 1 is the only case in which every icon shows its number, since no step has been
            // passed yet.
            step1Icon.setText("1");
            step2Icon.setText("2");
            step3Icon.setText("3");
            step4Icon.setText("4");

            step1Icon.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step2Icon.setTextColor(ContextCompat.getColor(context, R.color.c_B2B2B2));
            step3Icon.setTextColor(ContextCompat.getColor(context, R.color.c_B2B2B2));
            step4Icon.setTextColor(ContextCompat.getColor(context, R.color.c_B2B2B2));
            step1Icon.setBackgroundResource(R.drawable.selector_circle_b2b2b2);
            step2Icon.setBackgroundResource(R.drawable.selector_circle_b2b2b2);
            step3Icon.setBackgroundResource(R.drawable.selector_circle_b2b2b2);
            step4Icon.setBackgroundResource(R.drawable.selector_circle_b2b2b2);
            step1Icon.setEnabled(true);
            step2Icon.setEnabled(false);
            step3Icon.setEnabled(false);
            step4Icon.setEnabled(false);
            line1.setBackgroundColor(ContextCompat.getColor(context, R.color.c_B2B2B2));
            line2.setBackgroundColor(ContextCompat.getColor(context, R.color.c_B2B2B2));
            line3.setBackgroundColor(ContextCompat.getColor(context, R.color.c_B2B2B2));
            step1Label.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step2Label.setTextColor(ContextCompat.getColor(context, R.color.c_B2B2B2));
            step3Label.setTextColor(ContextCompat.getColor(context, R.color.c_B2B2B2));
            step4Label.setTextColor(ContextCompat.getColor(context, R.color.c_B2B2B2));
        } else if (step == 2) {
            // A passed step drops its number so the ic_check_true background is shown on its own.
            step1Icon.setText("");
            step2Icon.setText("2");
            step3Icon.setText("3");
            step4Icon.setText("4");

            step1Icon.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step2Icon.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step3Icon.setTextColor(ContextCompat.getColor(context, R.color.c_B2B2B2));
            step4Icon.setTextColor(ContextCompat.getColor(context, R.color.c_B2B2B2));
            step1Icon.setBackgroundResource(R.mipmap.ic_check_true);
            step2Icon.setBackgroundResource(R.drawable.selector_circle_b2b2b2);
            step3Icon.setBackgroundResource(R.drawable.selector_circle_b2b2b2);
            step4Icon.setBackgroundResource(R.drawable.selector_circle_b2b2b2);
            step1Icon.setEnabled(true);
            step2Icon.setEnabled(true);
            step3Icon.setEnabled(false);
            step4Icon.setEnabled(false);
            line1.setBackgroundColor(ContextCompat.getColor(context, R.color.c_C20E27));
            line2.setBackgroundColor(ContextCompat.getColor(context, R.color.c_B2B2B2));
            line3.setBackgroundColor(ContextCompat.getColor(context, R.color.c_B2B2B2));
            step1Label.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step2Label.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step3Label.setTextColor(ContextCompat.getColor(context, R.color.c_B2B2B2));
            step4Label.setTextColor(ContextCompat.getColor(context, R.color.c_B2B2B2));
        } else if (step == 3) {
            step1Icon.setText("");
            step2Icon.setText("");
            step3Icon.setText("3");
            step4Icon.setText("4");

            step1Icon.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step2Icon.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step3Icon.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step4Icon.setTextColor(ContextCompat.getColor(context, R.color.c_B2B2B2));
            step1Icon.setBackgroundResource(R.mipmap.ic_check_true);
            step2Icon.setBackgroundResource(R.mipmap.ic_check_true);
            step3Icon.setBackgroundResource(R.drawable.selector_circle_b2b2b2);
            step4Icon.setBackgroundResource(R.drawable.selector_circle_b2b2b2);
            step1Icon.setEnabled(true);
            step2Icon.setEnabled(true);
            step3Icon.setEnabled(true);
            step4Icon.setEnabled(false);
            line1.setBackgroundColor(ContextCompat.getColor(context, R.color.c_C20E27));
            line2.setBackgroundColor(ContextCompat.getColor(context, R.color.c_C20E27));
            line3.setBackgroundColor(ContextCompat.getColor(context, R.color.c_B2B2B2));
            step1Label.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step2Label.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step3Label.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step4Label.setTextColor(ContextCompat.getColor(context, R.color.c_B2B2B2));
        } else if (step == 4) {
            step1Icon.setText("");
            step2Icon.setText("");
            step3Icon.setText("");
            step4Icon.setText("4");

            step1Icon.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step2Icon.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step3Icon.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step4Icon.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step1Icon.setBackgroundResource(R.mipmap.ic_check_true);
            step2Icon.setBackgroundResource(R.mipmap.ic_check_true);
            step3Icon.setBackgroundResource(R.mipmap.ic_check_true);
            step4Icon.setBackgroundResource(R.drawable.selector_circle_b2b2b2);
            step1Icon.setEnabled(true);
            step2Icon.setEnabled(true);
            step3Icon.setEnabled(true);
            step4Icon.setEnabled(true);
            line1.setBackgroundColor(ContextCompat.getColor(context, R.color.c_C20E27));
            line2.setBackgroundColor(ContextCompat.getColor(context, R.color.c_C20E27));
            line3.setBackgroundColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step1Label.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step2Label.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step3Label.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));
            step4Label.setTextColor(ContextCompat.getColor(context, R.color.c_C20E27));

        }

    }

    /**
     * Takes any int without a range check and restyles immediately; a value outside 1 to 4 is
     * stored but changes nothing on screen.
     */
    public void setStep(int step) {
        this.step = step;
        refreshStyles();
    }
}
