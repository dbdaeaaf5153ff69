/*
 * Sets up one vertical list in its constructor and gives it the adapter from createAdapter.
 */
package com.quadalio.hjf.common.recycler;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One vertical list whose adapter the subclass creates; the host screen may hand over a header
 * row through onHeaderAttached.
 */
public abstract class SingleRecyclerSetup {
    protected Context context;

    /**
     * createAdapter runs inside this constructor, before subclass field initializers; context is
     * already set at that point.
     */
    public SingleRecyclerSetup(Context context, RecyclerView recyclerView) {
        this.context = context;
        RecyclerViewHelper.setupVerticalLayout(recyclerView);
        recyclerView.setAdapter(createAdapter());
    }

    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * Empty by default; a subclass overrides it to use the header row.
     */
    public void onHeaderAttached(LinearLayout header) {
    }
}
