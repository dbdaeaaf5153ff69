/*
 * Ready-made CommonRecyclerAdapter that needs no subclass. It takes the row layout id and a
 * binding variable id, and sets each item into that variable.
 */
package com.quadalio.hjf.common.recycler;

import androidx.databinding.ViewDataBinding;

/**
 * Binds each item to the row layout's one variable (its BR id).
 */
public class SimpleCommonRecyclerAdapter<T> extends CommonRecyclerAdapter<T> {

    private final int layoutId;
    private final int variableId;

    public SimpleCommonRecyclerAdapter(int layoutId, int variableId) {
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected void bindItem(ViewDataBinding binding, T item, int position) {
        // The item is only shown if the row layout declares a variable with this id.
        binding.setVariable(variableId, item);
    }
}
