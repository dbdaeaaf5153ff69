/*
 * Tab indicator that inflates tab_item_view directly into itself and exposes setters for the icon
 * image and the hint text of the two children it looks up.
 */
package com.quadalio.hjf.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.code.haijiefu.R;

/**
 * 导航标签图标视图
 */
public class TabsViewIndicator extends RelativeLayout {
    private ImageView icon;
    private TextView hint;

    public TabsViewIndicator(Context context) {
        this(context, null);
    }

    public void setTabHint(String text) {
        hint.setText(text);
    }

    public void setTabIcon(@DrawableRes int resId) {
        icon.setImageResource(resId);
    }

    /**
     * Passing this as the parent attaches the inflated children here, so the lookups must follow
     * inflate; the one-argument constructor delegates here with null attributes.
     */
    public TabsViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.tab_item_view, this);
        icon = findViewById(R.id.tab_indicator_icon);
        hint = findViewById(R.id.tab_indicator_hint);
    }
}
