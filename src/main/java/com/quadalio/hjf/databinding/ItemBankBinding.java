/*
 * Declares an abstract binding for one bank entry. The constructor stores the bank icon image
 * view, and a bindable BankType field holds the bound bank type for subclasses to read.
 */
package com.quadalio.hjf.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quadalio.hjf.common.bean.BankType;

public abstract class ItemBankBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bankIcon;

  @Bindable
  protected BankType bankType;

  protected ItemBankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bankIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bankIcon = bankIcon;
  }
}
