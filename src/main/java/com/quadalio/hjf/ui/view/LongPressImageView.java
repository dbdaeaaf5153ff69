/*
 * Behaves as AppCompatImageView; it declares only the layout-inflation constructor, so code must
 * also pass an AttributeSet.
 */
package com.quadalio.hjf.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可长按的图片（长按由 View.OnLongClickListener 处理）
 */
public class LongPressImageView extends AppCompatImageView {
    public LongPressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
