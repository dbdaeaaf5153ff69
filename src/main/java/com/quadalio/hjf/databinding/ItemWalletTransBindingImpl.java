/*
 * Shows one day's date and total amount from a DaysTrans record in a row. setDaysTrans sets bit
 * 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings copies and clears the
 * flags under a lock and writes both texts when either bit is set. A null record writes null to
 * both views.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemWalletTransBindingImpl extends ItemWalletTransBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id-only views, so every one of the 3 slots comes from binding tags: 0 root, 1 date, 2
        // amount.
        sViewsWithIds = null;
    }
    /**
     * Root ConstraintLayout is held here because the base class has no field for it; its tag also
     * has to be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemWalletTransBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Casts slots 2 and 1 in the order the base constructor expects, then slot 0 for the root.
     */
    private ItemWalletTransBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.amountView.setTag(null);
        this.dateView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 so the first pass writes both texts.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 11 is handled; other ids return false with no change.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setDaysTrans((com.quadalio.hjf.common.bean.MerchantTransDay.DaysTrans) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed; the bit is set under the lock before notifying property 11 and scheduling
     * the rebind.
     */
    public void setDaysTrans(@Nullable com.quadalio.hjf.common.bean.MerchantTransDay.DaysTrans DaysTrans) {
        this.daysTrans = DaysTrans;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * No observed fields, so only the setter and invalidateAll cause a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy then clear under the lock so a setter that runs during binding still gets
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String daysTransDate = null;
        com.quadalio.hjf.common.bean.MerchantTransDay.DaysTrans daysTrans = this.daysTrans;
        java.lang.String daysTransDayTransAmountTotal = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // Without a record both strings stay null.
                if (daysTrans != null) {
                    // read daysTrans.date
                    daysTransDate = daysTrans.getDate();
                    // read daysTrans.dayTransAmountTotal
                    daysTransDayTransAmountTotal = daysTrans.getDayTransAmountTotal();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The amount is shown exactly as DaysTrans returns it, with no formatting applied.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, daysTransDayTransAmountTotal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, daysTransDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): daysTrans
        flag 1 (0x2L): null
    flag mapping end*/
}
