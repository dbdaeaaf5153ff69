/*
 * Measures as tall as all its rows, so an enclosing scroll view does the scrolling.
 */
package com.quadalio.hjf.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 嵌套在 ScrollView 中使用的 GridView：按全部内容的高度测量，不自己滚动
 */
public class ScrollviewGridView extends GridView {
    public ScrollviewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds, because its top two bits
        // store the mode; AT_MOST with it reports the full height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
