/*
 * Binds one award item to a row layout with four text fields: org number, policy name, create time
 * and policy number, all read from the item's getters. Changing the item sets dirty bit 0x1 under
 * the binding's monitor and schedules a rebind. invalidateAll sets 0x2, and the constructor calls
 * it to force the first bind. executeBindings takes and clears the bits and rewrites all four
 * texts whenever either bit is set.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.code.haijiefu.R;

public class ItemAgencyAwardJihuoBindingImpl extends ItemAgencyAwardJihuoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 and 6 of the 7-slot array are reserved for the unbound view and the right-hand
        // TextView, which are found by id.
        sViewsWithIds.put(R.id.view, 5);
        sViewsWithIds.put(R.id.itemtvright, 6);
    }

    public ItemAgencyAwardJihuoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemAgencyAwardJihuoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[5]
            );
        // These views had binding tags that mapBindings used to locate them, and clearing the tags
        // frees them after construction.
        this.tvOrgNo.setTag(null);
        this.tvPolicyName.setTag(null);
        this.tvCreateTime.setTag(null);
        this.tvPolicyNo.setTag(null);
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // The all-ones flags from the field initializer are replaced by 0x2 here, which starts a
        // full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted; the value must be an InnerAward or the cast throws.
        if (4 == variableId) {
            setAwardInfo((com.quadalio.hjf.common.bean.AwardListBean.InnerAward) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAwardInfo(@Nullable com.quadalio.hjf.common.bean.AwardListBean.InnerAward AwardInfo) {
        this.mAwardInfo = AwardInfo;
        synchronized(this) {
            // The item is stored before the bit is set, so the pass that sees the bit also sees
            // the new item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered (0 local fields), so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the clear happen under one lock, so a concurrent set is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quadalio.hjf.common.bean.AwardListBean.InnerAward AwardInfo = mAwardInfo;
        // localize variables for thread safety
        // AwardInfo.getPolicyName()
        java.lang.String AwardInfoGetPolicyName = null;
        // AwardInfo != null
        boolean AwardInfoJavaLangObjectNull = false;
        // AwardInfo.getCreateTime()
        java.lang.String AwardInfoGetCreateTime = null;
        // AwardInfo.getPolicyNo()
        java.lang.String AwardInfoGetPolicyNo = null;
        // AwardInfo.getOrgNo()
        java.lang.String AwardInfoGetOrgNo = null;


        AwardInfoJavaLangObjectNull = (AwardInfo) != (null);
        // The getters are called only for a non-null item.
        if ((dirtyFlags & 0x3L) != 0 && AwardInfoJavaLangObjectNull) {


            AwardInfoGetPolicyName = AwardInfo.getPolicyName();
            AwardInfoGetCreateTime = AwardInfo.getCreateTime();
            AwardInfoGetPolicyNo = AwardInfo.getPolicyNo();
            AwardInfoGetOrgNo = AwardInfo.getOrgNo();
        }
        // This runs for a null item too. All four texts are then set to null, clearing the
        // previous content.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrgNo, AwardInfoGetOrgNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPolicyName, AwardInfoGetPolicyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreateTime, AwardInfoGetCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPolicyNo, AwardInfoGetPolicyNo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): AwardInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
