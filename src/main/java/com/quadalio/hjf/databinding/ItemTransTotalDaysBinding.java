/*
 * Abstract base binding for a transaction list row. It exposes seventeen view fields as public
 * final so adapter code can reach them directly, and it holds the TransListInfo the row shows. The
 * constructor receives sixteen views from the subclass and stores each one, filling one more field
 * from an argument it already has. The layout variable sits in mTransListInfo and is read back
 * through getTransListInfo. Nothing in this class writes to the views or sets the variable.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTransTotalDaysBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView createTimeView;

    @NonNull
    public final android.widget.TextView terminalSnView;

    @NonNull
    public final android.widget.TextView feeTypeView;

    @NonNull
    public final android.widget.TextView chlMerchantNoView;

    @NonNull
    public final android.widget.TextView directTeamNameView;

    @NonNull
    public final android.widget.TextView transCodeView;

    @NonNull
    public final android.widget.TextView cardTypeView;

    @NonNull
    public final android.widget.TextView transAmountView;

    @NonNull
    public final android.widget.ImageView ivCopy1;

    @NonNull
    public final android.widget.ImageView ivCopy2;

    @NonNull
    public final android.widget.ImageView ivright;

    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    @NonNull
    public final android.widget.LinearLayout llTop;

    @NonNull
    public final android.widget.ImageView copyIconTwoView;

    @NonNull
    public final android.widget.TextView merchantNameView;

    @NonNull
    public final android.widget.TextView transStatusView;

    @NonNull
    public final android.widget.ImageView copyIconOneView;

    /**
     * The field starts null, so getTransListInfo returns null until some code assigns it. No
     * setter is declared in this class.
     */
    @Bindable
    protected com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo mTransListInfo;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observable fields to
     * track. The sixteen views must arrive in this exact order, because neighbouring parameters
     * share a type and a swap would still compile.
     */
    protected ItemTransTotalDaysBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView createTimeView, android.widget.TextView terminalSnView, android.widget.TextView feeTypeView, android.widget.TextView chlMerchantNoView, android.widget.TextView directTeamNameView, android.widget.TextView transCodeView, android.widget.TextView cardTypeView, android.widget.TextView transAmountView, android.widget.ImageView ivCopy1, android.widget.ImageView ivCopy2, android.widget.ImageView ivright, android.widget.RelativeLayout rootLayout, android.widget.LinearLayout llTop, android.widget.ImageView copyIconTwoView, android.widget.TextView merchantNameView, android.widget.TextView transStatusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.createTimeView = createTimeView;
        this.terminalSnView = terminalSnView;
        this.feeTypeView = feeTypeView;
        this.chlMerchantNoView = chlMerchantNoView;
        this.directTeamNameView = directTeamNameView;
        this.transCodeView = transCodeView;
        this.cardTypeView = cardTypeView;
        this.transAmountView = transAmountView;
        this.ivCopy1 = ivCopy1;
        this.ivCopy2 = ivCopy2;
        this.ivright = ivright;
        this.rootLayout = rootLayout;
        this.llTop = llTop;
        this.copyIconTwoView = copyIconTwoView;
        this.merchantNameView = merchantNameView;
        this.transStatusView = transStatusView;
        // copyIconOneView is given the ivCopy1 argument, so both fields refer to the same
        // ImageView. copyIconTwoView has its own parameter, separate from ivCopy2.
        this.copyIconOneView = ivCopy1;
    }

    @Nullable
    public com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo getTransListInfo() {
        return mTransListInfo;
    }
}
