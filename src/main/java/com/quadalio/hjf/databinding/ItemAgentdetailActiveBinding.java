/*
 * Declares the public views and the bindable policy for an editable policy row with a checkbox, an
 * amount input, a group of views and a note text. A subclass supplies the views from the inflated
 * layout and binds mPolicy into them.
 */
package com.quadalio.hjf.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quadalio.hjf.common.bean.ServiceFeePolicyDTOList;

public abstract class ItemAgentdetailActiveBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox checkSelected;

    @NonNull
    public final EditText cashbackInput;

    @NonNull
    public final Group editGroup;

    @NonNull
    public final TextView noteText;

    /**
     * A subclass reads this field during binding and writes user input back through it.
     */
    @Bindable
    protected ServiceFeePolicyDTOList mPolicy;

  /**
   * Six views are received, but only four are kept. noteStatic is stored as noteText, and line2
   * and tvUnit are not held in any field.
   */
  protected ItemAgentdetailActiveBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkSelected, EditText cashbackInput, Group editGroup, View line2, TextView noteStatic, TextView tvUnit) {
        super(_bindingComponent, _root, _localFieldCount);
    this.checkSelected = checkSelected;
    this.cashbackInput = cashbackInput;
    this.editGroup = editGroup;
    this.noteText = noteStatic;
  }
}
