/*
 * Shows the getMccName of one MerchantMCC in a single TextView inside a LinearLayout row, and
 * binds it one way only. setItem, or setVariable with id 11, stores the model, sets dirty bit 0x1
 * and schedules a rebind. executeBindings reads the model and writes the name. mDirtyFlags is
 * guarded by the instance lock because the setter, hasPendingBindings and the rebind all touch it.
 */
package com.quadalio.hjf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemStoreStaffBindingImpl extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    @Nullable
    private com.quadalio.hjf.common.bean.MerchantMCC mItem;

    public ItemStoreStaffBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two bound views, the root layout and the text, occupy indexes 0 and 1 of the array the
        // private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemStoreStaffBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // This schedules the first full pass, so the text is filled even if setItem is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 overrides a pending 0x1, which is fine because executeBindings treats
            // either bit as a reason to refresh.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 11 is the only variable this layout takes. Anything else returns false, and an object
        // that is not a MerchantMCC throws ClassCastException in the cast.
        if (11 == variableId) {
            setItem((com.quadalio.hjf.common.bean.MerchantMCC) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable com.quadalio.hjf.common.bean.MerchantMCC item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are registered, so later changes inside the MerchantMCC stay invisible
        // until setItem is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared together under the lock, so a setItem that races
            // this pass marks the next pass.
            mDirtyFlags = 0;
        }
        com.quadalio.hjf.common.bean.MerchantMCC v = mItem;
        java.lang.String text1 = null;
        // Either a new item or a full rebind refreshes the text. A null item puts null into the
        // TextView.
        if ((dirtyFlags & 0x3L) != 0) {
            if (v != null) {
                text1 = v.getMccName();
            }
            TextViewBindingAdapter.setText(this.mboundView1, text1);
        }
    }

    // flag 0 (0x1L): item, flag 1 (0x2L): full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
}
