/*
 * Binds one transaction record (TransListInfo) onto a list row: terminal, merchant, time, amount,
 * fee, card type, transaction code, team name, status text and colour, and an icon.
 * setTransListInfo stores the record, sets bit 0x1 in mDirtyFlags and asks the framework to
 * rebind. invalidateAll sets bit 0x2. executeBindings later copies and clears the flags under a
 * lock, reads every field of the record, maps codes through StatusTexts and pushes the results to
 * the views. Bit 0x2 also refreshes the transaction-code visibility, which depends on the client
 * user type from AppConfig rather than on the record.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadalio.hjf.util.ImageViewBindings;
import com.quadalio.hjf.util.StatusTexts;
import com.quadalio.hjf.common.base.AppConfig;
import com.code.haijiefu.R;

public class ItemTransTotalDaysBindingImpl extends ItemTransTotalDaysBinding  {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids of views that have no binding expression to slots 12 to 15 of the
        // bindings array; slots 0 to 11 are filled from the views that carry binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_top, 12);
        sViewsWithIds.put(R.id.ivCopy1, 13);
        sViewsWithIds.put(R.id.ivCopy2, 14);
        sViewsWithIds.put(R.id.ivright, 15);
    }

    /**
     * mapBindings walks the root view tree once and returns a 16-slot array, which the private
     * constructor casts slot by slot.
     */
    public ItemTransTotalDaysBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemTransTotalDaysBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed. The casts must follow the superclass constructor's
        // parameter order; swapping two slots would put a view into the wrong field or throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tags that mapBindings used to find these views; the root instead gets this
        // binding attached through setRootTag.
        this.terminalSnView.setTag(null);
        this.merchantNameView.setTag(null);
        this.createTimeView.setTag(null);
        this.transAmountView.setTag(null);
        this.feeTypeView.setTag(null);
        this.cardTypeView.setTag(null);
        this.transCodeView.setTag(null);
        this.directTeamNameView.setTag(null);
        this.copyIconOneView.setTag(null);
        this.copyIconTwoView.setTag(null);
        this.chlMerchantNoView.setTag(null);
        this.transStatusView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x2, so the first
        // executeBindings runs both the record branch (mask 0x3) and the user-type branch (mask
        // 0x2).
        invalidateAll();
    }

    /**
     * Bit 0x2 on its own passes both the 0x3 and the 0x2 tests in executeBindings, so every view
     * is refreshed even when no record has been set. Overwriting a pending 0x1 bit loses nothing,
     * because 0x2 covers the same work.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any nonzero bit means a rebind is still outstanding; the lock matches the one used by every
     * writer of mDirtyFlags.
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
     * Variable id 24 is the only id accepted; any other id returns false and changes nothing. A
     * non-TransListInfo object passed for id 24 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (24 == variableId) {
            setTransListInfo((com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null. The bit is set under the lock before observers of property 24 are notified and
     * a rebind is requested. It stays set until executeBindings clears it, so several calls before
     * the rebind still end in a pass that reads the latest record.
     */
    public void setTransListInfo(@Nullable com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo TransListInfo) {
        this.mTransListInfo = TransListInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked, so only the setter and invalidateAll can cause a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags in one locked step means a setter that runs during
        // binding sets a fresh bit for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String transListInfoTransCodeName = null;
        java.lang.String transListInfoFeeTypeDesc = null;
        java.lang.String transListInfoTransCode = null;
        java.lang.String transListInfoMerchantName = null;
        java.lang.String transListInfoDirectTeamName = null;
        java.lang.String StatusTextsGetTransactionStatusTransListInfoTransStatus = null;
        int StatusTextsGetTransactionStatusColorTransListInfoTransStatus = 0;
        java.lang.String transListInfoChlMerchantNo = null;
        java.lang.String transListInfoTransAmount = null;
        int directTeamNameViewVisibilityTransListInfoTeamFlag = 0;
        java.lang.String StatusTextsGetCardTypeNameTransListInfoPayCardType = null;
        int transListInfoTeamFlag = 0;
        boolean transListInfoTeamFlagIntZero = false;
        java.lang.String transListInfoTransStatus = null;
        java.lang.String transListInfoPayCardType = null;
        java.lang.String transListInfoTerminalSn = null;
        int StatusTextsGetTransIconTransListInfoTransCode = 0;
        com.quadalio.hjf.common.bean.TransTotalPage.TransListInfo transListInfo = mTransListInfo;
        java.lang.String transListInfoCreateTime = null;

        // Runs for a new record (0x1) or a full invalidate (0x2). With a null record every local
        // keeps its default: strings stay null and teamFlag stays 0, and the StatusTexts calls
        // below receive null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (transListInfo != null) {
                    // read transListInfo.transCodeName
                    transListInfoTransCodeName = transListInfo.getTransCodeName();
                    // read transListInfo.feeTypeDesc
                    transListInfoFeeTypeDesc = transListInfo.getFeeTypeDesc();
                    // read transListInfo.transCode
                    transListInfoTransCode = transListInfo.getTransCode();
                    // read transListInfo.merchantName
                    transListInfoMerchantName = transListInfo.getMerchantName();
                    // read transListInfo.directTeamName
                    transListInfoDirectTeamName = transListInfo.getDirectTeamName();
                    // read transListInfo.transStatus
                    transListInfoTransStatus = transListInfo.getTransStatus();
                    // read transListInfo.terminalSn
                    transListInfoTerminalSn = transListInfo.getTerminalSn();
                    // read transListInfo.chlMerchantNo
                    transListInfoChlMerchantNo = transListInfo.getChlMerchantNo();
                    // read transListInfo.transAmount
                    transListInfoTransAmount = transListInfo.getTransAmount();
                    // read transListInfo.payCardType
                    transListInfoPayCardType = transListInfo.getPayCardType();
                    // read transListInfo.createTime
                    transListInfoCreateTime = transListInfo.getCreateTime();
                    // read transListInfo.teamFlag
                    transListInfoTeamFlag = transListInfo.getTeamFlag();
                }
                // read StatusTexts.getTransIcon(transListInfo.transCode)
                StatusTextsGetTransIconTransListInfoTransCode = StatusTexts.getTransIcon(transListInfoTransCode);
                // read StatusTexts.getTransactionStatus(transListInfo.transStatus)
                StatusTextsGetTransactionStatusTransListInfoTransStatus = StatusTexts.getTransactionStatus(transListInfoTransStatus);
                // read StatusTexts.getTransactionStatusColor(transListInfo.transStatus)
                StatusTextsGetTransactionStatusColorTransListInfoTransStatus = StatusTexts.getTransactionStatusColor(transListInfoTransStatus);
                // read StatusTexts.getCardTypeName(transListInfo.payCardType)
                StatusTextsGetCardTypeNameTransListInfoPayCardType = StatusTexts.getCardTypeName(transListInfoPayCardType);
                // read transListInfo.teamFlag == 0
                transListInfoTeamFlagIntZero = (transListInfoTeamFlag == 0);

                if((dirtyFlags & 0x3L) != 0) {
                    if(transListInfoTeamFlagIntZero) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read transListInfo.teamFlag == 0 ? View.GONE : View.VISIBLE
                    directTeamNameViewVisibilityTransListInfoTeamFlag = ((transListInfoTeamFlagIntZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs only when 0x2 is set, that is after invalidateAll; setTransListInfo alone never
        // reads AppConfig again.
        if ((dirtyFlags & 0x2L) != 0) {

                if((dirtyFlags & 0x2L) != 0) {
                    if(AppConfig.getClientUserType().equals("1")) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x2L) != 0) {
                    if(AppConfig.getClientUserType().equals("1") || AppConfig.getClientUserType().equals("2")) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
        }
        // Example: teamFlag 0, including the null-record case, sets directTeamNameView to GONE;
        // teamFlag 3 sets it to VISIBLE. The team name text is written in both cases.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.terminalSnView, transListInfoTerminalSn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merchantNameView, transListInfoMerchantName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createTimeView, transListInfoCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transAmountView, transListInfoTransAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feeTypeView, transListInfoFeeTypeDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardTypeView, StatusTextsGetCardTypeNameTransListInfoPayCardType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transCodeView, transListInfoTransCodeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.directTeamNameView, transListInfoDirectTeamName);
            this.directTeamNameView.setVisibility(directTeamNameViewVisibilityTransListInfoTeamFlag);
            // The int from StatusTexts.getTransIcon goes through ImageViewBindings.setImageSrc to
            // copyIconTwoView; copyIconOneView gets no value here beyond having its tag cleared.
            ImageViewBindings.setImageSrc(this.copyIconTwoView, StatusTextsGetTransIconTransListInfoTransCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chlMerchantNoView, transListInfoChlMerchantNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transStatusView, StatusTextsGetTransactionStatusTransListInfoTransStatus);
            // The status colour is passed straight to setTextColor, which takes a colour value, so
            // getTransactionStatusColor has to return a colour int rather than a resource id.
            this.transStatusView.setTextColor(StatusTextsGetTransactionStatusColorTransListInfoTransStatus);
        }
        if ((dirtyFlags & 0x2L) != 0) {

                // Example: user type "1" or "2" shows transCodeView and any other value, such as
                // "3", hides it. getClientUserType must not return null, or equals throws
                // NullPointerException.
                this.transCodeView.setVisibility((AppConfig.getClientUserType().equals("1") || AppConfig.getClientUserType().equals("2")) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): transListInfo
        flag 1 (0x2L): null
        flag 2 (0x4L): AppConfig.getClientUserType().equals("1") false
        flag 3 (0x8L): AppConfig.getClientUserType().equals("1") true
        flag 4 (0x10L): AppConfig.getClientUserType().equals("1") || AppConfig.getClientUserType().equals("2") false
        flag 5 (0x20L): AppConfig.getClientUserType().equals("1") || AppConfig.getClientUserType().equals("2") true
        flag 6 (0x40L): transListInfo.teamFlag == 0 false
        flag 7 (0x80L): transListInfo.teamFlag == 0 true
    flag mapping end*/
}
