/*
 * Binds one service-fee policy row: a checkbox shows the policy name and its selected state, and
 * an edit field shows its cashback amount. setServiceFeePolicy stores the policy, sets dirty bit
 * 0x1 and requests a rebind, and executeBindings later copies values from the policy into the
 * views. Two inverse listeners carry data the other way, writing checkbox toggles and text edits
 * back into whichever policy is current at that moment. The dirty-flag long is shared by all of
 * these methods and is guarded by synchronizing on this binding.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quadalio.hjf.common.bean.ServiceFeePolicyDTOList;
import com.code.haijiefu.R;

public class ItemAgentdetailActiveNoeditBindingImpl extends ItemAgentdetailActiveNoeditBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the tv_unit view into slot 3 of the bindings array so that mapBindings collects it,
        // even though no expression binds it.
        sViewsWithIds.put(R.id.tv_unit, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private InverseBindingListener checkSelectedandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the checkbox's checked state changes, once setListeners has attached this
        // listener. It reads the view first and writes the value into the policy only when one is
        // set, so a toggle with no policy bound changes no model state.
        @Override
        public void onChange() {
            // Inverse of policy.setSelected(checkSelected.isChecked())
            // policy
            ServiceFeePolicyDTOList policy = mPolicy;
            // policy != null
            boolean policyJavaLangObjectNull = false;
            // checkSelected.isChecked()
            boolean checkSelectedIsChecked = false;

            checkSelectedIsChecked = checkSelected.isChecked();

            policyJavaLangObjectNull = (policy) != (null);
            if (policyJavaLangObjectNull) {
                policy.setSelected(checkSelectedIsChecked);
            }
        }
    };
    /**
     * Runs on each text change reported by the watcher that executeBindings attaches.
     * getTextString gives the field's current text, which is stored as the cashback amount only
     * when a policy is set.
     */
    private InverseBindingListener cashbackInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of policy.setCashbackAmt(cashbackInput.getText().toString())
            // policy
            ServiceFeePolicyDTOList policy = mPolicy;
            // policy != null
            boolean policyJavaLangObjectNull = false;
            // cashbackInput.getText().toString()
            java.lang.String cashbackInputGetTextToString = null;

            cashbackInputGetTextToString = TextViewBindingAdapter.getTextString(cashbackInput);

            policyJavaLangObjectNull = (policy) != (null);
            if (policyJavaLangObjectNull) {
                policy.setCashbackAmt(cashbackInputGetTextToString);
            }
        }
    };
    /**
     * Starts with every bit set. Bit 0x1 marks a new policy and bit 0x2 marks a full invalidation.
     * The private constructor's call to invalidateAll replaces this value with 0x2 before the
     * first binding pass.
     */
    private long mDirtyFlags = -1L;

    public ItemAgentdetailActiveNoeditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of view slots: 0 is the root layout, 1 the checkbox, 2 the cashback
        // field and 3 the id-only unit view, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    // Bind Methods
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A setter that sets 0x1 during this pass
        // leaves a nonzero value behind, which leads to another pass instead of the change being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quadalio.hjf.common.bean.ServiceFeePolicyDTOList policy = mPolicy;
        boolean policyOpenStatus = false;
        boolean policySeleted = false;
        java.lang.String policyPolicyName = null;
        boolean policyOpenStatusJavaLangObjectNull = false;
        boolean policyGetIsEdit = false;
        java.lang.String policyGetCashbackAmt = null;

        // Either bit 0x1 or bit 0x2 forces the policy to be read again. With a null policy every
        // local keeps its default: unchecked, no name, no amount and the cashback field disabled,
        // while the checkbox stays enabled because the negated open status is true.
        if ((dirtyFlags & 0x3L) != 0) {
            if (policy != null) {
                // read policy.openStatus
                policyOpenStatus = policy.getOpenStatus();
                // read policy.selected
                policySeleted = policy.isSelected();
                // read policy.policyName
                policyPolicyName = policy.getPolicyName();
                // read policy.isEditable()
                policyGetIsEdit = policy.isEditable();
                // read policy.getCashbackAmt()
                policyGetCashbackAmt = policy.getCashbackAmt();
            }


            // read !policy.openStatus
            policyOpenStatusJavaLangObjectNull = !policyOpenStatus;
        }
        // Pushes the values read above into the views. The checkbox is enabled only while
        // openStatus is false, and the cashback field is enabled exactly when isEditable returns
        // true.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkSelected, policySeleted);
            this.checkSelected.setEnabled(policyOpenStatusJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkSelected, policyPolicyName);
            this.cashbackInput.setEnabled(policyGetIsEdit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cashbackInput, policyGetCashbackAmt);
        }
        // Listeners are attached only on a full invalidation (bit 0x2), which the constructor
        // triggers. A later policy swap sets only 0x1 and keeps the same listeners, which read
        // mPolicy each time they fire, so they follow the new policy.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkSelected, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkSelectedandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cashbackInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cashbackInputandroidTextAttrChanged);
        }
    }
    // Methods
    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is still set, meaning executeBindings has not yet
        // consumed the latest change.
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
                // Overwrites the flags with 0x2 instead of ORing, because that one bit already
                // forces both the value pass and the reattachment of listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the generated variable id 19. Any other id returns false so the caller
        // knows this layout has no such variable. A non-null value of the wrong type fails the
        // cast with a ClassCastException.
        if (19 == variableId) {
            setServiceFeePolicy((com.quadalio.hjf.common.bean.ServiceFeePolicyDTOList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the policy (null is allowed), sets bit 0x1, notifies property observers with the same
     * id 19 that setVariable checks, then schedules executeBindings. The views change only when
     * that pass runs, not during this call.
     */
    public void setServiceFeePolicy(@Nullable com.quadalio.hjf.common.bean.ServiceFeePolicyDTOList ServiceFeePolicy) {
        this.mPolicy = ServiceFeePolicy;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields (the local field count passed to the parent is 0), so
        // nothing reported here can mark the binding dirty.
        return false;
    }
    private ItemAgentdetailActiveNoeditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 2 and 3 become the checkbox, the cashback field and the unit view. The root
        // layout in slot 0 is kept in a private field.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the layout tags on the views this class binds, then tags the root and calls
        // invalidateAll, so the first pass both sets the values and attaches the listeners.
        this.checkSelected.setTag(null);
        this.cashbackInput.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
