/*
 * Binds one TransListInfo record to a ScrollView that holds six text views. Setting benefitDetail
 * marks dirty bit 0x1 and schedules a rebind. executeBindings then takes and clears the flags
 * under the lock. If either bit was set, it writes a label plus one field into each text view, or
 * null into all six when no record is set.
 */
package com.quadalio.hjf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityAgencyCashbackDetailsBindingImpl extends ActivityAgencyCashbackDetailsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public ActivityAgencyCashbackDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of views gathered into the bindings array, indexes 0 to 6, matching the
        // casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityAgencyCashbackDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Each view's tag is cleared so it carries no leftover tag; setRootTag then ties the root
        // view to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Requests the first full bind; without it the views would stay unset until a variable is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2 is set, which executeBindings treats like a variable change, so every
            // text view gets written.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a bind is still owed.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 6 is the id this layout's variable answers to. Any other id returns false, telling the
        // caller the variable is not here.
        if (6 == variableId) {
            setBenefitDetail((com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBenefitDetail(@Nullable com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo benefitDetail) {
        // The field is written before the dirty bit, under a lock the bind also takes, so a bind
        // that sees the bit also sees the new value.
        this.mBenefitDetail = benefitDetail;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that id 6 changed, then schedules executeBindings.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared together under the lock. A set that arrives during this
        // bind raises a fresh bit and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The record is read once, so all six texts come from the same record.
        com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo v = mBenefitDetail;
        java.lang.String text1 = null;
        java.lang.String text2 = null;
        java.lang.String text3 = null;
        java.lang.String text4 = null;
        java.lang.String text5 = null;
        java.lang.String text6 = null;
        // 0x3 covers both the variable bit and the full-rebind bit.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no record, every text stays null, which empties the views rather than leaving
            // old values.
            if (v != null) {
                // Each text is a fixed label followed by the value. A null value shows as the word
                // null, through string concatenation.
                text1 = "终端号：" + v.getTerminalSn();
                text2 = "商户名称：" + v.getMerchantName();
                text3 = "商户编号：" + v.getMerchantNo();
                text4 = "交易金额：" + v.getTransAmount();
                text5 = "返现金额：" + v.getCashbackAmount();
                text6 = "返现时间：" + v.getCreateTime();
            }
            TextViewBindingAdapter.setText(this.mboundView1, text1);
            TextViewBindingAdapter.setText(this.mboundView2, text2);
            TextViewBindingAdapter.setText(this.mboundView3, text3);
            TextViewBindingAdapter.setText(this.mboundView4, text4);
            TextViewBindingAdapter.setText(this.mboundView5, text5);
            TextViewBindingAdapter.setText(this.mboundView6, text6);
        }
    }

    // flag 0 (0x1L): benefitDetail, flag 1 (0x2L): full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
}
