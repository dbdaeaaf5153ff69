/*
 * Base class for a wallet transaction row that exposes date and amount TextViews and holds a
 * bindable DaysTrans day record for the subclass to render.
 */
package com.quadalio.hjf.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quadalio.hjf.common.bean.MerchantTransDay;

public abstract class ItemWalletTransBinding extends ViewDataBinding {

    @NonNull
    public final TextView amountView;
    @NonNull
    public final TextView dateView;
    @Bindable
    protected MerchantTransDay.DaysTrans daysTrans;

    /**
     * The subclass supplies amountView from slot 2 and dateView from slot 1, in this order.
     */
    protected ItemWalletTransBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView amountView
        , TextView dateView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountView = amountView;
        this.dateView = dateView;
    }
}
