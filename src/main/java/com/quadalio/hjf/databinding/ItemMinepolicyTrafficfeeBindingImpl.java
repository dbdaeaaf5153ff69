/*
 * Binds the agent's own traffic-fee policy row by reusing ItemAgentdetailTrafficfeeBindingImpl as
 * is, with no overrides of its own.
 */
package com.quadalio.hjf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The agent's own policy row binds its simfee variable the same way as ItemAgentdetailTrafficfeeBindingImpl.
 */
public class ItemMinepolicyTrafficfeeBindingImpl extends ItemAgentdetailTrafficfeeBindingImpl {

    public ItemMinepolicyTrafficfeeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The parent constructor maps the views and schedules the first bind.
        super(bindingComponent, root);
    }
}
