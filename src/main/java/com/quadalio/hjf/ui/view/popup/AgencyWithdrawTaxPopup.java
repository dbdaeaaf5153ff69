/*
 * Full-screen popup that shows a withdrawal's rate, single-transaction fee and tax fee from an
 * AgencyWithdrawTax bean. Taps on the backdrop or on the cancel view go to onClick and dismiss it.
 * The continue-withdraw view runs the caller's listener instead and does not dismiss.
 */
package com.quadalio.hjf.ui.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadalio.hjf.common.bean.AgencyWithdrawTax;
import com.quadalio.hjf.util.AmountUtil;
import com.quadalio.hjf.util.DisplayHelper;
import com.code.haijiefu.R;

public class AgencyWithdrawTaxPopup extends PopupWindow implements View.OnClickListener {
    public AgencyWithdrawTaxPopup(Context context, View.OnClickListener listener, AgencyWithdrawTax data) {
        super(context);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // An empty background drawable together with outside touchability lets a touch outside the
        // content dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        //动画效果 从底部弹起
        this.setAnimationStyle(R.style.timepopwindow_anim_style);
        View v = LayoutInflater.from(context).inflate(R.layout.drop_withdraw_tax, null);

        //点击事件
        v.findViewById(R.id.root_view).setOnClickListener(this);
        v.findViewById(R.id.cancel).setOnClickListener(this);
        // Setting even a null listener marks s_view clickable, so taps inside it are consumed
        // instead of reaching root_view and closing the popup.
        v.findViewById(R.id.s_view).setOnClickListener(null);
        //添加 费率、单笔手续费、税费
        final TextView wallet_ = (TextView) v.findViewById(R.id.wallet_);
        final TextView wallet_tv = (TextView) v.findViewById(R.id.wallet_tv);
        final TextView shouxufei = (TextView) v.findViewById(R.id.shouxufei);
        //赋值
        try {
            // The rate is shown as given; both fees come in hundredths and are shown in yuan. Any
            // exception is only logged.
            wallet_.setText(data.getRate());
            // The setters run in order, so an exception on one leaves the fields after it
            // unfilled.
            wallet_tv.setText(DisplayHelper.formatAmount(AmountUtil.divide(data.getSingleFee(), "100")));
            shouxufei.setText(DisplayHelper.formatAmount(AmountUtil.divide(data.getTaxFee(), "100")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //继续提现
        v.findViewById(R.id.jixu_withdraw).setOnClickListener(listener);
        //设置PopupWindow的View
        this.setContentView(v);
    }

    @Override
    public void onClick(View v) {
        // Shared by root_view and cancel; any click routed here closes the popup.
        dismiss();
    }
}
