/*
 * Shows a MerchantTerminalInfo on a detail screen. Plain strings go straight to TextViews, status
 * codes become text through StatusTexts, and fees and day counts are formatted through string
 * resources. Five SIM rows are shown or hidden as a group. The constructor fills a 23-slot view
 * array, keeps ten frames and text views of its own besides the base class views, and calls
 * invalidateAll to schedule the first pass. setMerchantTerminalInfo, also reached through
 * setVariable with id 21, stores the bean and sets dirty bit 0x1. executeBindings then snapshots
 * the bits under the lock, derives every text and one visibility value, and applies them together.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.code.haijiefu.R;

public class ActivityMerchantdTerminalDetailsBindingImpl extends ActivityMerchantdTerminalDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 21 and 22 hold views with ids only. Slot 0 is the root, slots 1 to 10 feed the
        // base class, and slots 11 to 20 are the private frames and text views assigned in the
        // constructor, giving 23 slots in all.
        sViewsWithIds.put(R.id.top_view, 21);
        sViewsWithIds.put(R.id.next_step, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * The frames and text views in slots 11 to 20 are held only in this class, not in the base
     * class. Every frame gets the same SIM visibility in executeBindings, and every text view gets
     * a formatted text.
     */
    @NonNull
    private final android.widget.FrameLayout freeDayFrame;
    /**
     * Receives the free day count formatted through the tian string.
     */
    @NonNull
    private final android.widget.TextView freeDayView;
    /**
     * First of the four SIM fee rows. The second to fourth rows repeat the same frame-then-text
     * pattern in slots 15 to 20.
     */
    @NonNull
    private final android.widget.FrameLayout firstSimFrame;
    @NonNull
    private final android.widget.TextView firstSimView;
    @NonNull
    private final android.widget.FrameLayout secondSimFrame;
    @NonNull
    private final android.widget.TextView secondSimView;
    @NonNull
    private final android.widget.FrameLayout thirdSimFrame;
    @NonNull
    private final android.widget.TextView thirdSimView;
    @NonNull
    private final android.widget.FrameLayout fourthSimFrame;
    @NonNull
    private final android.widget.TextView fourthSimView;

    /**
     * mapBindings fills the 23-slot array from the root's view tree. The private constructor then
     * splits it between the base class and the private fields.
     */
    public ActivityMerchantdTerminalDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * The cast order must follow the base class parameters. Slot 22 must be a Button and slot 21 a
     * TopView, or construction throws ClassCastException.
     */
    private ActivityMerchantdTerminalDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[22]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.quadalio.hjf.ui.view.TopView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tag on each bound view drops the marker mapBindings used to find it. The
        // id-only views in slots 21 and 22 are left alone.
        this.tvAgentNo.setTag(null);
        this.tvBindTime.setTag(null);
        this.tvCreateTime.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Each private view is read from its slot and has its tag cleared. The slots alternate: 11
        // is a frame and 12 its text view, 13 a frame and 14 a text view, and so on up to 20.
        this.freeDayFrame = (android.widget.FrameLayout) bindings[11];
        this.freeDayFrame.setTag(null);
        this.freeDayView = (android.widget.TextView) bindings[12];
        this.freeDayView.setTag(null);
        this.firstSimFrame = (android.widget.FrameLayout) bindings[13];
        this.firstSimFrame.setTag(null);
        this.firstSimView = (android.widget.TextView) bindings[14];
        this.firstSimView.setTag(null);
        this.secondSimFrame = (android.widget.FrameLayout) bindings[15];
        this.secondSimFrame.setTag(null);
        this.secondSimView = (android.widget.TextView) bindings[16];
        this.secondSimView.setTag(null);
        this.thirdSimFrame = (android.widget.FrameLayout) bindings[17];
        this.thirdSimFrame.setTag(null);
        this.thirdSimView = (android.widget.TextView) bindings[18];
        this.thirdSimView.setTag(null);
        this.fourthSimFrame = (android.widget.FrameLayout) bindings[19];
        this.fourthSimFrame.setTag(null);
        this.fourthSimView = (android.widget.TextView) bindings[20];
        this.fourthSimView.setTag(null);
        this.tvServiceFee.setTag(null);
        this.tvSimSwitch.setTag(null);
        this.tvTerminalSn.setTag(null);
        this.tvModelName.setTag(null);
        this.tvUseStatus.setTag(null);
        this.tvMerchantNo.setTag(null);
        this.tvMerchantName.setTag(null);
        // setRootTag ties this binding to the root. invalidateAll then schedules a first pass so
        // all rows are filled and the SIM rows start hidden when no bean is set.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 0x2. That bit alone passes the 0x3 mask, so every text and the
     * SIM visibility are recomputed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while either bit is set, and false once executeBindings has taken and cleared them.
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
     * Only id 21 is handled; any other id returns false. A value of another type fails the cast
     * with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setMerchantTerminalInfo((com.quadalio.hjf.common.bean.MerchantTerminalInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned before bit 0x1 is set, so the pass started by requestRebind reads this
     * bean. Id 21 in the notification is the same id setVariable accepts.
     */
    @Override
    public void setMerchantTerminalInfo(@Nullable com.quadalio.hjf.common.bean.MerchantTerminalInfo MerchantTerminalInfo) {
        this.merchantTerminalInfo = MerchantTerminalInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // binding variable id of merchantTerminalInfo
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * No observed fields are registered, so only the setter and invalidateAll schedule passes.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under one lock. A setter that runs while this pass is
        // working sets its bit again and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quadalio.hjf.common.bean.MerchantTerminalInfo merchantTerminalInfo = this.merchantTerminalInfo;
        java.lang.String merchantTerminalInfoBindTime = null;
        java.lang.String merchantTerminalInfoSimFreeDay = null;
        java.lang.String merchantTerminalInfoCreateTime = null;
        java.lang.String merchantTerminalInfoFourthSimPeriodDay = null;
        java.lang.String merchantTerminalInfoModelName = null;
        java.lang.String merchantTerminalInfoMerchantName = null;
        java.lang.String merchantTerminalInfoUseStatus = null;
        java.lang.String merchantTerminalInfoServiceFee = null;
        java.lang.String merchantTerminalInfoFirstSimFee = null;
        java.lang.String merchantTerminalInfoMerchantNo = null;
        java.lang.String merchantTerminalInfoThirdSimFee = null;
        java.lang.String merchantTerminalInfoAgentNo = null;
        java.lang.String merchantTerminalInfoThirdSimPeriodDay = null;
        java.lang.String merchantTerminalInfoFourthSimFee = null;
        java.lang.String merchantTerminalInfoTerminalSn = null;
        java.lang.String merchantTerminalInfoSecondSimPeriodDay = null;
        java.lang.String merchantTerminalInfoSimSwitch = null;
        java.lang.String merchantTerminalInfoSecondSimFee = null;
        java.lang.String merchantTerminalInfoFirstSimPeriodDay = null;
        java.lang.String freeDayText = null;
        java.lang.String useStatusText = null;
        java.lang.String serviceFeeText = null;
        java.lang.String thirdSimText = null;
        java.lang.String fourthSimText = null;
        java.lang.String simSwitchText = null;
        java.lang.String secondSimText = null;
        java.lang.String firstSimText = null;
        // Starts at 0, the value of View.VISIBLE. It is always reassigned inside the dirty branch
        // before being applied, because both steps use the same mask.
        int simFeeVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean every value stays null. The switch then counts as off, so the
                // SIM rows are hidden.
                if (merchantTerminalInfo != null) {
                    // read merchantTerminalInfo.bindTime
                    merchantTerminalInfoBindTime = merchantTerminalInfo.getBindTime();
                    // read merchantTerminalInfo.SimFreeDay
                    merchantTerminalInfoSimFreeDay = merchantTerminalInfo.getSimFreeDay();
                    // read merchantTerminalInfo.createTime
                    merchantTerminalInfoCreateTime = merchantTerminalInfo.getCreateTime();
                    // read merchantTerminalInfo.fourthSimPeriodDay
                    merchantTerminalInfoFourthSimPeriodDay = merchantTerminalInfo.getFourthSimPeriodDay();
                    // read merchantTerminalInfo.modelName
                    merchantTerminalInfoModelName = merchantTerminalInfo.getModelName();
                    // read merchantTerminalInfo.merchantName
                    merchantTerminalInfoMerchantName = merchantTerminalInfo.getMerchantName();
                    // read merchantTerminalInfo.useStatus
                    merchantTerminalInfoUseStatus = merchantTerminalInfo.getUseStatus();
                    // read merchantTerminalInfo.serviceFee
                    merchantTerminalInfoServiceFee = merchantTerminalInfo.getServiceFee();
                    // read merchantTerminalInfo.firstSimFee
                    merchantTerminalInfoFirstSimFee = merchantTerminalInfo.getFirstSimFee();
                    // read merchantTerminalInfo.merchantNo
                    merchantTerminalInfoMerchantNo = merchantTerminalInfo.getMerchantNo();
                    // read merchantTerminalInfo.ThirdSimFee
                    merchantTerminalInfoThirdSimFee = merchantTerminalInfo.getThirdSimFee();
                    // read merchantTerminalInfo.AgentNo
                    merchantTerminalInfoAgentNo = merchantTerminalInfo.getAgentNo();
                    // read merchantTerminalInfo.thirdSimPeriodDay
                    merchantTerminalInfoThirdSimPeriodDay = merchantTerminalInfo.getThirdSimPeriodDay();
                    // read merchantTerminalInfo.fourthSimFee
                    merchantTerminalInfoFourthSimFee = merchantTerminalInfo.getFourthSimFee();
                    // read merchantTerminalInfo.terminalSn
                    merchantTerminalInfoTerminalSn = merchantTerminalInfo.getTerminalSn();
                    // read merchantTerminalInfo.secondSimPeriodDay
                    merchantTerminalInfoSecondSimPeriodDay = merchantTerminalInfo.getSecondSimPeriodDay();
                    // read merchantTerminalInfo.simSwitch
                    merchantTerminalInfoSimSwitch = merchantTerminalInfo.getSimSwitch();
                    // read merchantTerminalInfo.SecondSimFee
                    merchantTerminalInfoSecondSimFee = merchantTerminalInfo.getSecondSimFee();
                    // read merchantTerminalInfo.firstSimPeriodDay
                    merchantTerminalInfoFirstSimPeriodDay = merchantTerminalInfo.getFirstSimPeriodDay();
                }
                // Every text is built even when the bean is null, in which case getString receives
                // null format arguments. tian formats a day count, yuan the service fee, and
                // yuan_tian a fee followed by its period in days.
                freeDayText = freeDayView.getResources().getString(R.string.tian, merchantTerminalInfoSimFreeDay);
                // Use status and SIM switch codes become display text through StatusTexts, not
                // through string resources.
                useStatusText = com.quadalio.hjf.util.StatusTexts.getAssignStatus(merchantTerminalInfoUseStatus);
                serviceFeeText = tvServiceFee.getResources().getString(R.string.yuan, merchantTerminalInfoServiceFee);
                // Each SIM row pairs its own fee with its own period. For example, thirdSimFee
                // "30" and thirdSimPeriodDay "180" fill the yuan_tian pattern with 30 first and
                // 180 second.
                thirdSimText = thirdSimView.getResources().getString(R.string.yuan_tian, merchantTerminalInfoThirdSimFee, merchantTerminalInfoThirdSimPeriodDay);
                fourthSimText = fourthSimView.getResources().getString(R.string.yuan_tian, merchantTerminalInfoFourthSimFee, merchantTerminalInfoFourthSimPeriodDay);
                simSwitchText = com.quadalio.hjf.util.StatusTexts.getSwitchStatus(merchantTerminalInfoSimSwitch);
                secondSimText = secondSimView.getResources().getString(R.string.yuan_tian, merchantTerminalInfoSecondSimFee, merchantTerminalInfoSecondSimPeriodDay);
                firstSimText = firstSimView.getResources().getString(R.string.yuan_tian, merchantTerminalInfoFirstSimFee, merchantTerminalInfoFirstSimPeriodDay);

                // the SIM fee rows are shown only when simSwitch is "1"
                boolean simSwitchOn;
                // The null check comes first, so a missing switch value counts as off instead of
                // throwing. equals is exact: "1" turns the rows on, while "01", " 1" or "true"
                // leave them off.
                if (merchantTerminalInfoSimSwitch != null) {
                    simSwitchOn = merchantTerminalInfoSimSwitch.equals("1");
                }
                else {
                    simSwitchOn = false;
                }
                // Records which branch was taken, 0x8 for on and 0x4 for off. These bits are set
                // only on the local copy, not on mDirtyFlags.
                if((dirtyFlags & 0x3L) != 0) {
                    if(simSwitchOn) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // A switch of "1" gives VISIBLE. Any other value, or null, gives GONE, which
                    // removes the five frames from the layout instead of leaving blank space.
                    simFeeVisibility = simSwitchOn ? View.VISIBLE : View.GONE;
            }
        // All five frames share one visibility. Their texts are still set while hidden, so they
        // are current if the switch later turns on.
        if ((dirtyFlags & 0x3L) != 0) {

            // The agent number, bind time and create time are shown exactly as the bean returns
            // them, with no formatting.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAgentNo, merchantTerminalInfoAgentNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBindTime, merchantTerminalInfoBindTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreateTime, merchantTerminalInfoCreateTime);
            // Visibility is set on the frames, not on the text views inside them, so each row
            // hides as a unit.
            this.freeDayFrame.setVisibility(simFeeVisibility);
            this.firstSimFrame.setVisibility(simFeeVisibility);
            this.secondSimFrame.setVisibility(simFeeVisibility);
            this.thirdSimFrame.setVisibility(simFeeVisibility);
            this.fourthSimFrame.setVisibility(simFeeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.freeDayView, freeDayText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstSimView, firstSimText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondSimView, secondSimText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdSimView, thirdSimText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fourthSimView, fourthSimText);
            // The service fee is shown through the yuan pattern built above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvServiceFee, serviceFeeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSimSwitch, simSwitchText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTerminalSn, merchantTerminalInfoTerminalSn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvModelName, merchantTerminalInfoModelName);
            // tvUseStatus and tvSimSwitch receive StatusTexts output rather than the raw codes.
            // The raw switch code is used only for the visibility test.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUseStatus, useStatusText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMerchantNo, merchantTerminalInfoMerchantNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMerchantName, merchantTerminalInfoMerchantName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): merchantTerminalInfo
        flag 1 (0x2L): null
        flag 2 (0x4L): simSwitch is not "1" ? View.VISIBLE : View.GONE
        flag 3 (0x8L): simSwitch is "1" ? View.VISIBLE : View.GONE
    flag mapping end*/
}
