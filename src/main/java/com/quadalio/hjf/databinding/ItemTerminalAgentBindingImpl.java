/*
 * Shows one AgentMGT's name and number in two TextViews of a LinearLayout row, binding one way
 * only. setItem, or setVariable with id 11, stores the agent, sets dirty bit 0x1 and schedules a
 * rebind. executeBindings copies getAgentName and getAgentNo into the views in one pass. The dirty
 * flags are the only state shared among the setter, hasPendingBindings and the rebind, and every
 * access holds the instance lock.
 */
package com.quadalio.hjf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemTerminalAgentBindingImpl extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    @Nullable
    private com.quadalio.hjf.common.bean.AgentMGT mItem;

    public ItemTerminalAgentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three bound views, the root and two texts, sit at indexes 0 to 2 in the order the
        // private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemTerminalAgentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // This forces an initial full pass, so both texts are set even before any agent is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 replaces a pending 0x1, and both bits lead to the same refresh in
            // executeBindings.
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
        // Only id 11 is handled. Other ids return false, and a value of another type throws
        // ClassCastException.
        if (11 == variableId) {
            setItem((com.quadalio.hjf.common.bean.AgentMGT) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable com.quadalio.hjf.common.bean.AgentMGT item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes zero local fields, so edits to the AgentMGT after binding reach
        // the views only through another setItem call.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing inside one lock keeps a concurrent setItem's bit for the
            // following pass.
            mDirtyFlags = 0;
        }
        com.quadalio.hjf.common.bean.AgentMGT v = mItem;
        java.lang.String text1 = null;
        java.lang.String text2 = null;
        // Both texts are always written together. With a null agent, name and number are both set
        // to null, so the row shows neither.
        if ((dirtyFlags & 0x3L) != 0) {
            if (v != null) {
                text1 = v.getAgentName();
                text2 = v.getAgentNo();
            }
            TextViewBindingAdapter.setText(this.mboundView1, text1);
            TextViewBindingAdapter.setText(this.mboundView2, text2);
        }
    }

    // flag 0 (0x1L): item, flag 1 (0x2L): full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
}
