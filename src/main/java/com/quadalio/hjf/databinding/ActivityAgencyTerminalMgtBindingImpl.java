/*
 * Binds a TerminalCountMgt bean to five TextViews in a layout whose root is a LinearLayout. The
 * constructor maps the inflated views into a 14-slot array, passes the slots to the base class and
 * calls invalidateAll, which marks the binding dirty and asks for a rebind. setTerminalCountMgt,
 * also reached through setVariable with id 22, stores the bean, sets dirty bit 0x1 and requests a
 * rebind. executeBindings later copies five string getters into the views. The bits in mDirtyFlags
 * are the only state linking the setters to executeBindings, and those methods read and write them
 * under the object's lock.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.code.haijiefu.R;

public class ActivityAgencyTerminalMgtBindingImpl extends ActivityAgencyTerminalMgtBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 6 to 13 in the bindings
        // array. Slot 0 is the root, as the constructor shows, and slots 1 to 5 also feed the base
        // class, so the array needs the 14 entries passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.smartRefresh, 6);
        sViewsWithIds.put(R.id.tv1, 7);
        sViewsWithIds.put(R.id.middleline, 8);
        sViewsWithIds.put(R.id.tv2, 9);
        sViewsWithIds.put(R.id.tv5, 10);
        sViewsWithIds.put(R.id.tv7, 11);
        sViewsWithIds.put(R.id.tv9, 12);
        sViewsWithIds.put(R.id.tabGridview, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * mapBindings walks the root's view tree and fills a 14-slot array, and the private
     * constructor then takes over with that array.
     */
    public ActivityAgencyTerminalMgtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the base class parameter it fills, so changing a view's type in the
     * layout makes the cast throw at construction time. The 0 is the count of observed fields,
     * which is why onFieldChange never has anything to react to.
     */
    private ActivityAgencyTerminalMgtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[6]
            , (com.quadalio.hjf.ui.view.ScrollviewGridView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            );
        // Clearing each tag drops the marker that let mapBindings find the view; only views that
        // receive text are cleared this way.
        this.tvUnpaidTerminal.setTag(null);
        this.tvTerminalCount.setTag(null);
        this.tvBindingTerminal.setTag(null);
        this.tvUnbindingTerminal.setTag(null);
        this.tvPaidTerminal.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag ties this binding to the root view. invalidateAll then schedules the first
        // full bind, so the views are filled even if no bean is ever set.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags, so the all-ones initial value is replaced by 0x2. That
     * bit alone still passes the 0x3 mask in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any set bit means a pass is pending. After executeBindings clears the flags this returns
     * false until a setter or invalidateAll runs again.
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
     * Only id 22 is accepted; any other id returns false and changes nothing. A value of the wrong
     * type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setTerminalCountMgt((com.quadalio.hjf.common.bean.TerminalCountMgt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before bit 0x1 is set, so the pass triggered by requestRebind reads the
     * new bean. notifyPropertyChanged(22) tells observers of this binding about the change.
     */
    @Override
    public void setTerminalCountMgt(@Nullable com.quadalio.hjf.common.bean.TerminalCountMgt TerminalCountMgt) {
        this.terminalCountMgt = TerminalCountMgt;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // binding variable id of terminalCountMgt
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so a field change never causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under one lock means a setter that runs during this pass sets its
        // bit again and gets a pass of its own instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quadalio.hjf.common.bean.TerminalCountMgt terminalCountMgt = this.terminalCountMgt;

        java.lang.String terminalCountMgtBindingTerminal = null;
        java.lang.String terminalCountMgtUnpaidTerminal = null;
        java.lang.String terminalCountMgtPaidTerminal = null;
        java.lang.String terminalCountMgtTerminalCount = null;
        java.lang.String terminalCountMgtUnbindingTerminal = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean all five strings stay null, and the TextViews are given null
                // text.
                if (terminalCountMgt != null) {
                    // read terminalCountMgt.bindingTerminal
                    terminalCountMgtBindingTerminal = terminalCountMgt.getBindingTerminal();
                    // read terminalCountMgt.unpaidTerminal
                    terminalCountMgtUnpaidTerminal = terminalCountMgt.getUnpaidTerminal();
                    // read terminalCountMgt.PaidTerminal
                    terminalCountMgtPaidTerminal = terminalCountMgt.getPaidTerminal();
                    // read terminalCountMgt.terminalCount
                    terminalCountMgtTerminalCount = terminalCountMgt.getTerminalCount();
                    // read terminalCountMgt.unbindingTerminal
                    terminalCountMgtUnbindingTerminal = terminalCountMgt.getUnbindingTerminal();
                }
        }
        // Either bit refreshes all five views. For example, right after construction the flags are
        // 0x2, and 0x2 & 0x3 = 0x2, which is not zero.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnpaidTerminal, terminalCountMgtUnpaidTerminal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTerminalCount, terminalCountMgtTerminalCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBindingTerminal, terminalCountMgtBindingTerminal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnbindingTerminal, terminalCountMgtUnbindingTerminal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPaidTerminal, terminalCountMgtPaidTerminal);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): terminalCountMgt
        flag 1 (0x2L): null
    flag mapping end*/
}
