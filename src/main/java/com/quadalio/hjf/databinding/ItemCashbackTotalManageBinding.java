/*
 * Declares the view fields and the bindable item for a cashback total row. The amount, time and
 * count texts and the row layout are kept as public fields, and transListInfo holds the
 * TransListInfo that the subclass reads when binding.
 */
package com.quadalio.hjf.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quadalio.hjf.common.bean.TransTotalPage;

public abstract class ItemCashbackTotalManageBinding extends ViewDataBinding {
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final RelativeLayout itemLayout;
    /**
     * Written only through the subclass setter and may be null, in which case the subclass passes
     * null strings to the text views.
     */
    @Bindable
    protected TransTotalPage.TransListInfo transListInfo;

    protected ItemCashbackTotalManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             TextView itemtv, TextView amountText, TextView timeText,
                                             TextView countText, ImageView ivRight, RelativeLayout itemLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountText = amountText;
        this.timeText = timeText;
        this.countText = countText;
        this.itemLayout = itemLayout;
    }

}
