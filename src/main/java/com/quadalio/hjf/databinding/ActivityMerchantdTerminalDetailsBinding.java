/*
 * Keeps references to the views of a terminal-details layout and one bindable MerchantTerminalInfo
 * value. A subclass passes the views into the protected constructor, which stores them in final
 * public fields. That subclass implements setMerchantTerminalInfo to store the value and refresh
 * the views. getMerchantTerminalInfo returns the stored value, and screen code uses the fields
 * directly, for instance to attach a click listener to the nextStep button.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMerchantdTerminalDetailsBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvTerminalSn;

    @NonNull
    public final android.widget.TextView tvUseStatus;

    @NonNull
    public final android.widget.TextView tvModelName;

    /**
     * The only Button in this layout, so it is the field that click handling would attach to.
     */
    @NonNull
    public final android.widget.Button nextStep;

    @NonNull
    public final android.widget.TextView tvMerchantNo;

    @NonNull
    public final android.widget.TextView tvMerchantName;

    @NonNull
    public final android.widget.TextView tvAgentNo;

    @NonNull
    public final android.widget.TextView tvBindTime;

    @NonNull
    public final android.widget.TextView tvCreateTime;

    @NonNull
    public final com.quadalio.hjf.ui.view.TopView topView;

    @NonNull
    public final android.widget.TextView tvSimSwitch;

    @NonNull
    public final android.widget.TextView tvServiceFee;

    /**
     * Assigned only by the subclass setter, so it is null until that setter runs.
     */
    @Bindable
    protected com.quadalio.hjf.common.bean.MerchantTerminalInfo merchantTerminalInfo;

    /**
     * Argument order must match the field assignments below. Most parameters are TextViews, so a
     * misordered call would still compile.
     */
    protected ActivityMerchantdTerminalDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView tvTerminalSn, android.widget.TextView tvUseStatus, android.widget.TextView tvModelName, android.widget.Button nextStep, android.widget.TextView tvMerchantNo, android.widget.TextView tvMerchantName, android.widget.TextView tvAgentNo, android.widget.TextView tvBindTime, android.widget.TextView tvCreateTime, com.quadalio.hjf.ui.view.TopView topView, android.widget.TextView tvSimSwitch, android.widget.TextView tvServiceFee) {
        // The superclass is initialised first with the binding component, root and local field
        // count, as Java requires.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTerminalSn = tvTerminalSn;
        this.tvUseStatus = tvUseStatus;
        this.tvModelName = tvModelName;
        this.nextStep = nextStep;
        this.tvMerchantNo = tvMerchantNo;
        this.tvMerchantName = tvMerchantName;
        this.tvAgentNo = tvAgentNo;
        this.tvBindTime = tvBindTime;
        this.tvCreateTime = tvCreateTime;
        this.topView = topView;
        this.tvSimSwitch = tvSimSwitch;
        this.tvServiceFee = tvServiceFee;
    }

    /**
     * Returns null before setMerchantTerminalInfo has received a value.
     */
    @Nullable
    public com.quadalio.hjf.common.bean.MerchantTerminalInfo getMerchantTerminalInfo() {
        return merchantTerminalInfo;
    }

    /**
     * Abstract so the concrete binding controls how each info property reaches its text view. The
     * annotation permits null.
     */
    public abstract void setMerchantTerminalInfo(@Nullable com.quadalio.hjf.common.bean.MerchantTerminalInfo merchantTerminalInfo);
}
