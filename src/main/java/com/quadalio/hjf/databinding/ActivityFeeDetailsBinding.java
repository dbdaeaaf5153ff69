/*
 * Exposes the views of one fee-details layout as public final fields and carries one bindable
 * MerchantFeeBean. A subclass hands the views to the protected constructor, which assigns them
 * once and never reassigns them. The same subclass implements setMerchantFeeBean to store the bean
 * and push it into the views, and getMerchantFeeBean reads that stored bean back. Screen code
 * reaches the fields directly, for example the top view for header handling or the rate text
 * views.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityFeeDetailsBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvCardTransFee;

    @NonNull
    public final android.widget.TextView textView10;

    @NonNull
    public final android.widget.TextView textView11;

    @NonNull
    public final android.widget.TextView textView12;

    /**
     * Despite its name, this field holds a LinearLayout, not a TextView. Casting it to TextView,
     * or calling text methods on it, would fail.
     */
    @NonNull
    public final android.widget.LinearLayout textView13;

    @NonNull
    public final android.widget.TextView tvCreditRate;

    @NonNull
    public final android.widget.TextView tvFirstDebitFreeRate;

    @NonNull
    public final android.widget.TextView tvFirstCreditFreeRate;

    @NonNull
    public final android.widget.TextView tvSecondDebitFreeRate;

    @NonNull
    public final android.widget.TextView tvSecondCreditFreeRate;

    @NonNull
    public final android.widget.TextView textView7;

    @NonNull
    public final android.widget.TextView textView8;

    @NonNull
    public final android.widget.TextView tvSettleFee;

    @NonNull
    public final com.quadalio.hjf.ui.view.TopView topView;

    @NonNull
    public final android.widget.TextView tvTCard;

    @NonNull
    public final android.widget.TextView tvTCode;

    @NonNull
    public final android.widget.TextView tvTTitle;

    @NonNull
    public final android.widget.TextView tvTUnion;

    /**
     * view and view2 are plain View instances, so only generic View calls such as visibility
     * changes apply to them.
     */
    @NonNull
    public final android.view.View view;

    @NonNull
    public final android.view.View view2;

    @Bindable
    protected com.quadalio.hjf.common.bean.MerchantFeeBean merchantFeeBean;

    /**
     * The twenty view arguments must line up with the fields in this exact order, because several
     * neighbouring parameters share the TextView type. A swapped pair would compile silently but
     * bind the wrong view.
     */
    protected ActivityFeeDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView tvCardTransFee, android.widget.TextView textView10, android.widget.TextView textView11, android.widget.TextView textView12, android.widget.LinearLayout textView13, android.widget.TextView tvCreditRate, android.widget.TextView tvFirstDebitFreeRate, android.widget.TextView tvFirstCreditFreeRate, android.widget.TextView tvSecondDebitFreeRate, android.widget.TextView tvSecondCreditFreeRate, android.widget.TextView textView7, android.widget.TextView textView8, android.widget.TextView tvSettleFee, com.quadalio.hjf.ui.view.TopView topView, android.widget.TextView tvTCard, android.widget.TextView tvTCode, android.widget.TextView tvTTitle, android.widget.TextView tvTUnion, android.view.View view, android.view.View view2) {
        // The base class receives the binding component, root view and observable-field count
        // before any field is assigned, since the superclass constructor call must come first.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCardTransFee = tvCardTransFee;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.tvCreditRate = tvCreditRate;
        this.tvFirstDebitFreeRate = tvFirstDebitFreeRate;
        this.tvFirstCreditFreeRate = tvFirstCreditFreeRate;
        this.tvSecondDebitFreeRate = tvSecondDebitFreeRate;
        this.tvSecondCreditFreeRate = tvSecondCreditFreeRate;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.tvSettleFee = tvSettleFee;
        this.topView = topView;
        this.tvTCard = tvTCard;
        this.tvTCode = tvTCode;
        this.tvTTitle = tvTTitle;
        this.tvTUnion = tvTUnion;
        this.view = view;
        this.view2 = view2;
    }

    /**
     * Returns the bean last stored by setMerchantFeeBean, or null if none has been stored yet.
     */
    @Nullable
    public com.quadalio.hjf.common.bean.MerchantFeeBean getMerchantFeeBean() {
        return merchantFeeBean;
    }

    /**
     * Left abstract so the concrete binding decides which views show which fee values. Passing
     * null is allowed by the annotation.
     */
    public abstract void setMerchantFeeBean(@Nullable com.quadalio.hjf.common.bean.MerchantFeeBean merchantFeeBean);
}
