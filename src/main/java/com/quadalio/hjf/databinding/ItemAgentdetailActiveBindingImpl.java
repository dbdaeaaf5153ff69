/*
 * Binds one ServiceFeePolicyDTOList to an editable row in both directions. executeBindings pushes
 * the checked state, name, enabled states, cashback amount and a note built from the parent amount
 * into the views, and shows editGroup only while the policy is selected. Two inverse listeners are
 * attached on a full bind and write user input back. Toggling the checkbox calls setSelected and
 * schedules a rebind, while typing calls setCashbackAmt without one. Dirty bits are 0x1 for a
 * policy change and 0x2 for a full bind, and the setter, the listeners and the binding pass share
 * them under the binding's monitor.
 */
package com.quadalio.hjf.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quadalio.hjf.common.bean.ServiceFeePolicyDTOList;
import com.code.haijiefu.R;

public class ItemAgentdetailActiveBindingImpl extends ItemAgentdetailActiveBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // tv_unit and line1 get fixed slots 5 and 6 of the 7-slot array. Slot 6 is passed up as line2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_unit, 5);
    sViewsWithIds.put(R.id.line1, 6);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ItemAgentdetailActiveBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemAgentdetailActiveBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 3 reaches the superclass as noteStatic, which stores it as noteText.
    super(bindingComponent, root, 0, (CheckBox) bindings[1]
        , (EditText) bindings[2]
        , (Group) bindings[4]
        , (View) bindings[6]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
    );
    this.checkSelected.setTag(null);
    this.cashbackInput.setTag(null);
    this.editGroup.setTag(null);
    mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    mboundView0.setTag(null);
    this.noteText.setTag(null);
    setRootTag(root);
    // This leaves only 0x2 set after the all-ones initializer, so the first pass binds values and
    // installs both listeners.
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
    // Id 19 selects setPolicy. Any other id returns false.
    if (19 == variableId) {
      setPolicy((com.quadalio.hjf.common.bean.ServiceFeePolicyDTOList) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPolicy(@Nullable com.quadalio.hjf.common.bean.ServiceFeePolicyDTOList Policy) {
    this.mPolicy = Policy;
    synchronized (this) {
      // The OR keeps a pending 0x2, so an earlier full-bind request, which also installs the
      // listeners, survives.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable field is tracked; policy changes are seen only
    // through setPolicy or checkListener.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and cleared under the same monitor that checkListener locks, so a toggle
    // during this pass is not lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // policy?.getParentCashbackAmt()
    double policyGetParentCashbackAmt = 0;
    ServiceFeePolicyDTOList policy = mPolicy;
    // localize variables for thread safety
    // policy?.isSelected()
    boolean policyIsSelected = false;
    // policy?.getCashbackAmt()
    java.lang.String policyGetCashbackAmt = null;
    // policy?.isEditable()
    boolean policyEditable = false;
    // !policy?.getOpenStatus()
    boolean policyNotOpen = false;
    // policy?.getPolicyName()
    java.lang.String policyGetPolicyName = null;
    // "注：下级必须低于或等于" + policy?.getParentCashbackAmt() + "元"
    java.lang.String policyNote = null;
    // policy?.isSelected() ? View.VISIBLE : View.GONE
    int policyIsSelectedViewVISIBLEViewGONE = 0;

    // For a null policy the defaults apply. The parent amount 0 gives "0.0" in the note, open
    // status false leaves the checkbox enabled, and selected false hides editGroup.
    if ((dirtyFlags & 0x3L) != 0) {
      // policy?.getOpenStatus()
      boolean policyGetOpenStatus = false;
      if (policy != null) {
        policyGetParentCashbackAmt = policy.getParentCashbackAmt();
        policyIsSelected = policy.isSelected();
        policyGetCashbackAmt = policy.getCashbackAmt();
        policyGetOpenStatus = policy.getOpenStatus();
        policyGetPolicyName = policy.getPolicyName();
        policyEditable = policy.isEditable();
      }
      // Bit 0x8 or 0x4 records the selected branch in the local copy only, as the flag mapping
      // lists.
      if ((dirtyFlags & 0x3L) != 0) {
        if (policyIsSelected) {
          dirtyFlags |= 0x8L;
        } else {
          dirtyFlags |= 0x4L;
        }
      }
      // policy?.getParentCashbackAmt().toString()
      java.lang.String policyGetParentCashbackAmtToString = java.lang.String.valueOf(policyGetParentCashbackAmt);
      // Example: isSelected true gives VISIBLE and false gives GONE, so the input group shows only
      // for a checked policy.
      policyIsSelectedViewVISIBLEViewGONE = policyIsSelected ? View.VISIBLE : View.GONE;
      // Inverting the flag means the checkbox is enabled only while open status is false.
      policyNotOpen = !policyGetOpenStatus;
      // String.valueOf on a double always prints a decimal part. A parent amount of 5 yields "5.0"
      // between the note's fixed prefix and suffix.
      policyNote = "注：下级必须低于或等于" + policyGetParentCashbackAmtToString + "元";
    }
    if ((dirtyFlags & 0x3L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.checkSelected, policyIsSelected);
      // The checkbox enabled state comes from the inverted open status, while the input's enabled
      // state comes from isEditable on its own.
      this.checkSelected.setEnabled(policyNotOpen);
      TextViewBindingAdapter.setText(this.checkSelected, policyGetPolicyName);
      this.cashbackInput.setEnabled(policyEditable);
      TextViewBindingAdapter.setText(this.cashbackInput, policyGetCashbackAmt);
      this.editGroup.setVisibility(policyIsSelectedViewVISIBLEViewGONE);
      TextViewBindingAdapter.setText(this.noteText, policyNote);
    }
    // Bit 0x2 is set by invalidateAll, so the listeners are installed on a full bind and not on
    // each setPolicy call.
    if ((dirtyFlags & 0x2L) != 0) {

      // No plain change listener is given. checkListener is the only callback and fires on each
      // checked-state change.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkSelected, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkListener);
      // The before, on and after text hooks are null. cashbackListener is passed as the
      // attribute-changed listener and runs after every text change.
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cashbackInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cashbackListener);
    }
  }
  /**
   * Writes the checkbox state back into the current policy. If no policy is set, the toggle
   * changes nothing in the model.
   */
  private InverseBindingListener checkListener = new InverseBindingListener() {
    // A rebind is scheduled after the write, so editGroup visibility follows the new state.
    @Override
    public void onChange() {
      // Inverse of policy.isSelected()
      //         is policy.setSelected((boolean) callbackArg_0)
      boolean callbackArg_0 = checkSelected.isChecked();
      // localize variables for thread safety
      // policy != null
      boolean policyJavaLangObjectNull = false;
      // policy
      com.quadalio.hjf.common.bean.ServiceFeePolicyDTOList policy = mPolicy;



      policyJavaLangObjectNull = (policy) != (null);
      if (policyJavaLangObjectNull) {



        policy.setSelected(((boolean) (callbackArg_0)));
        // This locks the outer binding, the same monitor used by executeBindings, and setting 0x1
        // then requestRebind refreshes editGroup and the other views from the updated policy.
        synchronized (ItemAgentdetailActiveBindingImpl.this) {
          mDirtyFlags |= 0x1L;
        }
        requestRebind();
      }
    }
  };
  /**
   * Copies the typed text into the policy's cashback amount. No dirty bit is set and no rebind is
   * requested, so this listener does not push the text back into the field.
   */
  private InverseBindingListener cashbackListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of policy.cashbackAmt
      //         is policy.setCashbackAmt((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cashbackInput);
      // localize variables for thread safety
      // policy
      com.quadalio.hjf.common.bean.ServiceFeePolicyDTOList policy = mPolicy;
      // callbackArg_0
      java.lang.String callbackArg_00 = callbackArg_0;
      // policy != null
      boolean policyJavaLangObjectNull = false;



      policyJavaLangObjectNull = (policy) != (null);
      // With a null policy the typed text is not stored anywhere.
      if (policyJavaLangObjectNull) {




        policy.setCashbackAmt(((java.lang.String) (callbackArg_00)));
      }
    }
  };
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): policy
      flag 1 (0x2L): null
      flag 2 (0x4L): policy.isSelected() ? View.VISIBLE : View.GONE
      flag 3 (0x8L): policy.isSelected() ? View.VISIBLE : View.GONE
  flag mapping end*/
}
