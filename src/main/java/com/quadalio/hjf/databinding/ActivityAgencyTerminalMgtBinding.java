/*
 * Holds direct references to every view of one layout, plus a single bindable TerminalCountMgt
 * value. A concrete subclass passes the inflated views to the protected constructor, which stores
 * each one once in a final field. That subclass also implements setTerminalCountMgt to store the
 * value and update the views, and getTerminalCountMgt returns whatever that setter last stored.
 * Screen code reads the public fields directly, for example to attach listeners to the refresh
 * layout or to fill the grid view.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAgencyTerminalMgtBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View middleline;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefresh;

    @NonNull
    public final com.quadalio.hjf.ui.view.ScrollviewGridView tabGridview;

    @NonNull
    public final android.widget.TextView tv1;

    @NonNull
    public final android.widget.TextView tvPaidTerminal;

    @NonNull
    public final android.widget.TextView tv2;

    @NonNull
    public final android.widget.TextView tvUnpaidTerminal;

    @NonNull
    public final android.widget.TextView tvTerminalCount;

    @NonNull
    public final android.widget.TextView tv5;

    @NonNull
    public final android.widget.TextView tvBindingTerminal;

    @NonNull
    public final android.widget.TextView tv7;

    @NonNull
    public final android.widget.TextView tvUnbindingTerminal;

    @NonNull
    public final android.widget.TextView tv9;

    @Bindable
    protected com.quadalio.hjf.common.bean.TerminalCountMgt terminalCountMgt;

    /**
     * Views arrive in the same order as the fields they fill. Swapping two arguments of the same
     * type, such as tv1 and tv2, would still compile but would wire the wrong views.
     */
    protected ActivityAgencyTerminalMgtBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.view.View middleline, com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefresh, com.quadalio.hjf.ui.view.ScrollviewGridView tabGridview, android.widget.TextView tv1, android.widget.TextView tvPaidTerminal, android.widget.TextView tv2, android.widget.TextView tvUnpaidTerminal, android.widget.TextView tvTerminalCount, android.widget.TextView tv5, android.widget.TextView tvBindingTerminal, android.widget.TextView tv7, android.widget.TextView tvUnbindingTerminal, android.widget.TextView tv9) {
        // Java requires the base constructor to run first, so the binding component, root view and
        // local field count reach ViewDataBinding before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.middleline = middleline;
        this.smartRefresh = smartRefresh;
        this.tabGridview = tabGridview;
        this.tv1 = tv1;
        this.tvPaidTerminal = tvPaidTerminal;
        this.tv2 = tv2;
        this.tvUnpaidTerminal = tvUnpaidTerminal;
        this.tvTerminalCount = tvTerminalCount;
        this.tv5 = tv5;
        this.tvBindingTerminal = tvBindingTerminal;
        this.tv7 = tv7;
        this.tvUnbindingTerminal = tvUnbindingTerminal;
        this.tv9 = tv9;
    }

    /**
     * Returns null until setTerminalCountMgt has been called with a non-null value.
     */
    @Nullable
    public com.quadalio.hjf.common.bean.TerminalCountMgt getTerminalCountMgt() {
        return terminalCountMgt;
    }

    /**
     * Declared abstract so each concrete binding decides how the counts reach the text views. The
     * annotation allows null, which a caller can pass to clear the value.
     */
    public abstract void setTerminalCountMgt(@Nullable com.quadalio.hjf.common.bean.TerminalCountMgt terminalCountMgt);
}
