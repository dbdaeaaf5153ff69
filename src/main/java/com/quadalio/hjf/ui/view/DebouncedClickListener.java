/*
 * Filters clicks through ClickGuard.isFastClick keyed by the view id, and forwards only the clicks
 * it lets through to the subclass's onSafeClick.
 */
package com.quadalio.hjf.ui.view;

import android.view.View;

import com.quadalio.hjf.util.ClickGuard;

public abstract class DebouncedClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick(v.getId())) {
            return; // 跳过事件
        }
        onSafeClick(v);
    }

    public abstract void onSafeClick(View v);
}
