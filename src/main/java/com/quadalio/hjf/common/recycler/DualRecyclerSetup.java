/*
 * Sets up two vertical lists in its constructor. Both get a vertical LinearLayoutManager, then
 * each gets the adapter its subclass creates.
 */
package com.quadalio.hjf.common.recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Two vertical lists side by side: the primary level and the secondary level under it.
 */
public abstract class DualRecyclerSetup {
    protected Context context;

    /**
     * Both adapter factories run inside this constructor, before the subclass's own field
     * initializers. They can use context, which is set first, but must not rely on subclass
     * fields.
     */
    public DualRecyclerSetup(Context context, RecyclerView primaryRecycler, RecyclerView secondaryRecycler) {
        this.context = context;
        RecyclerViewHelper.setupVerticalLayout(primaryRecycler);
        RecyclerViewHelper.setupVerticalLayout(secondaryRecycler);
        primaryRecycler.setAdapter(createPrimaryAdapter());
        secondaryRecycler.setAdapter(createSecondaryAdapter());
    }

    protected abstract RecyclerView.Adapter createPrimaryAdapter();

    protected abstract RecyclerView.Adapter createSecondaryAdapter();
}
