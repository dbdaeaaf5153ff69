/*
 * Declares the public checkbox and amount field and the bindable policy for a policy row variant;
 * a subclass supplies the views and binds mPolicy.
 */
package com.quadalio.hjf.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quadalio.hjf.common.bean.ServiceFeePolicyDTOList;

public abstract class ItemAgentdetailActiveNoeditBinding extends ViewDataBinding {

  @NonNull
  public final CheckBox checkSelected;

  @Bindable
  protected ServiceFeePolicyDTOList mPolicy;

  /**
   * noteStatic is received but not stored. cashbackInput is declared below and, like
   * checkSelected, is a final field assigned here.
   */
  protected ItemAgentdetailActiveNoeditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkSelected, EditText cashbackInput, TextView noteStatic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkSelected = checkSelected;
    this.cashbackInput = cashbackInput;
  }

  @NonNull
  public final EditText cashbackInput;
}
