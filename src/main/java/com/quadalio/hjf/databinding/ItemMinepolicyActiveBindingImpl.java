/*
 * Binds the agent's own active-policy row by reusing ItemAgentdetailActiveBindingImpl as is,
 * adding no behaviour of its own.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The agent's own policy row binds its servicefee variable the same way as ItemAgentdetailActiveBindingImpl.
 */
public class ItemMinepolicyActiveBindingImpl extends ItemAgentdetailActiveBindingImpl {

    public ItemMinepolicyActiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // All view mapping, variable handling and binding happen in the parent constructor.
        super(bindingComponent, root);
    }
}
