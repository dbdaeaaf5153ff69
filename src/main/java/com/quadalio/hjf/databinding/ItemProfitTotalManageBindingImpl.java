/*
 * Shows one daily summary row of a profit list from a TransTotalPage.TransListInfo bean: the day,
 * total amount, total profit and transaction count. The constructor stores five tagged views and
 * schedules a full bind. setProfitInfo, or setVariable with id 17, stores the bean and marks it
 * dirty. executeBindings reads and clears the flags under the lock and writes the four TextViews.
 * This row uses the same bean type and variable id as the transaction row, but reads the total
 * fields rather than the per-transaction ones.
 */
package com.quadalio.hjf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemProfitTotalManageBindingImpl extends ViewDataBinding {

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
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    @Nullable
    private com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo mProfitInfo;

    public ItemProfitTotalManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 covers the root layout at index 0 and four TextViews at indices 1 to 4. No include or
        // id-only tables are needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemProfitTotalManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means no observable bean fields are watched. Changes inside the bean
        // do not reach the views until setProfitInfo is called again.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag now that the view has been captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Overwrites the initial all-ones flags with 0x2 and queues the first pass.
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
            // True while either bit is set, i.e. between a setter or invalidateAll and the next
            // executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Other ids return false and leave the binding untouched.
        if (17 == variableId) {
            setProfitInfo((com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo) variable);
            return true;
        }
        return false;
    }

    public void setProfitInfo(@Nullable com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo profitInfo) {
        this.mProfitInfo = profitInfo;
        synchronized (this) {
            // ORed in so that a pending 0x2 full rebind is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo v = mProfitInfo;
        java.lang.String text1 = null;
        java.lang.String text2 = null;
        java.lang.String text3 = null;
        java.lang.String text4 = null;
        // Both bits lead to the same refresh of all four views, since there is only one variable
        // to track.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null bean leaves every text null, so the four views are cleared.
            if (v != null) {
                // The day text is shown without a label, so a null day empties the view.
                text1 = v.getTransDayTime();
                text2 = "交易金额：" + v.getTransTotalAmt();
                text3 = "分润金额：" + v.getTotalProfitAmt();
                // Concatenation accepts whatever type getTotalCount returns. A null result shows
                // as the label followed by null.
                text4 = "笔数：" + v.getTotalCount();
            }
            TextViewBindingAdapter.setText(this.mboundView1, text1);
            TextViewBindingAdapter.setText(this.mboundView2, text2);
            TextViewBindingAdapter.setText(this.mboundView3, text3);
            TextViewBindingAdapter.setText(this.mboundView4, text4);
        }
    }

    // flag 0 (0x1L): profitInfo, flag 1 (0x2L): full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
}
