/*
 * Binds one award item to a row layout. setAwardInfo stores the item and marks it dirty, then
 * executeBindings copies its create time, policy number, org number, cash type and policy name
 * into five TextViews. Dirty state is one long bit field guarded by the binding's own monitor: bit
 * 0x1 means the item changed and bit 0x2 means a full bind is due. Every change goes through
 * requestRebind, so the text is written on a later pass and not inside the setter.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.code.haijiefu.R;

public class ItemAgencyAwardDabiaoBindingImpl extends ItemAgencyAwardDabiaoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The two views with no binding expression get fixed slots 6 and 7, so mapBindings can
        // place them in the 8-slot array handed to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view, 6);
        sViewsWithIds.put(R.id.itemtvright, 7);
    }

    public ItemAgencyAwardDabiaoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemAgencyAwardDabiaoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[6]
            );
        // Clearing each tag removes the binding marker that mapBindings used to find the view,
        // which leaves the tag free after construction.
        this.tvOrgNo.setTag(null);
        this.tvPolicyName.setTag(null);
        this.tvCreateTime.setTag(null);
        this.tvPolicyNo.setTag(null);
        this.tvCashType.setTag(null);
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // The all-ones initializer of mDirtyFlags has already run by this point, so this call
        // leaves only 0x2 set, and that forces the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops a pending 0x1, which is harmless because 0x2
                // on its own still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, counts as a pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is handled and any other id returns false. A value of the wrong type fails at
        // the cast with ClassCastException.
        if (2 == variableId) {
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
            // The field is written before the flag is set, so the pass that sees 0x1 also reads
            // the new item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * The local field count passed up is 0, so no observable field is registered and none can
     * trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a setter that runs during this pass
        // marks the binding again for the next pass and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quadalio.hjf.common.bean.AwardListBean.InnerAward AwardInfo = mAwardInfo;
        // localize variables for thread safety
        // AwardInfo != null
        boolean AwardInfoJavaLangObjectNull = false;
        // AwardInfo.getCreateTime()
        java.lang.String AwardInfoGetCreateTime = null;
        // AwardInfo.getPolicyName()
        java.lang.String AwardInfoGetPolicyName = null;
        // AwardInfo.getOrgNo()
        java.lang.String AwardInfoGetOrgNo = null;
        // AwardInfo.getPolicyNo()
        java.lang.String AwardInfoGetPolicyNo = null;
        // AwardInfo.cashType()
        java.lang.String AwardInfoCashType = null;


        AwardInfoJavaLangObjectNull = (AwardInfo) != (null);
        // The getters run only for a non-null item; if the item is null, all five strings stay
        // null.
        if ((dirtyFlags & 0x3L) != 0 && AwardInfoJavaLangObjectNull) {


            AwardInfoGetCreateTime = AwardInfo.getCreateTime();
            AwardInfoGetPolicyNo = AwardInfo.getPolicyNo();
            AwardInfoGetOrgNo = AwardInfo.getOrgNo();
            AwardInfoCashType = AwardInfo.cashType();
            AwardInfoGetPolicyName = AwardInfo.getPolicyName();
        }
        // This block runs even when the item is null. Example: flags 0x2 with a null item lead to
        // five setText calls with null, which blanks the row instead of keeping an earlier item's
        // text.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrgNo, AwardInfoGetOrgNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPolicyName, AwardInfoGetPolicyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreateTime, AwardInfoGetCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPolicyNo, AwardInfoGetPolicyNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCashType, AwardInfoCashType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): AwardInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
