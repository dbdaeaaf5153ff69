/*
 * Base type for the profit detail screen's binding. It holds the one bindable variable,
 * profitDetail, and leaves its setter to ActivityAgencyProfitDetailsBindingImpl, which writes the
 * record's fields into the screen's text views.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAgencyProfitDetailsBinding extends ViewDataBinding {

    @Bindable
    protected com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo mProfitDetail;

    /**
     * _localFieldCount is the number of observed fields; the implementation passes 0 because it
     * watches none.
     */
    protected ActivityAgencyProfitDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo getProfitDetail() {
        return mProfitDetail;
    }

    public abstract void setProfitDetail(@Nullable com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo profitDetail);
}
