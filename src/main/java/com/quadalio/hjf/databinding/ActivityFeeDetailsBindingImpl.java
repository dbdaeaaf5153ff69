/*
 * Binds a MerchantFeeBean to seven TextViews that show card rates and fees. Each text is built by
 * joining string resources with values read from the bean. Construction maps 21 view slots, passes
 * them to the base class and calls invalidateAll so the first pass runs. setMerchantFeeBean, also
 * reached through setVariable with id 11, stores the bean, sets dirty bit 0x1 and requests a
 * rebind. executeBindings snapshots and clears the bits, reads seven getters, formats the texts
 * and sets them. The two bits in mDirtyFlags link the setter to executeBindings and are changed
 * under the object's lock.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.code.haijiefu.R;

public class ActivityFeeDetailsBindingImpl extends ActivityFeeDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8 to 20 hold views with ids but no expression. With slot 0 as the root and slots 1
        // to 7 also used by the super call, the array needs the 21 entries given to mapBindings.
        sViewsWithIds.put(R.id.top_view, 8);
        sViewsWithIds.put(R.id.tv_t_card, 9);
        sViewsWithIds.put(R.id.tv_t_union, 10);
        sViewsWithIds.put(R.id.tv_t_code, 11);
        sViewsWithIds.put(R.id.view, 12);
        sViewsWithIds.put(R.id.tv_t_title, 13);
        sViewsWithIds.put(R.id.textView7, 14);
        sViewsWithIds.put(R.id.textView8, 15);
        sViewsWithIds.put(R.id.textView10, 16);
        sViewsWithIds.put(R.id.view2, 17);
        sViewsWithIds.put(R.id.textView11, 18);
        sViewsWithIds.put(R.id.textView12, 19);
        sViewsWithIds.put(R.id.textView13, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * mapBindings fills the 21-slot array from the root's view tree before the private constructor
     * casts the entries.
     */
    public ActivityFeeDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the base class parameter order. Slot 20 must be a LinearLayout and slots 12
     * and 17 plain Views, otherwise construction fails with ClassCastException.
     */
    private ActivityFeeDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (com.quadalio.hjf.ui.view.TopView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[17]
            );
        // The seven views cleared here are exactly the ones executeBindings writes text into.
        this.tvCardTransFee.setTag(null);
        this.tvCreditRate.setTag(null);
        this.tvFirstDebitFreeRate.setTag(null);
        this.tvFirstCreditFreeRate.setTag(null);
        this.tvSecondDebitFreeRate.setTag(null);
        this.tvSecondCreditFreeRate.setTag(null);
        this.tvSettleFee.setTag(null);
        // The root is held only here. It is not passed to the base class with the other views.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x2, which passes the 0x3 mask in executeBindings. All seven texts are
     * therefore rebuilt even when no bean has been set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while either bit is set; it becomes false once executeBindings has taken the flags.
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
     * Id 11 is the only variable this layout knows. Other ids return false without touching state.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setMerchantFeeBean((com.quadalio.hjf.common.bean.MerchantFeeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The bean is stored before bit 0x1 is set under the lock, so the rebind requested afterwards
     * reads this bean. The notification uses the same id 11 that setVariable checks.
     */
    @Override
    public void setMerchantFeeBean(@Nullable com.quadalio.hjf.common.bean.MerchantFeeBean MerchantFeeBean) {
        this.merchantFeeBean = MerchantFeeBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // binding variable id of merchantFeeBean
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * No observed fields exist, so nothing besides the setter or invalidateAll schedules work.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock lets a concurrent setter mark the binding
        // dirty again for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quadalio.hjf.common.bean.MerchantFeeBean merchantFeeBean = this.merchantFeeBean;
        java.lang.String merchantFeeBeanCFeeRate = null;
        java.lang.String merchantFeeBeanYdFreeFeeRate = null;
        java.lang.String merchantFeeBeanDFeeRate = null;
        java.lang.String merchantFeeBeanD0SingleCashDrawal = null;
        java.lang.String merchantFeeBeanD0FeeRate = null;
        java.lang.String merchantFeeBeanYcFreeFeeRate = null;
        // DFeeMax is the only Integer here. It is used as a format argument, not joined into a
        // string.
        java.lang.Integer merchantFeeBeanDFeeMax = null;
        java.lang.String cardTransFeeText = null;
        java.lang.String creditRateText = null;
        java.lang.String firstDebitFreeRateText = null;
        java.lang.String firstCreditFreeRateText = null;
        java.lang.String secondDebitFreeRateText = null;
        java.lang.String secondCreditFreeRateText = null;
        java.lang.String settleFeeText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // The seven getters are read only for a non-null bean. Otherwise every local stays
                // null while the texts are still built below.
                if (merchantFeeBean != null) {
                    // read merchantFeeBean.CFeeRate
                    merchantFeeBeanCFeeRate = merchantFeeBean.getCFeeRate();
                    // read merchantFeeBean.YdFreeFeeRate
                    merchantFeeBeanYdFreeFeeRate = merchantFeeBean.getYdFreeFeeRate();
                    // read merchantFeeBean.DFeeRate
                    merchantFeeBeanDFeeRate = merchantFeeBean.getDFeeRate();
                    // read merchantFeeBean.YcFreeFeeRate
                    merchantFeeBeanYcFreeFeeRate = merchantFeeBean.getYcFreeFeeRate();
                    // read merchantFeeBean.DFeeMax
                    merchantFeeBeanDFeeMax = merchantFeeBean.getDFeeMax();
                    // read merchantFeeBean.D0SingleCashDrawal
                    merchantFeeBeanD0SingleCashDrawal = merchantFeeBean.getD0SingleCashDrawal();
                    // read merchantFeeBean.D0FeeRate
                    merchantFeeBeanD0FeeRate = merchantFeeBean.getD0FeeRate();
                }

                // card label, rate and percent sign
                creditRateText = (tvCreditRate.getResources().getString(R.string.credircard)) + (merchantFeeBeanCFeeRate) + (tvCreditRate.getResources().getString(R.string.per_cent));
                // Both debit rows use YdFreeFeeRate and both credit rows use YcFreeFeeRate, so the
                // first and second rows show the same rate. creditRateText above uses CFeeRate
                // instead. For YdFreeFeeRate "0.38", each debit row is the debitcard string, then
                // 0.38, then the per_cent string. With no bean, Java concatenation writes the null
                // rate as the text "null".
                firstDebitFreeRateText = (tvFirstDebitFreeRate.getResources().getString(R.string.debitcard)) + (merchantFeeBeanYdFreeFeeRate) + (tvFirstDebitFreeRate.getResources().getString(R.string.per_cent));
                secondDebitFreeRateText = (tvSecondDebitFreeRate.getResources().getString(R.string.debitcard)) + (merchantFeeBeanYdFreeFeeRate) + (tvSecondDebitFreeRate.getResources().getString(R.string.per_cent));
                firstCreditFreeRateText = (tvFirstCreditFreeRate.getResources().getString(R.string.credircard)) + (merchantFeeBeanYcFreeFeeRate) + (tvFirstCreditFreeRate.getResources().getString(R.string.per_cent));
                secondCreditFreeRateText = (tvSecondCreditFreeRate.getResources().getString(R.string.credircard)) + (merchantFeeBeanYcFreeFeeRate) + (tvSecondCreditFreeRate.getResources().getString(R.string.per_cent));

                // fee rate with percent sign, followed by the second fee part
                cardTransFeeText = (tvCardTransFee.getResources().getString(R.string.cardtrans_fee, merchantFeeBeanDFeeRate)) + (tvCardTransFee.getResources().getString(R.string.per_cent)) + (tvCardTransFee.getResources().getString(R.string.cardtrans_fee2, merchantFeeBeanDFeeMax));
                // Each fee text has three parts: a formatted resource with the rate, the per_cent
                // string, and a second formatted resource. The card fee's second part takes
                // DFeeMax, and the settle fee's takes D0SingleCashDrawal. Where each value lands
                // depends on the format patterns in the string resources.
                settleFeeText = (tvSettleFee.getResources().getString(R.string.settlefee, merchantFeeBeanD0FeeRate)) + (tvSettleFee.getResources().getString(R.string.per_cent)) + (tvSettleFee.getResources().getString(R.string.settlefee2, merchantFeeBeanD0SingleCashDrawal));
            }
        // The mask is the same as above, so all seven views are rewritten together. There is no
        // separate bit for each bean property.
        if ((dirtyFlags & 0x3L) != 0) {

                // Each view gets the text built above from the same getString calls on that view's
                // resources.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCardTransFee, cardTransFeeText);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreditRate, creditRateText);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirstDebitFreeRate, firstDebitFreeRateText);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirstCreditFreeRate, firstCreditFreeRateText);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondDebitFreeRate, secondDebitFreeRateText);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondCreditFreeRate, secondCreditFreeRateText);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSettleFee, settleFeeText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): merchantFeeBean
        flag 1 (0x2L): null
    flag mapping end*/
}
