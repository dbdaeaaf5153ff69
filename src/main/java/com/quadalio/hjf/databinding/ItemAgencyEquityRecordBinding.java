/*
 * References the views of one equity record row and carries the EquityInfo the row displays. The
 * protected constructor receives the views from a subclass and fixes each one in a final public
 * field. Row code fills the text views and can show or hide layoutCycleDay through its field.
 * getEquityInfo returns the stored record.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemAgencyEquityRecordBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvSettleTime;

    @NonNull
    public final android.widget.TextView tvPayStatus;

    @NonNull
    public final android.widget.TextView tvOrderType;

    @NonNull
    public final android.widget.TextView tvSettleStatus;

    @NonNull
    public final android.widget.TextView tvCreateTime;

    @NonNull
    public final android.widget.TextView tvPayTime;

    @NonNull
    public final android.widget.TextView tvCycleDay;

    @NonNull
    public final android.widget.TextView tvPayAmount;

    /**
     * A FrameLayout holding no text itself, so it is the field to use for changing the visibility
     * or layout of that whole block.
     */
    @NonNull
    public final android.widget.FrameLayout layoutCycleDay;

    @Bindable
    protected com.quadalio.hjf.common.bean.EquityInfo mEquityInfo;

    /**
     * The eight TextViews come first and the FrameLayout last, matching the field order. A swap
     * among the TextViews would compile unnoticed.
     */
    protected ItemAgencyEquityRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView tvSettleTime, android.widget.TextView tvPayStatus, android.widget.TextView tvOrderType, android.widget.TextView tvSettleStatus, android.widget.TextView tvCreateTime, android.widget.TextView tvPayTime, android.widget.TextView tvCycleDay, android.widget.TextView tvPayAmount, android.widget.FrameLayout layoutCycleDay) {
        // The base class must be constructed first with the binding component, root and local
        // field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSettleTime = tvSettleTime;
        this.tvPayStatus = tvPayStatus;
        this.tvOrderType = tvOrderType;
        this.tvSettleStatus = tvSettleStatus;
        this.tvCreateTime = tvCreateTime;
        this.tvPayTime = tvPayTime;
        this.tvCycleDay = tvCycleDay;
        this.tvPayAmount = tvPayAmount;
        this.layoutCycleDay = layoutCycleDay;
    }

    /**
     * Returns the record held in mEquityInfo, or null when none has been set.
     */
    @Nullable
    public com.quadalio.hjf.common.bean.EquityInfo getEquityInfo() {
        return mEquityInfo;
    }
}
