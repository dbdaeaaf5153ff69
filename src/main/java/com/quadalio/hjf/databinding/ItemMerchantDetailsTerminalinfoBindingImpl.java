/*
 * Binds one terminal entry in merchant details from an AgencyMerchantDetailsBean.TerminalReport.
 * The serial number, merchant number, bind and active times and union report reason are copied
 * into text views. StatusTexts turns the three status codes into display text, and the same codes
 * decide which status layouts and icon are shown. setTerminalReport stores the report, sets dirty
 * bit 0x1 and requests a rebind, while invalidateAll, called by the constructor, sets bit 0x2.
 * executeBindings snapshots and clears the flags under the lock, computes every text and
 * visibility value first, and then writes them all to the views in one step.
 */
package com.quadalio.hjf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadalio.hjf.util.StatusTexts;
import com.code.haijiefu.R;

public class ItemMerchantDetailsTerminalinfoBindingImpl extends ItemMerchantDetailsTerminalinfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three views with no binding expression, ivCopy1, ivCopy and llactiveStatus, are located by
     * id and placed in slots 16, 17 and 18; every other view is found by its binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivCopy1, 16);
        sViewsWithIds.put(R.id.ivCopy, 17);
        sViewsWithIds.put(R.id.llactiveStatus, 18);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout unionStatus1Layout;
    @NonNull
    private final android.widget.ImageView bindStatus1Icon;
    @NonNull
    private final android.widget.LinearLayout bindStatus2Layout;
    @NonNull
    private final android.widget.LinearLayout bindStatus1Layout;
    @NonNull
    private final android.widget.TextView unionStatusText;
    @NonNull
    private final android.widget.LinearLayout unionStatus2Layout;

    public ItemMerchantDetailsTerminalinfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are nineteen slots: 0 to 15 are tagged views, with 0 the root ConstraintLayout,
        // and 16 to 18 are the id-mapped views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ItemMerchantDetailsTerminalinfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            );
        // Each view that carries a binding expression has its tag cleared once mapping is done;
        // the three id-mapped views are not touched here.
        this.activeStatusText.setTag(null);
        this.activeTimeText.setTag(null);
        this.bindStatusText.setTag(null);
        this.bindTimeText.setTag(null);
        this.chlMerchantNoText.setTag(null);
        this.chlMerchantNoCopyText.setTag(null);
        this.activeStatus1Layout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.unionStatus1Layout = (android.widget.LinearLayout) bindings[11];
        this.unionStatus1Layout.setTag(null);
        this.bindStatus1Icon = (android.widget.ImageView) bindings[15];
        this.bindStatus1Icon.setTag(null);
        this.bindStatus2Layout = (android.widget.LinearLayout) bindings[5];
        this.bindStatus2Layout.setTag(null);
        this.bindStatus1Layout = (android.widget.LinearLayout) bindings[7];
        this.bindStatus1Layout.setTag(null);
        this.unionStatusText = (android.widget.TextView) bindings[8];
        this.unionStatusText.setTag(null);
        this.unionStatus2Layout = (android.widget.LinearLayout) bindings[9];
        this.unionStatus2Layout.setTag(null);
        this.terminalSnText.setTag(null);
        this.unionReasonText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 23 and leaves the report unchanged.
        boolean variableSet = true;
        // 23 is the id of the bound TerminalReport variable
        if (23 == variableId) {
            setTerminalReport((com.quadalio.hjf.common.bean.AgencyMerchantDetailsBean.TerminalReport) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the dirty bit is raised, so the pass triggered by requestRebind
     * reads the new report.
     */
    public void setTerminalReport(@Nullable com.quadalio.hjf.common.bean.AgencyMerchantDetailsBean.TerminalReport TerminalReport) {
        this.mTerminalReport = TerminalReport;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change reported for a local field never triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/local variables
        com.quadalio.hjf.common.bean.AgencyMerchantDetailsBean.TerminalReport terminalReport = mTerminalReport;
        java.lang.String terminalReportTerminalSn = null;
        java.lang.String terminalReportBindStatus = null;
        java.lang.String terminalReportChlMerchantNo = null;
        java.lang.String terminalReportUnionReportStatus = null;
        java.lang.String terminalReportBindTime = null;
        java.lang.String terminalReportActiveStatus = null;
        java.lang.String terminalReportActiveTime = null;
        java.lang.String terminalReportUnionReportReason = null;
        java.lang.String bindStatusString = null;
        java.lang.String unionReportStatusString = null;
        java.lang.String activeStatusString = null;
        int activeStatus1Visibility = 0;
        int unionStatus1Visibility = 0;
        int bindStatus1Visibility = 0;
        int bindStatus2Visibility = 0;
        int unionStatus2Visibility = 0;

        // Bit 0x1 (a new report) and bit 0x2 (a full invalidate) both lead into the same
        // recomputation; with neither set, nothing below runs and the views keep their current
        // state.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null report leaves all eight strings null; they are still passed to
                // StatusTexts and still written to the text views.
                if (terminalReport != null) {
                    // read terminalReport.terminalSn
                    terminalReportTerminalSn = terminalReport.getTerminalSn();
                    // read terminalReport.bindStatus
                    terminalReportBindStatus = terminalReport.getBindStatus();
                    // read terminalReport.chlMerchantNo
                    terminalReportChlMerchantNo = terminalReport.getChlMerchantNo();
                    // read terminalReport.unionReportStatus
                    terminalReportUnionReportStatus = terminalReport.getUnionReportStatus();
                    // read terminalReport.bindTime
                    terminalReportBindTime = terminalReport.getBindTime();
                    // read terminalReport.activeStatus
                    terminalReportActiveStatus = terminalReport.getActiveStatus();
                    // read terminalReport.activeTime
                    terminalReportActiveTime = terminalReport.getActiveTime();
                    // read terminalReport.unionReportReason
                    terminalReportUnionReportReason = terminalReport.getUnionReportReason();
                }


                // read StatusTexts.getBindStatusText(terminalReport.bindStatus)
                bindStatusString = StatusTexts.getBindStatusText(terminalReportBindStatus);
                // read StatusTexts.getUnionReportStatusText(terminalReport.unionReportStatus)
                unionReportStatusString = StatusTexts.getUnionReportStatusText(terminalReportUnionReportStatus);
                // read StatusTexts.getActiveStatusText(terminalReport.activeStatus)
                activeStatusString = StatusTexts.getActiveStatusText(terminalReportActiveStatus);

                // Status codes are compared as strings, and a null code leaves both flags false.
                // For example, bindStatus "1" makes bindStatusEquals1 true and bindStatusEquals2
                // false, which shows the status-1 layout and icon and hides the status-2 layout; a
                // code such as "3", or null, hides all three.
                boolean bindStatusEquals1 = false;
                boolean bindStatusEquals2 = false;
                if (terminalReportBindStatus != null) {
                    // read terminalReport.bindStatus.equals("1")
                    bindStatusEquals1 = terminalReportBindStatus.equals("1");
                    // read terminalReport.bindStatus.equals("2")
                    bindStatusEquals2 = terminalReportBindStatus.equals("2");
                }
            // record the branch taken in the dirty flags
            if((dirtyFlags & 0x3L) != 0) {
                // Each boolean sets one of a pair of bits in the local copy: bindStatus "1" adds
                // 0x20 and any other value adds 0x10; the other checks use the pairs 0x80/0x40,
                // 0x800/0x400, 0x8/0x4 and 0x200/0x100.
                dirtyFlags |= bindStatusEquals1 ? 0x20L : 0x10L;
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= bindStatusEquals2 ? 0x80L : 0x40L;
            }

                boolean unionStatusEquals2 = false;
                boolean unionStatusEquals1 = false;
                // The union report status follows the same rule: "1" shows unionStatus1Layout, "2"
                // shows unionStatus2Layout, and null or any other code hides both.
                if (terminalReportUnionReportStatus != null) {
                    // read terminalReport.unionReportStatus.equals("2")
                    unionStatusEquals2 = terminalReportUnionReportStatus.equals("2");
                    // read terminalReport.unionReportStatus.equals("1")
                    unionStatusEquals1 = terminalReportUnionReportStatus.equals("1");
                }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= unionStatusEquals2 ? 0x800L : 0x400L;
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= unionStatusEquals1 ? 0x8L : 0x4L;
            }

                boolean activeStatusEquals1 = false;
                // Only activeStatus "1" shows activeStatus1Layout; no layout here depends on a
                // second active state.
                if (terminalReportActiveStatus != null) {
                    // read terminalReport.activeStatus.equals("1")
                    activeStatusEquals1 = terminalReportActiveStatus.equals("1");
                }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= activeStatusEquals1 ? 0x200L : 0x100L;
            }

                // Visibility is GONE rather than INVISIBLE, so hidden layouts take no room in the
                // row.
                activeStatus1Visibility = activeStatusEquals1 ? View.VISIBLE : View.GONE;
                unionStatus1Visibility = unionStatusEquals1 ? View.VISIBLE : View.GONE;
                bindStatus1Visibility = bindStatusEquals1 ? View.VISIBLE : View.GONE;
                bindStatus2Visibility = bindStatusEquals2 ? View.VISIBLE : View.GONE;
                unionStatus2Visibility = unionStatusEquals2 ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All writes happen only after every value is computed, so the views are updated
            // together from one snapshot of the report.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activeStatusText, activeStatusString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activeTimeText, terminalReportActiveTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bindStatusText, bindStatusString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bindTimeText, terminalReportBindTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chlMerchantNoText, terminalReportChlMerchantNo);
            // The channel merchant number is written to two text views, the plain one and the copy
            // one, so after each pass both show the same value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chlMerchantNoCopyText, terminalReportChlMerchantNo);
            this.activeStatus1Layout.setVisibility(activeStatus1Visibility);
            this.unionStatus1Layout.setVisibility(unionStatus1Visibility);
            // The bind status "1" visibility drives two views, the icon and bindStatus1Layout, so
            // they appear and disappear together.
            this.bindStatus1Icon.setVisibility(bindStatus1Visibility);
            this.bindStatus2Layout.setVisibility(bindStatus2Visibility);
            this.bindStatus1Layout.setVisibility(bindStatus1Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unionStatusText, unionReportStatusString);
            this.unionStatus2Layout.setVisibility(unionStatus2Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.terminalSnText, terminalReportTerminalSn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unionReasonText, terminalReportUnionReportReason);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): terminalReport
        flag 1 (0x2L): null
    flag mapping end*/
}
