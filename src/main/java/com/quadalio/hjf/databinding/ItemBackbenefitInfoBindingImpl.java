/*
 * Fills one cashback transaction row from a TransTotalPage.TransListInfo record. setTransListInfo
 * stores the record and sets bit 0x1. executeBindings reads every field, formats several of them
 * through string resources and StatusTexts.getFeePeriodText, then sets the text of nine views and
 * the visibility of the upper-team line. The binding is one-way with no listeners, and it shares
 * one dirty-flag long guarded by synchronizing on this binding.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadalio.hjf.util.StatusTexts;
import com.code.haijiefu.R;

public class ItemBackbenefitInfoBindingImpl extends ItemBackbenefitInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the iv_right image into slot 10 so that mapBindings collects it, even though no
        // expression binds it.
        sViewsWithIds.put(R.id.iv_right, 10);
    }
    private long mDirtyFlags = -1L;

    public ItemBackbenefitInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are eleven slots: the root layout at 0, nine bound text views at 1 to 9, and the
        // image at 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    // Bind Methods
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a record set while the pass runs leaves a
        // nonzero value and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String transListInfoGetCreateTime = null;
        java.lang.String stringFeePeriodTextGetCycleDayTransListInfoOrderTypeTransListInfoCycleDay = null;
        java.lang.String transListInfoGetCashbackAmount = null;
        int transListInfoGetTeamFlag = 0;
        com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo transListInfo = mTransListInfo;
        java.lang.String stringFeePeriodTextGetCycleDayTransListInfoOrderTypeTransListInfoCycleDay1 = null;
        java.lang.String transListInfoGetMerchantNo = null;
        java.lang.String transListInfoTerminalSn = null;
        java.lang.String transListInfoGetMerchantName = null;
        java.lang.String transListInfoChnMerchNo = null;
        int transListInfoGetOrderType = 0;
        java.lang.String transListInfoGetTransAmount = null;
        boolean transListInfoTeamFlagInt0 = false;
        java.lang.String transListInfoGetDirectTeamName = null;

        // With a null record the getters are skipped. Strings stay null and orderType and teamFlag
        // stay 0, so the fee period text becomes getFeePeriodText(0, null) and the upper-team line
        // is hidden.
        if ((dirtyFlags & 0x3L) != 0) {
            if (transListInfo != null) {
                // read transListInfo.getCreateTime()
                transListInfoGetCreateTime = transListInfo.getCreateTime();
                // read transListInfo.getCycleDay()
                stringFeePeriodTextGetCycleDayTransListInfoOrderTypeTransListInfoCycleDay1 = transListInfo.getCycleDay();
                // read transListInfo.getCashbackAmount()
                transListInfoGetCashbackAmount = transListInfo.getCashbackAmount();
                // read transListInfo.getTeamFlag()
                transListInfoGetTeamFlag = transListInfo.getTeamFlag();
                // read transListInfo.getMerchantNo()
                transListInfoGetMerchantNo = transListInfo.getMerchantNo();
                // read transListInfo.terminalSn
                transListInfoTerminalSn = transListInfo.getTerminalSn();
                // read transListInfo.getMerchantName()
                transListInfoGetMerchantName = transListInfo.getMerchantName();
                // read transListInfo.chnMerchNo
                transListInfoChnMerchNo = transListInfo.getChnMerchNo();
                // read transListInfo.orderType
                transListInfoGetOrderType = transListInfo.getOrderType();
                // read transListInfo.getTransAmount()
                transListInfoGetTransAmount = transListInfo.getTransAmount();
                // read transListInfo.getDirectTeamName()
                transListInfoGetDirectTeamName = transListInfo.getDirectTeamName();
            }


            // read StatusTexts.getFeePeriodText(transListInfo.orderType, transListInfo.cycleDay)
            stringFeePeriodTextGetCycleDayTransListInfoOrderTypeTransListInfoCycleDay = StatusTexts.getFeePeriodText(transListInfoGetOrderType, stringFeePeriodTextGetCycleDayTransListInfoOrderTypeTransListInfoCycleDay1);


            // read transListInfo.getTeamFlag() == 0
            transListInfoTeamFlagInt0 = (transListInfoGetTeamFlag) == (0);
            // Sets bits only in the local copy of the flags: 0x8 when the team flag is zero, 0x4
            // otherwise.
            if ((dirtyFlags & 0x3L) != 0) {
                if(transListInfoTeamFlagInt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        java.lang.String terminalSnTextJavaLangStringTerminalSnTransListInfoTerminalSn = null;
        java.lang.String channelNoTextJavaLangStringChannelNoTransListInfoChnMerchNo = null;
        java.lang.String transAmountTextJavaLangStringActiveFormatTransListInfoTransAmount = null;
        java.lang.String upTeamTextJavaLangStringUpTeamTransListInfoDirectTeamName = null;
        int upTeamTextAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        java.lang.String userNoTextJavaLangStringUserNoTransListInfoMerchantNo = null;

        // Each formatted string is built from the target view's own resources, with the raw field
        // as the format argument; for example, channel_no is filled with chnMerchNo. A teamFlag of
        // 0 makes the upper-team line GONE, and any other value, negative ones included, makes it
        // VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            // read channelNoText.getResources().getString(R.string.channel_no, transListInfo.chnMerchNo)
            channelNoTextJavaLangStringChannelNoTransListInfoChnMerchNo = channelNoText.getResources().getString(R.string.channel_no, transListInfoChnMerchNo);
            // read terminalSnText.getResources().getString(R.string.terminal_sn, transListInfo.terminalSn)
            terminalSnTextJavaLangStringTerminalSnTransListInfoTerminalSn = terminalSnText.getResources().getString(R.string.terminal_sn, transListInfoTerminalSn);
            // read upTeamText.getResources().getString(R.string.up_team, transListInfo.directTeamName)
            upTeamTextJavaLangStringUpTeamTransListInfoDirectTeamName = upTeamText.getResources().getString(R.string.up_team, transListInfoGetDirectTeamName);
            // read transAmountText.getResources().getString(R.string.active_format, transListInfo.transAmount)
            transAmountTextJavaLangStringActiveFormatTransListInfoTransAmount = transAmountText.getResources().getString(R.string.active_format, transListInfoGetTransAmount);
            // read transListInfo.getTeamFlag() == 0 ? View.GONE : View.VISIBLE
            upTeamTextAndroidViewViewGONEAndroidViewViewVISIBLE = ((transListInfoTeamFlagInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read userNoText.getResources().getString(R.string.user_no, transListInfo.merchantNo)
            userNoTextJavaLangStringUserNoTransListInfoMerchantNo = userNoText.getResources().getString(R.string.user_no, transListInfoGetMerchantNo);
        }
        // Merchant name, cashback amount and create time are shown exactly as returned. The other
        // texts use the strings formatted above.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.terminalSnText, terminalSnTextJavaLangStringTerminalSnTransListInfoTerminalSn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.channelNoText, channelNoTextJavaLangStringChannelNoTransListInfoChnMerchNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNoText, userNoTextJavaLangStringUserNoTransListInfoMerchantNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merchantNameText, transListInfoGetMerchantName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cashbackAmountText, transListInfoGetCashbackAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.upTeamText, upTeamTextJavaLangStringUpTeamTransListInfoDirectTeamName);
            this.upTeamText.setVisibility(upTeamTextAndroidViewViewGONEAndroidViewViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createTimeText, transListInfoGetCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transAmountText, transAmountTextJavaLangStringActiveFormatTransListInfoTransAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feePeriodText, stringFeePeriodTextGetCycleDayTransListInfoOrderTypeTransListInfoCycleDay);
        }
    }
    // Methods
    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is still set and has not yet been consumed by
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2. Since this layout has no listeners, that bit only
                // forces the value pass, just as 0x1 does.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the generated variable id 5 and returns false for any other id. A non-null
        // value of the wrong type throws a ClassCastException at the cast.
        if (5 == variableId) {
            setTransListInfo((com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the record (null is allowed), sets bit 0x1, notifies observers with id 5, then
     * schedules executeBindings. The row is refilled only when that pass runs.
     */
    public void setTransListInfo(@Nullable com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo TransListInfo) {
        this.mTransListInfo = TransListInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    private ItemBackbenefitInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes all eleven slots to the parent constructor in its parameter order, including the
        // image from slot 10 and the root layout from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the layout tags on the nine text views and the root layout (the image is left
        // out), then tags the root and calls invalidateAll so the first pass fills every view.
        this.terminalSnText.setTag(null);
        this.channelNoText.setTag(null);
        this.userNoText.setTag(null);
        this.merchantNameText.setTag(null);
        this.cashbackAmountText.setTag(null);
        this.upTeamText.setTag(null);
        this.createTimeText.setTag(null);
        this.transAmountText.setTag(null);
        this.feePeriodText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
