/*
 * Binds one activation-award rule row as a two-way form field: a TextView shows the rule text and
 * an EditText holds the amount. The forward path is setJihuoRule, which sets dirty bit 0x1,
 * followed by executeBindings, which copies jihuoTxt and getTempAmount into the two views. The
 * reverse path is amountListener, which the first full pass attaches to the EditText. It copies
 * each edit into the bean that is bound at that moment. The bean is shared state, mutated by
 * typing, while the dirty flags are guarded by synchronizing on this.
 */
package com.quadalio.hjf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemSetAwardJihuoBindingImpl extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;

    @Nullable
    private com.quadalio.hjf.common.bean.AwardRuleModel mJihuoRule;

    public ItemSetAwardJihuoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 covers the root layout, the label and the EditText, with no includes or id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemSetAwardJihuoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // This runs after the field initializers, including amountListener, so the listener
        // already exists when the first pass attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x2 also makes the next pass reattach the text watcher, not only rewrite the
            // texts.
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
        if (13 == variableId) {
            // Only id 13 is accepted. A value of another type fails the cast with
            // ClassCastException.
            setJihuoRule((com.quadalio.hjf.common.bean.AwardRuleModel) variable);
            return true;
        }
        return false;
    }

    public void setJihuoRule(@Nullable com.quadalio.hjf.common.bean.AwardRuleModel jihuoRule) {
        this.mJihuoRule = jihuoRule;
        synchronized (this) {
            // Only bit 0x1 is set, so changing the rule updates the texts but does not reinstall
            // the watcher.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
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
        com.quadalio.hjf.common.bean.AwardRuleModel v = mJihuoRule;
        java.lang.String text1 = null;
        java.lang.String amount = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (v != null) {
                text1 = v.jihuoTxt();
                amount = v.getTempAmount();
            }
            TextViewBindingAdapter.setText(this.mboundView1, text1);
            // The adapter skips the write when the EditText already holds equal text. When the
            // text does change on a later pass, the watcher fires and writes back the same string
            // just read, leaving the bean unchanged.
            TextViewBindingAdapter.setText(this.mboundView2, amount);
        }
        // Bit 0x2 is set only by invalidateAll, so the watcher is attached after construction and
        // after explicit invalidation, never on a plain rule change. On the first pass it is
        // attached after setText, so filling in the initial amount does not call the listener.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, amountListener);
        }
    }

    // Writes the typed amount back into the bound rule's tempAmount, which the open screen submits.
    private final InverseBindingListener amountListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            com.quadalio.hjf.common.bean.AwardRuleModel v = mJihuoRule;
            if (v != null) {
                // The bean is read at edit time, so after setJihuoRule swaps the rule, typing
                // updates the new bean. While the rule is null, edits are dropped.
                v.setTempAmount(TextViewBindingAdapter.getTextString(mboundView2));
            }
        }
    };

    // flag 0 (0x1L): jihuoRule, flag 1 (0x2L): full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
}
