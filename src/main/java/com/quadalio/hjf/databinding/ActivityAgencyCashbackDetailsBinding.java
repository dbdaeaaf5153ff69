/*
 * Base type for the cashback detail screen's binding. It holds the one bindable variable,
 * benefitDetail, and leaves its setter to ActivityAgencyCashbackDetailsBindingImpl, which writes
 * the record's fields into the screen's text views.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAgencyCashbackDetailsBinding extends ViewDataBinding {

    @Bindable
    protected com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo mBenefitDetail;

    /**
     * _localFieldCount is the number of observed fields; the implementation passes 0 because it
     * watches none.
     */
    protected ActivityAgencyCashbackDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo getBenefitDetail() {
        return mBenefitDetail;
    }

    public abstract void setBenefitDetail(@Nullable com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo benefitDetail);
}
