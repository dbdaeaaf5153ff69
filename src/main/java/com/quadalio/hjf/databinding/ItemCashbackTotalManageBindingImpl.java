/*
 * Binds one cashback total row from a TransTotalPage.TransListInfo, writing the cashback amount,
 * the transaction day and a formatted transaction count into three text views. setTransListInfo
 * stores the item, sets dirty bit 0x1 and requests a rebind. invalidateAll, called from the
 * constructor, sets bit 0x2 so the row is bound once even before an item arrives. executeBindings
 * snapshots and clears mDirtyFlags under the lock, reads the three strings, formats the count
 * through a string resource and then updates the views.
 */
package com.quadalio.hjf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.code.haijiefu.R;

public class ItemCashbackTotalManageBindingImpl extends ItemCashbackTotalManageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression are located by id: itemtv goes to slot 4 and iv_right to
     * slot 5 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.itemtv, 4);
        sViewsWithIds.put(R.id.iv_right, 5);
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemCashbackTotalManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemCashbackTotalManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots passed to the base constructor are itemtv 4, amountText 3, timeText 1, countText
        // 2, ivRight 5 and the root layout 0, so the six-slot array from mapBindings must cover
        // indices 0 to 5.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.RelativeLayout) bindings[0]
        );
        this.amountText.setTag(null);
        this.timeText.setTag(null);
        this.countText.setTag(null);
        this.itemLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 8 is the id of the bound TransListInfo variable
        if (8 == variableId) {
            setTransListInfo((com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTransListInfo(@Nullable com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo TransListInfo) {
        this.transListInfo = TransListInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a setter that runs during this pass
        // raises a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/local variables
        com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo transListInfo = this.transListInfo;
        java.lang.String transListInfoCashbackTotalAmt = null;
        java.lang.String transListInfoTotalCount = null;
        java.lang.String resourcesCountFormatTransListInfoTotalCount = null;
        android.content.res.Resources countTextResources = null;
        java.lang.String transListInfoTransDayTime = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (transListInfo != null) {
                // read transListInfo.cashbackTotalAmt
                transListInfoCashbackTotalAmt = transListInfo.getCashbackTotalAmt();
                // read transListInfo.transDayTime
                transListInfoTransDayTime = transListInfo.getTransDayTime();
                // read transListInfo.totalCount
                transListInfoTotalCount = transListInfo.getTotalCount();
            }


            // read countText.getResources()
            countTextResources = countText.getResources();
            // read countText.getResources().getString(R.string.count_format, transListInfo.totalCount)
            resourcesCountFormatTransListInfoTotalCount = countTextResources.getString(R.string.count_format, transListInfoTotalCount);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, transListInfoCashbackTotalAmt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, transListInfoTransDayTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, resourcesCountFormatTransListInfoTotalCount);
        }
    }

    /* flag mapping
        flag 0 (0x1L): transListInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
