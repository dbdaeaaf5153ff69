/*
 * Fills a withdrawal detail screen from a WithdrawFlow bean. Nine bean values are copied straight
 * into TextViews. The constructor maps 15 view slots, passes them to the base class and calls
 * invalidateAll for the first pass. setWithdrawFlow, also reached through setVariable with id 25,
 * stores the bean, sets dirty bit 0x1 and requests a rebind. executeBindings takes and clears the
 * bits under the lock and rewrites every view when either bit was set.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.code.haijiefu.R;

/**
 * Shows one WithdrawFlow in ten TextViews. The channel code is replaced by the name DisplayHelper
 * returns for it.
 */
public class ActivityWithdrawdetailsBindingImpl extends ActivityWithdrawdetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 11 to 14 hold views with ids only. Slot 0 is the root and slots 1 to 10 also feed
        // the base class, giving the 15 slots passed to mapBindings.
        sViewsWithIds.put(R.id.top_view, 11);
        sViewsWithIds.put(R.id.tv_accountType, 12);
        sViewsWithIds.put(R.id.jiesuan_type, 13);
        sViewsWithIds.put(R.id.jiaoyi_statu, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * mapBindings fills the 15-slot array from the root's view tree before the private constructor
     * casts the entries.
     */
    public ActivityWithdrawdetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the base class parameter order. Slot 11 must be a TopView and the other
     * slots TextViews, or construction throws ClassCastException.
     */
    private ActivityWithdrawdetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (com.quadalio.hjf.ui.view.TopView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tag on each text-receiving view drops the marker that let mapBindings find
        // it. The id-only views keep their tags.
        this.tvReceivedAmount.setTag(null);
        this.tvResDesc.setTag(null);
        this.tvCreateTime.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvWithdrawAmount.setTag(null);
        this.tvFeeAmount.setTag(null);
        this.tvBankAccountName.setTag(null);
        this.tvChannelName.setTag(null);
        this.tvBankName.setTag(null);
        this.tvBankAccountNo.setTag(null);
        this.tvChnMerchNo.setTag(null);
        // setRootTag ties this binding to the root. invalidateAll schedules the first pass so the
        // views are filled even without a bean.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2, which passes the 0x3 mask and makes the next pass rewrite every
     * view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while either bit is set, and false once executeBindings has taken the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 25 is accepted; any other id returns false and leaves state unchanged. A value of
     * the wrong type makes the cast throw.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setWithdrawFlow((com.quadalio.hjf.common.bean.WithdrawFlow) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before bit 0x1 is set under the lock, so the requested rebind sees this
     * bean. Id 25 matches the one setVariable checks.
     */
    @Override
    public void setWithdrawFlow(@Nullable com.quadalio.hjf.common.bean.WithdrawFlow WithdrawFlow) {
        this.withdrawFlow = WithdrawFlow;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // binding variable id of withdrawFlow
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * No observed fields exist, so a field change never triggers a pass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under one lock means a setter that runs during this pass
        // marks the binding dirty again instead of being missed.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quadalio.hjf.common.bean.WithdrawFlow withdrawFlow = this.withdrawFlow;
        java.lang.String withdrawFlowReceivedAmount = null;
        java.lang.String withdrawFlowBankAccountName = null;
        java.lang.String withdrawFlowChnMerchNo = null;
        java.lang.String withdrawFlowWithdrawAmount = null;
        java.lang.String withdrawFlowChannelCode = null;
        java.lang.String withdrawFlowChannelName = null;
        java.lang.String withdrawFlowResDesc = null;
        java.lang.String withdrawFlowFeeAmount = null;
        java.lang.String withdrawFlowCreateTime = null;
        // Only the masked account number getter is read, and tvBankAccountNo receives that value.
        java.lang.String withdrawFlowBankAccountNoMask = null;
        java.lang.String withdrawFlowBankName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean every value stays null. The DisplayHelper call sits outside
                // this check, so getChannelName still runs and receives a null code.
                if (withdrawFlow != null) {
                    // read withdrawFlow.ReceivedAmount
                    withdrawFlowReceivedAmount = withdrawFlow.getReceivedAmount();
                    // read withdrawFlow.BankAccountName
                    withdrawFlowBankAccountName = withdrawFlow.getBankAccountName();
                    // read withdrawFlow.ChnMerchNo
                    withdrawFlowChnMerchNo = withdrawFlow.getChnMerchNo();
                    // read withdrawFlow.WithdrawAmount
                    withdrawFlowWithdrawAmount = withdrawFlow.getWithdrawAmount();
                    // read withdrawFlow.ChannelCode
                    withdrawFlowChannelCode = withdrawFlow.getChannelCode();
                    // read withdrawFlow.FeeAmount
                    withdrawFlowFeeAmount = withdrawFlow.getFeeAmount();
                    // read withdrawFlow.CreateTime
                    withdrawFlowCreateTime = withdrawFlow.getCreateTime();
                    // read withdrawFlow.BankAccountNoMask
                    withdrawFlowBankAccountNoMask = withdrawFlow.getBankAccountNoMask();
                    // read withdrawFlow.BankName
                    withdrawFlowBankName = withdrawFlow.getBankName();
                    // read withdrawFlow.resDesc
                    withdrawFlowResDesc = withdrawFlow.getResDesc();
                }
                // display name for the channel code
                withdrawFlowChannelName = com.quadalio.hjf.util.DisplayHelper.getChannelName(withdrawFlowChannelCode);
        }
        // Either bit refreshes all ten views. For example, after setWithdrawFlow the flags are
        // 0x1, and 0x1 & 0x3 = 0x1, which is not zero.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReceivedAmount, withdrawFlowReceivedAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvResDesc, withdrawFlowResDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreateTime, withdrawFlowCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWithdrawAmount, withdrawFlowWithdrawAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFeeAmount, withdrawFlowFeeAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBankAccountName, withdrawFlowBankAccountName);
            // tvChannelName shows the helper's result, not the raw channel code read from the
            // bean.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChannelName, withdrawFlowChannelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBankName, withdrawFlowBankName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBankAccountNo, withdrawFlowBankAccountNoMask);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChnMerchNo, withdrawFlowChnMerchNo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): withdrawFlow
        flag 1 (0x2L): null
    flag mapping end*/
}
