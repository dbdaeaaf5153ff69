/*
 * Gathers the views of one transaction row, with nine text fields, an image and a ConstraintLayout
 * root, plus the TransTotalPage.TransListInfo the row shows. A subclass supplies the inflated
 * views through the protected constructor, which stores them once. Adapter code fills the texts
 * through the public fields and can hook row clicks on rootLayout. getTransListInfo returns the
 * bound transaction entry.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBackbenefitInfoBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView upTeamText;

    @NonNull
    public final android.widget.TextView userNoText;

    @NonNull
    public final android.widget.TextView channelNoText;

    @NonNull
    public final android.widget.TextView terminalSnText;

    @NonNull
    public final android.widget.TextView transAmountText;

    @NonNull
    public final android.widget.TextView merchantNameText;

    @NonNull
    public final android.widget.TextView createTimeText;

    @NonNull
    public final android.widget.TextView cashbackAmountText;

    @NonNull
    public final android.widget.TextView feePeriodText;

    /**
     * The only ImageView in the row, so it is not filled by the text updates that apply to the
     * other fields.
     */
    @NonNull
    public final android.widget.ImageView ivRight;

    /**
     * The row's ConstraintLayout, the natural target for whole-row click listeners or background
     * changes.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @Bindable
    protected com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo mTransListInfo;

    /**
     * Nine TextView parameters come first, in field order, so their order must match the
     * assignments below or texts land in the wrong views.
     */
    protected ItemBackbenefitInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView upTeamText, android.widget.TextView userNoText, android.widget.TextView channelNoText, android.widget.TextView terminalSnText, android.widget.TextView transAmountText, android.widget.TextView merchantNameText, android.widget.TextView createTimeText, android.widget.TextView cashbackAmountText, android.widget.TextView feePeriodText, android.widget.ImageView ivRight, androidx.constraintlayout.widget.ConstraintLayout rootLayout) {
        // ViewDataBinding must be initialised with the binding component, root and local field
        // count before any field assignment.
        super(_bindingComponent, _root, _localFieldCount);
        this.upTeamText = upTeamText;
        this.userNoText = userNoText;
        this.channelNoText = channelNoText;
        this.terminalSnText = terminalSnText;
        this.transAmountText = transAmountText;
        this.merchantNameText = merchantNameText;
        this.createTimeText = createTimeText;
        this.cashbackAmountText = cashbackAmountText;
        this.feePeriodText = feePeriodText;
        this.ivRight = ivRight;
        this.rootLayout = rootLayout;
    }

    /**
     * Returns the stored transaction entry, or null if none has been assigned.
     */
    @Nullable
    public com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo getTransListInfo() {
        return mTransListInfo;
    }
}
