/*
 * Adds no behaviour to SwipeRefreshLayout; it only declares the code and layout constructors, so
 * callers configure refreshing as usual.
 */
package com.quadalio.hjf.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-down refresh around a single list.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
