/*
 * Switches a frame between its own content children and two state views. Each state view is built
 * the first time its state is requested. The state views are added as ordinary full-size children,
 * so show tells them apart from content only by comparing against the two stored references.
 */
package com.quadalio.hjf.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.haijiefu.R;

/**
 * Shows either its content children, an empty state or an error state. Laid out without content
 * children, it only takes space while a state is shown.
 */
public class FrameEmptyLayout extends FrameLayout {
    private View emptyView;
    private View errorView;

    public FrameEmptyLayout(Context context) {
        super(context);
    }

    public FrameEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        if (emptyView == null) {
            // Built once and reused; later calls only switch visibility.
            emptyView = addStateView(R.mipmap.icon_no_data, "暂无数据");
        }
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = addStateView(R.mipmap.icon_error_service, "加载失败");
        }
        show(errorView);
    }

    private void show(View state) {
        int contentCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == emptyView || child == errorView;
            if (!isState) {
                contentCount++;
            }
            // With state null every content child is shown and both state views are hidden;
            // otherwise only the given state view is visible.
            child.setVisibility(child == state || (state == null && !isState) ? VISIBLE : GONE);
        }
        // Hides the layout itself when content is requested but there are no content children.
        setVisibility(state == null && contentCount == 0 ? GONE : VISIBLE);
    }

    private View addStateView(int iconRes, String text) {
        LinearLayout state = new LinearLayout(getContext());
        state.setOrientation(LinearLayout.VERTICAL);
        state.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(iconRes);
        state.addView(icon);
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextColor(Color.GRAY);
        state.addView(label);
        // Full size in both directions, so the centered icon and label sit in the middle of the
        // whole frame.
        addView(state, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return state;
    }
}
