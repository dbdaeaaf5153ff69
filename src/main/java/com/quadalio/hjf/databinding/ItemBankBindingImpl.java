/*
 * Binds one bank-type list row by filling a bank icon image and a type-name text from a BankType
 * object. setBankType or setVariable stores the object, raises bit 0x1 in mDirtyFlags and requests
 * a rebind. invalidateAll instead sets 0x2, and the constructor calls it so the first pass runs
 * even with no object. executeBindings later takes and clears the flags under the lock and, if
 * either bit is set, reads the type name, asks DisplayHelper for the matching icon resource and
 * writes both views. mDirtyFlags is the state shared between the setters and the binding pass.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadalio.hjf.util.DisplayHelper;

public class ItemBankBindingImpl extends ItemBankBinding {

    /**
     * Both tables are null, so mapBindings finds every view through its binding tag, and no view
     * is looked up by id or taken from an included layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView typeNameText;

    public ItemBankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: bindings[0] is the root RelativeLayout, bindings[1] the bank icon
        // handed to the base class and bindings[2] the type-name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemBankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // Clearing the tags after mapping leaves the views with no leftover binding markers, and
        // setRootTag then ties the root view back to this binding.
        this.bankIcon.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.typeNameText = (android.widget.TextView) bindings[2];
        this.typeNameText.setTag(null);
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
        boolean variableSet = true;
        // 11 is the id of the bound BankType variable
        if (11 == variableId) {
            setBankType((com.quadalio.hjf.common.bean.BankType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBankType(@Nullable com.quadalio.hjf.common.bean.BankType BankType) {
        this.bankType = BankType;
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
        com.quadalio.hjf.common.bean.BankType bankType = this.bankType;
        int bankTypeIcon = 0;
        java.lang.String bankTypeString = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bankType leaves bankTypeString null, and that null is still passed to
                // getBankIcon and written to the text view.
                if (bankType != null) {
                    // read bankType.typeName
                    bankTypeString = bankType.getTypeName();
                }


                // read DisplayHelper.getBankIcon(bankType.typeName)
                bankTypeIcon = DisplayHelper.getBankIcon(bankTypeString);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.bankIcon.setImageResource(bankTypeIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeNameText, bankTypeString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bankType
        flag 1 (0x2L): null
    flag mapping end*/
}
