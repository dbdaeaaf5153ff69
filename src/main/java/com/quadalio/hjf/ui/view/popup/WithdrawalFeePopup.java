/*
 * Full-width popup, as tall as its content, that shows a withdrawal amount, its fee and the net
 * amount, all from a WithdrawalFeeCalculation bean. Backdrop and cancel taps dismiss it through
 * onClick, and the continue view runs the caller's listener without dismissing.
 */
package com.quadalio.hjf.ui.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadalio.hjf.common.bean.WithdrawalFeeCalculation;
import com.code.haijiefu.R;

import java.math.BigDecimal;

public class WithdrawalFeePopup extends PopupWindow implements View.OnClickListener {

    public WithdrawalFeePopup(Context context, View.OnClickListener listener, WithdrawalFeeCalculation data) {
        super(context);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        //动画效果 从底部弹起
        this.setAnimationStyle(R.style.timepopwindow_anim_style);
        View v = LayoutInflater.from(context).inflate(R.layout.drop_withdraw_doing, null);

        //点击事件
        v.findViewById(R.id.root_view).setOnClickListener(this);
        v.findViewById(R.id.cancel).setOnClickListener(this);
        // The null listener still makes s_view clickable, so taps on the content do not fall
        // through to root_view's dismiss.
        v.findViewById(R.id.s_view).setOnClickListener(null);
        //添加 金额、手续费、实际到账金额
        final TextView wallet_tv = (TextView) v.findViewById(R.id.wallet_tv);
        final TextView shouxufei = (TextView) v.findViewById(R.id.shouxufei);
        final TextView daozhangjine = (TextView) v.findViewById(R.id.daozhangjine);
        //赋值
        try {
            String amount = data.getAmount();
            // Amount and fee text are set before any parsing, so they still show if the
            // subtraction below throws.
            wallet_tv.setText(amount);
            String feeAmount = data.getFeeAmount();
            shouxufei.setText(feeAmount);
            //将金额-手续费=实际
            BigDecimal amountBD = new BigDecimal(amount);
            BigDecimal feeAmountBD = new BigDecimal(feeAmount);
            // The net is rounded down to two places, e.g. "100.00" minus "0.655" gives 99.345,
            // shown as 99.34. A null or non-numeric string throws, and the error is only logged.
            daozhangjine.setText(amountBD.subtract(feeAmountBD).setScale(2, BigDecimal.ROUND_DOWN).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //继续提现
        v.findViewById(R.id.jixu_withdrawals).setOnClickListener(listener);
        //设置PopupWindow的View
        this.setContentView(v);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
