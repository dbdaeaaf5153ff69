/*
 * Collects the views of a withdrawal-details layout and one bindable WithdrawFlow value behind
 * public final fields. The protected constructor takes every view from a subclass and assigns each
 * field once. That subclass implements setWithdrawFlow to store the flow and update the text
 * views, and getWithdrawFlow returns the stored flow. Screen code can still reach any view
 * directly through its field, for example the top view.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWithdrawdetailsBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvChannelName;

    /**
     * jiaoyiStatu and jiesuanType are plain TextViews like the tv-prefixed fields, so they are
     * updated the same way.
     */
    @NonNull
    public final android.widget.TextView jiaoyiStatu;

    @NonNull
    public final android.widget.TextView tvChnMerchNo;

    @NonNull
    public final android.widget.TextView tvBankAccountNo;

    @NonNull
    public final android.widget.TextView jiesuanType;

    @NonNull
    public final android.widget.TextView tvBankAccountName;

    @NonNull
    public final android.widget.TextView tvBankName;

    /**
     * The only non-TextView field in this class. It uses the app's own TopView type.
     */
    @NonNull
    public final com.quadalio.hjf.ui.view.TopView topView;

    @NonNull
    public final android.widget.TextView tvAccountType;

    @NonNull
    public final android.widget.TextView tvCreateTime;

    @NonNull
    public final android.widget.TextView tvReceivedAmount;

    @NonNull
    public final android.widget.TextView tvWithdrawAmount;

    @NonNull
    public final android.widget.TextView tvFeeAmount;

    @NonNull
    public final android.widget.TextView tvResDesc;

    @Bindable
    protected com.quadalio.hjf.common.bean.WithdrawFlow withdrawFlow;

    /**
     * The fourteen views are passed in field order. Because thirteen of them are TextViews, a
     * swapped pair would compile but show data in the wrong place.
     */
    protected ActivityWithdrawdetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView tvChannelName, android.widget.TextView jiaoyiStatu, android.widget.TextView tvChnMerchNo, android.widget.TextView tvBankAccountNo, android.widget.TextView jiesuanType, android.widget.TextView tvBankAccountName, android.widget.TextView tvBankName, com.quadalio.hjf.ui.view.TopView topView, android.widget.TextView tvAccountType, android.widget.TextView tvCreateTime, android.widget.TextView tvReceivedAmount, android.widget.TextView tvWithdrawAmount, android.widget.TextView tvFeeAmount, android.widget.TextView tvResDesc) {
        // The superclass must be constructed with the binding component, root view and local field
        // count before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvChannelName = tvChannelName;
        this.jiaoyiStatu = jiaoyiStatu;
        this.tvChnMerchNo = tvChnMerchNo;
        this.tvBankAccountNo = tvBankAccountNo;
        this.jiesuanType = jiesuanType;
        this.tvBankAccountName = tvBankAccountName;
        this.tvBankName = tvBankName;
        this.topView = topView;
        this.tvAccountType = tvAccountType;
        this.tvCreateTime = tvCreateTime;
        this.tvReceivedAmount = tvReceivedAmount;
        this.tvWithdrawAmount = tvWithdrawAmount;
        this.tvFeeAmount = tvFeeAmount;
        this.tvResDesc = tvResDesc;
    }

    /**
     * Returns the flow last given to setWithdrawFlow, or null if none has been given yet.
     */
    @Nullable
    public com.quadalio.hjf.common.bean.WithdrawFlow getWithdrawFlow() {
        return withdrawFlow;
    }

    /**
     * Abstract so the concrete binding decides how the flow's values fill the text views. Null is
     * accepted by the annotation.
     */
    public abstract void setWithdrawFlow(@Nullable com.quadalio.hjf.common.bean.WithdrawFlow withdrawFlow);
}
