/*
 * Fills a record row from one EquityInfo. The row shows the original pay amount, pay time and
 * create time, plus texts from StatusTexts for payment result, fee type, cashback status and
 * settle time, and a cycle-day string formatted from a string resource. Three containers are shown
 * or hidden from status codes: mboundView7 appears only when pay status is 2, mboundView10 hides
 * when settle status is 1, and layoutCycleDay hides when order type is 1. setEquityInfo sets bit
 * 0x1, invalidateAll sets 0x2, and executeBindings clears both under the binding's monitor and
 * reapplies every text and visibility when either was set.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadalio.hjf.util.StatusTexts;
import com.code.haijiefu.R;

public class ItemAgencyEquityRecordBindingImpl extends ItemAgencyEquityRecordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id map is given, so mapBindings fills all 12 slots only from views carrying binding
        // tags in the layout.
        sViewsWithIds = null;
    }
    /**
     * The root LinearLayout and the two FrameLayouts are not exposed as public fields of the
     * superclass, so they are held here; the two FrameLayouts receive bound visibility.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView10;
    @NonNull
    private final android.widget.FrameLayout mboundView7;

    public ItemAgencyEquityRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 12 slots, from the root at 0 up to the last bound TextView at 11. Each
        // cast below and in the private constructor depends on that slot order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemAgencyEquityRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            );
        // Clearing the binding tags frees each view's tag once mapBindings no longer needs it.
        this.tvPayAmount.setTag(null);
        this.tvSettleStatus.setTag(null);
        this.tvSettleTime.setTag(null);
        this.tvCycleDay.setTag(null);
        this.tvPayTime.setTag(null);
        this.tvCreateTime.setTag(null);
        this.tvPayStatus.setTag(null);
        this.tvOrderType.setTag(null);
        // The private views are taken from the same array after super returns, so they are
        // available to executeBindings.
        mboundView0 = (android.widget.LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView10 = (android.widget.FrameLayout) bindings[10];
        mboundView10.setTag(null);
        mboundView7 = (android.widget.FrameLayout) bindings[7];
        mboundView7.setTag(null);
        this.layoutCycleDay.setTag(null);
        setRootTag(root);
        // The all-ones initializer of mDirtyFlags has already run, and this call leaves only 0x2,
        // which forces a full first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 discards a pending 0x1. That is harmless because any bit in 0x3
                // triggers the same full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while either dirty bit remains.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 10 maps to setEquityInfo. Any other id returns false, and a value of the wrong type
        // throws ClassCastException at the cast.
        if (10 == variableId) {
            setEquityInfo((com.quadalio.hjf.common.bean.EquityInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEquityInfo(@Nullable com.quadalio.hjf.common.bean.EquityInfo EquityInfo) {
        this.mEquityInfo = EquityInfo;
        synchronized(this) {
            // The OR keeps a pending 0x2, and the new item is already stored when the bit becomes
            // visible.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 10 are notified before the rebind is scheduled.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field exists and this never requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setEquityInfo call made during this
        // pass sets 0x1 again and is handled next time.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is copied to a local once, so every read in this pass uses the same object even
        // if the field changes meanwhile.
        com.quadalio.hjf.common.bean.EquityInfo EquityInfo = mEquityInfo;
        // localize variables for thread safety
        // EquityInfo.getCycleDay()
        java.lang.String EquityInfoGetCycleDay = null;
        // tvCycleDay.getResources().getString(R.string.qi, EquityInfo.getCycleDay())
        java.lang.String cycleDayText = null;
        // StatusTexts.getPaymentResult(EquityInfo.getPayStatus())
        java.lang.String comAggregateHjfUtilStatusTextsGetPaymentResultEquityInfoGetPayStatus = null;
        // EquityInfo.getOrderType()
        int EquityInfoGetOrderType = 0;
        // EquityInfo.getCreateTime()
        java.lang.String EquityInfoGetCreateTime = null;
        // EquityInfo.getSettleStatus() == 1
        boolean EquityInfoGetSettleStatus1 = false;
        // StatusTexts.getFeeTypeName(EquityInfo.getOrderType())
        java.lang.String comAggregateHjfUtilStatusTextsGetFeeTypeNameEquityInfoGetOrderType = null;
        // StatusTexts.getSwitchStatus(EquityInfo.getSettle_time())
        java.lang.String comAggregateHjfUtilStatusTextsGetSwitchStatusEquityInfoGetSettle_time = null;
        // EquityInfo.getOriginPayAmt()
        java.lang.String EquityInfoGetOriginPayAmt = null;
        // EquityInfo.getOrderType() == 1 ? android.view.View.GONE : android.view.View.VISIBLE
        int androidViewViewGONE = 0;
        // EquityInfo.getSettle_time()
        java.lang.String EquityInfoGetSettle_time = null;
        // EquityInfo.getPayStatus() == 2
        boolean EquityInfoGetPayStatus2 = false;
        // StatusTexts.getCashbackStatus(EquityInfo.getSettleStatus())
        java.lang.String comAggregateHjfUtilStatusTextsGetCashbackStatusEquityInfoGetSettleStatus = null;
        // EquityInfo.getOrderType() == 1
        boolean EquityInfoGetOrderType1 = false;
        // EquityInfo.getPayStatus() == 2 ? android.view.View.VISIBLE : android.view.View.GONE
        int androidViewViewVISIBLE = 0;
        // EquityInfo.getSettleStatus()
        int EquityInfoGetSettleStatus = 0;
        // EquityInfo.getPayTime()
        java.lang.String EquityInfoGetPayTime = null;
        // EquityInfo.getPayStatus()
        int EquityInfoGetPayStatus = 0;
        // EquityInfo.getSettleStatus() == 1 ? android.view.View.GONE : android.view.View.VISIBLE
        int androidViewViewGONE1 = 0;

        // Every derived text and visibility is computed inside this single check, so a pass with
        // neither bit set changes nothing.
        if ((dirtyFlags & 0x3L) != 0) {

                // Only the getters are guarded. With a null item the ints stay 0 and the strings
                // stay null, and the lines after still run on those defaults, so the StatusTexts
                // helpers get 0 or null and the cycle-day format gets a null argument.
                if (EquityInfo != null) {
                    // read EquityInfo.getCycleDay()
                    EquityInfoGetCycleDay = EquityInfo.getCycleDay();
                    // read EquityInfo.getPayStatus()
                    EquityInfoGetPayStatus = EquityInfo.getPayStatus();
                    // read EquityInfo.getCreateTime()
                    EquityInfoGetCreateTime = EquityInfo.getCreateTime();
                    // read EquityInfo.getOrderType()
                    EquityInfoGetOrderType = EquityInfo.getOrderType();
                    // read EquityInfo.getSettleStatus()
                    EquityInfoGetSettleStatus = EquityInfo.getSettleStatus();
                    // read EquityInfo.getSettle_time()
                    EquityInfoGetSettle_time = EquityInfo.getSettle_time();
                    // read EquityInfo.getOriginPayAmt()
                    EquityInfoGetOriginPayAmt = EquityInfo.getOriginPayAmt();
                    // read EquityInfo.getPayTime()
                    EquityInfoGetPayTime = EquityInfo.getPayTime();
                }


                // read tvCycleDay.getResources().getString(R.string.qi, EquityInfo.getCycleDay())
                cycleDayText = this.tvCycleDay.getResources().getString(R.string.qi, EquityInfoGetCycleDay);
                // read StatusTexts.getPaymentResult(EquityInfo.getPayStatus())
                comAggregateHjfUtilStatusTextsGetPaymentResultEquityInfoGetPayStatus = StatusTexts.getPaymentResult(EquityInfoGetPayStatus);
                // read EquityInfo.getPayStatus() == 2
                EquityInfoGetPayStatus2 = (EquityInfoGetPayStatus) == (2);
                // read EquityInfo.getOrderType() == 1
                EquityInfoGetOrderType1 = (EquityInfoGetOrderType) == (1);
                // read StatusTexts.getFeeTypeName(EquityInfo.getOrderType())
                comAggregateHjfUtilStatusTextsGetFeeTypeNameEquityInfoGetOrderType = StatusTexts.getFeeTypeName(EquityInfoGetOrderType);
                // read StatusTexts.getCashbackStatus(EquityInfo.getSettleStatus())
                comAggregateHjfUtilStatusTextsGetCashbackStatusEquityInfoGetSettleStatus = StatusTexts.getCashbackStatus(EquityInfoGetSettleStatus);
                // read EquityInfo.getSettleStatus() == 1
                EquityInfoGetSettleStatus1 = (EquityInfoGetSettleStatus) == (1);
                // read StatusTexts.getSwitchStatus(EquityInfo.getSettle_time())
                comAggregateHjfUtilStatusTextsGetSwitchStatusEquityInfoGetSettle_time = StatusTexts.getSwitchStatus(EquityInfoGetSettle_time);
            // Each of these choices also sets one of bits 0x4 to 0x80 in the local copy, naming
            // the branch taken as the flag mapping lists. These bits are not written back to
            // mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                // Pay status 2 sets 0x80 and, further down, makes mboundView7 VISIBLE. Any other
                // value sets 0x40 and makes it GONE.
                if(EquityInfoGetPayStatus2) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // Order type 1 sets 0x20 and hides layoutCycleDay. Other values set 0x10 and show
                // it.
                if(EquityInfoGetOrderType1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // Settle status 1 sets 0x8 and hides mboundView10. Other values set 0x4 and show
                // it.
                if(EquityInfoGetSettleStatus1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read EquityInfo.getPayStatus() == 2 ? android.view.View.VISIBLE : android.view.View.GONE
                androidViewViewVISIBLE = ((EquityInfoGetPayStatus2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read EquityInfo.getOrderType() == 1 ? android.view.View.GONE : android.view.View.VISIBLE
                androidViewViewGONE = ((EquityInfoGetOrderType1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read EquityInfo.getSettleStatus() == 1 ? android.view.View.GONE : android.view.View.VISIBLE
                androidViewViewGONE1 = ((EquityInfoGetSettleStatus1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: payStatus 2, orderType 1, settleStatus 0 give mboundView7 VISIBLE,
        // layoutCycleDay GONE and mboundView10 VISIBLE. A null item (all ints 0) gives mboundView7
        // GONE, layoutCycleDay VISIBLE and mboundView10 VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            // The pay amount is shown as the raw string from getOriginPayAmt, with no formatting
            // applied.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayAmount, EquityInfoGetOriginPayAmt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSettleStatus, comAggregateHjfUtilStatusTextsGetCashbackStatusEquityInfoGetSettleStatus);
            // The settle-time field shows the helper's text for the settle time, not the raw
            // value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSettleTime, comAggregateHjfUtilStatusTextsGetSwitchStatusEquityInfoGetSettle_time);
            // The cycle-day text is built with tvCycleDay's own resources from R.string.qi and the
            // cycle-day string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCycleDay, cycleDayText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayTime, EquityInfoGetPayTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreateTime, EquityInfoGetCreateTime);
            // The pay-status and order-type fields show helper texts derived from the integer
            // codes. The same codes also drive the visibility decisions above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayStatus, comAggregateHjfUtilStatusTextsGetPaymentResultEquityInfoGetPayStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderType, comAggregateHjfUtilStatusTextsGetFeeTypeNameEquityInfoGetOrderType);
            // GONE removes a container from layout entirely, so the rows below it move up and no
            // gap is left.
            this.mboundView10.setVisibility(androidViewViewGONE1);
            this.mboundView7.setVisibility(androidViewViewVISIBLE);
            this.layoutCycleDay.setVisibility(androidViewViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): EquityInfo
        flag 1 (0x2L): null
        flag 2 (0x4L): EquityInfo.getSettleStatus() == 1 ? android.view.View.GONE : android.view.View.VISIBLE
        flag 3 (0x8L): EquityInfo.getSettleStatus() == 1 ? android.view.View.GONE : android.view.View.VISIBLE
        flag 4 (0x10L): EquityInfo.getOrderType() == 1 ? android.view.View.GONE : android.view.View.VISIBLE
        flag 5 (0x20L): EquityInfo.getOrderType() == 1 ? android.view.View.GONE : android.view.View.VISIBLE
        flag 6 (0x40L): EquityInfo.getPayStatus() == 2 ? android.view.View.VISIBLE : android.view.View.GONE
        flag 7 (0x80L): EquityInfo.getPayStatus() == 2 ? android.view.View.VISIBLE : android.view.View.GONE
    flag mapping end*/
}
