/*
 * Stores the views of an award row variant and the InnerAward it shows. The protected constructor
 * takes the views from a subclass and sets each final field once. Row code uses the public fields
 * to fill or style the row, and getAwardInfo returns the current award, which may be null.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemAgencyAwardJihuoBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvCreateTime;

    @NonNull
    public final android.widget.TextView tvOrgNo;

    @NonNull
    public final android.widget.TextView tvPolicyNo;

    @NonNull
    public final android.widget.TextView tvPolicyName;

    @NonNull
    public final android.widget.TextView itemtvright;

    @NonNull
    public final android.widget.RelativeLayout layoutRoot;

    @NonNull
    public final android.view.View view;

    /**
     * Same award type as the other two award row bindings. Assigned only through subclass code, so
     * it is null at first.
     */
    @Bindable
    protected com.quadalio.hjf.common.bean.AwardListBean.InnerAward mAwardInfo;

    /**
     * Five consecutive TextView parameters share one type, so their order must match the fields
     * exactly or the wrong views get filled.
     */
    protected ItemAgencyAwardJihuoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView tvCreateTime, android.widget.TextView tvOrgNo, android.widget.TextView tvPolicyNo, android.widget.TextView tvPolicyName, android.widget.TextView itemtvright, android.widget.RelativeLayout layoutRoot, android.view.View view) {
        // The superclass gets the binding component, root view and local field count before any
        // field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCreateTime = tvCreateTime;
        this.tvOrgNo = tvOrgNo;
        this.tvPolicyNo = tvPolicyNo;
        this.tvPolicyName = tvPolicyName;
        this.itemtvright = itemtvright;
        this.layoutRoot = layoutRoot;
        this.view = view;
    }

    /**
     * Returns mAwardInfo unchanged, or null if it was never set.
     */
    @Nullable
    public com.quadalio.hjf.common.bean.AwardListBean.InnerAward getAwardInfo() {
        return mAwardInfo;
    }
}
