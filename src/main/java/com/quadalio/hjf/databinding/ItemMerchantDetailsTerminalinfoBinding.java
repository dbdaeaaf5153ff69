/*
 * Holds the views of one terminal row inside merchant details, plus the
 * AgencyMerchantDetailsBean.TerminalReport the row shows. The protected constructor takes the
 * views from a subclass and assigns each public final field once. Row code reads the text fields
 * to display the report. It uses the two copy icons and the two LinearLayouts to handle taps and
 * to show or hide status sections. getTerminalReport returns the report held in mTerminalReport.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemMerchantDetailsTerminalinfoBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView terminalSnText;

    @NonNull
    public final android.widget.TextView unionReasonText;

    @NonNull
    public final android.widget.TextView bindTimeText;

    @NonNull
    public final android.widget.TextView bindStatusText;

    @NonNull
    public final android.widget.TextView chlMerchantNoText;

    @NonNull
    public final android.widget.TextView activeTimeText;

    /**
     * ivCopy and ivCopy1 are separate ImageViews, so each needs its own click listener.
     */
    @NonNull
    public final android.widget.ImageView ivCopy;

    @NonNull
    public final android.widget.ImageView ivCopy1;

    /**
     * llactiveStatus and activeStatus1Layout are distinct LinearLayouts. Toggling the visibility
     * of one does not affect the other.
     */
    @NonNull
    public final android.widget.LinearLayout llactiveStatus;

    @NonNull
    public final android.widget.LinearLayout activeStatus1Layout;

    @NonNull
    public final android.widget.TextView activeStatusText;

    @NonNull
    public final android.widget.TextView chlMerchantNoCopyText;

    @Bindable
    protected com.quadalio.hjf.common.bean.AgencyMerchantDetailsBean.TerminalReport mTerminalReport;

    /**
     * Parameters follow field order exactly. The ImageView and LinearLayout pairs each share a
     * type, so swapping within a pair would compile but attach behaviour to the wrong view.
     */
    protected ItemMerchantDetailsTerminalinfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView terminalSnText, android.widget.TextView unionReasonText, android.widget.TextView bindTimeText, android.widget.TextView bindStatusText, android.widget.TextView chlMerchantNoText, android.widget.TextView activeTimeText, android.widget.ImageView ivCopy, android.widget.ImageView ivCopy1, android.widget.LinearLayout llactiveStatus, android.widget.LinearLayout activeStatus1Layout, android.widget.TextView activeStatusText, android.widget.TextView chlMerchantNoCopyText) {
        // The superclass is given the binding component, root and local field count before any
        // view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.terminalSnText = terminalSnText;
        this.unionReasonText = unionReasonText;
        this.bindTimeText = bindTimeText;
        this.bindStatusText = bindStatusText;
        this.chlMerchantNoText = chlMerchantNoText;
        this.activeTimeText = activeTimeText;
        this.ivCopy = ivCopy;
        this.ivCopy1 = ivCopy1;
        this.llactiveStatus = llactiveStatus;
        this.activeStatus1Layout = activeStatus1Layout;
        this.activeStatusText = activeStatusText;
        this.chlMerchantNoCopyText = chlMerchantNoCopyText;
    }

    /**
     * Returns the stored report, or null if none has been set.
     */
    @Nullable
    public com.quadalio.hjf.common.bean.AgencyMerchantDetailsBean.TerminalReport getTerminalReport() {
        return mTerminalReport;
    }
}
