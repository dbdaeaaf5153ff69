/*
 * Holds the view field and the bindable MerchantMCC for a merchant category row; of the two views
 * passed to the constructor, only mccNameText is kept as a field.
 */
package com.quadalio.hjf.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quadalio.hjf.common.bean.MerchantMCC;

public abstract class ItemMccBinding extends ViewDataBinding {
    @NonNull
    public final TextView mccNameText;
    @Bindable
    protected MerchantMCC merchantMcc;

    protected ItemMccBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View line, TextView mccNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mccNameText = mccNameText;
    }

}
