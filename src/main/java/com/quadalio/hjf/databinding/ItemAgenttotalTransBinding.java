/*
 * Declares the abstract binding for one day's transaction summary. It holds two public text views,
 * one for the total amount and one for the day number, plus the bindable day record that the
 * generated subclass reads from.
 */
package com.quadalio.hjf.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quadalio.hjf.common.bean.AgentDaysTrans;

public abstract class ItemAgenttotalTransBinding extends ViewDataBinding {
  @NonNull
  public final TextView transAmountTotalText;

  @NonNull
  public final TextView dayNumText;

  @Bindable
  protected AgentDaysTrans.DayTrans mDayTrans;

  protected ItemAgenttotalTransBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView transAmountTotalText, TextView dayNumText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.transAmountTotalText = transAmountTotalText;
    this.dayNumText = dayNumText;
  }
}
