/*
 * Binds one award item to a row layout. setAwardInfo stores it and sets dirty bit 0x1, and
 * executeBindings then writes its create time, policy number, policy name and the text from
 * cashbackTypetxt() into four TextViews. The bit field is shared between the setter, invalidateAll
 * and the binding pass, and each of them holds the binding's monitor while touching it. A full
 * invalidate uses bit 0x2. Either bit causes the texts to be rewritten on the next pass.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.code.haijiefu.R;

public class ItemAgencyAwardDetailBindingImpl extends ItemAgencyAwardDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The unbound view and the right-hand TextView take fixed slots 5 and 6 of the 7-slot
        // array, so mapBindings can find them by id.
        sViewsWithIds.put(R.id.view, 5);
        sViewsWithIds.put(R.id.itemtvright, 6);
    }

    public ItemAgencyAwardDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemAgencyAwardDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[5]
            );
        // Only the bound views and the root have their binding tags cleared. The TextView in slot
        // 6 is not bound to anything here.
        this.tvCashbackType.setTag(null);
        this.tvPolicyName.setTag(null);
        this.tvCreateTime.setTag(null);
        this.tvPolicyNo.setTag(null);
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial flags with 0x2 alone, so the first pass binds
        // everything.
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
            // Pending means at least one of bits 0x1 and 0x2 is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 selects setAwardInfo. Other ids return false and leave the binding unchanged.
        if (3 == variableId) {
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
            // The OR keeps a pending 0x2, so a full bind that was already requested is not
            // downgraded.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 3 are told first, and then the view rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and cleared atomically, so a concurrent setAwardInfo sets the flag
        // again for the next pass.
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
        // AwardInfo.getPolicyNo()
        java.lang.String AwardInfoGetPolicyNo = null;
        // AwardInfo.cashbackTypetxt()
        java.lang.String AwardInfoCashbackTypetxt = null;


        AwardInfoJavaLangObjectNull = (AwardInfo) != (null);
        // With a null item the four strings keep their null defaults.
        if ((dirtyFlags & 0x3L) != 0 && AwardInfoJavaLangObjectNull) {


            AwardInfoGetCreateTime = AwardInfo.getCreateTime();
            AwardInfoCashbackTypetxt = AwardInfo.cashbackTypetxt();
            AwardInfoGetPolicyNo = AwardInfo.getPolicyNo();
            AwardInfoGetPolicyName = AwardInfo.getPolicyName();
        }
        // The texts are written for both set and null items. A null item therefore clears all four
        // fields of a reused row.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCashbackType, AwardInfoCashbackTypetxt);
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
