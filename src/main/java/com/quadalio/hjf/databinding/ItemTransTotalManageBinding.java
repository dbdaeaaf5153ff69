/*
 * Base class for a per-day transaction summary row: it exposes the TextViews for total amount, day
 * and count, plus the root layout, and holds a bindable TransListInfo that the subclass renders.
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

public abstract class ItemTransTotalManageBinding extends ViewDataBinding {

    @NonNull
    public final TextView totalAmountView;
    @NonNull
    public final TextView dayTimeView;
    @NonNull
    public final TextView totalNumView;
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Written by the subclass's setTransListInfo and read in its executeBindings.
     */
    @Bindable
    protected TransTotalPage.TransListInfo transListInfo;

    /**
     * The subclass passes views cast from fixed binding slots in this parameter order. Only four
     * of the eight views are kept as fields.
     */
    protected ItemTransTotalManageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView itemtv
        , TextView totalAmountView
        , TextView dayTimeView
        , TextView totalNumView
        , ImageView ivRight
        , RelativeLayout rootLayout
        , TextView tv1
        , TextView tv2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.totalAmountView = totalAmountView;
        this.dayTimeView = dayTimeView;
        this.totalNumView = totalNumView;
        this.rootLayout = rootLayout;
    }
}
