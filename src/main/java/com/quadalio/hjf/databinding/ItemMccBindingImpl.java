/*
 * Binds one merchant category row by writing MerchantMCC's mccName into a single text view.
 * setMerchantMcc stores the object, sets dirty bit 0x1, notifies property 11 and requests a
 * rebind. invalidateAll, run by the constructor, sets bit 0x2 so the first pass happens with no
 * item. executeBindings takes and clears the flags under the lock and, when either bit is set,
 * reads the name and applies it.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.code.haijiefu.R;

public class ItemMccBindingImpl extends ItemMccBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The view with id line has no binding expression, so it is found by id and placed in slot 2.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ItemMccBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root RelativeLayout, slot 1 the name text and slot 2 the line view; only slots
     * 0 and 1 have their binding tags cleared here.
     */
    private ItemMccBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mccNameText.setTag(null);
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
        // Returns false for any other id so the caller can tell that this layout did not take the
        // variable.
        boolean variableSet = true;
        // 11 is the id of the bound MerchantMCC variable
        if (11 == variableId) {
            setMerchantMcc((com.quadalio.hjf.common.bean.MerchantMCC) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMerchantMcc(@Nullable com.quadalio.hjf.common.bean.MerchantMCC MerchantMcc) {
        this.merchantMcc = MerchantMcc;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        com.quadalio.hjf.common.bean.MerchantMCC merchantMcc = this.merchantMcc;
        java.lang.String merchantMccMccName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the name stays null, and that null is still written to the text
                // view.
                if (merchantMcc != null) {
                    // read merchantMcc.mccName
                    merchantMccMccName = merchantMcc.getMccName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mccNameText, merchantMccMccName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): merchantMcc
        flag 1 (0x2L): null
    flag mapping end*/
}
