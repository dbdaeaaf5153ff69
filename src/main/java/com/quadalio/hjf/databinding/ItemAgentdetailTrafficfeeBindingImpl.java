/*
 * Binds one SIM fee policy row and derives visibility and hint text from it. setSimFeePolicy
 * stores the policy and sets bit 0x1. executeBindings then reads the policy again, computes
 * derived values and pushes them into the checkbox, cashback field, detail layout, hint group and
 * hint text. Two inverse listeners, attached only on a full invalidation, write checkbox toggles
 * and text edits back into the current policy. Every method shares the dirty-flag long, which is
 * guarded by synchronizing on this binding.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quadalio.hjf.common.bean.SimFeePolicyDTOList;
import com.code.haijiefu.R;

public class ItemAgentdetailTrafficfeeBindingImpl extends ItemAgentdetailTrafficfeeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the unit1 view into slot 6 so that mapBindings collects it, even though no
        // expression binds it.
        sViewsWithIds.put(R.id.unit1, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private InverseBindingListener checkBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs on each checked-state change of checkBox and copies isChecked into the selected
        // flag of the current policy, doing nothing when no policy is set. Nothing in this class
        // reruns the bindings at that point. The hint group and detail layout visibility reflect
        // the new flag only on a later pass started by a setter or by invalidateAll.
        @Override
        public void onChange() {
            // Inverse of simFeePolicy.setSelected(checkBox.isChecked())
            // simFeePolicy
            SimFeePolicyDTOList simFeePolicy = mSimFeePolicy;
            // simFeePolicy != null
            boolean simFeePolicyJavaLangObjectNull = false;
            // checkBox.isChecked()
            boolean checkBoxIsChecked = false;

            checkBoxIsChecked = checkBox.isChecked();

            simFeePolicyJavaLangObjectNull = (simFeePolicy) != (null);
            if (simFeePolicyJavaLangObjectNull) {
                simFeePolicy.setSelected(checkBoxIsChecked);
            }
        }
    };
    /**
     * Runs on each text change reported by the watcher attached in executeBindings. It stores the
     * field's current text as the policy's cashback amount, and only when a policy is set.
     */
    private InverseBindingListener cashbackAmountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of simFeePolicy.setCashbackAmt(cashbackAmount.getText().toString())
            // simFeePolicy
            SimFeePolicyDTOList simFeePolicy = mSimFeePolicy;
            // simFeePolicy != null
            boolean simFeePolicyJavaLangObjectNull = false;
            // cashbackAmount.getText().toString()
            java.lang.String cashbackAmountGetTextToString = null;

            cashbackAmountGetTextToString = TextViewBindingAdapter.getTextString(cashbackAmount);

            simFeePolicyJavaLangObjectNull = (simFeePolicy) != (null);
            if (simFeePolicyJavaLangObjectNull) {
                simFeePolicy.setCashbackAmt(cashbackAmountGetTextToString);
            }
        }
    };
    /**
     * Starts with every bit set. Bit 0x1 marks a new policy and 0x2 a full invalidation, and the
     * constructor's call to invalidateAll replaces this value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemAgentdetailTrafficfeeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are seven slots: root 0, checkbox 1, cashback field 2, hint group 3, detail layout
        // 4, hint text 5 and unit view 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    // Bind Methods
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a policy set during this pass triggers
        // another pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String simFeePolicyGetParentCashbackAmt = null;
        java.lang.String simFeePolicyGetCashbackAmt = null;
        java.lang.String simFeePolicyPolicyName = null;
        com.quadalio.hjf.common.bean.SimFeePolicyDTOList simFeePolicy = mSimFeePolicy;
        boolean simFeePolicyOpenStatus = false;
        boolean simFeePolicySelected = false;
        boolean simFeePolicyOpenStatusJavaLangObjectNull = false;
        boolean simFeePolicyIsEdit = false;
        java.lang.String simFeePolicySelectedJavaLangStringParentCashbackAmtJavaLangStringYuanX2A = null;
        java.lang.String simFeePolicySelectedJavaLangStringParentCashbackAmt = null;
        int simFeePolicySelectedViewVISIBLEViewGONE = 0;
        boolean simFeePolicySelectedSimFeePolicyIsEditBooleanFalse = false;
        int simFeePolicySelectedSimFeePolicyIsEditBooleanFalseViewVISIBLEViewGONE = 0;

        // With a null policy the getters are skipped, so selected, openStatus and isEditable stay
        // false and every string stays null. The hint text is still built below from the null
        // parent amount.
        if ((dirtyFlags & 0x3L) != 0) {
            if (simFeePolicy != null) {
                // read simFeePolicy.getParentCashbackAmt()
                simFeePolicyGetParentCashbackAmt = simFeePolicy.getParentCashbackAmt();
                // read simFeePolicy.getCashbackAmt()
                simFeePolicyGetCashbackAmt = simFeePolicy.getCashbackAmt();
                // read simFeePolicy.policyName
                simFeePolicyPolicyName = simFeePolicy.getPolicyName();
                // read simFeePolicy.openStatus
                simFeePolicyOpenStatus = simFeePolicy.getOpenStatus();
                // read simFeePolicy.selected
                simFeePolicySelected = simFeePolicy.isSelected();
                // read simFeePolicy.isEditable()
                simFeePolicyIsEdit = simFeePolicy.isEditable();
            }


            // read "注：下级必须低于或等于" + simFeePolicy.parentCashbackAmt
            simFeePolicySelectedJavaLangStringParentCashbackAmt = "注：下级必须低于或等于" + simFeePolicyGetParentCashbackAmt;


            // read !simFeePolicy.openStatus
            simFeePolicyOpenStatusJavaLangObjectNull = !simFeePolicyOpenStatus;
            // Records the selected branch as extra bits in the local flag copy only: 0x20 and 0x80
            // when selected, 0x10 and 0x40 otherwise.
            if ((dirtyFlags & 0x3L) != 0) {
                if(simFeePolicySelected) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


            // read simFeePolicy.selected ? View.VISIBLE : View.GONE
            simFeePolicySelectedViewVISIBLEViewGONE = ((simFeePolicySelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


            // read (simFeePolicy.parentCashbackAmt) + ("元")
            simFeePolicySelectedJavaLangStringParentCashbackAmtJavaLangStringYuanX2A = (simFeePolicySelectedJavaLangStringParentCashbackAmt) + ("元");
        }
        // The detail layout is visible only when the policy is both selected and editable.
        // Selected with isEditable false gives false and therefore GONE, and an unselected policy
        // is GONE whatever isEditable returns.
        if ((dirtyFlags & 0x3L) != 0) {
            // read simFeePolicy.selected ? simFeePolicy.isEditable() : false
            simFeePolicySelectedSimFeePolicyIsEditBooleanFalse = ((simFeePolicySelected) ? (simFeePolicyIsEdit) : (false));
            // Again marks only the local copy: 0x8 when the combined condition holds, 0x4
            // otherwise.
            if ((dirtyFlags & 0x3L) != 0) {
                if(simFeePolicySelectedSimFeePolicyIsEditBooleanFalse) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read (simFeePolicy.selected ? simFeePolicy.isEditable() : false) ? View.VISIBLE : View.GONE
            simFeePolicySelectedSimFeePolicyIsEditBooleanFalseViewVISIBLEViewGONE = ((simFeePolicySelectedSimFeePolicyIsEditBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Applies the derived values. The checkbox is enabled only while openStatus is false. The
        // cashback field is enabled by isEditable alone, even when the row is unselected. The hint
        // group is visible whenever the policy is selected. The hint text is the fixed prefix,
        // then the parent cashback amount, then the unit character, so an amount of "50" appears
        // between those two fixed parts.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, simFeePolicySelected);
            this.checkBox.setEnabled(simFeePolicyOpenStatusJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, simFeePolicyPolicyName);
            this.cashbackAmount.setEnabled(simFeePolicyIsEdit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cashbackAmount, simFeePolicyGetCashbackAmt);
            this.detailLayout.setVisibility(simFeePolicySelectedSimFeePolicyIsEditBooleanFalseViewVISIBLEViewGONE);
            this.hintGroup.setVisibility(simFeePolicySelectedViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, simFeePolicySelectedJavaLangStringParentCashbackAmtJavaLangStringYuanX2A);
        }
        // Listeners are attached only on bit 0x2. A later policy swap sets just 0x1 and reuses
        // them, which works because they read mSimFeePolicy each time they fire.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkBoxandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cashbackAmount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cashbackAmountandroidTextAttrChanged);
        }
    }
    // Methods
    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is still set and has not yet been consumed by
        // executeBindings.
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
                // Overwrites the flags with 0x2, the bit that forces both the value pass and the
                // reattachment of listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only the generated variable id 20 and returns false for any other id. A non-null
        // value of the wrong type throws a ClassCastException at the cast.
        boolean variableSet = true;
        if (20 == variableId) {
            setSimFeePolicy((com.quadalio.hjf.common.bean.SimFeePolicyDTOList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the policy (null is allowed), sets bit 0x1, notifies observers with the same id 20,
     * then schedules executeBindings. The views update only when that pass runs.
     */
    public void setSimFeePolicy(@Nullable com.quadalio.hjf.common.bean.SimFeePolicyDTOList SimFeePolicy) {
        this.mSimFeePolicy = SimFeePolicy;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    private ItemAgentdetailTrafficfeeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The detail layout (slot 4) comes before the hint group (slot 3) in the parent's
        // parameter order, and the unit view from slot 6 is passed as the last argument.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the layout tags on the bound views and the root layout (the unit view is left
        // out), then tags the root and calls invalidateAll so the first pass sets every value and
        // attaches the listeners.
        this.checkBox.setTag(null);
        this.cashbackAmount.setTag(null);
        this.detailLayout.setTag(null);
        this.hintGroup.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
