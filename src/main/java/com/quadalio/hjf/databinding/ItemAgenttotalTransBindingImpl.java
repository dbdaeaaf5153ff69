/*
 * Shows one day's transaction summary by copying the day number and total amount of the bound
 * DayTrans into two text views. setDayTrans stores the record and sets bit 0x1, and
 * executeBindings reads it again whenever bit 0x1 or 0x2 is set. The binding is one-way and
 * attaches no listeners.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemAgenttotalTransBindingImpl extends ItemAgenttotalTransBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because no view is collected by id alone. All three slots are bound views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set. The constructor's call to invalidateAll replaces this value with
     * 0x2, which still triggers the first pass.
     */
    private long mDirtyFlags = -1L;

    public ItemAgenttotalTransBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    // Bind Methods
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a record set during the pass is picked up
        // by the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dayTransTransAmountTotal = null;
        java.lang.String dayTransDayNum = null;
        com.quadalio.hjf.common.bean.AgentDaysTrans.DayTrans dayTrans = mDayTrans;

        // A null record skips both getters, so setText receives null for both views.
        if ((dirtyFlags & 0x3L) != 0) {
            if (dayTrans != null) {
                // read dayTrans.transAmountTotal
                dayTransTransAmountTotal = dayTrans.getTransAmountTotal();
                // read dayTrans.dayNum
                dayTransDayNum = dayTrans.getDayNum();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transAmountTotalText, dayTransTransAmountTotal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayNumText, dayTransDayNum);
        }
    }
    // Methods
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the generated variable id 11. Other ids return false and leave the stored
        // record unchanged.
        if (11 == variableId) {
            setDayTrans((com.quadalio.hjf.common.bean.AgentDaysTrans.DayTrans) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the record (null is allowed), sets bit 0x1, notifies observers with id 11 and
     * schedules a rebind. The text changes only when executeBindings runs.
     */
    public void setDayTrans(@Nullable com.quadalio.hjf.common.bean.AgentDaysTrans.DayTrans DayTrans) {
        this.mDayTrans = DayTrans;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    private ItemAgenttotalTransBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes to the total amount view and slot 1 to the day number view. Slot 0 is the
        // root layout, kept in a private field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.transAmountTotalText.setTag(null);
        this.dayNumText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
