/*
 * Declares the abstract binding for one SIM fee policy row. It exposes the checkbox, cashback
 * field, detail layout, hint group and hint text as public final views, and it holds the bindable
 * policy that the generated subclass reads from and writes to.
 */
package com.quadalio.hjf.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quadalio.hjf.common.bean.SimFeePolicyDTOList;

public abstract class ItemAgentdetailTrafficfeeBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText cashbackAmount;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final Group hintGroup;

  @NonNull
  public final TextView hintText;

  /**
   * Assigned by the subclass's setSimFeePolicy. When it is null, every bound view falls back to
   * its default state.
   */
  @Bindable
  protected SimFeePolicyDTOList mSimFeePolicy;

  protected ItemAgentdetailTrafficfeeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkBox, EditText cashbackAmount, LinearLayout detailLayout,
      Group hintGroup, TextView hintText, TextView unit1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.cashbackAmount = cashbackAmount;
    this.detailLayout = detailLayout;
    this.hintGroup = hintGroup;
    this.hintText = hintText;
  }
}
