/*
 * Shows a per-day summary (day, formatted total amount, total count) from TransListInfo in a list
 * row. setTransListInfo sets bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2.
 * executeBindings copies and clears the flags under a lock. When either bit is set, it reads the
 * three values, runs the amount through StringUtils.formatAmount and writes them to the TextViews.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadalio.hjf.util.StringUtils;
import com.code.haijiefu.R;

public class ItemTransTotalManageBindingImpl extends ItemTransTotalManageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps ids of views without expressions to slots 4 to 7 of the 8-slot array; slots 0 to 3
        // are the tagged, bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv1, 4);
        sViewsWithIds.put(R.id.tv2, 5);
        sViewsWithIds.put(R.id.itemtv, 6);
        sViewsWithIds.put(R.id.iv_right, 7);
    }

    public ItemTransTotalManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slot-to-parameter order: itemtv 6, total amount 3, day 1, count 2, ivRight 7, root 0, tv1 4,
     * tv2 5; changing it assigns views to the wrong fields.
     */
    private ItemTransTotalManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.totalAmountView.setTag(null);
        this.dayTimeView.setTag(null);
        this.totalNumView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x2, so the first pass binds all three texts.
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
     * Only variable id 24 is handled; other ids return false with no change.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (24 == variableId) {
            setTransListInfo((com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTransListInfo(@Nullable com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo TransListInfo) {
        this.transListInfo = TransListInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    /**
     * No observed fields, so field changes never trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy then clear under the lock so a concurrent setter's bit leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String transListInfoTransDayTime = null;
        java.lang.String transListInfoTransTotalAmt = null;
        java.lang.String transListInfoTransTotalNum = null;
        com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo transListInfo = this.transListInfo;

        // With a null record the three strings stay null, yet formatAmount is still called with
        // null, so how it handles null decides what totalAmountView shows.
        if ((dirtyFlags & 0x3L) != 0) {

                if (transListInfo != null) {
                    // read transListInfo.transTotalAmt
                    transListInfoTransTotalAmt = transListInfo.getTransTotalAmt();
                    // read transListInfo.transTotalNum
                    transListInfoTransTotalNum = transListInfo.getTransTotalNum();
                    // read transListInfo.transDayTime
                    transListInfoTransDayTime = transListInfo.getTransDayTime();
                }
                // read StringUtils.formatAmount(transListInfo.transTotalAmt)
                transListInfoTransTotalAmt = StringUtils.formatAmount(transListInfoTransTotalAmt);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Day and count are written as raw strings; only the amount has been formatted.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayTimeView, transListInfoTransDayTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalAmountView, transListInfoTransTotalAmt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalNumView, transListInfoTransTotalNum);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): transListInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
